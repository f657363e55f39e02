/*
 * Shows a bottom dialog with two entries, asking a question and answering questions, plus a cancel
 * button. Each click is wrapped in the NBS enter/exit and Sensors tracking calls, starts the
 * chosen activity from the host activity and then dismisses the dialog. Asking without an account
 * opens login instead and leaves the dialog open.
 */
package com.android.zhuishushenqi.module.bookhelp.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAnswerIndexActivity;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.newbookhelp.AddQuestionActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
public class BottomBookHelpEnterDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    protected int getWindowAnimations() {
        return R.style.task_dialog_animation;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_add_book_bottom_view;
    }

    @Override
    protected int[] getDialogSize() {
        return new int[]{-1, -2};
    }

    @Override
    protected void initViews(View view) {
        RelativeLayout headGoQuestion = (RelativeLayout) view.findViewById(R.id.head_go_question);
        RelativeLayout headGoAnswer = (RelativeLayout) view.findViewById(R.id.head_go_answer);
        ImageView cancelView = (ImageView) view.findViewById(R.id.cancel);
        headGoQuestion.setOnClickListener(this);
        headGoAnswer.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Activity activity = getActivity();
        // With the host activity gone nothing is started and the dialog is not dismissed, but the
        // tracking exit calls still run, so each enter is paired with an exit.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.head_go_question:
                CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助首页", "去提问按钮");
                // Users without an account are sent to login; the early return skips dismissal, so
                // the dialog is still up when they come back.
                if (!AppHelper.hasAccount()) {
                    activity.startActivity(ZssqLoginActivity.createIntent(activity));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                activity.startActivity(new Intent(activity, AddQuestionActivity.class));
                break;
            case R.id.head_go_answer:
                CommonUtils.trackButtonClickCategories(null, "发现", "书荒互助首页", "去回答按钮");
                activity.startActivity(new Intent(activity, ZssqBookHelpAnswerIndexActivity.class));
                break;
        }
        // Reached after both entries and after the cancel button, which has no case of its own;
        // the state-loss variant lets dismissal go ahead even after the host has saved its state.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            //在每个add事务前增加一个remove事务
            android.app.Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null) {
                android.app.FragmentTransaction ft = manager.beginTransaction();
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
