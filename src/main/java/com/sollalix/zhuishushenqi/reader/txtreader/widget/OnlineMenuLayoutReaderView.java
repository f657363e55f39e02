/*
 * Builds and runs the reader's tap-to-show overlay menu, which has a top bar, an optional
 * chapter-link strip and a bottom action bar. Each constructor inflates the layout and wires most
 * controls to this view's onClick, where a switch on the view id mostly reports a settings
 * category; some branches also switch theme, start read-aloud or open the feedback page. The view
 * depends on its context being a ReaderNewActivity, whose pageBinder, chapter index, read status
 * and book info it reads. Showing the menu enters full screen, and hideMenu undoes that before a
 * posted HideViewTask removes the menu. The view registers on the event bus while attached, and a
 * ReaderState event closes the menu.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.config.ReaderConfig;
import com.sollalix.zhuishushenqi.reader.intent.ReaderState;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.ui.TTSPermissionSettingActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.reader.Status;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import com.squareup.otto.Subscribe;

/**
 * Overlay menu shown over the online reader page. Its constructors require a ReaderNewActivity
 * context, because initView casts the context to that type and throws ClassCastException for any
 * other context.
 */
@NBSInstrumented
public class OnlineMenuLayoutReaderView extends RelativeLayout implements View.OnClickListener
{
    private ImageView bookDetailButton;
    private FrameLayout actionBottom;
    private RelativeLayout topBar;
    private LinearLayout chapterUrlView;
    public ImageView serviceButton;
    public HoverView hoverView;
    public ImageView ttsButton;
    private TextView topTitle;
    private LinearLayout randomLayout;
    private LinearLayout normalLayout;
    private TextView addText;
    private ImageView modeIcon;
    private TextView modeText;
    /**
     * Set only in initView from the constructor's context. Package-private, unlike the other
     * fields.
     */
    ReaderNewActivity readerActivity;
    private LinearLayout cacheLayout;
    private Context context;

    public OnlineMenuLayoutReaderView(Context context)
    {
        super(context);
        this.initView(context);
    }

    public OnlineMenuLayoutReaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.initView(context);
    }

    public OnlineMenuLayoutReaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    /**
     * The order of steps matters: the layout must be inflated before any findViewById call, and
     * readerActivity must be assigned first because getChapterUrl and the cache bar both read from
     * it.
     */
    private void initView(Context context)
    {
        this.context = context;
        readerActivity = (ReaderNewActivity) context;
        LayoutInflater.from(context).inflate(R.layout.online_reader_menu_layout, this);
        ReaderSettingsController.applyNotchPadding(findViewById(R.id.root));

        findViewById(R.id.reader_oper_back).setOnClickListener(this);
        topTitle = ((TextView) findViewById(R.id.reader_oper_top_title));

        serviceButton = ((ImageView) findViewById(R.id.reader_service));
        serviceButton.setOnClickListener(this);
        ttsButton = ((ImageView) findViewById(R.id.reader_ab_tts));
        ttsButton.setOnClickListener(this);

        bookDetailButton = ((ImageView) findViewById(R.id.reader_ab_book_detail));
        bookDetailButton.setOnClickListener(this);

        topBar = ((RelativeLayout) findViewById(R.id.top));
        chapterUrlView = ((LinearLayout) findViewById(R.id.reader_ab_chapter_url_view));
        chapterUrlView.setOnClickListener(this);
        // The link strip is shown only when getChapterUrl finds a usable link. That method runs
        // twice here, once for visibility and once for the text, so both calls rely on the same
        // chapter index.
        if (TextUtils.isEmpty(getChapterUrl())) {
            chapterUrlView.setVisibility(View.GONE);
        } else {
            chapterUrlView.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.reader_ab_chapter_url)).setText(getChapterUrl());

        findViewById(R.id.ll_toc).setOnClickListener(this);
        findViewById(R.id.ll_mode).setOnClickListener(this);
        modeIcon = ((ImageView) findViewById(R.id.icon_mode));
        modeText = ((TextView) findViewById(R.id.tx_mode));
        findViewById(R.id.ll_setting).setOnClickListener(this);
        cacheLayout = ((LinearLayout) findViewById(R.id.ll_cache));
        cacheLayout.setOnClickListener(this);
        actionBottom = ((FrameLayout) findViewById(R.id.reader_action_bottom));
        randomLayout = ((LinearLayout) findViewById(R.id.reader_random_ll));
        normalLayout = ((LinearLayout) findViewById(R.id.reader_normal_ll));
        findViewById(R.id.reader_ll_change).setOnClickListener(this);
        findViewById(R.id.reader_ll_add).setOnClickListener(this);
        addText = ((TextView) findViewById(R.id.reader_add_text));
        hoverView = (HoverView) findViewById(R.id.hover_view);
        hoverView.setOnClickListener(this);
        ((CacheProgressBarView) findViewById(R.id.cache_bar)).startListening(null, null, readerActivity.intentBookInfo != null ? readerActivity.intentBookInfo.enSource : "");

        // A tap on the menu's own background, where no child control takes the click, dismisses
        // the menu.
        setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideMenu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Registration lets shareFinishEvent receive ReaderState events. onDetachedFromWindow
        // removes it again.
        BusHolder.getBus().register(this);
        // This pairs with updateSystemUiVisibility in hideMenu. Every path that dismisses the menu should go
        // through hideMenu to keep the two balanced.
        readerActivity.pageBinder.applyFullScreen();
        String[] pageAnimations = ReaderSettingsController.pageAnimationNames;
        // The top bar, link strip and bottom bar slide in together each time a new menu view is
        // built.
        chapterUrlView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.reader_topbar_in));
        topBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.reader_topbar_in));
        actionBottom.startAnimation(AnimationUtils.loadAnimation(context, R.anim.reader_bottombar_in));

        updateModeView();
    }

    /**
     * System UI is restored at once, but removal is posted to a Handler on the calling thread's
     * looper. The view therefore goes away after the current click callback returns, not in the
     * middle of it.
     */
    public void hideMenu() {
        readerActivity.pageBinder.updateSystemUiVisibility();
        new Handler().post(new HideViewTask(this));
    }

    /**
     * Returns the current chapter's link, or "" when that link is null, empty, contains the
     * members host, or belongs to a local book. Any exception also yields "", for example when
     * getChapter has no chapter at readerActivity.chapterIndex. Example: a local book whose
     * chapter has a real link still returns "", so the strip stays hidden.
     */
    public String getChapterUrl() {
        String link = "";
        try {
            link = ReaderManager.getInstance()
                    .getChapter(readerActivity.chapterIndex).getLink();
            if (null == link || "".equals(link) || link.contains("members.bookapp.example") || readerActivity.isLocalBook) {
                link = "";
            }
        } catch (Exception e) {
            link = "";
        }
        return link;
    }

    /**
     * The label and icon name the mode the user can switch to. In day theme it shows the
     * night-mode text and icon, and in night theme it shows the normal-mode text and icon.
     */
    public void updateModeView()
    {
        String[] pageAnimations = ReaderSettingsController.pageAnimationNames;
        if (!ReaderHelper.isCustomerNightTheme())
        {
            modeText.setText(R.string.night_mode);
            modeIcon.setImageResource(R.drawable.ic_menu_mode_night_normal);

        } else
        {
            modeText.setText(R.string.normal_mode);
            modeIcon.setImageResource(R.drawable.night_reader_tab_light_35_35);
        }
    }

    /**
     * Each branch must end with trackViewOnClick and onClickEventExit. Branches that return early
     * call both themselves before returning, to keep them paired with onClickEventEnter.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_cache:
                ReaderHelper.reportSettingCategory("批量购买");
                break;
            case R.id.ll_mode:
                String modeLabel;
                // The report label is picked before the theme is toggled, so it names the mode
                // being switched to.
                if (!ReaderHelper.isCustomerNightTheme())
                    modeLabel = "切换到夜间模式";
                else
                    modeLabel = "切换到日间模式";
                ReaderHelper.reportSettingCategory(modeLabel);

                // Toggles the theme, then refreshes this menu's label and icon. It then sends a
                // broadcast with action "broadcastOnThemeChanged" so other registered receivers
                // can restyle. The menu stays open.
                readerActivity.pageBinder.toggleTheme();
                updateModeView();
                Intent intent = new Intent();
                intent.setAction("broadcastOnThemeChanged");
                readerActivity.sendBroadcast(intent);
                break;
            case R.id.ll_setting:
                ReaderHelper.reportSettingCategory("设置");
                hideMenu();
                break;
            case R.id.ll_toc:
                ReaderHelper.reportSettingCategory("目录");
                break;
            case R.id.reader_ll_change:
            case R.id.reader_ll_add:
                break;
            case R.id.reader_service:
                ReaderHelper.reportSettingCategory("客服入口");
                context.startActivity(WebIntentFactory.createWebIntent(context, "意见反馈", ReaderConfig.faqUrl));
                break;
            // The activity handles back first, then the menu is dismissed so system UI visibility
            // is restored.
            case R.id.reader_oper_back:
                readerActivity.onBackPressed();
                hideMenu();
                break;
            case R.id.reader_ab_tts:
                ReaderHelper.reportSettingCategory("朗读");
                // When the page failed to load, read-aloud is refused with a toast and the menu
                // closes.
                if (readerActivity.readStatus == Status.FAIL)
                {
                    ToastUtil.showToast(context, "此页面不可朗读", Toast.LENGTH_SHORT);
                    hideMenu();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                String[] pageAnimations = ReaderSettingsController.pageAnimationNames;
                // When the scroll mode equals 2, read-aloud is not offered: a toast is shown and
                // the menu stays open.
                if (ReaderHelper.getPageScrollMode() != 2)
                {
                    // The flag defaults to false. The first TTS tap opens
                    // TTSPermissionSettingActivity and sets it to true, so every later tap starts
                    // read-aloud and closes the menu.
                    boolean isClose = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "tts_close_low_power", false);
                    if (isClose) {
                        readerActivity.startReadAloud();
                        hideMenu();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // This branch runs only on the first tap: it opens the permission screen and
                    // stores the flag, so the next tap takes the early-return branch above.
                    Intent intent1 = new Intent(context,TTSPermissionSettingActivity.class);
                    context.startActivity(intent1);
                    ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "tts_close_low_power", true);
                    hideMenu();
                }
                else
                {
                    ToastUtil.showToast(context, "上下滑动时，此功能不可用", Toast.LENGTH_SHORT);
                }

                break;
            case R.id.reader_ab_chapter_url_view:
                // Asks for confirmation before leaving for the original web page. Only the
                // positive button has a listener, an OnlineMenuDialogListener that holds this
                // view.
                uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(context);
                dialog.message = ("是否使用原网页阅读？");
                dialog.setPositiveButton(R.string.ok, new OnlineMenuDialogListener(this));
                dialog.setNegativeButton(R.string.cancel, null);
                dialog.show();
                break;
            case R.id.hover_view:
                ReaderHelper.reportSettingCategory("社区入口浮标");
                break;
            case R.id.reader_ab_book_detail:
                ReaderHelper.reportSettingCategory("书籍详情页按钮");
                break;
            case R.id.reader_ab_share_book:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Matches the register call in initView, so the bus does not keep a detached view subscribed.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        BusHolder.getBus().unregister(this);
    }

    /**
     * Style 1 hides the service, random-layout, hover, cache and book-detail views and shows the
     * normal layout. Style 2 hides only the service and book-detail buttons. Style 0 falls out of
     * the switch to the three lines below. Any other value returns with nothing changed.
     */
    public void setReaderStyle(int style)
    {
        switch (style) {
            default:
                return;
            case 1:
                this.serviceButton.setVisibility(View.GONE);
                this.randomLayout.setVisibility(View.GONE);
                this.normalLayout.setVisibility(View.VISIBLE);
                this.hoverView.setVisibility(View.GONE);
                this.cacheLayout.setVisibility(View.GONE);
                this.bookDetailButton.setVisibility(View.GONE);
                return;
            case 2:
                this.serviceButton.setVisibility(View.GONE);
                this.bookDetailButton.setVisibility(View.GONE);
                return;
            case 0:
            }
        // Only style 0 reaches here: random layout hidden, hover view and normal layout shown,
        // with other controls left as they were.
        this.randomLayout.setVisibility(View.GONE);
        this.hoverView.setVisibility(View.VISIBLE);
        this.normalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Any ReaderState posted on the bus closes an attached menu through the same hideMenu path
     * used by taps.
     */
    @Subscribe
    public void shareFinishEvent(ReaderState event)
    {
        hideMenu();
    }
}
