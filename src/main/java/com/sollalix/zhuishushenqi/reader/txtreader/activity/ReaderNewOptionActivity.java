/*
 * Settings screen for the reader's action options. onCreate finds every option view, sets this
 * activity as their click listener, and bundles them with the book id into one
 * ReaderCheckIconHolder, which FullSettingsRefresher fills once. Clicks change no setting here.
 * Each click posts a numbered ChapterIntent carrying that holder on the shared bus. Screen
 * orientation follows the reader's orientation setting, and in landscape the content is shifted by
 * the notch height. The lifecycle overrides only add NBS timing and state calls around the
 * superclass.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.intent.ChapterIntent;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.reward.ReaderSettingsBinder;
import com.sollalix.zhuishushenqi.reader.txtreader.base.FixNightBaseActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderCheckIconHolder;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * 阅读器动作设置
 *
 */
@NBSInstrumented
public class ReaderNewOptionActivity extends FixNightBaseActivity implements
        View.OnClickListener {
    ImageView volumeFlipIcon;
    ImageView convertIcon;
    ImageView autoBuyIcon;
    ImageView systemBarIcon;
    private ReaderSettingsBinder optionPresenter;
    private ReaderCheckIconHolder readerModel;
    /**
     * Taken from the bookId extra, so it is null when the extra is absent; it is passed into the
     * holder as is.
     */
    private String bookId;

    TextView screenOffTimeValue;
    private NestedScrollView rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns on the last
        // line.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);


        this.bookId = getIntent().getStringExtra("bookId");
        getIntent().getBooleanExtra("boolean_book_is_monthly", false);
        // Orientation is requested before setContentView, using the same flag that later decides
        // the notch offset.
        if (ReaderHelper.isNewReaderOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.reader_new_option);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        setActionTitleRes(R.string.reader_option_title);
        volumeFlipIcon = (ImageView) findViewById(R.id.reader_option_cb_volume_flip);
        volumeFlipIcon.setOnClickListener(this);
        convertIcon = (ImageView) findViewById(R.id.reader_option_convert);
        convertIcon.setOnClickListener(this);
        autoBuyIcon = (ImageView) findViewById(R.id.reader_option_auto_buy);
        autoBuyIcon.setOnClickListener(this);

        systemBarIcon = (ImageView) findViewById(R.id.display_system_bar);

        systemBarIcon.setOnClickListener(this);
        RelativeLayout screenOffTimeLayout = (RelativeLayout) this
                .findViewById(R.id.reader_option_screen_off_time);
        screenOffTimeLayout.setOnClickListener(this);
        screenOffTimeValue = (TextView) this
                .findViewById(R.id.reader_option_screen_off_time_value);
        RelativeLayout pageScrollLayout = (RelativeLayout) this.findViewById(
                R.id.reader_option_page_scroll);
        pageScrollLayout.setOnClickListener(this);
        // This value view gets no listener; the whole row above is the click target, and the view
        // is only passed into the holder.
        TextView pageScrollValue = (TextView) this.findViewById(
                R.id.reader_option_page_scroll_value);
        ImageView showChapterCommentIcon = (ImageView) findViewById(R.id.reader_option_show_chapter_comment);
        showChapterCommentIcon.setOnClickListener(this);
        ImageView flipOnScreenIcon = (ImageView) findViewById(R.id.flip_on_screen_click);
        flipOnScreenIcon.setOnClickListener(this);
        ImageView coinIcon = (ImageView) findViewById(R.id.coin_show);
        ImageView advertBuyIcon = (ImageView) findViewById(R.id.advert_buy_show);
        RelativeLayout rlAdvertBuyShow = findViewById(R.id.rl_advert_buy_show);
        ImageView rewardSwitch = findViewById(R.id.iv_reward_popup_switch);
        coinIcon.setOnClickListener(this);
        advertBuyIcon.setOnClickListener(this);
        rewardSwitch.setOnClickListener(this);
        rootView = findViewById(R.id.root_view);

        // Every ChapterIntent posted from onClick carries this same holder, so it must be
        // built before any click can arrive.
        readerModel = new ReaderCheckIconHolder(this, volumeFlipIcon,
                convertIcon, autoBuyIcon, systemBarIcon, pageScrollValue,
                screenOffTimeValue, showChapterCommentIcon, flipOnScreenIcon, coinIcon, advertBuyIcon,bookId, rlAdvertBuyShow, rewardSwitch);
        optionPresenter = new ReaderSettingsBinder();
        // The full refresh runs only here, not in onResume, so the icons show the state read at
        // creation.
        new ReaderSettingsBinder.FullSettingsRefresher().refreshAll(readerModel);



        final View autoBuyContainer = this.findViewById(R.id.rl_auto_buy_container);
        // The container is hidden only when the flag is set, and the null check covers a layout
        // without the container.
        if (ReaderManager.getInstance().autoBuyHidden && autoBuyContainer != null) {
            autoBuyContainer.setVisibility(View.GONE);
        }
        // 横屏时按刘海高度偏移内容
        if (ReaderHelper.isNewReaderOrientation()) {
            // The cast assumes rootView's parent gives FrameLayout parameters.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            // The 15 is added after conversion, so it is not scaled. If systemDpToPx returns 30
            // for the notch and 60 for 20dp, the left margin is 30 + 15 - 60 = -15, so a short
            // notch can give a negative margin.
            int part1 = SystemUtils.AppUtils.systemDpToPx(ReaderHelper.getNotchHeight()) + 15;
            int part2 = SystemUtils.AppUtils.systemDpToPx(20.0F);
            layoutParams.setMargins(part1 - part2, 0, 0, 0);
            rootView.setLayoutParams(layoutParams);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Each option posts a ChapterIntent whose only distinguishing data is its number: 0 page
     * scroll, 1 volume flip, 2 convert, 3 auto buy, 4 screen-off time, 5 system bar, 6 chapter
     * comment, 7 screen-click flip, 8 coin, 9 advert buy, 10 reward popup. A receiver can tell the
     * options apart only by this number, so renumbering here breaks it.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each path out of this method must reach onClickEventExit; the early return below repeats
        // the tracking and exit calls for that reason.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // An id that matches no branch posts nothing but is still tracked.
        if (id == R.id.reader_option_cb_volume_flip) {
            ChapterIntent event = new ChapterIntent(1);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.reader_option_convert) {
            ChapterIntent event = new ChapterIntent(2);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.reader_option_auto_buy) {
            ChapterIntent event = new ChapterIntent(3);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.reader_option_screen_off_time) {
            ChapterIntent event = new ChapterIntent(4);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.reader_option_page_scroll) {
            ChapterIntent event = new ChapterIntent(0);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.display_system_bar) {
            ChapterIntent event = new ChapterIntent(5);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.reader_option_show_chapter_comment) {
            ChapterIntent event = new ChapterIntent(6);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.flip_on_screen_click) {
            ChapterIntent event = new ChapterIntent(7);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.coin_show) {
            ChapterIntent event = new ChapterIntent(8);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.advert_buy_show) {
            // While free mode or a free card is active, only a toast is shown and no event is
            // posted.
            if (ReaderManager.getInstance().isFreeModeActive() || ReaderManager.getInstance().isFreeCardActive()) {
                ToastUtil.showToast(this, "当前已处于免费模式");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            ChapterIntent event = new ChapterIntent(9);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        } else if (id == R.id.iv_reward_popup_switch) {
            ChapterIntent event = new ChapterIntent(10);
            event.chapter = readerModel;
            BusHolder.getBus().post(event);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key with NBS, then defers to the superclass for the result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // State-monitor start and stop calls bracket the visible period; onStop has no end call
        // after super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
