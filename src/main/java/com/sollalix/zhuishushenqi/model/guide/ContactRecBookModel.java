/*
 * Holds a recommendation result as plain data: an ok flag, a total count and a list of Recbook
 * entries, each of which can carry a RatingBean and a list of ContactsBean entries. Every member
 * is a field with a getter and setter, with no logic, validation or copying, so each getter
 * returns exactly what was last stored, or the Java default if nothing was. The nesting runs one
 * way: the model holds its books, each book holds its rating and contacts, and nothing links back
 * up.
 */
package com.sollalix.zhuishushenqi.model.guide;

import java.util.List;

public class ContactRecBookModel {
    /**
     * Null until setBooks is called; nothing here creates an empty list, so readers of getBooks
     * must handle null.
     */
    private List<Recbook> books;
    private boolean ok;
    /**
     * ok and total are stored independently of books; total is not derived from books.size() and
     * nothing keeps the two equal.
     */
    private int total;

    /**
     * One contact entry attached to a Recbook through its contacts list; every field is stored as
     * given, with no checks or defaults beyond Java's.
     */
    public static class ContactsBean {
        private String avatar;
        private String gender;
        private int lv;
        private String nickname;
        private String type;
        private String _id;


        public String getAvatar() {
            return this.avatar;
        }

        public String getGender() {
            return this.gender;
        }

        public int getLv() {
            return this.lv;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getType() {
            return this.type;
        }

        public String get_id() {
            return this._id;
        }

        public void setAvatar(String str) {
            this.avatar = str;
        }

        public void setGender(String str) {
            this.gender = str;
        }

        public void setLv(int i) {
            this.lv = i;
        }

        public void setNickname(String str) {
            this.nickname = str;
        }

        public void setType(String str) {
            this.type = str;
        }

        public void set_id(String str) {
            this._id = str;
        }
    }

    /**
     * A Recbook rating with an int score, unlike the double score in the book-city RatingBean
     * classes, so a fractional score cannot be held here.
     */
    public static class RatingBean {
        private int count;
        private int score;

        public int getCount() {
            return this.count;
        }

        public int getScore() {
            return this.score;
        }

        public void setCount(int i) {
            this.count = i;
        }

        public void setScore(int i) {
            this.score = i;
        }
    }

    /**
     * One recommended book; all fields are independent values with no derived getters, so nothing
     * here checks that, for example, lastChapter agrees with chaptersCount.
     */
    public static class Recbook {
        /**
         * allowFree is an int here rather than a boolean, so callers compare it with a number
         * instead of testing it directly.
         */
        private int allowFree;
        private String author;
        private int chaptersCount;
        private String contentType;
        private String cover;
        private String cps;
        private String lastChapter;
        private int latelyFollower;
        private String majorCate;
        private String minorCate;
        private String shortIntro;
        private String title;

        /**
         * A raw long; this class applies no unit or conversion to it.
         */
        private long updated;
        /**
         * rating and contacts stay null until set, and the getters return them as stored, so null
         * checks fall to the caller.
         */
        private RatingBean rating;
        private String _id;
        private List<ContactsBean> contacts;
        /**
         * No range is enforced on retentionRatio; any double, including negative values, is kept
         * as given.
         */
        private double retentionRatio;
        private boolean allowMonthly;
        private boolean hasCp;

        public int getAllowFree() {
            return this.allowFree;
        }

        public String getAuthor() {
            return this.author;
        }

        public int getChaptersCount() {
            return this.chaptersCount;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it are seen by every later
         * reader of this book.
         */
        public List<ContactsBean> getContacts() {
            return this.contacts;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getCover() {
            return this.cover;
        }

        public String getCps() {
            return this.cps;
        }

        public String getLastChapter() {
            return this.lastChapter;
        }

        public int getLatelyFollower() {
            return this.latelyFollower;
        }

        public String getMajorCate() {
            return this.majorCate;
        }

        public String getMinorCate() {
            return this.minorCate;
        }

        public RatingBean getRating() {
            return this.rating;
        }

        public double getRetentionRatio() {
            return this.retentionRatio;
        }

        public String getShortIntro() {
            return this.shortIntro;
        }

        public String getTitle() {
            return this.title;
        }

        public long getUpdated() {
            return this.updated;
        }

        public String get_id() {
            return this._id;
        }

        public boolean isAllowMonthly() {
            return this.allowMonthly;
        }

        public boolean isHasCp() {
            return this.hasCp;
        }

        public void setAllowFree(int i) {
            this.allowFree = i;
        }

        public void setAllowMonthly(boolean z) {
            this.allowMonthly = z;
        }

        public void setAuthor(String str) {
            this.author = str;
        }

        public void setChaptersCount(int i) {
            this.chaptersCount = i;
        }

        /**
         * Keeps the reference passed in, so later changes to that list show through getContacts.
         */
        public void setContacts(List<ContactsBean> list) {
            this.contacts = list;
        }

        public void setContentType(String str) {
            this.contentType = str;
        }

        public void setCover(String str) {
            this.cover = str;
        }

        public void setCps(String str) {
            this.cps = str;
        }

        public void setHasCp(boolean z) {
            this.hasCp = z;
        }

        public void setLastChapter(String str) {
            this.lastChapter = str;
        }

        public void setLatelyFollower(int i) {
            this.latelyFollower = i;
        }

        public void setMajorCate(String str) {
            this.majorCate = str;
        }

        public void setMinorCate(String str) {
            this.minorCate = str;
        }

        public void setRating(RatingBean ratingBean) {
            this.rating = ratingBean;
        }

        public void setRetentionRatio(double d) {
            this.retentionRatio = d;
        }

        public void setShortIntro(String str) {
            this.shortIntro = str;
        }

        public void setTitle(String str) {
            this.title = str;
        }

        public void setUpdated(long j) {
            this.updated = j;
        }

        public void set_id(String str) {
            this._id = str;
        }
    }


    public List<Recbook> getBooks() {
        return this.books;
    }

    public int getTotal() {
        return this.total;
    }

    public boolean isOk() {
        return this.ok;
    }

    /**
     * Keeps the reference passed in; a caller that keeps modifying the list changes what getBooks
     * returns.
     */
    public void setBooks(List<Recbook> list) {
        this.books = list;
    }

    public void setOk(boolean z) {
        this.ok = z;
    }

    public void setTotal(int i) {
        this.total = i;
    }
}
