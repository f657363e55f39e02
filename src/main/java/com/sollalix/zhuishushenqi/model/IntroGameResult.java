/*
 * Holds an ok flag and an Advert, which in turn holds two lists of game entries, one named all and
 * one named book. Each level only stores and returns what its setters were given, so the Advert
 * and either list stay null until set. The two entry classes declare the same six string fields
 * yet are separate types, so code that handles both must treat each one on its own. None of these
 * classes implements Serializable, so they cannot go through Java serialization as they stand.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class IntroGameResult {

    /**
     * Only stored here; nothing in this class checks it before the advert is read.
     */
    private boolean ok;
    private Advert advert;

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    public boolean isOk() {
        return ok;
    }

    public Advert getAdvert() {
        return advert;
    }

    /**
     * Container for the two entry lists. Neither list is created here, so getAll and getBook
     * return null until the matching setter runs.
     */
    public static class Advert {
        private List<GameForAll> all;
        private List<GameForBook> book;

        public void setAll(List<GameForAll> all) {
            this.all = all;
        }

        public void setBook(List<GameForBook> book) {
            this.book = book;
        }

        public List<GameForAll> getAll() {
            return all;
        }

        public List<GameForBook> getBook() {
            return book;
        }

        /**
         * Entry of the all list: six strings, among them a jump type and a url, stored exactly as
         * set with no checks or parsing.
         */
        public static class GameForAll {
            private String book;
            private String bookLike;
            private String desc;
            private String game;
            private String jumpType;
            private String url;

            public void setBook(String book) {
                this.book = book;
            }

            public void setBookLike(String bookLike) {
                this.bookLike = bookLike;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setGame(String game) {
                this.game = game;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBook() {
                return book;
            }

            public String getBookLike() {
                return bookLike;
            }

            public String getDesc() {
                return desc;
            }

            public String getGame() {
                return game;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Entry of the book list, with the same fields and accessors as GameForAll. It is a
         * separate type, so a change to one does not carry over to the other.
         */
        public static class GameForBook {

            private String book;
            private String bookLike;
            private String desc;
            private String game;
            private String jumpType;
            private String url;

            public void setBook(String book) {
                this.book = book;
            }

            public void setBookLike(String bookLike) {
                this.bookLike = bookLike;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setGame(String game) {
                this.game = game;
            }

            public void setJumpType(String jumpType) {
                this.jumpType = jumpType;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBook() {
                return book;
            }

            public String getBookLike() {
                return bookLike;
            }

            public String getDesc() {
                return desc;
            }

            public String getGame() {
                return game;
            }

            public String getJumpType() {
                return jumpType;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
