/*
 * Lets the user send a reward to the target named by the intent's reward_id. onCreate places an
 * action fragment and a list fragment, which receives the id, and wires the scroll view's bottom
 * event to loadMoreRewards. showCommentDialog shows the amount of the chosen plan and a message
 * editor limited to 5 lines. Confirming starts RewardTask with the reward id, plan id, account
 * token and message, and builds a local RewardRecord. On success that record is added to the list
 * fragment, and its currency is deducted through the action fragment. pendingAdvice keeps the
 * typed message between dialog openings until a successful send clears it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.RewardProductRoot;
import com.sollalix.zhuishushenqi.model.RewardRecordRoot.RewardRecord;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.ListenedScrollView;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.util.Date;

@NBSInstrumented
public class RewardActivity extends BaseActivity {
	/**
	 * Read from the "reward_id" extra. It goes into the list fragment's arguments and is the first
	 * argument of every sendReward call.
	 */
	private String rewardId;

	/**
	 * "" means the user has typed nothing yet. The dialog then pre-fills the plan's suggested
	 * advice, and a click on the field clears it. A non-empty value is a draft that is shown again
	 * instead.
	 */
	private String pendingAdvice = "";

	/**
	 * Built when the user confirms a reward and read by RewardTask only when the server reports
	 * success.
	 */
	private RewardRecord rewardRecord;

	private RewardActionFragment actionFragment;

	private RewardListFragment listFragment;

	private ListenedScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward);
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this,
				getResources().getColor(R.color.bg_white_FF), true);
		scrollView = (ListenedScrollView) findViewById(R.id.reward_scroll_view);
		scrollView.setScrollToBottomListener(new ListenedScrollView.ScrollToBottomListener() {

			@Override
			public void onScrollToBottom() {
				// The listFragment field is set later in onCreate, so a scroll event that arrives
				// before that does nothing.
				if (RewardActivity.this.listFragment != null)
					RewardActivity.this.listFragment.loadMoreRewards();
			}
		});
		setActionTitleWithRight(R.string.reward_title,
				R.string.reward_desc_title, new BaseActivity.ActionListener() {
					@Override
					public void onAction() {
						Intent intent = new Intent(RewardActivity.this,
								RewardDescActivity.class);
						startActivity(intent);
					}
				});
		Intent intent = getIntent();
		intent.getStringExtra("reward_source");
		this.rewardId = intent.getStringExtra("reward_id");
		this.actionFragment = new RewardActionFragment();

		RewardListFragment listFragment = new RewardListFragment();
		Bundle args = new Bundle();
		// The list fragment reads the reward id from the "args_reward_id" argument.
		args.putString("args_reward_id", this.rewardId);
		listFragment.setArguments(args);
		this.listFragment = listFragment;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.fragment_reward_action,
				this.actionFragment);
		fragmentTransaction.replace(R.id.fragment_reward_list,
				this.listFragment);
		try {
			// commitAllowingStateLoss lets the commit go through even after the state has been
			// saved. An IllegalStateException that is still thrown is only logged, and no
			// fragments are placed.
			fragmentTransaction.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
        NBSAppInstrumentation.activityCreateEndIns();
    }

	public void showCommentDialog(final RewardProductRoot.RewardPlan plan) {
        View dialogView = getLayoutInflater().inflate(R.layout.reward_edit_comment, null, false);
        TextView rewardCount = (TextView)dialogView.findViewById(R.id.reward_count);
        final EditText commentEdit = (EditText)dialogView.findViewById(R.id.reward_comment);
        // Concatenating with "" turns the currency value into text for setText.
        rewardCount.setText("" + plan.getCurrency());
        if ("".equals(pendingAdvice)) {
            commentEdit.setText(plan.getAdvice());
        } else {
        	commentEdit.setText(pendingAdvice);
        }
        commentEdit.setOnClickListener(new View.OnClickListener() {
        	@Override
        	@SensorsDataInstrumented
        	public void onClick(View v) {
        		NBSActionInstrumentation.onClickEventEnter(v, this);
                // A click clears only the pre-filled suggestion. A draft the user has typed stays.
                if ("".equals(pendingAdvice)) {
                	commentEdit.setText("");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Places the cursor at the end of the pre-filled text.
        Selection.setSelection(commentEdit.getText(), commentEdit.getText().length());
        commentEdit.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                int lineCount = commentEdit.getLineCount();
                // Past 5 lines, one character is removed. If the cursor is a single caret after
                // the first character and before the end, the character just before it goes. For
                // example, a caret at 3 in 10 characters removes index 2. Otherwise the last
                // character is dropped.
                if (lineCount > 5) {
                    // 1、获取光标位置。2、光标位置相同。3、不能是第一个。4、长度小于当前
                	int selStart = commentEdit.getSelectionStart();
                    int selEnd = commentEdit.getSelectionEnd();
                    if (selStart == selEnd && selStart < text.length() && selStart >= 1) {
                        text = text.substring(0, selStart -1) + text.substring(selStart);
                    } else {
                        text = text.substring(0, editable.length() - 1);
                    }
                    // setText runs this watcher again on the trimmed text, so the line check
                    // repeats on the new content.
                    commentEdit.setText(text);
                    // Moving the caret to the end means a further trim falls into the
                    // drop-last-character branch.
                    commentEdit.setSelection(commentEdit.getText().length());
                }
                // Saved on every change so the draft survives closing the dialog.
                pendingAdvice = text;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(this);
		dialog.setView(dialogView);
		dialog.positiveText = "打赏";
		dialog.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Without an account, only a toast is shown and no request is sent.
                if (AppHelper.getAccount() == null) {
					ToastUtil.showToast(RewardActivity.this, "账号过期或出错，请重新登录！");
                }else {
					String token =  AppHelper.getAccount().getToken();
					String content = commentEdit.getText().toString();
					// The order of the array matters: doTaskInBackground passes index 0 to 3 to
					// sendReward as reward id, plan id, token and message.
					new RewardTask(RewardActivity.this, "正在发送打赏..."
					).start(new String[]{rewardId, plan.get_id(), token, content});
					// The record is built locally from the current time, the message, the plan's
					// currency and the current user, not from the server reply.
					rewardRecord = new RewardRecord();
					rewardRecord.setCreated(new Date());
					rewardRecord.setAdvice(content);
					rewardRecord.setCurrency(plan.getCurrency());
					RewardRecord.RewardUser rewardUser = RewardRecord.RewardUser
							.newInstance(AppHelper.getAccount().getUser());
					rewardRecord.setFrom(rewardUser);
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };
		dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
        dialog.create().show();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager)getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200L);
    }

	/**
	 * Sends the reward through the API service in doTaskInBackground. doStuffWithResult then turns
	 * the returned Root into a toast and, on success, into updates of both fragments.
	 */
	private class RewardTask extends DialogAsyncTask {
		public RewardTask(Activity activity, String message) {
			super(activity, message);
		}

		@Override
		public void doStuffWithResult(Object data) {
			Root result = (Root) data;
			if (result != null) {
				if (result.isOk()) {
					ToastUtil.showToast(RewardActivity.this, "打赏成功！");
					// Clearing the draft makes the next dialog pre-fill the plan's suggested
					// advice again.
					pendingAdvice = "";
					// Lowers the shown balance by the amount of the record that was just sent.
					if (actionFragment != null)
						actionFragment.consumeBalance(
								rewardRecord.getCurrency());
					if ((listFragment != null) && (rewardRecord != null))
						listFragment.addRewardRecord(rewardRecord);

				}else if ((result.getCode() != null) && result.getCode().equals("BALANCE_NOT_ENOUGH"))
					ToastUtil.showToast(RewardActivity.this, "你的追书币不够哦，快去充值吧！");
				else if ((result.getCode() != null) && result.getCode().equals("PLAN_NOT_FOUNT"))
					ToastUtil.showToast(RewardActivity.this, "打赏金额有变化哦，重新打开看看！");
				else if ((result.getCode() != null) && result.getCode().equals("BOOK_NOT_HAS_CP"))
					ToastUtil.showToast(RewardActivity.this, "失误了，这本书不能打赏哦！");
				else {
					ToastUtil.showToast(RewardActivity.this,"晕，打赏失败了，请检查网络或稍后重试");
					result.getCode();
				}
			}else{
				ToastUtil.showToast(RewardActivity.this,"晕，打赏失败了，请检查网络或稍后重试");
			}
		}

		@Override
		public Object doTaskInBackground(Object[] params) {
			// start was called with a String[], so the cast recovers the four arguments.
			String[] args = (String[]) params;
			try {
				return ApiServiceHolder.getInstance().getApiService()
						.sendReward(args[0],
								args[1],
								args[2],
								args[3]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * These lifecycle overrides only wrap the super calls with the NBS instrumentation hooks.
	 */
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
