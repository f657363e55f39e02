/*
 * Builds a diagnostic text with channel, market channel, version name and code, a cid label, and
 * optionally the user id and subscription records. It copies this text to the clipboard and shows
 * it in a dialog under a fixed header. The optional parts are built inside a try block whose
 * exceptions are discarded, so a failure there still copies whatever was built before it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.zhuishushenqi.model.db.dbhelper.BookSubRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookSubRecord;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.push.PushSubscribeManager;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugConfig;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.List;

@NBSInstrumented
class CopyVersionInfoListener implements View.OnClickListener {
    final SettingsActivity activity;

    CopyVersionInfoListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Activity settingsActivity = this.activity;
        settingsActivity.getClass();
        // Each entry after the first starts with a newline, giving one "key: value" per line, for
        // example "Channel: x\nMarketChannel: y\nVersion: ...".
        StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder("Channel: ").append(ChannelHelper.getChannel()).toString());
        sb.append("\nMarketChannel: " + ChannelHelper.getMarketChannel());
        sb.append("\nVersion: " + AppHelper.getVersionName());
        sb.append("\nVersionCode: " + AppHelper.getVersionCode(settingsActivity));
        PushSubscribeManager.getInstance().getClass();
        // The cid label is appended with no value after it.
        sb.append("\ncid: ");
        try {
            // When signed in, the copied text includes the user id; the account token stays out of it.
            if (AppHelper.hasAccount()) {
                sb.append("\nUserID: " + AppHelper.getAccount().getUser().getId());
            }
            // The subscription list is added only when the debug config's show-tag setting is on.
            // A null or empty list is written as "[]".
            if (CodeDebugConfig.getInstance().isShowTag()) {
                StringBuilder append = new StringBuilder().append("\ntag: ");
                List<BookSubRecord> allSubscribe = BookSubRecordHelper.getInstance().getAllSubscribe();
                sb.append(append.append(cn.jzvd.Utils.isEmpty(allSubscribe) ? "[]" : allSubscribe.toString()).toString());
            }
        } catch (Exception e) {
        }
        ((ClipboardManager) settingsActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("simple text", sb.toString()));
        // The dialog repeats the copied text under the header so the user sees exactly what was
        // copied. The OK button has no listener and just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity);
        builder.setMessage(new StringBuilder("版本信息已复制\n反馈软件问题时，请粘贴后发给客服\n\n").append(sb.toString()).toString());
        builder.setPositiveButton("OK", null);
        builder.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
