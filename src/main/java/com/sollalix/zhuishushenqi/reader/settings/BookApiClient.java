/*
 * Sends the reader's book requests: chapter keys, tables of contents, chapter text, book info,
 * post counts, error reports and chapter purchases. Each method picks a host (the API host from
 * ApiService, or the current host from DistributeBookRelativeHostManager for the crypto paths),
 * formats a URL, and fills a RequestBuilder with URL, optional third-token header, thread and
 * callback before handing it to CommunityHelper. Callers reach it through the lazily created
 * singleton. buyChapter reads the shared bookInfo field, and autoBuyChapter chooses between
 * buyChapter and loadChapterKey depending on ReaderManager state.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody.HttpUiThread;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody.RequestBuilder;
import com.sollalix.zhuishushenqi.model.AdvertBuyKeyBean;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.MixTocRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.talvavan.analysis.sensors.model.SensorsPayExtDataBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds and sends the reader's book requests. Each request is passed to CommunityHelper once its URL, headers
 * and callback are set.
 */
public class BookApiClient {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BookApiClient instance;
    /**
     * Set by callers before a purchase; when non-null, buyChapter adds its extData to the purchase
     * parameters, and when null that parameter is left out.
     */
    public BookInfoDecorator bookInfo = null;

    private BookApiClient() {
    }

    public static BookApiClient getInstance() {
        if (instance == null) {
            instance = new BookApiClient();
        }
        return instance;
    }

    public void loadChapterKey(String orderType, String bookId, int chapterOrder, String leftOrders, String token, HttpCallback httpCallback) {
        // The placeholders fill in order: bookId, chapterOrder, token, orderType, leftOrders;
        // version, appName and productLine are fixed in the query.
        String url = AppUtils.appendFormatted(
                "/book/crypto/%s/chapters/%s/key?token=%s&orderType=%s&version=v2&appName=shiyuan&productLine=1001&leftOrders=%s",
                new Object[]{bookId, chapterOrder, token, orderType, leftOrders},
                new StringBuilder().append(DistributeBookRelativeHostManager.getCurrentHost()));

        HashMap<String, String> hashMap = new HashMap<>();
        // The crypto endpoints on the distribute host get the ZsApiClient token in this header;
        // API-host requests in this class do not.
        hashMap.put("third-token", ZsApiClient.getToken());
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setHeaders(hashMap);
        requestBuilder.setUiThread(HttpUiThread.ISBACKGROUND);
        requestBuilder.setCallback(httpCallback);
        CommunityHelper.sendGet(requestBuilder);
    }

