/*
 * Static helpers for the new-user welfare flow. requestWelfare fetches the welfare result for this
 * app version, channel and optional login token, and loadWelfare and refreshWelfare cache that
 * result in the shared welfareData field that isNewUser reads. loadWelfare also posts an event on
 * the bus saying whether the welfare entry may be shown. Other helpers request recommended
 * categories and books, route a logged-in user to the preference or home screen, and open the
 * welfare web page with a URL built by user state. Every request goes through HttpManager.execute2
 * with callbacks delivered on the main thread.
 */
package com.sollalix.zhuishushenqi.ui.newuserwelfare;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.model.event.NewUserWalfareEvent;
import com.android.zhuishushenqi.module.pushbook.ZsPushBookConstant.PushBookSource;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.model.EncryptedRecommendBooksModel;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.model.RecommendUserPreference;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.activity.NewUserChoosePreferenceActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

public class NewUserWelfareManager {
    /**
     * The last cached welfare result, shared by all callers. It stays null until a response
     * arrives, and it can be null again if getResult returns null. Both loadWelfare and
     * refreshWelfare overwrite it.
     */
    public static NewUserWelfareModel.Data welfareData;
    /**
     * Built once when the class loads. The query string already starts here, so later parameters
     * are appended with "&".
     */
    private static final String openDeviceIdPath = AppUtils.newBuilder("/user/newUserOpenDeviceId?appVersion=")
            .append(AppInfoHolder.getInstance().getVersionName()).toString();

    public static void loadWelfare() {
        requestWelfare(new HttpCallback<NewUserWelfareModel>() {
            @Override
            public void onSuccess(NewUserWelfareModel newUserWelfareModel) {
                if (newUserWelfareModel != null) {
                    welfareData = newUserWelfareModel.getResult();
                }

                // The event is posted even for a null model, with canShow false. A network failure
                // posts nothing, so listeners get no answer in that case.
                boolean canShow = newUserWelfareModel != null && newUserWelfareModel.isOk();

                BusHolder.getBus().post(new NewUserWalfareEvent(canShow));
            }

            @Override
            public void onFailure(HttpError httpError) {

            }
        });
    }

    public static void requestWelfare(HttpCallback<NewUserWelfareModel> callback) {
        // The URL is the base plus the path plus "&apkChannel=" and the channel, and the token
        // part is added only when a token exists. For example, version 1.0 and channel c give
        // ".../user/newUserOpenDeviceId?appVersion=1.0&apkChannel=c", with "&token=t" appended
        // when the token is t.
        String url = AppUtils
            .newBuilderTwo(ApiService.getUserApiBaseUrl() + openDeviceIdPath, "&apkChannel=")
            .append(ChannelHelper.getApkChannel())
            .toString();
        String saveToken = AppHelper.getTokenOrEmpty();
        if (!TextUtils.isEmpty(saveToken)) {
            url = AppUtils.concatThree(url, "&token=", saveToken);
        }
        HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBody(url);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setResponseClass(NewUserWelfareModel.class);
        // The callback runs on the main thread, so callers can update views directly.
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(callback);
        HttpManager.getInstance().execute2(builder.build());
    }

    /**
     * Updates the cache without posting an event, for callers that only need fresh data.
     */
    public static void refreshWelfare() {
        requestWelfare(new HttpCallback<NewUserWelfareModel>() {
            @Override
            public void onSuccess(NewUserWelfareModel newUserWelfareModel) {
                if (newUserWelfareModel != null) {
                    welfareData = newUserWelfareModel.getResult();
                }
            }

            @Override
            public void onFailure(HttpError httpError) {

            }
        });
    }

    /**
     * 获取推荐的分类
     *
     * @param callback
     */
    public static void requestRecommendPreference(HttpCallback<RecommendUserPreference> callback) {
        String url = ApiService.getApiHost() + "/cats/recommend-to-newuser";
        // The only query parameter is group.
        HashMap<String, String> params = AppUtils.newMap("group", "zssq");
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setParams(params);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(callback);
        builder.setResponseClass(RecommendUserPreference.class);
        HttpManager.getInstance().execute2(builder.build());
    }

