/*
 * Debug settings screen that loads its switches, checkbox states and host texts from the
 * CodeDebugConfig singleton, then writes each user change back to that singleton. Clicks on the
 * http and th5 rows flip their switches by hand. Clicks on a host text open an edit dialog, and
 * the jump button opens a web page for the typed address. When the http choice, the API host or
 * the API host switch changes, the code calls ApiService.reset() after saving. The lifecycle
 * overrides only wrap the superclass calls with tracing hooks.
 */
package com.sollalix.zhuishushenqi.ui.search.codedebug;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.util.LogUtil;

/**
 * The activity is its own click listener and its own checked-change listener, so each callback
 * branches on the id of the view that fired it.
 */
@NBSInstrumented
public class CodeDebugActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout httpChangeContainer; //Http切换容器
    private Switch httpChangeSwitch; //Http切换开关
    /**
     * Clickable row around th5ChangeSwitch. A click on the row flips the switch, and the switch
     * itself has no listener.
     */
    private LinearLayout th5ChangeContainer;
    private Switch th5ChangeSwitch;
    private TextView apiHostTitle; //测试网址标题
    private TextView apiHostText;  //测试网址内容
    private Switch apiHostSwitch; // 测试网址开关
    private TextView coinHostTitle; //金币测试网址标题
    private TextView coinHostText; //金币测试网址内容
    private Switch coinHostSwitch; //金币测试网址开关
    private EditText urlJumpText; //跳转网址内容
    private Button urlJumpConfirm; //跳转确认按钮
    private CheckBox showTagBox; //显示tag
    private CheckBox logSwitchBox; //显示log日志

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_debug);
        setTitle("调试界面");
        httpChangeContainer = findViewById(R.id.http_change_container);
        httpChangeSwitch = findViewById(R.id.http_change_swith);
        th5ChangeContainer = findViewById(R.id.th5_change_container);
        th5ChangeSwitch = findViewById(R.id.th5_change_switch);
        apiHostTitle = findViewById(R.id.api_host_title);
        apiHostText = findViewById(R.id.api_host_text);
        apiHostSwitch = findViewById(R.id.api_host_switch);
        coinHostTitle= findViewById(R.id.coin_host_title);
        coinHostText = findViewById(R.id.coin_host_text);
        coinHostSwitch = findViewById(R.id.coin_host_switch);
        urlJumpText = findViewById(R.id.url_jump_text);
        urlJumpConfirm = findViewById(R.id.url_jump_confim);
        showTagBox = findViewById(R.id.show_tag);
        logSwitchBox = findViewById(R.id.log_switch);
        // Initial states are set before any listener is registered below. These setChecked calls
        // therefore do not reach onCheckedChanged, and nothing is written back to the config
        // during setup.
        httpChangeSwitch.setChecked(CodeDebugConfig.getInstance().isHttpChangeEnabled());
        th5ChangeSwitch.setChecked(CodeDebugConfig.getInstance().isTh5ChangeEnabled());
        apiHostSwitch.setChecked(CodeDebugConfig.getInstance().isApiHostEnabled());
        apiHostText.setText(CodeDebugConfig.getInstance().getApiHost());
        // Host text and title are greyed out while their switch is off, and onCheckedChanged keeps
        // them in step afterwards.
        apiHostText.setEnabled(CodeDebugConfig.getInstance().isApiHostEnabled());
        apiHostTitle.setEnabled(CodeDebugConfig.getInstance().isApiHostEnabled());
        coinHostSwitch.setChecked(CodeDebugConfig.getInstance().isCoinHostEnabled());
        coinHostText.setText(CodeDebugConfig.getInstance().getCoinHost());
        coinHostText.setEnabled(CodeDebugConfig.getInstance().isCoinHostEnabled());
        coinHostTitle.setEnabled(CodeDebugConfig.getInstance().isCoinHostEnabled());
        showTagBox.setChecked(CodeDebugConfig.getInstance().isShowTag());
        // The http and th5 switches get no listener of their own and are flipped through their
        // rows in onClick. The api and coin switches report through onCheckedChanged instead.
        httpChangeContainer.setOnClickListener(this);
        th5ChangeContainer.setOnClickListener(this);
        apiHostText.setOnClickListener(this);
        apiHostSwitch.setOnCheckedChangeListener(this);
        coinHostSwitch.setOnCheckedChangeListener(this);
        coinHostText.setOnClickListener(this);
        urlJumpConfirm.setOnClickListener(this);
        showTagBox.setOnCheckedChangeListener(this);
        logSwitchBox.setOnCheckedChangeListener(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing hook, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int viewId = v.getId();
        if (viewId == R.id.http_change_container) {
            // The switch is flipped first and its new state is read back, so the saved value
            // matches what is shown. For example, off becomes on and true is stored.
            httpChangeSwitch.setChecked(!httpChangeSwitch.isChecked());
            boolean isChecked = httpChangeSwitch.isChecked();
            CodeDebugConfig.getInstance().setHttpChangeEnabled(isChecked);
            // Only the http toggle calls reset; the th5 branch below saves its flag without it.
            ApiService.reset();
        } else if (viewId == R.id.th5_change_container) {
            th5ChangeSwitch.setChecked(!th5ChangeSwitch.isChecked());
            boolean isChecked = th5ChangeSwitch.isChecked();
            CodeDebugConfig.getInstance().setTh5ChangeEnabled(isChecked);
        } else if (viewId == R.id.api_host_text) {
            // The values 1 and 2 are the only host types showHostEditDialog handles; any other
            // value makes it return without showing a dialog.
            showHostEditDialog(1);
        } else if (viewId == R.id.coin_host_text) {
            showHostEditDialog(2);
        } else if (viewId == R.id.url_jump_confim) {
            // TextUtils.isEmpty is true for null and for zero-length text, so an empty field shows
            // a toast instead of launching the web page.
            if (TextUtils.isEmpty(urlJumpText.getText())) {
                ToastUtil.showToast(this, "输入网址为空");
            } else {
                startActivity(WebIntentFactory.createWebIntent(this, "测试网址", urlJumpText.getText().toString()));
            }
        }
        // Tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 调打开主机编辑对话框
     * @param type 主机类型
     */
    private void showHostEditDialog(final int type) {
        // The dialog is prefilled with the text currently shown in the view, not with a value read
        // again from the config.
        String title = "";
        String content = "";
        if(type == 1) {
            content = apiHostText.getText().toString();
            title = apiHostTitle.getText().toString();
        } else if(type == 2) {
            content = coinHostText.getText().toString();
            title = coinHostTitle.getText().toString();
        } else {
            return;
        }
        final EditText editText = new EditText(this);
        editText.setText(content);
        FrameLayout container = new FrameLayout(this);
        // The EditText is wrapped in a FrameLayout so the 30-pixel side margins apply inside the
        // dialog's view.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 30;
        params.rightMargin = 30;
        editText.setLayoutParams(params);
        container.addView(editText);
        // Puts the cursor after the prefilled text, for example at index 10 for a 10-character
        // host.
        editText.setSelection(content.length());
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(container)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm updates both the visible text and the config whether or not that
                        // host's switch is on. Only the API host also calls ApiService.reset().
                        if(type == 1) {
                            apiHostText.setText(editText.getText().toString());
                            CodeDebugConfig.getInstance().setApiHost(editText.getText().toString());
                            ApiService.reset();
                        } else if(type == 2) {
                            coinHostText.setText(editText.getText().toString());
                            CodeDebugConfig.getInstance().setCoinHost(editText.getText().toString());
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only tracks the dialog, leaving the text and the config unchanged.
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .create().show();
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int viewId = buttonView.getId();
        if (viewId == R.id.api_host_switch) { //调试网址开关
            apiHostText.setEnabled(isChecked); //设置内容文本可用
            apiHostTitle.setEnabled(isChecked); //设置标题可用
            String hostUrl = apiHostText.getText().toString(); //读取调试网址
            CodeDebugConfig.getInstance().setApiHostEnabled(isChecked); //保存是否使用调试地址
            ApiService.reset();
            // The host is saved only when the switch turns on, so switching it off leaves the
            // stored host as it was.
            if(isChecked) {
                CodeDebugConfig.getInstance().setApiHost(hostUrl); //保存调试地址
            }
        } else if (viewId == R.id.coin_host_switch) { //金币调试网址开关
            coinHostText.setEnabled(isChecked); //设置内容文本可用
            coinHostTitle.setEnabled(isChecked); //设置标题可用
            String hostUrl = coinHostText.getText().toString();  //读取金币调试网址
            CodeDebugConfig.getInstance().setCoinHostEnabled(isChecked); //保存是否使用调试地址
            // Unlike the API switch branch, this branch never calls ApiService.reset().
            if(isChecked) {
                CodeDebugConfig.getInstance().setCoinHost(hostUrl); //保存调试地址
            }
        } else if (viewId == R.id.show_tag) {
            // Saved straight to the config with no change to any view.
            CodeDebugConfig.getInstance().setShowTag(isChecked);
        } else if (viewId == R.id.log_switch) {
            // Goes to LogUtil directly, not through CodeDebugConfig.
            LogUtil.debugEnabled = isChecked;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * This and the lifecycle overrides below only bracket the superclass call with tracing hooks
     * and add no behaviour of their own.
     */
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
