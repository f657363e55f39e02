package com.sollalix.zhuishushenqi.model.community;

import java.util.List;

public class BookHelpQuestionModel extends BaseModel {
    private boolean last;
    public String next;
    public List<BookHelpQuestionModel.Question> questions;

    public boolean isLast() {
        return last;
    }

    public static class Question {
        public String answerCount;
        public String created;
        public int followCount;
        public String id;
        public long readCount;
        public String title;
    }
}
