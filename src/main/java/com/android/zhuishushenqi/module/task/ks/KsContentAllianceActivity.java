/*
 * Full-screen page that starts a fresh PageDurationTracker record when it is created and uses the
 * time elapsed since then to choose between a plain back exit and an ExitConfirmDialog. onCreate
 * also checks the ks_posId extra by parsing it as a long, and closes the page when that fails. The
 * remaining lifecycle overrides call the superclass, bracketed by NBS instrumentation calls.
 */
package com.android.zhuishushenqi.module.task.ks;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.module.active.ExitConfirmDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zhuishushenqi.R;

@NBSInstrumented
public class KsContentAllianceActivity extends FragmentActivity {

    public static final int DEFAULT_FLAG = 0;


    private static boolean initialized = false;

    @Override
    public void onBackPressed() {
        // Milliseconds since the top record on the shared tracker's stack; if another caller has
        // reset the tracker since onCreate, the new instance has an empty stack and this reads 0.
        float currentPlayTime = PageDurationTracker.getInstance().getPageShowDuration();
        // 60000 ms is one minute: 45000 shows the dialog, 61000 goes back normally. Math.round on
        // a float yields an int.
        if (Math.round(currentPlayTime) < 60000) {
            // finish is handed to the dialog as its callback, so the page closes only through that
            // callback rather than right away.
            new ExitConfirmDialog().showSafely(this, this::finish);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it sits between
        // super.onCreate and the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ks_content_alliance);
        try {
            Intent intent = getIntent();
            intent.getStringExtra("ks_appId");
            String posId = intent.getStringExtra("ks_posId");
            // reset comes before onPageShow so the record is pushed onto the new instance; pushing
            // first would put it on an instance that reset then drops.
            PageDurationTracker.reset();
            PageDurationTracker.getInstance().onPageShow();
            if (!initialized) {
                initialized = true;
            }
            // a missing or malformed position id closes the page
            Long.parseLong(posId);
        } catch (Exception e) {
            // Any exception in the block, including a null intent or id, ends here;
            // activityCreateEndIns below still runs after finish.
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
