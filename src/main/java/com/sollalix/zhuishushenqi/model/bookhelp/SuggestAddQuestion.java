package com.sollalix.zhuishushenqi.model.bookhelp;

import java.util.List;

public class SuggestAddQuestion {
    private List<SuggestAddQuestion.QuestionsBean> questions;

    public List<SuggestAddQuestion.QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String _id;
        private int answerCount;
        private int followCount;
        private String title;

        public int getAnswerCount() {
            return answerCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getId() {
            return _id;
        }

        public String getTitle() {
            return title;
        }
    }
}
