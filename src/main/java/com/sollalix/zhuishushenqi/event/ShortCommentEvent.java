package com.sollalix.zhuishushenqi.event;

/**
 * A short comment was published.
 */
public class ShortCommentEvent {
    public final boolean published;

    public ShortCommentEvent(boolean published) {
        this.published = published;
    }
}
