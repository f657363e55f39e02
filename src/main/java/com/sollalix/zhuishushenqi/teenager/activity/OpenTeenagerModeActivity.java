/*
 * Turns teenager mode on. The open button shows TeenagerModeManager's bind-phone dialog; cancel
 * finishes the activity, while confirm submits the mode. An OK reply stores the mode as on, calls
 * setToSixty and opens TeenagerModeHomeActivity at tab index 1. A second link opens the teenager
 * notice page, and the lifecycle overrides only wrap the super calls with performance tracing.
 */
package com.sollalix.zhuishushenqi.teenager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.helper.LoginAttemptCounter;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.PostRoot;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.zhuishushenqi.R;

import java.util.HashMap;

@NBSInstrumented
public class OpenTeenagerModeActivity
  extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_teenager_setting);
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
    setActionTitle("青少年模式");
    // The toolbar takes no layout space.
    findViewById(R.id.book_shelf_toolbar).setVisibility(View.GONE);
    TextView infoText = (TextView)findViewById(R.id.teenager_mode_info);
    // Replaces every "XXXX" in the layout text with the app name. replaceAll treats its first
    // argument as a regex, but "XXXX" has no special characters, so it matches literally.
    infoText.setText(infoText.getText().toString().replaceAll("XXXX", "示例书城"));
    ((Button)findViewById(R.id.bt_open_teenager)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // f031 records the open click. f032 records the dialog choice, with param1 "0" for cancel
        // and "1" for confirm.
        AppHelper.recordEventWithParams("f031", AppHelper.buildEventId(), null, new HashMap());
        TeenagerModeManager.showBindPhoneDialog(OpenTeenagerModeActivity.this, new TeenagerModeManager.TeenagerDialogListener()
        {
          @Override
          public void onCancel()
          {
            AppHelper.recordEventWithParams("f032", AppHelper.buildEventId(), null, AppUtils.newMap("param1", "0"));
            finish();
          }
          
          @Override
          public void onConfirm()
          {
            AppHelper.recordEventWithParams("f032", AppHelper.buildEventId(), null, AppUtils.newMap("param1", "1"));
            // true asks the server to turn the mode on. Opening sends empty strings for phone,
            // code and validation type, whereas closing sends real values.
            TeenagerModeManager.submitAdolescentMode(true, "", "", "", new HttpCallback()
            {
              @Override
              public void onFailure(HttpError error)
              {
                ToastUtil.showToast(error.toString());
              }
              
              @Override
              public void onSuccess(Object result)
              {
                // Same reply handling as the close flow, except that this activity is not finished
                // after the new screen starts.
                PostRoot postRoot = (PostRoot)result;
                if (postRoot == null)
                {
                  ToastUtil.showToast("网络异常，请稍后再试");
                  return;
                }
                if (!postRoot.isOk())
                {
                  ToastUtil.showToast(postRoot.getCode());
                  return;
                }
                TeenagerModeManager.saveTeenagerMode(true);
                LoginAttemptCounter.getInstance().setToSixty();
                Intent intent = new Intent(OpenTeenagerModeActivity.this, TeenagerModeHomeActivity.class);
                intent.putExtra("home_tab_index", 1);
                OpenTeenagerModeActivity.this.startActivity(intent);
              }
            });
          }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    findViewById(R.id.teenager_op).setOnClickListener(new View.OnClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        OpenTeenagerModeActivity activity = OpenTeenagerModeActivity.this;
        // The cn query parameter carries the app name shown on the notice page.
        OpenTeenagerModeActivity.this.startActivity(WebIntentFactory.createWebIntent(activity, "青少年须知", "https://h5.example/agreement/public-teenAgers-aggrement.html?cn=示例书城"));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  @Override
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  /**
   * The started event is reported before super.onStart, and the end marker after it.
   */
  @Override
  public void onStart()
  {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  @Override
  public void onStop()
  {
    // The stopped event is reported before super.onStop; there is no end marker.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
