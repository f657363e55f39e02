/*
 * Provides a developer screen that shows the signed-in user's id. A button asks the server to
 * clear the device id for the account's token, and a checkbox shows a mode flag loaded from stored
 * preferences. The button starts ClearTokenTask, which calls the API off the main thread. Back on
 * the main thread, it clears local user properties and closes the screen on success, or shows a
 * failure or network-error toast. The lifecycle overrides only wrap the base calls with
 * performance-tracing hooks.
 */
package com.sollalix.zhuishushenqi.event;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.ClearResult;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import com.zhuishushenqi.R;

import java.io.IOException;

@NBSInstrumented
public class CodeTestActivity extends BaseActivity {

    private EditText userIdInput;
    private Button clearDeviceButton;
    public static final int DEFAULT_VALUE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the layout and listeners are set, so
        // the measured span covers the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coder_test);
        userIdInput = findViewById(R.id.et_userId);
        clearDeviceButton = findViewById(R.id.clear_device_id);
        // Without an account the id field stays empty.
        if (AppHelper.hasAccount()) {
            userIdInput.setText(AppHelper.getUserId());
        }
        clearDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Without an account the click does nothing but tracking; the token is read from
                // the current account at click time.
                if (AppHelper.hasAccount()) {
                    new ClearTokenTask().start(new String[]{AppHelper.getAccount().getToken()});
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        httpsCheckBox = (CheckBox) findViewById(R.id.close_https);

        Context context = AppInfoHolder.getInstance().getContext();
        // The checkbox starts from the stored "coder_mode_switch" flag, or false if that flag was
        // never saved.
        boolean b = ToastUtil.getBoolean(context, "coder_mode_switch", false);
        httpsCheckBox.setChecked(b);

        // The listener only reports the toggle to click tracking.
        httpsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    CheckBox httpsCheckBox;

    private class ClearTokenTask extends
            ApiAsyncTask<String, Integer, ClearResult> {
        @Override
        protected ClearResult doInBackground(String... params) {
            // params[0] must be the token; the click handler passes exactly one element.
            String[] strings = params;
            ClearResult clearResult = null;
            try {
                clearResult = ApiServiceHolder
                        .getInstance()
                        .getApiService()
                        .clearDeviceId(strings[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return clearResult;
        }

        @Override
        protected void onPostExecute(ClearResult clearResult) {
            super.onPostExecute(clearResult);
            // There are three outcomes: null means the call failed, isOk means the server cleared
            // the id, and anything else is a refusal from the server.
            if (clearResult != null) {
                if (clearResult.isOk()) {
                    // Local user properties are cleared only after the server confirms, so a
                    // failed or refused call leaves them intact.
                    UserPropertyHelper.getInstance().clear();
                    // finish only schedules the close, so the toast below still shows with this
                    // activity as its context.
                    finish();
                    ToastUtil.showToast(CodeTestActivity.this, "清空成功");
                } else {
                    ToastUtil.showToast(CodeTestActivity.this, "清空失败");
                }
            } else {
                ToastUtil.showToast(CodeTestActivity.this, "网络错误");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then defers to default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        // The begin hook runs before super and the end hook after it, so the measured time
        // includes the base class's work.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Same begin-then-end pattern as onRestart, bracketing the base resume.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the state monitor before the base start runs, and marks the end
        // afterwards.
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
