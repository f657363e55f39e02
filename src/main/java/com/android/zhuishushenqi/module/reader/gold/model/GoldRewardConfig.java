/*
 * Response model for reward timing, extending RootResponse with a Data holder that nests the ad
 * and reading settings. getAdGoldConfig and getReadGoldConfig reach through data and return null
 * when data is absent, so callers must null-check the result before reading any times.
 */
package com.android.zhuishushenqi.module.reader.gold.model;

import java.io.Serializable;

public class GoldRewardConfig extends RootResponse {
    private Data data;

    public static class AdGoldConfig implements Serializable {
        private int adExposureTime;

        public int getAdExposureTime() {
            return this.adExposureTime;
        }
    }

    public static class Data implements Serializable {
        private AdGoldConfig adGoldConfigRes;
        private ReadGoldConfig readGoldConfigRes;

        public AdGoldConfig getAdGoldConfigRes() {
            return this.adGoldConfigRes;
        }

        public ReadGoldConfig getReadGoldConfigRes() {
            return this.readGoldConfigRes;
        }
    }

    public static class ReadGoldConfig implements Serializable {
        private int readExposureTime;
        private int readGainRewardTime;

        public int getReadExposureTime() {
            return this.readExposureTime;
        }

        public int getReadGainRewardTime() {
            return this.readGainRewardTime;
        }

        /**
         * Multiplies the stored value by 60, so a stored 3 yields 180; getReadGainRewardTime
         * returns the unscaled value.
         */
        public int getReadGainRewardTimeSec() {
            return this.readGainRewardTime * 60;
        }
    }

    public AdGoldConfig getAdGoldConfig() {
        Data data = this.data;
        if (data != null) {
            return data.adGoldConfigRes;
        }
        return null;
    }

    public Data getData() {
        return this.data;
    }

    public ReadGoldConfig getReadGoldConfig() {
        Data data = this.data;
        if (data != null) {
            return data.readGoldConfigRes;
        }
        return null;
    }
}
