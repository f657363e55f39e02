/*
 * Declares Retrofit Flowables for red packet reading time and counts, task lists, user type, task
 * completion, red rain, account profile, and treasure push and win info. postReadTime and
 * getRedPacketNum also send a third-token header. Retrofit leaves a header out when its value is
 * null.
 */
package com.android.zhuishushenqi.httpcore.api.coin;

import com.sollalix.zhuishushenqi.model.ttdb.GlobalPushConfigBean;
import com.sollalix.zhuishushenqi.model.ttdb.RedRainBean;
import com.sollalix.zhuishushenqi.model.ttdb.WinInfoBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.AccountProfileBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskRequestBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.ReadTimeBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.RedPacketNumBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.TaskListBean;
import com.sollalix.zhuishushenqi.model.virtualcoin.UserTypeResponseBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoldCoinNewApis {
    public static final String HOST = "https://goldcoinnew.novelapp.example";

    /**
     * data is the only form field. The third-token value goes in a header, not the body.
     */
    @FormUrlEncoded
    @POST("/redPacket/readTime")
    Flowable<ReadTimeBean> postReadTime(@Field("data") String data, @Header("third-token") String thirdToken);

    @GET("/redPacket/num")
    Flowable<RedPacketNumBean> getRedPacketNum(@Query("token") String token, @Header("third-token") String thirdToken);

    /**
     * taskVersion is a primitive, so it is always sent. The String values are dropped from the URL
     * when null.
     */
    @GET("/redPacket/tasks")
    Flowable<TaskListBean> getTaskList(@Query("token") String token, @Query("action") String action, @Query("channel") String channel, @Query("position") String position, @Query("taskVersion") int taskVersion, @Query("version") String version, @Query("group") String group);

    @GET("/redPacket/userType")
    Flowable<UserTypeResponseBean> getUserType(@Query("channel") String channel, @Query("token") String token, @Query("version") String version);

    /**
     * postCompleteTask and postVideoCompleteTask share the request and result types but use
     * different paths. Only this one sends sm.
     */
    @POST("/redPacket/completeTask")
    Flowable<CompleteTaskBean> postCompleteTask(@Query("token") String token, @Query("sm") String sm, @Body CompleteTaskRequestBean completeTaskRequestBean);

    @GET("/gold/treasure/redRain")
    Flowable<RedRainBean> getRedRain(@Query("b-zssq") String bZssq, @Query("token") String token);

    @GET("/account/profile")
    Flowable<AccountProfileBean> getAccountProfile(@Query("channel") String channel, @Query("token") String token);

    /**
     * These treasure calls identify the request by b-zssq, and this one also by channel, rather
     * than by a token.
     */
    @GET("/gold/treasure/global-push")
    Flowable<GlobalPushConfigBean> getGlobalPushConfig(@Query("b-zssq") String bZssq, @Query("channel") String channel);

    @GET("/gold/treasure/get-win")
    Flowable<WinInfoBean> getWinInfo(@Query("b-zssq") String bZssq);

    @POST("/redPacket/incentiveVideo")
    Flowable<CompleteTaskBean> postVideoCompleteTask(@Query("token") String token, @Body CompleteTaskRequestBean completeTaskRequestBean);
}
