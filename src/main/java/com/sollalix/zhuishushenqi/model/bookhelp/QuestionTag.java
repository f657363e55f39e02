package com.sollalix.zhuishushenqi.model.bookhelp;

import java.util.List;

public class QuestionTag {
    private boolean ok;
    private List<QuestionTag.Tag> tagList;

    public List<QuestionTag.Tag> getTagList() {
        return tagList;
    }

    public boolean isOk() {
        return ok;
    }

    public static class Tag {
        private String _id;
        private String name;
        private boolean select;

        public String getId() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
