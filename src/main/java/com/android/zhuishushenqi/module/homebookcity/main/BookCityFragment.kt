/*
 * Hosts the book city screen: a tab strip and a ViewPager of child pages, plus loading, error and
 * empty containers and reward float layers. The presenter fetches data and calls back through
 * showTabs, selectTab, showError and hideLoading. Otto bus events switch tabs, reload bubbles or
 * pages, and react to login, logout and setting changes. The fragment registers on the bus in
 * onCreate and unregisters in onDestroy, where it also resets shared caches and releases videos.
 * Visibility callbacks start or cancel the browse timer, show or hide the float layers, and
 * release videos when the page is hidden.
 */
package com.android.zhuishushenqi.module.homebookcity.main

import com.sollalix.zhuishushenqi.event.BusHolder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.android.base.di.AppComponent2
import com.android.base.di.ComponentManager
import com.android.zhuishushenqi.base.BaseActivityMembersInjector
import com.android.zhuishushenqi.base.BaseFragment
import com.android.zhuishushenqi.base.UserHelper
import com.android.zhuishushenqi.readtime.event.ReadTimeEventFlag
import com.android.zhuishushenqi.model.db.dbhelper.BookCityTabsInfoHelper
import com.android.zhuishushenqi.model.db.dbmodel.BookCityTabsInfo
import com.android.zhuishushenqi.model.http.BookCityRetrofitHelper
import com.android.zhuishushenqi.module.homebookcity.adapter.BookCityPagerAdapter
import com.android.zhuishushenqi.module.homebookcity.view.BookCityTabView
import com.android.zhuishushenqi.module.homebookcity.event.BookCityNextPageEvent
import com.android.zhuishushenqi.module.homebookcity.event.BookCityRefreshEvent
import com.android.zhuishushenqi.module.homebookcity.event.BookCityTabReSelectedEvent
import com.android.zhuishushenqi.module.homebookcity.model.BookCityTextHolder
import com.android.zhuishushenqi.module.homebookcity.event.BookCityUpdateTabBubbleEvent
import com.android.zhuishushenqi.module.homebookcity.event.BookCityWebResultEvent
import com.android.zhuishushenqi.module.homebookcity.event.PersonalRecommendSwitchChangeEvent
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker
import com.android.zhuishushenqi.module.homebookcity.helper.BookCityTabsCache
import com.android.zhuishushenqi.module.homebookcity.helper.HomeViewPoolPreloader
import com.android.zhuishushenqi.module.homebookcity.helper.StatusBarHelper
import com.android.zhuishushenqi.module.homebookcity.helper.StringArrayCache
import com.android.zhuishushenqi.module.homebookcity.helper.UserProfileCache
import com.android.zhuishushenqi.module.homebookcity.presenter.BookCityPresenter
import com.android.zhuishushenqi.module.homebookcity.presenter.PresenterMembersInjector
import com.android.zhuishushenqi.module.homebookcity.video.VideoPlayerListener
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityTabLayoutV2
import com.android.zhuishushenqi.module.homebookcity.widget.SearchBarLayoutV2
import com.android.zhuishushenqi.module.scenepopup.scene.boygirl.BoyGirlTagsManager
import com.android.zhuishushenqi.module.scenepopup.scene.fivescreen.FiveScreenPopup
import com.android.zhuishushenqi.module.task.redpacket.logic.BrowseTimerHelper
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketHomeLoginGuiderFloatLayerViewV2
import com.google.android.material.appbar.AppBarLayout
import com.sollalix.zhuishushenqi.about.privacy.PermissionUtils
import com.sollalix.zhuishushenqi.event.ActivityPopupEvent
import com.sollalix.zhuishushenqi.event.LoadingEvent
import com.sollalix.zhuishushenqi.event.LoginEvent
import com.sollalix.zhuishushenqi.event.LogoutEvent
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.DateHelper
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R
import app.prefs.AppPrefs
import com.sollalix.zhuishushenqi.util.LogUtil
import com.squareup.otto.Subscribe
import analytics.AnalyticsContext
import java.util.Calendar
import java.util.Date

/**
 * Acts as the tab view for BookCityPresenter and as an update listener that restyles the status
 * bar.
 */
