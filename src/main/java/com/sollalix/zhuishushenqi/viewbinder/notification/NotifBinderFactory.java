package com.sollalix.zhuishushenqi.viewbinder.notification;

import com.sollalix.zhuishushenqi.model.NotificationItem;

/**
 * The binder for a notification's type. A type with no binder of its own is shown as an official
 * notice with its title and sub title.
 */
public class NotifBinderFactory {

    public static NotifBinder create(NotificationItem item) {
        String type = item.getType();
        if (FollowBinder.LABEL.equals(type)) {
            return new FollowBinder(item);
        } else if (AnswerCommentBinder.LABEL.equals(type)) {
            return new AnswerCommentBinder(item);
        } else if (AnswerUpvoteBinder.LABEL.equals(type)) {
            return new AnswerUpvoteBinder(item);
        } else if (BookHelpBookRewardBinder.LABEL.equals(type)) {
            return new BookHelpBookRewardBinder(item);
        } else if (BookHelpCommentLikeBinder.LABEL.equals(type)) {
            return new BookHelpCommentLikeBinder(item);
        } else if (BookHelpCommentReplyBinder.LABEL.equals(type)) {
            return new BookHelpCommentReplyBinder(item);
        } else if (BookHelpUserMessageBinder.LABEL.equals(type)) {
            return new BookHelpUserMessageBinder(item);
        } else if (FollowQuestionAnswerBinder.LABEL.equals(type)) {
            return new FollowQuestionAnswerBinder(item);
        } else if (QuestionAnswerBinder.LABEL.equals(type)) {
            return new QuestionAnswerBinder(item);
        }
        return new OfficialNotifBinder(item) {
            @Override
            protected int getIconRes() {
                return 0;
            }

            @Override
            public String getLabel() {
                return getItem().getType();
            }

            @Override
            public String getMainText() {
                return getItem().getTitle() == null ? "" : getItem().getTitle();
            }

            @Override
            public String getSubText() {
                return getItem().getSubTitle() == null ? "" : getItem().getSubTitle();
            }
        };
    }
}
