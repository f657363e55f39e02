package com.android.zhuishushenqi.model.db.dbmodel;

import com.sollalix.zhuishushenqi.api.ApiService;
import android.text.TextUtils;

/**
 * A book on the shelf (or once read), keyed by book id.
 */
public class BookReadRecord {
    private String book_id;
    private String title;
    private String author;
    private String cover;
    private String account;
    private String toc_id;
    private String last_chapter;
    public java.util.Date readTime;
    private java.util.Date updated;
    private int chapterCount;
    private int chapterCountAtFeed;
    private boolean deleted;
    private boolean feeding;
    private boolean feedFat;
    public boolean recommended;
    private boolean is_top;
    private boolean unread;
    public boolean _ff;
    private boolean _gg;
    private boolean _le;
    private boolean _mm;
    private boolean _ss;
    public boolean allowMonthly;
    private boolean allowVoucher;
    private boolean advertRead;
    private int buytype;
    public String contentType;
    public String majorCate;
    private String downloadedSource;
    private String enSource;
    private long expired;
    private int have_cp;
    public long lastActionTime;
    private java.util.Date localModifiedDate;
    private int readMode;
    private int sizetype;
    private int subscript;

    public BookReadRecord() {
    }

    public String getBookId() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTocId() {
        return this.toc_id;
    }

    public void setToc_id(String toc_id) {
        this.toc_id = toc_id;
    }

    public String getLastChapter() {
        return this.last_chapter;
    }

    public void setLast_chapter(String last_chapter) {
        this.last_chapter = last_chapter;
    }

    public java.util.Date getReadTime() {
        return this.readTime;
    }

    public void setReadTime(java.util.Date readTime) {
        this.readTime = readTime;
    }

    public java.util.Date getUpdated() {
        return this.updated;
    }

    public void setUpdated(java.util.Date updated) {
        this.updated = updated;
    }

    public int getChapterCount() {
        return this.chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getChapterCountAtFeed() {
        return this.chapterCountAtFeed;
    }

    public void setChapterCountAtFeed(int chapterCountAtFeed) {
        this.chapterCountAtFeed = chapterCountAtFeed;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isFeeding() {
        return this.feeding;
    }

    public void setFeeding(boolean feeding) {
        this.feeding = feeding;
    }

    public boolean isFeedFat() {
        return this.feedFat;
    }

    public void setFeedFat(boolean feedFat) {
        this.feedFat = feedFat;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isTop() {
        return this.is_top;
    }

    public void setTop(boolean is_top) {
        this.is_top = is_top;
    }

    public boolean isUnread() {
        return this.unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean is_ff() {
        return this._ff;
    }

    public void set_ff(boolean ff) {
        this._ff = ff;
    }

    public boolean is_gg() {
        return this._gg;
    }

    public void set_gg(boolean gg) {
        this._gg = gg;
    }

    public boolean is_le() {
        return this._le;
    }

    public void set_le(boolean le) {
        this._le = le;
    }

    public boolean is_mm() {
        return this._mm;
    }

    public void set_mm(boolean mm) {
        this._mm = mm;
    }

    public boolean is_ss() {
        return this._ss;
    }

    public void set_ss(boolean ss) {
        this._ss = ss;
    }

    public boolean isAllowMonthly() {
        return this.allowMonthly;
    }

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public boolean isAllowVoucher() {
        return this.allowVoucher;
    }

    public void setAllowVoucher(boolean allowVoucher) {
        this.allowVoucher = allowVoucher;
    }

    public boolean isAdvertRead() {
        return this.advertRead;
    }

    public void setAdvertRead(boolean advertRead) {
        this.advertRead = advertRead;
    }

    public int getBuytype() {
        return this.buytype;
    }

    public void setBuytype(int buytype) {
        this.buytype = buytype;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMajorCate() {
        return this.majorCate;
    }

    public void setMajorCate(String majorCate) {
        this.majorCate = majorCate;
    }

    public String getDownloadedSource() {
        return this.downloadedSource;
    }

    public void setDownloadedSource(String downloadedSource) {
        this.downloadedSource = downloadedSource;
    }

    public String getEnSource() {
        return this.enSource;
    }

    public void setEnSource(String enSource) {
        this.enSource = enSource;
    }

    public long getExpired() {
        return this.expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }

    public int getHave_cp() {
        return this.have_cp;
    }

    public void setHave_cp(int have_cp) {
        this.have_cp = have_cp;
    }

    public long getLastActionTime() {
        return this.lastActionTime;
    }

    public void setLastActionTime(long lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    public java.util.Date getLocalModifiedDate() {
        return this.localModifiedDate;
    }

    public void setLocalModifiedDate(java.util.Date localModifiedDate) {
        this.localModifiedDate = localModifiedDate;
    }

    public int getReadMode() {
        return this.readMode;
    }

    public void setReadMode(int readMode) {
        this.readMode = readMode;
    }

    public int getSizetype() {
        return this.sizetype;
    }

    public void setSizetype(int sizetype) {
        this.sizetype = sizetype;
    }

    public int getSubscript() {
        return this.subscript;
    }

    public void setSubscript(int subscript) {
        this.subscript = subscript;
    }

    public String getFullCover() {
        return ApiService.IMG_BASE_URL + cover + "-coverxxl";
    }

    /**
     * Second line of a shelf row: the latest chapter title, or the author when no chapter is known.
     */
    public String buildDesc() {
        return TextUtils.isEmpty(last_chapter) ? author : last_chapter;
    }
}
