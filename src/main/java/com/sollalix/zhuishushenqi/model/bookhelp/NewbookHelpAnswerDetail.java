package com.sollalix.zhuishushenqi.model.bookhelp;

public class NewbookHelpAnswerDetail {
    private NewbookHelpAnswerDetail.AnswerBean answer;
    private String msg;
    private boolean ok;

    public NewbookHelpAnswerDetail.AnswerBean getAnswer() {
        return answer;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }

    public static class AnswerBean {
        private String _id;
        private NewbookHelpAnswerDetail.AnswerBean.AuthorBean author;
        private int commentCount;
        private String content;
        private String created;
        private boolean follow;
        private boolean isUpvote;
        private String questionId;
        private long readCount;
        private String shareIcon;
        private String shareLink;
        private String title;
        private int upvoteCount;

        public NewbookHelpAnswerDetail.AnswerBean.AuthorBean getAuthor() {
            return author;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }

        public String getId() {
            return _id;
        }

        public String getQuestionId() {
            return questionId;
        }

        public long getReadCount() {
            return readCount;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getShareLink() {
            return shareLink;
        }

        public String getTitle() {
            return title;
        }

        public int getUpvoteCount() {
            return upvoteCount;
        }

        public boolean isFollow() {
            return follow;
        }

        public boolean isIsUpvote() {
            return isUpvote;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public void setIsUpvote(boolean isUpvote) {
            this.isUpvote = isUpvote;
        }

        public static class AuthorBean {
            private String _id;
            private String avatar;
            private boolean following;
            private int lv;
            private String nickname;
            private int stateType;

            public String getAvatar() {
                return avatar;
            }

            public int getLv() {
                return lv;
            }

            public String getNickname() {
                return nickname;
            }

            public int getStateType() {
                return stateType;
            }

            public String get_id() {
                return _id;
            }

            public boolean isFollowing() {
                return following;
            }
        }
    }
}
