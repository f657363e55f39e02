/*
 * Starts the camera for a vote post's photo only after three gates pass: a logged-in account, the
 * post's image limit not yet reached, and an available image cache folder. Before it launches the
 * camera, it writes a date-based file name and a content or file URI into fields of the owning
 * activity. The activity's result handling reads those fields later to find the captured picture.
 * Every exit path, early or not, closes the click with the tracking and instrumentation exit
 * calls.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.util.Date;

@NBSInstrumented
class AddVotePhotoClickListener implements View.OnClickListener {
    final AddVoteActivity activity;

    AddVotePhotoClickListener(AddVoteActivity addvoteactivity) {
        super();
        activity = addvoteactivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without an account, the listener shows a toast and opens the login screen instead of the
        // camera.
        if (AppHelper.getAccount() == null) {
            ToastUtil.showToast(activity, "\u4EB2,\u53D1\u56FE\u9700\u8981\u5148\u767B\u5F55\u54E6...");
            Activity addvoteactivity = activity;
            addvoteactivity.startActivity(ZssqLoginActivity.createIntent(addvoteactivity));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Hides the keyboard tied to the body editor's window before leaving for the camera.
        if (activity.inputMethodManager.isActive())
            activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
        if (AddVoteActivity.isImageLimitReached(activity)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // If the cache folder is not available, the click ends here and nothing is launched.
        if (FileCacheUtils.getCacheFolder("/MineNoShenQiShiYuan/cache/img/") == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // photoFileName and photoUri are stored on the activity because the camera writes to that
        // file and its result arrives later in the activity.
        activity.photoFileName = (new StringBuilder()).append(DateHelper.formatDashDate(new Date(System.currentTimeMillis()))).append(".jpg").toString();
        // The path is appRoot, a separator, then cameraDir joined directly to the file name, so
        // cameraDir must end with its own separator or the name merges into the folder name.
        File file = new File((new StringBuilder()).append(AppConstants.appRoot).append(File.separator).append(AppConstants.cameraDir).append(activity.photoFileName).toString());
        // FileProvider URIs are required from Android 7.0 on
        activity.photoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity.getApplicationContext(), "com.sollalix.zhuishushenqi.fileprovider", file)
                : Uri.fromFile(file);
        // "output" is the capture intent's output extra, so the camera writes the full image to
        // photoUri.
        imageCaptureIntent.putExtra("output", activity.photoUri);
        // 889 is the request code that the activity's result callback must match to pick up this
        // capture.
        activity.startActivityForResult(imageCaptureIntent, 889);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
