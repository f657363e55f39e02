/*
 * Turns exposure events from native book lists, search results, H5 pages, WebViews and operation
 * slots (popups, float layers, inside links, reader marketing) into sensors exposure beans. Each
 * public entry point builds a SensorsBookExposureBean or a SensorsActivityShowBean and may wrap it
 * in a BookInfoDecorator that carries book id, name and flags. The result is then either stored in
 * BookExposureCache, keyed by a book or target id, or handed to the ExposureTracker singleton.
 * When a Context or non-zero hash code is given it is passed to the tracker as a key; otherwise
 * the tracker's keyless variant is called. resolveTargetType and getPageTitle form a two-step
 * lookup from a c- redirect type to a page type and then to a page name, and the class keeps no
 * state of its own.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.activitypopup.ActivityPopupBean;
import com.sollalix.zhuishushenqi.model.floatlayer.FloatLayerBean;
import com.sollalix.zhuishushenqi.model.readmarket.ReadMarketBean;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.H5BookExposureBean;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;
import com.talvavan.analysis.sensors.model.SensorsBookExposureBean;
import com.talvavan.analysis.sensors.model.base.BaseSensorsExposureBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;


import java.util.Map;

/**
 * 曝光埋点上报工具类
 */
public class ExposureReporter {

    // ==================== H5/场景推书曝光 ====================

    /**
     * 场景推书曝光
     *
     * @param referType     阅读来源
     * @param bookId        书ID
     * @param bookName      书名
     * @param bigCategory   曝光二级分类
     * @param index         书籍位置序号
     */
    public static void trackExposure(String referType, String bookId, String bookName,
                                     String bigCategory, Integer index) {
        // Only the book id is required further on; the third category, all three flags and isMore
        // go to trackSceneBook as null.
        trackSceneBook(referType, bookId, bookName, bigCategory, null, index, null, null, null, null);
    }

    /**
     * 场景推书曝光（含 VIP/免费/完结标记）
     */
    public static void trackExposureWithFlags(String referType, String bookId, String bookName,
                                               String bigCategory, Integer index,
                                               Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook) {
        // Flags are forwarded, while the third category and isMore stay null.
        trackSceneBook(referType, bookId, bookName, bigCategory, null,
                index, isVipBook, isFreeReadBook, isFinishBook, null);
    }

    /**
     * 场景推书曝光（含 VIP/免费/完结标记和 isMore）
     */
    public static void trackExposureWithFlagsAndExtra(String referType, String bookId, String bookName,
                                                      String bigCategory, Integer index,
                                                      Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook,
                                                      Boolean isMore) {
        // Of these overloads, only this one forwards isMore into trackSceneBook.
        trackSceneBook(referType, bookId, bookName, bigCategory, null,
                index, isVipBook, isFreeReadBook, isFinishBook, isMore);
    }

    /**
     * 场景推书曝光（含 smallcategory 和 VIP/免费/完结标记）
     */
    public static void trackExposureWithSource(String referType, String bookId, String bookName,
                                                String bigCategory, String smallcategory,
                                                Integer index, Boolean isVipBook,
                                                Boolean isFreeReadBook, Boolean isFinishBook) {
        // smallcategory becomes the third exposure category in trackSceneBook; isMore stays null.
        trackSceneBook(referType, bookId, bookName, bigCategory, smallcategory,
                index, isVipBook, isFreeReadBook, isFinishBook, null);
    }

