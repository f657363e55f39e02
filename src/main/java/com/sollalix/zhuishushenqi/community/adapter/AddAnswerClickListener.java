/*
 * Handles a tap on a book-help question's add-answer control. A user with no account is sent to
 * the login screen, and a user with one gets the answer editor, with the question's id and title
 * passed as extras. Both paths sit between the network instrumentation enter and exit calls and
 * record the click with the analytics tracker.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddAnswerActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.util.AppHelper;

@NBSInstrumented
class AddAnswerClickListener implements View.OnClickListener {
    final NewBookHelpQuestionBean.QuestionsBean subject;
    final Activity activity;

    AddAnswerClickListener(Activity activity, NewBookHelpQuestionBean.QuestionsBean subject1) {
        this.activity = activity;
        this.subject = subject1;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The early return skips the calls at the end, so this branch repeats the click tracking
        // and the exit call, which keeps each enter call paired with an exit.
        if (!AppHelper.hasAccount()) {
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only reached when an account exists, so the answer editor never opens for a logged-out
        // user.
        Intent intent = new Intent(activity, ZssqBookHelpAddAnswerActivity.class);
        intent.putExtra("questionId", subject.getId());
        intent.putExtra("question_title", subject.getTitle());
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
