package com.sollalix.zhuishushenqi.ui.recharge.pay;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.baseweb.H5ChargeEntry;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import java.util.HashMap;

/**
 * Requests of the unified pay: the products of a scene, the balance and the order of a payment.
 * Answers arrive on the main thread.
 */
public class ChargeRequests {

    /** The signed-in account's coin and voucher balance, read fresh. */
    public static void fetchBalance(HttpCallback<PayBalance> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppHelper.getTokenOrEmpty());
        params.put("t", String.valueOf(System.currentTimeMillis()));
        send(HttpRequestMethod.GET, ApiService.getApiHost() + "/user/account", params, PayBalance.class, callback);
    }

    /** The products on sale in a scene ("reader-pay", "reader-pop"...). */
    public static void fetchProducts(String token, String scene, String channel, ResultCallback callback) {
        fetchProducts(ApiService.getChargeApiHost(), token, scene, channel, callback);
    }

    /** The same, from the pay host given. */
    public static void fetchProductsByUrl(String payHost, String scene, String channel, ResultCallback callback) {
        fetchProducts(payHost, AppHelper.getTokenOrEmpty(), scene, channel, callback);
    }

    /** The read-aloud voices on sale. */
    public static void fetchChildChannelProducts(String token, ResultCallback callback) {
        fetchProducts(ApiService.getChargeApiHost(), token, "tts-voice", "", callback);
    }

    private static void fetchProducts(String host, String token, String scene, String channel,
            final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("scene", scene);
        params.put("channel", channel);
        params.put("platform", "android");
        send(HttpRequestMethod.GET, host + "/charge/v3/products", params, UnitePayProductsModel.class,
                new HttpCallback<UnitePayProductsModel>() {
                    @Override
                    public void onFailure(HttpError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(UnitePayProductsModel result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /** Creates the order of a payment; the answer's class is the pay channel's order. */
    static <T> void createOrder(H5ChargeEntry entry, String payVersion, Class<T> orderClass, HttpCallback<T> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppHelper.getTokenOrEmpty());
        params.put("productId", entry.getProductId());
        params.put("payType", entry.getPayType());
        params.put("payChannel", entry.getPayChannel());
        params.put("payPlatform", entry.getPayPlatform());
        params.put("scene", entry.getScene());
        params.put("payVersion", payVersion);
        if (entry.getChapterIndex() != null) {
            params.put("chapterIndex", String.valueOf(entry.getChapterIndex()));
        }
        send(HttpRequestMethod.POST, ApiService.getChargeApiHost() + "/charge/v3/order", params, orderClass, callback);
    }

    private static void send(HttpRequestMethod method, String url, HashMap<String, String> params, Class<?> type,
            HttpCallback<?> callback) {
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(method);
        builder.setUrl(url);
        builder.setParams(params);
        builder.setResponseClass(type);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setCallback(callback);
        HttpManager.getInstance().execute2(builder.build());
    }
}
