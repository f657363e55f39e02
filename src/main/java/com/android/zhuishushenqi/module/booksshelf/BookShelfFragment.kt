/*
 * Shows the user's bookshelf as a pull-to-refresh list, or an empty view with a recommendation
 * that hides itself after a delay, and manages the float ads, popups, login guide and status bar
 * around it. Content enters through loadBookshelf, called from initViewAndData and onResume: it
 * shows the list cached by ActivityProcessor through showBooks, or takes the empty path through
 * setEditMode and showEmptyView. The BookShelfView overrides (showBooks, syncBooks, setEditMode,
 * showAdData, updateRefreshState) are the entry points other code uses to push results in. The
 * fragment registers on the Otto bus in onCreate and unregisters in onDestroy; its subscriber
 * methods refresh the toolbar, adapter, audio bar or float layer. onVisibilityChanged turns float
 * ads and the RecommendDisplayHelper flag on or off as the page is shown or hidden. retryingBook
 * sits in the companion object, so all instances share it.
 */
package com.android.zhuishushenqi.module.booksshelf

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Utils
import com.android.base.di.AppComponent2
import com.android.base.di.ComponentManager
import com.android.zhuishushenqi.base.BaseFragment
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper
import com.android.zhuishushenqi.model.event.BookRemoteSignEvent
import com.android.zhuishushenqi.model.event.BookshelfCloseAudioLayoutEvent
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor
import com.android.zhuishushenqi.module.booksshelf.advert.FloatAdManager
import com.android.zhuishushenqi.module.booksshelf.advert.FloatAdView
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfAdProcessor
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncProcessor
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem
import com.android.zhuishushenqi.module.booksshelf.recommend.BookRecommendItem
import com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfSignHelper
import com.android.zhuishushenqi.module.booksshelf.toolbar.ZSBookShelfToolbar
import com.android.zhuishushenqi.module.booksshelf.view.BookShelfEmptyRecommendView
import com.android.zhuishushenqi.module.booksshelf.view.BookShelfEmptyView
import com.android.zhuishushenqi.module.homebookcity.helper.FloatLayerHelper
import com.android.zhuishushenqi.module.homebookcity.event.BookCityRefreshEvent
import com.android.zhuishushenqi.module.login.helper.LoginAttemptCounter
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.SpecialAreaScenePopup
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.event.AreaSceneSwitchSucceedEvent
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.view.SpecialAreaSencePosition
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketHomeLoginGuiderFloatLayerViewV2
import com.android.zhuishushenqi.module.task.ttdb.TTDBRunLottery4Helper
import com.android.zhuishushenqi.readtime.event.ReadTimeEventFlag
import com.android.zhuishushenqi.widget.ProgressDialogHelper
import com.android.zhuishushenqi.widget.welcome.showWelcomePopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sollalix.zhuishushenqi.event.ActivityFloatLayerEvent
import com.sollalix.zhuishushenqi.event.ActivityPopupEvent
import com.sollalix.zhuishushenqi.event.AdShowEvent
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.event.ChangeRecordEvent
import com.sollalix.zhuishushenqi.event.DownloadProgressEvent
import com.sollalix.zhuishushenqi.event.FocusBookEvent
import com.sollalix.zhuishushenqi.event.FocusBookStateEvent
import com.sollalix.zhuishushenqi.event.GoldEvent
import com.sollalix.zhuishushenqi.event.HideEmptyRecommendViewEvent
import com.sollalix.zhuishushenqi.event.LoginEvent
import com.sollalix.zhuishushenqi.event.LogoutEvent
import com.sollalix.zhuishushenqi.event.PlayAudioReaderEvent
import com.sollalix.zhuishushenqi.event.ShituChangedEvent
import com.sollalix.zhuishushenqi.event.ShowDirectAdEvent
import com.sollalix.zhuishushenqi.event.UpdateCoinEvent
import com.sollalix.zhuishushenqi.event.UserReadTimeEvent
import com.sollalix.zhuishushenqi.httputils.HttpError
import com.sollalix.zhuishushenqi.model.BindPromotionResult
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookDialogInfo
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupCondition
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupSettings
import com.sollalix.zhuishushenqi.ui.coin.CoinRequest
import com.sollalix.zhuishushenqi.ui.coin.ShituManager
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerView
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.ui.home.listener.UpdateListener
import com.sollalix.zhuishushenqi.ui.popup.PopupManager
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs
import com.sollalix.zhuishushenqi.ui.sharebook.ShareBookManager
import com.sollalix.zhuishushenqi.ui.popup2.PopupCallback
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.ToastUtil
import app.info.AppInfoHolder
import app.util.AppUtils
import com.zhuishushenqi.R
import com.sollalix.zhuishushenqi.util.LogUtil
import com.squareup.otto.Subscribe
import analytics.AnalyticsContext
import com.sollalix.zhuishushenqi.reader.share.SystemUtils
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
/**
 * Also an UpdateListener: onUpdate restyles the system status bar for this page.
 */
