/*
 * Wraps three GoldCoinApis calls in transformFull. They differ in what the helper adds itself:
 * nothing for the raffle lookup, the channel from ChannelHelper.getChannel for the video config,
 * and the current token for the coin query.
 */
package com.android.zhuishushenqi.model.http;

import com.android.zhuishushenqi.config.BaseRetrofitHelper;
import com.android.zhuishushenqi.model.http.api.GoldCoinApis;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.StimulateoConfig;
import com.sollalix.zhuishushenqi.model.raffle.ActiveRaffleResult;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;

import io.reactivex.Flowable;

public class GoldRetrofitHelper extends BaseRetrofitHelper<GoldCoinApis> {

    @Override
    protected String getRequestHost() {
        return GoldCoinApis.HOST;
    }


    /**
     * No token is sent; the game id is the only argument.
     */
    public Flowable<ActiveRaffleResult> getActiveRaffle(String gameId) {
        return transformFull(mApi.getActiveRaffle(gameId));
    }

    /**
     * The channel is inserted as the third argument, between position and version, so the caller
     * supplies only three of the four values the API receives.
     */
    public Flowable<StimulateoConfig> getStimulateVideoConfig(String adType, String position, String version) {
        return transformFull(
                mApi.getStimulateVideoConfig(adType,position, ChannelHelper.getChannel(), version)
        );
    }

    public Flowable<GoldAndBalanceBean> getCoin(){
        return transformFull(
                mApi.getCoin(getCurrentToken())
        );
    }
}
