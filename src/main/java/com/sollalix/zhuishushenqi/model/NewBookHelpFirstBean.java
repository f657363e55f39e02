package com.sollalix.zhuishushenqi.model;

public class NewBookHelpFirstBean {
    private NewBookHelpFirstBean.InfoBean info;
    private boolean ok;

    public NewBookHelpFirstBean.InfoBean getInfo() {
        return info;
    }

    public boolean isOk() {
        return ok;
    }

    public static class InfoBean {
        private int answerCount;
        private String intro;
        private int questionCount;

        public int getAnswerCount() {
            return answerCount;
        }

        public String getIntro() {
            return intro;
        }

        public int getQuestionCount() {
            return questionCount;
        }
    }
}
