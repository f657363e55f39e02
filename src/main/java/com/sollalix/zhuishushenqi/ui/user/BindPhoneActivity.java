/*
 * Lets a signed-in user attach a phone number to their account in two stages. Typing a long enough
 * number unlocks the get-code control, and a tap sends the saved token and the number to the
 * server. The reply goes through the main-thread handler into handleBindResult, which either
 * starts the countdown and the validation flow or shows an error toast or a confirmation dialog.
 * Once a code is typed, the bind button submits phone, code, token and the last validation type;
 * on success the account is marked as bound and saved, events are posted and the screen closes.
 * Countdown ticks from PhoneBindManager come back through onCountdownTick into the same
 * updateCountdown the handler uses.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.helper.ValidationManager;
import com.android.zhuishushenqi.module.login.validation.Validator;
import com.android.zhuishushenqi.module.login.view.MascotAnimationImageView;
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.event.BindPhoneSuccessEvent;
import com.sollalix.zhuishushenqi.event.BindStatusChangedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.push.PushFeedback;
import com.sollalix.zhuishushenqi.reader.page.layout.base.TextHelper;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import app.analytics.user.UserReporter;
import app.util.NetworkUtils;

/**
 * Serves as its own click listener, PhoneBindManager listener and validation result callback, so
 * all three flows read and write the same fields (phone, verifyCode, token, loginPresenter).
 */
