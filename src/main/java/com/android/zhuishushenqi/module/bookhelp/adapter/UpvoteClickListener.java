/*
 * Handles taps on an answer's upvote checkbox. Because a CheckBox flips its checked state before
 * its click listener runs, each branch sets the state back: it stays checked only when the answer
 * was already upvoted, and it is left unchecked while a new upvote is sent through the presenter
 * or when the user must log in first. The instrumentation enter and exit calls bracket every path,
 * so the early return also makes the exit calls.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.android.zhuishushenqi.bookcity.tracking.QuestionDetailPresenter;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpAnswers.AnswersBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

@NBSInstrumented
class UpvoteClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final AnswersBean answer;
    final CheckBox upvoteCheckBox;
    final QuestionDetailPresenter presenter;

    UpvoteClickListener(AnswerListAdapter adapter, CheckBox checkBox, AnswersBean answersBean, QuestionDetailPresenter presenter) {
        this.adapter = adapter;
        this.upvoteCheckBox = checkBox;
        this.answer = answersBean;
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without an account the tap never reaches the presenter; the box is unchecked and the
        // login screen is opened from the adapter's activity.
        if (AppHelper.hasAccount()) {
            if (this.answer.isIsUpvote()) {
                ToastUtil.showToast("您已经赞过了～～");
                // Restores the check that the click just removed, so the box still matches the
                // answer's stored upvote state.
                this.upvoteCheckBox.setChecked(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The box stays unchecked until the upvote is applied elsewhere, for example by
            // onAnswerUpvoted rebinding the row.
            this.upvoteCheckBox.setChecked(false);
            CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助—问题详情页", "回答点赞");
            this.presenter.upVoteAnswer(this.answer.getId());
        } else {
            this.upvoteCheckBox.setChecked(false);
            ToastUtil.showToast("请先登录哦～～");
            this.adapter.activity.startActivity(ZssqLoginActivity.createIntent(this.adapter.activity));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
