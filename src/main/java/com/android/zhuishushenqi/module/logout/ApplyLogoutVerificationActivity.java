/*
 * Runs the SMS verification step of account cancellation. Two text watchers gate the buttons:
 * get-code becomes clickable once the trimmed phone has at least 11 characters, and commit once
 * the trimmed code has at least 4. Get-code passes the phone to the ValidationManager, whose
 * answer arrives in onResult; that method shows toasts for known error codes and starts the
 * PhoneBindManager countdown, whose ticks relabel the button in onCountdownTick. Commit sends
 * phone, code and the presenter's last validation type to LogoutHelper.logout, and the validator
 * is destroyed on back and on destroy.
 */
package com.android.zhuishushenqi.module.logout;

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
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import app.analytics.user.UserReporter;

import java.util.HashMap;

@NBSInstrumented
public class ApplyLogoutVerificationActivity extends BaseActivity implements Validator.ResultCallback, View.OnClickListener, PhoneBindManager.BindListener {

  private EditText phoneInput;
  private EditText codeInput;
  private TextView getCodeButton;
  private Button commitButton;
  /**
   * Created in onCreate and then used by the click handler, onResult and the teardown methods, so
   * none of them can run before onCreate has assigned it.
   */
  private ValidationManager presenter;

  /**
   * Receives this activity for both constructor arguments; the activity implements
   * PhoneBindManager.BindListener.
   */
  private PhoneBindManager logoutManager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);

    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    setContentView(R.layout.activity_apply_logout_verification);
    setActionTitle("注销登录验证");
    phoneInput = findViewById(R.id.et_phone_number);
    codeInput = findViewById(R.id.edit_code);
    getCodeButton = findViewById(R.id.btn_get_code);
    commitButton = findViewById(R.id.commit);
    phoneInput = findViewById(R.id.et_phone_number);
    // The watchers are field initializers, so they already exist when the constructor returns,
    // even though they are declared below onCreate.
    phoneInput.addTextChangedListener(phoneWatcher);
    codeInput.addTextChangedListener(codeWatcher);
    getCodeButton.setOnClickListener(this);
    commitButton.setOnClickListener(this);

    presenter = new ValidationManager();
    logoutManager = new PhoneBindManager(this, this);

    // Both buttons start disabled, because the watchers react only to text changes, and an empty
    // form produces none.
    disableGetCodeButton();
    disableCommitButton();
    // The SMS types load at creation, before any code request is made.
    presenter.loadSmsTypes();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  private TextWatcher phoneWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

      // Only the trimmed length is checked here; digits and format are checked on click by
      // isValidPhone.
      String phone = AppUtils.getTrimmedText(phoneInput);
      if (TextUtils.isEmpty(phone)) {
        disableGetCodeButton();
      } else {
        // For example, 10 characters keep get-code disabled, while 11 or more enable it.
        if (phone.length() >= 11) {
          enableGetCodeButton(ApplyLogoutVerificationActivity.this);
        } else {
          disableGetCodeButton();
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  private TextWatcher codeWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

      String code = AppUtils.getTrimmedText(codeInput);
      if (TextUtils.isEmpty(code)) {
        disableCommitButton();
      } else {
        // For example, "123" leaves commit disabled, and "1234" or anything longer enables it.
        if (code.length() >= 4) {
          enableCommitButton(ApplyLogoutVerificationActivity.this);
        } else {
          disableCommitButton();
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Sets clickable and the full-strength colour but not enabled, so during a countdown the view
   * stays disabled through setEnabled(false) even when the watcher marks it clickable.
   */
  static void enableGetCodeButton(ApplyLogoutVerificationActivity activity) {
    activity.getCodeButton.setClickable(true);
    activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.text_red_DC));
  }

  /**
   * Unlike get-code, commit swaps its background drawable and sets both enabled and clickable.
   */
  static void enableCommitButton(ApplyLogoutVerificationActivity activity) {
    activity.commitButton.setBackground(activity.getResources().getDrawable(R.drawable.tel_login_bg_red_100));
    activity.commitButton.setEnabled(true);
    activity.commitButton.setClickable(true);
  }

  private void disableGetCodeButton() {
    getCodeButton.setClickable(false);
    getCodeButton.setTextColor(getResources().getColor(R.color.text_red_60DC));
  }

  private void disableCommitButton() {
    commitButton.setBackground(getResources().getDrawable(R.drawable.tel_login_bg_red_24));
    commitButton.setEnabled(false);
    commitButton.setClickable(false);
  }

  /**
   * destroyValidator is reached from both onBackPressed and onDestroy, so leaving by back calls it
   * twice.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    if (presenter != null) {
      presenter.destroyValidator();
    }
    finish();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    if (id == R.id.btn_get_code) {
      // The early return still calls the tracker and the exit hook, so the instrumentation stays
      // balanced.
      if (PhoneBindManager.isRequestTooFrequent()) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        return;
      }
      String phone = AppUtils.getTrimmedText(phoneInput);
      presenter.startValidation(this, this);
      // An empty or invalid phone only shows a toast; submitValidation is reached only for a phone
      // that passes isValidPhone.
      if (TextUtils.isEmpty(phone) || !PhoneBindManager.isValidPhone(phone)) {
        ToastUtil.showToast("请输入合法的手机号！");
      } else {
        if (presenter != null) {
          presenter.setLoginType(4);
          presenter.setPhone(phone);
          presenter.submitValidation();
          UserReporter.getInstance().setBusinessType("注销");
        }
      }
      // Recorded for every get-code tap that passes the frequency check, whether or not the phone
      // was valid.
      AppHelper.recordEventWithParams("963", AppHelper.buildEventId(), null, new HashMap<String, String>());
    } else if (id == R.id.commit) {
      // commit logout request
      LogoutHelper.logout(this, AppUtils.getTrimmedText(phoneInput), AppUtils.getTrimmedText(codeInput), "", "", presenter.getLastValidationType());
      // Recorded once per commit tap, right after the logout call returns; the two empty strings
      // passed to logout stay fixed.
      AppHelper.recordEventWithParams("964", AppHelper.buildEventId(), null, new HashMap<String, String>());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.destroyValidator();
    }
  }

  @Override
  public boolean onResult(boolean result, String errorMsg) {
    try {
      if (!TextUtils.isEmpty(errorMsg)) {
        // new Handler() binds to the calling thread's Looper, so the toast appears on that thread
        // 1000 ms later; if that thread has no Looper, the constructor throws, and the catch below
        // absorbs it.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            // Matching ignores case, and any message not listed here shows no toast.
            if ("UNUSUAL_USER".equalsIgnoreCase(errorMsg)) {
              ToastUtil.showToast("号码异常，请到公众号联系客服处理");
            } else if ("INVALID_PARAMS".equalsIgnoreCase(errorMsg)) {
              ToastUtil.showToast("请输入合法的手机号");
            } else if ("REATE_LIMITER".equalsIgnoreCase(errorMsg)) {
              ToastUtil.showToast("手速太快啦，请稍后再试");
            } else if ("limit_5".equalsIgnoreCase(errorMsg)) {
              ToastUtil.showToast("超过当日限额，明天再来吧");
            }
          }
        }, 1000);
      }
      PhoneBindManager manager = logoutManager;
      codeInput.getText().toString().trim();
      // The countdown starts after every result, including results that carry an error message.
      manager.startCountdown();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The result flag is never read, and the method always returns false.
    return false;
  }

  @Override
  public void onCountdownTick(int seconds) {
    try {
      // A positive value such as 60 shows "60 s" and disables the button; 0 or less restores the
      // label and re-enables it.
      if (seconds > 0) {
        getCodeButton.setText(seconds + " s");
        getCodeButton.setClickable(false);
        getCodeButton.setEnabled(false);
      } else {
        getCodeButton.setText("获取验证码");
        getCodeButton.setClickable(true);
        getCodeButton.setEnabled(true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPhoneBound(String s, String s1) {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Records the key code and then defers to super.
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