    /**
     * 按类型构建曝光数据：1 为运营资源，2 为书籍，其余返回 null
     */
    private static BaseSensorsExposureBean buildExposureBean(H5BookExposureBean h5Bean) {
        // Callers set the type before this call. Type 1 maps only the activity fields, and the
        // book id and name are ignored here. A null h5Bean would throw, so every caller checks for
        // null first.
        if (h5Bean.getType() == 1) {
            return new SensorsActivityShowBean(h5Bean.getActivity_category1(), h5Bean.getDest_key(),
                    h5Bean.getDest_name(), h5Bean.getDest_id(), h5Bean.getActivity_name(),
                    h5Bean.getActivity_identifier())
                    .fillBookInfoSourceBean(h5Bean.getRead_operation_source());
        }
        // Type 2 copies the four exposure categories, index, isMore flag and booklist, community
        // and post ids, and always sets shortageSearch to false.
        if (h5Bean.getType() == 2) {
            return new SensorsBookExposureBean()
                    .fillNormalBean(h5Bean.getExposure_category1(), h5Bean.getExposure_category2(),
                            h5Bean.getExposure_category3(), h5Bean.getExposure_category4(),
                            h5Bean.getExposure_index(), h5Bean.getExposure_ismore())
                    .setBooklist_id(h5Bean.getBooklist_id())
                    .setBooklist_name(h5Bean.getBooklist_name())
                    .setCommunity_id(h5Bean.getCommunity_id())
                    .setDashen_post_id(h5Bean.getDashen_post_id())
                    .setZs_uid(h5Bean.getZs_uid())
                    .setShortageSearch(false)
                    .fillBookInfoSourceBean(h5Bean.getRead_operation_source());
        }
        // Any other type gives null. This includes a type left as parsed when
        // trackBookExposureBean or trackActivityExposureBean match neither read-source label.
        return null;
    }

    /**
     * 按类型构建带书籍信息的曝光数据：1 为运营资源，2 为书籍，其余返回 null
     */
    private static BookInfoDecorator buildBookInfoDecorator(H5BookExposureBean h5Bean) {
        // Builds the same bean as the type-1 branch of buildExposureBean. A change to either field
        // list should be made in both methods.
        if (h5Bean.getType() == 1) {
            SensorsActivityShowBean activityShowBean = new SensorsActivityShowBean(h5Bean.getActivity_category1(),
                    h5Bean.getDest_key(), h5Bean.getDest_name(), h5Bean.getDest_id(), h5Bean.getActivity_name(),
                    h5Bean.getActivity_identifier())
                    .fillBookInfoSourceBean(h5Bean.getRead_operation_source());
            // The decorator adds book id, name and the VIP, free-read and finished flags that
            // buildExposureBean leaves out.
            return new BookInfoDecorator(activityShowBean)
                    .fillBookData(h5Bean.getBook_id(), h5Bean.getBook_name(), h5Bean.getIs_vip_book(),
                            h5Bean.getIs_freeread_book(), h5Bean.getIs_finish_book());
        }
        if (h5Bean.getType() == 2) {
            // Mirrors the type-2 branch of buildExposureBean, including the forced shortageSearch
            // false.
            SensorsBookExposureBean bookExposureBean = new SensorsBookExposureBean()
                    .fillNormalBean(h5Bean.getExposure_category1(), h5Bean.getExposure_category2(),
                            h5Bean.getExposure_category3(), h5Bean.getExposure_category4(),
                            h5Bean.getExposure_index(), h5Bean.getExposure_ismore())
                    .setBooklist_id(h5Bean.getBooklist_id())
                    .setBooklist_name(h5Bean.getBooklist_name())
                    .setCommunity_id(h5Bean.getCommunity_id())
                    .setDashen_post_id(h5Bean.getDashen_post_id())
                    .setZs_uid(h5Bean.getZs_uid())
                    .setShortageSearch(false)
                    .fillBookInfoSourceBean(h5Bean.getRead_operation_source());
            return new BookInfoDecorator(bookExposureBean)
                    .fillBookData(h5Bean.getBook_id(), h5Bean.getBook_name(), h5Bean.getIs_vip_book(),
                            h5Bean.getIs_freeread_book(), h5Bean.getIs_finish_book());
        }
        // trackH5BookExposure always sets type 2 first, so it never gets null from here.
        return null;
    }