class BookShelfFragment : BaseFragment<BookShelfPresenter>(), BookShelfView,
    UpdateListener {
    /**
     * Every view field below is assigned in initViewAndData. Code that dereferences one with !!
     * depends on that call having run first.
     */
    var audioBarLayout: RelativeLayout? = null
    var toolbar: ZSBookShelfToolbar? = null
    private var statusView: View? = null
    var emptyView: BookShelfEmptyView? = null
    var refreshLayout: SmartRefreshLayout? = null
    var bookRecyclerView: BookShelfRecycleView? = null
    var emptyRecommendView: BookShelfEmptyRecommendView? = null
    private var cityPacketIcon: ImageView? = null
    private var floatLayer: FloatLayerView? = null
    private var floatAdView: FloatAdView? = null
    private var shelfTopView: ImageView? = null
    private var redPacketGuideView: RedPacketHomeLoginGuiderFloatLayerViewV2? =
        null
    /**
     * Together with mIsVisible, gates showCityPacket. It is set from
     * LoginGuideHelper.isCityGuideShownToday in initViewAndData and onLogoutEvent, and from
     * ReadTimeEventFlag in onRedPacketHomeFloatLayerEvent.
     */
    private var loginGuideVisible = false
    /**
     * Stays null until the first showBooks. While it is null, showBooks builds the whole list
     * setup; after that, showBooks only swaps the items.
     */
    private var bookAdapter: BookshelfAdapter? = null
    /**
     * Created lazily by syncBooks and dismissed by showBooks and showEmptyView. onDestroy releases
     * it and sets it to null. Its isLoading state blocks the empty recommendation while a load is
     * shown.
     */
    private var loadingDialog: ProgressDialogHelper? = null
    private var layoutManager: BookShelfLinearLayoutManager? = null
    /**
     * Bound to the main looper, so hideRecommendRunnable runs on the UI thread even though
     * showAdData posts it.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * showAdData posts this 9000 ms after the recommendation first appears. hideEmptyRecommend and
     * onDestroy remove it, so an earlier manual hide cancels the pending auto-hide.
     */
    private var hideRecommendRunnable: Runnable? = Runnable { hideEmptyRecommend() }
    private var firstVisible = true
    /**
     * Stays true until the first showBooks. That first call counts ads and shows activities and
     * the welcome popup; later calls dump ads instead. loadBookshelf also passes it to the login
     * sync.
     */
    private var firstLoad = true
    /**
     * Filled by shareInfoCallback. onVisibilityChanged reuses it to show the share popup without
     * fetching again.
     */
    private var shareDialogInfo: ShareBookDialogInfo? = null
    private var shareInfoLoaded = false

    /**
     * Stores the result and shows the popup only when it is non-null, but marks the info as loaded
     * either way. onError leaves shareInfoLoaded false, so the next setEditMode fetches again.
     */
    private val shareInfoCallback: PopupCallback<ShareBookDialogInfo> =
        object : PopupCallback<ShareBookDialogInfo> {
            override fun onSuccess(result: ShareBookDialogInfo?) {
                shareDialogInfo = result
                if (null != shareDialogInfo) {
                    ShareBookManager.showPopupIfNeeded(
                        activity,
                        shareDialogInfo
                    )
                }
                shareInfoLoaded = true
            }

            override fun onError(error: HttpError) {}
        }
    /**
     * Time in ms of the last LoginEvent that loginSuccess fully handled. Example: a handled login
     * at 10,000 followed by another event at 13,000 gives a 3,000 ms gap, which is at most 5,000,
     * so the second event is ignored.
     */
    private var lastLoginTime: Long = 0
    /**
     * Unlike shareInfoCallback, shows the popup without storing the result or touching
     * shareInfoLoaded. Only the master-binding path in onBindMasterIDEvent uses it.
     */
    private val directShareCallback: PopupCallback<ShareBookDialogInfo> =
        object : PopupCallback<ShareBookDialogInfo> {
            override fun onSuccess(result: ShareBookDialogInfo?) {
                if (null != result) {
                    ShareBookManager.showPopupIfNeeded(activity, result)
                }
            }

            override fun onError(error: HttpError) {}
        }

    /**
     * Acts only when the page is visible and the login-guide flag is set: it shows the icon, loads
     * the "userShelf" float layer and tracks two page categories. It never hides the icon itself;
     * onRedPacketHomeFloatLayerEvent does that.
     */
    private fun showCityPacket() {
        if (mIsVisible && loginGuideVisible) {
            cityPacketIcon!!.visibility = View.VISIBLE
            FloatLayerHelper.loadFloatLayer(
                floatLayer,
                cityPacketIcon,
                floatAdView,
                mActivity,
                "userShelf"
            )
            val pageCategories = arrayOf("书架", "书架-推书苏苏")
            CommonUtils.trackPageCategories(
                AnalyticsContext.create(),
                *pageCategories
            )
        }
    }

    /**
     * Sets FloatLayerHelper.firstShow before loading, so the float layer loads as a fresh show
     * each time the recommendation appears or hides.
     */
    private fun refreshCityFloatLayer() {
        FloatLayerHelper.firstShow = true
        FloatLayerHelper.loadFloatLayer(
            floatLayer,
            cityPacketIcon,
            floatAdView,
            mActivity,
            "userShelf"
        )
    }

    override fun getSensorTitle(): String {
        return "书架"
    }

    /**
     * Swaps the header behind the toolbar between the top image and plain white as the shelf
     * scrolls; initViewAndData adds it to the shelf list.
     */
    private val shelfScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Per-gesture flags. onScrolled sets both; the next SCROLL_STATE_IDLE clears both.
            var scrolled = false
            var colorApplied = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.debug(
                    "robin",
                    "onScrollStateChanged:" + newState + " " + recyclerView.computeVerticalScrollOffset()
                )
                // Clearing the flags on idle lets the check below bring back the top image when
                // the list settles at offset 0. If the list settles anywhere else, the header
                // stays white.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolled = false
                    colorApplied = false
                }
                if (!scrolled && recyclerView.computeVerticalScrollOffset() == 0) {
                    shelfTopView!!.setBackgroundResource(R.drawable.bg_shelf_top)
                } else {
                    shelfTopView!!.setBackgroundColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.white
                        )
                    )
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                LogUtil.debug("robin", "onScrolled:$dx $dy")
                scrolled = true
                // colorApplied makes the header turn white once per gesture rather than on every
                // scroll frame where dy is non-zero.
                if (!colorApplied && dy != 0) {
                    shelfTopView!!.setBackgroundColor(
                        ContextCompat.getColor(
                            activity!!,
                            R.color.white
                        )
                    )
                    colorApplied = true
                }
            }
        }

    /**
     * On API 23 and up, sets a light status bar with dark icons. Older versions cannot do that, so
     * they get a solid red bar colour. Does nothing once the fragment is detached.
     */
    override fun onUpdate() {
        if (activity == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            com.githang.statusbar.StatusBarCompat.setLightStatusBar(activity!!.window, true)
        } else {
            com.githang.statusbar.StatusBarCompat.setStatusBarColor(
                activity,
                ContextCompat.getColor(
                    activity!!,
                    R.color.bg_red_FF
                )
            )
        }
    }

    /**
     * Shows the loading dialog on the UI thread whatever showLoading holds, creating it only once
     * and reusing it afterwards. Nothing happens when the fragment has no activity.
     */
    override fun syncBooks(showLoading: Boolean) {
        LogUtil.debug("showLoading", "1")
        if (activity != null) {
            activity!!.runOnUiThread {
                if (loadingDialog == null) {
                    loadingDialog =
                        ProgressDialogHelper(
                            activity,
                            "拿命加载中..."
                        )
                }
                loadingDialog!!.showDialog()
                LogUtil.debug("showLoading", "2")
            }
        }
    }

    /**
     * On the call that makes the recommendation visible, this compacts the empty view's top space,
     * sets the showing flag, refreshes the float layer and schedules the 9 s auto-hide, then
     * returns. When the view is already visible or missing, it only refreshes the float layer.
     */
    override fun showAdData(item: BookRecommendItem) {
        if (emptyRecommendView != null) {
            emptyRecommendView!!.setData(item)
            if (emptyRecommendView!!.visibility != View.VISIBLE) {
                emptyRecommendView!!.visibility = View.VISIBLE
                if (emptyView != null) {
                    emptyView!!.setCompactTopSpace(true)
                }
                val helper =
                    RecommendDisplayHelper.getInstance()
                helper.setRecommendShowing(true)
                refreshCityFloatLayer()
                if (handler != null && hideRecommendRunnable != null) {
                    handler!!.postDelayed(hideRecommendRunnable!!, 9000)
                    return
                }
            }
        }
        refreshCityFloatLayer()
    }

    /**
     * This is the empty-shelf path, reached from loadBookshelf when ActivityProcessor has no shelf
     * data. It fetches share info only until a fetch succeeds, then shows activities and the
     * welcome popup.
     */
    override fun setEditMode(showInfoBtn: Boolean) {
        LogUtil.debug(
            "loadFinish",
            "showEmptyView " + isResumed() + " " + isVisible() + " " + firstVisible
        )
        // A delay of 0 still defers showEmptyView until emptyView's message queue runs, after this
        // method returns. emptyView must already be bound.
        emptyView!!.postDelayed({ showEmptyView(showInfoBtn) }, 0)
        if (!shareInfoLoaded) {
            ShareBookManager.fetchPopInfoForUser(shareInfoCallback)
        }
        ActivityProcessor.getInstance().showActivities(activity)
        if (activity != null) {
            showWelcomePopup(activity!!, false)
        }
    }

    @Subscribe
    fun onShowDirectAd(event: ShowDirectAdEvent?) {
        if (activity == null) {
            return
        }
        // runOnUiThread runs the task at once when called on the main thread; from any other
        // thread, it posts the task.
        activity!!.runOnUiThread(BookShelfLoadTask(this))
    }

    @Subscribe
    fun onShowThirdAd(event: AdShowEvent?) {
        if (activity == null) {
            return
        }
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                val adapter = bookAdapter
            }
        })
    }

    fun showDirectAd(event: ShowDirectAdEvent?) {
        if (bookAdapter != null) {
            Utils.isEmpty(bookAdapter!!.items)
        }
    }

    /**
     * Returns early when retryingBook is already set and an adapter exists, unless Utils.isEmpty(items)
     * holds. Both onResume and initViewAndData call this, so the guard stops most repeat passes
     * once the shelf is built.
     */
    fun loadBookshelf() {
        if (retryingBook && bookAdapter != null && !Utils.isEmpty(
                bookAdapter!!.items
            )
        ) {
            return
        }
        LogUtil.debug(
            "bookshelfFragment",
            "retryBook+" + retryingBook
        )
        // This is set before any work. A later call therefore returns early only once an adapter
        // with items exists. Example: if the shelf is still empty after the first onResume, the
        // next onResume runs the whole load again.
        retryingBook = true
        // The first-login sync runs only when LoginAttemptCounter reports isAtTen or isAtSeventy.
        // The counter is incremented before the sync starts, and firstLoad is passed along.
        if (LoginAttemptCounter.getInstance().isAtTen() ||
            LoginAttemptCounter.getInstance().isAtSeventy()
        ) {
            LoginAttemptCounter.getInstance().increment()
            BookShelfSyncProcessor.getInstance().sync(
                BookShelfSyncProcessor.BookShelfSyncType.LOGIN_IN_FIRST, firstLoad,
                BookShelfSyncCallback(this)
            )
        }
        // Whatever list ActivityProcessor already holds is shown at once, without waiting for the
        // sync started above.
        if (ActivityProcessor.getInstance().hasBookShelfData()) {
            showBooks(ActivityProcessor.getInstance().bookShelfList)
        } else {
            setEditMode(false)
        }
    }

    /**
     * Undoes showAdData. It can be called while already hidden: it still clears the showing flag,
     * refreshes the float layer, cancels the pending auto-hide and restores the empty view's
     * normal top space.
     */
    fun hideEmptyRecommend() {
        if (emptyRecommendView != null && emptyRecommendView!!.visibility == View.VISIBLE) {
            emptyRecommendView!!.visibility = View.GONE
        }
        val helper =
            RecommendDisplayHelper.getInstance()
        helper.setRecommendShowing(false)
        refreshCityFloatLayer()
        if (handler != null && hideRecommendRunnable != null) {
            handler!!.removeCallbacks(hideRecommendRunnable!!)
        }
        if (emptyView != null) {
            emptyView!!.setCompactTopSpace(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_shelf_new
    }

    override fun getUserVisibleHint(): Boolean {
        LogUtil.debug("BookShelfFragment", "getUserVisibleHint")
        return super.getUserVisibleHint()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The retryingBook guard inside makes this a no-op once the adapter
        // has items.
        loadBookshelf()
        Log.d("bookshelfFragment", "onResume")
    }

    /**
     * When v is true and the fragment is visible, this refreshes ads, popups, the float layer and
     * the gold balance. Otherwise it clears the recommendation flag, resets the popup manager and
     * hides and disables float ads. Any exception from the ad count update is printed and the
     * method carries on.
     */
    override fun onVisibilityChanged(v: Boolean) {
        if (v && isVisible) {
            try {
                if (bookAdapter != null) {
                    BookShelfAdProcessor.getInstance().updateAdCount(
                        bookAdapter!!.visibleItems
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The login guide takes precedence over everything else on this page
            if (LoginGuideHelper.showRedPacketBookShelfLoginGuide(
                    activity,
                    redPacketGuideView!!
                )
            ) {
                // Returning here also skips showCityPacket at the end of the method.
                return
            }
            if (firstVisible) {
                firstVisible = false
            }
            // The RecommendDisplayHelper flag follows the view's real visibility. The share popup
            // is considered only when the recommendation view isn't showing.
            if (emptyRecommendView != null && emptyRecommendView!!.visibility == View.VISIBLE) {
                RecommendDisplayHelper.getInstance().setRecommendShowing(true)
            } else {
                RecommendDisplayHelper.getInstance().setRecommendShowing(false)
                if (!firstVisible) {
                    ShareBookManager.showPopupIfNeeded(activity, shareDialogInfo)
                }
            }
            // The special-area scene is shown only when no configured activity popup matches, or
            // when none are configured.
            val activityPopupBeans = ActivityPopupSettings.getInstance().activityPopupResults
            val activityPopupBean = if (activityPopupBeans == null) {
                null
            } else {
                ActivityPopupCondition.selectFirstMatch(
                    mActivity,
                    activityPopupBeans
                )
            }
            if (null == activityPopupBean) {
                SpecialAreaScenePopup.showScene(SpecialAreaSencePosition.BookShelfShow, activity)
            }
            try {
                // The empty recommendation is requested only when all of these hold: the activity
                // exists, the fragment is resumed, no loading dialog is showing, no book has been
                // read, the shelf list is hidden or empty, and the home tab at index 0 is
                // selected. Any exception here, including a failed cast to HomeActivity, is
                // printed.
                if (activity != null && isResumed() && (loadingDialog == null || !loadingDialog!!.isLoading) && !BookReadRecordHelper.getInstance()
                        .hasReadBook() && (refreshLayout!!.getVisibility() != View.VISIBLE || bookAdapter == null || Utils.isEmpty(
                        bookAdapter!!.visibleItems
                    )) && (activity as HomeActivity?)!!.tabHost.tabLayout.getCurrentTab() == 0
                ) {
                    mPresenter.showEmptyRecommend()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Setting firstShow before loading makes the float layer load as a fresh show each
            // time the page becomes visible.
            FloatAdManager.getInstance().setEnabled(true)
            FloatLayerHelper.firstShow = true
            FloatLayerHelper.loadFloatLayer(
                floatLayer,
                cityPacketIcon,
                floatAdView,
                mActivity,
                "userShelf"
            )
            ActivityPopupManager.getInstance().onFragmentResumed(this)
            if (null != toolbar) {
                toolbar!!.fetchGoldBalance()
            }
        } else {
            val helper =
                RecommendDisplayHelper.getInstance()
            helper.setRecommendShowing(false)
            val popupManager = ActivityPopupManager.getInstance()
            activity
            popupManager.reset()
            ToastUtil.setViewVisibility(floatLayer, View.GONE)
            ToastUtil.setViewVisibility(floatAdView, View.GONE)
            FloatAdManager.getInstance().setEnabled(false)
        }
        // Runs after either branch unless the login guide returned early. It does anything only
        // when mIsVisible and loginGuideVisible both hold.
        showCityPacket()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. Events posted between onCreate and initViewAndData
        // reach subscribers while the view fields are still null.
        BusHolder.getBus().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // statusView is assigned in initViewAndData, so this block does nothing if that hasn't run
        // yet. The height equals the status bar. On API 23 and up it is VISIBLE; below that it is
        // INVISIBLE, which keeps the space but draws nothing.
        if (null != statusView) {
            statusView!!.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppHelper.getStatusBarHeight(
                        AppInfoHolder.getInstance().getContext()
                    )
                )
            )
            statusView!!.setBackgroundColor(ContextCompat.getColor(context!!, R.color.transparent))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusView!!.setVisibility(View.VISIBLE)
            } else {
                statusView!!.setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Reattaches the activity to the empty view each time the page shows. onInvisible detaches
        // it again.
        if (emptyView != null) {
            emptyView!!.setActivity(activity)
            emptyView!!.updateButtonVisibility()
        }
        if (isVisible) {
            // Pending shelf record animations play only while the fragment is actually visible.
            BookShelfRecordManager.getInstance().playAndClearAnimViews(activity)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        if (emptyView != null) {
            emptyView!!.clearActivity()
        }
    }

    override fun initInject() {
        (ComponentManager.getInstance().getComponent() as AppComponent2).inject(this)
    }

    public override fun initViewAndData(view: View) {
        audioBarLayout = view.findViewById<View>(R.id.rl_audio_bar) as RelativeLayout
        toolbar = view.findViewById<View>(R.id.book_shelf_toolbar) as ZSBookShelfToolbar
        statusView = view.findViewById(R.id.statusView)
        emptyView = view.findViewById<View>(R.id.bookshelf_empty_view) as BookShelfEmptyView
        refreshLayout =
            view.findViewById<View>(R.id.book_shelf_content) as SmartRefreshLayout
        cityPacketIcon = view.findViewById<View>(R.id.iv_book_city_packet) as ImageView
        floatLayer = view.findViewById<View>(R.id.home_city_floatlayer) as FloatLayerView
        floatAdView = view.findViewById<View>(R.id.shelf_float_ad_view) as FloatAdView
        bookRecyclerView =
            view.findViewById<View>(R.id.rv_shelf) as BookShelfRecycleView
        // The listener swaps the header behind the toolbar as the list scrolls, so it must be
        // added before any scrolling happens.
        bookRecyclerView!!.addOnScrollListener(shelfScrollListener)
        emptyRecommendView =
            view.findViewById<View>(R.id.view_empty_recommend_book) as BookShelfEmptyRecommendView
        shelfTopView = view.findViewById<View>(R.id.v_shelf_top) as ImageView
        redPacketGuideView =
            view.findViewById<View>(R.id.red_packet_guide_float_layer_view) as RedPacketHomeLoginGuiderFloatLayerViewV2
        redPacketGuideView!!.mDetailSourceMark = 1
        // Pull-to-refresh stays off until showBooks builds the adapter and the refresh header.
        refreshLayout!!.setEnableRefresh(false)
        loginGuideVisible = LoginGuideHelper.isCityGuideShownToday()
        cityPacketIcon!!.setOnClickListener(RedPacketBottomClickListener(this))
        view.findViewById<View>(R.id.add_new_book)
            .setOnClickListener(BookShelfClickListener(this))
        // The header height follows the screen width. Example: on a 1080 px wide screen at density
        // 3, 1080 × 112.5 / 748 ≈ 162.43, plus 14 dp (42 px) gives 204.43, which truncates to 204.
        // The width is 204 × 1.7697842 ≈ 361.
        val height =
            (Utils.getScreenWidth(context) * 112.5f / 748.0F + Utils.dpToPx(
                context,
                14f
            )).toInt()
        val width = (height * 1.7697842f).toInt()
        val layoutParams = FrameLayout.LayoutParams(width, height)
        layoutParams.gravity = Gravity.TOP or Gravity.END
        shelfTopView!!.layoutParams = layoutParams
        Log.d("bookshelfFragment", "initViewAndData")
        // Loads the shelf once the views exist. onResume calls this again, and the retryingBook
        // guard limits the repeats.
        loadBookshelf()
    }

    /**
     * Hides the empty view and shows the list. The first call wires up the refresh header,
     * adapter, layout manager and refresh listener; later calls replace the items and redraw
     * everything. It always dismisses the loading dialog at the end.
     */
    override fun showBooks(shelfItemList: MutableList<ShelfItem>) {
        LogUtil.debug("loadFinished+", "valid-" + shelfItemList.size)
        if (emptyView != null) {
            emptyView!!.visibility = View.GONE
        }
        if (refreshLayout != null) {
            refreshLayout!!.visibility = View.VISIBLE
        }
        if (bookAdapter == null) {
            val headerView = ZSRefreshHeaderView(context!!)
            refreshLayout!!.setEnableRefresh(true)
            refreshLayout!!.setRefreshHeader(headerView)
            bookAdapter =
                BookshelfAdapter(shelfItemList)
            layoutManager = BookShelfLinearLayoutManager(activity)
            bookAdapter!!.setActivity(activity)
            refreshLayout!!.setEnableLoadMore(false)
            AppUtils.setInterpolator(refreshLayout!!)
            refreshLayout!!.setEnableOverScrollDrag(true)
            refreshLayout!!.setHeaderMaxDragRate(1f)
            bookRecyclerView!!.setLayoutManager(layoutManager)
            bookRecyclerView!!.setItemAnimator(
                DefaultItemAnimator()
            )
            bookRecyclerView!!.setAdapter(bookAdapter)

            refreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
                // Updates the ad count and float ad, starts a pull-refresh sync with no callback,
                // and posts the sign and book-city refresh events. The refresh animation stops
                // after 1200 ms whether or not the sync has finished.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    BookShelfAdProcessor.getInstance().updateAdCount(bookAdapter!!.visibleItems)
                    FloatAdManager.getInstance().checkFloatAdShown(activity)
                    BookShelfSyncProcessor.getInstance().sync(
                        BookShelfSyncProcessor.BookShelfSyncType.BOOKSHELF_PULL_REFRESH,
                        false, null
                    )
                    this@BookShelfFragment.refreshLayout!!.finishRefresh(1200)
                    BusHolder.getBus()
                        .post(BookRemoteSignEvent(true))
                    ActivityProcessor.getInstance().syncVipInfo(AppHelper.getToken())
                    BusHolder.getBus().post(BookCityRefreshEvent())
                }
            })
        } else {
            // The passed list is stored as the adapter's items directly, then the whole list is
            // redrawn.
            bookAdapter!!.items = shelfItemList
            bookAdapter!!.notifyDataSetChanged()
        }
        LogUtil.debug("loadFinished+", "firstLoad-" + firstLoad)
        if (firstLoad) {
            // On the first load only, ads are counted against the full list and activities and the
            // welcome popup are shown. Later loads call dumpAds instead.
            BookShelfAdProcessor.getInstance().updateAdCount(shelfItemList)
            ActivityProcessor.getInstance().showActivities(activity)
            if (activity != null) {
                showWelcomePopup(activity!!, false)
            }
            firstLoad = false
        } else {
            BookShelfAdProcessor.getInstance().dumpAds()
        }
        if (loadingDialog != null) {
            loadingDialog!!.dismissDialog()
        }
    }

    @Subscribe
    fun loginSuccess(x: LoginEvent?) {
        LogUtil.debug("Bookshelf LoginEvent", "LoginSuccess")
        if (x != null) {
            try {
                val user = x.getAccount() ?: return
                if (lastLoginTime > 0 && System.currentTimeMillis() - lastLoginTime <= 5 * 1000) {
                    return
                }
                val token = user.getToken()
                if (!LoginAttemptCounter.getInstance()
                        .shouldPrompt()
                ) {
                    LoginAttemptCounter.getInstance()
                        .increment()
                    BookShelfSyncProcessor.getInstance().sync(
                        BookShelfSyncProcessor.BookShelfSyncType.LOGIN_IN_APP,
                        true, object : BookShelfSyncProcessor.Listener {
                            override fun onDone() {
                                syncBooks(true)
                            }
                        })
                }
                toolbar!!.refresh()
                LoginGuideHelper.showRedPacketBookShelfLoginGuide(
                    activity,
                    redPacketGuideView!!
                )
                BusHolder.getBus()
                    .post(BookRemoteSignEvent(true))
                ActivityProcessor.getInstance().doLogin(activity, token)
                ActivityProcessor.getInstance().showActivities(activity)
                if (activity != null) {
                    showWelcomePopup(activity!!, false)
                }
                ShareBookManager.fetchPopInfoForUser(shareInfoCallback)
                lastLoginTime = System.currentTimeMillis()
                TTDBRunLottery4Helper.instance.fetchRedRain()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe
    fun onLogoutEvent(y: LogoutEvent?) {
        if (y != null && toolbar != null) {
            toolbar!!.setLoginSyncVisibility(View.VISIBLE)
            toolbar!!.refreshState()
            toolbar!!.updateGoldBalanceAsync(null)
        }
        loginGuideVisible = LoginGuideHelper.isCityGuideShownToday()
    }

    /**
     * 更新金额
     */
    @Subscribe
    fun onUpdateCoinEvent(a1: UpdateCoinEvent?) {
        if (a1 == null) {
            return
        }
        if (toolbar != null) {
            toolbar!!.fetchGoldBalance()
        }
    }

    @Subscribe
    fun onHideEmptyRecommendViewEvent(h1: HideEmptyRecommendViewEvent?) {
        if (h1 == null) {
            return
        }
        hideEmptyRecommend()
    }

    @Subscribe
    fun playAudoioReader(m: PlayAudioReaderEvent?) {
        if (m != null) {
            audioBarLayout!!.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onBookshelfCloseAudioLayoutEvent(event: BookshelfCloseAudioLayoutEvent?) {
        audioBarLayout!!.visibility = View.GONE
    }

    @Subscribe
    fun onDownloadProgress(b1: DownloadProgressEvent?) {
        try {
            if (bookAdapter != null) {
                activity!!.runOnUiThread(object : Runnable {
                    override fun run() {
                        bookAdapter!!.notifyDataSetChanged()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe
    fun onUserCoinChange(b1: GoldEvent?) {
        if (b1 != null) {
            if (toolbar != null) {
                toolbar!!.updateGoldBalanceAsync(b1.goldAndBalance)
            }
        }
    }

    @Subscribe
    fun onChangeRecordEvent(v: ChangeRecordEvent?) {
        if (v != null) {
            throw NullPointerException()
        }
    }

    /**
     * 读书总时长变更
     */
    @Subscribe
    fun onUserReadTimeEvent(w: UserReadTimeEvent?) {
        if (w != null && toolbar != null) {
            throw NullPointerException()
        }
    }

    @Subscribe
    fun onFocusBookEvent(m: FocusBookEvent?) {
        throw NullPointerException()
    }

    @Subscribe
    fun onFocusBookEvent(m_: FocusBookStateEvent?) {
        throw NullPointerException()
    }

    @Subscribe
    fun onActivityFloatLayerEvent(c1: ActivityFloatLayerEvent?) {
        // Reloads the float layer as a fresh show, but only while the fragment is marked visible
        // to the user.
        if (getUserVisibleHint()) {
            FloatLayerHelper.firstShow = true
            FloatLayerHelper.loadFloatLayer(
                floatLayer,
                cityPacketIcon,
                floatAdView,
                mActivity,
                "userShelf"
            )
        }
    }

    @Subscribe
    fun onActivityPopupEvent(d1: ActivityPopupEvent?) {
        if (getUserVisibleHint()) {
            ActivityPopupManager.getInstance().onFragmentResumed(this)
        }
    }

    @Subscribe
    fun onAreaSceneSwitchSucceedEvent(d1: AreaSceneSwitchSucceedEvent?) {
        mPresenter.refreshShelf()
    }

    @Subscribe
    fun onRedPacketHomeFloatLayerEvent(e1: ReadTimeEventFlag) {
        loginGuideVisible = e1.getEnabled()
        CommonUtils.runOnMainThread(object : Runnable {
            override fun run() {
                cityPacketIcon!!.visibility =
                    if (loginGuideVisible) View.VISIBLE else View.GONE
                showCityPacket()
            }
        })
    }


    /**
     * 师徒
     */
    @Subscribe
    fun onBindMasterIDEvent(t1: ShituChangedEvent?) {
        // Binding runs only with an account. On success, if the session group is "bookAc" and the
        // saved params are non-empty, it fetches the share popup for that id. On a failed result
        // or a network error, it shows the message as a toast.
        if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
            ShituManager.getInstance()
                .bindPromotion(
                    "",
                    "",
                    AppHelper.getAccount(),
                    object : CoinRequest.Callback<BindPromotionResult> {
                        override fun onSuccess(result: BindPromotionResult?) {
                            if (null != result) {
                                if (result.isOk()) {
                                    Utils.getDataCallback()
                                    val activity: FragmentActivity? = this@BookShelfFragment.activity
                                    PopupManager.getInstance()
                                        .showBindSuccessPop(activity, 1, result)
                                    val shituGroup: String? = SessionPrefs.getInstance()
                                        .getString("shitu_group", "")
                                    val bookAddShelfId: String? =
                                        SessionPrefs.getInstance()
                                            .getString("shitu_params", "")
                                    if ("bookAc" == shituGroup && !TextUtils.isEmpty(bookAddShelfId)) {
                                        ShareBookManager.fetchPopInfo(
                                            bookAddShelfId,
                                            directShareCallback
                                        )
                                    }
                                } else {
                                    ToastUtil.showToast(result.getMessage())
                                }
                            }
                        }

                        override fun onFailure(error: HttpError) {
                            ToastUtil.showToast(error.getMessage())
                        }
                    })
        }
        // Runs at once, without waiting for the bind result, and needs the toolbar to be bound.
        toolbar!!.refresh()
    }

    /**
     * Besides releasing the dialog, the runnable and the refresh listeners, this clears the shared
     * retryingBook so the next instance loads again. It also clears ActivityProcessor's cached
     * shelf list unless teenager mode is on.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusHolder.getBus().unregister(this)
        if (loadingDialog != null) {
            loadingDialog!!.releaseDialog()
            loadingDialog = null
        }
        if (hideRecommendRunnable != null && handler != null) {
            handler!!.removeCallbacks(hideRecommendRunnable!!)
        }
        if (refreshLayout != null) {
            refreshLayout!!.setOnRefreshListener(null)
            refreshLayout!!.setOnLoadMoreListener(null)
        }
        retryingBook = false
        firstLoad = false
        if (!TeenagerModeManager.isTeenagerModeOn()) {
            ActivityProcessor.getInstance().clearBookShelfList()
        }
        BookShelfSignHelper.getInstance().reset()
    }

    /**
     * Shows the empty view inside the refresh layout. The loading dialog is dismissed only when
     * showInfoBtn is true and no book has been read. The recommendation conditions match
     * onVisibilityChanged minus the list check, and the HomeActivity cast here has no try/catch
     * around it.
     */
    fun showEmptyView(showInfoBtn: Boolean) {
        refreshLayout!!.visibility = View.VISIBLE
        emptyView!!.visibility = View.VISIBLE
        emptyView!!.setActivity(activity)
        emptyView!!.updateButtonVisibility()
        if (showInfoBtn && !BookReadRecordHelper.getInstance().hasReadBook()) {
            if (loadingDialog != null) {
                loadingDialog!!.dismissDialog()
            }
        }
        if (activity != null && isResumed() && mIsVisible) {
            if ((loadingDialog == null || !loadingDialog!!.isLoading) && !BookReadRecordHelper.getInstance()
                    .hasReadBook() && (activity as HomeActivity?)!!.tabHost.tabLayout.getCurrentTab() == 0
            ) {
                mPresenter.showEmptyRecommend()
            }
        }
    }

    /**
     * Returns when the activity is not alive. Otherwise it runs BookShelfSyncTask on the UI thread
     * with showLoading; b is not passed on.
     */
    override fun updateRefreshState(showLoading: Boolean, b: Boolean) {
        if (!SystemUtils.AppUtils.isActivityAlive(activity)) {
            return
        }
        activity!!.runOnUiThread(BookShelfSyncTask(this, showLoading))
    }

    companion object {
        /**
         * Shared by every instance. loadBookshelf reads and sets it; onDestroy clears it.
         */
        var retryingBook = false
    }
}
