package com.sollalix.zhuishushenqi.model.community;

import java.util.List;

public class BookHelpAnswerModel extends BaseModel {
    public List<BookHelpAnswerModel.Answer> answers;
    private boolean last;
    public String next;

    public boolean isLast() {
        return last;
    }

    public static class Answer {
        public String commentCount;
        public String content;
        public String created;
        public String id;
        public long readCount;
        public String title;
        public int upvoteCount;
    }
}
