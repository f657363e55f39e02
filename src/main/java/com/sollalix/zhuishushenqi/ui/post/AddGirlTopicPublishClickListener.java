/*
 * Handles the publish button of the girl-topic confirmation dialog. It closes the dialog, reads
 * the trimmed title and description from the activity's inputs, and starts the activity's publish
 * task with them. The topic title captured at construction is sent along with those values.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import app.util.AppUtils;

@NBSInstrumented
class AddGirlTopicPublishClickListener implements View.OnClickListener {
    final AddGirlTopicActivity activity;
    final Dialog dialog;
    final String title;

    AddGirlTopicPublishClickListener(AddGirlTopicActivity addGirlTopicActivity, Dialog confirmDialog, String topicTitle) {
        this.activity=addGirlTopicActivity;
        this.dialog=confirmDialog;
        this.title=topicTitle;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dialog.dismiss();
        String enteredTitle = AppUtils.getTrimmedText(activity.titleInput);
        String content = AppUtils.getTrimmedText(activity.descInput);
        AddGirlTopicActivity addGirlTopicActivity = activity;
        // PublishTopicTask is an inner class, so it needs an enclosing AddGirlTopicActivity
        // instance; the array order is constructor title, entered title, then description.
        addGirlTopicActivity.new PublishTopicTask(activity, R.string.post_publish_loading).start(new String[] { title, enteredTitle, content });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
