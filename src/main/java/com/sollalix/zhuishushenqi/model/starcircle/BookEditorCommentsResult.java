package com.sollalix.zhuishushenqi.model.starcircle;

import java.util.List;

public class BookEditorCommentsResult {
    private List<BookEditorCommentsResult.DataBean> data;
    private boolean ok;

    public List<BookEditorCommentsResult.DataBean> getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DataBean {
        private String comment;

        public String getComment() {
            return comment;
        }
    }
}
