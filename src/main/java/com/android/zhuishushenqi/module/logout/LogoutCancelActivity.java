/*
 * Shows the screen for withdrawing a pending account cancellation. The off_token intent extra is
 * read once in onCreate and reused both for the info request and for the confirm button. onCreate
 * sends a GET to /user/login/off/info with the platform code, the token and the mobile number
 * taken from LogoutHelper's static fields, asking for a LogoutInfoModel delivered to a
 * LogoutCancelCallback that wraps this activity. Confirming calls LogoutHelper.abandonLogout with
 * the token and records event 973, while event 972 is recorded on each creation.
 */
package com.android.zhuishushenqi.module.logout;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.LogoutInfoModel;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
public class LogoutCancelActivity extends BaseActivity {

  /**
   * These view fields have package access and are all assigned before the info request is built.
   */
  CircularSmartImageView avatarView;
  TextView timeText;
  TextView userNameText;
  TextView userIdText;
  private String offToken;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logout_cancel);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    setActionTitle("放弃注销");
    // getStringExtra returns null when the extra is absent, and that null is then passed as the
    // token parameter and to abandonLogout.
    offToken = getIntent().getStringExtra("off_token");
    timeText = findViewById(R.id.tv_time);
    avatarView = findViewById(R.id.iv_avatar);
    userNameText = findViewById(R.id.user_name);
    userIdText = findViewById(R.id.user_id);

    String token = offToken;
    // The callback is given this activity, so it keeps a reference to the screen for as long as
    // the request holds it.
    LogoutCancelCallback callback = new LogoutCancelCallback(this);
    // appendApiHost builds the full address from the configured API host and this path.
    String URL = AppUtils.appendApiHost(new StringBuilder(), "/user/login/off/info");
    HashMap<String, String> params = new HashMap<>();
    // Platform code and mobile come from static LogoutHelper fields, so the request sends whatever
    // values earlier steps of the flow stored there.
    params.put("platform_code", LocalBookHelper.getPlatformCode(LogoutHelper.platformCode));
    params.put("token", token);
    params.put("mobile", LogoutHelper.mobileNumber);
    HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
    builder.setUrl(URL);
    builder.setParams(params);
    // The response is mapped to LogoutInfoModel, and MAINTHREAD asks for the callback on the UI
    // thread, where views may be touched.
    builder.setResponseClass(LogoutInfoModel.class);
    builder.setMethod(HttpRequestMethod.GET);
    builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
    builder.setCallback(callback);
    HttpRequestBody body = builder.build();
    // onCreate does not read a response here; every result goes through the callback.
    HttpManager.getInstance().execute2(body);

    findViewById(R.id.confirm_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Sends the same offToken field used for the info request.
        LogoutHelper.abandonLogout(LogoutCancelActivity.this, offToken);
        AppHelper.recordEventWithParams("973", AppHelper.buildEventId(), null, new HashMap<String,String>());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Recorded on every onCreate, including a re-creation, after the confirm listener is attached.
    AppHelper.recordEventWithParams("972", AppHelper.buildEventId(), null, new HashMap<String, String>());
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Records the key code and then defers to super, so key handling is unchanged.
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
