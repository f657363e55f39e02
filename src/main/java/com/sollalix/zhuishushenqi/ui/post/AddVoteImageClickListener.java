/*
 * Click handler for inserting an image into a vote post. A missing account shows a login toast and
 * opens the login screen. Otherwise it hides the keyboard if shown, stops when AddVoteActivity
 * reports the image limit is reached, and else opens the gallery picker for a result.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class AddVoteImageClickListener implements View.OnClickListener {
    final AddVoteActivity activity;

    AddVoteImageClickListener(AddVoteActivity addVoteActivity) {
        this.activity=addVoteActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null account from getAccount is treated as not logged in; no picker is opened in that
        // case.
        if (AppHelper.getAccount() == null) {
            ToastUtil.showToast(activity, "亲,发图需要先登录哦...");
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
        } else {
            if (activity.inputMethodManager.isActive()) {
                activity.inputMethodManager.hideSoftInputFromWindow(activity.contentEdit.getWindowToken(), 0);
            }
            // The early return repeats the analytics and exit instrumentation calls so the enter
            // call made above is still matched.
            if (AddVoteActivity.isImageLimitReached(activity)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Pick an image from the gallery; the result arrives with request code 888
            Intent i = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(i, 888);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
