package com.sollalix.zhuishushenqi.event;

/**
 * The user opened the book circle from the community tab.
 */
public class EnterBookCircleEvent {
    public final boolean entered;

    public EnterBookCircleEvent(boolean entered) {
        this.entered = entered;
    }
}
