/*
 * Handles the upvote tap on a question's best answer. A signed-in user gets an immediate on-screen
 * update. The check box is checked and locked, and the count shows the answer's upvote count plus
 * one. Then the upvote task sends the answer id and account token, and the upvote is reported
 * against the answer's question. Without an account, the box is unchecked and a login toast is
 * shown.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class UpvoteClickListener implements View.OnClickListener {
    final BookHelpQuestionItem adapter;
    final CheckBox checkBox;
    final TextView countView;
    final NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer;

    UpvoteClickListener(BookHelpQuestionItem adapter, CheckBox checkBox, TextView countView, NewBookHelpQuestionBean.QuestionsBean.BestAnswerBean bestAnswer) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.countView = countView;
        this.bestAnswer = bestAnswer;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (AppHelper.hasAccount()) {
            // Disabling the box and making it unclickable stops a second upvote from the same row.
            checkBox.setChecked(true);
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            countView.setVisibility(View.VISIBLE);
            // The displayed value is the stored count plus one, formatted by formatWanShort with a
            // trailing space.
            countView.setText(String.format("%s ", AppUtils.formatWanShort(bestAnswer.getUpvoteCount() + 1)));
            adapter.new PriseTask(bestAnswer, adapter.context).start(new String[]{bestAnswer.getId(), AppHelper.getAccount().getToken()});
            CommunityHelper.reportUpvoted(bestAnswer.getQuestion());
        } else {
            // Unchecking keeps the box from showing an upvote that was never sent.
            checkBox.setChecked(false);
            ToastUtil.showToast(adapter.context, "请先登录哦～～", Toast.LENGTH_SHORT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
