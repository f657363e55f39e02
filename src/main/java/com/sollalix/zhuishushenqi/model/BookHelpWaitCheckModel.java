package com.sollalix.zhuishushenqi.model;

import java.util.Collection;

public class BookHelpWaitCheckModel {
    private String error;
    private boolean ok;
    private Collection<?> unpublisheds;

    public String getError() {
        return error;
    }

    public Collection<?> getUnpublisheds() {
        return unpublisheds;
    }

    public boolean isOk() {
        return ok;
    }

    public static class UnpublishedsBean {
        private String _id;
        private String answerCount;
        private String commentCount;
        private String content;
        private String created;
        private int flag;
        private int followCount;
        private int itemtype;
        private long readCount;
        private String title;
        private int upvoteCount;

        public String getAnswerCount() {
            return answerCount;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public int getFlag() {
            return flag;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getId() {
            return _id;
        }

        public int getItemtype() {
            return itemtype;
        }

        public long getReadCount() {
            return readCount;
        }

        public String getTitle() {
            return title;
        }

        public int getUpvoteCount() {
            return upvoteCount;
        }
    }
}
