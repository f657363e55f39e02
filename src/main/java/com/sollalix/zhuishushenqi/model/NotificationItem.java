package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.util.Date;

/**
 * One notification: its type (which NotifBinder shows it), the user who caused it (trigger), and
 * the book-help question, answer or comment it is about.
 */
public class NotificationItem {
    private String _id;
    private String type;
    private String title;
    private String subTitle;
    private String header;
    private String jumpTo;
    private String user;
    private Date serverDate;
    private NotificationItem.Trigger trigger;
    private NotificationItem.BookAidAnswerBean bookAidAnswer;
    private NotificationItem.BookAidCommentBean bookAidComment;
    private NotificationItem.BookAidAnswerBean myBookAidAnswer;
    private NotificationItem.BookAidCommentBean myBookAidComment;
    private NotificationItem.BookAidQuestionBean myBookAidQuestion;

    public String get_id() {
        return _id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getHeader() {
        return header;
    }

    public String getJumpTo() {
        return jumpTo;
    }

    public String getUser() {
        return user;
    }

    public Date getServerDate() {
        return serverDate;
    }

    public NotificationItem.Trigger getTrigger() {
        return trigger;
    }

    public NotificationItem.BookAidAnswerBean getBookAidAnswer() {
        return bookAidAnswer;
    }

    public NotificationItem.BookAidCommentBean getBookAidComment() {
        return bookAidComment;
    }

    public NotificationItem.BookAidAnswerBean getMyBookAidAnswer() {
        return myBookAidAnswer;
    }

    public NotificationItem.BookAidCommentBean getMyBookAidComment() {
        return myBookAidComment;
    }

    public NotificationItem.BookAidQuestionBean getMyBookAidQuestion() {
        return myBookAidQuestion;
    }

    /** Who replied, and what, to the user's comment: "nickname：reply". */
    public String buildRepliedInfoForCommentReply() {
        String nickname = trigger == null ? "" : trigger.getNickname();
        String content = bookAidComment == null ? "" : bookAidComment.getContent();
        return nickname + "：" + content;
    }

    public static class Trigger {
        private String _id;
        private String nickname;
        private String avatar;

        public String get_id() {
            return _id;
        }

        public String getNickname() {
            return nickname;
        }

        /** The avatar's full address, null when the user has none. */
        public String getFullAvatar() {
            return avatar == null ? null : ApiService.IMG_BASE_URL + avatar;
        }
    }

    public static class BookAidAnswerBean {
        private String _id;
        private String content;

        public String get_id() {
            return _id;
        }

        public String getContent() {
            return content;
        }
    }

    public static class BookAidCommentBean {
        private String _id;
        private String content;

        public String getContent() {
            return content;
        }
    }

    public static class BookAidQuestionBean {
        private String _id;
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
