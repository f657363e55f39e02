/*
 * Collects an optional supplement for a title received through the "questionTitle" extra and
 * passes both to ChooseQuestionTags. The action bar's "下一步" action calls submitSupplement, which
 * enforces a 500-character limit on the cleaned text. Back with text asks for confirmation through
 * SupplementExitListener. A PostQuestionSuccessEvent finishes the screen.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class AddQuestionSupplement extends BaseActivity {
    EditText supplementEdit;
    private String questionTitle;
    InputMethodManager inputMethodManager;

    /**
     * Static and taking the activity as an argument so the anonymous ActionListener can call it.
     * The text is trimmed and passed through removeWhitespaceRegex, then checked against 500
     * characters. Longer text only shows a toast and stays on this screen. Otherwise the title and
     * cleaned text go to ChooseQuestionTags, with the title as received, which may be null if the
     * extra was absent.
     */
    static void submitSupplement(AddQuestionSupplement supplement) {
        String supplementText = AppUtils.removeWhitespaceRegex(supplement.supplementEdit.getText().toString().trim());
        if (supplementText.length() > 500) {
            ToastUtil.showToast(supplement, "内容必须在500字以内");
            return;
        }
        Intent intent = new Intent(supplement, ChooseQuestionTags.class);
        intent.putExtra("questionTitle", supplement.questionTitle);
        intent.putExtra("supplement", supplementText);
        supplement.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Non-blank text asks for confirmation and leaves closing to SupplementExitListener. An
        // empty field hides the keyboard and closes directly.
        if (!AppUtils.isBlank(supplementEdit.getText().toString())) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new SupplementExitListener(this));
            return;
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(supplementEdit.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_supplement);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));

        // The title comes only from the launching intent; this screen has no field to edit it.
        questionTitle = getIntent().getStringExtra("questionTitle");

        TextView ruleView = (TextView) findViewById(R.id.community_rule);
        ForumNoticeHelper.applyCommunityNotice(ruleView, this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setActionTitleWithRightAction("补充问题", "下一步", new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                submitSupplement(AddQuestionSupplement.this);
            }
        });
        // supplementEdit is looked up after the action is registered, but it is only read when the
        // action fires, by which time onCreate has finished.
        supplementEdit = (EditText) findViewById(R.id.et_supplement);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
