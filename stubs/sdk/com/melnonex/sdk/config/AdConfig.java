// Stand-in for the melnonex ad-mediation core: which network account and slot an ad position maps to.
package com.melnonex.sdk.config;

public class AdConfig {

    public String channelApplicationId;
    public String channelPositionId;
}
