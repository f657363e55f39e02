/*
 * Declares the Retrofit endpoints for user accounts: platform or phone login, logout, phone
 * binding, profile edits, notifications, tweets and timelines, follows, VIP and balance queries,
 * welfare tasks and picture uploads. Most methods pass a session token as a query or form field.
 * Methods that return Call run when executed or enqueued. Methods that return Flowable need an
 * RxJava 2 call adapter registered on the Retrofit instance and send their request on
 * subscription.
 */
package com.android.zhuishushenqi.httpcore.api.user;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BaseApiBean;
import com.sollalix.zhuishushenqi.model.BindLoginEntry;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.ChangeNickNameRoot;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.model.NotifCountRoot;
import com.sollalix.zhuishushenqi.model.NotificationRoot;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PurchaseVipResult;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.SignEntrty;
import com.sollalix.zhuishushenqi.model.TimelineResult;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.model.UpLoadPicture;
import com.sollalix.zhuishushenqi.model.UserAdminRoot;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.UserTask;
import com.sollalix.zhuishushenqi.model.UserVipBean;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityUserGroupInfo;
import com.sollalix.zhuishushenqi.model.mine.ContactFollowerModel;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountApis {
    /**
     * Read once from AppConfig.getUserAgent() when the interface is initialized, the same source
     * that SearchApis and SmsApis use.
     */
    public static final String HOST = AppConfig.getUserAgent();

    /**
     * Uses PUT with a form body rather than POST; all six arguments travel as fields, and a null
     * one is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @PUT("/sms/samton/bindMobile")
    Call<BindPhoneResultEntrty> bindPhone(@Field("token") String token, @Field("mobile") String mobile, @Field("type") String type, @Field("code") String code, @Field("zone") String zone, @Field("codeType") String codeType);

    @FormUrlEncoded
    @POST("/user/change-gender")
    Call<ChangeGenderRoot> changeUserGender(@Field("token") String token, @Field("gender") String gender);

    @FormUrlEncoded
    @POST("/user/change-nickname")
    Call<ChangeNickNameRoot> changeUserNickName(@Field("token") String token, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("/sms/samton/checkMobile")
    Call<BindPhoneResultEntrty> checkBindPhoneState(@Field("token") String token, @Field("mobile") String mobile);

    /**
     * Same path and fields as TaskApis.doUserWelfare; which server answers depends on the base URL
     * each interface is built against.
     */
    @FormUrlEncoded
    @POST("/v2/user/welfare")
    Call<UserTask> doUserWelfare(@Field("token") String token, @Field("ac") String ac, @Field("version") String version);

    /**
     * A GET on /user/loginBind reads the binding state, while loginBind POSTs to the same path.
     */
    @GET("/user/loginBind")
    Call<BindLoginEntry> getBindState(@Query("token") String token);

    @FormUrlEncoded
    @POST("/charge/activitiespay")
    Call<ConvertTicketDate> getConvertDate(@Query("token") String token, @Field("userId") String userId, @Field("code") String code, @Field("platform") String platform);

    @GET("/user/notification/important")
    Call<NotificationRoot> getImportantNotification(@Query("token") String token, @Query("startTime") String startTime);

    /**
     * pageSize=30 is fixed, so last is the only paging input; a null last drops the parameter from
     * the URL.
     */
    @GET("/user/{userId}/twitter?pageSize=30")
    Call<TweetsResult> getMyTweet(@Path("userId") String userId, @Query("last") String last);

    /**
     * Returns a Flowable, so the request starts on subscription rather than on a call to execute
     * or enqueue.
     */
    @GET("/user/newUserOpenDeviceId")
    Flowable<NewUserWelfareModel> getNewUserWalfare(@Query("token") String token, @Query("appVersion") String appVersion, @Query("apkChannel") String apkChannel);

    @GET("/user/notification/count")
    Call<NotifCountRoot> getNotifCount(@Query("token") String token);

    @GET("/user/account")
    Flowable<PayBalance> getPayBalance(@Query("token") String token, @Query("t") String t, @Query("apkChannel") String apkChannel);

    @GET("/user/v2/judgeSignIn")
    Flowable<SignEntrty> getSignEntry(@Query("token") String token);

    /**
     * userId is percent-encoded into the path, slashes included, and token and last follow as
     * query parameters after pageSize=30.
     */
    @GET("/user/twitter/timeline/{userId}?pageSize=30")
    Call<TimelineResult> getTimeline(@Path("userId") String userId, @Query("token") String token, @Query("last") String last);

    @GET("/user/notification/unimportant")
    Call<NotificationRoot> getUnimportantNotification(@Query("token") String token, @Query("startTime") String startTime);

    @GET("/user/admin")
    Call<UserAdminRoot> getUserAdmin(@Query("token") String token);

    /**
     * version=v2 is fixed in the path, so callers cannot pick another version through this method.
     */
    @GET("/user/attribute?version=v2")
    Call<UserAttribute> getUserAttribute(@Query("token") String token);

    @GET("/user/detail-info")
    Call<UserInfo> getUserDetailInfo(@Query("token") String token);

    @GET("/user/info")
    Flowable<BookCityUserGroupInfo> getUserInfo(@Query("token") String token);

    @GET("/user/account/vip")
    Call<UserVipInfo> getUserVipInfo(@Query("token") String token);

    @GET("/user/vipInfo")
    Call<UserVipBean> getUserVipLevel(@Query("token") String token);

    @FormUrlEncoded
    @POST("/user/loginBind")
    Call<BindPhoneResultEntrty> loginBind(@Field("platform_code") String platformCode, @Field("token") String token, @Field("platform_token") String platformToken, @Field("platform_uid") String platformUid);

    @FormUrlEncoded
    @POST("/user/follow")
    Call<ResultStatus> postFollowSomeone(@Field("token") String token, @Field("followeeId") String followeeId);

    /**
     * This is one of three methods that post to /user/login; it adds name and avatar to the
     * platform fields that postUserLogin sends.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Call<Account> postHuaweiUserLogin(@Field("platform_code") String platformCode, @Field("platform_uid") String platformUid, @Field("platform_token") String platformToken, @Field("name") String name, @Field("avatar") String avatar, @Field("version") String version, @Field("packageName") String packageName, @Field("promoterId") String promoterId, @Field("channelName") String channelName);

    @FormUrlEncoded
    @POST("/user/notification/read-important")
    Call<Root> postReadImportant(@Field("token") String token);

    @FormUrlEncoded
    @POST("/user/notification/read-unimportant")
    Call<Root> postReadUnimportant(@Field("token") String token);

    @FormUrlEncoded
    @POST("/user/unfollow")
    Call<ResultStatus> postUnFollowSomeone(@Field("token") String token, @Field("followeeId") String followeeId);

    @FormUrlEncoded
    @POST("/user/userExpand")
    Flowable<BaseApiBean> postUserExpand(@Field("token") String token, @Field("extData") String extData);

    @FormUrlEncoded
    @POST("/user/login")
    Call<Account> postUserLogin(@Field("platform_code") String platformCode, @Field("platform_uid") String platformUid, @Field("platform_token") String platformToken, @Field("version") String version, @Field("packageName") String packageName, @Field("promoterId") String promoterId, @Field("channelName") String channelName);

    @FormUrlEncoded
    @POST("/user/logout")
    Call<ResultStatus> postUserLogout(@Field("token") String token);

    /**
     * Phone login sends mobile and smsCode instead of the platform uid and token, and passes
     * deviceId as the x-device-id header rather than as a field; a null header value is omitted.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Call<Account> postUserPhoneLogin(@Field("mobile") String mobile, @Field("smsCode") String smsCode, @Field("platform_code") String platformCode, @Header("x-device-id") String deviceId, @Field("promoterId") String promoterId, @Field("channelName") String channelName);

    @FormUrlEncoded
    @POST("/purchase/vip/plan")
    Call<PurchaseVipResult> purchaseVipPlan(@Field("token") String token, @Field("plan") String plan);

    /**
     * start=0 and limit=100 are fixed, so this method only ever asks for the range that starts at
     * 0 with limit 100.
     */
    @GET("/user/contacts/friends?start=0&limit=100")
    Call<ContactFollowerModel> queryContactsZSFriends(@Query("token") String token);

    /**
     * The unnamed file part must carry its own name and filename through MultipartBody.Part. The
     * named parts take RequestBody values for token, type, block and fileHash, and each is sent as
     * a separate form-data part.
     */
    @Multipart
    @POST("/picture/upload")
    Call<UpLoadPicture> upLoadPicture(@Part MultipartBody.Part file, @Part("token") RequestBody token, @Part("type") RequestBody type, @Part("block") RequestBody block, @Part("fileHash") RequestBody fileHash);

    /**
     * Same multipart shape as upLoadPicture: the avatar Part supplies its own headers, and token
     * is wrapped in a RequestBody rather than passed as a String.
     */
    @Multipart
    @POST("/user/change-avatar")
    Call<Root> updateUserAvatar(@Part MultipartBody.Part avatar, @Part("token") RequestBody token);
}
