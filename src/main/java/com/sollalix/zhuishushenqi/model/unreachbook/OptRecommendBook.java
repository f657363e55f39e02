/*
 * Holds a parsed list of recommended books: the outer object keeps an array of per-book beans, and
 * each bean may carry a nested rating. The beans only store and return values. Their toString
 * methods build one-line debug text by chaining StringBuilder appends and AppUtils helpers. The
 * outer toString prints every book through Arrays.toString, which calls each bean's toString. The
 * rating is printed the same way, through its own toString. The ok flag comes from AbsBean.
 */
package com.sollalix.zhuishushenqi.model.unreachbook;

import com.sollalix.zhuishushenqi.model.AbsBean;

import app.util.AppUtils;

import java.util.Arrays;

/**
 * The book array is the only state declared here; the ok flag used in toString is inherited from
 * AbsBean.
 */
public class OptRecommendBook extends AbsBean {
    /**
     * May be null when nothing has been set; getBook and setBook pass this same array reference in
     * and out without copying it.
     */
    private OptRecommendBookBean[] book;

    /**
     * One recommended book; every field is plain data, and the accessors neither check nor convert
     * values.
     */
    public static class OptRecommendBookBean {
        private String _id;
        private boolean allowFree;
        private boolean allowMonthly;
        private String author;
        private String bookIndicator;
        private String contentType;
        private String cover;
        /**
         * The accessors for this field are isSerial() and setSerial(boolean), not isIsSerial or
         * setIsSerial.
         */
        private boolean isSerial;
        private long latelyFollower;
        private String majorCate;
        private String minorCate;
        private String price;
        /**
         * May be null; toString then prints "null" for it, because StringBuilder.append(Object)
         * does so.
         */
        private RatingBean rating;
        private float retentionRatio;
        private String shortIntro;
        private int sizetype;
        private String superscript;
        private String title;
        private int wordCount;

        public String getAuthor() {
            return this.author;
        }

        public String getBookIndicator() {
            return this.bookIndicator;
        }

        public String getContentType() {
            return this.contentType;
        }

        public String getCover() {
            return this.cover;
        }

        public long getLatelyFollower() {
            return this.latelyFollower;
        }

        public String getMajorCate() {
            return this.majorCate;
        }

        public String getMinorCate() {
            return this.minorCate;
        }

        public String getPrice() {
            return this.price;
        }

        public RatingBean getRating() {
            return this.rating;
        }

        public float getRetentionRatio() {
            return this.retentionRatio;
        }

        public String getShortIntro() {
            return this.shortIntro;
        }

        public int getSizetype() {
            return this.sizetype;
        }

        public String getSuperscript() {
            return this.superscript;
        }

        public String getTitle() {
            return this.title;
        }

        public int getWordCount() {
            return this.wordCount;
        }

        public String get_id() {
            return this._id;
        }

        public boolean isAllowFree() {
            return this.allowFree;
        }

        public boolean isAllowMonthly() {
            return this.allowMonthly;
        }

        /**
         * Returns the isSerial field; no default is applied, so an unset value reads as false.
         */
        public boolean isSerial() {
            return this.isSerial;
        }

        public void setAllowFree(boolean allowFree) {
            this.allowFree = allowFree;
        }

        public void setAllowMonthly(boolean allowMonthly) {
            this.allowMonthly = allowMonthly;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setBookIndicator(String bookIndicator) {
            this.bookIndicator = bookIndicator;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setLatelyFollower(long latelyFollower) {
            this.latelyFollower = latelyFollower;
        }

        public void setMajorCate(String majorCate) {
            this.majorCate = majorCate;
        }

        public void setMinorCate(String minorCate) {
            this.minorCate = minorCate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRating(RatingBean rating) {
            this.rating = rating;
        }

        public void setRetentionRatio(float retentionRatio) {
            this.retentionRatio = retentionRatio;
        }

        /**
         * Writes the isSerial field, the same one isSerial() reads.
         */
        public void setSerial(boolean serial) {
            this.isSerial = serial;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public void setSizetype(int sizetype) {
            this.sizetype = sizetype;
        }

        public void setSuperscript(String superscript) {
            this.superscript = superscript;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWordCount(int wordCount) {
            this.wordCount = wordCount;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        @Override
        public String toString() {
            // Fields are printed in a fixed order that differs from their declaration order. Each
            // appendCharBetween call receives a string field, a quote character and the label of
            // the next field.
            StringBuilder builder = AppUtils.newBuilder("OptRecommendBookBean{_id='");
            AppUtils.appendCharBetween(builder, this._id, '\'', ", title='");
            AppUtils.appendCharBetween(builder, this.title, '\'', ", author='");
            AppUtils.appendCharBetween(builder, this.author, '\'', ", cover='");
            AppUtils.appendCharBetween(builder, this.cover, '\'', ", shortIntro='");
            AppUtils.appendCharBetween(builder, this.shortIntro, '\'', ", retentionRatio=");
            // Numbers and booleans are appended straight to the builder, so they appear unquoted,
            // unlike the string fields.
            builder.append(this.retentionRatio);
            builder.append(", latelyFollower=");
            builder.append(this.latelyFollower);
            builder.append(", majorCate='");
            AppUtils.appendCharBetween(builder, this.majorCate, '\'', ", minorCate='");
            AppUtils.appendCharBetween(builder, this.minorCate, '\'', ", allowMonthly=");
            builder.append(this.allowMonthly);
            builder.append(", wordCount=");
            builder.append(this.wordCount);
            builder.append(", price='");
            AppUtils.appendCharBetween(builder, this.price, '\'', ", bookIndicator='");
            AppUtils.appendCharBetween(builder, this.bookIndicator, '\'', ", contentType='");
            AppUtils.appendCharBetween(builder, this.contentType, '\'', ", allowFree=");
            builder.append(this.allowFree);
            builder.append(", sizetype=");
            builder.append(this.sizetype);
            builder.append(", superscript='");
            AppUtils.appendCharBetween(builder, this.superscript, '\'', ", isSerial=");
            // The rating is printed last through RatingBean.toString, giving nested output like
            // rating=RatingBean{score=4.5, count=10}.
            return builder.append(this.isSerial).append(", rating=").append(this.rating).append('}').toString();
        }
    }

    /**
     * Score and vote count for one book; both default to zero when never set.
     */
    public static class RatingBean {
        private long count;
        private float score;

        public long getCount() {
            return this.count;
        }

        public float getScore() {
            return this.score;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public void setScore(float score) {
            this.score = score;
        }

        @Override
        public String toString() {
            // Prints score before count, the reverse of the order of the getters.
            return AppUtils.newBuilder("RatingBean{score=").append(this.score)
                    .append(", count=").append(this.count).append('}').toString();
        }
    }

    /**
     * Returns the stored array itself, so changing its elements changes this object.
     */
    public OptRecommendBookBean[] getBook() {
        return this.book;
    }

    /**
     * Stores the caller's array without a copy; later changes to that array are visible here.
     */
    public void setBook(OptRecommendBookBean[] book) {
        this.book = book;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array and "[]" for an empty one. appendBoolChar
        // is given the builder, the inherited ok flag and the closing brace.
        return AppUtils.appendBoolChar(AppUtils.newBuilder("OptRecommendBook{book=").append(Arrays.toString
                (this.book)).append(", ok="), this.ok, '}');
    }
}
