/*
 * Handles taps on the follow checkbox on the question detail page. Without an account it unchecks
 * the box and asks the user to sign in. With one, it updates the follower count text at once from
 * the question bean's loaded count, starts the activity's follow or unfollow task with {question
 * id, token}, and reports the change with "1" or "0". The count shown is not refreshed from the
 * server here.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionDetailBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

/**
 * 新版问题详情页关注问题
 */
@NBSInstrumented
class FollowClickListener implements android.view.View.OnClickListener {

    final NewBookHelpQuestionDetailActivity activity;

    final QuestionDetailBean.QuestionBean question;


    FollowClickListener(NewBookHelpQuestionDetailActivity a,
                        QuestionDetailBean.QuestionBean questionbean) {
        super();
        activity = a;
        question = questionbean;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        //没有登录
        if (!AppHelper.hasAccount()) {
            // Undoes the tap's check so the box doesn't show a follow that never happened.
            activity.attentionBar.setChecked(false);
            ToastUtil.showToast(activity, "请先登录哦～～", Toast.LENGTH_SHORT);
        } else {
            //勾选后关注，否则取消关注
            if (activity.attentionBar.isChecked()) {
                activity.attentionBar.setChecked(true);
                // The count is based on the bean's loaded value, not the number on screen. With 10
                // loaded, following shows 11 and unfollowing shows 9, however many times the user
                // toggles.
                activity.attentionCountBar.setText(String.format("%s 人关注问题", SystemUtils.AppUtils.formatWanShort(question.getFollowCount() + 1)));
                // Inner task of the activity. Its String[] holds the question id first and the
                // token second.
                activity.new AttentionTask(null).start(new String[]{question.getId(), AppHelper.getAccount().getToken()});

                // The report uses the activity's questionId field, while the task above uses the
                // bean's id.
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionFollow(activity.questionId, "1");

            } else {
                activity.attentionBar.setChecked(false);
                activity.attentionCountBar.setText(String.format("%s 人关注问题", SystemUtils.AppUtils.formatWanShort(question.getFollowCount() - 1)));
                activity.new CancelAttentionTask(null).start(new String[]{question.getId(), AppHelper.getAccount().getToken()});

                com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionFollow(activity.questionId, "0");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

        NBSActionInstrumentation.onClickEventExit();
    }
}
