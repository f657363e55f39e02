/*
 * Turns teenager mode off once the user confirms phone ownership with an SMS code. Two text
 * watchers enable the get-code and commit buttons by input length. The get-code click runs the
 * ValidationManager with this activity as its result callback, and onResult starts the
 * PhoneBindManager countdown that drives onCountdownTick. Commit sends the phone, the code and the
 * last validation type through TeenagerModeManager.submitAdolescentMode; an OK reply stores the
 * mode as off, calls setToSeventy and opens HomeActivity. The presenter is created in onCreate
 * before any click can arrive, and is torn down on back press and on destroy.
 */
package com.sollalix.zhuishushenqi.teenager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.helper.LoginAttemptCounter;
import com.android.zhuishushenqi.module.login.helper.ValidationManager;
import com.android.zhuishushenqi.module.login.validation.Validator;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.analytics.user.UserReporter;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerUrls;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PostRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.zhuishushenqi.R;

import java.util.HashMap;

@NBSInstrumented
public class CloseTeenagerModeActivity
  extends BaseActivity
  implements Validator.ResultCallback, View.OnClickListener, PhoneBindManager.BindListener
{
  public static final int teenagerMode = 0;
  private EditText codeInput;
  private TextView getCodeButton;
  /**
   * Enables get-code only when the field holds at least 11 characters after trimming; empty or
   * shorter text disables it. For example, 10 digits keep the button off and 11 turn it on.
   */
  private TextWatcher phoneWatcher = new TextWatcher()
  {
    @Override
    public void afterTextChanged(Editable s) {}
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      // The watcher ignores the incoming s and re-reads the field itself, so the length check
      // always runs on the trimmed text of the whole field.
      s = AppUtils.getTrimmedText(phoneInput);
      if (TextUtils.isEmpty(s))
      {
        disableGetCodeButton();
        return;
      }
      if (s.length() >= 11)
      {
        enableGetCodeButton();
        return;
      }
      disableGetCodeButton();
    }
  };
  private EditText phoneInput;
  /**
   * Same scheme as phoneWatcher, with a threshold of 4: a 3-character code keeps commit disabled
   * and a 4-character code enables it.
   */
  private TextWatcher codeWatcher = new TextWatcher()
  {
    @Override
    public void afterTextChanged(Editable s) {}
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      s = AppUtils.getTrimmedText(codeInput);
      if (TextUtils.isEmpty(s))
      {
        disableCommitButton();
        return;
      }
      if (s.length() >= 4)
      {
        enableCommitButton();
        return;
      }
      disableCommitButton();
    }
  };
  private Button commitButton;
  /**
   * Drives the resend countdown by calling back onCountdownTick on this activity.
   */
  private PhoneBindManager helper;
  /**
   * Runs the SMS validation. It also remembers the validation type that the commit click sends to
   * the server.
   */
  private ValidationManager presenter;
  
  /**
   * Swaps in the _24 background and turns off both enabled and clickable; enableCommitButton
   * reverses all three.
   */
  private void disableCommitButton()
  {
    this.commitButton.setBackground(getResources().getDrawable(R.drawable.tel_login_bg_red_24));
    this.commitButton.setEnabled(false);
    this.commitButton.setClickable(false);
  }
  
  /**
   * Changes only clickability and text colour, never enabled. onCountdownTick also sets enabled,
   * so while a countdown has disabled the view, the phone watcher cannot make it active again
   * before the countdown reaches zero.
   */
  private void disableGetCodeButton()
  {
    this.getCodeButton.setClickable(false);
    this.getCodeButton.setTextColor(getResources().getColor(R.color.text_red_60DC));
  }
  
  private void enableCommitButton()
  {
    this.commitButton.setBackground(getResources().getDrawable(R.drawable.tel_login_bg_red_100));
    this.commitButton.setEnabled(true);
    this.commitButton.setClickable(true);
  }
  
  private void enableGetCodeButton()
  {
    this.getCodeButton.setClickable(true);
    this.getCodeButton.setTextColor(getResources().getColor(R.color.text_red_DC));
  }
  
  @Override
  public void onBackPressed()
  {
    // Releases the validator before finishing. onDestroy repeats this guarded call, so
    // destroyValidator can run twice for one activity.
    if (this.presenter != null) {
      this.presenter.destroyValidator();
    }
    finish();
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    // Every branch must reach onClickEventExit. The early return below therefore repeats the
    // tracking and exit calls itself.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    int viewId = view.getId();
    if (viewId == R.id.btn_get_code)
    {
      if (PhoneBindManager.isRequestTooFrequent())
      {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      AppHelper.recordEventWithParams("f034", AppHelper.buildEventId(), null, new HashMap());
      String phone = AppUtils.getTrimmedText(this.phoneInput);
      // startValidation runs before the phone is checked, so it happens even when the
      // invalid-phone toast follows. This line also dereferences presenter without the null check
      // applied to currentPresenter.
      this.presenter.startValidation(this, this);
      ValidationManager currentPresenter = this.presenter;
      if ((!TextUtils.isEmpty(phone)) && (PhoneBindManager.isValidPhone(phone)))
      {
        if (currentPresenter != null)
        {
          // Sets login type, then phone, then submits; the outcome comes back through onResult.
          currentPresenter.setLoginType(3);
          currentPresenter.setPhone(phone);
          currentPresenter.submitValidation();
          UserReporter.getInstance().setBusinessType("解除青少年模式");
        }
      }
      else {
        ToastUtil.showToast("请输入合法的手机号！");
      }
    }
    else if (viewId == R.id.commit)
    {
      AppHelper.recordEventWithParams("f035", AppHelper.buildEventId(), null, new HashMap());
      String code = AppUtils.getTrimmedText(this.codeInput);
      // false asks the server to turn the mode off. The phone is re-read from its field at commit
      // time rather than taken from the get-code click.
      TeenagerModeManager.submitAdolescentMode(false, AppUtils.getTrimmedText(this.phoneInput), code, this.presenter.getLastValidationType(), new HttpCallback()
      {
        @Override
        public void onFailure(HttpError error)
        {
          ToastUtil.showToast(error.toString());
        }
        
        @Override
        public void onSuccess(Object result)
        {
          // A null reply shows a network toast and a non-OK reply shows the server code. Only an
          // OK reply saves the mode as off, updates LoginAttemptCounter, opens HomeActivity and
          // finishes this screen.
          PostRoot postRoot = (PostRoot)result;
          if (postRoot == null)
          {
            ToastUtil.showToast("网络异常，请稍后再试");
            return;
          }
          if (!postRoot.isOk())
          {
            ToastUtil.showToast(postRoot.getCode());
            return;
          }
          TeenagerModeManager.saveTeenagerMode(false);
          LoginAttemptCounter.getInstance().setToSeventy();
          Intent intent = new Intent(CloseTeenagerModeActivity.this, HomeActivity.class);
          CloseTeenagerModeActivity.this.startActivity(intent);
          CloseTeenagerModeActivity.this.finish();
        }
      });
    }
    else if (viewId == R.id.can_not_get_code)
    {
      startActivity(WebIntentFactory.createWebIntent(this, "收不到验证码？", TeenagerUrls.FAQ_HELP662_URL));
    }
    // Runs for the commit and help branches as well as for get-code.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_close_teenager);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    setActionTitle("青少年模式");
    this.codeInput = ((EditText)findViewById(R.id.edit_code));
    this.getCodeButton = ((TextView)findViewById(R.id.btn_get_code));
    this.commitButton = ((Button)findViewById(R.id.commit));
    this.phoneInput = ((EditText)findViewById(R.id.et_phone_number));
    this.phoneInput.addTextChangedListener(this.phoneWatcher);
    this.codeInput.addTextChangedListener(this.codeWatcher);
    this.getCodeButton.setOnClickListener(this);
    this.commitButton.setOnClickListener(this);
    findViewById(R.id.can_not_get_code).setOnClickListener(this);
    this.presenter = new ValidationManager();
    this.helper = new PhoneBindManager(this, this);
    // Both buttons start inactive until the watchers see enough text.
    disableGetCodeButton();
    disableCommitButton();
    // The SMS validation types startValidation picks from; destroyValidator runs in onBackPressed and onDestroy.
    this.presenter.loadSmsTypes();
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  /**
   * super.onDestroy runs first; the presenter is then released if it was created.
   */
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.presenter != null) {
      this.presenter.destroyValidator();
    }
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onPhoneBound(String platform, String nickname) {}
  
  /**
   * The success flag is ignored and the method returns false on every path. A non-empty errorCode
   * schedules a toast one second later on the current thread's looper. The countdown starts
   * whether or not an error code arrived.
   */
  @Override
  public boolean onResult(boolean success, final String errorCode)
  {
    try
    {
      if (!TextUtils.isEmpty(errorCode)) {
        new Handler().postDelayed(new Runnable()
        {
          @Override
          public void run()
          {
            // Comparisons ignore case, and any code outside these four shows no toast.
            if ("UNUSUAL_USER".equalsIgnoreCase(errorCode))
            {
              ToastUtil.showToast("号码异常，请到公众号联系客服处理");
              return;
            }
            if ("INVALID_PARAMS".equalsIgnoreCase(errorCode))
            {
              ToastUtil.showToast("请输入合法的手机号");
              return;
            }
            if ("REATE_LIMITER".equalsIgnoreCase(errorCode))
            {
              ToastUtil.showToast("手速太快啦，请稍后再试");
              return;
            }
            if ("limit_5".equalsIgnoreCase(errorCode))
            {
              ToastUtil.showToast("超过当日限额，明天再来吧");
              return;
            }
          }
        }, 1000L);
      }
      this.codeInput.getText().toString().trim();
      this.helper.startCountdown();
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  @Override
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  @Override
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  @Override
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
  
  /**
   * A positive value shows the seconds and blocks the button, for example 42 shows "42 s". Zero or
   * below restores the original label and unblocks it.
   */
  @Override
  public void onCountdownTick(int remaining)
  {
    try
    {
      if (remaining > 0)
      {
        this.getCodeButton.setText(remaining + " s");
        this.getCodeButton.setClickable(false);
        this.getCodeButton.setEnabled(false);
        return;
      }
      this.getCodeButton.setText("获取验证码");
      this.getCodeButton.setClickable(true);
      this.getCodeButton.setEnabled(true);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
