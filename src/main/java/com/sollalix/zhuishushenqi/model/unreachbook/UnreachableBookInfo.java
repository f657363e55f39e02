/*
 * Holds a list of books together with a total count. Each book bean's getters turn null or empty
 * strings into defaults, so callers get non-null text for author, title, source id and short
 * intro. _id is returned as stored. The toString methods read the raw fields rather than these
 * getters. They therefore show null where a getter would return a default.
 */
package com.sollalix.zhuishushenqi.model.unreachbook;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.AbsBean;

import app.util.AppUtils;

import java.util.Arrays;

public class UnreachableBookInfo extends AbsBean {
    /**
     * May be null; getData returns this same array reference, and setData stores the caller's
     * array without copying. total is kept separately and is not checked against the array length.
     */
    private UnreachableBookInfoBean[] data;
    private int total;

    /**
     * A separate type from UnreachableBookDetail.UnreachableBookInfoBean, with fewer fields.
     */
    public static class UnreachableBookInfoBean {
        private String _id;
        private String author;
        private int bookType;
        private String[] gender;
        private boolean hasOfficialCopyright;
        private float ratingScore;
        private String shortIntro;
        private String srcBookId;
        private String title;

        public String getAuthor() {
            // TextUtils.isEmpty covers both null and "", so a missing author reads as "".
            return TextUtils.isEmpty(this.author) ? "" : this.author;
        }

        public int getBookType() {
            return this.bookType;
        }

        public String[] getGender() {
            // Returns the stored array itself, which may be null; unlike the string getters, it
            // applies no default.
            return this.gender;
        }

        public float getRatingScore() {
            return this.ratingScore;
        }

        public String getShortIntro() {
            // A missing intro gets a fixed placeholder text instead of "", so it is never blank
            // when shown.
            return TextUtils.isEmpty(this.shortIntro) ? "暂无简介" : this.shortIntro;
        }

        public String getSrcBookId() {
            // The same empty-to-"" rule as getAuthor and getTitle; _id, by contrast, is returned
            // unchanged and may be null.
            return TextUtils.isEmpty(this.srcBookId) ? "" : this.srcBookId;
        }

        public String getTitle() {
            return TextUtils.isEmpty(this.title) ? "" : this.title;
        }

        public String get_id() {
            return this._id;
        }

        public boolean isHasOfficialCopyright() {
            return this.hasOfficialCopyright;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookType(int bookType) {
            this.bookType = bookType;
        }

        public void setGender(String[] gender) {
            this.gender = gender;
        }

        public void setHasOfficialCopyright(boolean hasOfficialCopyright) {
            this.hasOfficialCopyright = hasOfficialCopyright;
        }

        public void setRatingScore(float ratingScore) {
            this.ratingScore = ratingScore;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public void setSrcBookId(String srcBookId) {
            this.srcBookId = srcBookId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // Prints raw fields, so a null title shows as null here even though getTitle returns
            // "".
            StringBuilder builder = AppUtils.newBuilder("UnreachableBookInfoBean{_id='");
            AppUtils.appendCharBetween(builder, this._id, '\'', ", title='");
            AppUtils.appendCharBetween(builder, this.title, '\'', ", author='");
            AppUtils.appendCharBetween(builder, this.author, '\'', ", shortIntro='");
            AppUtils.appendCharBetween(builder, this.shortIntro, '\'', ", gender=");
            // srcBookId is passed last with a quote and the closing brace, which ends the text.
            return AppUtils.appendTwoChars(builder.append(Arrays.toString(this.gender)).append(", ratingScore=")
                    .append(this.ratingScore)
                    .append(", hasOfficialCopyright=").append(this.hasOfficialCopyright).append(", bookType=")
                    .append(this.bookType).append(", srcBookId='"), this.srcBookId, '\'', '}');
        }
    }

    public UnreachableBookInfoBean[] getData() {
        return this.data;
    }

    public int getTotal() {
        return this.total;
    }

    public void setData(UnreachableBookInfoBean[] data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // Every element is printed through this bean's toString, which prints raw fields, not
        // getter defaults. A null array prints as "null".
        return AppUtils.appendBoolChar(
                AppUtils.newBuilder("UnreachableBookInfo{total=").append(this.total)
                        .append(", data=").append(Arrays.toString(this.data)).append(", ok="),
                this.ok, '}');
    }
}
