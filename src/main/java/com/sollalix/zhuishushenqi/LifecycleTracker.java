/*
 * Watches every activity of the application through one registered callback object and passes each
 * lifecycle event to the feature managers that react to it. A static counter of started activities
 * tells foreground from background. The first start after the count was zero runs the
 * return-to-foreground work, including a StartupTask on the shared executor. The stop that brings
 * the count back to zero marks the app as backgrounded and saves the exit time that StartupTask
 * reads later. Some work runs only when the process name passed to init matches a fixed name.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.base.TaskExecutor;
import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.floatingbanner.FloatingBannerManager;
import com.android.zhuishushenqi.splash.AdditionalSplashManager;
import com.android.zhuishushenqi.module.analysis.appevent.applog.AppLogReporter;
import com.android.zhuishushenqi.module.baseweb.view.ZssqWebActivity;
import com.android.zhuishushenqi.module.localbook.LocalBookUtil;
import com.android.zhuishushenqi.module.task.ttdb.TTDBRunLottery4Helper;
import com.android.zhuishushenqi.widget.welcome.WelcomeHelperKt;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.follow2.MineFragment;
import com.sollalix.zhuishushenqi.reader.intent.ReaderState;

import java.lang.ref.WeakReference;

public class LifecycleTracker {
    /**
     * This stays null until init sets it, and isTargetProcess then returns false because the fixed
     * name is never null.
     */
    private static String processName;
    // number of started activities; zero means the app is in the background
    private static int startedActivityCount;

    static boolean isTargetProcess(String processName2) {
        // TextUtils.equals handles null on either side without throwing.
        return TextUtils.equals("com.android.sys.ctscom.kyy.mlxx", processName2);
    }

    /**
     * A null application is ignored and processName stays unset. Each further call registers
     * another callback, and all of them move the same static counter, so one start would then be
     * counted more than once.
     */
    public static void init(Application application, String processName2) {
        if (application != null) {
            processName = processName2;
            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
        }
    }

    private static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private LifecycleCallbacks() {
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityPopupManager.getInstance().recordActivity(activity);
            AppState.getInstance();
            new WeakReference<>(activity);
            WelcomeHelperKt.showWelcomePopup(activity, true);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityDestroyed(Activity activity) {
            TTDBRunLottery4Helper.getInstance().cancelPopup(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityPaused(Activity activity) {
            AdditionalSplashManager.getInstance().onActivityPaused(activity);
            // The float layer is detached and the popup manager reset only in the target process.
            // The banner check uses hasInstance, so a pause never creates a banner manager just to
            // release it.
            if (isTargetProcess(processName)) {
                FloatLayerManager2.getInstance().detach();
                ActivityPopupManager.getInstance().reset();
            }
            if (FloatingBannerManager.hasInstance()) {
                FloatingBannerManager.getInstance().dismissAndRelease();
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityResumed(Activity activity) {
            AdditionalSplashManager.getInstance().onActivityResumed(activity);
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtil.debug("ActivityLifecycleHandler", "onActivitySaveInstanceState");
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStarted(Activity activity) {
            // The test runs before the increment, so only an activity started while none were
            // started reaches this block. Moving between screens does not: the new activity starts
            // before the old one stops, so the count goes 1 to 2 to 1. Returning from the
            // background goes 0 to 1.
            if (startedActivityCount == 0) {
                if (activity != null && isTargetProcess(processName)) {
                    TaskExecutor.getExecutor().execute(new StartupTask(activity));
                }
                if (activity != null && activity instanceof ReaderNewActivity) {
                    ReaderManager.getInstance().onReturnToForeground();
                    // The pending-finish flag is cleared after use, so only the first reader
                    // brought back after it was set finishes itself.
                    if (ReaderState.finishPending) {
                        activity.finish();
                        ReaderState.finishPending = false;
                    }
                }
                if (activity instanceof HomeActivity) {
                    LocalBookUtil.searchUnreachableBooks((FragmentActivity) activity);
                    HomeActivity homeActivity = (HomeActivity) activity;
                    MineFragment tabFragment;
                    try {
                        // The tab is read at adapter position 2. Any exception along the way, or a
                        // different fragment there, leaves tabFragment null and skips the refresh.
                        Fragment fragment = homeActivity.getTabHost().adapter.getItem(2);
                        if (fragment instanceof MineFragment) {
                            tabFragment = (MineFragment) fragment;
                        } else {
                            tabFragment = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        tabFragment = null;
                    }
                    if (tabFragment != null && tabFragment.getUserVisibleHint()) {
                        tabFragment.refreshOnReturn();
                    }
                }
                if (activity instanceof ZssqWebActivity) {
                    ((ZssqWebActivity) activity).onAppForeground();
                }
            }
            startedActivityCount++;
            if (activity != null) {
                activity.getClass().getSimpleName();
            }
        }

        @Override // android.app.Application.ActivityLifecycleCallbacks
        public void onActivityStopped(Activity activity) {
            // The count is decremented before the check, so zero here means the last started
            // activity has just stopped.
            startedActivityCount--;
            if (startedActivityCount == 0 && isTargetProcess(processName)) {
                AppState.enteredBackground = true;
                // The report, the exit task and the exit time stamp only happen once the protocol
                // is accepted. Without that, StartupTask's ten-minute check sees no new exit time;
                // stopAll below runs either way.
                if (HttpCacheHelper.isProtocolAccepted()) {
                    AppLogReporter.report(7, AppLogReporter.getCurrentSession());
                    TaskExecutor.getExecutor().execute(new ExitAppTask());
                    SessionPrefs.getInstance().putLong("sp_last_exit_app_time", System.currentTimeMillis());
                }
                TTDBRunLottery4Helper.getInstance().stopAll();
            }
        }
    }
}
