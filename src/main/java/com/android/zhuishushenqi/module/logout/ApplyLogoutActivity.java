/*
 * Shows the first screen of the account-cancellation flow: it inflates the layout, fills a
 * placeholder in the option text, paints the status bar white and sets the action-bar title.
 * Tapping the agree button hands the decision to LogoutHelper.checkLogoutAllowed and then records
 * analytics event 962. The other overrides only wrap the BaseActivity lifecycle callbacks in
 * performance-monitoring begin and end hooks, keeping each super call between its pair.
 */
package com.android.zhuishushenqi.module.logout;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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

@NBSInstrumented
public class ApplyLogoutActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate so the whole creation is measured; activityCreateEndIns
    // at the end of the method closes it.
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_apply_logout);

    TextView logout = findViewById(R.id.logout_option);
    String content = logout.getText().toString();
    // replaceAll treats its first argument as a regex, which matches literally here because XXXX
    // has no special characters; every occurrence in the layout text is replaced, and text without
    // the marker is left unchanged.
    content = content.replaceAll("XXXX", "\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4");
    logout.setText(content);

    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));

    setActionTitle("申请注销账号");

    findViewById(R.id.bt_agree_logout).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The enter and exit hooks bracket the handler, so any early return added inside must
        // still call trackViewOnClick and onClickEventExit, as the verification screen does.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LogoutHelper.checkLogoutAllowed(ApplyLogoutActivity.this);
        AppHelper.recordEventWithParams("962", AppHelper.buildEventId(), null, new HashMap<String, String>());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only records the key code, then defers to super, so back and other keys behave as in
    // BaseActivity.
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
