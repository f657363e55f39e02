/*
 * Shows one tab of book city content in a pull-to-refresh RecyclerView. initData asks the
 * presenter for the page, and the BookCityMultiItemView callbacks (showMultiItems,
 * setRefreshState, showErrorCode, hideLoading) update the list and the loading, error and empty
 * views. The listener classes in this package hold the fragment and read its package-private
 * fields (mPresenter, tabId, tabType, isCache, recyclerView, adapter, layoutManager) to page,
 * refresh, retry and watch scrolling. After a page is shown, a delayed RecycledPoolBinder may move
 * the list onto the shared pool from HomeViewPoolPreloader. Exposure and sensors records are
 * collected in lists and reported when the tab becomes visible while resumed.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo;
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper;
import com.android.zhuishushenqi.module.homebookcity.BookCityNativeLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.BookCityTagsLoadMoreView;
import com.android.zhuishushenqi.module.homebookcity.OffsectLinearLayoutManager;
import com.android.zhuishushenqi.module.homebookcity.ZSRefreshHeaderView;
import com.android.zhuishushenqi.module.homebookcity.adapter.BookCityNativeAdapter;
import com.android.zhuishushenqi.module.homebookcity.view.BookCityMultiItemView;
import com.android.zhuishushenqi.module.homebookcity.event.BindRecycledPoolEvent;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityTabsCache;
import com.android.zhuishushenqi.module.homebookcity.helper.HomeViewPoolPreloader;
import com.android.zhuishushenqi.module.homebookcity.helper.UserProfileCache;
import com.android.zhuishushenqi.module.homebookcity.presenter.BookCityNativePresenter;
import com.android.zhuishushenqi.module.homebookcity.presenter.PresenterMembersInjector;
import com.android.zhuishushenqi.module.homebookcity.video.CustomBookVideoView;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBaseViewHolder;
import com.android.zhuishushenqi.module.scenepopup.scene.bookcity.view.BookCityBottomStyle;
import com.android.zhuishushenqi.module.scenepopup.scene.boygirl.BoyGirlTagsManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.homebookcity.BookCitySinglePagePromotion;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsActivityShowBean;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab page of the book city list. Tabs created selected, or as a channel, load as soon as
 * their views exist; all others wait for onVisible. hasStartedLoading records that a load has
 * begun.
 */
