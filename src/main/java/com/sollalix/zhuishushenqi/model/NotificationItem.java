package com.sollalix.zhuishushenqi.model;

import java.util.Date;

public class NotificationItem {
    private NotificationItem.BookAidCommentBean bookAidComment;
    private Date serverDate;
    private NotificationItem.TriggerBean trigger;
    private String type;

    public NotificationItem.BookAidCommentBean getBookAidComment() {
        return bookAidComment;
    }

    public Date getServerDate() {
        return serverDate;
    }

    public NotificationItem.TriggerBean getTrigger() {
        return trigger;
    }

    public String getType() {
        return type;
    }

    public static class Trigger {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static class TriggerBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static class BookAidCommentBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
