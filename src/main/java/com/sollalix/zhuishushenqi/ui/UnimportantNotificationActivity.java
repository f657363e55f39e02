/*
 * Sets up a screen titled "通知" from the activity_unimportant_notfif layout, with a white status
 * bar. onCreate is bracketed by trace start and end calls. onPause reports the page pause to
 * ActivityHelper after the superclass pause. The remaining lifecycle overrides wrap their
 * superclass calls with instrumentation hooks and add nothing else.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.util.ActivityHelper;
import com.zhuishushenqi.R;

@NBSInstrumented
public class UnimportantNotificationActivity extends BaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // Tracing starts before super.onCreate so the whole setup falls inside the traced span closed
    // at the end of this method.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unimportant_notfif);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setActionTitle("通知");
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // The page-pause report runs only after the superclass has finished pausing.
    ActivityHelper.getInstance(this).onPagePause();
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
