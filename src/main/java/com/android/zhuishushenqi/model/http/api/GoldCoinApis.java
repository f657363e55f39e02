/*
 * Reads the user's coin account, the active raffle and the rewarded-video configuration, each
 * keyed by token, against the base URL that ShituApi.defaultBaseUrl() returns when the interface
 * initializes.
 */
package com.android.zhuishushenqi.model.http.api;

import com.sollalix.zhuishushenqi.model.StimulateoConfig;
import com.sollalix.zhuishushenqi.model.raffle.ActiveRaffleResult;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoldCoinApis {
    String HOST = ShituApi.defaultBaseUrl();

    @GET("/account")
    Flowable<GoldAndBalanceBean> getCoin(@Query("token") String token);

    @GET("/raffle/getActiveRaffle")
    Flowable<ActiveRaffleResult> getActiveRaffle(@Query("token") String token);

    /**
     * adType, channel and videoType are Strings, so Retrofit drops any of them that are null.
     */
    @GET("/tasks/videoConfig")
    Flowable<StimulateoConfig> getStimulateVideoConfig(@Query("token") String token, @Query("adType") String adType, @Query("channel") String channel, @Query("videoType") String videoType);
}
