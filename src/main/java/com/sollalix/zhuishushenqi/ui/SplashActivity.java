/*
 * Runs the launch screen. onCreate records the screen size once, installs a deep-link promoter
 * session and clears invalid ads. Each onResume then either shows the privacy protocol or, once it
 * has been accepted, calls initServices. initServices starts a CPS channel lookup for new users on
 * a CPS channel; otherwise it shows the SplashFragment when a splash ad should show, or calls
 * navigateNext directly. navigateNext can be reached from several paths, including the channel
 * callback and a SplashFinishEvent posted on the Otto bus, so it and showSplashFragment keep
 * boolean flags that make repeated calls do nothing.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.base.callback.LoadCallback;
import com.android.zhuishushenqi.booklist2.ProtocolHelper;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.promoter.PromoterSession;
import com.android.zhuishushenqi.splash.handler.CpsChannelSplashHandler;
import com.android.zhuishushenqi.splash.handler.SplashSceneHandler;
import com.android.zhuishushenqi.splash.AdditionalSplashManager;
import com.android.zhuishushenqi.splash.SplashFragment;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.event.SplashFinishEvent;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.bugly.crashreport.CrashReport;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.m.AdFileManager;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.CpsChannelInfo;
import com.sollalix.zhuishushenqi.permission.PermissionUtils;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.sdkinit.SdkInitializer;
import com.sollalix.zhuishushenqi.teenager.activity.TeenagerModeHomeActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.zhuishushenqi.R;

import analytics.AnalyticsContext;
import app.analytics.user.UserReporter;
import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

import com.squareup.otto.Subscribe;

import java.util.HashMap;

@DeepLink({"zssqshiyuan://openDeepLink"})
@NBSInstrumented
public class SplashActivity extends FragmentActivity {
    // True once a SplashFragment transaction has been committed; initServices can run on every
    // onResume, and this flag keeps a second fragment from being added.
    private boolean fragmentShown;
    private SplashFragment splashFragment;
    // Callback passed to ChannelHelper.fetchChannelInfo; without a usable channel it falls back to
    // the splash-ad-or-navigate choice, otherwise it opens HomeActivity under a CPS promoter
    // session.
    private ChannelHelper.ChannelCallback startListener;
    // Set by the first navigateNext call so later calls from the bus event, the channel callback
    // or a repeated initServices start no second activity.
    private boolean navigated;

    public SplashActivity() {
        ApiServiceHolder.getInstance();
        this.startListener = new ChannelHelper.ChannelCallback() {
            @Override
            public void onNoChannel() {
                if (UserHelper.getInstance().shouldShowSplashAd()) {
                    SplashActivity.this.showSplashFragment();
                } else {
                    SplashActivity.this.navigateNext();
                }
            }

            @Override
            public void onChannelLoaded(CpsChannelInfo channelInfo) {
                // A null info or an invalid scene type is handled like a launch with no channel.
                if ((channelInfo == null) || (!channelInfo.isSceneTypeValid())) {
                    if (UserHelper.getInstance().shouldShowSplashAd()) {
                        SplashActivity.this.showSplashFragment();
                    } else {
                        SplashActivity.this.navigateNext();
                    }
                    return;
                }
                // A valid channel replaces the promoter session and opens HomeActivity directly,
                // without going through navigateNext, so the navigated flag stays false on this
                // path.
                PromoterSession session = PromoterSession.getInstance();
                CpsChannelSplashHandler cpsChannelSplashHandler = new CpsChannelSplashHandler(channelInfo);
                session.setSession(cpsChannelSplashHandler);
                session.refreshSession();
                Intent homeIntent = new Intent(SplashActivity.this, HomeActivity.class);
                SplashActivity.this.startActivity(homeIntent);
                SplashActivity.this.finish();
            }
        };
    }

    // Puts SplashFragment into the fl_splash container; if the transaction throws, navigateNext
    // runs instead so the launch still moves on.
    private void showSplashFragment() {
        if (fragmentShown) return;
        try {
            splashFragment = new SplashFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fl_splash, splashFragment);
            ft.commit();
            // Set only after commit returns, so a failed attempt can be retried by a later call.
            fragmentShown = true;
        } catch (Exception e) {
            e.printStackTrace();
            navigateNext();
        }
    }

    // The routing step runs outside the try below; the follow-up work inside it has its exceptions
    // printed and dropped, so a failure there does not undo the routing already started.
    private void initServices() {
        if (AppHelper.isOldHuaweiOs()) {
            getApplication();
        }

        // Only new users on a CPS channel wait for the channel lookup; users with existing read
        // records take the splash-ad-or-navigate path at once.
        if (ChannelHelper.isCpsChannel() && (!BookReadRecordHelper.getInstance().isOldUser())) {
            ChannelHelper.fetchChannelInfo(false, this.startListener);
        } else {
            if (UserHelper.getInstance().shouldShowSplashAd()) {
                showSplashFragment();
            } else {
                navigateNext();
            }
        }
        try {
            AdditionalSplashManager.isAdditionalSplashIntent(getIntent());
            ActivityProcessor.getInstance().createBookShelf();
            AppInfoHolder.getInstance().getContext();
            // Does its work only while HttpCacheHelper still has protocolPending set.
            runFirstLaunchTasks();
            HashMap<String, Object> context = new HashMap<>();
            boolean isMonthlyAccount = AppHelper.loadMonthlyAccountState(AppInfoHolder.getInstance().getContext());
            context.put("is_vip", isMonthlyAccount);
            // Each link of the account chain is null-checked before its id is given to the Bugly
            // crash reporter as the user id.
            if (AppHelper.getAccount() != null && AppHelper.getAccount().getUser() != null && AppHelper.getAccount().getUser().getId() != null) {
                CrashReport.setUserId(AppHelper.getAccount().getUser().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Destination order: additional-splash intents and the "NewAddAdvert" extra only finish; an
    // active promoter session opens HomeActivity; a user without an account whose welfare flag is
    // still true opens NewUserChooseSexActivity; anyone else gets HomeActivity or, in teenager
    // mode, TeenagerModeHomeActivity.
    private void navigateNext() {
        if (navigated) return;
        navigated = true;
        boolean b = AdditionalSplashManager.isAdditionalSplashIntent(getIntent());
        // These launches only finish the splash and start no other activity.
        if (b) {
            finish();
            return;
        } else if (getIntent() != null && "NewAddAdvert".equals(getIntent().getStringExtra("NEWADDADVERT"))) {
            finish();
            return;
        } else {
            if (PromoterSession.getInstance().hasSession()) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                return;
            } else {
                // The stored flag defaults to true, so on a fresh install with no account this
                // branch is taken.
                if (ToastUtil.getBoolean(this, "first_trust_new_user_walfare", true) && !AppHelper.hasAccount()) {
                    startActivity(new Intent(this, NewUserChooseSexActivity.class));
                    finish();
                    return;
                } else {
                    Intent homeIntent = null;
                    if (!TeenagerModeManager.isTeenagerModeOn()) {
                        homeIntent = new Intent(this, HomeActivity.class);
                    } else {
                        homeIntent = new Intent(this, TeenagerModeHomeActivity.class);
                    }
                    // Pass the launch "extra" on to the home screen
                    if (getIntent() != null) {
                        String extra = getIntent().getStringExtra("extra");
                        // A null or empty extra is not forwarded.
                        if (!TextUtils.isEmpty(extra)) {
                            homeIntent.putExtra("extra", extra);
                        }
                    }
                    startActivity(homeIntent);
                    finish();
                    return;
                }
            }
        }
    }

    // Stores the display size once under "screen_width_height_size_proportion" as the width and
    // height strings joined by "@#"; any non-empty stored value makes later calls return early.
    private void recordScreenSize() {
        String monthlyAccountString = ToastUtil.getString(AppInfoHolder.getInstance().getContext(), "screen_width_height_size_proportion", "");
        if (!TextUtils.isEmpty(monthlyAccountString)) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        String width = AppUtils.appendIntString(new StringBuilder(), dm.widthPixels, "");
        String height = AppUtils.appendIntString(new StringBuilder(), dm.heightPixels, "");
        ToastUtil.putString(AppInfoHolder.getInstance().getContext(), "screen_width_height_size_proportion", width + "@#" + height);
    }

    // Clears protocolPending before doing any work, so a later call finds the flag false and
    // returns. It then sets up the HTTP cache, queues the preload and start-event tasks on the
    // shared executor, and runs ActivityProcessor.initAll on the calling thread.
    public void runFirstLaunchTasks() {
        if (!HttpCacheHelper.getInstance().protocolPending) return;
        HttpCacheHelper.getInstance().protocolPending = false;
        HttpCacheHelper.getInstance().initHttpCache();
        TaskExecutor.getExecutor().execute(new SplashPreloadTask(this));
        TaskExecutor.getExecutor().execute(new AppStartEventTask(this));
        ActivityProcessor.getInstance().initAll();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing is opened before super.onCreate; activityCreateEndIns closes it on both return
        // paths below.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // SplashFragment posts SplashFinishEvent when it cannot navigate itself.
        BusHolder.getBus().register(this);
        LogUtil.debug("SplashActivity", "onCreate");
        // Zero animation ids turn off the enter transition.
        overridePendingTransition(0, 0);
        // On API 21 and up, lets the layout draw behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        try {
            recordScreenSize();
            PromoterSession promoterSession = PromoterSession.getInstance();
            // The launch intent decides which scene handler becomes the promoter session that
            // navigateNext later checks with hasSession.
            SplashSceneHandler sceneHandler = BookCityTracker.createDeepLinkHandler(this.getIntent());
            promoterSession.setSession(sceneHandler);
            promoterSession.refreshSession();
            // When an existing task was just brought to the front, the splash finishes at once
            // instead of showing again.
            if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                this.finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_splash);
        AdFileManager.getInstance().clearInvalidAds();

        // SDK initialisation is skipped for additional-splash launches.
        if (!AdditionalSplashManager.isAdditionalSplashIntent(getIntent())) {
            SdkInitializer.initSdk(getApplicationContext());
        }
        DistributeBookRelativeHostManager.selectHost(DistributeBookRelativeHostManager.DistributeReason.AppStart);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
      ((ProtocolHelper) cn.jzvd.Utils.getLoadCallback()).release();
    }

    @Subscribe
    public void onSplashFinish(SplashFinishEvent event) {
        // Goes through navigateNext, whose navigated flag ignores the event if navigation already
        // happened.
        navigateNext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back and Home presses are consumed, so the splash cannot be left with these keys while
        // it decides where to go.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2000 is handled; each answered permission records that its dialog was
        // shown and clears its first-request flag, whatever the grant result. The loop indexes
        // grantResults by the permissions length, and any exception is printed and dropped.
        if ((requestCode == 2000) && (permissions != null) && (grantResults != null)) {
            try {
                int size = permissions.length;
                for (int i = 0; i < size; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];
                    if (TextUtils.equals(permission, "android.permission.ACCESS_FINE_LOCATION")) {
                        ToastUtil.putBoolean(this, "bool_ACCESS_FINE_LOCATION_permission_dialog_shown", true);
                    } else if ((TextUtils.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE"))
                            || (TextUtils.equals(permission, "android.permission.READ_EXTERNAL_STORAGE"))) {
                        // appRoot is recomputed after a storage permission answer.
                        AppConstants.appRoot = FileCacheUtils.getCacheDir();
                        ToastUtil.putBoolean(this, "bool_EXTERNAL_STORAGE_permission_dialog_shown", true);
                    } else if (TextUtils.equals(permission, "android.permission.READ_PHONE_STATE")) {
                        AnalyticsContext analyticsContext = AnalyticsContext.create();
                        // The device IMEI is set as the "imei" analytics property once the
                        // phone-state request has been answered.
                        String deviceId = AppHelper.getImei(AppInfoHolder.getInstance().getContext());
                        analyticsContext.setProperty("imei", deviceId);
                    }
                    PermissionUtils.setFirstRequestFlag(permission, false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // super runs for every request code, handled or not.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Additional-splash launches only show the fragment, without the protocol check or
        // initServices.
        if (AdditionalSplashManager.isAdditionalSplashIntent(getIntent())) {
            showSplashFragment();
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        // "click_protocal" is the stored key that records protocol acceptance; it defaults to
        // false on first launch.
        boolean clickProtocol = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "click_protocal", false);
        if (clickProtocol) {
            initServices();
        } else {
            try {
                LoadCallback loadCallback = cn.jzvd.Utils.getLoadCallback();
                // Handed to showProtocol; it saves acceptance so later resumes go straight to
                // initServices, sets readerFlag, and starts the services.
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), "click_protocal", true);
                        ReaderHelper.readerFlag = true;
                        initServices();
                    }
                };
                ((ProtocolHelper) loadCallback).showProtocol(this, run);
                UserReporter.getInstance();
                AnalyticsContext.create().setProperty("privacy_position", "开屏");
            } catch (Exception e) {
                // If the protocol dialog cannot be shown, services start anyway.
                initServices();
                e.printStackTrace();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
