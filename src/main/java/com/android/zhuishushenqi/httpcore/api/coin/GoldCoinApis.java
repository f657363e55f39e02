/*
 * Declares Retrofit endpoints for gold coin rewards. They cover coin config, daily sign-in, task
 * completion, search and third-party promotion rewards, countdown and video ad gold, treasure and
 * raffle configs, and give-back golds. Most return Flowable, and three return Call. The /tasks
 * POST and the noobWelfare GET each appear twice, once per return type, so the same request is
 * available as a Call or as an Rx stream. HOST is taken once from ShituApi.defaultBaseUrl() when
 * the interface is first initialized.
 */
package com.android.zhuishushenqi.httpcore.api.coin;

import com.sollalix.zhuishushenqi.model.StimulateoConfig;
import com.sollalix.zhuishushenqi.model.StimulateoConfigBean;
import com.sollalix.zhuishushenqi.model.UserSignStateModel;
import com.sollalix.zhuishushenqi.model.homebookcity.AccountGiveBackGoldsBean;
import com.sollalix.zhuishushenqi.model.search.SearchPromotionResult;
import com.sollalix.zhuishushenqi.model.virtualcoin.AddCoinBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.AddUserRewardBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.AddVideoCoinBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinConfigBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.DZPConfigsBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.DoneTaskBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.GetCoinBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.NewUserNoobWelfareBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.TTDBConfigBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.TTDBConfigsBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserSignBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.VideoGiftBean;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;

import io.reactivex.Flowable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoldCoinApis {
    public static final String HOST = ShituApi.defaultBaseUrl();

    @GET("/goldcoin/config")
    Flowable<CoinConfigBean> getGoldCoinConfig(@Query("group") String group, @Query("platform") String platform, @Query("channelId") String channelId);

    /**
     * The token query parameter is filled from the argument named userId. getSignStateFree below
     * does the same.
     */
    @GET("/user/do-sign")
    Flowable<UserSignBean> doSign(@Query("token") String userId, @Query("group") String groupInfo);

    @FormUrlEncoded
    @POST("/promotion/search/go")
    Flowable<SearchPromotionResult> searchPromotionGo(@Field("token") String token, @Field("app") String app, @Field("platform") String platform, @Field("keyword") String keyword);

    @GET("/user/sign")
    Flowable<UserSignStateModel> getSignStateFree(@Query("token") String userId);

    /**
     * This is the same request as postDoneTask below, differing only in the return type, so the
     * two field lists have to change together.
     */
    @FormUrlEncoded
    @POST("/tasks")
    Flowable<DoneTaskBean> postDoneTaskForFlowable(@Field("action") String action, @Field("token") String token, @Field("version") String version, @Field("platform") String platform);

    @FormUrlEncoded
    @POST("/tasks")
    Call<DoneTaskBean> postDoneTask(@Field("action") String action, @Field("token") String token, @Field("version") String version, @Field("platform") String platform);

    /**
     * The Call counterpart of getNewUserNoobWelfareForFlowable, using the same path and query
     * parameters.
     */
    @GET("/v3/tasks/newuser/noobWelfare")
    Call<NewUserNoobWelfareBean> getNewUserNoobWelfare(@Query("token") String token, @Query("version") String version, @Query("platform") String platform);

    @GET("/v3/tasks/newuser/noobWelfare")
    Flowable<NewUserNoobWelfareBean> getNewUserNoobWelfareForFlowable(@Query("token") String token, @Query("version") String version, @Query("platform") String platform);

    /**
     * There are six form fields here, and each one is left out of the body when its value is null.
     */
    @FormUrlEncoded
    @POST("/thirdpartypromotion/addUserReward")
    Flowable<AddUserRewardBean> addUserReward(@Field("token") String token, @Field("promotionId") String promotionId, @Field("data") String data, @Field("app") String app, @Field("platfrom") String platfrom, @Field("deviceId") String deviceId);

    @GET("/account")
    Flowable<GoldAndBalanceBean> getCoin(@Query("token") String token);

    /**
     * Countdown gold is read with this GET and granted with the addCountDownGold POST below, both
     * keyed by token and adType.
     */
    @GET("/activity/getCountdownGold")
    Flowable<GetCoinBean> getCountdownGold(@Query("token") String token, @Query("adType") String adType);

    @FormUrlEncoded
    @POST("/activity/addCountDownGold")
    Flowable<AddCoinBean> addCountDownGold(@Field("token") String token, @Field("adType") String adType);

    @FormUrlEncoded
    @POST("/activity/addCountdownVideoGold")
    Flowable<AddVideoCoinBean> addCountdownVideoGold(@Field("token") String token, @Field("deviceId") String deviceId, @Field("adType") String adType, @Field("data") String data, @Field("videoId") String videoId);

    /**
     * The form keys come from the annotations, not the parameter names: source goes out as adType,
     * transactionId as data, and appName as x-app-name. isClick and currentVersionCode are
     * primitives, so they are always sent as their string forms, for example false and 312.
     */
    @FormUrlEncoded
    @POST("/tasks/videoAdGift")
    Flowable<VideoGiftBean> addVideoAdGift(@Field("token") String token, @Field("adType") String source, @Field("data") String transactionId, @Field("videoGiftId") String videoGiftId, @Field("x-app-name") String appName, @Field("app") String app, @Field("rate") String rate, @Field("isClick") boolean isClick, @Field("version") int currentVersionCode);

    @GET("/activity/treasure/info")
    Flowable<TTDBConfigsBean> getTTDBConfig(@Query("token") String token);

    @GET("/activity/treasure/client-notify")
    Flowable<TTDBConfigBean> getTTDBClientNotifyConfig(@Query("token") String token);

    /**
     * allowNext is an int, so it is sent even when it is 0.
     */
    @GET("/raffle/getActiveRaffle")
    Flowable<DZPConfigsBean> getActiveRaffle(@Query("token") String token, @Query("allowNext") int allowNext);

    /**
     * Both this method and getStimulateVideoConfig call /tasks/videoConfig. This one sends
     * x-app-name and parses StimulateoConfigBean. The other sends videoType and parses
     * StimulateoConfig.
     */
    @GET("/tasks/videoConfig")
    Flowable<StimulateoConfigBean> getVideoConfig(@Query("token") String token, @Query("adType") String adType, @Query("channel") String channel, @Query("x-app-name") String xAppName);

    @GET("/tasks/videoConfig")
    Flowable<StimulateoConfig> getStimulateVideoConfig(@Query("token") String token, @Query("adType") String adType, @Query("channel") String channel, @Query("videoType") String videoType);

    @GET("/account/give-back/golds")
    Call<AccountGiveBackGoldsBean> getGiveBackGolds(@Query("token") String token);
}
