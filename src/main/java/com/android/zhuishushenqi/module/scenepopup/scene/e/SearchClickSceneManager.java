/*
 * Decides whether to show a book-recommendation popup after a search list that the user browsed
 * without clicking. It tracks three signals: whether an item was clicked, whether a five-second
 * stay timer has fired, and the farthest scroll distance reported. triggerScene calls back with
 * cached recommendations only when no item was clicked, the timer has fired and the scroll passed
 * one screen height. preLoadSceneBooks must therefore fill the cache for the scene id first, and
 * reset and startTimer should run when a browsing session begins. Both preload and trigger first
 * check the server popup config's display limits through matchesCondition.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.e;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBook;
import com.sollalix.zhuishushenqi.model.scene.SceneRecommendBookResult;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupConfig;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.ui.search.newsearch.animator.SearchItemAnimator;
import com.sollalix.zhuishushenqi.ui.search.newsearch.animator.SearchStyleItemAnimator;
import com.sollalix.zhuishushenqi.util.AppHelper;

import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Manager for Search Click Scene in Module Scene Popup Package
 */
public class SearchClickSceneManager {

    /**
     * Single shared manager; release sets it to null so the next getInstance builds a fresh one
     * with an empty cache and cleared flags.
     */
    private static SearchClickSceneManager instance;
    /**
     * Recommended books keyed by scene id. The map is emptied all at once when a preload finds six
     * or more ids already cached.
     */
    private Map<String, List<SceneRecommendBook>> sceneBooksCache = new HashMap<>(8);
    /**
     * Subscription for the current stay timer, disposed before a new timer starts so an older one
     * cannot set the stay flag.
     */
    private DisposableSubscriber<Long> timerSubscriber;
    private boolean hasClickItem;
    private boolean hasStayOverLimitTime;
    private int maxScrolledDistance;
    /**
     * Shows shown in the current session, compared with the config's per-session limit in
     * matchesCondition.
     */
    public int displayNumbers;
    /**
     * Style picked by the last createItemAnimator call, or null if it had no config or the config
     * returned no style.
     */
    private String styleName;

    private SearchClickSceneManager() {
    }

    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * get instance
     *
     * @return SearchClickSceneManager instance
     */
    public static SearchClickSceneManager getInstance() {

        if (instance == null) {
            synchronized (SearchClickSceneManager.class) {
                if (instance == null) {
                    instance = new SearchClickSceneManager();
                }
            }
        }
        return instance;
    }

    /**
     * Disposing stops a pending timer but leaves hasStayOverLimitTime as it is; startTimer is what
     * clears it.
     */
    public void cancelTimer() {
        if (timerSubscriber != null) {
            timerSubscriber.dispose();
        }
    }

    /**
     * No config gives a DefaultItemAnimator and a null style gives a SearchItemAnimator. "style1"
     * maps to SearchStyleItemAnimator, and "style2" or any other name to SearchItemAnimator. Each
     * call picks the style again and stores it in styleName.
     */
    public RecyclerView.ItemAnimator createItemAnimator() {
        ScenePopupConfig config = getConfig();
        if (config == null) {
            return new DefaultItemAnimator();
        }
        styleName = config.getRandomPopupStyle();
        if (styleName == null) {
            return new SearchItemAnimator();
        }
        switch (styleName) {
            case "style1":
                return new SearchStyleItemAnimator();
            case "style2":
            default:
                return new SearchItemAnimator();
        }
    }

    /**
     * get config
     *
     * @return scene popup config
     */
    public ScenePopupConfig getConfig() {

        // The config is looked up under a fixed scene key in the shared popup manager.
        return ScenePopupManager.getInstance().getConfig("searchListClickNoConversion");
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * 判断是否要弹窗
     */
    public boolean matchesCondition(ScenePopupConfig scenePopupConfig) {

        // A missing config blocks the popup.
        if (scenePopupConfig == null) {
            LogUtil.debug("SearchItemClickNoTransformManager", "matchServerScenePopupCondition scenePopupConfig null");
            return false;
        }
        // 2. 判断次数
        if (scenePopupConfig.getSingleNumbers() != -1) {

            // With a per-session limit of 2, a displayNumbers of 2 or more returns false; a limit
            // of -1 skips this check.
            if (displayNumbers >= scenePopupConfig.getSingleNumbers()) {
                LogUtil.debug("SearchItemClickNoTransformManager",
                        "matchServerScenePopupCondition mSingleDisplayNumbers false, "
                                + "mSingleDisplayNumbers=" + displayNumbers
                                + ", singleNum=" + scenePopupConfig.getSingleNumbers());
                return false;
            }
        }

        // Once shown in this session and still under the session limit, the persisted total limit
        // is not checked again. Only when nothing has been shown yet does the total count from
        // local storage decide.
        if (displayNumbers != 0) {
            return true;
        }

        // 3. 判断总展示次数
        return LocalBookHelper.isUnderDisplayLimit(scenePopupConfig.getNumbers(),
                "scene_type_search_item_click_no_transform_last_show_time_stamp",
                "searchNoCoversion_totle_numbers");
    }

    /**
     * Preloads scene recommend books.
     */
    public void preLoadSceneBooks(final String sceneId) {
        // Preloading is skipped when the popup could not be shown anyway, so no request is made
        // for a blocked scene.
        ScenePopupConfig config = getConfig();
        if (!matchesCondition(config)) {
            LogUtil.debug("SearchItemClickNoTransformManager", "preLoadSceneRecommendBooks matchServerScenePopupCondition false");
            return;
        }

        // An id that is already cached is not fetched again. Failed or empty responses are never
        // stored, so a later call retries them.
        if (sceneBooksCache.get(sceneId) != null) {
            LogUtil.debug("SearchItemClickNoTransformManager", "preLoadSceneRecommendBooks cache not null");
            return;
        }
        // The seventh distinct id first clears the six cached lists rather than evicting one
        // entry.
        int length = sceneBooksCache.keySet().size();
        if (length >= 6) {
            sceneBooksCache.clear();
        }

        // Only an ok response with a non-empty book list is cached. Failures are ignored, which
        // leaves triggerScene to return without showing anything.
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                SceneRecommendBookResult data = (SceneRecommendBookResult) result;
                if (data != null && data.isOk() && !Utils.isEmpty(data.getBooks())) {

                    sceneBooksCache.put(sceneId, data.getBooks());
                }
            }

            @Override
            public void onFailure(HttpError error) {
            }
        };
        // Response handling is requested on the main thread, the same thread triggerScene reads
        // the cache on.
        HttpRequestBody.HttpUiThread thread = HttpRequestBody.HttpUiThread.MAINTHREAD;

