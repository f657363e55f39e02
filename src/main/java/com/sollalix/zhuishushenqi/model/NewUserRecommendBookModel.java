/*
 * Describes a response listing recommended books: the outer object holds an ok flag, a message and
 * the books, each RecommendBook nests a RatingBean and a list of BookComment entries, and each
 * BookComment nests a CommentAuthor. The outer class and RatingBean declare only getters, so
 * whatever fills them must write the fields directly. Most getters return their field unchanged.
 * getTags and getUpdated substitute a default for null, and getFullCover and getFullAvatar build
 * an address from ApiService.IMG_BASE_URL and a stored path.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新用户推荐的书籍model.
 */

public class NewUserRecommendBookModel {
    /**
     * 接口状态.true是正常;false是不正常
     */
    private boolean ok;
    private String msg;
    /**
     * Stays null when no books were filled in; getBooks returns it with no null check, unlike
     * getTags.
     */
    private List<RecommendBook> books;

    public List<RecommendBook> getBooks() {
        return books;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Score and vote count for one book, reached through RecommendBook.getRating.
     */
    public static class RatingBean {

        private float score;
        private int count;

        /**
         * The int count is widened to float here, so values above 16777216 may come back rounded,
         * for example 16777217 returns 16777216.0.
         */
        public float getCount() {
            return count;
        }

        public float getScore() {
            return score;
        }
    }

    /**
     * One recommended book. Every field has a getter but only some have setters, so fields such as
     * title, cover or rating can only be filled by writing them directly.
     */
    public static class RecommendBook {

        private String _id;
        private String title;
        private String cover;
        private String icon;
        private String contentType;
        private String author;
        private float retentionRatio;
        private String lastChapter;
        private int chaptersCount;
        private boolean _ss;
        private boolean _gg;
        private boolean _le;
        private boolean _mm;
        private boolean allowFree;
        private boolean allowMonthly;
        private boolean allowVoucher;
        private int sizetype;
        private int buytype;
        private boolean isDefault;
        private List<BookComment> topics;
        private boolean isSerial;
        private String description;
        private List<String> tags;
        private String shortIntro;
        private boolean hasCp;
        private String enSource;
        //评分
        private RatingBean rating;
        private String majorCate;
        private String minorCate;
        private String editorComment;
        private int latelyFollower;
        /**
         * 最后更新日期
         */
        private Date updated;

        public String getAuthor() {
            return author;
        }

        public int getBuytype() {
            return buytype;
        }

        public int getChaptersCount() {
            return chaptersCount;
        }

        public String getContentType() {
            return contentType;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getEditorComment() {
            return editorComment;
        }

        public String getEnSource() {
            return enSource;
        }


        /**
         * Full cover address built from ApiService.IMG_BASE_URL, the raw cover value and the fixed
         * "-coverxxl" suffix. getCover returns the raw value without them.
         */
        public String getFullCover() {
            return AppUtils.appendTwoStrings(new StringBuilder().append(ApiService.IMG_BASE_URL), this.cover, "-coverxxl");
        }


        public String getIcon() {
            return icon;
        }

        public String getLastChapter() {
            return lastChapter;
        }

        public int getLatelyFollower() {
            return latelyFollower;
        }

        public String getMajorCate() {
            return majorCate;
        }

        public String getMinorCate() {
            return minorCate;
        }

        /**
         * Returns null when no rating was filled in, so callers must check it before calling
         * getScore or getCount.
         */
        public RatingBean getRating() {
            return rating;
        }

        public float getRetentionRatio() {
            return retentionRatio;
        }

        public String getShortIntro() {
            return shortIntro;
        }

        public int getSizetype() {
            return sizetype;
        }

        public List<String> getTags() {
            // A null tags field yields a new empty list on each call, so elements added to the
            // returned list are not kept and the field stays null.
            return tags == null ? new ArrayList<>(2) : tags;
        }

        public String getTitle() {
            return title;
        }

        public List<BookComment> getTopics() {
            // Unlike getTags, returns null when no topics were set.
            return topics;
        }

        public Date getUpdated() {
            // A missing date comes back as new Date(0), whose getTime() is 0, so such books sort
            // before dated ones in ascending order.
            return updated == null ? new Date(0) : updated;
        }

        public String get_id() {
            return _id;
        }

        public boolean isAllowFree() {
            return allowFree;
        }

        public boolean isAllowMonthly() {
            return allowMonthly;
        }

        public boolean isAllowVoucher() {
            return allowVoucher;
        }

        public boolean isDefault() {
            return isDefault;
        }

        public boolean isHasCp() {
            return hasCp;
        }

        public boolean isSerial() {
            return isSerial;
        }

        public boolean is_gg() {
            return _gg;
        }

        public boolean is_le() {
            return _le;
        }

        public boolean is_mm() {
            return _mm;
        }

        public boolean is_ss() {
            return _ss;
        }

        public void setAllowVoucher(boolean allowVoucher) {
            this.allowVoucher = allowVoucher;
        }

        public void setBuytype(int buytype) {
            this.buytype = buytype;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnSource(String enSource) {
            this.enSource = enSource;
        }

        public void setSerial(boolean serial) {
            isSerial = serial;
        }

        public void setSizetype(int sizetype) {
            this.sizetype = sizetype;
        }

        public void setTopics(List<BookComment> topics) {
            this.topics = topics;
        }

        public void set_gg(boolean gg) {
            this._gg = gg;
        }

        public void set_le(boolean le) {
            this._le = le;
        }

        public void set_mm(boolean mm) {
            this._mm = mm;
        }

        public void set_ss(boolean ss) {
            this._ss = ss;
        }
    }

    /**
     * A topic attached to a book through RecommendBook.topics; each of its fields has both a
     * getter and a setter.
     */
    public static class BookComment {

        private String _id;
        private String title;
        private String content;
        private CommentAuthor author;


        public CommentAuthor getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }

        public void setAuthor(CommentAuthor author) {
            this.author = author;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public static class CommentAuthor {
            private String _id;
            private String nickname;
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public String getFullAvatar() {
                // Plain concatenation: a null avatar gives the text "null" after the base URL, and
                // an avatar that is already a full address still gets the prefix.
                return ApiService.IMG_BASE_URL + avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String get_id() {
                return _id;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }


}
