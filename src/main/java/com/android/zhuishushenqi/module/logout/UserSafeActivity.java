package com.android.zhuishushenqi.module.logout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import com.zhuishushenqi.R;

import java.util.HashMap;

/**
 * The account security screen. Its single action, a tap on the container, opens
 * ApplyLogoutActivity, closes this screen and records analytics event "961". The other overrides
 * only add NBS lifecycle instrumentation around the superclass calls.
 */
@NBSInstrumented
public class UserSafeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_safe);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        setActionTitle("账号安全");
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // NBS enter and exit hooks bracket the click body, and the Sensors tracking call
                // runs just before the exit hook.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Intent intent = new Intent();
                intent.setClass(UserSafeActivity.this, ApplyLogoutActivity.class);
                UserSafeActivity.this.startActivity(intent);
                // Finishing here removes this screen from the back stack, so leaving the
                // deactivation screen does not return to it. The event is recorded after
                // navigation has already been started.
                UserSafeActivity.this.finish();
                AppHelper.recordEventWithParams("961", AppHelper.buildEventId(), null, new HashMap());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Each lifecycle override below keeps the same order: the NBS begin or state hook before
        // super and the end hook after it. Moving super outside that pair would change what the
        // instrumentation measures.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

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
