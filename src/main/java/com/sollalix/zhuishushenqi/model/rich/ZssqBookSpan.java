/*
 * Clickable span that carries a book's metadata: id, title, author, cover, categories, word count,
 * follower count, retention ratio and several flags. On click it copies its id and title into the
 * attached BookHelpClickAction and runs that action. Two boolean queries check the superscript
 * string against fixed values, and getFullCover builds an image address from a base URL and the
 * cover path.
 */
package com.sollalix.zhuishushenqi.model.rich;

import android.app.Activity;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.android.zhuishushenqi.richtext.click.BookHelpClickAction;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public class ZssqBookSpan extends BaseZssqPostSpan {
    private String BookId;
    private String BookTitle;
    private String author;
    private String cover;
    private String majorCateV2;
    private String minorCateV2;
    private int wordCount;
    /**
     * Defaults to true, unlike the other boolean fields, which start false.
     */
    private boolean isSerial = true;
    private String superscript;
    private boolean allowFree;
    private boolean allowMonthly;
    private String contentType;
    private int latelyFollower;
    private boolean onShelve;
    private double retentionRatio;

    public String getAuthor() {
        return this.author;
    }

    public String getBookId() {
        return this.BookId;
    }

    public String getBookTitle() {
        return this.BookTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCover() {
        return this.cover;
    }

    /**
     * Joins ApiService.IMG_BASE_URL, the cover and "-coverl". For example, cover "/a.jpg" gives
     * the base URL followed by "/a.jpg-coverl". A null cover puts the text "null" in the middle.
     */
    public String getFullCover() {
        return ApiService.IMG_BASE_URL + getCover() + "-coverl";
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    /**
     * Returns the value written by setMajorCateV2; the getter and setter use different names for
     * the same field.
     */
    public String getMajorCate() {
        return this.majorCateV2;
    }

    public String getMinorCate() {
        return this.minorCateV2;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public String getSuperscript() {
        return this.superscript;
    }

    public int getWordCount() {
        return this.wordCount;
    }

    public boolean isAllowFree() {
        return allowFree;
    }

    public boolean isAllowMonthly() {
        return allowMonthly;
    }

    /**
     * The blank check comes first so that equals is never called on a null superscript. The match
     * is exact and case-sensitive, so "Exclusive" returns false.
     */
    public boolean isExclusive() {
        if (!SystemUtils.AppUtils.isBlank(this.superscript)) {
            return this.superscript.equals("exclusive");
        }
        return false;
    }

    /**
     * Same test as isExclusive, against the value "firstlaunch".
     */
    public boolean isFirstLaunch() {
        if (!SystemUtils.AppUtils.isBlank(this.superscript)) {
            return this.superscript.equals("firstlaunch");
        }
        return false;
    }

    public boolean isOnShelve() {
        return onShelve;
    }

    public boolean isSerial() {
        return this.isSerial;
    }

    @Override
    public void onSpanClick(Activity activity, ActivityAction clickBehavior) {
        // The action attached through setClickBehavior must be a BookHelpClickAction. Any other
        // ActivityAction type makes this cast throw ClassCastException.
        BookHelpClickAction action = (BookHelpClickAction) clickBehavior;
        if (action != null) {
            // The book info is written into the action just before it runs, so an action shared
            // between spans always acts on the span that was clicked.
            action.setBookInfo(this.BookId, this.BookTitle);
            action.performAction(activity);
        }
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

    public void setBookId(String bookId) {
        this.BookId = bookId;
    }

    public void setBookTitle(String bookTitle) {
        this.BookTitle = bookTitle;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public void setMajorCateV2(String majorCateV2) {
        this.majorCateV2 = majorCateV2;
    }

    public void setMinorCateV2(String minorCateV2) {
        this.minorCateV2 = minorCateV2;
    }

    public void setOnShelve(boolean onShelve) {
        this.onShelve = onShelve;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public void setSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
