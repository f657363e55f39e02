/*
 * Lets a signed-in user rate a book from one to five stars and write a short comment of at most 50
 * characters, then send it. onCreate reads the book id and source from the intent and wires the
 * views. If an account exists, ReEditShortCommentTask loads the user's earlier comment for the
 * book and pre-fills the form; otherwise the form starts blank. The send action runs
 * submitComment, which checks the rating, length, phone binding and login before showing the
 * posting-rules dialog. PostShortCommentTask turns the server reply into analytics, bus events and
 * closing the screen, or into an error toast.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.widget.ratingbar.RippleStarRatingBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.community.model.ShortCommentListRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.PostShortSuccessEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.PostShort;
import com.sollalix.zhuishushenqi.model.ReEditShortComment;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.post.SensorsPostEvent;

import java.io.IOException;

@NBSInstrumented
public class EditShortCommentActivity extends BaseActivity {
  /**
   * The star count the user picks is mirrored into the rating field by the change listener, and
   * submitComment reads that field.
   */
  private RippleStarRatingBar ratingBar;
  EditText contentEdit;
  String bookId;
  private String fromWhere;
  int rating;
  private TextView scoreDesc;
  private EditNumView inputNum;
  private TextView outLimit;
  private String content;
  private BookInfo bookInfo;//神策埋点添加 信息
  /**
   * Keeps the counter current and greys out any text past the 50-character limit; for example, at
   * 53 characters, characters 50 to 52 get the grey span and the over-limit hint is shown.
   */
  private TextWatcher commentWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // The counter uses the raw length, spaces included, while submitComment checks the trimmed
      // length.
      inputNum.setInputNum(s.length());
      // text beyond 50 characters is shown greyed out
      if (s.length() > 50) {
        if (outLimit.getVisibility() == View.GONE) {
          outLimit.setVisibility(View.VISIBLE);
        }
        // setText below fires afterTextChanged again, so the watcher is detached first; without
        // this each pass would re-enter itself without end.
        contentEdit.removeTextChangedListener(commentWatcher);
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 50,
            s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.setText(spannableString);
        // Puts the cursor back at the end, since replacing the text moves it away from where the
        // user was typing.
        contentEdit.setSelection(s.length());
        contentEdit.addTextChangedListener(commentWatcher);
      } else {
        if (outLimit.getVisibility() == View.VISIBLE) {
          outLimit.setVisibility(View.GONE);
        }
      }
    }
  };

  /**
   * The extra keys set here are the ones onCreate reads back; a fromWhere of "fromShortComment"
   * makes a successful post also refresh the short-comment list.
   */
  public static Intent createIntent(Context context, String id, String title, String fromWhere) {
    IntentBuilder builder = new IntentBuilder();
    builder.setTarget(context, EditShortCommentActivity.class);
    builder.putString("book_id", id);
    builder.putString("book_title", title);
    builder.putString("from_where", fromWhere);
    return builder.build();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      bookId = intent.getStringExtra("book_id");
      intent.getStringExtra("book_title");
      fromWhere = intent.getStringExtra("from_where");
      //神策埋点
      bookInfo = (BookInfo) getIntent().getSerializableExtra("sensor_book_info");
    }
    setContentView(R.layout.activity_edit_short_comment);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    setActionTitleWithRightAction("编辑短评", "发送", new BaseActivity.ActionListener() {
      @Override
      public void onAction() {
        EditShortCommentActivity.submitComment(EditShortCommentActivity.this, contentEdit);
      }
    });
    scoreDesc = findViewById(R.id.score_desc);
    ratingBar = findViewById(R.id.star_bar);
    outLimit = findViewById(R.id.out_limit);
    TextView tvCommunityRule = (TextView) findViewById(R.id.community_rule);
    ForumNoticeHelper.applyCommunityNotice(tvCommunityRule, this);
    ratingBar.setmRatingChangeListener(new RippleStarRatingBar.OnRatingChangeListener() {
      @Override
      public void onRatingChange(int ratingNumber) {
        // Values outside 0 to 5 keep the stored rating but leave the label text as it was.
        rating = ratingNumber;
        switch (rating) {
          case 1:
            scoreDesc.setText("浪费生命");
            break;
          case 2:
            scoreDesc.setText("打发时间");
            break;
          case 3:
            scoreDesc.setText("值得一看");
            break;
          case 4:
            scoreDesc.setText("非常喜欢");
            break;
          case 5:
            scoreDesc.setText("必看神作");
            break;
          case 0:
            scoreDesc.setText("打个分吧");
            break;
        }
      }
    });
    contentEdit = findViewById(R.id.et_short_content);
    inputNum = findViewById(R.id.input_num);
    contentEdit.addTextChangedListener(commentWatcher);

    // With an account, the background task fills the form with any earlier comment. Without one,
    // the form shows zero stars and the prompt label.
    String id = bookId;
    Account account = AppHelper.getAccount();
    if (account != null) {
      String token = account.getToken();
      ReEditShortCommentTask commentTask = new ReEditShortCommentTask();
      commentTask.start(new String[]{id, token});
    } else {
      showRatingAndContent(0, null);
    }
    NBSAppInstrumentation.activityCreateEndIns();
  }

  /**
   * Uses the same rating-to-label mapping as the star listener. Setting the text also runs the
   * watcher, so pre-filled content over 50 characters is greyed at once. It does not assign the
   * rating field; callers set it themselves.
   */
  private void showRatingAndContent(int rating, String content) {
    ratingBar.setRating(rating);
    switch (rating) {
      case 1:
        scoreDesc.setText("浪费生命");
        break;
      case 2:
        scoreDesc.setText("打发时间");
        break;
      case 3:
        scoreDesc.setText("值得一看");
        break;
      case 4:
        scoreDesc.setText("非常喜欢");
        break;
      case 5:
        scoreDesc.setText("必看神作");
        break;
      case 0:
        scoreDesc.setText("打个分吧");
        break;
    }
    contentEdit.setText(content);
  }

  /**
   * Checks run in a fixed order: a rating above zero, trimmed length of 50 or less, hide the
   * keyboard, phone binding, then login. For example, a 60-character comment stops at the length
   * toast and the keyboard stays open.
   */
  static void submitComment(EditShortCommentActivity activity, EditText content) {
    String shortContent = content.getText().toString().trim();
    // The rating is zero until a star is tapped or an earlier comment is loaded.
    if (activity.rating <= 0) {
      ToastUtil.showToast(activity, "发布前请先打分哦~");
      return;
    }
    if (shortContent.length() > 50) {
      ToastUtil.showToast("短评最多50字哦~");
      return;
    }
    AppHelper.hideKeyboard(activity, content);
    if (!AppHelper.hasBoundPhone()) {
      DialogUtil.showBindPhoneTip(activity);
      return;
    }
    Account account = AppHelper.getAccount();
    if (account == null) {
      ToastUtil.showToast(activity, "请登录后再发布");
      activity.startActivity(ZssqLoginActivity.createIntent(activity));
    } else {
      String token = account.getToken();
      if (!AppHelper.hasBoundPhone()) {
        DialogUtil.showBindPhoneTip(activity);
      } else {
        // The dialog gets the activity and the token through this listener, so posting only goes
        // ahead once the user confirms the rules.
        ShortCommentPublishConfirmListener callback = new ShortCommentPublishConfirmListener(activity, token);
        //弹社区守则引导
        ForumNoticeHelper.showPostWarningDialog(activity, 10, callback);
      }
    }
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

  /**
   * Each lifecycle override wraps the superclass call in the performance agent's begin and end
   * hooks so the agent can time that stage.
   */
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
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Takes {bookId, token} as params. An IOException yields null, which onPostExecute treats like a
   * failed reply and shows a blank form.
   */
  private class ReEditShortCommentTask extends ApiAsyncTask {
    @Override
    protected Object doInBackground(Object[] params) {
      ReEditShortComment result = null;
      try {
        String[] args = (String[]) params;
        String bookId = args[0];
        String token = args[1];
        result = apiClient.getApiService().getReEditShortComment(bookId, token);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return result;
    }

    @Override
    protected void onPostExecute(Object obj) {
      ReEditShortComment result = (ReEditShortComment) obj;
      super.onPostExecute(result);
      if (result != null && result.isOk()) {
        // Storing the loaded rating lets the user send again without re-tapping the stars.
        rating = result.getRating();
        if (result.getDoc() != null) {
          content = result.getDoc().getContent();
        } else {
          content = null;
        }
        showRatingAndContent(rating, content);
      } else {
        showRatingAndContent(0, null);
      }
    }
  }

  /**
   * The four string params are passed to postShortComment in the order given. A null result stands
   * for a network failure.
   */
  class PostShortCommentTask extends DialogAsyncTask {
    public PostShortCommentTask(Activity activity, int msgResId) {
      super(activity, msgResId);
    }

    @Override
    public Object doTaskInBackground(Object[] params) {
      try {
        String[] arr = (String[]) params;
        return apiClient.getApiService().postShortComment(arr[0], arr[1], arr[2], arr[3]);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return null;
    }

    @Override
    public void doStuffWithResult(Object result) {
      PostShort postShort = (PostShort) result;
      if (postShort != null) {
        // Tracking runs before the isOk check, so both successful and rejected posts are recorded.
        if (bookInfo != null) {
          SensorsPostEvent.trackPostWithBook("短评", "", bookInfo.getId(), bookInfo.getTitle(), null, bookInfo.isAllowMonthly(), !bookInfo.isSerial(), bookInfo.isAllowFree(),
              postShort.isOk(), postShort.getMsg(), postShort.getCode());
        }
        else {
          SensorsPostEvent.trackPostWithBook("短评", "", bookId, "", null, null, null, null,
              postShort.isOk(), postShort.getMsg(), postShort.getCode());
        }
        if (postShort.isOk()) {
          // The list refresh is posted only when the screen was opened from the short-comment
          // list; PostShortSuccessEvent is posted on every success.
          if (!TextUtils.isEmpty(fromWhere) && fromWhere.equals("fromShortComment")) {
            BusHolder.getBus().post(new ShortCommentListRefreshEvent());
          }
          AppConstants.recordEvent(EditShortCommentActivity.this);
          BusHolder.getBus().post(new PostShortSuccessEvent());
          EditShortCommentActivity.this.finish();
          boolean checkUgcExamine = AppUtils.checkUgcExamine(postShort);
          // When checkUgcExamine returns true for the reply, the success toast is left out.
          if (!checkUgcExamine) {
            ToastUtil.showToast(EditShortCommentActivity.this, "发布成功");
          }
        } else {
          String code = postShort.getCode();
          // Each known error code gets its own reaction: TOKEN_INVALID opens login, LV_NOT_ENOUGH
          // and FORBIDDEN show their own messages, and any other code gets a generic retry toast.
          if ("TOKEN_INVALID".equals(code)) {
            ZssqLoginActivity.start(EditShortCommentActivity.this);
          } else if ("LV_NOT_ENOUGH".equals(code)) {
            ToastUtil.showToast(EditShortCommentActivity.this, "很抱歉，您的等级不够");
          } else if ("FORBIDDEN".equals(code)) {
            String msg = postShort.getMsg();
            // FORBIDDEN prefers the server's message and falls back to a local string resource.
            if (msg != null) {
              ToastUtil.showToast(EditShortCommentActivity.this, msg);
            } else {
              ToastUtil.showToast(EditShortCommentActivity.this, R.string.forbidden_tips);
            }
          } else {
            ToastUtil.showToast(EditShortCommentActivity.this, "发布失败，请重试");
          }
        }
      } else {
        SensorsPostEvent.trackPostWithoutBook("短评", "", false, "", "网络错误");
        ToastUtil.showToast(EditShortCommentActivity.this, "发布失败，请检查网络或稍后再试");
      }
    }
  }
}