    /**
     * 跳转类型对应的页面名称，未知类型返回 null
     */
    public static String getPageTitle(String targetType) {
        // Null or empty gives null. A null page type returned by resolveTargetType therefore
        // yields a null page name instead of an exception.
        if (TextUtils.isEmpty(targetType)) {
            return null;
        }
        // Maps resolved page types to display names. help and book-help-home share one name, as do
        // url and link. Every value resolveTargetType can return has a case here.
        switch (targetType) {
            case "game-tab":
                return "游戏中心tab页";
            case "c-topic-article":
                return "大神圈图文详情";
            case "answer":
                return "书荒回答详情";
            case "book-help-home":
            case "help":
                return "书荒首页";
            case "charge":
                return "书币充值";
            case "question":
                return "书荒提问详情";
            case "mentor":
                return "师徒";
            case "bindPhone":
                return "绑定手机";
            case "reader":
                return "阅读器";
            case "wechat":
                return "微信公众号";
            case "post-review":
                return "书评详情";
            case "bookCityChannel":
                return "书城节点";
            case "tag":
                return "标签详情页";
            case "url":
            case "link":
                return "web";
            case "vip":
                return "包月充值";
            case "book":
                return "书籍详情";
            case "game":
                return "游戏中心详情";
            case "mine":
                return "我的";
            case "post":
                return "帖子详情";
            case "rank":
                return "排行榜";
            case "user":
                return "个人主页";
            case "category":
                return "分类";
            case "forum":
                return "社区首页";
            case "book-community":
                return "书籍社区";
            case "post-index":
                return "帖子首页";
            case "listenbook":
                return "听书";
            case "c-topic-video":
                return "大神圈视频详情";
            case "categoryDetail":
                return "分类详情页";
            case "booklist-index":
                return "书单首页";
            case "book-shelf":
                return "书架";
            case "welfare":
                return "福利中心";
            case "open-push":
                return "开启推送";
            case "bookcity":
                return "书城首页";
            case "booklist":
                return "书单详情";
            case "review-index":
                return "书评首页";
            // Raw c- types land here. For example, trackRedirectExposure passes an unresolved
            // "c-category", which gets a null page name, while the resolved "category" gets "分类".
            default:
                return null;
        }
    }

    /**
     * 把 c- 开头的跳转类型转换为页面类型，未知类型返回 null
     */
    public static String resolveTargetType(String redirectType, String redirectValue) {
        // Null or empty gives null, and getPageTitle then also returns null.
        if (TextUtils.isEmpty(redirectType)) {
            return null;
        }
        switch (redirectType) {
            case "c-category":
                return "category";
            case "c-help":
                return "book-help-home";
            case "c-link":
                return "link";
            case "c-post":
                return "post";
            case "c-rank":
                return "rank";
            case "c-forum":
                // c-forum depends on the value. For example, "help" gives "book-help-home" (page
                // name "书荒首页"), "review" gives "review-index" ("书评首页"), and any other value,
                // including null, gives "post-index" ("帖子首页").
                if ("help".equals(redirectValue)) {
                    return "book-help-home";
                }
                return "review".equals(redirectValue) ? "review-index" : "post-index";
            case "c-bookdetail":
                return "book";
            case "c-monthly":
                return "vip";
            case "c-booklist":
                return "booklist";
            case "c-charge":
                return "charge";
            case "c-review":
                return "post-review";
            // Unknown types give null. No case here returns "reader", so after resolution
            // isBookOrReader can only match "book", which comes from "c-bookdetail".
            default:
                return null;
        }
    }

    /**
     * 核心场景推书上报（支持全部扩展字段）
     */
    private static void trackSceneBook(String referType, String bookId, String bookName,
                                    String bigCategory, String extraCategory, Integer position,
                                    Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook,
                                    Boolean isMore) {
        // Skipped without a book id; an empty book name is still accepted.
        if (TextUtils.isEmpty(bookId)) return;

        SensorsBookExposureBean bean = new SensorsBookExposureBean();
        // The first category is always "场景推书". bigCategory and extraCategory fill the second and
        // third categories, and the fourth is null.
        bean.fillNormalBean("场景推书", bigCategory, extraCategory, null, position, isMore);
        // referType is stored as the read operation source.
        bean.fillBookInfoSourceBean(referType);
        BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(bean);
        bookInfoDecorator.fillBookData(bookId, bookName, isVipBook, isFreeReadBook, isFinishBook);
        // The decorated exposure is not reported here; it is stored in memory under bookId for
        // later use by the cache.
        BookExposureCache.putToMemory(bookId, bookInfoDecorator.getSensorsExposure());
    }

