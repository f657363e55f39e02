/*
 * Renders the bookshelf header strip: four icon entries, a row that shows either sign-in progress
 * or a cash or red-packet offer, and a recommendation area. The sign-in and gift values live in
 * companion fields that every instance shares, and showGiftBanner and updateSignState read them to
 * rebuild the row's text and swap the button's click listener. initViews must run first; it binds
 * the lateinit views, registers with the Otto bus and the host activity's lifecycle, and starts
 * the recommendation load. Bus events reload recommendations or reset the row, and onDestroy
 * unregisters, stops the countdown and resets most of the shared fields.
 */
package com.android.zhuishushenqi.module.booksshelf.sign

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.jzvd.Utils

import com.android.zhuishushenqi.base.BaseLayout
import com.android.zhuishushenqi.base.UserHelper
import com.android.zhuishushenqi.model.event.BookRemoteSignEvent
import com.android.zhuishushenqi.model.event.NewUserWalfareEvent
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfRecommendManager
import com.android.zhuishushenqi.module.task.redpacket.logic.ConvertHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.event.HideAdEvent
import com.sollalix.zhuishushenqi.event.LoginEvent
import com.sollalix.zhuishushenqi.event.LogoutEvent
import com.sollalix.zhuishushenqi.event.UpdateSignInDialogEvent
import com.sollalix.zhuishushenqi.model.BookShelfTopRecommendBookResponse
import com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.util.DateHelper
import com.sollalix.zhuishushenqi.util.PhoneBindManager
import com.sollalix.zhuishushenqi.util.ToastUtil
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.zhuishushenqi.R

import app.info.AppInfoHolder

import com.sollalix.zhuishushenqi.util.LogUtil
import com.squareup.otto.Subscribe
import analytics.AnalyticsContext
/**
 * The host context must be an AppCompatActivity, because initViews and onDestroy cast it to reach
 * its lifecycle.
 */
open class BookShelfTabView : BaseLayout, LifecycleObserver {

    /**
     * When it is not empty, it is appended as is to the turntable web URL in onTurntableClick.
     */
    private var extraParam: String? = null
    /**
     * Per instance, so the logged-out exposure event is tracked at most once for each view,
     * however often updateSignState(false) runs.
     */
    private var hasReported = false
    /**
     * Kept apart from getContext() so showRedPacketDialog can check that the constructor's context
     * is an Activity before it opens a popup.
     */
    private var hostContext: Context? = null

    /**
     * JvmField statics, so every header instance and Java callers share one copy. In onDestroy,
     * nextGiftDays and signedDays go back to -1, giftText to null and redPacketAvailable to false,
     * while rewardTitle and coinCount keep their values.
     */
    companion object {
        @JvmField
        var rewardTitle: String? = null
        @JvmField
        var nextGiftDays: Int = -1
        @JvmField
        var signedDays: Int = -1
        @JvmField
        var coinCount: String? = null
        // 现金领取文案
        @JvmField
        var giftText: String? = null
        // 领取现金标记
        @JvmField
        var redPacketAvailable: Boolean = false
    }

    /**
     * Bound to the main looper, so countdown ticks posted here always update the button on the UI
     * thread, whichever thread starts them.
     */
    @JvmField
    var mainHandler = Handler(Looper.getMainLooper())
    lateinit var getRedPacketButton: TextView
    lateinit var signContainer: RelativeLayout
    lateinit var splitLine: ImageView
    lateinit var topImage1: ImageView
    lateinit var topImage2: ImageView
    lateinit var topImage3: ImageView
    lateinit var topImage4: ImageView
    lateinit var topLayout1: LinearLayout
    lateinit var topLayout2: LinearLayout
    lateinit var topLayout3: LinearLayout
    lateinit var topLayout4: LinearLayout
    lateinit var topRecommendView: BookShelfTopRecommendView
    lateinit var redPacketText: TextView
    lateinit var redPacketImage: ImageView

    constructor(context:Context):super(context){ this.hostContext = context }
    constructor(context:Context, attrs:AttributeSet?):super(context,attrs){ this.hostContext = context }

    constructor(context:Context, attrs:AttributeSet?, defStyleAttr:Int):super(context,attrs,defStyleAttr){ this.hostContext = context }

