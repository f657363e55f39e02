package com.android.zhuishushenqi.model.db.dbmodel;

public class BookHelpQuestionIds {
    public String questionId;

    public BookHelpQuestionIds(String questionId) {
        this.questionId = questionId;
    }

    public BookHelpQuestionIds() {
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
