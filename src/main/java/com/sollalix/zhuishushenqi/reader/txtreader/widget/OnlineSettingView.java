/*
 * A slide-up reader settings panel for the online book reader, inflated as an overlay over a
 * ReaderNewActivity. initView wires every control to this view's own onClick and bundles the
 * controls into a ReaderMenuViews helper. It also shows the saved background choice and plays the
 * entry animation. Each click forwards the change to the activity's pageBinder, then asks
 * menuViews to redraw the matching icons. Leaving the panel always goes through dismiss(), which
 * plays the exit animation and removes the view from its parent only after that animation ends.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.FontSetingActivity;
import com.sollalix.zhuishushenqi.reader.reward.ReaderPageBinder;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewOptionActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseAnimationListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderMenuViews;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.reader.Status;
import com.zhuishushenqi.R;

/**
 * 在线书籍阅读器设置界面
 */
@NBSInstrumented
public class OnlineSettingView extends FrameLayout implements View.OnClickListener{

    /**
     * Kept so dismiss() and the click handlers can load animations, show toasts and start
     * activities.
     */
    Context context;
    /**
     * The hosting reader screen, taken from the constructor's context; it supplies pageBinder, the
     * read status, the book info and the hideMoreSetting flag.
     */
    ReaderNewActivity activity;
    /**
     * Holds the controls found in initView and redraws their selected or enabled states after each
     * setting change.
     */
    ReaderMenuViews menuViews;
    /**
     * Created in initView but only touched through getClass() calls; the real setting changes go
     * through the activity's pageBinder.
     */
    private ReaderPageBinder settingHelper;
    /**
     * 控制菜单弹出部分布局
     */
    private LinearLayout rootLinearLayout;
    /**
     * The animated panel body; both the entry and exit animations run on it, not on this whole
     * view.
     */
    private FrameLayout rootLayout;

