/*
 * Carries the result of a bookshelf ad load: a type, a position, and either a direct ad or an SDK
 * advertiser. Each three-argument constructor fills only one payload, so the other getter returns
 * null. Callers pick the getter by getAdType.
 */
package com.sollalix.zhuishushenqi.adcenter.bean;

import com.sollalix.zhuishushenqi.model.AdvertData;

public class BookShelfAdResultEvent {

    public static final int AD_TYPE_SDK = 1;

    public static final int AD_TYPE_DIRECT = 2;

    public int mAdType;

    public String mAdPosition;

    private AdvertData mDirectAdData;

    private AdListBean.DataBean.AdvertsBean.Advertiser mSdkAdData;

    public int getAdType() {
        return mAdType;
    }

    public String getAdPosition() {
        return mAdPosition;
    }

    public AdvertData getAdvertData() {
        return mDirectAdData;
    }

    public AdListBean.DataBean.AdvertsBean.Advertiser getSdkAdData() {
        return mSdkAdData;
    }

    public BookShelfAdResultEvent(int adType, String adPosition, AdvertData directAdData) {
        this.mAdType = adType;
        this.mAdPosition = adPosition;
        this.mDirectAdData = directAdData;
    }

    public BookShelfAdResultEvent(int adType, String adPosition, AdListBean.DataBean.AdvertsBean.Advertiser sdkAdData) {
        this.mAdType = adType;
        this.mAdPosition = adPosition;
        this.mSdkAdData = sdkAdData;
    }

    /**
     * Leaves type 0, which matches neither constant, and both payloads null.
     */
    public BookShelfAdResultEvent() {
    }

    /**
     * Prints both payloads, one of which is null whenever a three-argument constructor was used.
     */
    @Override
    public String toString() {
        return "BookShelfAdResultEvent{" + "mAdType=" + mAdType + ", mAdPosition='" + mAdPosition + '\'' + ", mDirectAdData=" + mDirectAdData + ", mSdkAdData=" + mSdkAdData + '}';
    }
}
