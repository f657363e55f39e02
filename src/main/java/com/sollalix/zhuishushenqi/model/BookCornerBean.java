/*
 * Shared base for book models. It holds free and monthly flags, a content type and a superscript
 * string, and isExclusive and isFirstLaunch are derived from the superscript. Subclasses must
 * supply getFullCover, and they inherit Serializable with these fields.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

import java.io.Serializable;

public abstract class BookCornerBean implements Serializable {
    private boolean allowFree;
    private boolean allowMonthly;
    private String contentType;
    private String superscript;
    /**
     * isSerial starts as true, unlike the other two flags, which default to false.
     */
    private boolean isSerial = true;

    public abstract String getFullCover();

    public String getContentType() {
        return this.contentType;
    }

    public String getSuperscript() {
        return this.superscript;
    }

    public boolean isAllowFree() {
        return this.allowFree;
    }

    public boolean isAllowMonthly() {
        return this.allowMonthly;
    }

    public boolean isExclusive() {
        // Returns false when SystemUtils.AppUtils.isBlank reports superscript as blank. Otherwise
        // it needs an exact, case-sensitive match with "exclusive", so "Exclusive" gives false.
        if (!SystemUtils.AppUtils.isBlank(superscript)) {
            return superscript.equals("exclusive");
        }
        return false;
    }

    public boolean isFirstLaunch() {
        // Same check as isExclusive, matched against "firstlaunch".
        if (!SystemUtils.AppUtils.isBlank(superscript)) {
            return superscript.equals("firstlaunch");
        }
        return false;
    }

    public boolean isSerial() {
        return this.isSerial;
    }

    public void setAllowFree(boolean allowFree) {
        this.allowFree = allowFree;
    }

    public void setAllowMonthly(boolean allowMonthly) {
        this.allowMonthly = allowMonthly;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }
}
