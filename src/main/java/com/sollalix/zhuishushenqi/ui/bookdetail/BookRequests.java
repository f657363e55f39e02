/*
 * Static entry points for the network requests a book-detail screen makes. Most of them fill an
 * HttpRequestBody.RequestBuilder with URL, response class, main-thread delivery, GET method,
 * callback and parameters or headers, then pass the built body to HttpManager.execute2. The
 * first-chapter request uses an Rx API call instead, and editor comments use an enqueued call.
 * Each request method wraps the caller's DataCallback in a small adapter that casts or parses the
 * result before forwarding it. canRequestNow is a separate throttle whose single static timestamp
 * is shared by all callers.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.text.TextUtils;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.apimanager.CriticUserApiManager;
import com.android.zhuishushenqi.apimanager.NodeApiClient;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.httpcore.api.book.NodeBookApis;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPostCountResponseBean;
import com.sollalix.zhuishushenqi.model.BookRankResponseBean;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.PurchaseBookPriceInfo;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.model.starcircle.BookEditorCommentsResult;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.bookapi.DataCallback;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.mineno.encrypt.sdk.ZsApiClient;

import java.util.HashMap;
import java.util.List;

public class BookRequests {
    /**
     * Starts at 0, so the first canRequestNow call in a process always passes.
     */
    private static long lastCallTime;      // 本地记录上次请求时间

    /**
     * Every call overwrites the timestamp, including calls that are rejected. Calls at t, t+1000,
     * t+2000 and t+3600 ms therefore return true, false, false, true, because only the last gap
     * (1600 ms) reaches 1500.
     */
    public static boolean canRequestNow() {
        long currentTimeMillis = System.currentTimeMillis();
        final boolean ret = currentTimeMillis - lastCallTime >= 1500;
        lastCallTime = currentTimeMillis;
        return ret;
    }

    /**
     * 通过作者搜索书籍
     */
    public static void searchByAuthor(String author, DataCallback<SearchResultRoot> callback) {
        HashMap param = new HashMap<>();
        param.put("author", author);
        // The start offset is fixed at "0", so results are always requested from the beginning.
        param.put("start", "0");
        param.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        SearchRequester.getInstance().searchByAuthor(param, new SearchResultCallback(callback));
    }

    public static void loadFirstChapter(String bookId, DataCallback<ChapterRoot> callback) {
        // In teenager mode this returns before any request, so the callback receives neither
        // success nor failure.
        if (TeenagerModeManager.isTeenagerModeOn()) {
            return;
        }
        NodeBookApis api = NodeApiClient.getInstance().getApi();
        String token = ZsApiClient.getToken();

        UserHelper instance = UserHelper.getInstance();
        // Sends both the ZsApiClient token and the logged-in user's token with the book id.
        api.getBookFirstChapterContent(token, bookId, instance.getToken(), true, "com.android.sys.ctscom.kyy.mlxx")
                .compose(RxTransformers.applySchedulers())
                .safeSubscribe(new ChapterSubscriber(callback));
    }

    /**
     * 请求书籍详情
     */
    public static void loadBookInfo(String bookId, DataCallback<BookInfo> callback) {
        // Book info goes through BookInfoApiService.getBookInfo rather than a builder in this
        // class; its BookInfoCallback changes the host choice on failure.
        BookInfoApiService.getInstance().getBookInfo(bookId, HttpRequestBody.HttpUiThread.MAINTHREAD,
                new BookInfoCallback(callback));
    }

    /**
     * 获取书籍帖子统计
     */
    public static void loadPostCount(String bookId, String range, DataCallback<BookPostCountResponseBean> callback) {
        BookInfoApiService.getInstance();
        PostCountCallback postCountCallback = new PostCountCallback(callback);
        HashMap params = new HashMap<>();
        params.put("range", range);
        StringBuilder builder = new StringBuilder();
        builder.append("http://community.bookapp.example");
        // The bookId is formatted into the path, so "123" gives /forum/book/123/statistic; range
        // travels separately through setParams.
        builder.append(String.format("/forum/book/%s/statistic", bookId));
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        requestBuilder.setUrl(builder.toString());
        requestBuilder.setResponseClass(BookPostCountResponseBean.class);
        requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        requestBuilder.setMethod(HttpRequestMethod.GET);
        requestBuilder.setCallback(postCountCallback);
        requestBuilder.setParams(params);
        HttpRequestBody body = requestBuilder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * 获取书籍排行
     */
    public static void loadBookRank(String bookId, DataCallback<BookRankResponseBean> callback) {
        // Same teenager-mode rule as loadFirstChapter: nothing is sent and the callback is never
        // invoked.
        if (TeenagerModeManager.isTeenagerModeOn()) {
            return;
        }
        BookInfoApiService.getInstance();
        BookRankCallback rankCallback = new BookRankCallback(callback);
        HashMap params = new HashMap<>();
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        // The account token and userid are optional, and each is added only when present. An
        // anonymous request carries only packageName, book and type.
        if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
            params.put("token", AppHelper.getAccount().getToken());
        }
        params.put("book", bookId);
        params.put("type", "main_free");
        String userId = UserHelper.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        // The rank URL follows ApiService.getApiHost(), while post count and price are built on
        // fixed hosts written here.
        requestBuilder.setUrl(ApiService.getApiHost() + "/category/rankbook");
        requestBuilder.setResponseClass(BookRankResponseBean.class);
        requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        requestBuilder.setMethod(HttpRequestMethod.GET);
        requestBuilder.setCallback(rankCallback);
        requestBuilder.setParams(params);
        HttpRequestBody body = requestBuilder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * 请求章节目录
     */
    public static void loadTableOfContents(String bookId, boolean autosource, boolean canReplace, DataCallback<List<TocSummary>> callback) {
        BookInfoApiService.getInstance();
        HttpRequestBody.HttpUiThread thread = HttpRequestBody.HttpUiThread.MAINTHREAD;
        TocSummaryCallback tocCallback = new TocSummaryCallback(callback);
        boolean supportCity = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(),
                "support_city", false);
        // Equivalent to autosource || canReplace; for example, autosource=false with
        // canReplace=true still takes the summary branch.
        boolean useSummaryToc = autosource ? true : canReplace;
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        // The response is requested as a raw String because TocSummaryCallback parses the JSON
        // list itself.
        requestBuilder.setResponseClass(String.class);
        requestBuilder.setUiThread(thread);
        requestBuilder.setMethod(HttpRequestMethod.GET);
        requestBuilder.setCallback(tocCallback);
        if (useSummaryToc) {
            String url;
            // The support_city preference, false by default, chooses the atoc path over ctoc. Both
            // paths sit on the toc host and send no token or extra headers.
            if (supportCity) {
                url = ApiService.getTocHost() + String.format("/atoc?view=summary&platform=android&book=%s", bookId);
            } else {
                url = ApiService.getTocHost() + String.format("/ctoc?view=summary&platform=android&book=%s", bookId);
            }
            requestBuilder.setUrl(url);
        } else {
            // The crypto toc uses whichever host DistributeBookRelativeHostManager currently
            // holds. A failed book-info request may change that host through BookInfoCallback.
            String url = DistributeBookRelativeHostManager.getCurrentHost()
                    + String.format("/btoc/crypto?view=summary&platform=android&book=%s", bookId);
            // The user token is appended to the query only when AppHelper.hasAccount() is true.
            // The ZsApiClient token always goes in the third-token header below.
            String fullUrl = AppHelper.hasAccount() ? url + "&token=" + AppHelper.getToken() : url;
            HashMap<String, String> headers = new HashMap<>();
            headers.put("third-token", ZsApiClient.getToken());
            requestBuilder.setUrl(fullUrl);
            requestBuilder.setHeaders(headers);
        }
        HttpManager.getInstance().execute2(requestBuilder.build());
    }

    /**
     * 请求编辑推荐
     */
    public static void loadEditorComments(String bookId, DataCallback<BookEditorCommentsResult> callback) {
        // The second argument is fixed at 1. EditorCommentsCallback receives the result through
        // the ResponseCallback hooks.
        CriticUserApiManager.getInstance().getApi().getBookEditorComments(bookId, 1)
                .enqueue(new EditorCommentsCallback(callback));
    }

    /**
     * 请求购买价格
     */
    public static void loadPurchasePrice(String bookId, DataCallback<PurchaseBookPriceInfo> callback) {
        BookInfoApiService.getInstance();
        HttpRequestBody.HttpUiThread thread = HttpRequestBody.HttpUiThread.MAINTHREAD;
        PurchasePriceCallback priceCallback = new PurchasePriceCallback(callback);
        HashMap params = new HashMap<>();
        params.put("platform", "android");
        params.put("book", bookId);
        HashMap<String, String> headers = new HashMap<>();
        // Like the crypto toc request, the price request carries the ZsApiClient token in a
        // third-token header; platform and book go as parameters.
        headers.put("third-token", ZsApiClient.getToken());
        StringBuilder builder = new StringBuilder();
        builder.append("https://auth.bookapp.example");
        builder.append("/purchase/book/price");
        String url = builder.toString();
        HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
        requestBuilder.setUrl(url);
        requestBuilder.setResponseClass(PurchaseBookPriceInfo.class);
        requestBuilder.setUiThread(thread);
        requestBuilder.setHeaders(headers);
        requestBuilder.setMethod(HttpRequestMethod.GET);
        requestBuilder.setCallback(priceCallback);
        requestBuilder.setParams(params);
        HttpRequestBody body = requestBuilder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * A null BookInfo counts as banned, so callers treat missing data the same as a banned book.
     */
    public static boolean isBookBanned(BookInfo bookInfo) {
        if (bookInfo == null) {
            return true;
        }
        return bookInfo.isBanned();
    }

}
