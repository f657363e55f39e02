/*
 * Holds one splash advert: public fields for title, URL, jump type, ids and timing, an adType that
 * starts at -1, plus a private bitmap and SplashRecord. Most getters return fixed values.
 * getParam1_2 joins the title, URL and an apk flag, and getPlaceId reads the splash id from the
 * attached record.
 */
package com.sollalix.zhuishushenqi.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.zhuishushenqi.model.db.dbmodel.SplashRecord;

import app.util.AppUtils;

public class SplashAdvert {
    public String adposition;
    public int advType;
    public String jumpType;
    public String mTitle;
    public String mUrl;
    public String ownerId;
    public String planId;
    public String productId;
    public String requestTime;
    public String videoPlayTime;
    public int adType = -1;
    private Bitmap bitmap;
    private SplashRecord splashRecord;

    public int adTypeForCptOrCpm() {
        return this.adType;
    }

    public String getAdDesc() {
        return "";
    }

    public String getAdPackage() {
        return "";
    }

    public int getAdSourceType() {
        adTypeForCptOrCpm();
        return -1;
    }

    public int getAdType() {
        return -1;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public String getBookId() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getParam1_1() {
        int i = this.adType;
        return "";
    }

    // Joins title, url and whether the ad jumps to an apk ("1") or not ("0"), separated by '|'.
    public String getParam1_2() {
        // TextUtils.equals is null-safe, so a null jumpType yields "0", and only the exact string
        // "apk" yields "1".
        return AppUtils.concatFive(this.mTitle, "|", this.mUrl, "|", TextUtils.equals("apk", this.jumpType) ? "1" : "0");
    }

    public String getPlaceId() {
        SplashRecord splashRecord = this.splashRecord;
        // Returns "-1" until setSplashRecord supplies a record.
        return splashRecord != null ? splashRecord.getSplashId() : "-1";
    }

    public SplashRecord getSplashRecord() {
        return this.splashRecord;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSplashRecord(SplashRecord splashRecord) {
        this.splashRecord = splashRecord;
    }
}
