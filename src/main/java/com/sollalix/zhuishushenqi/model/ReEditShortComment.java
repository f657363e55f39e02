package com.sollalix.zhuishushenqi.model;

public class ReEditShortComment {
    private ReEditShortComment.DocBean doc;
    private boolean ok;
    private int rating;

    public ReEditShortComment.DocBean getDoc() {
        return doc;
    }

    public int getRating() {
        return rating;
    }

    public boolean isOk() {
        return ok;
    }

    public static class DocBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
