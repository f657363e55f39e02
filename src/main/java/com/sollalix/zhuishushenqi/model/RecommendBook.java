/*
 * Holds the data of one recommended book as private fields, each read and written through a plain
 * getter and setter with no checks, so any value, null included, is stored as given. It extends
 * BookCornerBean and overrides that parent's getFullCover to build a full cover address from
 * ApiService.IMG_BASE_URL and its own cover field. Because of that, setCover must run before
 * getFullCover gives a usable result. Apart from getFullCover, which reads the cover through
 * getCover, no method touches a field other than its own.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so when an instance is written with Java serialization, any BookRating
 * and ContactsBean objects it holds must themselves be serializable or the write fails.
 */
public class RecommendBook extends BookCornerBean implements Serializable {
    private String author;
    /**
     * Read and written through getBookRating and setBookRating, whose names differ from this
     * field's name.
     */
    private BookRating rating;
    private int buytype;
    private int chaptersCount;
    private String cover;
    private String icon;
    private String title;
    private String _id;
    private String shortIntro;
    private String majorCate;
    private String editorComment;
    private double retentionRatio;
    private String lastChapter;
    private String slogan;
    /**
     * Read through isRecommend, the same name as the field, and written through setRecommend.
     */
    private boolean isRecommend;
    private int latelyFollower;
    /**
     * Date is mutable and getUpdated returns this very object, so a caller that changes it changes
     * this book's value too.
     */
    private Date updated;
    private String minorCate;
    private int sizetype;
    private boolean hasCp;
    private String enSource;
    private boolean _mm;
    private boolean _ss;
    private boolean _le;
    private boolean _gg;
    private String cps;
    private boolean advertRead;
    private boolean allowVoucher;
    /**
     * Stays null until setContacts is called; getContacts returns the stored list itself, so
     * changes made through it show up here.
     */
    private List<ContactsBean> contacts;

    public String getAuthor() {
        return this.author;
    }

    public BookRating getBookRating() {
        return this.rating;
    }

    public int getBuytype() {
        return this.buytype;
    }

    public int getChaptersCount() {
        return this.chaptersCount;
    }

    public List<ContactsBean> getContacts() {
        return this.contacts;
    }

    public String getCover() {
        return this.cover;
    }

    public String getCps() {
        return this.cps;
    }

    public String getEditorComment() {
        return this.editorComment;
    }

    public String getEnSource() {
        return this.enSource;
    }

    /**
     * Overrides the parent by putting ApiService.IMG_BASE_URL in front of the stored cover. String
     * concatenation turns a null cover into the literal text null after the prefix rather than
     * throwing.
     */
    @Override
    public String getFullCover() {
        return ApiService.IMG_BASE_URL + getCover();
    }

    public String getIcon() {
        return this.icon;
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

    public double getRetentionRatio() {
        return this.retentionRatio;
    }

    public String getShortIntro() {
        return this.shortIntro;
    }

    public int getSizetype() {
        return this.sizetype;
    }

    public String getSlogan() {
        return this.slogan;
    }

    public String getTitle() {
        return this.title;
    }

    public Date getUpdated() {
        return this.updated;
    }

    /**
     * Returns the _id field; the accessor pair keeps the underscore, as get_id and set_id.
     */
    public String get_id() {
        return this._id;
    }

    public boolean isAdvertRead() {
        return this.advertRead;
    }

    public boolean isAllowVoucher() {
        return this.allowVoucher;
    }

    public boolean isHasCp() {
        return this.hasCp;
    }

    public boolean isRecommend() {
        return this.isRecommend;
    }

    /**
     * The four flag accessors is_gg, is_le, is_mm and is_ss each return their field as stored,
     * false until their setter runs.
     */
    public boolean is_gg() {
        return this._gg;
    }

    public boolean is_le() {
        return this._le;
    }

    public boolean is_mm() {
        return this._mm;
    }

    public boolean is_ss() {
        return this._ss;
    }

    public void setAdvertRead(boolean advertRead) {
        this.advertRead = advertRead;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Accepts null; getBookRating then returns null, so callers that read the rating must check
     * for it.
     */
    public void setBookRating(BookRating rating) {
        this.rating = rating;
    }

    /**
     * Stores any int, negative included; no range is enforced here.
     */
    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
    }

    /**
     * Changes what getFullCover returns, since that method reads the cover through getCover on
     * each call.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCps(String cps) {
        this.cps = cps;
    }

    public void setEditorComment(String editorComment) {
        this.editorComment = editorComment;
    }

    public void setEnSource(String enSource) {
        this.enSource = enSource;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public void setMinorCate(String minorCate) {
        this.minorCate = minorCate;
    }

    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    /**
     * Stores the double as given, NaN and negatives included.
     */
    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public void setSizetype(int sizetype) {
        this.sizetype = sizetype;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public void set_gg(boolean gg) {
        this._gg = gg;
    }

    public void set_id(String id) {
        this._id = id;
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
