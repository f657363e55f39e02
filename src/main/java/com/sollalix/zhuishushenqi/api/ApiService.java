package com.sollalix.zhuishushenqi.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.PostDetail;
import com.sollalix.zhuishushenqi.model.PostDetailComment;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookListRoot;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.ClearResult;
import com.sollalix.zhuishushenqi.model.ComplianceResult;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.FollowersResult;
import com.sollalix.zhuishushenqi.model.FollowingsResult;
import com.sollalix.zhuishushenqi.model.IntroGameResult;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.model.MixTocRoot;
import com.sollalix.zhuishushenqi.model.NewBookHelpFirstBean;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.model.BookHelpSummaryRoot;
import com.sollalix.zhuishushenqi.model.BookReviewRoot;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.model.QQPayOrder;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.ReviewHistory;
import com.sollalix.zhuishushenqi.model.RewardProductRoot;
import com.sollalix.zhuishushenqi.model.RewardRecordRoot;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.SentVoucherRoot;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.model.ShortCommentLike;
import com.sollalix.zhuishushenqi.model.SplashRoot;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.Topic;
import com.sollalix.zhuishushenqi.model.TopicCount;
import com.sollalix.zhuishushenqi.model.TopicEntrty;
import com.sollalix.zhuishushenqi.model.TopicSummary;
import com.sollalix.zhuishushenqi.model.TweetsResult;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.UpdateMessage;
import com.sollalix.zhuishushenqi.model.UserAdminRoot;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.UserInfoResult;
import com.sollalix.zhuishushenqi.model.UserTask;
import com.sollalix.zhuishushenqi.model.UserVipBean;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.model.VipPlan;
import com.sollalix.zhuishushenqi.model.WXPayOrder;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;
import com.sollalix.zhuishushenqi.model.bookhelp.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.bookhelp.AttentionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.HotCommentAnswer;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.bookhelp.PostQuestionResult;
import com.sollalix.zhuishushenqi.model.bookhelp.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionTag;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.model.feed.FeedListResult;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRoot;
import com.sollalix.zhuishushenqi.report.builder.ReportTarget;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.v.ResultCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's blocking API: each method sends one request through the {@link ApiClientFactory}'s
 * client and returns the parsed answer, or throws IOException when the request fails. The static
 * members name the hosts; every host the app calls is switched to this machine by the one setting
 * read in {@link #getBackend()}.
 */
public class ApiService {

    /** System property (or environment variable ZSSQ_BACKEND) that points every host at one backend. */
    public static final String BACKEND_PROPERTY = "zssq.backend";

    public static String IMG_BASE_URL;
    public static String RESOURCE_BASE_URL;
    public static String COMMUNITY_HOST;
    public static String authHost;
    public static String apiSourceId;

    private static String apiHost;
    private static String bookApiHost;

    private static final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    private final ApiClientFactory clientFactory;

    static {
        initialize();
    }

    public ApiService(ApiClientFactory clientFactory) {
        this.clientFactory = clientFactory;
    }

    /**
     * The backend every host points at, from the system property {@value #BACKEND_PROPERTY} or the
     * environment variable ZSSQ_BACKEND, without a trailing slash; null when neither is set, and
     * the hosts keep their own names.
     */
    public static String getBackend() {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.trim().isEmpty()) {
            backend = System.getenv("ZSSQ_BACKEND");
        }
        if (backend == null || backend.trim().isEmpty()) {
            return null;
        }
        backend = backend.trim();
        while (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend;
    }

    /** The backend when one is set, else the given host. */
    static String host(String defaultHost) {
        String backend = getBackend();
        return backend != null ? backend : defaultHost;
    }

    /**
     * The given absolute http(s) URL with its scheme, host and port replaced by the backend's when
     * one is set; other URLs are returned unchanged.
     */
    public static String toBackend(String url) {
        String backend = getBackend();
        if (backend == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        int hostStart = url.indexOf("//") + 2;
        int pathStart = url.indexOf('/', hostStart);
        int queryStart = url.indexOf('?', hostStart);
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        return pathStart < 0 ? backend : backend + url.substring(pathStart);
    }

    public static synchronized void initialize() {
        IMG_BASE_URL = host("https://statics.example/agent");
        RESOURCE_BASE_URL = host("https://statics.example");
        COMMUNITY_HOST = host("https://community.novelapp.example");
        authHost = host("https://auth.reader.example");
        apiHost = null;
        bookApiHost = null;
        apiSourceId = "android";
    }

    /** Recomputes every host, e.g. after the debug settings changed. */
    public static void reset() {
        initialize();
    }

    /** The online params replaced the API host list. */
    public static void refreshRemoteUrls() {
        apiHost = null;
    }

    public static void onRootUrlChanged() {
        apiHost = null;
    }

    public static void onBookRootUrlChanged() {
        bookApiHost = null;
    }

    public static String getApiHost() {
        if (apiHost == null) {
            apiHost = ApiHostManager.getRootUrl();
        }
        return apiHost;
    }

    public static String getBookApiHost() {
        if (bookApiHost == null) {
            bookApiHost = BookRootUrlManager.getRootUrl();
        }
        return bookApiHost;
    }

    public static String getTocHost() {
        return getBookApiHost();
    }

    public static String getUserApiBaseUrl() {
        return getApiHost();
    }

    public static String getChargeApiHost() {
        return host("https://pay.reader.example");
    }

    public static String getActivityApiHost() {
        return host("https://activityapi.example");
    }

    public static String getTaskHost() {
        return host("https://goldcoin.reader.example");
    }

    public static String getBookRecommendHost() {
        return getBookApiHost();
    }

    public static String getAnalysisHost() {
        return host("https://analytics.example");
    }

    public static String getAdHost() {
        return host("https://promote.bookapp.example");
    }

    // ---- transport ----

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    private static String[] params(Object... nameValues) {
        String[] out = new String[nameValues.length];
        for (int i = 0; i < nameValues.length; i++) {
            out[i] = nameValues[i] == null ? null : String.valueOf(nameValues[i]);
        }
        return out;
    }

    private <T> T get(String url, Type type, ReportTarget[] targets, Object... query) throws IOException {
        return clientFactory.execute("GET", url, params(query), type, targets);
    }

    private <T> T get(String url, Type type, Object... query) throws IOException {
        return clientFactory.execute("GET", url, params(query), type, null);
    }

    private <T> T post(String url, Type type, Object... form) throws IOException {
        return clientFactory.execute("POST", url, params(form), type, null);
    }

    private <T> T delete(String url, Type type, Object... query) throws IOException {
        return clientFactory.execute("DELETE", url, params(query), type, null);
    }

    private <T> void async(final Callable<T> call, final ResultCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = call.call();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private interface Callable<T> {
        T call() throws IOException;
    }

    // ---- app and user ----

    /** Null when the request fails: its caller then keeps the params it stored before. */
    public HashMap<String, Object> getOnlineParams() {
        try {
            return get(getApiHost() + "/config/umeng/onlineParam",
                    new TypeToken<HashMap<String, Object>>() {}.getType());
        } catch (IOException e) {
            return null;
        }
    }

    public HashMap<String, Object> getIpInfo() throws IOException {
        return get(getApiHost() + "/ip/info", new TypeToken<HashMap<String, Object>>() {}.getType());
    }

    public SplashRoot getSplashes() throws IOException {
        return get(getApiHost() + "/splashes/android", SplashRoot.class);
    }

    public UpdateMessage checkUpdate(String versionCode, String channel) throws IOException {
        return get(getApiHost() + "/app/check/update", UpdateMessage.class, "version", versionCode, "channel", channel);
    }

    public void request(HttpCallback callback) {
        HttpManager.getInstance().get(getApiHost() + "/app/compliance", null, ComplianceResult.class, callback);
    }

    public IntroGameResult getIntroGameInfo() throws IOException {
        return get(getApiHost() + "/game/intro", IntroGameResult.class);
    }

    public UserInfo getUserInfo(String token) throws IOException {
        return get(getApiHost() + "/user/detail-info", UserInfo.class, "token", token);
    }

    public UserInfoResult getSomeoneInfo(String userId) throws IOException {
        return get(getApiHost() + "/user/info/" + userId, UserInfoResult.class);
    }

    public UserAttribute getUserAttribute(String token, String userId) throws IOException {
        return get(getApiHost() + "/user/attribute", UserAttribute.class, "token", token, "userId", userId);
    }

    public UserAdminRoot getUserAdminRoot(String token) throws IOException {
        return get(getApiHost() + "/user/admin", UserAdminRoot.class, "token", token);
    }

    public UserVipInfo getUserVipInfo(String token) throws IOException {
        return get(getApiHost() + "/user/account/vip", UserVipInfo.class, "token", token);
    }

    public UserVipBean getUserVip(String token) throws IOException {
        return get(getApiHost() + "/user/vipInfo", UserVipBean.class, "token", token);
    }

    public VipPlan getVipPlan() throws IOException {
        return get(getApiHost() + "/charge/monthly/product", VipPlan.class);
    }

    public UserTask getUserTask(String token, String taskType, String extra) throws IOException {
        return get(getApiHost() + "/user/task", UserTask.class, "token", token, "type", taskType, "extra", extra);
    }

    public void logout(String token) throws IOException {
        post(getApiHost() + "/user/logout", ResultStatus.class, "token", token);
    }

    public ClearResult clearDeviceId(String token) throws IOException {
        return delete(getApiHost() + "/user/register-info", ClearResult.class, "token", token);
    }

    public void bindAccount(final String platform, final String accessToken, final String openId, final String token,
            ResultCallback callback) {
        async(new Callable<BindPhoneResultEntrty>() {
            @Override
            public BindPhoneResultEntrty call() throws IOException {
                return post(getApiHost() + "/user/loginBind", BindPhoneResultEntrty.class, "platform_code", platform,
                        "platform_token", accessToken, "platform_uid", openId, "token", token);
            }
        }, callback);
    }

    public NewUserRewardStatus getNewUserRewardStatus(String token) throws IOException {
        return get(getApiHost() + "/user/newUserSecondGift/status", NewUserRewardStatus.class, "token", token);
    }

    public NewUserSendVourBean sendNewUserVoucher(String token, String group) throws IOException {
        return post(getApiHost() + "/user/newUserSecondGift", NewUserSendVourBean.class, "token", token, "group", group);
    }

    public SentVoucherRoot sendVoucher(String source, String version, String token) throws IOException {
        return post(getApiHost() + "/user/app-update/voucher", SentVoucherRoot.class, "source", source, "version", version,
                "token", token);
    }

    public void postRecommendInfo(String recommended, String op) throws IOException {
        post(getApiHost() + "/user/recommend-info", ResultStatus.class, "recommended", recommended, "op", op);
    }

    public UpReadRecord uploadReadRecord(String token, String json) throws IOException {
        return post(getApiHost() + "/v3/user/bookRecord", UpReadRecord.class, "token", token, "records", json);
    }

    /** The signed-in user's tweets, older than {@code last} when it is given. */
    public TweetsResult getUserTweets(String last) throws IOException {
        return get(getApiHost() + "/user/twitter/mine", TweetsResult.class, "token", AppHelper.getTokenOrEmpty(),
                "last", last);
    }

    public ResultStatus retweet(String tweetId, String token) throws IOException {
        return post(getApiHost() + "/user/twitter/retweet/" + tweetId, ResultStatus.class, "token", token);
    }

    public DeleteResult deleteTweet(String tweetId, String token) throws IOException {
        return post(getApiHost() + "/user/twitter/delete/" + tweetId, DeleteResult.class, "token", token);
    }

    /** Arguments in the order FollowerListActivity's tasks hand them on: user id, page (from 1), page size. */
    public FollowersResult getFollowers(String userId, String page, String pageSize) throws IOException {
        return get(getApiHost() + "/user/followers/" + userId, FollowersResult.class, "token", AppHelper.getTokenOrEmpty(),
                "page", page, "pageSize", pageSize);
    }

    /** Arguments in the order FollowerListActivity's tasks hand them on: user id, page (from 1), page size. */
    public FollowingsResult getFollowings(String userId, String page, String pageSize) throws IOException {
        return get(getApiHost() + "/user/followings/" + userId, FollowingsResult.class, "token", AppHelper.getTokenOrEmpty(),
                "page", page, "pageSize", pageSize);
    }

    public AttentionResult addFollow(String token, String followeeId) throws IOException {
        return post(getApiHost() + "/user/follow", AttentionResult.class, "token", token, "followeeId", followeeId);
    }

    public AttentionResult removeFollow(String token, String followeeId) throws IOException {
        return post(getApiHost() + "/user/unfollow", AttentionResult.class, "token", token, "followeeId", followeeId);
    }

    // ---- pay ----

    public PayBalance getPayBalance(String token, boolean fresh) throws IOException {
        return get(getApiHost() + "/user/account", PayBalance.class, "token", token,
                "t", fresh ? String.valueOf(System.currentTimeMillis()) : null);
    }

    public ChargeTypes getChargeTypes(String token) throws IOException {
        return get(getApiHost() + "/charge/v2/product", ChargeTypes.class, "token", token);
    }

    public PayChargeRecord getChargeRecords(String token, int start, int limit) throws IOException {
        return get(getApiHost() + "/charge/order", PayChargeRecord.class, "token", token, "start", start, "limit", limit);
    }

    public PayConsumeRecord getPayConsumeRecord(String token, int start, int limit) throws IOException {
        return get(getApiHost() + "/purchase/consume", PayConsumeRecord.class, "token", token, "start", start,
                "limit", limit);
    }

    public PayVoucherRecord getPayVoucherRecord(String token, String type, int start, int limit) throws IOException {
        return get(getApiHost() + "/voucher", PayVoucherRecord.class, "token", token, "type", type, "start", start,
                "limit", limit);
    }

    public DeleteResult deleteOrder(String orderId, String token) throws IOException {
        return delete(getApiHost() + "/charge/order/" + orderId, DeleteResult.class, "token", token);
    }

    public AliPayOrder createAliPayOrder(String token, String planId) throws IOException {
        return post(getApiHost() + "/charge/alipay", AliPayOrder.class, "token", token, "productId", planId);
    }

    public QQPayOrder createQQPayOrder(String token, String planId) throws IOException {
        return post(getApiHost() + "/charge/qqpay", QQPayOrder.class, "token", token, "productId", planId);
    }

    public WXPayOrder getChargePayOrder(String token, String planId) throws IOException {
        return post(getApiHost() + "/charge/weixinpay", WXPayOrder.class, "token", token, "productId", planId);
    }

    public WXPayOrder getSignPayOrder(String day, String activityId, String token) throws IOException {
        return post(getApiHost() + "/charge/signIn/weixinpay", WXPayOrder.class, "day", day, "activityId", activityId,
                "token", token);
    }

    public BatchResponse getBatchLevels() throws IOException {
        return get(getApiHost() + "/purchase/batchConfig", BatchResponse.class);
    }

    public BatchPayResponse batchPayChapters(String token, String bookId, String startSeq, String count, String channel,
            ReportTarget[] targets) throws IOException {
        return clientFactory.execute("POST", getApiHost() + "/purchase/crypto/v2/batchBuy",
                params("token", token, "book", bookId, "startSeq", startSeq, "count", count, "channel", channel),
                BatchPayResponse.class, targets);
    }

    public BatchPayResponse batchPayWithExtra(String token, String bookId, String startSeq, String count, String channel,
            String extra) throws IOException {
        return post(getApiHost() + "/purchase/crypto/v2/batchBuy", BatchPayResponse.class, "token", token, "book", bookId,
                "startSeq", startSeq, "count", count, "channel", channel, "extra", extra);
    }

    public RewardProductRoot getRewardProducts() throws IOException {
        return get(getApiHost() + "/reward", RewardProductRoot.class);
    }

    public RewardRecordRoot getRewardRecords(String rewardId, String token, int start, int limit) throws IOException {
        return get(getApiHost() + "/reward/records", RewardRecordRoot.class, "id", rewardId, "token", token,
                "start", start, "limit", limit);
    }

    public Root sendReward(String targetId, String productId, String token, String type) throws IOException {
        return post(getApiHost() + "/reward/request", Root.class, "token", token, "productId", productId,
                "target", targetId, "type", type);
    }

    // ---- books, tocs, chapters ----

    public BookInfo getBookInfo(String bookId) throws IOException {
        return getBookInfo(bookId, null);
    }

    public BookInfo getBookInfo(String bookId, ReportTarget[] targets) throws IOException {
        return get(getBookApiHost() + "/book/" + bookId, BookInfo.class, targets, new Object[0]);
    }

    public BookListRoot getBookList(String gender, String type, String major, String minor, int start, int limit)
            throws IOException {
        return get(getApiHost() + "/book/by-categories", BookListRoot.class, "gender", gender, "type", type,
                "major", major, "minor", minor, "start", start, "limit", limit);
    }

    public Toc getToc(String tocId, boolean isLe, boolean isSs, long updated, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/btoc/" + tocId, Toc.class, targets, "view", "chapters", "le", isLe, "ss", isSs,
                "updated", updated);
    }

    public MixTocRoot getMixTocRoot(String bookId, boolean isLe, boolean isSs, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/mix-toc/" + bookId, MixTocRoot.class, targets, "le", isLe, "ss", isSs);
    }

    public ChapterRoot getChapter(String bookId, int order, String source, String sourceId, String link,
            ReportTarget[] targets) throws IOException {
        // the request encodes its URL itself (HttpRequest.get with encode), so the link goes in as it is
        return get(getTocHost() + "/chapter/" + emptyIfNull(link), ChapterRoot.class, targets,
                "book", bookId, "order", order, "source", source, "sourceId", sourceId, "token", AppHelper.getTokenOrEmpty());
    }

    public EsTocRoot getEsToc(String key, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/es/toc", EsTocRoot.class, targets, "key", key);
    }

    public ChapterRoot getEsChapter(String gid, String nid, int order, String curl, String ict, ReportTarget[] targets)
            throws IOException {
        return get(getTocHost() + "/es/chapter", ChapterRoot.class, targets, "gid", gid, "nid", nid, "order", order,
                "curl", curl, "ict", ict);
    }

    public LdTocRoot getLdToc(String key, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/ld/toc", LdTocRoot.class, targets, "key", key);
    }

    public String getLdTocText(String key) throws IOException {
        return get(getTocHost() + "/ld/toc", String.class, "key", key, "raw", "1");
    }

    public ChapterRoot getLdChapter(String key, int order, String tk, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/ld/chapter", ChapterRoot.class, targets, "key", key, "order", order, "tk", tk);
    }

    public SgTocRoot getSgToc(String key, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/sg/toc", SgTocRoot.class, targets, "key", key);
    }

    public ChapterRoot getSgChapter(String url, String md, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/sg/chapter", ChapterRoot.class, targets, "url", url, "md", md);
    }

    public SsTocRoot getSsTocPage(int page, int size, String key) throws IOException {
        return get(getTocHost() + "/ss/toc", SsTocRoot.class, "page", page, "size", size, "key", key);
    }

    public int getSsChapterCount(String key) throws IOException {
        Integer count = get(getTocHost() + "/ss/toc/count", Integer.class, "key", key);
        return count == null ? 0 : count;
    }

    public ChapterRoot getSsChapter(String key, int order, ReportTarget[] targets) throws IOException {
        return get(getTocHost() + "/ss/chapter", ChapterRoot.class, targets, "key", key, "order", order);
    }

    public List getMenuAds() throws IOException {
        return get(getAdHost() + "/advert", List.class, "position", "menu");
    }

    public MemeDataRoot getMemeList(int page, int size) throws IOException {
        return get(getApiHost() + "/meme/list", MemeDataRoot.class, "page", page, "size", size);
    }

    // ---- community: posts, reviews, short comments ----

    public Topic getBookTopics(String bookId, String sort, int start, int limit) throws IOException {
        return get(getApiHost() + "/post/by-book", Topic.class, "book", bookId, "sort", sort, "start", start, "limit", limit);
    }

    public TopicCount getTopicCount(String bookId) throws IOException {
        return get(getApiHost() + "/post/post-count-by-book", TopicCount.class, "book", bookId);
    }

    public TopicSummary getTopicSummary() throws IOException {
        return get(getApiHost() + "/post/total-count", TopicSummary.class);
    }

    public TopicEntrty getTopicEntry() throws IOException {
        return get(getApiHost() + "/post/topic-entry", TopicEntrty.class);
    }

    public Root agreePost(String postId, String token) throws IOException {
        return post(getApiHost() + "/post/" + postId + "/vote", Root.class, "token", token);
    }

    public Root likePost(String postId, String token) throws IOException {
        return post(getApiHost() + "/post/" + postId + "/like", Root.class, "token", token);
    }

    public ResultStatus likeReview(String reviewId, String token, String isHelpful) throws IOException {
        return post(getApiHost() + "/post/review/" + reviewId + "/helpful", ResultStatus.class, "token", token,
                "is_helpful", isHelpful);
    }

    public ShortComment getShortComments(String bookId, int start, String sort, int limit) throws IOException {
        return get(getApiHost() + "/post/short-review", ShortComment.class, "book", bookId, "start", start,
                "sortType", sort, "limit", limit);
    }

    public ShortCommentLike likeShortComment(String shortId, String token) throws IOException {
        return post(getApiHost() + "/post/short-review/" + shortId + "/like", ShortCommentLike.class, "token", token);
    }

    public ReEditShortComment getReEditShortComment(String bookId, String token) throws IOException {
        return get(getApiHost() + "/post/short-review/re-edit-info", ReEditShortComment.class, "book", bookId,
                "token", token);
    }

    public PostShort postBookRating(String bookId, String token, String rating) throws IOException {
        return post(getApiHost() + "/post/short-review", PostShort.class, "book", bookId, "token", token, "rating", rating);
    }

    public ReviewHistory getBookReviewHistory(String bookId, String token) throws IOException {
        return get(getApiHost() + "/post/review/one-by-book-user", ReviewHistory.class, "book", bookId, "token", token);
    }

    /** The signed-in user's own posts, newest first. */
    public FeedListResult getUserPosts(String token, int start, int limit) throws IOException {
        return get(getApiHost() + "/post/by-user", FeedListResult.class, "token", token, "start", start,
                "limit", limit);
    }

    public FeedListResult getCollectedPosts(String token, int start, int limit) throws IOException {
        return get(getApiHost() + "/user/collected-post", FeedListResult.class, "token", token, "start", start,
                "limit", limit);
    }

    public ResultStatus removeCollectedPost(String postId, String token) throws IOException {
        return post(getApiHost() + "/user/collected-post/remove", ResultStatus.class, "postId", postId, "token", token);
    }

    public ResultStatus collectBookList(String bookListId, String token) throws IOException {
        return post(getApiHost() + "/book-list/" + bookListId + "/collect", ResultStatus.class, "token", token);
    }

    public ResultStatus cancelCollectBookList(String bookListId, String token) throws IOException {
        return post(getApiHost() + "/book-list/" + bookListId + "/uncollect", ResultStatus.class, "token", token);
    }

    /** Counts one open of the book by this user on this day (yyyyMMdd). */
    public ResultStatus reportBookClick(String date, String userId, String bookId) throws IOException {
        return post(getBookApiHost() + "/book/" + bookId + "/click", ResultStatus.class, "date", date, "userId", userId);
    }

    /** Arguments in the order AddBookHelpActivity's task hands them on: token, title, content. */
    public PostPublish publishBookHelp(String token, String title, String content) throws IOException {
        return post(getApiHost() + "/post", PostPublish.class, "block", "help", "title", title, "content", content,
                "token", token);
    }

    /** A topic in a forum block (e.g. "girl"). */
    public PostPublish publishTopic(String token, String title, String content, String block) throws IOException {
        return post(getApiHost() + "/post", PostPublish.class, "block", block, "title", title, "content", content,
                "token", token);
    }

    /** A short review with its rating (1 to 5). */
    public PostShort postShortComment(String token, String bookId, String rating, String content) throws IOException {
        return post(getApiHost() + "/post/short-review", PostShort.class, "book", bookId, "token", token, "rating", rating,
                "content", content);
    }

    /** A long review of a book with its rating (1 to 5). */
    public PostPublish publishReview(String token, String bookId, String title, String content, String rating)
            throws IOException {
        return post(getApiHost() + "/post/review", PostPublish.class, "book", bookId, "title", title, "content", content,
                "rating", rating, "token", token);
    }

    /** A post in a forum block; bookId names the book of a "book" block post, else null. */
    public PostPublish publishPost(String token, String block, String bookId, String title, String content)
            throws IOException {
        return post(getApiHost() + "/post", PostPublish.class, "block", block, "book", bookId, "title", title,
                "content", content, "token", token);
    }

    /** A vote post in a forum block; votes holds the options joined by commas. */
    public PostPublish publishVote(String token, String bookId, String title, String content, String votes,
            String block) throws IOException {
        return post(getApiHost() + "/post", PostPublish.class, "block", block, "book", bookId, "title", title,
                "content", content, "votes", votes, "token", token);
    }

    /** A page of a forum block's posts; state "distillate" keeps the featured ones only. */
    public BookHelpSummaryRoot getBlockPosts(String block, String type, String state, String sort, int start,
            int limit) throws IOException {
        return get(getApiHost() + "/post/by-block", BookHelpSummaryRoot.class, "block", block, "type", type,
                "state", state, "sort", sort, "start", start, "limit", limit);
    }

    /** A page of a book's long reviews. */
    public BookReviewRoot getBookReviews(String bookId, String sort, int start, int limit) throws IOException {
        return get(getApiHost() + "/post/review/by-book", BookReviewRoot.class, "book", bookId, "sort", sort,
                "start", start, "limit", limit);
    }

    /** Hides the user's posts and comments from the signed-in user. */
    public ResultStatus blockUser(String token, String userId) throws IOException {
        return post(getApiHost() + "/user/block", ResultStatus.class, "token", token, "userId", userId);
    }

    public PostDetail getPostDetail(String postId, String token) throws IOException {
        return get(COMMUNITY_HOST + "/post/" + postId, PostDetail.class, "token", token);
    }

    /** A page of comments of a post ("review" posts have their own path), from start. */
    public PostDetailComment getPostComments(String category, String postId, int start, int limit) throws IOException {
        String path = "review".equals(category) ? "/post/review/" + postId + "/comment" : "/post/" + postId + "/comment";
        return get(COMMUNITY_HOST + path, PostDetailComment.class, "start", start, "limit", limit);
    }

    public CommentDetail getCommentDetail(String commentId, String token) throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/comment/" + commentId, CommentDetail.class, "token", token);
    }

    /** Arguments in the order AddGamePostActivity's task hands them on: token, game id, content (its one text). */
    public PostPublish publishGamePost(String token, String gameId, String content) throws IOException {
        return post(getApiHost() + "/post", PostPublish.class, "block", "game", "game", gameId, "title", content,
                "content", content, "token", token);
    }

    // ---- book help (questions and answers) ----

    public NewBookHelpFirstBean getNewBookHelpFirstInfo() throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/info", NewBookHelpFirstBean.class);
    }

    public NewBookHelpQuestionBean getNewBookHelpQuestions(String token, String tab, String next, int limit)
            throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/questions", NewBookHelpQuestionBean.class, "token", token, "tab", tab,
                "next", next, "limit", limit);
    }

    public NewBookHelpQuestionBean searchQuestions(String token, String keyword, String tab, String next, int limit)
            throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/questions", NewBookHelpQuestionBean.class, "token", token,
                "keyword", keyword, "tab", tab, "next", next, "limit", limit);
    }

    public QuestionDetailBean getQuestionDetail(String questionId, String token) throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/question/" + questionId, QuestionDetailBean.class, "token", token);
    }

    public NewBookHelpAnswers getQuestionAnswers(String questionId, String token, String sort, String next, int limit)
            throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/question/" + questionId + "/answers", NewBookHelpAnswers.class,
                "token", token, "sort", sort, "next", next, "limit", limit);
    }

    public QuestionTag getQuestionTags() throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/tags", QuestionTag.class);
    }

    public SuggestAddQuestion getSuggestAddQuestion(String keyword) throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/question/suggest", SuggestAddQuestion.class, "keyword", keyword);
    }

    public PostQuestionResult postQuestion(String title, String desc, String tags, String token) throws IOException {
        return post(COMMUNITY_HOST + "/bookAid/question", PostQuestionResult.class, "title", title, "desc", desc,
                "tags", tags, "token", token);
    }

    public PostQuestionResult postBookHelpAnswer(String questionId, String content, String token, String answerId)
            throws IOException {
        return post(COMMUNITY_HOST + "/bookAid/answer", PostQuestionResult.class, "question", questionId,
                "content", content, "token", token, "id", answerId);
    }

    public AttentionResult followQuestion(String questionId, String token) throws IOException {
        return post(COMMUNITY_HOST + "/bookAid/question/" + questionId + "/follow", AttentionResult.class, "token", token);
    }

    public AttentionResult unfollowQuestion(String questionId, String token) throws IOException {
        return delete(COMMUNITY_HOST + "/bookAid/question/" + questionId + "/follow", AttentionResult.class, "token", token);
    }

    public DeleteResult deleteOwnQuestion(String questionId, String token) throws IOException {
        return delete(COMMUNITY_HOST + "/bookAid/question/" + questionId, DeleteResult.class, "token", token);
    }

    public DeleteResult deleteQuestionAsModerator(String questionId, String token) throws IOException {
        return delete(COMMUNITY_HOST + "/bookAid/question/" + questionId + "/admin", DeleteResult.class, "token", token);
    }

    public NewbookHelpAnswerDetail getAnswerDetail(String answerId, String token) throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/answer/" + answerId, NewbookHelpAnswerDetail.class, "token", token);
    }

    public AnswerCommentList getAnswerComments(String answerId, String token, String next) throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/answer/" + answerId + "/comments", AnswerCommentList.class,
                "token", token, "next", next);
    }

    public HotCommentAnswer getHotCommentAnswer(String answerId, String token) throws IOException {
        return get(COMMUNITY_HOST + "/bookAid/answer/" + answerId + "/bestComments", HotCommentAnswer.class,
                "token", token);
    }

    public DeleteResult deleteAnswer(String answerId, String token) throws IOException {
        return delete(COMMUNITY_HOST + "/bookAid/answer/" + answerId, DeleteResult.class, "token", token);
    }

    public PriseAnswerResult priseAnswer(String answerId, String token) throws IOException {
        return post(COMMUNITY_HOST + "/bookAid/answer/" + answerId + "/upvote", PriseAnswerResult.class, "token", token);
    }

    public void getActiveRanking(ResultCallback callback) {
        async(new Callable<ActiveRanking>() {
            @Override
            public ActiveRanking call() throws IOException {
                return get(COMMUNITY_HOST + "/bookAid/activeRanking", ActiveRanking.class);
            }
        }, callback);
    }
}