    /**
     * H5 运营资源位曝光上报
     */
    public static void trackH5Activity(String jsonString) {
        // Empty JSON is ignored. Parse failures and a failed cast are caught below and only
        // printed.
        if (TextUtils.isEmpty(jsonString)) return;
        try {
            H5BookExposureBean h5BookExposureBean = JsonUtils.fromJson(jsonString, H5BookExposureBean.class);
            if (h5BookExposureBean != null) {
                // Forcing type 1 makes buildExposureBean return a SensorsActivityShowBean, which
                // the cast below relies on.
                h5BookExposureBean.setType(1);
                BaseSensorsExposureBean bean = buildExposureBean(h5BookExposureBean);
                ExposureTracker.getInstance().trackActivityShowNoBook((SensorsActivityShowBean)bean);
            }
        } catch (Exception e) {
            // On any exception nothing is reported and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * H5 书籍曝光上报
     */
    public static void trackH5BookExposure(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return;
        try {
            H5BookExposureBean h5BookExposureBean = JsonUtils.fromJson(jsonString, H5BookExposureBean.class);
            if (h5BookExposureBean != null) {
                // Type 2 guarantees buildBookInfoDecorator returns a decorator, not null.
                h5BookExposureBean.setType(2);
                BookInfoDecorator bookInfoDecorator = buildBookInfoDecorator(h5BookExposureBean);
                // H5 book exposures go straight to the tracker and skip the cache.
                ExposureTracker.getInstance().reportBookInfo(bookInfoDecorator);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取出 WebView 暂存的埋点数据并上报，再记录加载时间
     */
    public static void reportWebViewSensorsData(WebView webView) {
        if (null == webView) {
            return;
        }
        // The data is a Map stored as a WebView tag under webview_loaded_sensors_data. Without it
        // the method returns before the load time is recorded.
        Map<String, Object> map = (Map) webView.getTag(R.id.webview_loaded_sensors_data);
        if (null == map) {
            return;
        }
        AnalyticsContext analyticsContext = AnalyticsContext.create();
        // The rename changes the tag map in place, so any later call on the same WebView already
        // sees "DashenPostShow".
        if ("DashenPageContinueShow".equals(map.get("event"))) {
            map.put("event", "DashenPostShow");
        }
        // visit_time stays in the map with a null value, so sendSensorsMap puts it into the
        // context as null.
        map.put("visit_time", null);
        sendSensorsMap(map, analyticsContext);
        // The load time is recorded only after a map was found and passed on.
        webView.setTag(R.id.webview_loaded_time,System.currentTimeMillis());
    }

    // ==================== 搜索页曝光 ====================

    /**
     * 搜索结果曝光
     *
     * @param keyword      未使用
     * @param bookId       书 ID
     * @param bookName     书名
     * @param resultCount  曝光二级分类
     * @param searchIndex  搜索位置
     */
    public static void trackSearchExposure(String keyword, String bookId, String bookName,
                                            String resultCount, Integer searchIndex) {
        // keyword is dropped, and resultCount is used as the second exposure category.
        trackSearchBookExposure(bookId, bookName, resultCount, searchIndex);
    }

    /**
     * 带标记的搜索上报，标记不参与上报
     */
    public static void trackSearchExposureWithFlags(String referType, String bookId, String bookName,
                                                     String bigCategory, Integer position,
                                                     Boolean isVipBook, Boolean isFreeReadBook,
                                                     Boolean isFinishBook) {
        // referType and all three flags are dropped before the call.
        trackSearchBookExposure(bookId, bookName, bigCategory, position);
    }

    /**
     * 搜索书籍曝光，存入曝光缓存
     */
    private static void trackSearchBookExposure(String bookId, String bookName,
                                                 String bigCategory, Integer position) {
        // Returns only when both id and name are empty, so a name-only call still reaches the
        // cache with an empty or null bookId.
        if (TextUtils.isEmpty(bookId) && TextUtils.isEmpty(bookName)) return;

        // The first category is always "搜索" and the read source is "书籍曝光". No decorator is used,
        // so book id, name and flags are not attached to the bean.
        SensorsBookExposureBean bean = new SensorsBookExposureBean().fillNormalBean("搜索", bigCategory, null, null,
                position, null).fillBookInfoSourceBean("书籍曝光");
        // Stored in memory under bookId rather than sent to the tracker.
        BookExposureCache.putToMemory(bookId, bean);
    }

    /**
     * 搜索结果简化上报，标记不参与上报
     */
    public static void trackSearchExposureSimple(String referType, String bookId, String bookName,
                                                  String bigCategory, Integer position,
                                                  Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook) {
        // Behaves exactly like trackSearchExposureWithFlags; every flag is dropped.
        trackSearchBookExposure(bookId, bookName, bigCategory, position);
    }

    /**
     * 搜索结果上报（带 context）
     */
    public static void trackSearchExposureForContext(Context context, String bookId, String bookName,
                                                          String bigCategory, Integer position,
                                                          Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook) {
        // Same guard as trackSearchBookExposure: the call is skipped only when both id and name
        // are empty.
        if (TextUtils.isEmpty(bookId) && TextUtils.isEmpty(bookName)) return;

        SensorsBookExposureBean sensorsBuild = new SensorsBookExposureBean().fillNormalBean("搜索", bigCategory, null, null,
                position, null).fillBookInfoSourceBean("书籍曝光");
        // Unlike trackSearchBookExposure, book data and flags are attached, and the result goes to
        // the tracker instead of the cache.
        BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(sensorsBuild)
                .fillBookData(bookId, bookName, isVipBook, isFreeReadBook, isFinishBook);
        // With no context the keyless report is used. Otherwise the context's hash code is the
        // key, so contexts with equal hash codes share one key.
        if (context == null) {
            ExposureTracker.getInstance().reportBookInfo(bookInfoDecorator);
        } else {
            ExposureTracker.getInstance().trackBookInfo(context.hashCode(), bookInfoDecorator);
        }
    }

    // ==================== H5 书籍曝光上报 ====================

    /**
     * 按阅读来源确定类型后保存 H5 曝光数据
     */
    public static void trackBookExposureBean(String bookId, H5BookExposureBean bean) {
        // Needs both a book id and a bean.
        if (TextUtils.isEmpty(bookId) || bean == null) return;
        try {
            // The read source picks the type: "书籍曝光" gives 2 and "运营资源曝光" gives 1. Any other
            // source keeps the type the bean already had.
            if ("书籍曝光".equals(bean.getRead_operation_source())) {
                bean.setType(2);
            } else if ("运营资源曝光".equals(bean.getRead_operation_source())) {
                bean.setType(1);
            }
            // Stored on disk, while trackActivityExposureBean uses memory.
            BookExposureCache.saveToDisk(bookId, buildExposureBean(bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按阅读来源确定类型后存入 H5 曝光数据，运营资源补充曝光分类
     */
    public static void trackActivityExposureBean(String bookId, H5BookExposureBean bean) {
        if (TextUtils.isEmpty(bookId) || bean == null) return;
        try {
            if ("书籍曝光".equals(bean.getRead_operation_source())) {
                bean.setType(2);
            } else if ("运营资源曝光".equals(bean.getRead_operation_source())) {
                bean.setType(1);
            }
            // Book beans are stored unchanged, and the instanceof test is false for a null result.
            BaseSensorsExposureBean baseSensorsExposureBean = buildExposureBean(bean);
            if (baseSensorsExposureBean instanceof SensorsActivityShowBean) {
                SensorsActivityShowBean sensorsActivityShowBean = (SensorsActivityShowBean) baseSensorsExposureBean;
                // Activity beans get the fixed first category "运营资源位" and their own
                // activity_category1 as the second category.
                sensorsActivityShowBean.setExposure_category1("运营资源位");
                sensorsActivityShowBean.setExposure_category2(bean.getActivity_category1());
            }
            // Stored in memory under bookId.
            BookExposureCache.putToMemory(bookId, baseSensorsExposureBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks resolved page types, as produced by resolveTargetType or passed raw by callers.
     */
    private static boolean isBookOrReader(String targetType) {
        return "book".equals(targetType) || "reader".equals(targetType);
    }

    /**
     * Checks raw c- topic types, which are never resolved. Only trackRedirectExposure and
     * trackInsideLinkExposure use this check, and both pass unresolved types.
     */
    private static boolean isTopicMedia(String targetType) {
        return "c-topic-video".equals(targetType) || "c-topic-article".equals(targetType);
    }

    /**
     * 场景推书曝光（带 context）
     */
    public static void trackSceneExposureForContext(Context context, String bookId, String bookName,
                                                    String bigCategory, Integer position,
                                                    Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook) {
        // Delegates with isMore set to null.
        trackSceneExposureForContext(context, bookId, bookName, bigCategory, position,
                isVipBook, isFreeReadBook, isFinishBook, null);
    }

    /**
     * 场景推书曝光（带 context 和 isMore）
     */
    public static void trackSceneExposureForContext(Context context, String bookId, String bookName,
                                                    String bigCategory, Integer position,
                                                    Boolean isVipBook, Boolean isFreeReadBook, Boolean isFinishBook,
                                                    Boolean isMore) {
        // Skipped without a book id.
        if (TextUtils.isEmpty(bookId)) return;

        SensorsBookExposureBean bean = new SensorsBookExposureBean();
        // Unlike trackSceneBook, no read source is filled and the third category is null.
        bean.fillNormalBean("场景推书", bigCategory, null, null, position, isMore);
        BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(bean);
        bookInfoDecorator.fillBookData(bookId, bookName, isVipBook, isFreeReadBook, isFinishBook);
        // Routes like trackSearchExposureForContext: a null context gets the keyless report,
        // otherwise the context's hash code is the key.
        if (context == null) {
            ExposureTracker.getInstance().reportBookInfo(bookInfoDecorator);
        } else {
            ExposureTracker.getInstance().trackBookInfo(context.hashCode(), bookInfoDecorator);
        }
    }

    /**
     * 把 map 中除 event 以外的键值写入埋点属性
     */
    public static void sendSensorsMap(Map map, AnalyticsContext analyticsContext) {
        // A null or empty map does nothing.
        if (map != null && map.size() != 0) {
            try {
                // A missing context is created here, so callers may pass null.
                if (analyticsContext == null) {
                    analyticsContext = AnalyticsContext.create();
                }
                String event = null;
                // The event value is cast to String, so a non-String event throws
                // ClassCastException. That exception is caught and printed below.
                for (Object key : map.keySet()) {
                    Object value = map.get(key);
                    if ("event".equals(key)) {
                        event = (String) value;
                        continue;
                    }
                    // Every other entry is stored under key.toString(), including null values such
                    // as visit_time.
                    analyticsContext.put(key.toString(), value);
                }
                // An empty or missing event ends the method here.
                if (TextUtils.isEmpty(event)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addExposureIndex(SensorsActivityShowBean bean) {
        // A null bean is ignored.
        if (bean == null) {
            return;
        }
        // Adds "exposure_index" through the bean's param builder. The operation-slot callers do
        // this after filling the read source.
        bean.createParamBuilder().putIndex("exposure_index");
    }

    // ==================== 运营资源位（弹层/浮层/内链/阅读器营销） ====================

    /**
     * 弹层运营资源位曝光上报
     */
    public static void trackActivityDocExposure(ActivityPopupBean.ActivityDocBean doc) {
        // Needs a target type; a missing doc or an empty type is skipped.
        if (doc == null || TextUtils.isEmpty(doc.getTargetType())) {
            return;
        }
        String redirectValue = doc.getTarget();
        String id = doc.get_id();

        String redirectType = doc.getTargetType();
        // Resolves the raw type first, then looks up the page name. For example, "c-bookdetail"
        // becomes "book", which gives the page name "书籍详情".
        String targetType1 = resolveTargetType(redirectType, redirectValue);
        String targetPageName = getPageTitle(targetType1);

        // The fixed position is "弹层". The redirect target becomes the destination id, and the doc
        // id becomes the activity identifier.
        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                "弹层", targetType1, targetPageName, redirectValue,
                doc.getRedirectTitle(), id
        ).fillBookInfoSourceBean("运营资源曝光");
        addExposureIndex(bean);
        // Only "book" can match here. The bean then gets its categories and is cached under the
        // redirect value, which is the book id.
        if (isBookOrReader(targetType1)) {
            bean.setExposure_category1("运营资源位");
            bean.setExposure_category2("弹层");
            BookExposureCache.putToMemory(redirectValue, bean);
        }
    }

    /**
     * 运营资源位跳转曝光上报
     */
    public static void trackRedirectExposure(String pos, String redirectType, String redirectValue,
                                              String redirectTitle, String activityId) {
        // Uses the raw redirect type without resolving it, so c- types get a null page name.
        String pageName = getPageTitle(redirectType);
        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                pos, redirectType, pageName, redirectValue, redirectTitle, activityId
        );
        bean.fillBookInfoSourceBean("运营资源曝光");

        addExposureIndex(bean);
        // 只有书和阅读器才补充曝光分类
        boolean isBookAndReader = isBookOrReader(redirectType);
        // For example, pos "banner" with type "book" gives categories "运营资源位" and "banner".
        if (isBookAndReader) {
            bean.setExposure_category1("运营资源位");
            bean.setExposure_category2(pos);
        }

        // 书、阅读器和大神圈内容存入曝光缓存
        if (isBookAndReader || isTopicMedia(redirectType)) {
            // Topic media are cached without the two categories set above.
            BookExposureCache.putToMemory(redirectValue, bean);
        }
    }

    /**
     * 运营资源位跳转曝光上报（带 context）
     */
    public static void trackRedirectExposureWithContext(Context context, String pos, String redirectType,
                                                        String redirectValue, String redirectTitle, String activityId) {
        // No index or categories are added and nothing is cached; the bean goes straight to the
        // tracker.
        String pageName = getPageTitle(redirectType);
        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                pos, redirectType, pageName, redirectValue, redirectTitle, activityId
        );
        bean.fillBookInfoSourceBean("运营资源曝光");
        // A null context uses the no-book variant; otherwise the context's hash code is the key.
        if (context == null) {
            ExposureTracker.getInstance().trackActivityShowNoBook(bean);
        } else {
            ExposureTracker.getInstance().trackActivityShow(context.hashCode(), bean);
        }
    }

    /**
     * 书类型运营资源曝光
     * 仅当 targetType 为 book 时曝光
     */
    public static void trackBookOperationExposure(long hashCode, String pos,
                                                   String targetType, String targetValue) {
        // Any target type other than "book" is ignored.
        if (!"book".equals(targetType)) return;

        // The first category is "运营资源位", the second is pos, and the position is always 1.
        SensorsBookExposureBean sensorsBookExposureBean = new SensorsBookExposureBean().fillNormalBean("运营资源位", pos, null,
                null, 1, null);
        // Only the target value, used as the book id, is filled; name and flags stay null.
        BookInfoDecorator bookInfoDecorator = new BookInfoDecorator(sensorsBookExposureBean).fillBookData(
                targetValue, null, null, null, null);
        // A zero hash code means no key, so the keyless report is used.
        if (hashCode != 0){
            ExposureTracker.getInstance().trackBookInfo(hashCode, bookInfoDecorator);
        }else {
            ExposureTracker.getInstance().reportBookInfo(bookInfoDecorator);
        }
    }

    /**
     * 浮层运营资源位曝光
     */
    public static void trackFloatLayerExposure(FloatLayerBean.ActivityBean activityBean) {
        // Needs a redirect type.
        if (activityBean == null || TextUtils.isEmpty(activityBean.getRedirectType())) return;

        // The activity id becomes the identifier, while the redirect value is used both as the
        // destination id and as the cache key.
        String targetValue = activityBean.get_id();
        String redirectType = activityBean.getRedirectType();
        String targetValue1 = activityBean.getRedirectValue();
        String targetType = resolveTargetType(redirectType, targetValue1);
        String targetPageName = getPageTitle(targetType);

        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                "浮层", targetType, targetPageName, targetValue1,
                activityBean.getRedirectTitle(), targetValue
        ).fillBookInfoSourceBean("运营资源曝光");
        addExposureIndex(bean);
        // As with popups, only "book" can match after resolution.
        if (isBookOrReader(targetType)) {
            bean.setExposure_category1("运营资源位");
            bean.setExposure_category2("浮层");
            BookExposureCache.putToMemory(targetValue1, bean);
        }
    }

    /**
     * 浮层运营资源位曝光上报（不存入曝光缓存）
     */
    public static void trackFloatLayerExposureWithId(long hashCode, FloatLayerBean.ActivityBean activityBean) {
        // Unlike trackFloatLayerExposure, no read source, index or categories are set and nothing
        // is cached.
        if (activityBean == null || TextUtils.isEmpty(activityBean.getRedirectType())) return;
        String targetValue = activityBean.get_id();
        String redirectType = activityBean.getRedirectType();
        String targetValue1 = activityBean.getRedirectValue();
        String targetType = resolveTargetType(redirectType, targetValue1);
        String targetPageName = getPageTitle(targetType);

        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                "浮层", targetType, targetPageName, targetValue1,
                activityBean.getRedirectTitle(), targetValue
        );
        // trackActivityShow is always called with hashCode, even when it is zero.
        ExposureTracker.getInstance().trackActivityShow(hashCode, bean);
    }

    /**
     * 内链运营资源位曝光
     */
    public static void trackInsideLinkExposure(String pureName, String insideLinkValue,
                                                String insideLinkName, InsideLink link) {
        // Needs a link with a type.
        if (link == null || link.getType() == null) return;
        // The type's name is used as the page type without calling resolveTargetType.
        String targetValue = link.getType().getName();
        String targetPageName = getPageTitle(targetValue);

        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                pureName, targetValue, targetPageName, link.getValue(),
                link.getLabel(), insideLinkName
        ).fillBookInfoSourceBean(insideLinkValue);
        addExposureIndex(bean);
        // Topic media are included, so unlike trackRedirectExposure they also get the categories
        // below.
        boolean isReaderOrBook = isBookOrReader(targetValue) || isTopicMedia(targetValue);
        if (isReaderOrBook) {
            bean.setExposure_category1("运营资源位");
            bean.setExposure_category2(pureName);
        }

        if (isReaderOrBook) {
            // Cached under the link value.
            BookExposureCache.putToMemory(link.getValue(), bean);
        }
    }

    // ==================== 内链曝光（无来源参数版本） ====================

    /**
     * 内链曝光（无来源参数版本）
     */
    public static void trackInsideLinkExposureWithId(long hashCode, String adAlias, InsideLink link) {
        // Needs a link with a type.
        if (link == null || link.getType() == null) return;
        String targetValue = link.getType().getName();
        String targetPageName = getPageTitle(targetValue);
        // Uses the five-argument constructor, so no activity identifier is passed, and no read
        // source or index is set.
        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                adAlias, targetValue, targetPageName, link.getValue(),
                link.getLabel()
        );
        // A zero hash code uses the no-book variant; otherwise it is the key.
        if (hashCode == 0){
            ExposureTracker.getInstance().trackActivityShowNoBook(bean);
        }else {
            ExposureTracker.getInstance().trackActivityShow(hashCode, bean);
        }
    }

    /**
     * 阅读器营销资源位曝光
     *
     * @param activityBean 阅读器营销活动
     */
    public static void trackReadMarketExposure(ReadMarketBean.ActivityBean activityBean) {
        // Needs a redirect type.
        if (activityBean == null || TextUtils.isEmpty(activityBean.getRedirectType())) return;

        String redirectType = activityBean.getRedirectType();
        String targetValue1 = activityBean.getRedirectValue();
        String targetType = resolveTargetType(redirectType, targetValue1);
        String targetPageName = getPageTitle(targetType);

        // The position is fixed to "阅读器营销" and the activity identifier is null.
        SensorsActivityShowBean bean = new SensorsActivityShowBean(
                "阅读器营销", targetType, targetPageName, activityBean.getRedirectValue(),
                activityBean.getRedirectTitle(), null
        ).fillBookInfoSourceBean("运营资源曝光");
        addExposureIndex(bean);
        // Only "book" can match; the bean then gets its categories and is cached under the
        // redirect value.
        if (isBookOrReader(targetType)) {
            bean.setExposure_category1("运营资源位");
            bean.setExposure_category2("阅读器营销");
            BookExposureCache.putToMemory(targetValue1, bean);
        }
    }

}
