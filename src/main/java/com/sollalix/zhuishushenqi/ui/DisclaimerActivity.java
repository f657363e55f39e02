/*
 * Shows the disclaimer screen: a white status bar, a title from resources and the disclaimer text
 * with the app name filled in. Each lifecycle override wraps the matching super call with
 * instrumentation begin and end calls, so the tracing library can time creation, restart, resume
 * and start, and record start and stop.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zhuishushenqi.R;

@NBSInstrumented
public class DisclaimerActivity
        extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the whole creation, layout inflation
        // included, falls inside the trace that activityCreateEndIns closes at the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclaimer);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionTitleRes(R.string.disclaimer_title);
        // Put the app name in place of the placeholder in the disclaimer text
        String disclaimer = getString(R.string.disclaimer).replaceAll("XXXX", "示例阅读");
        ((TextView) findViewById(R.id.disclaimer)).setText(disclaimer);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is recorded before the default handling, so back presses still close the
        // activity as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
        // The stop is reported before super and has no matching end call, unlike the other
        // lifecycle hooks.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
