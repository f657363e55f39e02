package com.sollalix.zhuishushenqi.event;

/**
 * A book help question was followed or unfollowed.
 */
public class FollowQuestionEvent {
    public final String questionId;
    public final boolean followed;

    public FollowQuestionEvent(String questionId, boolean followed) {
        this.questionId = questionId;
        this.followed = followed;
    }
}
