/*
 * Runs a Weibo single-sign-on login inside its own activity. onCreate makes sure the Weibo SDK is
 * installed, creates a WeiboSsoClient and starts its login, and onActivityResult hands the result
 * back to that client. The client lives in the authClient field from onCreate until onDestroy
 * clears its session and drops it. The remaining lifecycle overrides only wrap the superclass
 * calls with NBS instrumentation hooks.
 */
package com.sollalix.zhuishushenqi.plugin.social.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.plugin.social.weibo.auth.WeiboSsoClient;

@NBSInstrumented
public class WeiBoAuthAgentActivity extends Activity
{
  public static final int REQUEST_CODE = 0;
  /**
   * Null before onCreate, when installSdk throws, and after onDestroy, so every use checks for
   * null first.
   */
  private WeiboSsoClient authClient;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.authClient != null)
      this.authClient.onAuthorizeResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed()
  {
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    try
    {
      // installSdk must run first so the SDK is set up before the client logs in; any failure in
      // these three steps just closes the activity.
      WeiboAuthAgent.installSdk(this);
      this.authClient = new WeiboSsoClient();
      this.authClient.login(this, CommonHelper.getPlugin("SinaWeibo"), true);
    }
    catch (Exception e)
    {
      // If login itself threw, authClient is already set, so onDestroy still clears its session.
      finish();
    }
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.authClient != null)
      this.authClient.clearSession();
    this.authClient = null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onRestart()
  {
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  public void onResume()
  {
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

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
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
