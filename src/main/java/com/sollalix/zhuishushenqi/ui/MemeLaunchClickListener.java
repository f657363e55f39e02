/*
 * Click handler for one item in the meme grid. It checks whether a fixed external package is
 * installed. If it is, it opens that package's live activity with the item's star id. If not, it
 * either starts an APK download directly when FunMemeActivity.staticFlag is set, or shows a
 * confirm dialog first. The dialog's positive button goes to FunMemeDownloadListener and its
 * negative button dismisses it. Click tracking runs after whichever branch was taken.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.constants.PathConstants;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
class MemeLaunchClickListener implements View.OnClickListener
{
    MemeLaunchClickListener(final FunMemeActivity.MemeGridAdapter adapter, final MemeDataRoot.MemeData meme) {
        this.owner = adapter;
        this.meme = meme;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        final Context context = this.owner.activity;
        boolean installed;
        // checks whether the live-streaming app is installed
        synchronized (PathConstants.class) {
            final PackageManager packageManager = context.getPackageManager();
            try {
                installed = packageManager.getPackageInfo("com.memezhibo.android", PackageManager.GET_SIGNATURES) != null;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                installed = false;
            }
        }
        if (installed) {
            final Activity activity = this.owner.activity;
            final long starId = this.meme.getStar_id();
            final Intent intent = new Intent();
            // An explicit component plus a custom action targets one exported activity. If it
            // cannot be started, the exception is printed and the click does nothing more.
            intent.setComponent(new ComponentName("com.memezhibo.android",
                    "com.memezhibo.android.activity.LiveActivity"));
            intent.setAction("com.memezhibo.android.exportedAction");
            // room_id is passed as a long taken from the item's getStar_id.
            intent.putExtra("room_id", starId);
            try {
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        else if (FunMemeActivity.staticFlag) {
            SystemUtils.AppUtils.downloadOrInstallApk("https://dl.sumeme.com/app/memezhibo_android_zssq.apk", this.owner.activity, "\u5a31\u4e50\u4e2d\u5fc3");
        }
        else {
            final FunMemeActivity activity = this.owner.activity;
            // The prompt text depends on whether Wi-Fi is connected; both strings take the plugin
            // name as their format argument.
            final String message = ToastUtil.isWifiConnected(activity)
                    ? activity.getString(R.string.tts_download_prompt_wifi, "\u5a31\u4e50\u4e2d\u5fc3\u63d2\u4ef6")
                    : activity.getString(R.string.tts_download_prompt_no_wifi, "\u5a31\u4e50\u4e2d\u5fc3\u63d2\u4ef6");
            final uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(activity);
            dialog.title = activity.getString(R.string.fun_download_plugin);
            dialog.message = message;
            final FunMemeDownloadListener confirmListener = new FunMemeDownloadListener(activity);
            dialog.positiveText = "\u4e0b\u8f7d";
            dialog.positiveListener = confirmListener;
            final DismissDialogListener cancelListener = new DismissDialogListener(activity);
            dialog.negativeText = "\u53d6\u6d88";
            dialog.negativeListener = cancelListener;
            dialog.show();
        }
        // Runs after every branch, so each click is tracked whatever happened above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    final FunMemeActivity.MemeGridAdapter owner;
    final MemeDataRoot.MemeData meme;
}
