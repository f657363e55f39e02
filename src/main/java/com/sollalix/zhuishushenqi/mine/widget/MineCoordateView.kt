/*
 * Builds the "mine" page header as a CoordinatorLayout: each constructor inflates view_mine_person
 * and an extra toolbar row, looks up the child views, registers the view on the BusHolder bus and
 * sets this view as the click and AppBarLayout offset listener. setVipState stores the latest
 * PayBalance and switches the header between logged-out, active VIP, expired VIP and non-VIP
 * layouts. onOffsetChanged shrinks and shifts the shadow view and fades the login views as the app
 * bar collapses, and swaps in the toolbar extras at full collapse. It reads the stored payBalance,
 * so the header's fade-in of vipLogo depends on the last setVipState call. onClick sends taps to
 * settings, login, the personal page or the VIP center, using requireLogin for the last two.
 */
package com.sollalix.zhuishushenqi.mine.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.zhuishushenqi.base.callback.MineScrollCallback
import com.android.zhuishushenqi.vipcopy.VipCopyWritingHelper
import com.android.zhuishushenqi.module.login.LoginConstants
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity
import com.sollalix.zhuishushenqi.reader.txtreader.widget.NewCoverView
import com.sollalix.zhuishushenqi.community.widget.YJToolBar
import com.sollalix.zhuishushenqi.event.BusHolder
import com.sollalix.zhuishushenqi.model.PayBalance
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper
import com.sollalix.zhuishushenqi.reader.share.SystemUtils
import com.sollalix.zhuishushenqi.ui.SettingsActivity
import com.sollalix.zhuishushenqi.ui.home.HomeActivity
import com.sollalix.zhuishushenqi.util.VipCenterLauncher
import com.sollalix.zhuishushenqi.util.AppHelper
import com.sollalix.zhuishushenqi.AppConstants
import com.sollalix.zhuishushenqi.util.cache.CommonUtils
import com.sollalix.zhuishushenqi.follow.VipPowerAdapter
import com.sollalix.zhuishushenqi.stats.EventLogger
import com.sollalix.zhuishushenqi.values.BooleanValue
import com.zhuishushenqi.R
import analytics.AnalyticsContext
import java.util.Date

/**
 * 我的 Coordinator 头部
 */
