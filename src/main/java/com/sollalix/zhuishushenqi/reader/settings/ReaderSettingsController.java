/*
 * Keeps the reader's display settings in step across three places: stored preferences, one
 * ReaderSettings object and the ReaderNewActivity window. The settings cover font size, line
 * spacing, typeface, page style, theme, background, brightness, screen timeout, orientation and
 * status bar. createReaderSettings has to run first, because it records the activity and its
 * Resources and builds readerSettings, which many instance methods then use without a null check.
 * Toolbar actions call the toggle, increase and decrease methods, which change readerSettings and
 * write the new value back under a preference key. Menu choices arrive as ChapterIntent bus events
 * and font changes as TextWrapper events. release unregisters from the bus and drops the activity
 * and handler.
 */
package com.sollalix.zhuishushenqi.reader.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.model.db.dbhelper.BookSubRecordHelper;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.intent.ChapterIntent;
import com.sollalix.zhuishushenqi.reader.intent.TextWrapper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderThemeToolbar;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.reader.FontLoader;
import com.peltario.txtreader.lib.settings.FontType;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.Theme;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;
import app.info.AppInfoHolder;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ReaderSettingsController {

    static {
        // Runs once when the class is first loaded, so notch_height is written before any instance
        // or static method of this class is used.
        detectNotchHeight();
    }

    /**
     * Created on the thread that constructs the controller; release sets it to null, after which
     * the keep-screen methods no longer post or remove callbacks.
     */
    private Handler handler = new Handler();
    /**
     * keepScreenOnTimed posts this with a delay to drop FLAG_KEEP_SCREEN_ON after the chosen
     * timeout; keepScreenOn, keepScreenOnTimed and release remove it first so only one clear is
     * ever pending.
     */
    final Runnable clearKeepScreenRunnable = new Runnable() {
        @Override
        public void run() {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    };
    /**
     * Text colour per background index 0..9, the same index that getBackgroundMode returns and
     * that picks the entry from ReaderResources.backgroundResIds.
     */
    final String[] backgroundColors = new String[]{"#28211A", "#262626", "#3B270D"
            , "#3F1F10", "#233323", "#212223", "#A2A2A2", "#3C3021", "#412C13", "#2D2718"};
    /**
     * Labels for the page-style dialog, in the same order as pageStyles, so one stored page scroll
     * mode index selects both the dialog entry and the PageStyle.
     */
    static public String[] pageAnimationNames = new String[] { "仿真翻页","左右翻页","上下翻页","覆盖","无动画" };
    static public String[] fontSizeNames = new String[] { "一号","二号","三号","四号","五号" ,"六号"
            ,"七号" ,"八号" ,"九号" ,"十号" };
    /**
     * Labels paired by index with screenOffTimeouts.
     */
    static public String[] screenOffTimeNames = new String[] { "2分钟" ,"5分钟" ,"10分钟" ,"屏幕长亮" };
    /**
     * Timeouts in milliseconds, so 120000 is two minutes; 0 pairs with the last label and makes
     * keepScreenOnTimed keep the flag with no clear scheduled.
     */
    static public Integer[] screenOffTimeouts = new Integer[] { 120000 ,300000 ,600000 ,0  };
    /**
     * Indexed by ReaderHelper.getPageScrollMode(); AUTO_SCROLL is not in this table, which is why
     * disableAutoScroll can restore the normal style from here.
     */
    static public PageStyle[] pageStyles = new PageStyle[] {PageStyle.SIMULATION,PageStyle.SLIDE
            ,PageStyle.SCROLL_VERTICAL,PageStyle.COVER,PageStyle.NONE};

    /**
     * Built by createReaderSettings; every method that uses it without a null check requires that
     * call first.
     */
    ReaderSettings readerSettings;
    ReaderNewActivity activity;
    Resources resources;

    /**
     * Defaults to true when the key was never written; case 8 of secondSettingEvent flips it.
     */
    public static boolean isReadCoinShown() {
        return SessionPrefs.getInstance().getBoolean("read_coin_show",Boolean.TRUE);
    }

    public static boolean isTocSortDown() {
        return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "IsTocSortDown", false);
    }

    /**
     * True only when the update notice flag is set and BookSubRecordHelper finds a record for the
     * book currently open in ReaderManager.
     */
    public static boolean isUpdateNoticeShown(){
        return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "update_notice_key")
                && BookSubRecordHelper.getInstance().getBookId(ReaderManager.getInstance().getBookId()) !=null;
    }

    /**
     * When ReaderHelper.isFullScreen() is true the view gets no top padding; otherwise it is
     * pushed down by the status bar height in pixels.
     */
    public static void applyNotchPadding(View view){
        if(ReaderHelper.isFullScreen()){
            view.setPadding(0,0,0,0);
        }else{
            view.setPadding(0,SystemUtils.AppUtils.getStatusBarHeight(AppInfoHolder.getInstance().getContext()),0,0);
        }
    }

    // Detects the notch height for the current ROM and stores it as "notch_height".
    public static void detectNotchHeight(){
        int notchHeight = 0;
        Context context = AppInfoHolder.getInstance().getContext();

        try {
            boolean hasNotch = false;
            // Only the first matching ROM branch runs; the generic resource check at the end is
            // used only when no vendor test matches.
            if (SystemUtils.isRom("EMUI")){
                notchHeight = SystemUtils.AppUtils.getHuaweiNotchHeight(context);
            }else if (SystemUtils.isOppo()){
                // Used only when the OPPO screen feature is present; a fixed value of 80 is passed
                // through pxToDp.
                if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                    notchHeight = SystemUtils.AppUtils.pxToDp(context,80);
                }
            }else if (SystemUtils.isRom("MIUI")){
                notchHeight = SystemUtils.AppUtils.getMiuiNotchHeight(context);
            }else if (SystemUtils.isRom("VIVO")){
                // Looked up by reflection; any Exception or Error, for example when the class does
                // not exist, is swallowed and leaves hasNotch false, so the height stays 0.
                try {
                    Class<?> FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                    Method method = FtFeature.getMethod("isFeatureSupport", int.class);
                    hasNotch = (boolean) method.invoke(FtFeature, 0x00000020);
                }catch(Exception ex){

                }catch(Error e){

                }

                if(hasNotch){
                    // A fixed height of 32 is used whenever the feature query reports true.
                    notchHeight = 32;
                }
            }else{
                // On other devices, a non-empty framework cutout spec string is taken to mean the
                // display has a cutout. In that case the system status bar height, converted from
                // pixels, becomes the notch height.
                Resources res = context.getResources();
                boolean hasCutoutPath = false;
                try {
                    int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                    String spec = resourceId > 0 ? res.getString(resourceId) : null;
                    hasCutoutPath = spec != null && !TextUtils.isEmpty(spec);
                } catch (Exception ignored) {
                }

                if(hasCutoutPath){
                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        notchHeight = SystemUtils.AppUtils.systemPxToDp(context.getResources().getDimensionPixelSize(resourceId));
                    }
                }

            }
        }catch (Exception ex){
            // A failure inside any vendor helper leaves notchHeight at its last value, which is
            // still stored below.
            ex.printStackTrace();
        }

        // Stored under notch_height.
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"notch_height",notchHeight);
    }




    public ReaderSettingsController() {
        BusHolder.getBus().register(this);
    }

    /**
     * Resolves the background for the current mode by trying getColor first. If that throws, for
     * example because the resource is not a colour, it loads the same id as a drawable instead. It
     * then applies the eye-protection filter or a plain layer. Brightness is set last: -1 hands
     * control to the system, otherwise the stored brightness is divided by 255, e.g. 128 becomes
     * about 0.50.
     */
    public void applyThemeColor(){
        int mode = getBackgroundMode();
        try {
            this.readerSettings.setBackgroundColor(AppInfoHolder.getInstance().getContext().getResources().getColor(ReaderResources.backgroundResIds[mode]));
        }catch (Exception ex){
            this.readerSettings.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(ReaderResources.backgroundResIds[mode]));
        }
        this.readerSettings.setTextColor(backgroundColors[mode]);
        if(ReaderHelper.isProtectEye()){
            SystemUtils.AppUtils.applyEyeProtectFilter(activity.readerView);
        }else{
            activity.readerView.setLayerType(View.LAYER_TYPE_NONE,null);
        }
        if(activity!=null && activity.getWindow()!=null){
            if(ReaderHelper.isUseSystemBrightness()){
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = -1;
                activity.getWindow().setAttributes(lp);
            }else{
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = ReaderHelper.getBrightness() / 255.0f;
                activity.getWindow().setAttributes(lp);
            }
        }

    }

    /**
     * False until createReaderSettings has built readerSettings.
     */
    public boolean isAutoScrolling(){
        if(readerSettings==null){
            return false;
        }
        return readerSettings.getPageStyle() == PageStyle.AUTO_SCROLL;
    }

    /**
     * False until createReaderSettings has built readerSettings.
     */
    public boolean isVerticalScroll(){
        if(readerSettings==null){
            return false;
        }
        return readerSettings.getPageStyle() == PageStyle.SCROLL_VERTICAL;
    }

    /**
     * Defaults to true when the key was never written.
     */
    public static boolean isVolumeKeyFlipEnabled() {
        return ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "volume_keys_flip", true);
    }

    // Maps the legacy "reader_background_mode" value to the index used by the new reader.
    static public int getBackgroundMode() {
        int mode = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "reader_background_mode", 1);
        // Legacy values map as 1->0, 6->1, 2->2, 7->3, 3->4, 4->5, 5->6, 8->7, 9->8 and 10->9; any
        // other value, including the default 1, gives 0.
        switch (mode) {
            default:
            case 1:
                mode = 0;
                break;
            case 6:
                mode = 1;
                break;
            case 2:
                mode = 2;
                break;
            case 7:
                mode = 3;
                break;
            case 3:
                mode = 4;
                break;
            case 4:
                mode = 5;
                break;
            case 5:
                mode = 6;
                break;
            case 8:
                mode = 7;
                break;
            case 9:
                mode = 8;
                break;
            case 10:
                mode = 9;
                break;
        }
        // The new-reader key wins when it is present, and the mapped legacy index is only its
        // default. For example, a legacy 6 with no new key returns 1.
        mode = ToastUtil.getInt(AppInfoHolder.getInstance().getContext(), "new_reader_background_mode", mode);
        // A stored 10 is pulled back to 9, the last index of backgroundColors.
        if (mode == 10) {
            mode = 9;
        }
        return mode;
    }

    /**
     * Unregisters from the bus and only logs a failure, such as a second unregister. It then
     * cancels any pending screen clear and drops the activity, handler and resources;
     * readerSettings itself is kept.
     */
    public void release() {
        try {
            BusHolder.getBus().unregister(this);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        if(handler!=null){
            handler.removeCallbacks(clearKeepScreenRunnable);
            handler = null;
        }
        activity = null;
        resources = null;
    }

    /**
     * Re-applies every stored preference to the existing readerSettings, mirroring the builder
     * calls in createReaderSettings. It then runs applyThemeColor and applyReaderSettings, so
     * orientation, side margin and the screen timer are refreshed too. The font size is
     * SystemUtils.getLineSpacing of the stored text size, and the line space is getMarginSize of
     * that font size and the stored line mode.
     */
    public void setupReaderSettings() {
        readerSettings.setFontSize(SystemUtils.getLineSpacing(resources, ReaderHelper.getTextSize()));
        readerSettings.setLineSpace(SystemUtils.getMarginSize(SystemUtils.getLineSpacing(resources, ReaderHelper.getTextSize()), ReaderHelper.getTextLineMode()));
        readerSettings.setFontType(ReaderHelper.isConvertToTraditional()? FontType.TRADITIONAL:FontType.SIMPLIFIED);
        readerSettings.setTypeface(new FontLoader(AppInfoHolder.getInstance().getContext(),com.sollalix.zhuishushenqi.AppConstants.appRoot + com.sollalix.zhuishushenqi.AppConstants.fontsDir + ReaderHelper.getFontType(),false));
        readerSettings.setPageStyle(pageStyles[ReaderHelper.getPageScrollMode()]);
        readerSettings.setStateBar(ReaderHelper.isFullScreen());
        readerSettings.setTopTitleMarginTop(getTopPadding());
        readerSettings.setTopTitleMarginBottom(15);
        readerSettings.setBatteryIcon(ReaderHelper.isCustomerNightTheme()?R.drawable.sdk_reader_battery_bg_gray_night:R.drawable.sdk_reader_battery_bg_gray_day);
        readerSettings.setTheme(ReaderHelper.isCustomerNightTheme()? Theme.NIGHT_LIGHT:Theme.DAY_LIGHT);
        readerSettings.setBottomBarDiscuss(ReaderHelper.isShowChapterComment());
        readerSettings.setEndPageDiscuss(true);
        readerSettings.setTtsReader(true);
        readerSettings.setTitleProgress(true,false);
        applyThemeColor();
        applyReaderSettings();
    }

    /**
     * Cancels any pending timed clear before setting the flag, so the screen stays on until
     * something else clears it.
     */
    public void keepScreenOn(){
        if(handler!=null) {
            handler.removeCallbacks(clearKeepScreenRunnable);
        }
        if(activity!=null && activity.getWindow()!=null){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Calls setTitleBarButton only when the value actually changes, so an unchanged flag causes no
     * refresh.
     */
    public void setAutoScrollFlag(boolean flag ,boolean needRefresh){
        if(readerSettings!=null) {
            if(readerSettings.isTitleBarButton() != flag){
                readerSettings.setTitleBarButton(flag,needRefresh);
            }
        }
    }

    /**
     * Calls setTitleProgress only when the value actually changes, so an unchanged flag causes no
     * refresh.
     */
    public void setVerticalScrollFlag(boolean flag,boolean needRefresh){
        if(readerSettings!=null) {
            if (readerSettings.isTitleProgress() != flag) {
                readerSettings.setTitleProgress(flag,needRefresh);
            }
        }
    }

    /**
     * Sets the flag and restarts the countdown from now. For example, a stored 300000 clears the
     * flag after five minutes, while 0 schedules nothing and the screen stays on.
     */
    public void keepScreenOnTimed(){
        if(handler!=null) {
            handler.removeCallbacks(clearKeepScreenRunnable);
        }
        if(activity!=null && activity.getWindow()!=null){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if(handler!=null && ReaderHelper.getScreenOffTime()!=0) {
            handler.postDelayed(clearKeepScreenRunnable, ReaderHelper.getScreenOffTime());
        }
    }

    /**
     * Stores the activity and its Resources, which the font-size helpers here need, and builds
     * readerSettings from the stored preferences. It then applies theme colours and brightness and
     * returns the same instance it keeps. Unlike setupReaderSettings it does not call
     * applyReaderSettings, so orientation and the screen timer are left to the caller.
     */
    public ReaderSettings createReaderSettings(ReaderNewActivity activity) {
        this.activity = activity;
        resources = activity.getResources();
        ReaderSettings.Builder builder = new ReaderSettings.Builder();
        builder.setFontSize(SystemUtils.getLineSpacing(resources, ReaderHelper.getTextSize()));
        builder.setLineSpace(SystemUtils.getMarginSize(SystemUtils.getLineSpacing(resources, ReaderHelper.getTextSize()), ReaderHelper.getTextLineMode()));
        builder.setFontType(ReaderHelper.isConvertToTraditional()? FontType.TRADITIONAL:FontType.SIMPLIFIED);
        //typeface
        builder.setTypeface(new FontLoader(AppInfoHolder.getInstance().getContext(),com.sollalix.zhuishushenqi.AppConstants.appRoot + com.sollalix.zhuishushenqi.AppConstants.fontsDir + ReaderHelper.getFontType(),false));
        builder.setPageStyle(pageStyles[ReaderHelper.getPageScrollMode()]);
        builder.setStateBar(ReaderHelper.isFullScreen());
        builder.setTopTitleMarginTop(getTopPadding());
        builder.setTopTitleMarginBottom(15);
        builder.setTheme(ReaderHelper.isCustomerNightTheme()? Theme.NIGHT_LIGHT:Theme.DAY_LIGHT);
        builder.setBottomBarDiscuss(ReaderHelper.isShowChapterComment());
        builder.setTtsReader(true);
        builder.setBatteryIcon(ReaderHelper.isCustomerNightTheme()?R.drawable.sdk_reader_battery_bg_gray_night:R.drawable.sdk_reader_battery_bg_gray_day);
        builder.setTitleBarButton(true);
        builder.setTitleBarTask(true);
        builder.setTitleProgress(true);

        // From here on readerSettings is non-null and the instance methods that use it directly
        // can run.
        readerSettings = builder.build();

        ReaderHelper.getFontType();
        ReaderHelper.getPageScrollMode();

        applyThemeColor();
        return readerSettings;
    }

    public void bindBrightnessSeekBar(final ReaderThemeToolbar toolbar){
        toolbar.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Values below 15 become 15, so for example a drag to 5 is both applied and
                    // stored as 15/255.
                    if(progress<15){
                        progress = 15;
                    }
                    //刷新下
                    if (activity != null){
                        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                        lp.screenBrightness = progress / 255.0f;
                        activity.getWindow().setAttributes(lp);
                    }
                    // Stored under brightness, the value applyThemeColor and toggleBrightness
                    // later divide by 255.
                    ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"brightness",progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The system-brightness flag is set to true before the page binder's toggle runs,
                // and the toolbar icon is updated afterwards.
                ReaderHelper.setUseSystemBrightness(true);
                toolbar.activity.pageBinder.toggleBrightness();
                ReaderSettingsController.getBackgroundMode();
                toolbar.applyMenuIcon(0);
            }
            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the seek bar interaction to the Sensors Data tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Flips between system and manual brightness. Leaving system mode applies the stored
     * brightness divided by 255, and entering it writes -1 so the window follows the system
     * setting. Without a window, nothing changes, the stored flag included.
     */
    public void toggleBrightness() {
        if(activity!=null && activity.getWindow()!=null) {
            if (ReaderHelper.isUseSystemBrightness()) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = ReaderHelper.getBrightness() / 255.0f;
                activity.getWindow().setAttributes(lp);
                ReaderHelper.setUseSystemBrightness(false);
            } else {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.screenBrightness = -1;
                activity.getWindow().setAttributes(lp);
                ReaderHelper.setUseSystemBrightness(true);
            }
        }
    }

    /**
     * When ReaderHelper.isFullScreen() is true, the system status bar is shown through
     * FORCE_NOT_FULLSCREEN and a visible UI, and the root layout is padded by the tint manager's
     * top inset. Otherwise the window goes full screen with layout behind the bar and no padding.
     * Both branches tint the status bar black.
     */
    public void applyFullScreen(){
        if (activity == null || activity.rootLayout == null) {
            return;
        }
        if(ReaderHelper.isFullScreen()){
            activity.rootLayout.setPadding(0,activity.statusBar.getConfig().getPixelInsetTop(false),0,0);
            ReaderNewActivity activity = this.activity;
            SystemBarTintManager statusBar = activity.statusBar;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            statusBar.setStatusBarTintEnabled(true);
            statusBar.setStatusBarTintResource(R.color.black);
        }else{
            this.activity.rootLayout.setPadding(0,0,0,0);
            ReaderNewActivity activity = this.activity;
            SystemBarTintManager statusBar = activity.statusBar;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            statusBar.setStatusBarTintEnabled(true);
            statusBar.setStatusBarTintResource(R.color.black);
        }
    }

    /**
     * Decides from readerSettings' current font type rather than from the stored convert_t flag,
     * then writes the new state to convert_t so later setup calls pick it up.
     */
    public void toggleTraditionalChinese() {
        ReaderManager.settingsChanged = true;
        FontType fontType = readerSettings.getFontType();
        if(fontType == FontType.SIMPLIFIED){
            readerSettings.setFontType(FontType.TRADITIONAL);
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "convert_t", true);
            ReaderHelper.showToast("切换到繁体");
        }else{
            readerSettings.setFontType(FontType.SIMPLIFIED);
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "convert_t", false);
            ReaderHelper.showToast("切换到简体");
        }
    }

    /**
     * The line space is recomputed from the stored text size and the new type. The type is stored
     * under text_line and also, re-encoded, under new_line_height as 0->2, 2->1 and any other
     * value->3.
     */
    public void setLineSpacing(int type){
        readerSettings.setLineSpace(SystemUtils.getMarginSize(SystemUtils.getLineSpacing(resources, ReaderHelper.getTextSize()) ,type));
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"text_line",type);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"new_line_height",type!=0?(type!=2?3:1):2);
    }

    /**
     * Takes a new-reader index 0..9 and applies it with the same getColor-then-getDrawable
     * fallback as applyThemeColor. It stores the index under new_reader_background_mode and writes
     * the matching legacy value.
     */
    public void setBackgroundMode(int mode){
        try {
            this.readerSettings.setBackgroundColor(AppInfoHolder.getInstance().getContext().getResources().getColor(ReaderResources.backgroundResIds[mode]));
        }catch (Exception ex){
            this.readerSettings.setBackgroundDrawable(AppInfoHolder.getInstance().getContext().getResources().getDrawable(ReaderResources.backgroundResIds[mode]));
        }
        this.readerSettings.setTextColor(backgroundColors[mode]);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"new_reader_background_mode",mode);
        // Keeps the legacy "reader_background_mode" value in sync.
        int saveMode = 0;
        // Inverse of the table in getBackgroundMode: 0->1, 1->6, 2->2, 3->7, 4->3, 5->4, 6->5,
        // 7->8, 8->9 and 9->10, with any other index also written as 1.
        switch (mode){
            default:
                saveMode = 1;
                break;
            case 1:
                saveMode = 6;
                break;
            case 2:
                saveMode = 2;
                break;
            case 3:
                saveMode = 7;
                break;
            case 4:
                saveMode = 3;
                break;
            case 5:
                saveMode = 4;
                break;
            case 6:
                saveMode = 5;
                break;
            case 7:
                saveMode = 8;
                break;
            case 8:
                saveMode = 9;
                break;
            case 9:
                saveMode = 10;
                break;
        }
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"reader_background_mode",saveMode);
        // Pages are rebuilt and the current one redrawn so the new colours show at once.
        if(activity != null) {
            activity.readerView.resetPages();
            activity.readerView.refreshCurrentPage();
        }
    }

    /**
     * Decides from the stored is_show_chapter_comment flag rather than from readerSettings, and
     * writes the opposite value back.
     */
    public void toggleChapterComment() {
        if (ReaderHelper.isShowChapterComment()) {
            readerSettings.setBottomBarDiscuss(false);
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "is_show_chapter_comment", false);
            ReaderHelper.showToast("显示章评关闭");
        } else {
            readerSettings.setBottomBarDiscuss(true);
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "is_show_chapter_comment", true);
            ReaderHelper.showToast("显示章评开启");
        }
        if(activity != null && activity.readerView != null){
            activity.readerView.resetPages();
        }
    }

    /**
     * Decides from readerSettings' current theme and changes the battery icon with it. It then
     * broadcasts the broadcastOnThemeChanged action before rebuilding and redrawing pages.
     */
    public void toggleTheme() {
        Theme theme = readerSettings.getTheme();
        if(theme == Theme.DAY_LIGHT){
            ReaderHelper.setNightTheme(true);
            readerSettings.setTheme(Theme.NIGHT_LIGHT);
            readerSettings.setBatteryIcon(R.drawable.sdk_reader_battery_bg_gray_night);
        }else{
            ReaderHelper.setNightTheme(false);
            readerSettings.setTheme(Theme.DAY_LIGHT);
            readerSettings.setBatteryIcon(R.drawable.sdk_reader_battery_bg_gray_day);
        }
        if(activity!=null){
            Intent intent = new Intent();
            intent.setAction("broadcastOnThemeChanged");
            activity.sendBroadcast(intent);
            activity.readerView.resetPages();
            activity.readerView.refreshCurrentPage();
        }
    }

    /**
     * Chooses by comparing the TextView's current text with the subscribe label, so only an exact
     * match subscribes and any other text unsubscribes the current ReaderManager book.
     */
    public void toggleSubscription(TextView subscribeTv){
        if(subscribeTv.getText().equals("订阅更新")){
            DialogUtil.showUpdateNoticeIfNeeded(activity);
            PushSubscribeManager.getInstance().subscribeBook(ReaderManager.getInstance().getBookId());
        }else {
            PushSubscribeManager.getInstance().unsubscribeBook(ReaderManager.getInstance().getBookId());
        }
    }

    /**
     * Hands the current settings to the reader callback from cn.jzvd.Utils only when the activity
     * has book info; otherwise it shows a toast.
     */
    public void switchToLandscape() {
        if(activity != null && activity.intentBookInfo != null) {
            cn.jzvd.Utils.getReaderCallback().onReaderSettingsChanged(activity, readerSettings);
        }else{
            ToastUtil.showToast("此精品书不支持横屏阅读");
        }
    }

    /**
     * Same callback as switchToLandscape, but it does nothing at all when the activity or its book
     * info is missing.
     */
    public void enterLandscape() {
        if(activity != null && activity.intentBookInfo != null) {
            cn.jzvd.Utils.getReaderCallback().onReaderSettingsChanged(activity, readerSettings);
        }
    }

    /**
     * Decides from the stored protect_eye flag, writes the opposite value, and applies or removes
     * the view filter to match.
     */
    public void toggleEyeProtection() {
        if(activity == null){
            return;
        }
        if(!ReaderHelper.isProtectEye()){
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "protect_eye", true);
            SystemUtils.AppUtils.applyEyeProtectFilter(activity.readerView);
        }else{
            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "protect_eye", false);
            activity.readerView.setLayerType(View.LAYER_TYPE_NONE,null);
        }
    }

    /**
     * Mirrors applyFullScreen, except that when the bar is hidden the tint is disabled instead of
     * set black, and the padding is applied after the window flags.
     */
    public void updateSystemUiVisibility(){
        if(activity != null) {
            if (ReaderHelper.isFullScreen()) {
                ReaderNewActivity activity = this.activity;
                SystemBarTintManager statusBar = activity.statusBar;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                statusBar.setStatusBarTintEnabled(true);
                statusBar.setStatusBarTintResource(R.color.black);
                activity.rootLayout.setPadding(0,activity.statusBar.getConfig().getPixelInsetTop(false),0,0);
            } else {
                ReaderNewActivity activity = this.activity;
                SystemBarTintManager statusBar = activity.statusBar;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                statusBar.setStatusBarTintEnabled(false);
                this.activity.rootLayout.setPadding(0,0,0,0);
            }
        }
    }

    /**
     * Floor of 1: a stored 1 becomes 0, which shows a toast and returns with nothing changed.
     */
    public void decreaseAutoSpeed() {
        int speed = ReaderHelper.getAutoSpeed();
        speed -- ;
        if(speed < 1){
            Toast.makeText(AppInfoHolder.getInstance().getContext(), "已是最小速度", Toast.LENGTH_SHORT).show();
            return;
        }
        readerSettings.setSpeedLevel(speed);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"auto_speed",speed);
    }

    /**
     * Steps the stored size down by one, e.g. 5 to 4. It converts the new size to a font size
     * through getLineSpacing, stores it under text_size and passes the same index to FontSpec.
     */
    public void decreaseTextSize() {
        int textSize = ReaderHelper.getTextSize() - 1;
        int spaceSize = SystemUtils.getLineSpacing(resources, textSize);
        readerSettings.setFontSize(spaceSize);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "text_size", textSize );
        FontSpec.setFontSpecIndex(textSize);
    }

    /**
     * Random users get no bottom-bar discussion. In landscape the side margin adds the notch
     * height to 20, so a notch of 32 gives 52, while portrait uses 20. The screen-off countdown is
     * then restarted, and end-page discussion is enabled only for books that are not local.
     */
    public void applyReaderSettings(){
        if(activity != null){
            if(activity.intentBookInfo != null && activity.intentBookInfo.isRandomUser()) {
                readerSettings.setBottomBarDiscuss(false);
            }
        }
        if(activity!=null) {
            if (ReaderHelper.isNewReaderOrientation()) {
                readerSettings.setSideMargin(ReaderHelper.getNotchHeight()+20);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                readerSettings.setSideMargin(20);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        keepScreenOnTimed();
        if(readerSettings != null){
            readerSettings.setEndPageDiscuss(!activity.isLocalBook);
        }
    }

    /**
     * Returns early when the theme is already day, so no broadcast is sent. Unlike toggleTheme it
     * leaves the battery icon and pages as they are.
     */
    public void switchToDayTheme(){
        Theme theme = readerSettings.getTheme();
        if(theme == Theme.DAY_LIGHT) return;
        readerSettings.setTheme(Theme.DAY_LIGHT);
        ReaderHelper.setNightTheme(false);
        if(activity!=null){
            Intent intent = new Intent();
            intent.setAction("broadcastOnThemeChanged");
            activity.sendBroadcast(intent);
        }
    }

    /**
     * Ignores events with no chapter, events arriving before createReaderSettings, and events for
     * a book other than the one open. index selects the menu item: 0 page style, 1 volume-key
     * flip, 2 traditional script, 3 per-book auto buy, 4 screen-off time, 5 status bar, 6 chapter
     * comments, 7 click flip, 8 read coin, 9 per-book VIP, 10 local-book reward popup. Any other
     * index does nothing.
     */
    @Subscribe
    public void secondSettingEvent(ChapterIntent event){
        if(event==null || event.chapter == null) return;
        if(activity==null || activity.intentBookInfo == null || !event.chapter.bookId.equals(activity.intentBookInfo.bookId)) return;
        switch (event.index){
            case 0:
                ReaderManager.settingsChanged = true;
                // The choice is applied by ScrollModeListener; the dialog starts on the stored
                // page scroll mode.
                new ReportDialogBuilder(event.chapter.context, ReaderSettingsController.pageAnimationNames, ReaderHelper.getPageScrollMode(), new ScrollModeListener(this,event.chapter)).createDialog().show();
                break;
            case 1:
                // The default true matches isVolumeKeyFlipEnabled, so the first toggle on a fresh
                // install turns it off.
                boolean enabled = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "volume_keys_flip", true);
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(),"volume_keys_flip",!enabled);
                ReaderHelper.showToast(enabled ? "音量键翻页关闭":"音量键翻页开启");
                event.chapter.refreshOrientationCheck();
                break;
            case 2:
                ReaderManager.settingsChanged = true;
                toggleTraditionalChinese();
                event.chapter.refreshBookmarkCheck();
                break;
            case 3:
                String bookId = event.chapter.bookId;
                boolean autoBuy = ReaderHelper.isAutoBuyChapter(bookId);
                // The key is suffixed with the bookId, so each book keeps its own flag.
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(),"auto_buy_chapter"+bookId,!autoBuy);
                ReaderHelper.showToast(autoBuy ? "自动购买关闭":"自动购买开启");
                event.chapter.refreshFavouriteCheck();
                break;
            case 4:
                //屏幕常亮
                new ReportDialogBuilder(event.chapter.context, ReaderSettingsController.screenOffTimeNames, ReaderSettingsController.getScreenOffTimeIndex(), new ScreenOffTimeListener(this,event.chapter)).createDialog().show();
                // The subtitle shows the timeout stored before the choice; ScreenOffTimeListener
                // handles the new selection.
                event.chapter.tvSubtitle.setText(ReaderSettingsController.screenOffTimeNames[getScreenOffTimeIndex()]);
                break;
            case 5:
                // Flips the preference and readerSettings' state bar together, then
                // updateSystemUiVisibility applies the window flags.
                if(ReaderHelper.isFullScreen()){
                    ReaderHelper.setFullScreen(false);
                    readerSettings.setStateBar(false);
                    ReaderHelper.showToast("显示系统状态栏关闭");
                }else{
                    ReaderHelper.setFullScreen(true);
                    readerSettings.setStateBar(true);
                    ReaderHelper.showToast("显示系统状态栏开启");
                }
                updateSystemUiVisibility();
                event.chapter.refreshVolumeKeyCheckAlt();
                break;
            case 6:
                toggleChapterComment();
                event.chapter.refreshAutoScrollCheck();
                break;
            case 7:
                boolean flipOnScreenClick = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "flip_on_screen_click", false);
                ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(),"flip_on_screen_click",!flipOnScreenClick);
                ReaderHelper.showToast(flipOnScreenClick ? "全屏点击翻页关闭":"全屏点击翻页开启");
                event.chapter.refreshVolumeKeyCheck();
                break;
            case 8:
                boolean isCoinShown = !isReadCoinShown();
                SessionPrefs.getInstance().putBoolean("read_coin_show",isCoinShown);
                ReaderHelper.showToast(isCoinShown ? "文字动画提示阅读奖励开启":"文字动画提示阅读奖励关闭");
                event.chapter.refreshNightModeCheck();
                break;
            case 9:
                String bookId1 = event.chapter.bookId;
                // The new value is read back before reporting. Event 387 records it as 1 or 0
                // along with the open ReaderManager book.
                boolean isVipFree = !ReaderHelper.isAdvertBuyChapter(bookId1);
                ReaderHelper.setAdvertBuyChapter(bookId1,isVipFree);
                ReaderHelper.showToast(isVipFree ? "VIP章节免费看开启":"VIP章节免费看关闭");
                boolean openOrClose = ReaderHelper.isAdvertBuyChapter(bookId1);
                HashMap<String,String> params = new HashMap<>();
                params.put("param1",openOrClose ? "1":"0");
                params.put("param2", ReaderManager.getInstance().getBookId());
                AppHelper.recordEventWithParams("387", AppHelper.buildEventId(), null, params);
                // The read record is saved only when the feature ends up off.
                if (!ReaderHelper.isAdvertBuyChapter(bookId1)) {
                    ReaderManager.getInstance().saveReadRecord();
                }
                if(event.chapter.container != null && event.chapter.container.getVisibility()!= View.GONE) {
                    event.chapter.container.setVisibility(View.GONE);
                }
                break;
            case 10:
                // Two opposite flags are written, one enabled and one disabled, so both always
                // agree.
                boolean localBookIsShowADv = !LocalBookHelper.isRewardPopupEnabled();
                LocalBookHelper.setRewardPopupEnabled(localBookIsShowADv);
                LocalBookHelper.setRewardPopupDisabled(!localBookIsShowADv);
                event.chapter.refreshLocalBookCheck();
                ReaderHelper.showToast(localBookIsShowADv ? "弹窗跳出提示阅读奖励开启":"弹窗跳出提示阅读奖励关闭");
                break;
        }
    }

    /**
     * With no stored notch, the status bar height of the activity converted to dp is used;
     * otherwise the notch height plus 5, e.g. 32 gives 37.
     */
    public int  getTopPadding(){
        if(ReaderHelper.getNotchHeight() == 0){
            return SystemUtils.AppUtils.systemPxToDp(SystemUtils.AppUtils.getStatusBarHeight(activity));
        }else{
            return ReaderHelper.getNotchHeight()+5;
        }
    }

    /**
     * Linear match of the stored timeout against screenOffTimeouts, e.g. 600000 gives 2. A value
     * not in the table falls back to index 0.
     */
    static public int getScreenOffTimeIndex(){
        int time = ReaderHelper.getScreenOffTime();
        int index = 0;
        for(int i=0;i< screenOffTimeouts.length;i++) {
            if (time == screenOffTimeouts[i]) {
                return i;
            }
        }
        return index;
    }

    /**
     * Builds the font file path from the app root, the fonts directory and the event text, then
     * stores the same name under font_type.
     */
    @Subscribe
    public void updateFontType(TextWrapper wrapper){
        //动态换字体啦
        readerSettings.setTypeface(new FontLoader(AppInfoHolder.getInstance().getContext(), com.sollalix.zhuishushenqi.AppConstants.appRoot + com.sollalix.zhuishushenqi.AppConstants.fontsDir + wrapper.text, false));
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(),"font_type",wrapper.text);
    }

    /**
     * Ceiling of 10: a stored 10 becomes 11, which shows a toast and returns with nothing changed.
     */
    public void increaseAutoSpeed() {
        int speed = ReaderHelper.getAutoSpeed() + 1;
        if(speed > 10){
            Toast.makeText(AppInfoHolder.getInstance().getContext(), "已是最大速度",Toast.LENGTH_SHORT).show();
            return;
        }
        readerSettings.setSpeedLevel(speed);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(),"auto_speed",speed);
    }

    /**
     * Steps the stored size up by one, e.g. 5 to 6. It converts the new size through
     * getLineSpacing, stores it under text_size and passes the same index to FontSpec.
     */
    public void increaseTextSize() {
        int textSize = ReaderHelper.getTextSize() + 1;
        int spaceSize = SystemUtils.getLineSpacing(resources, textSize);
        readerSettings.setFontSize(spaceSize);
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "text_size", textSize );
        FontSpec.setFontSpecIndex(textSize);
    }

    /**
     * Picks the shadow drawable for the current theme and sets the speed before switching to
     * AUTO_SCROLL. It then reopens the book through readerController so the new style takes
     * effect. Any exception is only logged, leaving whatever settings were already applied.
     */
    public void enableAutoScroll(){
        try{
            if(readerSettings.getTheme() == Theme.DAY_LIGHT){
                readerSettings.setAutoReaderShadow(R.drawable.auto_reader_bottom_shadow);
            }else{
                readerSettings.setAutoReaderShadow(R.drawable.auto_reader_bottom_shadow_night);
            }
            readerSettings.setSpeedLevel(ReaderHelper.getAutoSpeed());
            readerSettings.setPageStyle(PageStyle.AUTO_SCROLL);
            if(activity!=null){
                TxtChapter currentChapter = activity.readerView.getCurrentPage().chapter;
                activity.readerController.openBook(activity.readerController.book);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Pushes the stored speed level into readerSettings without changing the page style.
     */
    public void refreshAutoSpeed(){
        readerSettings.setSpeedLevel(ReaderHelper.getAutoSpeed());
    }

    /**
     * Acts only while auto-scroll is active, restoring the stored page style from pageStyles; any
     * other style is left alone.
     */
    public void disableAutoScroll()
    {
        if(readerSettings.getPageStyle() == PageStyle.AUTO_SCROLL){
            readerSettings.setPageStyle(pageStyles[ReaderHelper.getPageScrollMode()]);
        }
    }
}
