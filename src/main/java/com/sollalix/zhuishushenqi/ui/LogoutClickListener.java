/*
 * Logout handler on the settings screen. It shows a logout toast. When an account with a token
 * exists, it starts ClearUserDataRunnable on a new thread and records an event with an empty
 * parameter map. It then resets user-scoped state: user properties, notification times, ad-removal
 * and monthly values, activity cache, reward mode and user prefs instances. Finally it finishes
 * the activity, posts a LogoutEvent on the bus, resets task and convert levels, and signs out of
 * the Huawei account when the Huawei pay check passes.
 */
package com.sollalix.zhuishushenqi.ui;

import android.view.View;

import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.task.redpacket.logic.ConvertHelper;
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.pay.huaweipay.HuaweiAccountManager;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.prefs.UserPrefs;

import java.util.HashMap;

@NBSInstrumented
class LogoutClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    LogoutClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        SettingsActivity settingsActivity = this.activity;
        int i = AppConstants.flag;
        settingsActivity.getClass();
        ToastUtil.showToast(settingsActivity, "已登出");
        // The token is read here, before account state is reset, and handed to the runnable, which
        // sends the logout request later on another thread.
        if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
            String token = AppHelper.getAccount().getToken();
            if (token != null) {
                new Thread(new ClearUserDataRunnable(settingsActivity, token)).start();
            }
            HashMap logins = new HashMap();
            AppHelper.recordEventWithParams("821", AppHelper.buildEventId(), null, logins);
        }
        PushSubscribeManager.getInstance().getClass();
        LogUtil.info("GeTuiIntentService", "enter UnSubscribeAll");
        PushSubscribeManager pushManager = PushSubscribeManager.getInstance();
        AppInfoHolder.getInstance().getContext().getApplicationContext();
        AppHelper.getUserId();
        pushManager.getClass();
        UserPropertyHelper.getInstance().clear();
        // Each key is reset with the put method of its own type. The notification times are
        // strings, so they become "0", while the ad and monthly values get 0L or false.
        ToastUtil.putString(settingsActivity, "pref_new_unimp_notif_time", "0");
        ToastUtil.putString(settingsActivity, "pref_new_imp_notif_time", "0");
        ToastUtil.putLong(settingsActivity, "remove_ad_duration", 0L);
        ToastUtil.putBoolean(settingsActivity, "user_account_monthly", false);
        ToastUtil.putLong(settingsActivity, "user_account_monthly_time", 0L);
        ActivityProcessor.getInstance().releaseCache();
        BookInfoApiService.getInstance().loadDetailConfig();
        ReaderHelper.setRewardModeEnabled(settingsActivity, false);
        // finish only schedules the activity to close. The LogoutEvent and the remaining resets
        // below still run within this same click.
        settingsActivity.finish();
        BusHolder.getBus().post(new LogoutEvent());
        TaskHelper.INSTANCE.resetLevels();
        ConvertHelper none = ConvertHelper.getInstance();
        ConvertHelper.getInstance().resetInitConvertLv();
        UserPrefs.clearInstances();
        // Huawei sign-out happens only when the pay-availability check passes.
        if (CommonHelper.isHuaweiPayAvailable()) {
            HuaweiAccountManager.getInstance(settingsActivity).signOut();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