class BookCityFragment : BaseFragment<BookCityPresenter?>(), BookCityTabView,
    UpdateListener {
    private var mStatusBarBackground: View? = null
    private lateinit var mContentView: View
    private lateinit var mEmptyContainer: RelativeLayout
    private lateinit var mErrorContainer: RelativeLayout
    private lateinit var mLoadingProgress: ProgressBar
    private var mAppBarLayout: AppBarLayout? = null
    private var mSearchBarLayout: SearchBarLayoutV2? = null
    lateinit var mTabLayout: BookCityTabLayoutV2
    @JvmField
    var viewPager: ViewPager? = null
    private var mErrorRefreshButton: Button? = null
    private var mTabAdapter: BookCityPagerAdapter? = null
    /**
     * Holds the same list object given to the adapter on the first showTabs call. Later calls
     * clear and refill this list in place rather than replacing it.
     */
    private var mTabs: MutableList<BookCityTabsInfo>? = null
    /**
     * Set by showTabs. It is read to advance one page on a next-page event and to find the child
     * fragment in setUserVisibleHint.
     */
    @JvmField
    var currentTabIndex = 0
    /**
     * Read from the fragment arguments in onCreate and passed to loadUserGroupInfo.
     */
    @JvmField
    var newUserTab: String? = null
    /**
     * Mirrors the last setUserVisibleHint value. It gates the status bar update in onUpdate and
     * the home refresh in showTabs.
     */
    private var isUserVisible = false
    private var redPacketFloatLayerView: RedPacketHomeLoginGuiderFloatLayerViewV2? = null
    private var rewardFloatView: ImageView? = null
    /**
     * When true, the local reward image is shown. When false, the FloatLayerManager2 layer is
     * attached instead. It is set at init and logout from today's guide state, and by
     * ReadTimeEventFlag events.
     */
    private var hasRewardFloatView = false

    /**
     * Never reassigned in this class, so on API 23 and above onUpdate always passes true to
     * setLightStatusBar.
     */
    private var isStatubarTextDark = true

    /**
     * Acts on the child at viewPager.currentItem. A native child re-sends its tab-show,
     * recommendation, exposure and analytics reports, and a web child refetches its tab data. A
     * missing adapter, pager or child, or any other child type, is a no-op.
     */
    fun refreshCurrentFragment() {
        val vp = viewPager ?: return
        if (mTabAdapter == null) return
        val fragment = mTabAdapter!!.getFragment(vp.currentItem)
        if (fragment == null) return
        if (fragment is BookCityNativeFragment) {
            fragment.reportTabShow()
            fragment.notifyBottomRecommend()
            fragment.reportExposure()
            fragment.reportSensorsData()
        } else if (fragment is BookCityWebFragment) {
            fragment.refreshTabData()
        }
    }

    /**
     * Both flags choose the action. When visible, it shows the reward image if hasRewardFloatView
     * is set, otherwise it hides the image and attaches the shared float layer. When hidden, it
     * hides the image if set, otherwise it detaches the layer. Example: visibility=false and
     * hasRewardFloatView=false only calls detach.
     */
    private fun updateRedPacketFloat(visibility: Boolean) {
        if (visibility) {
            if (hasRewardFloatView) {
                rewardFloatView!!.setVisibility(View.VISIBLE)
                // Logs a page view each time the reward image is shown.
                CommonUtils.trackPageCategories(AnalyticsContext.create(), "书城", "书城-推书苏苏")
            } else {
                rewardFloatView!!.setVisibility(View.GONE)
                FloatLayerManager2.getInstance().attachActivity(activity)
            }
        } else {
            if (hasRewardFloatView) {
                rewardFloatView!!.setVisibility(View.GONE)
            } else {
                FloatLayerManager2.getInstance().detach()
            }
        }
    }

    override fun onUpdate() {
        // Does nothing while the fragment is not user-visible or is detached from its activity.
        if (!isUserVisible) return
        val activity = activity ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(activity.window, isStatubarTextDark)
        } else {
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.bg_red_FF))
        }
    }

    override fun showError(error: String?) {
        // Reports errors as search bar text and leaves the loading state untouched.
        mSearchBarLayout!!.setSearchText(error)
    }

    /**
     * The first call builds the adapter and binds tabs to the pager and tab strip. Later calls
     * refill mTabs and ask the adapter and tab strip to update.
     */
    override fun showTabs(tabs: List<BookCityTabsInfo>?, currentTabIndex: Int) {
        if (activity == null) return
        this.currentTabIndex = currentTabIndex
        if (mTabAdapter == null) {
            mTabs = tabs as MutableList<BookCityTabsInfo>?
            mTabAdapter = BookCityPagerAdapter(childFragmentManager, this, tabs)
            mTabAdapter!!.setSelectedPosition(currentTabIndex)
            viewPager!!.setAdapter(mTabAdapter)
            mTabLayout!!.setTabs(tabs, currentTabIndex)
            // The home refresh and the schedule runnable are posted only when the user can see the
            // page and it is resumed.
            if (isUserVisible && isResumed) {
                AppUtils.refreshHome(this)
                Handler().post(StartBookCitySchedule(this))
            }
        } else {
            mTabs!!.clear()
            mTabs!!.addAll(tabs!!)
            mTabAdapter!!.updateTabs(mTabs, currentTabIndex)
            mTabLayout!!.resetTabs(mTabs)
            // An update only refreshes the home if the page is user-visible, with no resumed check
            // and no schedule runnable.
            if (isUserVisible) {
                AppUtils.refreshHome(this)
            }
        }
        // Both paths end by selecting the requested index on the pager.
        viewPager!!.setCurrentItem(currentTabIndex)
    }

    /**
     * A value outside 0 to 3 leaves all four views as they are.
     */
    override fun selectTab(loadingState: Int) {
        // 0 加载中，1 显示内容，2 出错，3 空数据
        when (loadingState) {
            0 -> {
                mContentView!!.setVisibility(View.GONE)
                mEmptyContainer!!.setVisibility(View.GONE)
                mErrorContainer!!.setVisibility(View.GONE)
                mLoadingProgress!!.setVisibility(View.VISIBLE)
            }
            1 -> {
                mContentView!!.setVisibility(View.VISIBLE)
                mEmptyContainer!!.setVisibility(View.GONE)
                mErrorContainer!!.setVisibility(View.GONE)
                mLoadingProgress!!.setVisibility(View.GONE)
            }
            2 -> {
                mContentView!!.setVisibility(View.GONE)
                mEmptyContainer!!.setVisibility(View.GONE)
                mErrorContainer!!.setVisibility(View.VISIBLE)
                mLoadingProgress!!.setVisibility(View.GONE)
            }
            3 -> {
                mContentView!!.setVisibility(View.GONE)
                mEmptyContainer!!.setVisibility(View.VISIBLE)
                mErrorContainer!!.setVisibility(View.GONE)
                mLoadingProgress!!.setVisibility(View.GONE)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_city_main
    }

    override fun getSensorTitle(): String {
        // The title gets a bubble suffix only when the tab cache reports a state for the current
        // tabs.
        return if (BookCityTabsCache.getInstance().hasTabState(mTabs)) "书城\$_\$有气泡" else "书城"
    }

    /**
     * Reloads the tab bubbles, then the pages anchored on the current tab. tabId is null when
     * there is no pager or tab list, or when the pager index is past the list end. Example:
     * currentItem 3 with 3 tabs gives null. Logout and the recommend switch also reach this
     * method.
     */
    override fun showEmpty() {
        val vp = viewPager
        val tabId =
            if (vp == null || mTabs == null || vp.currentItem >= mTabs!!.size) null else mTabs!![vp.currentItem].tabId
        mPresenter!!.loadTabBubbles()
        mPresenter!!.loadBookCityPages(null, tabId)
    }

    override fun initInject() {
        // 手动完成依赖注入：创建 presenter 并注入网络帮助类和当前页面
        ComponentManager.getInstance().getAppComponent2() as AppComponent2
        // Builds the presenter by hand, gives it a new network helper, and stores it as this
        // fragment's presenter. initViewAndData depends on that presenter being set.
        val presenter = BookCityPresenter()
        UserHelper()
        PresenterMembersInjector.injectRetrofitHelper(presenter, BookCityRetrofitHelper())
        BaseActivityMembersInjector.injectFragmentPresenter(this, presenter)
    }

    /**
     * Binds the views and wires listeners that hold this fragment. It then starts the presenter
     * loads, sets global video player options and preloads the view pool.
     */
    override fun initViewAndData(view: View) {
        viewPager = view.findViewById(R.id.vp_book_city)
        mStatusBarBackground = view.findViewById<View>(R.id.status_bar_background)
        mTabLayout = view.findViewById(R.id.book_city_tab_layout_v2)
        mSearchBarLayout = view.findViewById(R.id.search_bar_layout_v2)
        mAppBarLayout = view.findViewById<AppBarLayout>(R.id.app_bar_layout)
        redPacketFloatLayerView =
            view.findViewById(R.id.red_packet_guide_float_layer_view)
        rewardFloatView = view.findViewById(R.id.iv_book_city_red_packet_float_view)
        // 异常
        mErrorContainer = view.findViewById(R.id.rl_error_container)
        mErrorRefreshButton = view.findViewById(R.id.btn_error_refresh)
        mLoadingProgress = view.findViewById(R.id.pb_loading)
        mContentView = view.findViewById(R.id.rl_content_view)
        mEmptyContainer = view.findViewById(R.id.rl_empty_container)
        // API 23 and above sizes the spacer to the status bar height. Older versions hide it,
        // which matches the two branches in onUpdate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarBackgroundParams =
                mStatusBarBackground!!.layoutParams as LinearLayout.LayoutParams
            statusBarBackgroundParams.height = StatusBarHelper.getStatusBarHeight()
            mStatusBarBackground!!.layoutParams = statusBarBackgroundParams
        } else {
            mStatusBarBackground!!.visibility = View.GONE
        }
        // Keeps up to 99 pages on each side of the current one created, so swiping between tabs
        // does not tear them down.
        viewPager!!.setOffscreenPageLimit(99)
        mTabLayout!!.setMainFragment(this)
        redPacketFloatLayerView!!.mDetailSourceMark = 2
        mErrorRefreshButton!!.setOnClickListener(TabClickListener(this))
        mTabLayout!!.setOnTabClickListener(TabSelectListener(this))
        viewPager!!.addOnPageChangeListener(PageChangeListener(this))
        rewardFloatView!!.setOnClickListener(RedPacketFloatClickListener(this))

        // 初始化用户个性化推荐
        UserProfileCache.getInstance().updateFromAccount(AppHelper.getAccount())
        mPresenter!!.loadTabBubbles()
        mPresenter!!.loadRecommendBooks()
        mPresenter!!.loadUserGroupInfo(newUserTab)
        mPresenter!!.loadSearchRecommend()
        // Decides which float layer updateRedPacketFloat will use.
        hasRewardFloatView = LoginGuideHelper.isCityGuideShownToday()
        // Player listener and the wifi-tip and save-progress flags are static, so they apply to
        // every Jzvd player in the process.
        cn.jzvd.JZMediaManager.instance().jzMediaInterface = VideoPlayerListener()
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        Jzvd.SAVE_PROGRESS = false
        val preloader = HomeViewPoolPreloader.getInstance()
        preloader.preload(activity)
    }

    override fun hideLoading() {
        // Called when the presenter finishes loading. It only redraws the tab titles.
        mTabLayout!!.refreshTabTitles()
    }

    @Subscribe
    fun onActivityPopupEvent(event: ActivityPopupEvent) {
        // Popups are shown only while the fragment is visible and its activity is neither
        // finishing nor destroyed.
        if (isVisible) {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                ActivityPopupManager.getInstance().onFragmentResumed(this)
            }
        }
    }

    @Subscribe
    fun onBookCityNextPageEvent(event: BookCityNextPageEvent?) {
        val vp = viewPager
        // Moves to the next tab unless the current one is last. Example: index 2 with 3 pages
        // gives 3 < 3, so nothing happens.
        if (vp != null && mTabAdapter != null && currentTabIndex + 1 < mTabAdapter!!.count) {
            vp.setCurrentItem(currentTabIndex + 1)
        }
    }

    @Subscribe
    fun onBookCityPullRefreshEvent(event: BookCityRefreshEvent?) {
        // A pull-to-refresh reloads only the search suggestions.
        mPresenter!!.loadSearchRecommend()
    }

    /**
     * Selects the first tab whose title equals the event text exactly. It ignores empty text, an
     * empty tab list, a missing pager or adapter, or no match.
     */
    @Subscribe
    fun onBookCitySelectTabEvent(event: BookCityTextHolder) {
        if (TextUtils.isEmpty(event.text)) {
            return
        }
        if (cn.jzvd.Utils.isEmpty(mTabs)) {
            return
        }
        val vp = viewPager
        if (vp == null || mTabAdapter == null) {
            return
        }
        var index = -1
        for (i in mTabs!!.indices) {
            val info = mTabs!![i]
            if (event.text.equals(info.tabTitle)) {
                index = i
                break
            }
        }
        if (index != -1 && index < mTabAdapter!!.count) {
            vp.setCurrentItem(index)
        }
    }

    /**
     * Expands the header first, then scrolls the current child to its top, whether native list or
     * web view.
     */
    @Subscribe
    fun onBookCityTabReSelected(event: BookCityTabReSelectedEvent?) {
        if (mAppBarLayout != null) {
            mAppBarLayout!!.setExpanded(true)
        }
        val vp = viewPager ?: return
        if (mTabAdapter == null) return
        val fragment = mTabAdapter!!.getFragment(vp.currentItem)
        if (fragment == null) return
        if (fragment is BookCityNativeFragment) {
            fragment.scrollToTop()
        } else if (fragment is BookCityWebFragment) {
            fragment.scrollWebViewToTop()
        }
    }

    @Subscribe
    fun onBookCityUpdateTabBubbleEvent(event: BookCityUpdateTabBubbleEvent?) {
        // Any bubble-update event triggers a full bubble reload.
        mPresenter!!.loadTabBubbles()
    }

    @Subscribe
    fun onBookCityWebResultEvent(event: BookCityWebResultEvent?) {
        val fragment: Fragment? = mTabAdapter!!.getFragment(viewPager!!.getCurrentItem())
        // Only the current child gets the callback, and only if it is a web fragment marked
        // user-visible.
        if (fragment != null && fragment.userVisibleHint && fragment is BookCityWebFragment) {
            fragment.refreshWebCallback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration must stay paired with the unregister in onDestroy, or events keep reaching
        // a dead fragment.
        BusHolder.getBus().register(this)
        if (arguments != null) newUserTab = arguments!!.getString(KEY_NEW_USER_TAB)
    }

    /**
     * Unregisters from the bus, stops all videos and resets the shared caches, trackers, pools and
     * popup helpers used by the book city screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusHolder.getBus().unregister(this)
        Jzvd.releaseAllVideos()
        ExposureTracker.resetInstance()
        StringArrayCache.reset()
        BookCityTabsCache.reset()
        UserProfileCache.clearInstance()
        HomeViewPoolPreloader.releaseInstance()
        BoyGirlTagsManager.reset()
        FiveScreenPopup.reset()
    }

    override fun onInvisible() {
        super.onInvisible()
        // Detaches the float layer and resets popup state whenever the fragment goes invisible.
        FloatLayerManager2.getInstance().detach()
        ActivityPopupManager.getInstance().reset()
    }

    @Subscribe
    fun onLoginEvent(event: LoginEvent) {
        try {
            var account = event.getAccount()
            if (account == null) {
                account = AppHelper.getAccount()
            }
            UserProfileCache.getInstance().updateFromAccount(account)
            HomeViewPoolPreloader.getInstance().clearPool()
            mPresenter!!.loadUserData()
            LoginGuideHelper.showRedPacketBookShelfLoginGuide(
                activity,
                redPacketFloatLayerView
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent?) {
        // Clears the profile, reloads pages through showEmpty and re-reads whether the reward
        // image applies.
        UserProfileCache.getInstance().updateFromAccount(null)
        showEmpty()
        hasRewardFloatView = LoginGuideHelper.isCityGuideShownToday()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.NORMAL_ORIENTATION
        // Pauses the current video and the shared media manager unless its state is 0, 6 or 7.
        if (cn.jzvd.Utils.getCurrentJzvd() != null) {
            val jzvd: Jzvd = cn.jzvd.Utils.getCurrentJzvd()
            val state = jzvd.currentState
            if (state != 6 && state != 0 && state != 7) {
                jzvd.onStatePause()
                cn.jzvd.JZMediaManager.pause()
            }
        }
    }

    @Subscribe
    fun onPersonalRecommendSwitchChangeEvent(event: PersonalRecommendSwitchChangeEvent?) {
        // Rebuilds the profile from the stored account, then reloads as showEmpty does.
        UserProfileCache.getInstance().updateFromAccount(AppHelper.getAccount())
        showEmpty()
    }

    @Subscribe
    fun onRedPacketHomeFloatLayerEvent(event: ReadTimeEventFlag) {
        // The flag is stored at once, but the view update is posted to the main thread. That
        // update reads mIsVisible when it runs.
        hasRewardFloatView = event.getEnabled()
        CommonUtils.runOnMainThread(Runnable {
            updateRedPacketFloat(mIsVisible)
        })
    }

    /**
     * Only a loading=true event rebuilds the tabs, from stored tabs in state 1. The current tab
     * stays anchored only if it is still consistent with state 1. Otherwise null is passed and the
     * presenter picks the tab.
     */
    @Subscribe
    fun onRefreshBookCityEvent(event: LoadingEvent) {
        if (event.isLoading()) {
            val vp = viewPager
            val tabId =
                if (vp == null || mTabs == null || vp.currentItem >= mTabs!!.size) null else mTabs!![vp.currentItem].tabId
            val validTabs: List<BookCityTabsInfo>? =
                BookCityTabsInfoHelper.getInstance().queryTabsByState(1)
            if (tabId != null && BookCityTabsInfoHelper.getInstance()
                    .isTabConsistentState(tabId, 1)
            ) {
                mPresenter!!.showTabs(tabId, validTabs)
            } else {
                mPresenter!!.showTabs(null, validTabs)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reattaches the float layer on resume only if both visibility flags hold.
        if (mIsVisible && isVisible) {
            FloatLayerManager2.getInstance().attachActivity(activity)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * When shown, it starts the browse timer, prompts at most once per calendar day while
     * permissions are missing, and shows the login guide. When hidden, it cancels the timer. Both
     * cases end by updating the float layers.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            BrowseTimerHelper.startBrowseTimer()
            val fragmentActivity = activity
            if (fragmentActivity != null && !PermissionUtils.isAllGranted()) {
                val lastTime = AppPrefs.getSessionPrefs().getLong(
                    "sp_last_time_privacy_persional_recommend_opened_in_bookcity",
                    0
                )
                val currentTime = System.currentTimeMillis()
                DateHelper.DEFAULT_VALUE
                val lastDate = Date(lastTime)
                val currentDate = Date(currentTime)
                val calendar = Calendar.getInstance()
                calendar.setTime(currentDate)
                val lastCalendar = Calendar.getInstance()
                lastCalendar.setTime(lastDate)
                // Compares year, month and day in the default time zone. With the stored default
                // of 0, the epoch date never matches today, so the first visit always prompts.
                val isSameDay = calendar[Calendar.YEAR] == lastCalendar[Calendar.YEAR] &&
                        calendar[Calendar.MONTH] == lastCalendar[Calendar.MONTH] &&
                        calendar[Calendar.DAY_OF_MONTH] == lastCalendar[Calendar.DAY_OF_MONTH]
                if (!isSameDay) {
                    // Stores the time before prompting, so a second visibility change on the same
                    // day does not prompt again.
                    AppPrefs.getSessionPrefs().putLong(
                        "sp_last_time_privacy_persional_recommend_opened_in_bookcity",
                        System.currentTimeMillis()
                    )
                    PermissionUtils.showCloseConfirm(fragmentActivity, null)
                }
            }
            LoginGuideHelper.showRedPacketBookShelfLoginGuide(
                activity,
                redPacketFloatLayerView
            )
        } else {
            LogUtil.debug("TaskHelper", "endBrowseBookCity")
            BrowseTimerHelper.cancelBrowseTimer()
        }
        updateRedPacketFloat(visible)
    }

    override fun onVisible() {
        super.onVisible()
        FloatLayerManager2.getInstance().attachActivity(activity)
        // Attaches the float layer and offers activity popups each time the fragment becomes
        // visible.
        ActivityPopupManager.getInstance().onFragmentResumed(this)
    }

    /**
     * Child refresh and child visibility are forwarded only once resumed. The child is found by
     * currentTabIndex, not by the pager's current item. Videos are released on every hide, resumed
     * or not.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (isResumed) {
            if (isVisibleToUser) refreshCurrentFragment()

            val tabIndex = currentTabIndex
            if (mTabAdapter != null) {
                val fragment = mTabAdapter!!.getFragment(tabIndex)
                if (fragment is BookCityNativeFragment) {
                    fragment.setChildrenVisible(isVisibleToUser)
                }
            }
        }

        if (!isVisibleToUser) {
            Jzvd.releaseAllVideos()
        }
    }

    companion object {
        /**
         * Argument key read in onCreate to fill newUserTab.
         */
        const val KEY_NEW_USER_TAB = "key_new_user_tab"
    }
}
