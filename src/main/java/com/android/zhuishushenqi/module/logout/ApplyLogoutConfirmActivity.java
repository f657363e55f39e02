/*
 * Shows the screen reached once a cancellation request has been accepted. Login state is cleared
 * through LogoutHelper.clearLoginState as soon as the screen is created, so it happens whether or
 * not the user presses the button. The acknowledge button opens HomeActivity on tab index 2 and
 * finishes this activity. The lifecycle overrides only wrap their super calls in monitoring hooks.
 */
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
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ApplyLogoutConfirmActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_logout_confirm);

    // The status-bar colour is set after setContentView here, while the verification screen sets
    // it before; both orders are used in this flow.
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

    setActionTitle("申请注销账号");

    // Runs on every onCreate, including a re-creation after a configuration change, so it can be
    // called more than once for one pass through the flow.
    LogoutHelper.clearLoginState(this);
    findViewById(R.id.bt_know).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Home opens on the mine tab (index 2) through the home_tab_index extra. finish() removes
        // this screen, so back from home does not return to it.
        Intent intent = new Intent(ApplyLogoutConfirmActivity.this, HomeActivity.class);
        intent.putExtra("home_tab_index", 2);
        startActivity(intent);
        finish();
        // finish() only schedules the close, so the click tracker and the exit hook still run to
        // the end of this handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Records the key code and then defers to super, so back-key handling is the same as in
    // BaseActivity.
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart() {
    // The restart, resume and start hooks wrap their super calls; onStop only notifies the state
    // monitor before super.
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
