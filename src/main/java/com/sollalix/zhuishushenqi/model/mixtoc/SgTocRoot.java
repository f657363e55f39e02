package com.sollalix.zhuishushenqi.model.mixtoc;

public class SgTocRoot {
    private SgTocRoot.BookBean book;
    private SgTocChapter[] chapter;

    public SgTocRoot.BookBean getBook() {
        return book;
    }

    public SgTocChapter[] getChapter() {
        return chapter;
    }

    public static class BookBean {
        private String md;

        public String getMd() {
            return md;
        }
    }
}
