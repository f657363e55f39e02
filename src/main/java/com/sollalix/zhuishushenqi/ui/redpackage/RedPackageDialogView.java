/*
 * Provides a view for typing a red-packet code and submitting it for verification. A text watcher
 * makes the submit button red and clickable only while the input has text; a click checks for
 * input and network, locks the button, strips spaces and extracts the code, then sends it through
 * ShituApi.bindRedPackageCode wrapped in VertifyRedPackageCallback. The inner callback unlocks the
 * button and either opens the returned link in a web page and runs the Runnable set by
 * setCallBack, or shows the server message in the error line. setCallBack must be called before a
 * successful reply for the owner to be notified.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.VertifyRedPackageModel;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class RedPackageDialogView extends FrameLayout implements View.OnClickListener {
    private Context context;

    private EditText codeInput;

    // 提交 红包码 执行按钮
    private TextView submitButton;
    // 验证红包码 错误提示 视图
    private TextView errorView;

    /**
     * Run after a successful redemption opens the web page; may stay null.
     */
    private Runnable callback;

    public RedPackageDialogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RedPackageDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RedPackageDialogView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context c) {
        this.context = c;
        // Inflates into this FrameLayout, so each findViewById below searches the dialog layout.
        LayoutInflater.from(c).inflate(R.layout.view_dialog_redpackage, this);

        codeInput = (EditText) findViewById(R.id.et_convert_code);
        codeInput.addTextChangedListener(new CodeTextWatcher());

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                //判断是否是“回车”键
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming Enter stops further handling of that key; other editor actions
                    // return false and keep default behavior.
                    return true;
                }
                return false;
            }
        });

        submitButton = (TextView) findViewById(R.id.tv_convert_enter);
        submitButton.setOnClickListener(this);
        // Must follow setOnClickListener, which makes a view clickable; the button stays
        // unclickable until the watcher sees text.
        submitButton.setClickable(false);

        errorView = (TextView) findViewById(R.id.tv_convert_error);
    }

    /**
     * Adds platform=android as the first or an extra query parameter, e.g. "/p" becomes
     * "/p?platform=android" and "/p?a=1" becomes "/p?a=1&platform=android".
     */
    static String appendPlatform(RedPackageDialogView arg0, String link) {
        if (link.contains("?")) {
            return AppUtils.concatTwo(link, "&platform=android");
        }
        return AppUtils.concatTwo(link, "?platform=android");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every exit path, early returns included, calls trackViewOnClick and onClickEventExit so
        // the instrumentation enter and exit stay paired.
        if (v.getId() == R.id.tv_convert_enter) {
            int i = AppConstants.flag;
            String enteredCode = codeInput.getText().toString().trim();
            // The trimmed check rejects whitespace-only input with a prompt before any state
            // changes.
            if (TextUtils.isEmpty(enteredCode)) {
                ToastUtil.showToast("请输入兑换码");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!ToastUtil.isNetworkAvailable(this.context)) {
                ToastUtil.showToast("网络异常，请检查网络后重试");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The button is locked before the request so taps are ignored while it is pending;
            // each outcome below unlocks it.
            submitButton.setText("提交中...");
            submitButton.setClickable(false);
            submitButton.setEnabled(false);

            // Removes all spaces, not just the ends, e.g. " AB 12 " becomes "AB12", before
            // extractCode pulls out the code.
            String redpackageCode = codeInput.getText().toString().replaceAll(" ", "");
            redpackageCode = RedPackageHelper.extractCode(redpackageCode);

            RedPackageCallback caller = new RedPackageCallback<VertifyRedPackageModel>() {
                @Override
                public void onError(HttpError error) {
                    // Unlocks the button and shows the error's message, keeping the typed code for
                    // another try.
                    submitButton.setClickable(true);
                    submitButton.setEnabled(true);
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(error.getMessage());
                    submitButton.setText("提交红包码");
                    return;
                }

                @Override
                public void onSuccess(VertifyRedPackageModel result) {
                    try {
                        submitButton.setClickable(true);
                        submitButton.setEnabled(true);
                        // An ok result opens the web page; otherwise the server message fills the
                        // error line and the button label is restored.
                        if (result.ok) {
                            // INVISIBLE keeps the error line's space in the layout.
                            errorView.setVisibility(View.INVISIBLE);
                            Intent intent = WebIntentFactory.createWebIntentWithStyle(context, result.title, RedPackageDialogView.appendPlatform(RedPackageDialogView.this, result.link), 131152);
                            context.startActivity(intent);
                            if (callback != null)
                                callback.run();
                        } else {
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setText(result.message);
                            submitButton.setText("提交红包码");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // If extractCode yields nothing, no request is made and the button is only unlocked.
            if (!TextUtils.isEmpty(redpackageCode)) {
                ShituApi.getInstance().bindRedPackageCode(redpackageCode, new VertifyRedPackageCallback(caller));

            } else {
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setText("提交红包码");
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCallBack(Runnable run) {
        this.callback = run;
    }

    /**
     * Drives the button's color and clickability from whether the input is empty, on every edit.
     */
    private class CodeTextWatcher implements TextWatcher {

        CodeTextWatcher() {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the input also hides any old error message and locks the button again.
            if (TextUtils.isEmpty(s)) {
                submitButton.setTextColor(Color.parseColor("#B7B7BD"));
                errorView.setVisibility(View.INVISIBLE);
                submitButton.setClickable(false);
            } else {
                submitButton.setTextColor(Color.parseColor("#EE4745"));
                submitButton.setClickable(true);
            }
        }
    }
}
