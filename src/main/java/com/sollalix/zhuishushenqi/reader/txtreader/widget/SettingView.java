/*
 * Builds the reading-settings panel that slides up over the reader when it is created, and slides
 * down and removes itself when it is hidden. init inflates reader_new_setting into this
 * FrameLayout and sends clicks from most controls to onClick. It collects the controls into a
 * ReaderThemeToolbar and shows the stored background choice. onClick marks
 * ReaderManager.settingsChanged, makes the change through the activity's pageBinder, updates icons
 * through the toolbar and reports the choice through ReaderHelper. hide runs the slide-down
 * animation, and hideAnimationListener then takes the view out of its parent, so each instance is
 * shown once.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.app.Activity;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.reader.reward.RewardBinder;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewOptionActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseAnimationListener;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderThemeToolbar;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.reader.Status;
import com.zhuishushenqi.R;

/**
 * 阅读设置界面
 */
@NBSInstrumented
public class SettingView extends FrameLayout implements View.OnClickListener {

    /**
     * Panel that both animations run on. The outer FrameLayout area stays still and takes the taps
     * that close the panel.
     */
    private LinearLayout rootLayout;
    private HorizontalScrollView backScrollView;
    private RewardBinder controller;
    /**
     * Holds the panel's controls and the reader activity. onClick reads ivTextIcon,
     * ivBrightnessIcon, tvTitle and activity from it, so it must be built in init before any click
     * arrives.
     */
    private ReaderThemeToolbar settingViews;
    /**
     * context and activity refer to the same object; activity is context cast to ReaderNewActivity
     * in init.
     */
    Context context;
    ReaderNewActivity activity;


    /**
     * All three constructors pass into init, so the panel inflates, restores its state and starts
     * its show animation as soon as it is constructed.
     */
    public SettingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SettingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets the findViewById calls that follow find them.
        LayoutInflater.from(context).inflate(R.layout.reader_new_setting, this);
        // Throws ClassCastException unless the context is a ReaderNewActivity, so the panel can
        // only be built inside that activity.
        activity = (ReaderNewActivity) context;