    public static void requestRecommendBooks(PushBookSource source, String bookId, String channel,
            HttpCallback<EncryptedRecommendBooksModel> callback) {
        String url = ApiService.getApiHost() + "/book/recommendv3";

        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppHelper.getTokenOrEmpty());
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        // READER sends the given channel and the book id. SEX sends only the given channel. Any
        // other source, null included, ignores both arguments and uses the app-level recommend
        // channel.
        if (source == PushBookSource.READER) {
            params.put("recommendChannel", channel);
            params.put("bookid",bookId);
        } else if (source == PushBookSource.SEX) {
            params.put("recommendChannel", channel);
        } else {
            params.put("recommendChannel", ChannelHelper.getRecommendChannel());
        }
        AppInfoHolder.getInstance().getContext().getPackageManager();
        String filterNewPackage = "";
        filterNewPackage = filterNewPackage.length() > 0 ? AppUtils.substringFrom(filterNewPackage, -1, 0) : filterNewPackage;
        // applist is always sent, with the value built above.
        params.put("applist",filterNewPackage);

        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setParams(params);
        // Sent as POST, unlike the other requests in this class, which use GET.
        builder.setMethod(HttpRequestMethod.POST);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(callback);
        builder.setResponseClass(EncryptedRecommendBooksModel.class);
        HttpManager.getInstance().execute2(builder.build());
    }

    /**
     * False whenever no welfare result has been cached.
     */
    public static boolean isNewUser() {
        return welfareData != null && welfareData.isNewUser();
    }


    public static void openAfterLogin(Activity context) {

        // Routing works as follows. A missing account or user opens the preference chooser, as
        // does a null category set or one in which all four arrays are empty. Otherwise the home
        // screen opens; for example, empty female but male ["x"] goes home.
        if (AppHelper.getAccount() != null && AppHelper.getAccount().getUser() != null) {

            NewUserAttribute newUserAttribute;
            LikeCate likeCate = AppHelper.getAccount().getUser().getLikeCate();
            if (likeCate == null) {
                context.startActivity(new Intent(context, NewUserChoosePreferenceActivity.class));
            } else {
                String[] female = likeCate.getFemale();
                String[] male = likeCate.getMale();
                String[] picture = likeCate.getPicture();
                String[] press = likeCate.getPress();


                if (female.length <= 0 && male.length <= 0 && picture.length <= 0 && press.length <= 0) {
                    context.startActivity(new Intent(context, NewUserChoosePreferenceActivity.class));
                } else {
                    // If a cached attribute object exists, it takes the account's categories and
                    // becomes the app-state attribute. If there is none, home still opens without
                    // it.
                    newUserAttribute = (NewUserAttribute) FileCacheUtils.readInternalObject("new_user_attribute");
                    if (newUserAttribute != null) {
                        newUserAttribute.setLikeCate(likeCate);
                        AppState.getInstance().setNewUserAttribute(newUserAttribute);
                    }
                    context.startActivity(new Intent(context, HomeActivity.class));
                }

            }
        } else {
            context.startActivity(new Intent(context, NewUserChoosePreferenceActivity.class));
        }
    }

    /**
     * @param activity       从哪个界面跳到福利社
     * @param requestCode    activity的返回code，为 -99 时不需要返回结果
     * @param isFromWelfare  为 true 时链接追加 auto=true
     * @param url
     * @param bookFrom       为 1 时 posCode=3，否则 posCode=70
     * @param bookListStatus
     */
    public static void openWelfarePage(Activity activity, int requestCode, boolean isFromWelfare, String url, int bookFrom, int bookListStatus) {
        // Returns silently for a null, finishing or destroyed activity, so no page opens.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // New users get the base URL exactly as stored, with neither auto nor posCode appended.
        // Only the other branch edits it.
        if (isNewUser()) {
            String redPackageUrl = AppConstants.redPackageUrl;
            AppInfoHolder.getInstance().getNetworkClient();
            if (redPackageUrl != null) {
                redPackageUrl.contains("posCode");
            }

            // A requestCode of -99 opens the page without waiting for a result. Any other value
            // uses startActivityForResult with that code.
            if (requestCode != -99) {
                activity.startActivityForResult(WebIntentFactory.createWebIntentWithPosition(activity, "福利社",
                        redPackageUrl, 0x20042, bookFrom, bookListStatus), requestCode);
            } else {
                activity.startActivity(WebIntentFactory.createWebIntentWithPosition(activity, "福利社",
                        redPackageUrl, 0x20042, bookFrom, bookListStatus));
            }
        } else {
            String redPackageUrl = AppConstants.redPackageUrl;

            if (isFromWelfare) {
                // Always appended with "&", which assumes the stored URL already has a query part.
                redPackageUrl = AppUtils.concatTwo(redPackageUrl, "&auto=true");
            }
            AppInfoHolder.getInstance().getNetworkClient();
            // posCode is added only when the URL does not already contain it. A URL that ends in
            // "?" or "&" gets the pair without a separator, and any other URL gets "&" first. For
            // example, "...?a=1" with bookFrom 1 becomes "...?a=1&posCode=3", and "...?" with
            // bookFrom 2 becomes "...?posCode=70".
            if (redPackageUrl != null && !redPackageUrl.contains("posCode")) {
                if (!(redPackageUrl.endsWith("?") || redPackageUrl.endsWith("&"))) {
                    if (!redPackageUrl.endsWith("&")) {
                        redPackageUrl = AppUtils.newBuilder(redPackageUrl)
                                .append(1 == bookFrom ? "&posCode=3" : "&posCode=70")
                                .toString();
                    }
                } else {
                    redPackageUrl = AppUtils.newBuilder(redPackageUrl)
                            .append(1 == bookFrom ? "posCode=3" : "posCode=70")
                            .toString();
                }
            }
            // Launches the same way as the new-user branch, using the edited URL.
            if (requestCode != -99) {
                activity.startActivityForResult(WebIntentFactory.createWebIntentWithPosition(activity, "福利社",
                        redPackageUrl, 0x20042, bookFrom, bookListStatus), requestCode);
            } else {
                activity.startActivity(WebIntentFactory.createWebIntentWithPosition(activity, "福利社",
                        redPackageUrl, 0x20042, bookFrom, bookListStatus));
            }
        }
    }
}
