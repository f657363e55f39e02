/*
 * Lets a signed-in user whose level is at least 2 publish a plain-text game post. The publish
 * action validates the content, requires an account and checks the level locally. It then shows a
 * warning dialog whose confirm button, along with the dialog and token, goes to
 * AddGamePublishClickListener. PublishGamePostTask sends the post and turns the server's result
 * codes into toasts. Pressing back asks for confirmation whenever text has been entered.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import uk.me.lewisdeane.ldialogs.DialogBuilder;

@NBSInstrumented
public class AddGamePostActivity extends BaseActivity {
	/**
	 * Package-private so the static validateInput can read it.
	 */
	EditText contentEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_game_post);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);

		setActionTitleWithRight(
				R.string.add_post,
				R.string.publish,
				new BaseActivity.ActionListener() {

					@Override
					public void onAction() {
						if (validateInput(AddGamePostActivity.this)) {
							AddGamePostActivity att = AddGamePostActivity.this;
							final Account account = AppHelper.getAccount();
							// Without an account the user is sent to login and the typed content
							// stays in place.
							if (account == null) {
								ToastUtil.showToast(att, "请登录后再发布");
								startActivity(ZssqLoginActivity.createIntent(att));
								return;
							}

							// Level is checked on the device before the dialog: a level of 1 shows
							// the toast below, while 2 or more opens the warning dialog. The
							// server may still answer LV_NOT_ENOUGH.
							if (account.getUser().getLv() >= 2) {
								String token = account.getToken();
								final DialogBuilder builder = new DialogBuilder(att);
								LayoutInflater factory = LayoutInflater.from(att);
								final View textEntryView = factory.inflate(
										R.layout.dialog_waring_text, null);
								TextView textTV = (TextView) textEntryView
										.findViewById(R.id.waring_content);
								textTV.setText(R.string.waring_dialog_game_post);
								builder.title = "";
								builder.setPositiveButton(R.string.vote_ok, null);
								builder.setNegativeButton(R.string.cancel, new AddGameDialogDismissListener(att));

								builder.setView(textEntryView);
								final Dialog dialog = builder.show();
								// The positive button is found by its platform id only after
								// show() has built the dialog; its handler is replaced so the
								// publish listener gets the dialog and token.
								Button pos = (Button) dialog.findViewById(android.R.id.button1);
								pos.setOnClickListener(new AddGamePublishClickListener(att, dialog, token));
							} else {
								ToastUtil.showToast(att, "很抱歉，您的等级不够");
							}
						}
					}

				});

		contentEdit = findViewById(R.id.add_game_post_content);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Sends the post using the first three strings of its arguments and reports the outcome in a
	 * toast.
	 */
	class PublishGamePostTask extends DialogAsyncTask {

		public PublishGamePostTask(Activity activity, int msgResId) {
			super(activity, msgResId);
		}

		@Override
		public void doStuffWithResult(Object result) {
			PostPublish publishResult = (PostPublish) result;
			if (null != publishResult) {
				if (publishResult.isOk()) {
					ToastUtil.showToast(AddGamePostActivity.this, "");
					// Unlike the book-help flow, a successful game post closes this screen instead
					// of opening a list.
					AddGamePostActivity.this.finish();
				} else if ("TOKEN_INVALID".equals(publishResult.getCode())) {
					ToastUtil.showToast(AddGamePostActivity.this,
							"身份认证失败，请重新登录后再发布");
				}

				else if ("LV_NOT_ENOUGH".equals(publishResult.getCode())) {
					ToastUtil.showToast(AddGamePostActivity.this, "很抱歉，您的等级不够");
				}
				else if("FORBIDDEN".equals(publishResult.getCode())) {
					//弹出禁闭提示
					String forbiddenTips = publishResult.getMsg();
					// The server message wins; the bundled forbidden_tips string is shown only
					// when the message is null.
					if(forbiddenTips != null) {
						ToastUtil.showToast(AddGamePostActivity.this,forbiddenTips);
					}else {
						ToastUtil.showToast(AddGamePostActivity.this,R.string.forbidden_tips);
					}
				}
				else {
					ToastUtil.showToast(AddGamePostActivity.this, "发布失败，请重试");
				}
			} else {
				// A null result means the background call threw, so the network hint is shown.
				ToastUtil.showToast(AddGamePostActivity.this, "发布异常，请检查网络或者稍后再试");
			}

		}

		@Override
		public Object doTaskInBackground(Object[] params) {
			// The cast is outside the try, so the arguments must be a String array; fewer than
			// three items fail inside the try and give a null result.
			String[] paramsArr = (String[]) params;

			PostPublish publishResult = null;

			try {
				publishResult = apiClient.getApiService().publishGamePost(paramsArr[0],
						paramsArr[1], paramsArr[2]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return publishResult;
		}

	}

	/**
	 * The only rule is non-blank trimmed content; a blank entry shows a toast and returns false.
	 */
	static boolean validateInput(AddGamePostActivity att) {
		boolean valid = true;
		String content = att.contentEdit.getText().toString().trim();

		if(SystemUtils.AppUtils.isBlank(content)) {
			ToastUtil.showToast(att,"");
			valid = false;
		}
		return valid;
	}

	@Override
	public void onBackPressed() {
		String content = contentEdit.getText().toString();
		// Any non-blank text triggers the leave confirmation; otherwise back proceeds normally.
		if(!SystemUtils.AppUtils.isBlank(content)) {
			DialogUtil.showConfirmDialog(this, "","离开将丢失已输入的内容，确定离开？",
					"", "", new AddGamePostDialogListener(this));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode,event);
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
}
