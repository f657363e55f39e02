package com.android.zhuishushenqi.module.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.AccountLoginManager;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.helper.AgreementHelper;
import com.android.zhuishushenqi.module.login.helper.LoginSourceHolder;
import com.android.zhuishushenqi.module.login.helper.PluginResultListener;
import com.android.zhuishushenqi.module.login.helper.ValidationManager;
import com.android.zhuishushenqi.module.login.validation.Validator;
import com.android.zhuishushenqi.module.task.redpacket.logic.WeChatLoginDialogController;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.CancelLoginEvent;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.PhoneBindManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

/**
 * The login screen: phone number and SMS code (the code is requested through ValidationManager,
 * which may put a captcha first), or a third-party platform (WeChat, QQ, Weibo, Xiaomi). The
 * agreement box must be ticked first. Extra "KEY_SOURCE" (LoginConstants.Source) names where the
 * login was asked for; it travels with the LoginEvent posted once the login is done.
 */
public class ZssqLoginActivity extends BaseActivity implements View.OnClickListener, Validator.ResultCallback,
        PhoneBindManager.BindListener, Handler.Callback, PluginResultListener {

    private EditText phoneInput;
    private EditText codeInput;
    private TextView getCodeView;
    private Button loginButton;
    private CheckBox agreementCheck;
    MascotAnimationImageView mascotView;

    private ValidationManager validationManager;
    private PhoneBindManager countdownHelper;
    private Handler handler;
    private SharePlatform loginPlugin;
    private LoginConstants.Source source;

    public static Intent createIntent(Context context) {
        return new Intent(context, ZssqLoginActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zssq_login);
        setActionTitle("登录");
        source = (LoginConstants.Source) getIntent().getSerializableExtra("KEY_SOURCE");
        LoginSourceHolder.getInstance().setSource(source != null ? source : LoginConstants.Source.OTHER);

        mascotView = findViewById(R.id.mascot);
        phoneInput = findViewById(R.id.et_phone_number);
        codeInput = findViewById(R.id.et_phone_number_code);
        getCodeView = findViewById(R.id.tv_get_code);
        loginButton = findViewById(R.id.bt_login);
        agreementCheck = findViewById(R.id.cb_agreement);
        AgreementHelper.bindUserAgreement(this, (TextView) findViewById(R.id.tv_agreement),
                getResources().getColor(R.color.text_red_DC));

        phoneInput.addTextChangedListener(phoneWatcher);
        codeInput.addTextChangedListener(codeWatcher);
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mascotView.setState(hasFocus ? 2 : 3);
            }
        });
        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.iv_login_wechat).setOnClickListener(this);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_weibo).setOnClickListener(this);
        findViewById(R.id.iv_login_xiaomi).setOnClickListener(this);
        mascotView.setState(3);
        setGetCodeEnabled(false);
        setLoginEnabled(false);

        handler = new Handler(this);
        validationManager = new ValidationManager();
        countdownHelper = new PhoneBindManager(this, this);
        validationManager.loadSmsTypes();
    }

    private final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setGetCodeEnabled(AppUtils.getTrimmedText(phoneInput).length() >= 11);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginEnabled(AppUtils.getTrimmedText(codeInput).length() >= 4);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void setGetCodeEnabled(boolean enabled) {
        getCodeView.setClickable(enabled);
        getCodeView.setTextColor(getResources().getColor(enabled ? R.color.text_red_DC : R.color.text_red_60DC));
    }

    private void setLoginEnabled(boolean enabled) {
        loginButton.setBackground(getResources().getDrawable(enabled ? R.drawable.tel_login_bg_red_100
                : R.drawable.tel_login_bg_red_24));
        loginButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_code) {
            requestCode();
            return;
        }
        if (!AgreementHelper.checkAgreed(agreementCheck, true)) {
            return;
        }
        if (id == R.id.bt_login) {
            String phone = AppUtils.getTrimmedText(phoneInput);
            String code = AppUtils.getTrimmedText(codeInput);
            if (!PhoneBindManager.isValidPhone(phone)) {
                ToastUtil.showToast(this, "请输入合法的手机号！");
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(this, "请输入验证码");
            } else {
                AgreementHelper.loginWithMobile(this, phone, code, validationManager.getLastValidationType());
            }
        } else if (id == R.id.iv_login_wechat) {
            new WeChatLoginDialogController(this).startWeChatLogin(LoginSourceHolder.getInstance().getSource());
        } else if (id == R.id.iv_login_qq) {
            AgreementHelper.startLogin(this, 2, handler);
        } else if (id == R.id.iv_login_weibo) {
            AgreementHelper.startLogin(this, 0, handler);
        } else if (id == R.id.iv_login_xiaomi) {
            AgreementHelper.setLoading(true, this);
            AgreementHelper.startLogin(this, 3, handler);
        }
    }

    /** Asks for an SMS code for the number typed, after the validation the server configured. */
    private void requestCode() {
        if (PhoneBindManager.isRequestTooFrequent()) {
            return;
        }
        String phone = AppUtils.getTrimmedText(phoneInput);
        if (!PhoneBindManager.isValidPhone(phone)) {
            ToastUtil.showToast(this, "请输入合法的手机号！");
            return;
        }
        validationManager.startValidation(this, this);
        validationManager.setLoginType(1);
        validationManager.setPhone(phone);
        validationManager.submitValidation();
    }

    /** Result of the code request: the countdown starts on success, a known refusal is explained. */
    @Override
    public boolean onResult(boolean success, String errorCode) {
        if (success) {
            countdownHelper.startCountdown();
            codeInput.requestFocus();
        } else if ("UNUSUAL_USER".equalsIgnoreCase(errorCode)) {
            ToastUtil.showToast(this, "号码异常，请到公众号联系客服处理");
        } else if ("INVALID_PARAMS".equalsIgnoreCase(errorCode)) {
            ToastUtil.showToast(this, "请输入合法的手机号");
        } else if ("REATE_LIMITER".equalsIgnoreCase(errorCode)) {
            ToastUtil.showToast(this, "手速太快啦，请稍后再试");
        } else if ("limit_5".equalsIgnoreCase(errorCode)) {
            ToastUtil.showToast(this, "超过当日限额，明天再来吧");
        } else {
            ToastUtil.showToast(this, "验证码发送失败，请稍后再试");
        }
        return false;
    }

    @Override
    public void onCountdownTick(int seconds) {
        if (seconds > 0) {
            getCodeView.setText(seconds + " s");
            getCodeView.setEnabled(false);
        } else {
            getCodeView.setText("获取验证码");
            getCodeView.setEnabled(true);
        }
    }

    @Override
    public void onPhoneBound(String platform, String nickname) {
    }

    /** Platform results (QQ, Weibo): arg1 1 complete, 2 error, 3 cancel. */
    @Override
    public boolean handleMessage(Message message) {
        SharePlatform platform = (SharePlatform) message.obj;
        String name = AccountLoginManager.getInstance().getToken();
        switch (message.arg1) {
            case 1:
                AgreementHelper.loginWithPlatform(this, platform);
                break;
            case 2:
                ToastUtil.showToast(this, name + "登录失败");
                break;
            case 3:
                ToastUtil.showToast(this, name + "登录取消");
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPluginResult(SharePlatform sharePlatform) {
        loginPlugin = sharePlatform;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginPlugin != null) {
            loginPlugin.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        BusHolder.getBus().post(new CancelLoginEvent());
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        validationManager.destroyValidator();
    }
}
