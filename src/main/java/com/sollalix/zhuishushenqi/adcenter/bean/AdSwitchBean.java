/*
 * Models an ad-switch response whose data holds a general ad config and a reward-video config.
 * getConfigBean and getRvConfigBean each return null when data is absent, so callers check before
 * reading fields. The config mixes on/off flags, per-user-group paging thresholds, timing values,
 * banner text and install-time reference points.
 */
package com.sollalix.zhuishushenqi.adcenter.bean;

import java.io.Serializable;

public class AdSwitchBean implements Serializable {

    /**
     * A fixed serialVersionUID lets previously serialized instances deserialize after compatible
     * class changes; DataBean and ConfigBean declare their own, RewardVideoConfig does not.
     */
    private static final long serialVersionUID = 7580282534457831259L;
    public boolean ok;
    public DataBean data;

    public DataBean.ConfigBean getConfigBean() {
        if (data != null) {
            return data.config;
        }
        return null;
    }

    /**
     * Returns data.encourageVideo, or null when data is missing; a non-null result still has
     * isClose false unless it was set.
     */
    public DataBean.RewardVideoConfig getRvConfigBean() {
        if (data != null) {
            return data.encourageVideo;
        }
        return null;
    }

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 7918058987222108383L;
        public ConfigBean config;
        public RewardVideoConfig encourageVideo;

        public static class RewardVideoConfig implements Serializable {
            public boolean isClose;//true表示关闭广告接口，false表示开启广告接口
        }

        public static class ConfigBean implements Serializable {

            private static final long serialVersionUID = 619117398192215883L;
            public boolean isShowBannerAdvert; //是否显示Banner广告

            public boolean is4gPlayVideo;       //4G是否可以播放视频

            public int slideInClickSpaceTime; //滑动界面连续点击防误操作时间间隔
            public int slideInClickEachNum;   //滑动界面一次连续中，可视为有效点击的次数

            public int limit58Num;

            /**
             * Counts come in old-user and new-user pairs, for video chapters and for ordinary
             * pages.
             */
            public int oldUserVideoTurnChapterNum;
            public int oldUserOrdinaryTurnPageNum;

            public int newUserVideoTurnChapterNum;
            public int newUserOrdinaryTurnPageNum;

            public boolean isShowTurnPageAdvert;

            public boolean isCloseAdvert;                //是否关闭广告


            public int skipSplashTime;   //开屏页跳过时间
            public int interstitialNum;
            public int interstitialTime;

            public int cacheExpireTime;

            public boolean isCloseMakeMoneyAdvert;
            public boolean isCloseMakeMoneyGuide;
            public String appName;

            public String banner_desc;
            public String banner_switch;       //Banner文字
            public String banner_switch_icon;     //Banner icon
            public int banner_videoFreeSeconds;
            public long new_ad_install_time;     //新的调用广告逻辑的基准点
            public long installTime;
            public long installTimeHuaWeiMi;
            public int new_ad_position_fixed;

            /**
             * Daily limits and intervals come in plain and Vip variants.
             */
            public int hotScreenLimitEveryday;
            public int hotScreenLimitEverydayVip;
            public int hotScreenIntervalTime;
            public int hotScreenIntervalTimeVip;

            //是否开启滑动限制
            public boolean isSlideInClick;

        }
    }
}