@NBSInstrumented
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, PhoneBindManager.BindListener, Validator.ResultCallback {
    /**
     * Message codes for the handler: CODE_UPDATE_SECOND expects the seconds left in arg1, and
     * BIND_PHONE_RESULT expects the send-code reply object in obj.
     */
    private static final int CODE_UPDATE_SECOND = 0x01;
    private static final int BIND_PHONE_RESULT = 0x02;

    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeView;
    private Button bindButton;
    private TextView skipView;
    //视图更新Handler
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any exception from a bad cast or a view update is printed and swallowed here instead
            // of propagating out of handleMessage on the main thread.
            try {
                switch (msg.what) {
                    case CODE_UPDATE_SECOND:
                        updateCountdown(msg.arg1);
                        break;
                    case BIND_PHONE_RESULT:
                        // The cast holds because requestVerifyCode posts the callback's object
                        // unchanged under this code.
                        BindPhoneResultEntrty bindResult = (BindPhoneResultEntrty) msg.obj;
                        handleBindResult(bindResult);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    };
    //手机号的输入监听
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only the trimmed length is checked here, so a 10-character entry keeps get-code
            // disabled and an 11-character one enables it; whether the number is actually valid is
            // decided later by isValidPhone on click.
            String trimmedPhone = AppUtils.getTrimmedText(phoneInput);
            if (TextUtils.isEmpty(trimmedPhone)) {
                disableGetCode();
            } else if(trimmedPhone.length()>=11){
                enableGetCode();
            } else {
                disableGetCode();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Read from the "doTestIn" extra in onCreate; when true the skip link is shown and onDestroy
     * posts a LoginEvent.
     */
    private boolean doTestIn = false;
    //验证码的输入监听
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Mirrors the phone watcher with a threshold of 4: "123" leaves the bind button
            // disabled, while "1234" or anything longer enables it.
            String trimmedCode = AppUtils.getTrimmedText(codeInput);
            if (TextUtils.isEmpty(trimmedCode)) {
                disableBindButton();
            } else if (trimmedCode.length() >= 4) {
                enableBindButton();
            } else {
                disableBindButton();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private String phone;//单前输入的手机号
    private String verifyCode;//当前输入的验证码
    /**
     * Read from the saved account in onCreate and sent with both the code request and the bind
     * request; it stays null if the account lookup threw.
     */
    private String token;//登录使用的token
    /**
     * Drives the secondary validation started after a code is sent; its last validation type is
     * passed along with the bind request.
     */
    private ValidationManager loginPresenter;
    /**
     * Both flags come from intent extras in onCreate and are only looked at in the bind success
     * branch.
     */
    private boolean fromAuthLogin = false;
    private boolean fromUserInfo = false;

    //绑定手机号
    private void bindPhone() {
        // The result depends on isOk. The true path marks the local account as bound and saves it,
        // reports the bind task, posts BindPhoneSuccessEvent and then BindStatusChangedEvent,
        // stores a per-user flag and finishes. INVALID_PARAMS or INVALID_CODE show a wrong-code
        // toast, and any other code shows a generic failure toast. A null result does nothing, and
        // because onError is empty, a failed request shows no message either.
        ResultCallback bindCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                try {
                    BindPhoneResultEntrty entrty = (BindPhoneResultEntrty) object;
                    if (entrty != null) {
                        if (entrty.isOk()) {
                            UserPropertyHelper helper = UserPropertyHelper.getInstance();
                            Account account = AppHelper.getAccount();
                            // With no saved account the save is skipped, but the events, the flag
                            // and finish still run.
                            if (account != null) {
                                account.setBindMobile(true);
                                helper.saveAccount(account);
                            }
                            TaskHelper.INSTANCE.postCompleteTask2("rw-bind-phone");
                            BusHolder.getBus().post(new BindPhoneSuccessEvent());
                            ToastUtil.showToast(BindPhoneActivity.this, "绑定手机成功");
                            // The key is the user id with the suffix appended, so user id "u1"
                            // gives "u1bool_user_has_bindPhone".
                            ToastUtil.putBoolean(AppInfoHolder.getInstance().getContext(), AppHelper.getUserId() + "bool_user_has_bindPhone", true);
                            BusHolder.getBus().post(new BindStatusChangedEvent());
                            if (fromAuthLogin) {
                                int rewardFlag = AppConstants.flag;
                            }
                            if (fromUserInfo) {
                                int rewardFlag = AppConstants.flag;
                            }
                            // Only the success path closes the screen; every failure leaves it
                            // open so the user can correct the code and retry.
                            finish();
                        } else {
                            String code = entrty.getCode();
                            if ("INVALID_PARAMS".equals(code) || "INVALID_CODE".equals(code)) {
                                ToastUtil.showToast(BindPhoneActivity.this, "请输入正确的验证码");
                                return;
                            }
                            ToastUtil.showToast(BindPhoneActivity.this, "手机绑定失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Object object) {

            }
        };

        // Uses the phone and verifyCode read on the bind click. loginPresenter is created in
        // onCreate, so this call depends on onCreate having reached that point.
        UserApiClient.getInstance().submitBind(phone, "bind", verifyCode, token, loginPresenter.getLastValidationType(), bindCallback);
    }

    //获取短信验证码
    private void requestVerifyCode() {
        // The reply is not handled here: a non-null result is wrapped in a BIND_PHONE_RESULT
        // message for the main-looper handler, so handleBindResult runs on the main thread
        // whichever thread calls onSuccess. A null result or an error is dropped silently.
        ResultCallback codeCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    Message msg = new Message();
                    msg.what = BIND_PHONE_RESULT;
                    msg.obj = object;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Object object) {

            }
        };
        UserApiClient.getInstance().sendVerifyCode(token, phone, codeCallback);
    }

    //更新倒计时显示
    private void updateCountdown(int second) {
        try {
            // A positive value shows the remaining time and locks the control, e.g. 59 shows "59
            // s"; zero or below restores the label and unlocks it.
            if (second > 0) {
                getCodeView.setText(second + " s");
                getCodeView.setClickable(false);
                getCodeView.setEnabled(false);
            } else {
                getCodeView.setText("获取验证码");
                getCodeView.setClickable(true);
                getCodeView.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //激活获取验证码按钮
    private void enableGetCode() {
        // These two methods change only clickability and colour, not the enabled state.
        // updateCountdown also sets clickable, so whichever of the two ran last decides whether
        // the control responds.
        getCodeView.setClickable(true);
        getCodeView.setTextColor(getResources().getColor(R.color.text_red_DC));
    }

    //禁用获取验证码按钮
    private void disableGetCode() {
        getCodeView.setClickable(false);
        getCodeView.setTextColor(getResources().getColor(R.color.text_red_60DC));
    }

    //激活绑定按钮
    private void enableBindButton() {
        // Like the get-code pair, only the background and clickability change; the enabled state
        // is left alone.
        bindButton.setBackground(getResources().getDrawable(R.drawable.tel_login_bg_red_100));
        bindButton.setClickable(true);
    }

    //禁用绑定按钮
    private void disableBindButton() {
        bindButton.setBackground(getResources().getDrawable(R.drawable.tel_login_bg_red_24));
        bindButton.setClickable(false);
    }

    /**
     * Created in onCreate with this activity as listener; startCountdown leads to onCountdownTick
     * calls.
     */
    private PhoneBindManager phoneCodeHelper;
    MascotAnimationImageView mascotView;

    //发送验证码的结果返回
    public void handleBindResult(BindPhoneResultEntrty bindResult) {
        // A successful send starts the countdown, moves focus to the code field and starts
        // validation for the current phone, with the login type set and submitValidation called in
        // that order. If phoneCodeHelper is null, the exception is printed and the rest of the
        // block is skipped.
        if (bindResult.isOk()) {
            try {
                phoneCodeHelper.startCountdown();
                codeInput.requestFocus();
                if (loginPresenter != null) {
                    loginPresenter.startValidation(this, this);
                    loginPresenter.setLoginType(2);
                    loginPresenter.setPhone(phone);
                    loginPresenter.submitValidation();
                    UserReporter.getInstance().setBusinessType("绑定手机号");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String code;
            try {
                code = bindResult.getCode();
                // Wrong-code replies get a toast only. Every other code hides the keyboard first,
                // and that includes codes that end up showing nothing.
                if ("INVALID_PARAMS".equals(code) || "INVALID_CODE".equals(code)) {
                    ToastUtil.showToast(this, "请输入正确的验证码");
                } else {
                    // 关闭输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    // A null code gets past the check above, and the first code.equals call
                    // throws; the catch at the end prints it and no dialog appears.
                    String message = null;
                    if (code.equals("INVALID_PARAMS")) {
                        message = "手机号未填写";
                    } else if (code.equals("MOBILE_ONLY")) {
                        // MOBILE_ONLY gets a dialog with a single button that only closes, and the
                        // method returns without offering to continue.
                        message = "该号码为账号下唯一登录方式，必须存在多种登录方式，才能对账号下的" + phone + "进行解绑";
                        uk.me.lewisdeane.ldialogs.DialogBuilder builder3 = new uk.me.lewisdeane.ldialogs.DialogBuilder(BindPhoneActivity.this);
                        builder3.title = "提示";
                        builder3.message = message;

                        builder3.positiveText = "确定";
                        builder3.positiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        };
                        builder3.show();
                        return;
                    } else if (code.equals("MOBILE_HAD_BIND")) {
                        // These three codes set a message that leads to a confirm dialog below;
                        // any code not listed leaves message null, so nothing is shown.
                        message = "已存在账号绑定" + phone + "，是否确定解绑并绑定到当前追书账号下？";
                    } else if (code.equals("USER_ALREADY_BIND")) {
                        message = "是否确定用" + phone + "替换目前绑定的手机号？";
                    } else if (code.equals("BOTH_BIND")) {
                        message = "已存在账号绑定" + phone + "，是否确定解绑并绑定到当前追书账号下？";
                    }
                    // The dialog also needs a non-empty phone, because the messages embed the
                    // number.
                    if (message != null && !TextUtils.isEmpty(phone)) {
                        uk.me.lewisdeane.ldialogs.DialogBuilder builder2 = new uk.me.lewisdeane.ldialogs.DialogBuilder(BindPhoneActivity.this);
                        builder2.title = "提示";
                        builder2.message = message;
                        builder2.positiveText = "确定";
                        builder2.positiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming restarts the validation flow for the same phone and
                                // records the business type; cancel has no listener, so it only
                                // closes the dialog.
                                if (loginPresenter != null) {
                                    loginPresenter.startValidation(BindPhoneActivity.this, BindPhoneActivity.this);
                                    loginPresenter.setLoginType(2);
                                    loginPresenter.setPhone(phone);
                                    loginPresenter.submitValidation();
                                    UserReporter.getInstance().setBusinessType("绑定青少年模式");
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, id);
                            }
                        };
                        builder2.negativeText = "取消";
                        builder2.negativeListener = null;
                        builder2.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The entry hook is paired with the exit hook in finally, so it is closed even on the
        // early returns below.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            int viewId = view.getId();
            if (viewId == R.id.tv_bind_get_code) {
                // The cooldown check comes before reading the field, so a tap that comes too soon
                // is ignored with no toast.
                if (PhoneBindManager.isRequestTooFrequent()) {
                    // 尚在冷却中，禁止请求
                    return;
                }
                // The field is re-read on each tap, and the value is stored in the phone field
                // used by requestVerifyCode and by the dialogs.
                phone = phoneInput.getText().toString().trim();
                //当前手机号不合法
                if (!PhoneBindManager.isValidPhone(phone)) {
                    ToastUtil.showToast(this, "请输入合法的手机号！");
                    return;
                }
                requestVerifyCode();
            } else if (viewId == R.id.bt_user_bind_phone) {
                verifyCode = codeInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                // trim never returns null, so validity decides here; the phone is checked before
                // the code, so both being wrong shows only the phone message.
                if (phone != null && !PhoneBindManager.isValidPhone(phone)) {
                    ToastUtil.showToast(this, "请输入正确的手机号");
                } else if (TextHelper.isBlank(verifyCode)) {
                    ToastUtil.showToast(this, "请输入验证码");
                } else {
                    bindPhone();
                }
            } else if (viewId == R.id.tv_bind_skip) {
                // Skip only finishes; if doTestIn is set, onDestroy then posts the LoginEvent.
                LoginConstants.Source source = (LoginConstants.Source) getIntent().getSerializableExtra("KEY_SOURCE");
                finish();
            }else if(viewId==R.id.tv_open_help){
                //问题帮助
                startActivity(WebIntentFactory.createWebIntent(this,"查看帮助","https://h5.faq.example/public/faq/list_kf.html?cid=85dcb9f479c84d4586a84db210c6dfb1&plversion=4.48"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lookups need setContentView to run first. The token read is in a try because
        // getAccount().getToken() throws when no account is saved, and then token and
        // phoneCodeHelper stay null.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionTitle("绑定手机");
        Intent intent = getIntent();
        if (intent != null) {
            fromAuthLogin = intent.getBooleanExtra("isFromAuthLogin", false);
            fromUserInfo = intent.getBooleanExtra("isFromUserInfo", false);
            intent.getBooleanExtra("isFromTaskCenter", false);

        }
        try {
            token = AppHelper.getAccount().getToken();
            phoneCodeHelper = new PhoneBindManager(this, this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        mascotView = findViewById(R.id.mascot);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        codeInput = (EditText) findViewById(R.id.et_phone_number_code);
        getCodeView = findViewById(R.id.tv_bind_get_code);
        skipView = (TextView) findViewById(R.id.tv_bind_skip);
        bindButton = findViewById(R.id.bt_user_bind_phone);

        // The watchers fire only on edits, so both controls keep their layout state until the user
        // types.
        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);

        doTestIn = getIntent().getBooleanExtra("doTestIn", false);
        if (doTestIn) {
            skipView.setVisibility(View.VISIBLE);
        }
        getCodeView.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
        //打开帮助
        findViewById(R.id.tv_open_help).setOnClickListener(this);

        // Being offline only produces a warning; the screen stays usable.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, "当前网络未连接");
        }
        // loadSmsTypes runs on the newly created manager before the user can request a code
        // through it.
        loginPresenter = new ValidationManager();
        mascotView.setState(3);
        codeInput.setOnFocusChangeListener(new BindPhoneFocusListener(this));
        loginPresenter.loadSmsTypes();
        // Reports push feedback for the launching intent.
        PushFeedback.sendFeedback(getIntent());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // When doTestIn is set, a LoginEvent with the current account and the source extra is
        // posted however the screen closes (skip, back or bind success), and any exception is
        // printed. The validator is destroyed afterwards.
        super.onDestroy();
        if (doTestIn) {
            try {
                LoginEvent event = new LoginEvent(AppHelper.getAccount());
                event.setSource((LoginConstants.Source) getIntent().getSerializableExtra("KEY_SOURCE"));
                BusHolder.getBus().post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (loginPresenter != null) {
            loginPresenter.destroyValidator();
        }
    }

    @Override
    public boolean onResult(boolean isNeedValidate, final String message) {
        try {
            if (!TextUtils.isEmpty(message)) {
                // The no-argument Handler binds to the calling thread's Looper, so this delay runs
                // wherever onResult was called.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("UNUSUAL_USER".equalsIgnoreCase(message)) {
                            ToastUtil.showToast(BindPhoneActivity.this, "号码异常，请到公众号联系客服处理", Toast.LENGTH_LONG);
                        } else if ("INVALID_PARAMS".equalsIgnoreCase(message)) {
                            ToastUtil.showToast(BindPhoneActivity.this, "请输入合法的手机号", Toast.LENGTH_LONG);
                        } else if ("REATE_LIMITER".equalsIgnoreCase(message)) {
                            ToastUtil.showToast(BindPhoneActivity.this, "手速太快啦，请稍后再试", Toast.LENGTH_LONG);
                        } else if ("limit_5".equalsIgnoreCase(message)) {
                            ToastUtil.showToast(BindPhoneActivity.this, "超过当日限额，明天再来吧", Toast.LENGTH_LONG);
                        }
                    }
                }, 1000);
            }
            phoneCodeHelper.startCountdown();
            codeInput.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCountdownTick(int second) {
        // Ticks from PhoneBindManager share the display logic used by the handler.
        updateCountdown(second);
    }

    @Override
    public void onPhoneBound(String phone, String message) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Reports the key press to tracing before the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call between begin and end tracing hooks.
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
    public void onStart() {
        // Start and stop are reported to the app state monitor before the super call.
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