public class BookCityNativeFragment extends
        BaseFragment<BookCityNativePresenter> implements BookCityMultiItemView {

    /**
     * Found in initViewAndData and handed to FiveScreenPopup by the scroll listener.
     */
    BookCityBottomStyle bottomRecommendView;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    BookCityNativeAdapter adapter;

    /**
     * Created in onCreate and filled by addExposureBean. reportExposure and setUserVisibleHint
     * hand it whole to BookExposureManager.
     */
    private List<BookExposureBean> exposureBeans;
    /**
     * Held from initViewAndData until onDestroy drops it.
     */
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    /**
     * Created in onCreate on that thread's looper. It runs the delayed pool binding and the
     * delayed refresh-state posts.
     */
    private Handler handler;
    private List<SensorsActivityShowBean> activityShowBeans;
    private List<BookInfoDecorator> bookInfoDecorators;
    private RelativeLayout emptyContainer;
    private RelativeLayout errorContainer;
    private Button errorRefreshButton;
    private ProgressBar loadingProgressBar;
    private SmartRefreshLayout refreshLayout;
    private View whiteBackgroundView;
    private BookCitySinglePagePromotion pagePromotion;
    private BookCityFragment bookCityFragment;
    /**
     * True while the page on screen was delivered as cached data. It is set only when a whole page
     * replaces the list, and BookCityLoadMoreListener reads it to hold back paging.
     */
    boolean isCache;
    /**
     * Both flags come from the arguments in onCreate. Either one makes initViewAndData start
     * loading at once instead of waiting for onVisible.
     */
    private boolean isSelectedPosition;
    /**
     * Set in onDestroy. Delayed runnables and canBindRecycledPool check it, because a post made
     * earlier may run after the views are torn down.
     */
    private boolean isDestroyed;
    private boolean isBookCityChannel;
    private boolean hasStartedLoading;
    /**
     * Lets notifyBottomRecommend act at most once per instance.
     */
    private boolean bottomRecommendNotified;
    /**
     * Last value stored by setRefreshState. It starts at 0, so an early error (2) is still
     * applied.
     */
    private int refreshState;
    /**
     * Copied from the arguments in onCreate and read directly by the listener classes.
     */
    String tabId;
    String tabTitle;
    int tabType;

    /**
     * Requests the tab's page with the last loadPage flag false; the load-more listener passes
     * true instead. When the title passes isFemaleOrMaleGender it also fetches boy/girl tags.
     * Last, it clears the positions ExposureTracker holds for this fragment.
     */
    private void initData(boolean isFirstload) {
        mPresenter.loadPage(tabId, tabType, isFirstload, false);

        if (BookCityTracker.isFemaleOrMaleGender(tabTitle)) {
            BoyGirlTagsManager.getInstance().fetchTags(tabTitle);
        }

        ExposureTracker.getInstance().clearExposedPositions(this);
    }

    /**
     * True only when all four checks pass: the list exists, the fragment is not destroyed, the
     * list is not already on the shared pool, and the preloader reports it is preloaded. The third
     * check makes repeated binding attempts do nothing.
     */
    final boolean canBindRecycledPool() {
        RecyclerView recyclerView = this.recyclerView;
        return recyclerView != null
                && !isDestroyed
                && recyclerView.getRecycledViewPool() != HomeViewPoolPreloader.getInstance().getViewPool()
                && HomeViewPoolPreloader.getInstance().isPreloaded();
    }

    /**
     * Puts the tab fields and the selected flag in the arguments, and the promotion only when it
     * is non-null. The owner is set on the field, not in the bundle, so an instance rebuilt from
     * its arguments has a null owner; setLoadState and isOwnerVisible check for that.
     * extra_is_book_city_channel is never put here, so instances from this factory read it as
     * false.
     */
    public static Fragment newInstance(boolean selected, BookCityTabsInfo bookCityTabsInfo, BookCityFragment bookCityFragment) {
        BookCityNativeFragment bookCityNativeFragment = new BookCityNativeFragment();
        Bundle bundle = new Bundle();
        BookCitySinglePagePromotion pagePromotion = bookCityTabsInfo.getPagePromotion();
        if (pagePromotion != null) {
            bundle.putParcelable("extra_page_promotion", pagePromotion);
        }
        bundle.putString("extra_tab_id", bookCityTabsInfo.getTabId());
        bundle.putString("extra_tab_title", bookCityTabsInfo.getTabTitle());
        bundle.putInt("extra_tab_type", bookCityTabsInfo.getTabType());
        bundle.putBoolean("extra_is_selected_position", selected);
        bookCityNativeFragment.setArguments(bundle);
        bookCityNativeFragment.bookCityFragment = bookCityFragment;
        return bookCityNativeFragment;
    }

    /**
     * Forwards to the row's holder: true calls onRecycle and false calls onAttach. Rows whose
     * holder is not a BookCityBaseViewHolder are skipped. recyclerView is read without a null
     * check, so callers need initViewAndData to have run.
     */
    final void updateHolderState(View view, boolean recycle) {
        RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        if (childViewHolder == null) {
            return;
        }
        if (!(childViewHolder instanceof BookCityBaseViewHolder)) {
            return;
        }
        BookCityBaseViewHolder bookCityBaseViewHolder = (BookCityBaseViewHolder) childViewHolder;
        if (recycle) {
            bookCityBaseViewHolder.onRecycle();
        } else {
            bookCityBaseViewHolder.onAttach();
        }
    }

    /**
     * Tracks the page event only while resumed, so a call before onResume or after onPause records
     * nothing.
     */
    public void reportTabShow() {
        if (isResumed()) {
            ExposureTracker.getInstance().trackPageEvent(tabTitle);
        }
    }

    /**
     * Skips the manager when the list is null or empty.
     */
    public void reportExposure() {
        if (!cn.jzvd.Utils.isEmpty(exposureBeans)) {
            BookExposureManager.getInstance().addExposures(exposureBeans);
        }
    }

    /**
     * A load-more result is appended and leaves isCache, the scroll position and the pool alone. A
     * full page instead records whether it came from cache, scrolls to the top, and replaces the
     * data. It then turns adapter paging off if the rows do not fill the list. When
     * canBindRecycledPool allows, it schedules a RecycledPoolBinder 200 ms later, and that binder
     * checks again before binding.
     */
    @Override
    public void showMultiItems(List<MultiItemEntity> list, boolean fromCache, boolean loadMore) {
        LogUtil.debug("BookCityNativeFragment", "ababab showBookCitySingleTab isCache=" + fromCache + " ,title==" + tabTitle + ", isLoadMore=" + loadMore);
        if (loadMore) {
            adapter.addData(list);
        } else {
            this.isCache = fromCache;
            scrollToTop();
            adapter.setNewData(list);

            adapter.disableLoadMoreIfNotFullPage(recyclerView);

            if (canBindRecycledPool()) {
                handler.postDelayed(new RecycledPoolBinder(this), 200L);
            }
        }
    }

    /**
     * Each known state shows exactly one of: the loading bar (0), the list (1), the error box (2)
     * or the empty box (3). The white background covers everything except the list. Trace: with
     * refreshState at 1, a state of 2 returns early and the list stays. Any other value is still
     * stored in refreshState but changes no view, and after that an error is no longer blocked.
     */
    @Override
    public void setRefreshState(int state) {
        // An error does not replace an empty or loaded page
        if (state == 2) {
            int currentState = refreshState;
            if (currentState == 3 || currentState == 1) {
                return;
            }
        }
        refreshState = state;
        if (state == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.VISIBLE);
            whiteBackgroundView.setVisibility(View.VISIBLE);
        } else if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    return;
                }
                refreshLayout.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                loadingProgressBar.setVisibility(View.GONE);
                whiteBackgroundView.setVisibility(View.VISIBLE);
                return;
            }
            refreshLayout.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.GONE);
            whiteBackgroundView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            errorContainer.setVisibility(View.GONE);
            loadingProgressBar.setVisibility(View.GONE);
            whiteBackgroundView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a toast for the state only when there is an owner and the owner's user-visible hint is
     * true, so tabs under a hidden owner stay silent.
     */
    @Override
    public void setLoadState(int state) {
        if (bookCityFragment == null) {
            return;
        }
        if (!bookCityFragment.getUserVisibleHint()) {
            return;
        }
        ToastUtil.showToast(getActivity(), state);
    }

    /**
     * Sends each collected book record and activity record to analytics.ExposureTracker, keyed by
     * this fragment's hashCode; onDestroy clears records by the same key. The lists are kept, so
     * every call sends them all again.
     */
    public void reportSensorsData() {
        if (!cn.jzvd.Utils.isEmpty(bookInfoDecorators)) {
            for (BookInfoDecorator bookInfoDecorator : bookInfoDecorators) {
                analytics.ExposureTracker.getInstance().trackBookInfo(hashCode(), bookInfoDecorator);
            }
        }
        if (!cn.jzvd.Utils.isEmpty(activityShowBeans)) {
            for (SensorsActivityShowBean sensorsActivityShowBean : activityShowBeans) {
                analytics.ExposureTracker.getInstance().trackActivityShow(hashCode(), sensorsActivityShowBean);
            }
        }
    }

    /**
     * Ends the adapter's load-more cycle: 1 completes it, 2 marks it failed and 3 marks the end.
     * Any other value leaves the footer unchanged.
     */
    @Override
    public void showErrorCode(int state) {
        if (state == 1) {
            adapter.loadMoreComplete();
        } else if (state == 2) {
            adapter.loadMoreFail();
        } else if (state == 3) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The lazy creation covers calls made before onCreate builds the list.
     */
    public void addExposureBean(BookExposureBean bookExposureBean) {
        if (exposureBeans == null) {
            exposureBeans = new ArrayList<>();
        }
        exposureBeans.add(bookExposureBean);
    }

    /**
     * Ends the refresh header's animation.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }

    /**
     * Null-checked because it can be called before initViewAndData has found the list.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Refetches the page with isFirstload false and jumps to the top. The pull-to-refresh listener
     * calls this.
     */
    public void reloadData() {
        initData(false);
        scrollToTop();
    }


    /**
     * Passes the flag to each row that is attached right now. Rows off screen or sitting in the
     * pool are not visited.
     */
    public void setChildrenVisible(boolean visible) {
        ViewGroup viewGroup = recyclerView;
        if (viewGroup != null && viewGroup.getChildCount() != 0) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                updateHolderState(recyclerView.getChildAt(i), visible);
            }
        }
    }

    /**
     * Both record lists are created on the first add. reportSensorsData reads them.
     */
    public void addDecorator(BookInfoDecorator bookInfoDecorator) {
        if (bookInfoDecorators == null) {
            bookInfoDecorators = new ArrayList();
        }
        bookInfoDecorators.add(bookInfoDecorator);
    }

    public void addSensorsBean(SensorsActivityShowBean sensorsActivityShowBean) {
        if (activityShowBeans == null) {
            activityShowBeans = new ArrayList();
        }
        activityShowBeans.add(sensorsActivityShowBean);
    }

    public BookCityFragment getOwner() {
        return bookCityFragment;
    }

    /**
     * True only when there is an owner and both the owner's and this tab's user-visible hints are
     * true. It is always false on an instance without an owner.
     */
    public boolean isOwnerVisible() {
        BookCityFragment parent = bookCityFragment;
        return parent != null && parent.getUserVisibleHint() && getUserVisibleHint();
    }

    /**
     * Applies the state after delay ms through the handler. The run checks isDestroyed because the
     * views may be gone by then.
     */
    @Override
    public void setRefreshStateDelayed(final int state, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BookCityNativeFragment.this.isDestroyed) {
                    return;
                }
                BookCityNativeFragment.this.setRefreshState(state);
            }
        }, delay);
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabType() {
        return tabType;
    }

    public boolean isBookCityChannel() {
        return isBookCityChannel;
    }

    public boolean isCachedData() {
        return isCache;
    }

    /**
     * When request 256 returns 200, it copies the account's liked categories into UserProfileCache
     * if there is a user, then reloads from the top. When request 512 returns 768, it copies the
     * intent's position extra (0 when missing) into seekToInAdvance of the video view found at
     * adapter position 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 256 && resultCode == 200) {
            Account account = AppHelper.getAccount();
            if (account != null && account.getUser() != null) {
                UserProfileCache.getInstance().setLikeCates(account.getUser().getLikeCate());
            }
            initData(false);
            scrollToTop();
        }
        if (requestCode == 512 && resultCode == 768 && intent != null && adapter != null && recyclerView != null) {
            long longExtra = intent.getLongExtra("extra_video_current_duration", 0L);
            ((CustomBookVideoView) adapter.getViewByPosition(recyclerView, 1, R.id.custom_book_video_view)).seekToInAdvance = longExtra;
        }
    }

    /**
     * Bus handler. Tabs that have not started loading ignore it; the others try the same delayed
     * pool binding as showMultiItems.
     */
    @Subscribe
    public void onBindRecyclerdPool(BindRecycledPoolEvent event) {
        LogUtil.info("BookCityNativeFragment", "onBindRecyclerdPool Event");
        if (!hasStartedLoading) {
            return;
        }
        if (canBindRecycledPool()) {
            handler.postDelayed(new RecycledPoolBinder(this), 200L);
        }
    }

    /**
     * Reads the tab description back from the arguments. The handler and the exposure list are
     * created here, so methods that post or report need onCreate to have run.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            pagePromotion = (BookCitySinglePagePromotion) arguments.getParcelable("extra_page_promotion");
            tabId = arguments.getString("extra_tab_id");
            tabTitle = arguments.getString("extra_tab_title");
            tabType = arguments.getInt("extra_tab_type");
            isSelectedPosition = arguments.getBoolean("extra_is_selected_position", false);
            isBookCityChannel = arguments.getBoolean("extra_is_book_city_channel", false);
        }
        handler = new Handler();
        exposureBeans = new ArrayList<>();
        isDestroyed = false;
    }

    /**
     * After marking the fragment destroyed, it drops the load-more listener and clears this
     * fragment's analytics records. It also removes the refresh, scroll and child-attach listeners
     * added in initViewAndData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        loadMoreListener = null;
        analytics.ExposureTracker.getInstance().clearBookRecords(hashCode());
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            // setOnRefreshListener(null) clears the listener that initViewAndData set.
            refreshLayout.setOnRefreshListener(null);
            this.refreshLayout.setOnLoadMoreListener(null);
        }
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.clearOnChildAttachStateChangeListeners();
            this.recyclerView.clearOnScrollListeners();
        }
    }

    /**
     * Notifies the attached rows with false, but only while both owner and tab are visible. This
     * mirrors onResume, which notifies them with true.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isOwnerVisible()) {
            setChildrenVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOwnerVisible()) {
            setChildrenVisible(true);
        }
    }

    /**
     * Passes isFirstload true. The same check keeps selected and channel tabs, which already
     * loaded in initViewAndData, from loading a second time.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (!isSelectedPosition && !isBookCityChannel) {
            hasStartedLoading = true;
            initData(true);
        }
    }

    /**
     * Nothing happens unless the fragment is resumed. Becoming visible reports the page event,
     * exposures and sensors data; becoming hidden calls Jzvd.releaseAllVideos().
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) {
                if (isResumed()) {
                    ExposureTracker.getInstance().trackPageEvent(tabTitle);
                }
                if (!cn.jzvd.Utils.isEmpty(exposureBeans)) {
                    BookExposureManager.getInstance().addExposures(exposureBeans);
                }
                reportSensorsData();
            } else {
                Jzvd.releaseAllVideos();
            }
            // Rows get the same flag, so hiding the tab passes false to each attached holder.
            setChildrenVisible(isVisibleToUser);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_city_native;
    }

    /**
     * Builds the presenter by hand with a new BookCityRetrofitHelper and sets it as this
     * fragment's mPresenter. initData and the listener classes all call that presenter.
     */
    @Override
    protected void initInject() {
        AppComponent2 appComponent = (AppComponent2) ComponentManager.getInstance().getAppComponent();
        UserHelper userHelper = new UserHelper();
        BookCityNativePresenter cityNativePresenter = new BookCityNativePresenter();
        PresenterMembersInjector.injectNativeRetrofitHelper(cityNativePresenter, new BookCityRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, cityNativePresenter);
    }

    /**
     * Ignored before initViewAndData creates the adapter.
     */
    public void removeItem(int i) {
        BookCityNativeAdapter bookCityNativeAdapter = adapter;
        if (bookCityNativeAdapter != null) {
            bookCityNativeAdapter.remove(i);
        }
    }

    /**
     * Rebinds one row (a card's "change batch"); ignored before the adapter exists or for -1.
     */
    public void refreshItem(int i) {
        if (adapter != null && i >= 0) {
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * Returns the title alone when BookCityTabsCache has no state for tabId. Otherwise it builds
     * the title from the title, the "$_$" separator and that state.
     */
    @Override
    public String getSensorTitle() {
        String tabState = BookCityTabsCache.getInstance().getTabState(tabId);
        if (tabState != null) {
            return AppUtils.appendThreeToBuilder(new StringBuilder(), this.tabTitle, "$_$", tabState);
        }
        return this.tabTitle;
    }

    /**
     * Finds the state views and builds the list with an offset-aware layout manager and the native
     * adapter. It chooses a tag-aware load-more footer for gender tabs and sets up the refresh
     * header, then wires the listener classes. The first load, when due, comes last.
     */
    @Override
    protected void initViewAndData(View view) {
        this.whiteBackgroundView = view.findViewById(R.id.view_white_bg);
        this.emptyContainer = (RelativeLayout) view.findViewById(R.id.rl_empty_container);
        this.errorContainer = (RelativeLayout) view.findViewById(R.id.rl_error_container);
        this.errorRefreshButton = (Button) view.findViewById(R.id.btn_error_refresh);
        this.loadingProgressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.adapter = new BookCityNativeAdapter(null, this);
        OffsectLinearLayoutManager linearLayoutManager = new OffsectLinearLayoutManager(getActivity());
        layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The adapter asks for more once the user is within two rows of the end, before the footer
        // is reached.
        this.adapter.setPreLoadNumber(2);
        // Tab type 6 uses the load-more view without its end hint
        if (BookCityTracker.isFemaleOrMaleGender(tabTitle)) {
            cn.jzvd.Utils.getViewCallback();
            this.adapter.setLoadMoreView(new BookCityTagsLoadMoreView(tabTitle, tabType != 6));
        } else {
            cn.jzvd.Utils.getViewCallback();
            this.adapter.setLoadMoreView(new BookCityNativeLoadMoreView(tabType != 6));
        }
        ZSRefreshHeaderView zSRefreshHeaderView = new ZSRefreshHeaderView(getContext());
        this.refreshLayout.setRefreshHeader(zSRefreshHeaderView);
        // The refresh layout's own load-more stays off; paging goes only through the adapter
        // footer.
        this.refreshLayout.setEnableLoadMore(false);
        AppUtils.setInterpolator(this.refreshLayout);
        this.refreshLayout.setEnableOverScrollDrag(true);
        this.refreshLayout.setHeaderMaxDragRate(1.0f);
        // Special tab types get no pull-to-refresh, and the branch below also turns adapter paging
        // off for them.
        if (BookCityTracker.isSpecialType(tabType))
            this.refreshLayout.setEnableRefresh(false);
        this.recyclerView.setItemViewCacheSize(1);
        this.recyclerView.setHasFixedSize(true);
        // Returns rows to the pool when the RecyclerView leaves the window, which also applies
        // once the shared pool is bound.
        this.layoutManager.setRecycleChildrenOnDetach(true);
        this.bottomRecommendView = (BookCityBottomStyle) view.findViewById(R.id.book_city_scene_bottom_recommend);
        this.loadMoreListener = new BookCityLoadMoreListener(this);
        if (!BookCityTracker.isSpecialType(tabType)) {
            this.adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        } else {
            this.adapter.setEnableLoadMore(false);
        }
        this.refreshLayout.setOnRefreshListener(new BookCityRefreshListener(this));
        this.errorRefreshButton.setOnClickListener(new RetryClickListener(this));
        this.recyclerView.addOnScrollListener(new BookCityScrollListener(this));
        this.recyclerView.addOnChildAttachStateChangeListener(new ChildAttachListener(this));

        // Runs after the adapter and listeners exist, because showMultiItems and the state
        // callbacks use them. Selected tabs load with isFirstload true, channel tabs with false.
        if (isSelectedPosition) {
            this.hasStartedLoading = true;
            initData(true);
        } else if (isBookCityChannel) {
            this.hasStartedLoading = true;

            initData(false);
        }
    }

    /**
     * Rebinds the first row whose item type is 8, if there is one. Trace: item types [1, 8, 8]
     * notify position 1 only. The flag is set before the data check, so a call on an empty list
     * still uses up the single run.
     */
    public void notifyBottomRecommend() {
        if (bottomRecommendNotified) {
            return;
        }
        bottomRecommendNotified = true;
        BookCityNativeAdapter bookCityNativeAdapter = adapter;
        if (bookCityNativeAdapter != null && !cn.jzvd.Utils.isEmpty(bookCityNativeAdapter.getData())) {
            List<MultiItemEntity> data = adapter.getData();
            int size = data.size();
            int position = -1;

            int index = 0;
            while (true) {
                if (index >= size) {
                    break;
                }
                if (8 == data.get(index).getItemType()) {
                    position = index;
                    break;
                }
                index++;
            }
            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Passes the book id and reason to the presenter's banBook.
     */
    public void requestRecommend(String bookId, String reason) {
        mPresenter.banBook(bookId, reason);
    }

    /**
     * Ignores any state handed in before the fragment is added, so it always starts from its
     * arguments.
     */
    @Override
    public void setInitialSavedState(Fragment.SavedState state) {}
}
