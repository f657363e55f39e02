/*
 * Models an ad-list response: an ok flag plus data holding ad positions and one shared config.
 * Each position carries its rate, count and expiry, a flat advertiser list and a grouped list of
 * advertiser lists. Each advertiser carries its own rate and priority, and its type is kept as a
 * string. Callers go through getAdvertsList and getConfigBean, which return null rather than fail
 * when parts are missing, so their results must be null-checked.
 */
package com.sollalix.zhuishushenqi.adcenter.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdListBean implements Serializable {

    public boolean ok;
    public DataBean data;

    /**
     * Returns null not only when data or adverts is null but also when the list is empty, so
     * callers see a single null case rather than an empty list.
     */
    public ArrayList<DataBean.AdvertsBean> getAdvertsList() {
        if (data != null && data.adverts != null && !data.adverts.isEmpty()) {
            return data.adverts;
        }
        return null;
    }

    /**
     * Null when data is absent; otherwise config as stored, which may itself be null.
     */
    public DataBean.ConfigBean getConfigBean() {
        if (data != null) {
            return data.config;
        }
        return null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdListBean{");
        sb.append("ok=").append(ok);
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    public static class DataBean implements Serializable {

        public ArrayList<AdvertsBean> adverts;
        public ConfigBean config;

        /**
         * Prints adverts only; config is left out of the text.
         */
        @Override
        public String toString() {
            return "DataBean{" + "adverts=" + adverts + '}';
        }

        public static class AdvertsBean implements Serializable {
            public String adPosition;

            public int advertClassify;

            public int showAdRate;

            public int adShowLeapPage;

            public int advertNum;

            public String expireTime;

            public List<Advertiser> advertisers;

            /**
             * Each inner list is one group of advertisers, kept apart from the flat advertisers
             * list.
             */
            public List<List<Advertiser>> sdkGroupList;

            public int strategyPositionId;//表示这组sdk的分组渠道列表的id

            /**
             * A position counts as showable only for a positive rate; zero or a negative value
             * turns it off.
             */
            public boolean canShowAd() {
                return showAdRate > 0;
            }

            /**
             * Omits sdkGroupList and strategyPositionId from the text.
             */
            @Override
            public String toString() {
                final StringBuilder sb = new StringBuilder("AdvertsBean{");
                sb.append("adPosition='").append(adPosition).append('\'');
                sb.append(", advertClassify=").append(advertClassify);
                sb.append(", showAdRate=").append(showAdRate);
                sb.append(", adShowLeapPage=").append(adShowLeapPage);
                sb.append(", advertNum=").append(advertNum);
                sb.append(", expireTime='").append(expireTime).append('\'');
                sb.append(", advertisers=").append(advertisers);
                sb.append('}');
                return sb.toString();
            }

            public static class Advertiser implements Serializable {
                public int advertiserId;

                public String advertiserName;

                public String advertiserType;//屏蔽广告类型 0 代表传统的广告 1代表 IconAd横幅广告 2 代表 视屏广告

                public String advertiserAppId;

                public String showAdId;

                public int requestAdvertNum; //单个sdk请求广告数

                public int showAdRate; //sdk广告轮询概率

                public int priority;

                public int expireTime;

                public String groupValue;

                /**
                 * Same rule as the position-level check, applied per advertiser: only a positive
                 * showAdRate allows it.
                 */
                public boolean canShowSdkAd() {
                    return showAdRate > 0;
                }

                /**
                 * Parses the string type, e.g. "2" gives 2; null or empty gives -1 without
                 * parsing, and a non-numeric value such as "x" prints the stack trace and also
                 * gives -1, so -1 means unknown.
                 */
                public int getAdvertiserTypeInt() {
                    if (!TextUtils.isEmpty(advertiserType)) {
                        try {
                            return Integer.parseInt(advertiserType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return -1;
                        }
                    }
                    return -1;
                }

                /**
                 * Leaves out requestAdvertNum, priority, expireTime and groupValue.
                 */
                @Override
                public String toString() {
                    final StringBuilder sb = new StringBuilder("Advertiser{");
                    sb.append("advertiserId=").append(advertiserId);
                    sb.append(", advertiserName='").append(advertiserName).append('\'');
                    sb.append(", advertiserAppId='").append(advertiserAppId).append('\'');
                    sb.append(", showAdId='").append(showAdId).append('\'');
                    sb.append(", showAdRate=").append(showAdRate);
                    sb.append(", advertiserType='").append(advertiserType).append('\'');
                    sb.append('}');
                    return sb.toString();
                }
            }
        }

        public static class ConfigBean implements Serializable {
            public int changeAdvertTime;
            public int readPageShowMode;
            public int spaceViewVidieoNum;
            public int spaceViewImgNum;
            public int viewVidieoNumEachTime;
            public int viewVidieoSpaceTime;
            public int viewVidieoTotalEachChap;
        }
    }
}
