package com.sollalix.zhuishushenqi.model.bookhelp;

import java.util.List;

public class NewBookHelpQuestionBean {
    private String msg;
    private String next;
    private boolean ok;
    private List<NewBookHelpQuestionBean.QuestionsBean> questions;

    public String getMsg() {
        return msg;
    }

    public String getNext() {
        return next;
    }

    public List<NewBookHelpQuestionBean.QuestionsBean> getQuestions() {
        return questions;
    }

    public boolean isOk() {
        return ok;
    }

    public static class QuestionsBean implements com.chad.library.adapter.base.entity.MultiItemEntity {
        /** A question is the single row type (1) of the book-help lists. */
        @Override
        public int getItemType() {
            return 1;
        }

        private String _id;
        private int answerCount;
        private NewBookHelpQuestionBean.QuestionsBean.AuthorBean author;
        private NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer;
        private String created;
        private String desc;
        private int followCount;
        private NewBookHelpQuestionBean.QuestionsBean.HighlightBean highlight;
        private boolean isFollow;
        private int readCount;
        private List<QuestionDetailBean.QuestionBean.TagListBean> tagList;
        private String title;
        private boolean top;

        public int getAnswerCount() {
            return answerCount;
        }

        public NewBookHelpQuestionBean.QuestionsBean.AuthorBean getAuthor() {
            return author;
        }

        public NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean getBestAnswer() {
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

        public NewBookHelpQuestionBean.QuestionsBean.HighlightBean getHighlight() {
            return highlight;
        }

        public String getId() {
            return _id;
        }

        public int getReadCount() {
            return readCount;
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

        public boolean isTop() {
            return top;
        }

        public static class BestAnswerBean {
            private String _id;
            private NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean.AuthorBeanX author;
            private String content;
            private boolean isUpvote;
            private String question;
            private int upvoteCount;

            public NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean.AuthorBeanX getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return _id;
            }

            public String getQuestion() {
                return question;
            }

            public int getUpvoteCount() {
                return upvoteCount;
            }

            public boolean isIsUpvote() {
                return isUpvote;
            }

            public static class AuthorBeanX {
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
        }

        public static class AuthorBean {
            private String _id;

            public String get_id() {
                return _id;
            }
        }

        public static class HighlightBean {
            private String[] title;

            public String[] getTitle() {
                return title;
            }
        }
    }
}