    /**
     * Each of the three constructors defers to initView, so inflation and wiring happen the same
     * way from code or from XML.
     */
    public OnlineSettingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public OnlineSettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OnlineSettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Precondition: the context must be a ReaderNewActivity, because the cast below throws
     * ClassCastException for any other context. The steps run in order: inflate, find and wire the
     * controls, build menuViews, then mirror the saved settings into it. menuViews must exist
     * before the background switch below calls setOptionStates on it.
     */
    public void initView(Context context) {
        this.context = context;
        this.activity = (ReaderNewActivity) context;

        // Inflates with this view as the parent and attaches the layout, so the findViewById calls
        // below search inside the inflated panel.
        LayoutInflater.from(context).inflate(R.layout.online_reader_new_setting,this);

        rootLayout = findViewById(R.id.root_fl);
        SeekBar skBar = (SeekBar) this.findViewById(R.id.sb_brightness);
        String[] animL = ReaderSettingsController.pageAnimationNames;
        // The slider starts at the stored brightness; no change listener is set on it here.
        skBar.setProgress(ReaderHelper.getBrightness());
        TextView systemBrightness = this.findViewById(R.id.cb_system_brightness);
        systemBrightness.setOnClickListener(this);
        ImageView fontIcon1 = this.findViewById(R.id.btn_decrease);
        fontIcon1.setOnClickListener(this);
        ImageView fontIcon2 = this.findViewById(R.id.btn_increase);
        fontIcon2.setOnClickListener(this);
        ImageView ivFontHant = this.findViewById(R.id.iv_font_hant); // 繁体字切换
        ivFontHant.setOnClickListener(this);
        ImageView fontSet = this.findViewById(R.id.iv_change_font);
        fontSet.setOnClickListener(this);
        ImageView mi = this.findViewById(R.id.small);
        mi.setOnClickListener(this);
        ImageView fontIcon3 = this.findViewById(R.id.normal);
        fontIcon3.setOnClickListener(this);
        ImageView fontIcon4 = this.findViewById(R.id.big);
        fontIcon4.setOnClickListener(this);
        ImageView autoReader = findViewById(R.id.image_reader_auto);
        autoReader.setOnClickListener(this);
        ImageView changeOrientation = findViewById(R.id.change_orientation);
        changeOrientation.setOnClickListener(this);
        ImageView ivProtectEye = findViewById(R.id.iv_protect_eye);
        ivProtectEye.setOnClickListener(this);
        ImageView seticon1 = this.findViewById(R.id.reader_set_bg_1);
        seticon1.setOnClickListener(this);
        ImageView seticon2 = this.findViewById(R.id.reader_set_bg_2);
        seticon2.setOnClickListener(this);
        ImageView seticon3 = this.findViewById(R.id.reader_set_bg_3);
        seticon3.setOnClickListener(this);
        ImageView seticon4 = this.findViewById(R.id.reader_set_bg_4);
        seticon4.setOnClickListener(this);
        ImageView seticon5 = this.findViewById(R.id.reader_set_bg_5);
        seticon5.setOnClickListener(this);
        ImageView seticon6 = this.findViewById(R.id.reader_set_bg_6);
        seticon6.setOnClickListener(this);
        ImageView seticon7 = this.findViewById(R.id.reader_set_bg_7);
        seticon7.setOnClickListener(this);
        ImageView seticon8 = this.findViewById(R.id.reader_set_bg_8);
        seticon8.setOnClickListener(this);
        ImageView seticon9 = this.findViewById(R.id.reader_set_bg_9);
        seticon9.setOnClickListener(this);
        ImageView seticon10 = this.findViewById(R.id.reader_set_bg_10);
        seticon10.setOnClickListener(this);
        // The "more settings" row is wired here but hidden when the activity sets hideMoreSetting.
        RelativeLayout rlMore = this.findViewById(R.id.reader_set_more);
        rlMore.setOnClickListener(this);
        if (activity.hideMoreSetting) {
            rlMore.setVisibility(View.GONE);
        }

        rootLinearLayout = findViewById(R.id.root_ll);

        this.settingHelper = new ReaderPageBinder();
        // The argument order maps each control to a slot in ReaderMenuViews, including fontIcon1
        // for decrease and fontIcon2 for increase, and the ten swatches in order. The click
        // handlers rely on these same field names.
        this.menuViews = new ReaderMenuViews(context, skBar, systemBrightness, fontIcon1, fontIcon2,
                ivFontHant, fontSet, mi, fontIcon3, fontIcon4, autoReader,
                changeOrientation, ivProtectEye,seticon1, seticon2, seticon3, seticon4, seticon5,
                seticon6, seticon7, seticon8, seticon9, seticon10);

        // In the new orientation mode, the menu's left margin is shifted to clear the screen
        // notch. The cast assumes root_ll sits directly in a FrameLayout.
        if (ReaderHelper.isNewReaderOrientation()) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (FrameLayout.LayoutParams) rootLinearLayout.getLayoutParams();
            // Left margin = notch height in px, plus 15, minus 20dp in px. For example, if
            // systemDpToPx gives 60 for the notch and 40 for 20dp, the margin is 60 + 15 - 40 =
            // 35.
            layoutParams.setMargins(SystemUtils.AppUtils.systemDpToPx(ReaderHelper.getNotchHeight()) +
                    15 -
                    SystemUtils.AppUtils.systemDpToPx(20.0F), 0, 0, 0);
            rootLinearLayout.setLayoutParams(layoutParams);
        }
        // Marks the saved background swatch as selected. Mode n sets only the (n+1)th of the ten
        // flags; for example, mode 3 marks the fourth swatch. A mode outside 0 to 9 matches no
        // case, so no flag is set and refreshAll is not called.
        switch (ReaderSettingsController.getBackgroundMode()) {
            case 0: {
                settingHelper.getClass();
                menuViews.setOptionStates(true, false, false, false, false, false, false, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 1: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, true, false, false, false, false, false, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 2: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, true, false, false, false, false, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 3: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, true, false, false, false, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 4: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, false, true, false, false, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 5: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, false, false, true, false, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 6: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, false, false, false, true, false, false, false);
                menuViews.refreshAll();
                break;
            }
            case 7: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, false, false, false, false, true, false, false);
                menuViews.refreshAll();
                break;
            }
            case 8: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, false, false, false, false, false, true, false);
                menuViews.refreshAll();
                break;
            }
            case 9: {
                settingHelper.getClass();
                menuViews.setOptionStates(false, false, false, false, false, false, false, false, false, true);
                menuViews.refreshAll();
                break;
            }
        }

        // A tap on the panel's own area that no child control consumes closes the menu. Child
        // views with their own listeners handle their clicks first.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the handler, so dismiss runs
                // between them.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        settingHelper.getClass();
        // The panel slides up once, right after it is built; there is no separate show() method.
        rootLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_dialog_up));
    }

    /**
     * Shared listener for the exit animation. It detaches the view only after the slide-down
     * finishes, so the panel stays visible while it animates out.
     */
    Animation.AnimationListener dismissListener = new BaseAnimationListener() {
        @Override
        public void onAnimationEnd(Animation animation) {
            // The removal is posted instead of run inline, so it happens after the animation
            // callback returns rather than while the view tree is still handling that callback.
            // The Handler binds to the calling thread's looper, which is the UI thread where
            // animation callbacks arrive.
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The parent check makes a repeated dismiss harmless: once the view is
                    // detached, a later posted removal does nothing.
                    if (OnlineSettingView.this.getParent() != null) {
                        ((ViewGroup) OnlineSettingView.this.getParent()).removeView(OnlineSettingView.this);
                    }
                }
            });
        }
    };

    /**
     * 关闭菜单
     */
    public void dismiss() {
        // Starts the slide-down on rootLayout. The view itself is removed later by
        // dismissListener, so callers should not assume it is gone when dismiss returns.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_dialog_down);
        anim.setAnimationListener(dismissListener);
        rootLayout.startAnimation(anim);
    }

    /**
     * Dispatches on the clicked view's id. Every branch changes a setting through
     * activity.pageBinder and then refreshes the affected icons through menuViews. The
     * instrumentation enter call here is matched by an exit call on both the early-return path and
     * the normal end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        // Switches between traditional and simplified characters, then redraws the toggle icon
        // from the new state.
        if (viewId == R.id.iv_font_hant) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.toggleTraditionalChinese();
            this.menuViews.updateTraditionalIcon();
        }else if (viewId == R.id.iv_protect_eye) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.toggleEyeProtection();
            this.menuViews.updateModeIcon();
        }else if (viewId == R.id.btn_increase) {
            settingHelper.getClass();
            this.menuViews.getClass();
            String[] animLabels = ReaderSettingsController.pageAnimationNames;
            boolean enabled = ReaderHelper.getTextSize() >= 9;
            if (enabled) {
                this.menuViews.fontIcon1.setEnabled(false);
            } else {
                this.menuViews.fontIcon2.setEnabled(true);
                this.menuViews.fontIcon1.setEnabled(true);
                this.menuViews.activity.pageBinder.increaseTextSize();
            }
        }else if (viewId == R.id.btn_decrease) {
            settingHelper.getClass();
            this.menuViews.getClass();
            String[] animLabels = ReaderSettingsController.pageAnimationNames;
            boolean enabled = ReaderHelper.getTextSize() <= 0;
            if (enabled) {
                this.menuViews.fontIcon2.setEnabled(false);
            } else {
                this.menuViews.fontIcon1.setEnabled(true);
                this.menuViews.fontIcon2.setEnabled(true);
                this.menuViews.activity.pageBinder.decreaseTextSize();
            }
        }else if (viewId == R.id.normal) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.setLineSpacing(1);
            this.menuViews.updateFontIcons();
        }else if (viewId == R.id.big) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.setLineSpacing(2);
            this.menuViews.updateFontIcons();
        }else if (viewId == R.id.small) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.setLineSpacing(0);
            this.menuViews.updateFontIcons();
        }else if (viewId == R.id.cb_system_brightness) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.toggleBrightness();
            this.menuViews.updateTextStyle();
        }else if (viewId == R.id.reader_set_bg_1) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(0);
            this.menuViews.setOptionStates(true, false, false, false, false, false, false, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_2) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(1);
            this.menuViews.setOptionStates(false, true, false, false, false, false, false, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_3) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(2);
            this.menuViews.setOptionStates(false, false, true, false, false, false, false, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_4) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(3);
            this.menuViews.setOptionStates(false, false, false, true, false, false, false, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_5) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(4);
            this.menuViews.setOptionStates(false, false, false, false, true, false, false, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_6) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(5);
            this.menuViews.setOptionStates(false, false, false, false, false, true, false, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_7) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(6);
            this.menuViews.setOptionStates(false, false, false, false, false, false, true, false, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_8) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(7);
            this.menuViews.setOptionStates(false, false, false, false, false, false, false, true, false, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_9) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(8);
            this.menuViews.setOptionStates(false, false, false, false, false, false, false, false, true, false);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.reader_set_bg_10) {
            settingHelper.getClass();
            this.menuViews.activity.pageBinder.switchToDayTheme();
            this.menuViews.activity.pageBinder.setBackgroundMode(9);
            this.menuViews.setOptionStates(false, false, false, false, false, false, false, false, false, true);
            this.menuViews.refreshAll();
        }else if (viewId == R.id.image_reader_auto) {
            if (activity.readStatus == Status.FAIL) {
                ToastUtil.showToast(context, "此页面不可自动阅读", Toast.LENGTH_SHORT);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String[] animL = ReaderSettingsController.pageAnimationNames;
            // Auto-scroll needs the screen kept on, so keepScreenOn is called before enabling it.
            // In page-scroll mode 2, where the toast says the feature is unavailable while sliding
            // up and down, only the toast appears and the menu stays open.
            if (ReaderHelper.getPageScrollMode() != 2) {
                activity.pageBinder.keepScreenOn();
                activity.pageBinder.enableAutoScroll();
                dismiss();
            } else {
                ToastUtil.showToast(context, "上下滑动时，此功能不可用", Toast.LENGTH_SHORT);
            }
        }else if (viewId == R.id.change_orientation) {
            settingHelper.getClass();
            // Changes the screen orientation through the binder, then closes the menu.
            activity.pageBinder.switchToLandscape();
            dismiss();
        }else if (viewId == R.id.rl_font_set) {
            activity.showFontSettingDialog();
            dismiss();
        }else if (viewId == R.id.iv_change_font) {
            Intent intent = new Intent(context, FontSetingActivity.class);
            context.startActivity(intent);
            dismiss();
        }else if (viewId == R.id.reader_set_more) {
            Intent intent = new Intent(context, ReaderNewOptionActivity.class);
            intent.putExtra("bookId", activity.intentBookInfo.bookId);
            intent.putExtra("boolean_book_is_monthly", activity.intentBookInfo.bookIsMonthly);
            context.startActivity(intent);
            dismiss();
        }
        // Reached by every branch except the failed auto-read case, which makes these two calls
        // itself before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
