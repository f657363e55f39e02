package com.sollalix.zhuishushenqi.model.bookhelp;

import java.util.List;

public class QuestionDetailBean {
    private String msg;
    private boolean ok;
    private QuestionDetailBean.QuestionBean question;

    public String getMsg() {
        return msg;
    }

    public QuestionDetailBean.QuestionBean getQuestion() {
        return question;
    }

    public boolean isOk() {
        return ok;
    }

    public static class QuestionBean {
        private String _id;
        private int answerCount;
        private QuestionDetailBean.QuestionBean.AuthorBean author;
        private QuestionDetailBean.QuestionBean.BestAnswerBean bestAnswer;
        private String created;
        private String desc;
        private int followCount;
        private boolean isFollow;
        private long readCount;
        private String shareIcon;
        private String shareLink;
        private List<QuestionDetailBean.QuestionBean.TagListBean> tagList;
        private String title;

        public int getAnswerCount() {
            return answerCount;
        }

        public QuestionDetailBean.QuestionBean.AuthorBean getAuthor() {
            return author;
        }

        public QuestionDetailBean.QuestionBean.BestAnswerBean getBestAnswer() {
            return bestAnswer;
        }

        public String getCreated() {
            return created;
        }

        public String getDesc() {
            return desc;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getId() {
            return _id;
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

        public List<QuestionDetailBean.QuestionBean.TagListBean> getTagList() {
            return tagList;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsFollow() {
            return isFollow;
        }

        public static class AuthorBean {
            private String _id;
            private String avatar;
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
        }

        public static class TagListBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class BestAnswerBean {
            private String _id;
            private String content;

            public String getContent() {
                return content;
            }

            public String getId() {
                return _id;
            }
        }
    }
}
