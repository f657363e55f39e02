// Stand-in for the bxm ad SDK: the ad request; only the placement token is read back.
package com.bxm.sdk.ad;

public class BxmAdParam {

    private final String adToken;

    private BxmAdParam(String adToken) {
        this.adToken = adToken;
    }

    public String getAdToken() {
        return adToken;
    }

    public static class Builder {

        private String adToken;

        public Builder setAdToken(String adToken) {
            this.adToken = adToken;
            return this;
        }

        public Builder setActivityId(String activityId) {
            return this;
        }

        public BxmAdParam build() {
            return new BxmAdParam(adToken);
        }
    }
}