        // The scene id is placed directly in the request path, for example "/book/abc/recommend"
        // for the id "abc".
        String url = ApiService.getApiHost() + String.format("/book/%s/recommend", sceneId);

        Map<String, String> params = new HashMap<>(8);

        // Fixed query values: no rank, no free books, and at most 20 results.
        boolean needRank = false;
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        params.put("hasRank", String.valueOf(needRank));
        boolean allowFree = false;
        params.put("allowFree", String.valueOf(allowFree));
        int size = 20;
        params.put("size", String.valueOf(size));

        // A token is sent only for a logged-in user.
        if (AppHelper.isLoggedIn()) {
            params.put("token", AppHelper.getTokenOrEmpty());
        }

        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setMethod(HttpRequestMethod.GET);
        builder.setUrl(url);
        builder.setParams(params);
        builder.setCallback(callback);
        builder.setResponseClass(SceneRecommendBookResult.class);
        builder.setUiThread(thread);
        HttpRequestBody body = builder.build();

        HttpManager.getInstance().execute2(body);
    }

    /**
     * Resets the click, scroll and stay state.
     */
    public void reset() {
        // Clears only the per-session signals; the cached books and any running timer are kept.
        hasClickItem = false;
        maxScrolledDistance = 0;
        hasStayOverLimitTime = false;
    }

    /**
     * set has click item
     *
     * @param hasClick has click
     */
    public void setHasClickItem(boolean hasClick) {
        // Any click recorded as true blocks triggerScene until reset or a later false call.
        LogUtil.debug("SearchItemClickNoTransformManager", "SearchItemClickNoTransformManager");
        hasClickItem = hasClick;
    }

    /**
     * Keeps the largest value seen: reports of 800 then 500 leave 800.
     */
    public void updateMaxScrolledDistance(int newScrolledDistance) {
        maxScrolledDistance = Math.max(maxScrolledDistance, newScrolledDistance);
    }

    /**
     * start timer
     */
    public void startTimer() {

        // Disposing the previous subscription first stops an older timer from firing into the new
        // session.
        if (timerSubscriber != null) {
            timerSubscriber.dispose();
        }

        hasStayOverLimitTime = false;
        timerSubscriber = new DisposableSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                hasStayOverLimitTime = true;
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Emits once after five seconds and delivers on the main thread, setting
        // hasStayOverLimitTime there.
        Flowable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timerSubscriber);
    }

    /**
     * Trigger search click scene
     *
     * @param sceneId scene id
     */
    public void triggerScene(String sceneId,
                             HttpCallback<List<SceneRecommendBook>> callback) {

        // The config check runs again here because display counts may have changed since the
        // preload.
        ScenePopupConfig config = getConfig();
        if (!matchesCondition(config)) {
            LogUtil.debug("SearchItemClickNoTransformManager", "triggerSearchItemClickNoTransformScene matchServerScenePopupCondition false");
            return;
        }
        LogUtil.debug("SearchItemClickNoTransformManager",
                new StringBuilder()
                        .append("matchScenePopupCondition mHasClickItem=")
                        .append(hasClickItem)
                        .append(", mHasStayOverLimitTime=")
                        .append(hasStayOverLimitTime)
                        .append(", mMaxScrolledDistance=")
                        .append(maxScrolledDistance)
                        .toString());
        // All three signals must hold. With a screen height of 1920, a maximum scroll of 2000
        // passes, while exactly 1920 fails because the test is strictly greater.
        boolean condition = !hasClickItem
                && hasStayOverLimitTime
                && maxScrolledDistance > EndPageShelfHelper.getScreenHeight();
        if (!condition) {
            LogUtil.debug("SearchItemClickNoTransformManager", "triggerSearchItemClickNoTransformScene matchScenePopupCondition false");
            return;
        }

        // The books come only from the preload cache; no request is made here, so a scene that was
        // never preloaded returns silently.
        List<SceneRecommendBook> sceneRecommendBooks = sceneBooksCache.get(sceneId);
        if (Utils.isEmpty(sceneRecommendBooks)) {
            LogUtil.debug("SearchItemClickNoTransformManager", "triggerSearchItemClickNoTransformScene sceneRecommendBooks null");
            return;
        }
        // The callback is invoked synchronously with the cached list; its failure path is never
        // called from here.
        callback.onSuccess(sceneRecommendBooks);
    }
}
