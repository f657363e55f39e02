/*
 * Acts as a redirect that finishes itself on creation, logs three post-source extras from the
 * launching intent, and starts HomeActivity with a tab index and two boolean flags. The other
 * overrides only wrap the superclass lifecycle and key calls in tracing hooks.
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.util.AppUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
public class ZssqBookHelpActivity extends BaseActivity {

    public static final int INITIAL_INDEX;
    private String sourceDirectPath;
    private String sourceModule;
    private String sourcePositionId;

    static {
        INITIAL_INDEX = 0;
    }

    // Closes itself and opens the book help tab of the home screen instead.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the superclass setup falls inside the timed
        // interval, and activityCreateEndIns closes the interval after the redirect is issued.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // finish() only marks the activity to close once onCreate returns, so the intent can still
        // be read below and startActivity still runs from this instance.
        finish();
        // The three source values are read only for the log line below and nothing else in this
        // class uses them.
        this.sourceModule = getIntent().getStringExtra("extra_post_source_module");
        this.sourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");
        this.sourceDirectPath = getIntent().getStringExtra("extra_post_source_direct_path");
        LogUtil.error("ZssqBookHelpActivity", AppUtils.newBuilder("extra_post_source_module:").append(this.sourceModule).append(",extra_post_source_position_id:").append(this.sourcePositionId).append(",extra_post_source_direct_path:").append(this.sourceDirectPath).toString());
        Intent intent = new Intent(this, HomeActivity.class);
        // Tab index 2 is fixed here, and the two extras that follow are both set to true under
        // their exact keys.
        intent.putExtra("home_tab_index", 2);
        intent.putExtra("extra_select_specific_pager", true);
        intent.putExtra("extra_locate_book_help_index", true);
        startActivity(intent);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        // onStart and onStop report the class name to the application state monitor before they
        // delegate to the superclass.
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