    /**
     * Appends rather than replaces, so several calls build one line with mixed styles, and callers
     * clear the text first. The colour and the absolute size (sizeDp turned into pixels) cover the
     * whole piece. Both target and text are force-unwrapped, so null throws.
     */
    private fun appendStyledText(target: TextView?, text: String?, sizeDp: Int, color: Int) {
        val spannable = SpannableString(text)
        val colorSpan = ForegroundColorSpan(color)
        val sizeSpan =
            AbsoluteSizeSpan(AppHelper.dpToPx(AppInfoHolder.getInstance().context, sizeDp.toFloat()))
        spannable.setSpan(colorSpan, 0, text!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(sizeSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        target!!.append(spannable)
    }

    /**
     * Draws the logged-in sign-in progress or the logged-out cash offer, then shows the sign
     * container and hides the red-packet image. It does nothing until initViews has bound the
     * button and text.
     */
    fun updateSignState(isLogin: Boolean) {
        var isLogin = isLogin
        // Returns early when no resources are available, since every branch below reads colours
        // from them.
        if (resources == null) {
            return
        }
        if (isLogin) {
            // Passing true only asks for the logged-in layout; the stored login state still
            // decides. Passing false always gives the logged-out layout.
            isLogin = UserHelper.getInstance().isLoggedIn
        }
        // The guard covers calls that reach this method before initViews has run, for example from
        // bus events or showGiftBanner.
        if (this::getRedPacketButton.isInitialized && this::redPacketText.isInitialized) {
            if (isLogin) {
                getRedPacketButton.text = "立即签到"
                // A failure while styling is only printed, and the click listener below is still
                // replaced.
                try {
                    redPacketText.text = ""
                    appendStyledText(
                        redPacketText,
                        "已连续签到 ",
                        12,
                        getResources().getColor(R.color.border_gray_88)
                    )
                    appendStyledText(
                        redPacketText,
                        signedDays.toString() + "",
                        15,
                        getResources().getColor(R.color.text_red_EE)
                    )
                    appendStyledText(
                        redPacketText,
                        " 天,再签 ",
                        12,
                        getResources().getColor(R.color.border_gray_88)
                    )
                    appendStyledText(
                        redPacketText,
                        "$nextGiftDays",
                        15,
                        getResources().getColor(R.color.text_red_EE)
                    )
                    appendStyledText(
                        redPacketText,
                        " 天获得大礼包",
                        12,
                        getResources().getColor(R.color.border_gray_88)
                    )
                    // One day away, the sentence is rebuilt to say the gift comes with today's
                    // sign-in. For example, with signedDays 6 and nextGiftDays 1 it reads "已连续签到 6
                    // 天,立即签到获取大礼包" instead of "... 再签 1 天获得大礼包".
                    if (nextGiftDays == 1) {
                        redPacketText.text = ""
                        appendStyledText(
                            redPacketText,
                            "已连续签到 ",
                            12,
                            getResources().getColor(R.color.border_gray_88)
                        )
                        appendStyledText(
                            redPacketText,
                            signedDays.toString() + "",
                            15,
                            getResources().getColor(R.color.text_red_EE)
                        )
                        appendStyledText(
                            redPacketText,
                            " 天,立即签到获取大礼包",
                            12,
                            getResources().getColor(R.color.border_gray_88)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // This replaces whatever listener was there before: the welfare one from initViews
                // or the expand one from showGiftBanner.
                getRedPacketButton.setOnClickListener(LoginClickListener(this))
            } else {
                // Plain text here replaces the spans, so the size and colour are set again
                // directly on the view.
                redPacketText.text = "2元现金福利"
                redPacketText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    AppHelper.dpToPx(AppInfoHolder.getInstance().context, 12.0f).toFloat()
                )
                redPacketText.setTextColor(getResources().getColor(R.color.border_gray_88))
                getRedPacketButton.text = "去提现"
                getRedPacketButton.setOnClickListener(
                    BookShelfTopLoginGuideClickListener(
                        this
                    )
                )

                // 只上报一次
                if (!hasReported) {
                    hasReported = true
                    CommonUtils.trackPageCategories(
                        AnalyticsContext.create(),
                        "书架",
                        "书架顶部-登录"
                    )
                }
            }
            // Both branches end at 13dp, which undoes the 15dp set by showGiftBanner.
            getRedPacketButton.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, Utils.dpToPx(context, 13f)
                    .toFloat()
            )
            ToastUtil.setVisibility(
                View.VISIBLE,
                signContainer,
                redPacketText,
                getRedPacketButton,
                topLayout4
            )
            ToastUtil.setVisibility(View.GONE, redPacketImage)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.book_shelf_tab_layout
    }

    /**
     * The gift offer wins over sign-in progress: if the red-packet flag is set or giftText is not
     * empty, the row shows the claim button, and otherwise it falls back to updateSignState(true).
     * With the flag set and giftText empty, the text stays blank but the button still shows. Each
     * time the banner is drawn it records event "49" with an empty property map.
     */
    fun showGiftBanner() {
        if (redPacketAvailable || !TextUtils.isEmpty(giftText)) {
            if (this::redPacketText.isInitialized && this::getRedPacketButton.isInitialized) {
                try {
                    // The map is sized for two entries, but it is passed on empty.
                    val props: MutableMap<String, String?> = HashMap(2)
                    AppInfoHolder.getInstance().context
                    AppHelper.recordEventWithParams(
                        "49",
                        AppHelper.buildEventId(),
                        null,
                        props
                    )
                    getRedPacketButton.text = "立即领取"
                    redPacketText.text = ""
                    if (!TextUtils.isEmpty(giftText)) appendStyledText(
                        redPacketText,
                        giftText,
                        15,
                        getResources().getColor(R.color.bookshelf_day_homebao_textcolor)
                    )
                    getRedPacketButton.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, Utils.dpToPx(context, 15f)
                            .toFloat()
                    )
                    ToastUtil.setVisibility(
                        View.VISIBLE,
                        redPacketText,
                        getRedPacketButton,
                        signContainer,
                        topLayout4
                    )
                    ToastUtil.setViewVisibility(redPacketImage, View.GONE)
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Set outside the try, so the button expands and the text collapses even if
                // styling failed.
                getRedPacketButton.setOnClickListener(
                    ExpandTabClickListener(
                        this
                    )
                )
                redPacketText.setOnClickListener(
                    CollapseTabClickListener(
                        this
                    )
                )
            }
        } else {
            updateSignState(true)
        }
    }

    /**
     * Delegates to the recommendation view. Before initViews it throws
     * UninitializedPropertyAccessException, and the same holds for the other topRecommendView
     * delegates.
     */
    fun setRecommendActivity(recommendActivityBean: BookShelfTopRecommendBookResponse.RecommendActivityBean?) {
        topRecommendView.showActivityBanner(recommendActivityBean)
    }

    /**
     * Everything else relies on this binding. It looks up each child by id, wires the four entry
     * listeners and the default welfare button listener, registers on the bus and as a lifecycle
     * observer, sizes the icons, and finally asks BookShelfRecommendManager to load into this
     * view.
     */
    override fun initViews() {
        LogUtil.debug("robin", "BookShelfTabView onInitCompleted")
        val headerLayout =
            findViewById<View>(R.id.ll_book_shelf_header) as FrameLayout
        topRecommendView = findViewById<View>(R.id.book_shelf_top_recommend_view) as BookShelfTopRecommendView
        topLayout1 = findViewById<View>(R.id.ll_top_1) as LinearLayout
        topLayout2 = findViewById<View>(R.id.ll_top_2) as LinearLayout
        topLayout3 = findViewById<View>(R.id.ll_top_3) as LinearLayout
        topLayout4 = findViewById<View>(R.id.ll_top_4) as LinearLayout
        topImage1 = findViewById<View>(R.id.iv_top1) as ImageView
        topImage2 = findViewById<View>(R.id.iv_top2) as ImageView
        topImage3 = findViewById<View>(R.id.iv_top3) as ImageView
        topImage4 = findViewById<View>(R.id.iv_top4) as ImageView
        redPacketText = findViewById<View>(R.id.tv_red_packet) as TextView
        val redPointImage = findViewById<View>(R.id.iv_red_point) as ImageView
        getRedPacketButton = findViewById<View>(R.id.tv_get_red_packet) as TextView
        splitLine = findViewById<View>(R.id.iv_split_line) as ImageView
        // The layout params are changed in place and then set again, so the recommendation view
        // fills its parent.
        val layoutParams = topRecommendView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        topRecommendView.layoutParams = layoutParams
        // The split line starts out hidden, and it is sized later in this method.
        splitLine.visibility = View.GONE
        val topLine = findViewById<View>(R.id.ll_top_activity) as LinearLayout
        signContainer = findViewById<View>(R.id.ll_sign_contain) as RelativeLayout
        redPacketImage = findViewById<View>(R.id.iv_red_packet) as ImageView
        getRedPacketButton.setOnClickListener(
            WelfareClickListener(
                this
            )
        )
        // The turntable entry uses a method reference, while the other three entries use listener
        // classes that hold this view.
        topLayout1.setOnClickListener(this::onTurntableClick)
        topLayout2.setOnClickListener(
            DailyTreasureClickListener(
                this
            )
        )
        topLayout3.setOnClickListener(
            GoldMallClickListener(
                this
            )
        )
        topLayout4.setOnClickListener(
            EarnMoreIconClickListener(
                this
            )
        )

        // 执行事件注册
        BusHolder.getBus().register(this)

        // 注册LifecycleObserver
        (context as AppCompatActivity).lifecycle.addObserver(this)
        // Icon side is two twelfths of what is left after subtracting Utils.dpToPx(context, 86f) from
        // Utils.getScreenWidth(context), truncated. For example, 1080 and 258 give 822 * 2 / 12 = 137.
        val top = ((Utils.getScreenWidth(context) - Utils.dpToPx(
            context,
            86f
        )) * 2.0f / 12f).toInt()
        // One params object is shared by all four icons, so they stay square and identical in
        // size.
        val imageParams = LinearLayout.LayoutParams(top, top)
        topImage1.layoutParams = imageParams
        topImage2.layoutParams = imageParams
        topImage3.layoutParams = imageParams
        topImage4.layoutParams = imageParams
        // The divider is 1dp wide, as tall as the icons, and centred vertically.
        val lineParams =
            LinearLayout.LayoutParams(Utils.dpToPx(getContext(), 1f), top)
        lineParams.gravity = Gravity.CENTER_VERTICAL
        splitLine.layoutParams = lineParams
        // The initial load passes true in the same position where onBookRemoteSignEvent passes the
        // event's reload flag.
        BookShelfRecommendManager.getInstance().loadRecommend(true, this)
    }

    fun setEmptyRecommend(bookShelfEmptyRecommendBean: BookShelfEmptyRecommendBean?) {
        topRecommendView.showEmptyRecommend(bookShelfEmptyRecommendBean)
    }

    /**
     * A null event is ignored; otherwise recommendations reload with the event's flag.
     */
    @Subscribe
    fun onBookRemoteSignEvent(event: BookRemoteSignEvent?) {
        if (event == null) {
            return
        }
        BookShelfRecommendManager.getInstance().loadRecommend(event.isReLoadRecommedActy, this)
    }

    /**
     * Registers on the bus again when the observed lifecycle reaches ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        LogUtil.debug("robin", "OnLifecycleEvent onCreate")
        BusHolder.getBus().register(this)
    }

    /**
     * Teardown order: leave the bus, drop pending countdown ticks, stop observing, then reset the
     * shared sign-in fields so the next header starts from unset values. Any exception is printed,
     * and it skips the steps after it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        try {
            LogUtil.debug("robin", "OnLifecycleEvent onDestroy")
            BusHolder.getBus().unregister(this)
            // Without this, a queued tick could keep the runnable running after the screen is
            // destroyed.
            mainHandler.removeCallbacks(countdownRunnable)
            (context as AppCompatActivity).lifecycle.removeObserver(this)

            nextGiftDays = -1
            signedDays = -1
            giftText = null
            redPacketAvailable = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reacting to this event means re-evaluating ad display for the app context.
     */
    @Subscribe
    fun onHideAdEvent(event: HideAdEvent?) {
        AppHelper.shouldShowAds(AppInfoHolder.getInstance().context)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @Subscribe
    fun onLogin(event: LoginEvent?) {
        LogUtil.debug("robin", "onLogin")
    }

    /**
     * Zeroing the seconds and removing queued ticks keeps a running countdown from writing over
     * the logged-out button text, which updateSignState(false) sets next.
     */
    @Subscribe
    fun onLogout(event: LogoutEvent?) {
        LogUtil.debug("robin", "onLogoutEvent")

        // 清除倒计时
        countdownSeconds = 0
        if (mainHandler != null && countdownRunnable != null) {
            mainHandler.removeCallbacks(countdownRunnable)
        }
        updateSignState(false)
    }

    @Subscribe
    fun onNewUserWalfareEvent(event: NewUserWalfareEvent?) {
        if (event != null) {
            event.show
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    /**
     * A null event is ignored. Otherwise it refreshes the conversion count with no callback, then
     * loads the video gift into this view.
     */
    @Subscribe
    fun onUpdateTask(event: UpdateSignInDialogEvent?) {
        LogUtil.debug("robin", "onBookRemoteSignEvent")

        if (event == null) {
            return
        }
        ConvertHelper.getInstance().requestConvertNum(null)

        BookShelfRecommendManager.getInstance().loadVideoGift(this)
    }

    /**
     * Hides everything in the recommendation view.
     */
    fun stopRecommendRotation() {
        topRecommendView.hideAll()
    }

    /**
     * Despite its name, this only shows the login guide in the recommendation view.
     */
    fun startRecommendRotation() {
        topRecommendView.showLoginGuide()
    }

    /**
     * Remaining seconds for the button countdown. Each tick decreases it by one, and it is set
     * from outside this view before the runnable is posted.
     */
    @JvmField
    var countdownSeconds: Long = 0
    /**
     * Each tick shows the time left on the button and posts itself again after 1000 ms. Under an
     * hour the format is "mm : ss", and from one hour on it is "hh : mm : ss". For 125 the button
     * reads "02 : 05", and for 3725 (hour 1, minute 62 % 60 = 2, second 5) it reads "01 : 02 :
     * 05".
     */
    @JvmField
    var countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            if (countdownSeconds > 0) {
                val s = DateHelper.DEFAULT_VALUE
                val miao = countdownSeconds % 60
                // Minutes and hours come from float division truncated to Long, for example 3725 /
                // 60f = 62.08 giving 62, and 62 / 60f giving 1.
                val min = (countdownSeconds / 60f).toLong()
                val hour = (min / 60f).toLong()
                var countdownText: String

                // hour == 0
                countdownText = if (hour == 0L) {
                    (""
                            + (if (min <= 9) "0" else "")
                            + min
                            + " : "
                            + (if (miao > 9) "" else "0")
                            + miao)
                } else {
                    // In the hour format, whole hours are taken out of the minutes.
                    val s1 = min % 60
                    (""
                            + (if (hour <= 9) "0" else "")
                            + hour
                            + " : "
                            + (if (s1 <= 9) "0" else "")
                            + s1
                            + " : "
                            + (if (miao > 9) "" else "0")
                            + miao)
                }
                getRedPacketButton.text = countdownText
                // The value is decremented after it is shown, so a start of N shows N first, and
                // the tick after 1 reaches the claim branch.
                countdownSeconds--
            } else {
                // 领取
                getRedPacketButton.text = "立即领取"
                // This drops posts that are already queued, and the return below ends the loop
                // without scheduling another tick.
                mainHandler.removeCallbacks(this)
                return
            }
            mainHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Opens the sign-in reward popup after three guards: the phone-bind request is not too
     * frequent, the constructor context is an Activity, and no reward popup is showing. It passes
     * the coin count with its unit, a fixed range string, rewardTitle and dialog id 3, then tracks
     * the page category and records event "491". Any exception is printed.
     */
    fun showRedPacketDialog(fromAutoexpand: Boolean) {
        if (PhoneBindManager.isRequestTooFrequent()) return
        val hostContext = this.hostContext
        if (hostContext !is Activity) return
        if (RewardVideoPopupHelper.popupShown) return
        try {
            // 获取弹窗的各项参数
            val redPacketText = coinCount + "金币"
            val dialogId = 3
            RewardVideoPopupHelper.showSignInRewardPopup(
                hostContext,
                redPacketText,
                "100~500金币",
                rewardTitle,
                dialogId,
                fromAutoexpand
            )
            CommonUtils.trackPageCategories(
                AnalyticsContext.create(),
                "书架",
                "免费版书架领红包弹窗",
                null
            )
            val props: MutableMap<String, String?> = HashMap(2)
            AppInfoHolder.getInstance().context
            AppHelper.recordEventWithParams(
                "491",
                AppHelper.buildEventId(),
                null,
                props
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 点击大转盘后的跳转入口
    fun onTurntableClick(v: View) {
        // The URL is moneyCenterDrawUrl, with extraParam added only when it is not empty.
        val intent = WebIntentFactory.createWebIntent(
            context,
            "大转盘",
            AppConstants.moneyCenterDrawUrl + (if (TextUtils.isEmpty(extraParam)) "" else extraParam)
        )
        context.startActivity(intent)
        CommonUtils.trackButtonClick(
            "书架",
            "大转盘入口点击",
            null,
            null
        )
        // Reports the click to the SensorsData SDK, alongside the app's own trackButtonClick
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