class MineCoordateView : CoordinatorLayout, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    private var dividerLine: View? = null
    private var privilegeLayout: LinearLayout? = null
    private var backdropImage: ImageView? = null
    private var avatarView: NewCoverView? = null
    private var accountText: TextView? = null
    private var expireDeadlineText: TextView? = null
    private var vipText: TextView? = null
    private var cardNoText: TextView? = null
    private var vipTimeText: TextView? = null
    private var chargeButton: Button? = null
    private var normalText: TextView? = null
    private var loginText: TextView? = null
    private var vipUseText: TextView? = null
    private var shadowView: FrameLayout? = null
    private var vipIcon: ImageView? = null
    private var vipLogo: ImageView? = null
    private var vipView: View? = null
    private var backImage: ImageView? = null
    private var normalSettingIcon: ImageView? = null
    private var settingButton: ImageView? = null
    private var gotoLoginLayout: RelativeLayout? = null
    private var loginContainer: RelativeLayout? = null
    private var vipLayout: RelativeLayout? = null
    private var normalLayout: RelativeLayout? = null
    private var loginLayout: LinearLayout? = null
    /**
     * Set in init from the constructor argument and used for most startActivity calls, while the
     * avatar branch of onClick uses the View's own getContext().
     */
    private var context: Context? = null
    /**
     * Last value passed to setVipState, null until then or when logged out; onOffsetChanged checks
     * its isMonthly flag before fading in vipLogo.
     */
    private var payBalance: PayBalance? = null
    private var toolbar: YJToolBar? = null

    @JvmField
    var nicknameUpdatedTime: Date? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun setProxy(mineScrollCallback: MineScrollCallback?) {
    }

    //背景图高度
    private fun setBackdropHeight(height: Float) {
        val layoutParams = backdropImage?.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.height = SystemUtils.AppUtils.systemDpToPx(height)
        backdropImage?.setLayoutParams(layoutParams)
    }

    //会员按钮底部外边距
    private fun setVipLayoutBottomMargin(percent: Float) {
        val layoutParams =
            vipLayout?.getLayoutParams() as CollapsingToolbarLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, SystemUtils.AppUtils.systemDpToPx(percent))
        vipLayout?.setLayoutParams(layoutParams)
    }

    /**
     * The level comes from setVipState: 0 non-VIP, 1 expired, 2 active, 3 close to expiry. The
     * result may be empty, and each caller falls back to fixed text or keeps the existing text.
     */
    fun getVipTitle(vipLevel: Int): String? {
        return VipCopyWritingHelper.getInstance().getMainCopy(2, -1, vipLevel)
    }

    fun getVipSubtitle(vipLevel: Int): String? {
        return VipCopyWritingHelper.getInstance().getDeputyCopy(2, -1, vipLevel)
    }

    //阴影区域视差系数
    private fun setShadowParallax(offset: Float) {
        val layoutParams = shadowView!!.getLayoutParams() as CollapsingToolbarLayout.LayoutParams
        layoutParams.setParallaxMultiplier(offset)
        shadowView!!.setLayoutParams(layoutParams)
    }

    /**
     * Every constructor calls this after super. The bus registration here pairs with the
     * unregister in onDetachedFromWindow. view_mine_person must be inflated before any
     * findViewById on this view.
     */
    fun init(context: Context?) {
        BusHolder.getBus().register(this)
        this.context = context
        LayoutInflater.from(context).inflate(R.layout.view_mine_person, this)
        toolbar = findViewById(R.id.mine_toolbar)
        // Inflated with no parent, so its views are looked up on this local view; they are reached
        // only after addExtraChildView puts it into the toolbar.
        val inflate: View = View.inflate(context, R.layout.min_toolbar_extra, null)
        accountText = inflate.findViewById(R.id.mine_account)
        settingButton = inflate.findViewById(R.id.mine_setting)
        dividerLine = inflate.findViewById(R.id.line)
        vipLogo = inflate.findViewById(R.id.mine_vip_logo)
        settingButton!!.setOnClickListener(this)
        toolbar!!.addExtraChildView(inflate)
        toolbar!!.hideBackIcon().hideGravityTitle()
        shadowView = findViewById(R.id.fl_shadow_view)
        //vip 图标
        vipIcon = findViewById(R.id.ico_vip)
        vipView = findViewById(R.id.view_vip)
        val tx_nickname: TextView = findViewById(R.id.tx_nickname)
        val text_id: TextView = findViewById(R.id.text_id)
        avatarView = findViewById(R.id.img_avatar)
        avatarView!!.setOnClickListener(this)
        val leval: ImageView = findViewById(R.id.leval)
        val attr: ImageView = findViewById(R.id.attr)
        normalSettingIcon = findViewById(R.id.setting_normal)
        normalSettingIcon!!.setOnClickListener(this)
        loginText = findViewById(R.id.tx_login)
        loginText!!.setOnClickListener(this)
        loginContainer = findViewById(R.id.rl_login)
        loginContainer!!.setOnClickListener(this)

        vipLayout = findViewById(R.id.rl_vip)
        vipLayout!!.setOnClickListener(this)
        //非会员
        normalLayout = findViewById(R.id.rl_normal)
        normalLayout!!.setOnClickListener(this)
        normalText = findViewById(R.id.tx_normal)
        vipUseText = findViewById(R.id.tv_vip_use)

        //未登录
        gotoLoginLayout = findViewById(R.id.rl_gotologin)
        gotoLoginLayout!!.setOnClickListener(this)
        //封面
        backdropImage = findViewById(R.id.backdrop)
        backdropImage!!.setOnClickListener(this)
        backImage = findViewById(R.id.img_back_mine)
        vipTimeText = findViewById(R.id.vip_time)
        privilegeLayout = findViewById(R.id.vip_privilege_ll)
        //vip有效时间
        expireDeadlineText = findViewById(R.id.vip_expire_deadline)
        //编号
        cardNoText = findViewById(R.id.tx_card_no)
        vipText = findViewById(R.id.vip_tx)

        // These three views only get the click listener and are not kept in fields; onClick
        // identifies them by id.
        findViewById<View>(R.id.bt_gotologin).setOnClickListener(this)
        findViewById<View>(R.id.bt_normal_charger).setOnClickListener(this)
        chargeButton = findViewById(R.id.bt_charger)
        chargeButton!!.setOnClickListener(this)
        findViewById<View>(R.id.tx_gotologin).setOnClickListener(this)

        //监听 AppBarLayout 折叠偏移
        val app_bar: AppBarLayout = findViewById(R.id.app_bar)
        // From here on every collapse or expand step calls onOffsetChanged on this view.
        app_bar.addOnOffsetChangedListener(this)
        // The VIP privilege list scrolls horizontally and is filled by VipPowerAdapter built from
        // the stored context.
        val vip_privilege_cl: RecyclerView = findViewById(R.id.vip_privilege_cl)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this.context)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        vip_privilege_cl.setLayoutManager(linearLayoutManager)
        vip_privilege_cl.setAdapter(VipPowerAdapter(this.context))
        // Toolbar top padding is 7 dp, or 22 dp when ReaderHelper reports a non-zero notch height.
        var toolbarHeight: Int? = 7
        val toolbarGroup: ViewGroup = toolbar!!
        toolbarHeight =
            if (ReaderHelper.getNotchHeight() == 0) toolbarHeight else 15 + toolbarHeight!!
        toolbarGroup.setPadding(0, SystemUtils.AppUtils.systemDpToPx(toolbarHeight!!.toFloat()), 0, 0)
        // The expanded-state settings icon gets 30 dp of top padding, or 45 dp with a notch, so it
        // clears the same notch area as the toolbar.
        var normalIconPadding: Int? = 30
        normalIconPadding =
            if (ReaderHelper.getNotchHeight() == 0) normalIconPadding else 15 + normalIconPadding!!
        normalSettingIcon!!.setPadding(
            0,
            SystemUtils.AppUtils.systemDpToPx(normalIconPadding!!.toFloat()),
            0,
            0
        )
        loginLayout = findViewById(R.id.ll_to_login)
        loginLayout!!.setOnClickListener(this)
    }

    /**
     * Returns true at once when AppHelper reports an account. Otherwise it opens the login screen
     * with the mine login-guide source, logs the same button-click event as the login group in
     * onClick, and returns false so the caller skips its action.
     */
    fun requireLogin(): Boolean {
        if (AppHelper.hasAccount()) {
            return true
        }
        val intent = ZssqLoginActivity.createIntent(context)
        intent.putExtra(
            "KEY_SOURCE", LoginConstants.Source.RED_PACKET_MINE_LOGIN_GUIDE
        )
        context!!.startActivity(intent)
        CommonUtils.trackButtonClickCategories(
            AnalyticsContext.create(),
            "我的",
            "我的-登录点击"
        )
        return false
    }

    /**
     * Sends the tapped view's id to one of four groups; an id outside all of them does nothing.
     */
    override fun onClick(v: View) {
        val id = v.getId()
        // Both settings icons, the toolbar one and the expanded-state one, open SettingsActivity
        // with from_user_info set, then record event "81" with an empty parameter map.
        if (id == R.id.mine_setting || id == R.id.setting_normal) {
            val intent = Intent(context, SettingsActivity::class.java)
            intent.putExtra("from_user_info", true)
            context!!.startActivity(intent)
            val eventSource = EventLogger.NONE
            val enterModel = AppConstants.flag
            val eventParams: MutableMap<String, String> =
                HashMap()
            AppHelper.recordEventWithParams(
                "81",
                AppHelper.buildEventId(),
                null,
                eventParams
            )
        } else if (id == R.id.tx_login || id == R.id.bt_gotologin || id == R.id.tx_gotologin
            || id == R.id.rl_gotologin || id == R.id.ll_to_login
        ) {
            // The login group always opens the login screen and does not check for an existing
            // account, unlike requireLogin.
            val intent2 = ZssqLoginActivity.createIntent(context)
            intent2.putExtra(
                "KEY_SOURCE",
                LoginConstants.Source.RED_PACKET_MINE_LOGIN_GUIDE
            )
            context!!.startActivity(intent2)
            CommonUtils.trackButtonClickCategories(
                AnalyticsContext.create(),
                "我的",
                "我的-登录点击"
            )
        } else if (id == R.id.img_avatar || id == R.id.rl_login || id == R.id.backdrop) {
            // Avatar, login container and backdrop open the personal page only after requireLogin
            // returns true, sending the user id and the nickname update time in milliseconds.
            if (requireLogin()) {
                val intent3 = Intent(
                    getContext(),
                    PersonalMesActivity::class.java
                )
                intent3.putExtra("user_id", AppHelper.getUserId())
                if (nicknameUpdatedTime == null) {
                    nicknameUpdatedTime = Date(0)
                }
                intent3.putExtra(
                    "nickname_updated_time",
                    nicknameUpdatedTime!!.time
                )
                getContext().startActivity(intent3)
                val eventSource = EventLogger.NONE
                val enterModel = AppConstants.flag
            }
        } else if (id == R.id.bt_normal_charger || id == R.id.bt_charger || id == R.id.rl_normal || id == R.id.rl_vip) {
            // Charge buttons and both membership rows open the VIP center. The cast means the
            // view's context has to be a HomeActivity for this branch.
            if (requireLogin()) {
                VipCenterLauncher(context as HomeActivity?).openVipCenterWithCategories(
                    "我的",
                    "开通包月"
                )
                val eventSource = EventLogger.NONE
                val enterModel = AppConstants.flag
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Balances the register call made in init.
        BusHolder.getBus().unregister(this)
    }


    /**
     * verticalOffset is 0 when expanded and falls to minus the total scroll range when fully
     * collapsed. Any exception, including division by zero when the range is 0, is caught and
     * printed, and the remaining updates are skipped.
     */
    override fun onOffsetChanged(appbarLayout: AppBarLayout, verticalOffset: Int) {
        try {
            val dividend = appbarLayout.getTotalScrollRange()
            // Integer math truncates: with a 300 px range, an offset of -90 gives 9000 / 300 = 30,
            // so scaleY is 0.7, and an offset of -1 gives 0.
            val percent = Math.abs(verticalOffset) * 100 / dividend

            val minHideScale = 0.5F

            // 根据折叠比例计算缩放，范围为 0.5 ~ 1.0
            val scaleY = (1.0 - percent / 100.0).toFloat()

            // Only the shadow's scale is held at 0.5 or more; the translation and alpha below
            // still use the unclamped scaleY, which reaches 0.
            if (scaleY > minHideScale) {
                shadowView!!.scaleX = scaleY
                shadowView!!.scaleY = scaleY
            } else {
                // 缩放最小为 0.5
                shadowView!!.scaleX = minHideScale
                shadowView!!.scaleY = minHideScale
            }
            // At full collapse (scaleY 0) the shadow shifts up 10 dp, only on devices with no
            // notch, and left 15 dp on all devices.
            if (ReaderHelper.getNotchHeight() == 0) {
                shadowView!!.setTranslationY((1.0F - scaleY) * -SystemUtils.AppUtils.systemDpToPx(10f))
            }
            shadowView!!.setTranslationX((1.0F - scaleY) * -SystemUtils.AppUtils.systemDpToPx(15f))
            // The three login views fade linearly and are fully transparent when fully collapsed.
            val hideAlpha = scaleY.toFloat()
            loginContainer!!.alpha = hideAlpha
            loginText!!.alpha = hideAlpha
            loginLayout!!.alpha = hideAlpha
            // 完全折叠时通知
            BusHolder.getBus().post(BooleanValue(scaleY == 0F))
            // Full collapse shows the account text, toolbar settings button and divider, and hides
            // the expanded-state settings icon.
            if (Math.abs(verticalOffset) == dividend) {
                accountText!!.visibility = View.VISIBLE
                settingButton!!.visibility = View.VISIBLE
                normalSettingIcon!!.visibility = View.GONE
                dividerLine!!.visibility = View.VISIBLE
                //如果已经是会员，则显示头标
                if (payBalance != null && payBalance!!.isMonthly && vipLogo!!.visibility == GONE) {
                    vipLogo!!.visibility = View.VISIBLE
                    vipLogo!!.alpha = 0F
                    vipLogo!!.animate().alpha(1F).setDuration(1000).start()
                }
            } else {
                // Any partial collapse hides vipLogo again, so the next full collapse fades it in
                // once more.
                accountText!!.visibility = View.GONE
                settingButton!!.visibility = View.GONE
                normalSettingIcon!!.visibility = View.VISIBLE
                dividerLine!!.visibility = View.GONE
                vipLogo!!.visibility = GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //根据会员状态切换头部样式
    fun setVipState(payBalance: PayBalance?) {
        try {
            this.payBalance = payBalance
            // A null balance gives the logged-out look: the go-to-login area and privilege list
            // are shown and every VIP marker is hidden. backImage and the VIP layout margin are
            // left unchanged.
            if (payBalance == null) {
                //显示提示登录图
                gotoLoginLayout!!.visibility = View.VISIBLE
                //隐藏非vip按钮，vip按钮，头像下的vip标志
                normalLayout!!.visibility = View.GONE
                vipLayout!!.visibility = View.GONE
                vipIcon!!.visibility = View.GONE
                vipView!!.visibility = View.GONE
                vipLogo!!.visibility = View.GONE

                //特权权益显示
                privilegeLayout!!.visibility = View.VISIBLE
                backdropImage!!.setImageResource(R.drawable.mine_red_normal_icon)
                setBackdropHeight(215f)
                setShadowParallax(0.74f)
            } else if (payBalance.isMonthly || payBalance.isNormalVip || payBalance.isQuickExpireVip) {
                //会员和快过期也属于会员
                //隐藏登录提示，隐藏非vip按钮，显示vip按钮，头像下的vip标志
                gotoLoginLayout!!.visibility = View.GONE
                normalLayout!!.visibility = View.GONE
                vipLayout!!.visibility = View.VISIBLE
                //头像 vip图标
                vipIcon!!.visibility = View.VISIBLE
                vipIcon!!.setImageResource(R.drawable.icon_vip)
                vipView!!.visibility = View.VISIBLE
                vipView!!.setBackgroundResource(R.drawable.shape_personal_oval)

                //隐藏vip特权权益显示
                privilegeLayout!!.visibility = View.GONE
                backdropImage!!.setImageResource(R.drawable.mine_back_vip_icon)
                backImage!!.setImageResource(R.drawable.mine_vip_back)

                // Copy for level 2 is the default, and level 3 replaces it when the membership is
                // close to expiry.
                var vipTitle = getVipTitle(2)
                var vipSubTitle = getVipSubtitle(2)
                if (payBalance.isQuickExpireVip) {
                    //将要过期会员显示
                    vipTitle = getVipTitle(3)
                    vipSubTitle = getVipSubtitle(3)
                }
                if (TextUtils.isEmpty(vipTitle)) {
                    vipTitle = "已开通追书尊享会员"
                }
                if (TextUtils.isEmpty(vipSubTitle)) {
                    // Used only when the helper returns empty, for example "您的会员截止日期为  " followed
                    // by the value of expire.
                    vipSubTitle = "您的会员截止日期为  " + payBalance.expire
                }
                vipTimeText!!.text = vipSubTitle
                cardNoText!!.text = "NO." + payBalance.vipId
                chargeButton!!.text = "立即续费"
                vipText!!.text = vipTitle
                // The days-left text is always updated, but it is shown only for a membership
                // close to expiry.
                if (payBalance.isQuickExpireVip) {
                    expireDeadlineText!!.visibility = View.VISIBLE
                } else {
                    expireDeadlineText!!.visibility = GONE
                }
                expireDeadlineText!!.text = "还有" + payBalance.expiresDay + "天到期"
                setBackdropHeight(237f)
                setShadowParallax(0.65f)
                setVipLayoutBottomMargin(0f)
            } else if (payBalance.isHasExpiredVip) {
                //已过期，显示会员按钮和特权权益
                //隐藏登录提示和非vip按钮，显示vip按钮与头像下的vip标志
                normalLayout!!.visibility = View.GONE
                privilegeLayout!!.visibility = View.VISIBLE
                gotoLoginLayout!!.visibility = View.GONE
                vipLayout!!.visibility = View.VISIBLE
                //头像 vip图标
                vipLogo!!.visibility = View.GONE
                vipIcon!!.visibility = View.VISIBLE
                vipIcon!!.setImageResource(R.drawable.not_vip_crown)
                vipView!!.visibility = View.VISIBLE
                vipView!!.setBackgroundResource(R.drawable.shape_personal_no_vip_oval)
                backdropImage!!.setImageResource(R.drawable.mine_red_normal_icon)
                var vipTitle = getVipTitle(1)
                var vipSubTitle = getVipSubtitle(1)
                if (TextUtils.isEmpty(vipTitle)) {
                    vipTitle = "续费追书尊享会员"
                }
                if (TextUtils.isEmpty(vipSubTitle)) {
                    vipSubTitle = "会员已过期 以下特权暂时无法享受"
                }
                vipTimeText!!.text = vipSubTitle
                cardNoText!!.text = "NO." + payBalance.vipId
                chargeButton!!.text = "继续开通"
                vipText!!.text = vipTitle
                expireDeadlineText!!.visibility = View.GONE
                setBackdropHeight(237f)
                setShadowParallax(0.76f)
                // The 88 dp bottom margin here is reset to 0 only when an active VIP state is set
                // later; the other branches leave it unchanged.
                setVipLayoutBottomMargin(88f)
            } else if (payBalance.isNotVip) {
                //非vip,显示非vip按钮，特权权益按钮；隐藏登录按钮，vip按钮，头像vip标志
                normalLayout!!.visibility = View.VISIBLE
                privilegeLayout!!.visibility = View.VISIBLE
                gotoLoginLayout!!.visibility = View.GONE
                vipLayout!!.visibility = View.GONE
                vipLogo!!.visibility = View.GONE
                vipIcon!!.visibility = View.GONE
                vipIcon!!.setImageResource(R.drawable.not_vip_crown)
                vipView!!.visibility = View.GONE
                val normalTitle = getVipTitle(0)
                val normalSubTitle = getVipSubtitle(0)
                // Non-VIP copy replaces the layout's text only when non-empty; otherwise the text
                // already in the views stays.
                if (!TextUtils.isEmpty(normalTitle)) {
                    normalText!!.text = normalTitle
                }
                if (!TextUtils.isEmpty(normalSubTitle)) {
                    vipUseText!!.text = normalSubTitle
                }
                vipView!!.setBackgroundResource(R.drawable.shape_personal_no_vip_oval)

                //封面
                backdropImage!!.setImageResource(R.drawable.mine_red_normal_icon)
                backImage!!.setImageResource(R.drawable.mine_back)
                setBackdropHeight(215f)
                setShadowParallax(0.74f)
            }
        } catch (e: Exception) {
            // Any failure, such as a missing view or a failed layout-params cast, is printed and
            // stops the remaining updates for this call.
            e.printStackTrace()
        }
    }
}
