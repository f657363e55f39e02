/*
 * Lets a signed-in user write a topic with a title and body and publish it to the "girl" channel.
 * The action-bar publish button first runs isValidInput. If nobody is signed in, it opens the
 * login screen. Otherwise it shows a warning dialog, and the dialog's positive button gets a
 * listener built with the account token. PublishTopicTask sends strings plus the fixed "girl"
 * section to the API off the main thread, then maps the returned PostPublish to a toast or, on
 * success, a jump back to the channel list. A back press with typed text goes through a
 * leave-confirmation dialog.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.text.TextUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;

@NBSInstrumented
public class AddGirlTopicActivity extends BaseActivity {
    /**
     * Bound in onCreate and read by isValidInput and onBackPressed, so both fields are expected to
     * be set before either of those runs.
     */
    EditText titleInput;
    EditText descInput;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends with activityCreateEndIns at the end of
        // the method, so the whole creation is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_girl_topic_content);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionTitleWithRight(R.string.add_girl_topic_title, R.string.publish, new BaseActivity.ActionListener() {
            @Override
            public void onAction() {
                // isValidInput shows its own toast on failure, so nothing more is shown here when
                // it returns false.
                if (AddGirlTopicActivity.isValidInput(AddGirlTopicActivity.this)) {
                    AddGirlTopicActivity activity = AddGirlTopicActivity.this;
                    Account account = AppHelper.getAccount();
                    // A null account means nobody is signed in: the user gets a toast and the
                    // login screen, and no dialog is built.
                    if (account == null) {
                        ToastUtil.showToast(activity, "请登录后再发布");
                        activity.startActivity(ZssqLoginActivity.createIntent(activity));
                    } else {
                        String token = account.getToken();
                        uk.me.lewisdeane.ldialogs.DialogBuilder builder = new uk.me.lewisdeane.ldialogs.DialogBuilder(activity);
                        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_waring_text, null);
                        ((TextView) view.findViewById(R.id.waring_content)).setText(R.string.warning_dialog_girl_topic);
                        builder.title = "发布";
                        // The listener is null here; the real click handler is attached below on
                        // android.R.id.button1, found in the dialog after show() returns.
                        builder.setPositiveButton(R.string.vote_ok, null);
                        builder.setNegativeButton(R.string.cancel, new AddGirlTopicDismissListener(activity));
                        builder.setView(view);
                        Dialog dialog = builder.show();
                        // The positive button gets its own listener that carries the token
                        ((Button) dialog.findViewById(android.R.id.button1))
                                .setOnClickListener(new AddGirlTopicPublishClickListener(activity, dialog, token));
                    }
                }
            }
        });
        titleInput = (EditText) findViewById(R.id.add_girl_topic_content_title);
        descInput = (EditText) findViewById(R.id.add_girl_topic_content_desc);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Unlike isValidInput, these values are not trimmed, so a title of only spaces still
        // counts as typed text and brings up the leave-confirmation dialog.
        String title = this.titleInput.getText().toString();
        String desc = this.descInput.getText().toString();
        // With both fields empty, the activity closes normally with no prompt.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new AddGirlTopicDialogListener(this));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Checks run in order: title present, trimmed title at least 4 characters, body present. The
     * first failure shows a toast and returns false. For example, title "abc" has length 3, so the
     * too-short toast appears and the body is never checked. Title "abcd" with a blank body gets
     * the missing-body toast instead.
     */
    static boolean isValidInput(AddGirlTopicActivity activity) {
        String title = AppUtils.getTrimmedText(activity.titleInput);
        String desc = AppUtils.getTrimmedText(activity.descInput);
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(activity, "请输入标题");
        } else if (title.length() < 4) {
            ToastUtil.showToast(activity, "标题文字太少了哦");
        } else if (TextUtils.isEmpty(desc)) {
            ToastUtil.showToast(activity, "请输入正文");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Inner class, so it uses the outer activity's apiClient and uses the activity as the context
     * for every toast.
     */
    class PublishTopicTask extends DialogAsyncTask {

        public PublishTopicTask(Activity context, int messageResId) {
            super(context, messageResId);
        }

        @Override
        public Object doTaskInBackground(Object... params) {
            // The first three entries become the publishTopic arguments, and the section is always
            // "girl". A shorter array throws inside the try and so ends as a null result.
            String[] strs = (String[]) params;
            PostPublish data = null;
            try {
                data = AddGirlTopicActivity.this.apiClient.getApiService().publishTopic(strs[0], strs[1], strs[2], "girl");
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                return data;
            }
        }

        @Override
        public void doStuffWithResult(Object result) {
            // The result is null only when doTaskInBackground caught an exception. When it is
            // non-null, isOk is checked first, and only then are the error codes compared.
            PostPublish data = (PostPublish) result;
            if (data != null) {
                if (data.isOk()) {
                    ToastUtil.showToast(AddGirlTopicActivity.this, "发布成功");
                    Intent intent = ChannelListActivity.createIntent(AddGirlTopicActivity.this, "girl");
                    // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AddGirlTopicActivity.this.startActivity(intent);
                } else if ("TOKEN_INVALID".equals(data.getCode())) {
                    ToastUtil.showToast(AddGirlTopicActivity.this, "身份认证失败，请重新登录后再发布");
                } else if ("LV_NOT_ENOUGH".equals(data.getCode())) {
                    ToastUtil.showToast(AddGirlTopicActivity.this, "很抱歉，您的等级不够");
                } else if ("FORBIDDEN".equals(data.getCode())) {
                    // For FORBIDDEN the server's message is preferred; the forbidden_tips resource
                    // is the fallback when the message is null.
                    String message = data.getMsg();
                    if (message != null) {
                        ToastUtil.showToast(AddGirlTopicActivity.this, message);
                    } else {
                        ToastUtil.showToast(AddGirlTopicActivity.this, R.string.forbidden_tips);
                    }
                } else {
                    // Any code not matched above, including a null code, gets the generic
                    // publish-failed toast.
                    ToastUtil.showToast(AddGirlTopicActivity.this, "发布失败，请重试");
                }
            } else {
                ToastUtil.showToast(AddGirlTopicActivity.this, "发布异常，请检查网络或者稍后再试");
            }
        }
    }

}