    /**
     * Three URLs are possible: /atoc or /ctoc summary on the API host when either TOC flag is set,
     * otherwise the crypto /btoc path on the distribute host.
     */
    public void loadTocSummary(String bookId, boolean useTocApi, boolean tocApiFallback, HttpCallback httpCallback) {
        String host = ApiService.getApiHost();
        // The "support_city" preference, false when unset, picks /atoc over /ctoc.
        boolean supportCity = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(), "support_city", false);
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUiThread(HttpUiThread.ISBACKGROUND);
        requestBuilder.setCallback(httpCallback);
        // Example: useTocApi=false, tocApiFallback=true, support_city=true gives apiHost +
        // "/atoc?view=summary&platform=android&book=" + bookId with no extra header.
        if (useTocApi || tocApiFallback) {
            String url;
            if (supportCity) {
                StringBuilder builder = AppUtils.newBuilder(host);
                url = AppUtils.appendFormatted("/atoc?view=summary&platform=android&book=%s", new Object[]{bookId}, builder);
            } else {
                StringBuilder builder = AppUtils.newBuilder(host);
                url = AppUtils.appendFormatted("/ctoc?view=summary&platform=android&book=%s", new Object[]{bookId}, builder);
            }
            requestBuilder.setUrl(url);
        } else {
            String url = AppUtils.appendFormatted("/btoc/crypto?view=summary&platform=android&book=%s",
                    new Object[]{bookId}, new StringBuilder().append(DistributeBookRelativeHostManager.getCurrentHost()));

            if (AppHelper.hasAccount()) {
                // The URL already has a query, so the token is appended with "&"; signed-out
                // readers send none.
                StringBuilder newBuilderTwo = AppUtils.newBuilderTwo(url, "&token=");
                newBuilderTwo.append(AppHelper.getTokenOrEmpty());
                url = newBuilderTwo.toString();
            }

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("third-token", ZsApiClient.getToken());
            requestBuilder.setUrl(url);
            // Only this crypto branch sets headers; the TOC API branch sends none.
            requestBuilder.setHeaders(hashMap);
        }
        CommunityHelper.sendGet(requestBuilder);
    }

    /**
     * chapterLink is placed after "/chapter2/" as given. The host comes from the caller, not from
     * ApiService. A signed-in reader sends its token: a paid chapter's text comes only for the account that bought it.
     */
    public void loadChapter(String host, String chapterLink, HttpUiThread httpUiThread, HttpCallback httpCallback) {
        String format = String.format("/chapter2/%s", new Object[]{chapterLink});
        if (AppHelper.hasAccount()) {
            format = format + "?token=" + AppHelper.getTokenOrEmpty();
        }
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(AppUtils.concatTwo(host, format));
        requestBuilder.setUiThread(httpUiThread);
        requestBuilder.setCallback(httpCallback);
        CommunityHelper.sendGet(requestBuilder);
    }

    public void loadPostCount(String bookId, HttpCallback httpCallback) {
        // createRequestBody wraps the formatted URL in a RequestBuilder, so only thread and
        // callback remain to set.
        RequestBuilder createRequestBody = AppUtils.createRequestBody(AppUtils.appendFormatted(
                "/post/post-count-by-book?bookId=%s", new Object[]{bookId}, new StringBuilder().append(ApiService.getApiHost())));

        createRequestBody.setUiThread(HttpUiThread.ISBACKGROUND);
        createRequestBody.setCallback(httpCallback);
        CommunityHelper.sendGet(createRequestBody);
    }

    public void loadBookInfo(String bookId, HttpCallback<BookInfo> httpCallback) {
        String url = AppUtils.appendFormatted("/book/crypto/%s",
                new Object[]{bookId}, new StringBuilder().append(DistributeBookRelativeHostManager.getCurrentHost()));

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("third-token", ZsApiClient.getToken());
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setHeaders(hashMap);
        // Unlike the other loaders here, the callback runs on the main thread, so its body can
        // touch views directly.
        requestBuilder.setUiThread(HttpUiThread.MAINTHREAD);
        requestBuilder.setCallback(httpCallback);
        CommunityHelper.sendGet(requestBuilder);
    }

    public void loadChapterList(String bookId, String tocId, boolean useTocApi, boolean tocApiFallback, boolean mixToc, HttpUiThread httpUiThread, final HttpCallback<Toc> httpCallback) {
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUiThread(httpUiThread);
        String host = ApiService.getApiHost();
        boolean supportCity = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(), "support_city", false);
        // Example: tocApiFallback=true, support_city=false, mixToc=false gives apiHost + "/ctoc/"
        // + tocId + "?view=chapters&platform=android"; with mixToc=true it becomes "/mix-ctoc/" +
        // tocId, without view or platform.
        if (useTocApi || tocApiFallback) {
            String url;
            if (supportCity) {
                StringBuilder builder = AppUtils.newBuilder(host);
                url = AppUtils.appendFormatted(
                        mixToc ? "/mix-atoc/%s" : "/atoc/%s?view=chapters&platform=android",
                        new Object[]{tocId}, builder);
            } else {
                StringBuilder builder = AppUtils.newBuilder(host);
                url = AppUtils.appendFormatted(
                        mixToc ? "/mix-ctoc/%s" : "/ctoc/%s?view=chapters&platform=android",
                        new Object[]{tocId}, builder);
            }
            requestBuilder.setUrl(url);
        }

        // Assigned only in the dtoc branch below.
        String cryptoUrl;
        // Without the TOC API, mixToc requests go to /mix-btoc on the API host without the
        // third-token header. Other requests use the crypto dtoc path with that header.
        if (useTocApi || tocApiFallback) {
            // The TOC API URL set above is kept.
        } else if (mixToc) {
            requestBuilder.setUrl(AppUtils.newBuilder(host).append(String.format("/mix-btoc/%s", tocId)).toString());
        } else {
            if (AppHelper.hasAccount()) {
                // The path already has a query, so the token joins with "&"; this gives the same
                // URL as the signed-out branch plus the token.
                cryptoUrl = DistributeBookRelativeHostManager.getCurrentHost() + String.format("/dtoc/crypto/%s/%s?view=chapters&platform=android", bookId, tocId) + "&token=" + AppHelper.getTokenOrEmpty();
            } else {
                cryptoUrl = AppUtils.appendFormatted("/dtoc/crypto/%s/%s?view=chapters&platform=android",
                        new Object[]{bookId, tocId}, new StringBuilder().append(DistributeBookRelativeHostManager.getCurrentHost()));
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("third-token", ZsApiClient.getToken());
            requestBuilder.setUrl(cryptoUrl);
            requestBuilder.setHeaders(hashMap);
        }

        // A mix TOC comes back as MixTocRoot, so the caller's Toc callback is wrapped to unwrap
        // it; a null root or a null inner toc turns into a failure with code "999".
        if (mixToc) {
            requestBuilder.setCallback(new HttpCallback<MixTocRoot>() {
                @Override
                public void onSuccess(MixTocRoot mixTocRoot) {
                    if (mixTocRoot == null || mixTocRoot.getMixToc() == null) {
                        if (httpCallback != null) {
                            httpCallback.onFailure(new HttpError("999", "toc \u4e3a\u7a7a"));
                        }
                    } else {
                        Toc mixToc = mixTocRoot.getMixToc();
                        // The toc is stored in ApiClient before the caller's onSuccess runs, so
                        // the caller already sees it there.
                        ApiClient.getInstance().setToc(mixToc);
                        if (httpCallback != null) {
                            httpCallback.onSuccess(mixToc);
                        }
                    }
                }

                @Override
                public void onFailure(HttpError httpError) {
                    if (httpCallback != null) {
                        httpCallback.onFailure(httpError);
                    }
                }
            });
            CommunityHelper.sendGet(requestBuilder);
            // Returning here keeps the wrapper; otherwise the next line would replace it with the
            // raw callback.
            return;
        }
        requestBuilder.setCallback(httpCallback);
        CommunityHelper.sendGet(requestBuilder);
    }

    /**
     * POSTs the given map as form parameters to the book's error endpoint on the API host, with no
     * header and no thread set.
     */
    public void reportError(Map<String, String> map, String bookId, HttpCallback httpCallback) {
        String url = AppUtils.appendFormatted(
                "/v2/book/%s/error", new Object[]{bookId}, new StringBuilder().append(ApiService.getApiHost()));

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setParams(map);
        requestBuilder.setCallback(httpCallback);

        CommunityHelper.sendPost(requestBuilder);
    }

    /**
     * POSTs a chapter purchase to a fixed auth base plus /purchase/crypto/v2/buy with the
     * third-token header.
     */
    public void buyChapter(String token, String bookId, int chapterOrder, int buyType, HttpCallback httpCallback) {
        StringBuilder builder = new StringBuilder();
        String authHost = ApiService.authHost;
        String url = AppUtils.appendTwoStrings(builder, "https://auth.bookapp.example", "/purchase/crypto/v2/buy");
        HashMap params = AppUtils.newMapTwoPairs("bookId", bookId, "isIos", "false");
        // Only the order number is sent, as a string, e.g. chapterOrder 12 becomes "12".
        params.put("order", "" + chapterOrder);
        params.put("contentType", "txt");
        params.put("token", token);
        params.put("platform", "android");
        params.put("productLine", "1001");
        params.put("deliveryChannel", ChannelHelper.getDeliveryChannel());
        params.put("channelId", ChannelHelper.getChannelId());
        AppInfoHolder.getInstance().getContext();
        params.put("appVersion", AppHelper.getVersionName());
        // buyType 1 marks the purchase as automatic; any other value leaves "type" out.
        if (buyType == 1) {
            params.put("type", "auto");
        }
        BookInfoDecorator decorator = bookInfo;
        if (decorator != null) {
            params.put("extData", SensorsPayExtDataBean.getExtData(decorator));
        }
        // "rm" is "1" while reward mode is on, otherwise "0".
        params.put("rm", ReaderHelper.isRewardModeEnabled() ? "1" : "0");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("third-token", ZsApiClient.getToken());
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setHeaders(hashMap);
        requestBuilder.setParams(params);
        requestBuilder.setCallback(httpCallback);
        CommunityHelper.sendPost(requestBuilder);
    }

    /**
     * Acts only on VIP chapters: with auto-buy enabled it buys the chapter with buyType 1,
     * otherwise it requests the chapter key with empty orderType and leftOrders; both requests
     * ignore their results.
     */
    public void autoBuyChapter(String bookId, int targetChapter) {
        try {
            // An exception here, such as a null chapter for this order, falls to the catch below
            // and is only printed.
            if (!ReaderManager.getInstance().getChapter(targetChapter).isVip()) {
                return;
            }
            if (ReaderManager.getInstance().isAutoBuyEnabled()) {
                buyChapter(AppHelper.getTokenOrEmpty(), bookId, targetChapter, 1, new HttpCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                    }

                    @Override
                    public void onFailure(HttpError httpError) {
                    }
                });
            } else {
                getInstance().loadChapterKey("", bookId, targetChapter, "", AppHelper.getTokenOrEmpty(), new HttpCallback<AdvertBuyKeyBean>() {
                    @Override
                    public void onSuccess(AdvertBuyKeyBean advertBuyKeyBean) {
                    }

                    @Override
                    public void onFailure(HttpError httpError) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