        rootLayout = (LinearLayout) findViewById(R.id.root);
        // 设置护眼模式
        ImageView ivProtectEye = (ImageView) findViewById(R.id.iv_protect_eye);
        ivProtectEye.setOnClickListener(this);
        // 设置简繁体
        ImageView ivChangeFontHant = (ImageView) findViewById(R.id.iv_font_hant);
        ivChangeFontHant.setOnClickListener(this);
        // 设置字体增大
        ImageView ivTextIcon = (ImageView) findViewById(R.id.btn_increase);
        // ivTextIcon is the increase button and ivBrightnessIcon (next) is the decrease button.
        // onClick enables and disables these two against the text-size limits.
        ivTextIcon.setOnClickListener(this);
        //         字体减小
        ImageView ivBrightnessIcon = (ImageView) findViewById(R.id.btn_decrease);
        ivBrightnessIcon.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_text_size);

        //         行间距
        ImageView tvMiddle = (ImageView) findViewById(R.id.middle2);
        tvMiddle.setOnClickListener(this);
        ImageView tvBig = (ImageView) findViewById(R.id.big);
        tvBig.setOnClickListener(this);
        ImageView tvSmall = (ImageView) findViewById(R.id.small);
        tvSmall.setOnClickListener(this);

        ImageView ivBg1 = (ImageView) findViewById(R.id.reader_set_bg_1);
        ivBg1.setOnClickListener(this);
        ImageView ivBg2 = (ImageView) findViewById(R.id.reader_set_bg_2);
        ivBg2.setOnClickListener(this);
        ImageView ivBg3 = (ImageView) findViewById(R.id.reader_set_bg_3);
        ivBg3.setOnClickListener(this);
        ImageView ivBg4 = (ImageView) findViewById(R.id.reader_set_bg_4);
        ivBg4.setOnClickListener(this);
        ImageView ivBg5 = (ImageView) findViewById(R.id.reader_set_bg_5);
        ivBg5.setOnClickListener(this);
        ImageView ivBg6 = (ImageView) findViewById(R.id.reader_set_bg_6);
        ivBg6.setOnClickListener(this);
        ImageView ivBg7 = (ImageView) findViewById(R.id.reader_set_bg_7);
        ivBg7.setOnClickListener(this);
        ImageView ivBg8 = (ImageView) findViewById(R.id.reader_set_bg_8);
        ivBg8.setOnClickListener(this);
        ImageView ivBg9 = (ImageView) findViewById(R.id.reader_set_bg_9);
        ivBg9.setOnClickListener(this);
        ImageView ivBg10 = (ImageView) findViewById(R.id.reader_set_bg_10);
        ivBg10.setOnClickListener(this);




        //亮度调节
        ImageView ivBrightnessMin = (ImageView) findViewById(R.id.ic_bright_min);
        ImageView ivBrightnessMax = (ImageView) findViewById(R.id.ic_bright_max);
        ImageView cbBrightSystem = (ImageView) findViewById(R.id.cb_system_brightness);
        cbBrightSystem.setOnClickListener(this);
        ImageView rlFontSet = (ImageView) findViewById(R.id.rl_font_set);
        rlFontSet.setOnClickListener(this);
        ImageView rlMoreSet = (ImageView) findViewById(R.id.reader_set_more);
        rlMoreSet.setOnClickListener(this);
        // The more-settings row is hidden for local books and shown otherwise.
        findViewById(R.id.rl_more_setting)
                .setVisibility(activity.isLocalBook ? GONE : VISIBLE);
        // The null check lets the layout leave this view out. When it is there, it gets the click
        // listener but starts hidden. Either way it is passed on to the toolbar, possibly as null.
        ImageView ivRewardStatus = (ImageView) findViewById(R.id.iv_reward_status);
        if (ivRewardStatus != null) {
            ivRewardStatus.setOnClickListener(this);
            ivRewardStatus.setVisibility(View.GONE);
        }
        ImageView img_change_screen = (ImageView) findViewById(R.id.img_change_screen);
        img_change_screen.setOnClickListener(this);


        SeekBar seekBar = (SeekBar) findViewById(R.id.sb_brightness);
        ImageView image_reader_auto = (ImageView) findViewById(R.id.image_reader_auto);
        image_reader_auto.setOnClickListener(this);

        controller = new RewardBinder();
        // The constructor takes its views by position, and most of them are ImageViews, so
        // swapping two arguments still compiles but changes which control each toolbar member
        // refers to.
        settingViews = new ReaderThemeToolbar(context, rootLayout, ivProtectEye, ivChangeFontHant, ivTextIcon,
                ivBrightnessIcon,tvTitle,tvMiddle,tvBig,tvSmall, ivBg1, ivBg2, ivBg3, ivBg4, ivBg5, ivBg6, ivBg7, ivBg8, ivBg9, ivBg10, ivBrightnessMin, ivBrightnessMax,
                cbBrightSystem, rlFontSet, rlMoreSet,
                seekBar, image_reader_auto, img_change_screen, ivRewardStatus);

        brightnessLayout = (LinearLayout) findViewById(R.id.layout_bright_ll);
        backScrollView = (HorizontalScrollView) findViewById(R.id.reader_hor_back);
        // In the new reader orientation, the brightness row and the background strip get a left
        // margin of the notch height plus 15 dp, converted to pixels. For example, a notch height
        // of 24 gives 39 dp.
        if (ReaderHelper.isNewReaderOrientation()) {
            LinearLayout.LayoutParams brightnessLayoutParams = (LinearLayout.LayoutParams) brightnessLayout.getLayoutParams();
            brightnessLayoutParams.setMargins(AppUtils.systemDpToPx(ReaderHelper.getNotchHeight() + 15), 0, 0, 0);
            brightnessLayout.setLayoutParams(brightnessLayoutParams);
            LinearLayout.LayoutParams backScrollViewParams = (LinearLayout.LayoutParams) backScrollView.getLayoutParams();
            backScrollViewParams.setMargins(AppUtils.systemDpToPx(ReaderHelper.getNotchHeight() + 15), 0, 0, 0);
            backScrollView.setLayoutParams(backScrollViewParams);
        }
        // Restores the stored background: mode n selects the n-th of the ten flags (counting from
        // zero) and applies theme n. For example, mode 3 selects only the fourth swatch and calls
        // applyTheme(3). A mode outside 0 to 9 matches no case, so no swatch is selected and no
        // theme is applied here.
        final int backMode = ReaderSettingsController.getBackgroundMode();
        switch (backMode) {
            case 0:
                controller.getClass();
                settingViews.setSelectedStates(true, false, false, false, false, false, false, false, false, false);
                settingViews.applyTheme(0);
                break;
            case 1:
                controller.getClass();
                settingViews.setSelectedStates(false, true, false, false, false, false, false, false, false, false);
                settingViews.applyTheme(1);
                break;
            case 2:
                controller.getClass();
                settingViews.setSelectedStates(false, false, true, false, false, false, false, false, false, false);
                settingViews.applyTheme(2);
                break;
            case 3:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, true, false, false, false, false, false, false);
                settingViews.applyTheme(3);
                break;
            case 4:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, false, true, false, false, false, false, false);
                settingViews.applyTheme(4);
                break;
            case 5:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, false, false, true, false, false, false, false);
                settingViews.applyTheme(5);
                break;
            case 6:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, false, false, false, true, false, false, false);
                settingViews.applyTheme(6);
                break;
            case 7:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, false, false, false, false, true, false, false);
                settingViews.applyTheme(7);
                break;
            case 8:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, false, false, false, false, false, true, false);
                settingViews.applyTheme(8);
                break;
            case 9:
                controller.getClass();
                settingViews.setSelectedStates(false, false, false, false, false, false, false, false, false, true);
                settingViews.applyTheme(9);
                break;
        }

        // The listener on the panel itself closes it when a tap lands outside the controls and no
        // child consumes it.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        controller.getClass();
        // The brightness seek bar is bound through the activity's pageBinder. This needs the
        // toolbar built first, since the toolbar is the argument.
        settingViews.activity.pageBinder.bindBrightnessSeekBar(settingViews);

        //出现动画
        rootLayout.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.bottom_dialog_up));

        controller.getClass();

        // The null check lets the toolbar exist without ivExtraIcon; when that view is present it
        // is hidden.
        if (settingViews.ivExtraIcon != null) {
            ToastUtil.setViewVisibility(settingViews.ivExtraIcon,View.GONE);
        }
    }
    /**
     * Only starts the slide-down animation on rootLayout. The view is removed later, when
     * hideAnimationListener sees the animation end. Many onClick branches call this after making
     * their change, so the panel closes once the action runs.
     */
    public void hide() {
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.bottom_dialog_down);
        animation.setAnimationListener(hideAnimationListener);
        rootLayout.startAnimation(animation);
    }
    /**
     * Sends each control's tap to one branch, chosen by view id. Each branch applies its setting
     * through settingViews.activity.pageBinder, refreshes the toolbar icons and reports the choice
     * through ReaderHelper. Any path that returns early must itself make the tracking call and the
     * onClickEventExit call, because the shared pair at the end is skipped.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Set before any branch runs, so even a click that is refused or only closes the panel
        // marks the settings as changed.
        ReaderManager.settingsChanged = true;
        if (v.getId() == R.id.iv_font_hant) {
            controller.getClass();
            settingViews.activity.pageBinder.toggleTraditionalChinese();
            settingViews.applySpacingIcon(0);

        } else if (v.getId() == R.id.iv_protect_eye) {
            String[] arr = ReaderSettingsController.pageAnimationNames;
            // The report label is chosen from the eye-protection state read before the toggle, so
            // it names the state being switched to.
            ReaderHelper.reportSettingCategory(!ReaderHelper.isProtectEye() ? "开启护眼模式" : "关闭护眼模式");
            controller.getClass();
            settingViews.activity.pageBinder.toggleEyeProtection();
            ReaderSettingsController.getBackgroundMode();
            settingViews.applyFontIcon(0);
        } else if (v.getId() == R.id.btn_increase) {
            controller.getClass();
            settingViews.getClass();
            final String[] arr = ReaderSettingsController.pageAnimationNames;
            // The text size index stays between 0 and 9. At 9 the increase button is disabled and
            // the size is left alone. Below 9 both buttons are enabled, the size goes up, and the
            // report sends one more than the index read after the change.
            if (ReaderHelper.getTextSize() >= 9) {
                settingViews.ivTextIcon.setEnabled(false);
            } else {
                settingViews.ivBrightnessIcon.setEnabled(true);
                settingViews.ivTextIcon.setEnabled(true);
                settingViews.activity.pageBinder.increaseTextSize();
                ReaderHelper.reportSettingValue("字体大小", ReaderHelper.getTextSize() + 1);
            }

            // The label is refreshed in both the limit path and the change path. It indexes
            // fontSizeNames directly with getTextSize(), so that array needs an entry for every
            // value the method can return.
            settingViews.tvTitle.setText(ReaderSettingsController.fontSizeNames[ReaderHelper.getTextSize()]);
        } else if (v.getId() == R.id.btn_decrease) {
            controller.getClass();
            settingViews.getClass();
            final String[] arr = ReaderSettingsController.pageAnimationNames;
            // Mirrors the increase branch: at index 0 the decrease button is disabled and nothing
            // changes. Otherwise both buttons are enabled before the size goes down.
            if (ReaderHelper.getTextSize() <= 0) {
                settingViews.ivBrightnessIcon.setEnabled(false);
            } else {
                settingViews.ivTextIcon.setEnabled(true);
                settingViews.ivBrightnessIcon.setEnabled(true);
                settingViews.activity.pageBinder.decreaseTextSize();
                ReaderHelper.reportSettingValue("字体大小", ReaderHelper.getTextSize() + 1);
                }
            settingViews.tvTitle.setText(ReaderSettingsController.fontSizeNames[ReaderHelper.getTextSize()]);
        }
        else if (v.getId() == R.id.middle2) {
            controller.getClass();
            // Line spacing values: 0 for small, 1 for middle, 2 for big. Each of the three
            // branches sets the spacing, refreshes with applyTextIconSet(0) and reports the
            // matching size label.
            settingViews.activity.pageBinder.setLineSpacing(1);
            ReaderSettingsController.getBackgroundMode();
            settingViews.applyTextIconSet(0);

            ReaderHelper.reportSettingResType("字体行距", "中");
        } else if (v.getId() == R.id.big) {
            controller.getClass();
            settingViews.activity.pageBinder.setLineSpacing(2);
            ReaderSettingsController.getBackgroundMode();
            settingViews.applyTextIconSet(0);

            ReaderHelper.reportSettingResType("字体行距", "大");
        } else if (v.getId() == R.id.small) {
            controller.getClass();
            settingViews.activity.pageBinder.setLineSpacing(0);
            ReaderSettingsController.getBackgroundMode();
            settingViews.applyTextIconSet(0);

            ReaderHelper.reportSettingResType("字体行距", "小");
        } else if (v.getId() == R.id.cb_system_brightness) {
            ReaderHelper.reportSettingCategory(!ReaderHelper.isUseSystemBrightness() ? "开启护眼模式" : "关闭护眼模式");
            controller.getClass();
            // Toggles brightness handling through pageBinder and then refreshes the toolbar with
            // applyMenuIcon(0).
            settingViews.activity.pageBinder.toggleBrightness();
            ReaderSettingsController.getBackgroundMode();
            settingViews.applyMenuIcon(0);
        } else if (v.getId() == R.id.reader_set_bg_1) {
            controller.getClass();
            // switchToDayTheme is called before setBackgroundMode in every background branch.
            // Button n sets mode n-1 and reports n, so this first button stores 0 and reports 1.
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(0);
            settingViews.setSelectedStates(true, false, false, false, false, false, false, false, false, false);
            settingViews.applyTheme(0);

            ReaderHelper.reportSettingValue("背景颜色选择", 1);
        } else if (v.getId() == R.id.reader_set_bg_2) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(1);
            settingViews.setSelectedStates(false, true, false, false, false, false, false, false, false, false);
            settingViews.applyTheme(1);
            ReaderHelper.reportSettingValue("背景颜色选择", 2);
        } else if (v.getId() == R.id.reader_set_bg_3) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(2);
            settingViews.setSelectedStates(false, false, true, false, false, false, false, false, false, false);
            settingViews.applyTheme(2);
            ReaderHelper.reportSettingValue("背景颜色选择", 3);
        } else if (v.getId() == R.id.reader_set_bg_4) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(3);
            settingViews.setSelectedStates(false, false, false, true, false, false, false, false, false, false);
            settingViews.applyTheme(3);
            ReaderHelper.reportSettingValue("背景颜色选择", 4);
        } else if (v.getId() == R.id.reader_set_bg_5) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(4);
            settingViews.setSelectedStates(false, false, false, false, true, false, false, false, false, false);
            settingViews.applyTheme(4);
            ReaderHelper.reportSettingValue("背景颜色选择", 5);
        } else if (v.getId() == R.id.reader_set_bg_6) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(5);
            settingViews.setSelectedStates(false, false, false, false, false, true, false, false, false, false);
            settingViews.applyTheme(5);
            ReaderHelper.reportSettingValue("背景颜色选择", 6);
        } else if (v.getId() == R.id.reader_set_bg_7) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(6);
            settingViews.setSelectedStates(false, false, false, false, false, false, true, false, false, false);
            settingViews.applyTheme(6);
            ReaderHelper.reportSettingValue("背景颜色选择", 7);
        } else if (v.getId() == R.id.reader_set_bg_8) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(7);
            settingViews.setSelectedStates(false, false, false, false, false, false, false, true, false, false);
            settingViews.applyTheme(7);
            ReaderHelper.reportSettingValue("背景颜色选择", 8);
        } else if (v.getId() == R.id.reader_set_bg_9) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(8);
            settingViews.setSelectedStates(false, false, false, false, false, false, false, false, true, false);
            settingViews.applyTheme(8);
            ReaderHelper.reportSettingValue("背景颜色选择", 9);
        } else if (v.getId() == R.id.reader_set_bg_10) {
            controller.getClass();
            settingViews.activity.pageBinder.switchToDayTheme();
            settingViews.activity.pageBinder.setBackgroundMode(9);
            settingViews.setSelectedStates(false, false, false, false, false, false, false, false, false, true);
            settingViews.applyTheme(9);
            ReaderHelper.reportSettingValue("背景颜色选择", 10);
        } else if (v.getId() == R.id.image_reader_auto) {
            // Auto reading is reported first and then goes through three checks in order. A user
            // who is not VIP gets the panel closed and the charge dialog. A page whose readStatus
            // is FAIL gets a toast and the panel closes. Scroll mode 2 gets a toast and the panel
            // stays open. Only when all three pass does pageBinder start auto scrolling, after
            // which the panel closes.
            ReaderHelper.reportSettingCategory("自动阅读");
            if (!ReaderManager.getInstance().isVip()) {
                hide();
                // The charge dialog needs an Activity, so this cast relies on the same context
                // that init already requires to be a ReaderNewActivity.
                DialogUtil.showChargeDialog((Activity) context, R.string.auto_reader_become_vip_title, "4");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (context instanceof ReaderNewActivity && ((ReaderNewActivity) context).readStatus == Status.FAIL) {
                ToastUtil.showToast(context, "此页面不可自动阅读", Toast.LENGTH_SHORT);
                hide();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            String[] arr = ReaderSettingsController.pageAnimationNames;
            if (ReaderHelper.getPageScrollMode() == 2)
                ToastUtil.showToast(context, "上下滑动时，此功能不可用", Toast.LENGTH_SHORT);
            else {
                if (context instanceof ReaderNewActivity)
                    ((ReaderNewActivity) context).pageBinder.enableAutoScroll();
                hide();
            }
        } else if (v.getId() == R.id.img_change_screen) {//切换横竖屏
            String arr[] = ReaderSettingsController.pageAnimationNames;

            // The label is taken from the orientation before the switch, so it names the target
            // orientation. The panel then closes, since its margins were set for the old
            // orientation in init.
            ReaderHelper.reportSettingCategory(ReaderHelper.isNewReaderOrientation() ? "切换到竖屏" : "切换到横屏");
            controller.getClass();
            settingViews.activity.pageBinder.switchToLandscape();//切换横竖屏
            ReaderSettingsController.getBackgroundMode();
            settingViews.applyBrightnessIcon(0);
            hide();
        } else if (v.getId() == R.id.rl_font_set) {
            // The font dialog is opened only when the context is a ReaderNewActivity, but the
            // panel closes and the choice is reported either way.
            if (context instanceof ReaderNewActivity)
                ((ReaderNewActivity) context).showFontSettingDialog();
            hide();

            ReaderHelper.reportSettingCategory("切换字体");

        } else if (v.getId() == R.id.reader_set_more) {
            // Opens the option activity for the current book by passing bookId from the activity's
            // intentBookInfo as an extra, then closes the panel.
            ReaderNewActivity activity = (ReaderNewActivity) context;
            context.startActivity(new Intent(context, ReaderNewOptionActivity.class)
                    .putExtra("bookId", activity.intentBookInfo.bookId)
            );
            hide();

            ReaderHelper.reportSettingCategory("更多设置");

        } else if (v.getId() == R.id.iv_reward_status) {
            // In the new reader orientation the reward toggle is refused with a toast. Otherwise a
            // new RewardToggle flips the reward state using the toolbar's views. This branch does
            // not close the panel.
            if (ReaderHelper.isNewReaderOrientation()) {
                ToastUtil.showToast(context, "请关闭横屏", Toast.LENGTH_SHORT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            RewardBinder.RewardToggle rewardToggle = new RewardBinder.RewardToggle();
            controller.getClass();
            rewardToggle.toggleReward(settingViews);
        }
        // Shared exit for every branch that does not return early. It keeps each onClickEventEnter
        // paired with one onClickEventExit.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Assigned in init and read only there, to set the landscape margin.
     */
    private LinearLayout brightnessLayout;
    /**
     * 隐藏动画监听
     */
    Animation.AnimationListener hideAnimationListener = new BaseAnimationListener() {
        // Runs when the hide animation ends. After removal this instance is detached; showing the
        // panel again takes a new SettingView, since the show animation only plays from init.
        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting pushes the removal to a later pass of the current thread's looper, after
            // onAnimationEnd has returned. The cast expects the parent to be a ViewGroup.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) getParent()).removeView(SettingView.this);
                }
            });
        }
    };
}
