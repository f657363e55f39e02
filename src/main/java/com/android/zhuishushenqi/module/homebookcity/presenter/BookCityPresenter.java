/*
 * Drives the book city tab screen: it gets tab lists from the list emitted by LocalTabsOnSubscribe
 * and from the server, chooses which tab to open, and hands the results to the attached view.
 * loadUserGroupInfo refreshes the user's group info when an account exists and the stored request
 * day is not today, then starts a thread whose TabsLoadRunnable calls loadTabs. In loadTabs,
 * TabsFlatMapper shows the first list, TabsMapper stores server tabs when the version changed, and
 * TabsSubscriber shows the result. The tabsLoaded flag is shared with those helpers, so a server
 * error after tabs were shown does not switch the view to selectTab(2). Recommended books and
 * group info go both to UserProfileCache and to ToastUtil string keys, along with the day of each
 * request.
 */
package com.android.zhuishushenqi.module.homebookcity.presenter;

import com.sollalix.zhuishushenqi.reader.page.layout.base.TextHelper;
import android.text.TextUtils;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityTabView;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityTabsCache;
import com.android.zhuishushenqi.module.homebookcity.helper.StringArrayCache;
import com.android.zhuishushenqi.module.homebookcity.helper.UserProfileCache;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.model.SearchBookRecommend;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityAllPagesBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityTabBubbleBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCityUserGroupInfo;
import com.sollalix.zhuishushenqi.model.homebookcity.CurrentUserRecommendBook;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookCityPresenter extends BasePresenter<BookCityTabView> implements IPresenter {
    /**
     * Set from outside by PresenterMembersInjector.injectRetrofitHelper; every network load here
     * dereferences it, so it must be injected before any load method runs.
     */
    BookCityRetrofitHelper retrofitHelper;
    /**
     * Set true by TabsFlatMapper once a non-empty first list is shown and reset by loadTabs;
     * TabsSubscriber reads it to decide whether an error may select tab 2.
     */
    boolean tabsLoaded;

    public BookCityPresenter() {
        this.tabsLoaded = false;
    }

    // True when the day stored under the key is not today.
    private final boolean isStale(String key) {
        // A key that was never written yields the default, which never matches a day number's
        // string, so the first call always reports stale.
        return !TextUtils.equals(String.valueOf(DateHelper.todayAsInt()), ToastUtil.getString(AppInfoHolder.getInstance().getContext(), key, ""));
    }

    private final void loadInBackground(String userType) {
        // Each call starts a new plain thread with initialLoad true, so loadTabs runs off the
        // calling thread; nothing keeps or stops the thread.
        new Thread(new TabsLoadRunnable(this, true, userType)).start();
    }

    static void loadTabs(BookCityPresenter presenter, String userType) {
        // Reset first so that only a list shown during this run can hold back the error state.
        presenter.tabsLoaded = false;
        // Reads the first list on io, runs TabsFlatMapper on the main thread because it calls the
        // view, goes back to io for TabsMapper's database queries, then delivers to TabsSubscriber
        // on the main thread; each stage is bound to the view's lifecycle.
        Flowable.create(new LocalTabsOnSubscribe(presenter), BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).compose(RxTransformers.bindToLifecycle(presenter.view)).observeOn(AndroidSchedulers.mainThread()).flatMap(new TabsFlatMapper(presenter, userType)).compose(RxTransformers.bindToLifecycle(presenter.view)).observeOn(Schedulers.io()).map(new TabsMapper(presenter)).compose(RxTransformers.bindToLifecycle(presenter.view)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TabsSubscriber(presenter, presenter.view, userType));
    }

    static boolean saveRecommendBooks(BookCityPresenter presenter, CurrentUserRecommendBook currentUserRecommendBook) {
        // A null or failed response returns false and leaves the stored date and books untouched,
        // so the next stale check retries.
        if (currentUserRecommendBook == null || !currentUserRecommendBook.isOk()) {
            return false;
        }
        // The day is recorded before the list is checked, so an ok response with no books still
        // counts as today's request and returns true.
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "recommend_book_request_last_time", String.valueOf(DateHelper.todayAsInt()));
        List<String> data = currentUserRecommendBook.getData();
        if (data == null || data.isEmpty()) {
            // An empty or missing list clears both the cache and the stored key, so earlier
            // recommendations are not kept.
            UserProfileCache.getInstance().setRecommendBooks(null);
            ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "current_user_recommend_books", null);
        } else {
            // Joins ids with commas and no trailing comma: a list of x, y, z becomes "x,y,z", and
            // a single id is stored alone.
            StringBuilder sb = new StringBuilder();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    sb.append(data.get(i));
                } else {
                    sb.append(data.get(i) + ",");
                }
            }
            UserProfileCache.getInstance().setRecommendBooks(sb.toString());
            ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "current_user_recommend_books", sb.toString());
        }
        return true;
    }

    static boolean saveUserGroupInfo(BookCityPresenter presenter, BookCityUserGroupInfo bookCityUserGroupInfo) {
        // Null, failed or grouping-less responses return false before the request day is written.
        if (bookCityUserGroupInfo == null || !bookCityUserGroupInfo.isOk()) {
            return false;
        }
        BookCityUserGroupInfo.GroupingBean grouping = bookCityUserGroupInfo.getGrouping();
        if (grouping == null) {
            return false;
        }
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "user_group_info_request_last_time", String.valueOf(DateHelper.todayAsInt()));
        StringBuilder sb = new StringBuilder();
        Account account = AppHelper.getAccount();
        String gender = (account == null || account.getUser() == null) ? null : account.getUser().getGender();
        // Gender maps to a code: male is 1, female is 2, and anything else, including no account
        // or no user, is 0.
        String valueOf = "male".equals(gender) ? "1" : "female".equals(gender) ? "2" : "0";
        // The group key is the gender code then levels 2 to 5, comma-joined; a female user with
        // levels 10, 11, 12, 13 gives "2,10,11,12,13".
        String sb2 = sb.append(valueOf).append(",").append(grouping.getLevel2_group_id()).append(",").append(grouping.getLevel3_group_id()).append(",").append(grouping.getLevel4_group_id()).append(",").append(grouping.getLevel5_group_id()).toString();
        LogUtil.error("BookCityMainPresenter", "updateUserGroupInfo mGroupIdParam==" + UserProfileCache.getInstance().getUserGroup() + " ,serverGroupParam==" + sb2);
        // A key that differs from the cached one resets the stored book city version to -1, so
        // TabsMapper saves the next server tab list unless the server version is also -1.
        if (!sb2.equals(UserProfileCache.getInstance().getUserGroup())) {
            ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "current_book_city_version", "-1");
        }
        UserProfileCache.getInstance().setUserGroup(sb2);
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "current_user_group_info", sb2);
        // Levels 2 and 3 are also stored as ints through TextHelper.parseIntSafe.
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "key_personal_level2_group_id", TextHelper.parseIntSafe(grouping.getLevel2_group_id()));
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "key_personal_level3_group_id", TextHelper.parseIntSafe(grouping.getLevel3_group_id()));
        BookExposureManager.getInstance();
        String.valueOf(grouping.getLevel2_group_id());
        return true;
    }

    // For new users, picks the first tab whose type is the new-user tab type.
    static String findNewUserTabId(BookCityPresenter presenter, String userType, List list) {
        boolean isEmpty = cn.jzvd.Utils.isEmpty(list);
        String tabId = null;
        // Returns null for an empty list, any userType other than new_user, or when no tab type
        // passes BookCityTracker.isSpecialType; showTabs then opens index 0 and loadBookCityPages
        // uses its fallback id.
        if (!isEmpty && "new_user".equals(userType)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Every element is cast to BookCityTabsInfo, so a list of any other type throws
                // ClassCastException.
                BookCityTabsInfo info = (BookCityTabsInfo) list.get(i);
                if (BookCityTracker.isSpecialType(info.getTabType())) {
                    return info.getTabId();
                }
            }
            return tabId;
        }
        return tabId;
    }

    /**
     * Selects the index of the first tab whose id equals tabId. A null tabId or no match falls back
     * to index 0. A null list shows nothing. setPagePromotion runs on every tab before the view gets
     * the list.
     */
    public void showTabs(String tabId, List<BookCityTabsInfo> list) {
        if (list != null) {
            int size = list.size();
            int i = 0;
            // Example: tab ids a, b, c with tabId "b" select index 1; tabId "z" finds no match and
            // keeps index 0.
            if (tabId != null) {
                int i2 = 0;
                while (i2 < size) {
                    if (tabId.equals(list.get(i2).getTabId())) {
                        i = i2;
                        break;
                    }
                    i2++;
                }
            }
            int size2 = list.size();
            for (int i3 = 0; i3 < size2; i3++) {
                list.get(i3).setPagePromotion();
            }
            this.view.showTabs(list, i);
        }
    }

    public void loadUserData() {
        // Without an account nothing is requested and the view is not called.
        if (AppHelper.hasAccount()) {
            // Each of the three requests maps an error to a new empty response object, so zip
            // still runs its combiner when one request fails.
            Flowable.zip(this.retrofitHelper.getUserFavoritebookIds().compose(RxTransformers.bindToLifecycle(this.view)).observeOn(Schedulers.io()).onErrorReturn(new Function() {
                @Override
                public Object apply(Object throwable) throws Exception {
                    return new CurrentUserRecommendBook();
                }
            }), AccountApiManager.getInstance().getApi().getUserInfo(AppHelper.getTokenOrEmpty()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).compose(RxTransformers.bindToLifecycle(this.view)).onErrorReturn(new Function() {
                @Override
                public Object apply(Object throwable) throws Exception {
                    return new BookCityUserGroupInfo();
                }
            }), AccountApiManager.getInstance().getApi().getNewUserWalfare(AppHelper.getTokenOrEmpty(), AppInfoHolder.getInstance().getVersionName(), ChannelHelper.getChannel()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).compose(RxTransformers.bindToLifecycle(this.view)).onErrorReturn(new Function() {
                @Override
                public Object apply(Object throwable) throws Exception {
                    return new NewUserWelfareModel();
                }
            }), new Function3() {
                @Override
                public Object apply(Object first, Object second, Object third) throws Exception {
                    CurrentUserRecommendBook currentUserRecommendBook = (CurrentUserRecommendBook) first;
                    BookCityUserGroupInfo bookCityUserGroupInfo = (BookCityUserGroupInfo) second;
                    NewUserWelfareModel newUserWelfareModel = (NewUserWelfareModel) third;
                    // The non-short-circuit | makes saveUserGroupInfo run even when
                    // saveRecommendBooks already returned true.
                    boolean isHaveDataNew = saveRecommendBooks(BookCityPresenter.this, currentUserRecommendBook) | saveUserGroupInfo(BookCityPresenter.this, bookCityUserGroupInfo);

                    boolean isHaveNewUserData = false;
                    if (!(newUserWelfareModel == null || newUserWelfareModel.getResult() == null)) {
                        isHaveNewUserData = true;
                        // Any non-null result is stored in the static
                        // NewUserWelfareManager.welfareData field.
                        NewUserWelfareManager.welfareData = newUserWelfareModel.getResult();
                    }
                    return Boolean.valueOf(isHaveDataNew | isHaveNewUserData);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new NormalSubscriber(this.view) {
                public void onError(NormalSubscriber.ErrorType errorType, String message) {
                    super.onError(errorType, message);
                }

                public void onSuccess(Object result) {
                    // view.showEmpty is called only when at least one result was saved or set; a
                    // false result does nothing.
                    if (((Boolean) result).booleanValue()) {
                        BookCityPresenter.this.view.showEmpty();
                    }
                }
            });
        }
    }

    public void loadSearchRecommend() {
        this.retrofitHelper.getSearchBookRecommend().compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber(this.view) {
            public void onSuccess(Object result) {
                SearchBookRecommend searchBookRecommend = (SearchBookRecommend) result;
                String title = null;
                // The title reaches the view through showError, with null for a failed response or
                // missing data; extra_search_text_hint is written only when data exists.
                if (searchBookRecommend == null || !searchBookRecommend.isOk()) {
                    BookCityPresenter.this.view.showError(null);
                } else if (searchBookRecommend.getData() != null) {
                    BookCityPresenter.this.view.showError(searchBookRecommend.getData().getTitle());
                    ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "extra_search_text_hint", searchBookRecommend.getData().getTitle());
                } else {
                    BookCityPresenter.this.view.showError(title);
                }
            }

            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                super.onError(errorType, message);
            }
        });
    }

    /**
     * Builds a map from tab id to the first bubble, skipping entries with an empty id or no
     * bubbles. When cn.jzvd.Utils.isEmpty(data) is true, an empty map is stored and hideLoading is not
     * called. A bad response stores nothing.
     */
    public void loadTabBubbles() {
        // This subscriber is built without the view, unlike the other requests in this class.
        this.retrofitHelper.getBookCityTabBubbles().compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber() {
            public void onSuccess(Object result) {
                BookCityTabBubbleBean bookCityTabBubbleBean = (BookCityTabBubbleBean) result;
                if (bookCityTabBubbleBean != null && bookCityTabBubbleBean.isOk()) {
                    HashMap<String, String> hashMap = new HashMap<>(8);
                    if (cn.jzvd.Utils.isEmpty(bookCityTabBubbleBean.getData())) {
                        BookCityTabsCache.getInstance().setTabStates(hashMap);
                        return;
                    }
                    List<BookCityTabBubbleBean.DataBean> data = bookCityTabBubbleBean.getData();
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        BookCityTabBubbleBean.DataBean dataBean = data.get(i);
                        // Only the first bubble of each tab is kept, and a later entry with the
                        // same id overwrites an earlier one in the map.
                        if (!TextUtils.isEmpty(dataBean.get_id())) {
                            if (!cn.jzvd.Utils.isEmpty(dataBean.getBubbles())) {
                                hashMap.put(dataBean.get_id(), dataBean.getBubbles().get(0));
                            }
                        }
                    }
                    BookCityTabsCache.getInstance().setTabStates(hashMap);
                    BookCityPresenter.this.view.hideLoading();
                }
            }
        });
    }

    /**
     * userType is passed to findNewUserTabId, and fallbackTabId is the tab id used when no
     * new-user tab is found. Unlike TabsMapper, this saves the server tabs whatever the stored
     * version is.
     */
    public void loadBookCityPages(String userType, String fallbackTabId) {
        // The map runs on io, keeping the cache refresh and database queries off the main thread.
        this.retrofitHelper.getBookCityAllPages().compose(RxTransformers.bindToLifecycle(this.view)).observeOn(Schedulers.io()).map(new Function() {
            @Override
            public Object apply(Object result) throws Exception {
                BookCityAllPagesBean bookCityAllPagesBean = (BookCityAllPagesBean) result;
                List list;
                List list2;
                StringArrayCache.getInstance().refresh();
                if (bookCityAllPagesBean != null && bookCityAllPagesBean.isOk() && bookCityAllPagesBean.getData() != null) {
                    BookCityAllPagesBean.DataBean data = bookCityAllPagesBean.getData();
                    String version = data.getVersion();
                    if (!cn.jzvd.Utils.isEmpty(data.getTablist())) {
                        List<BookCityTabsInfo> queryAllTabs = BookCityTabsInfoHelper.getInstance().queryAllTabs();
                        BookCityTabsCache.saveTabs(data.getTablist(), queryAllTabs);
                        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "current_book_city_version", version);
                        // Returns the stored tabs with state 1 after saving, not the raw server
                        // list.
                        list2 = BookCityTabsInfoHelper.getInstance().queryTabsByState(1);
                        return list2;
                    }
                    // A failed response, missing data or empty tab list all yield an empty list,
                    // which onSuccess still passes to showTabs before selectTab(1).
                    list = new ArrayList();
                    return list;
                }
                list = new ArrayList();
                return list;
            }
        }).compose(RxTransformers.bindToLifecycle(this.view)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NormalSubscriber(this.view) {
            public void onError(NormalSubscriber.ErrorType errorType, String message) {
                // Errors select tab 2 without the tabsLoaded check that TabsSubscriber applies.
                BookCityPresenter.this.view.selectTab(2);
            }

            public void onSuccess(Object result) {
                List list = (List) result;
                // Example: userType new_user with a matching tab opens that tab; otherwise
                // fallbackTabId is used, and a null id opens index 0.
                String tabId = findNewUserTabId(BookCityPresenter.this, userType, list);
                if (tabId == null) {
                    tabId = fallbackTabId;
                }

                BookCityPresenter.this.showTabs(tabId, list);
                BookCityPresenter.this.view.selectTab(1);
            }
        });
    }

    public void loadUserGroupInfo(String userType) {
        // Each path ends in loadInBackground, so tabs load whether the group request is skipped,
        // fails or succeeds.
        if (!AppHelper.hasAccount()) {
            loadInBackground(userType);
            return;
        }
        if (!isStale("user_group_info_request_last_time")) {
            loadInBackground(userType);
        } else {
            AccountApiManager.getInstance().getApi().getUserInfo(AppHelper.getTokenOrEmpty()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber(this.view) {
                public void onError(NormalSubscriber.ErrorType errorType, String message) {
                    super.onError(errorType, message);
                    loadInBackground(userType);
                }

                public void onSuccess(Object result) {
                    // Group info is saved before tabs load, so a changed group has already reset
                    // the version that TabsMapper compares.
                    saveUserGroupInfo(BookCityPresenter.this, (BookCityUserGroupInfo) result);
                    loadInBackground(userType);
                }
            });
        }
    }

    public void loadRecommendBooks() {
        // Requests only with an account and a stale request day; errors are ignored, and a failed
        // save leaves the old day so a later call retries.
        if (AppHelper.hasAccount() && isStale("recommend_book_request_last_time")) {
            this.retrofitHelper.getUserFavoritebookIds().compose(RxTransformers.bindToLifecycle(this.view)).subscribe(new NormalSubscriber(this.view) {
                public void onSuccess(Object result) {
                    saveRecommendBooks(BookCityPresenter.this, (CurrentUserRecommendBook) result);
                }

                public void onError(NormalSubscriber.ErrorType errorType, String message) {
                }
            });
        }
    }
}
