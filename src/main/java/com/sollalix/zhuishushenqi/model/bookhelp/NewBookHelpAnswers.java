package com.sollalix.zhuishushenqi.model.bookhelp;

import java.util.List;

public class NewBookHelpAnswers {
    private List<NewBookHelpAnswers.AnswersBean> answers;
    private String next;
    private boolean ok;

    public List<NewBookHelpAnswers.AnswersBean> getAnswers() {
        return answers;
    }

    public String getNext() {
        return next;
    }

    public boolean isOk() {
        return ok;
    }

    public static class AnswersBean {
        private String _id;
        private NewBookHelpAnswers.AnswersBean.AuthorBean author;
        private int commentCount;
        private String content;
        private String created;
        private boolean isUpvote;
        private long readCount;
        private int upvoteCount;

        public NewBookHelpAnswers.AnswersBean.AuthorBean getAuthor() {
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

        public long getReadCount() {
            return readCount;
        }

        public int getUpvoteCount() {
            return upvoteCount;
        }

        public boolean isIsUpvote() {
            return isUpvote;
        }

        public void setIsUpvote(boolean isUpvote) {
            this.isUpvote = isUpvote;
        }

        public void setUpvoteCount(int upvoteCount) {
            this.upvoteCount = upvoteCount;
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

            public void setFollowing(boolean following) {
                this.following = following;
            }
        }
    }
}
