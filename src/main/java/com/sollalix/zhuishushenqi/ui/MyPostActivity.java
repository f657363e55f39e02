/*
 * Screen with three entry blocks for the user's own content: book lists, topics and book-help
 * posts. Each block's click handler first checks for a signed-in account. If there is one, it
 * opens the matching screen; otherwise it opens the login screen tagged with source OTHER. Each
 * lifecycle and key callback is bracketed by NBS instrumentation calls. Each click is also
 * reported to NBS and to Sensors Data analytics.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.zhuishushenqi.module.booklist.activity.MyBookListActivity;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.ui.user.UserTopicActivityNew;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

import java.util.HashMap;

@NBSInstrumented
public class MyPostActivity
  extends BaseActivity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end of
    // this method, so every setup step falls inside the traced span.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_post_activity);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    setCenterActionTitle("我的帖子", false);
    cn.jzvd.Utils.getEventCallback();
    ImageView topicIcon = (ImageView)findViewById(R.id.iv_user_topic_block);
    topicIcon.setImageResource(R.drawable.ic_user_info_topic);
    findViewById(R.id.user_ugc_block).setOnClickListener(new View.OnClickListener()
    {
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        // The enter call here and the exit call at the end bracket both branches, so each click is
        // recorded exactly once, whether or not the user is signed in.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without an account the screen cannot be opened and the login screen is shown instead.
        if (AppHelper.hasAccount())
        {
          Intent intent = new Intent(MyPostActivity.this, MyBookListActivity.class);
          // The book-list screen receives the signed-in user's id and nickname, so the list it
          // shows belongs to the current account.
          intent.putExtra("user_page", 1);
          intent.putExtra("user_id", AppHelper.getUserId());
          intent.putExtra("user_name", AppHelper.getNickname());
          MyPostActivity.this.startActivity(intent);
          AppInfoHolder.getInstance().getContext();
          int i = AppConstants.flag;
        }
        else
        {
          // The same login intent, with source OTHER, is built in all three handlers.
          Intent intent = ZssqLoginActivity.createIntent(MyPostActivity.this);
          intent.putExtra("KEY_SOURCE", LoginConstants.Source.OTHER);
          MyPostActivity.this.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    findViewById(R.id.user_topic_block).setOnClickListener(new View.OnClickListener()
    {
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (AppHelper.hasAccount())
        {
          // Unlike the book-list block, no user extras are passed to the topic screen.
          Intent intent = new Intent(MyPostActivity.this, UserTopicActivityNew.class);
          MyPostActivity.this.startActivity(intent);
          int i = AppConstants.flag;
          AppInfoHolder.getInstance().getContext();
        }
        else
        {
          Intent intent = ZssqLoginActivity.createIntent(MyPostActivity.this);
          intent.putExtra("KEY_SOURCE", LoginConstants.Source.OTHER);
          MyPostActivity.this.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    findViewById(R.id.user_book_help).setOnClickListener(new View.OnClickListener()
    {
      @SensorsDataInstrumented
      public void onClick(View view)
      {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (AppHelper.hasAccount())
        {
          // No extras are passed here either; only the target class differs from the topic block.
          Intent intent = new Intent(MyPostActivity.this, MyBookHelpActivity.class);
          MyPostActivity.this.startActivity(intent);
          AppInfoHolder.getInstance().getContext();
          int i = AppConstants.flag;
          new HashMap<>();
        }
        else
        {
          Intent intent = ZssqLoginActivity.createIntent(MyPostActivity.this);
          intent.putExtra("KEY_SOURCE", LoginConstants.Source.OTHER);
          MyPostActivity.this.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    NBSAppInstrumentation.activityCreateEndIns();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The key is reported by class name before the default handling, whose return value is passed
    // through unchanged.
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
  
  public void onRestart()
  {
    // The begin and end calls surround super.onRestart so the instrumentation can time the
    // superclass work.
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }
  
  public void onResume()
  {
    // Resume is timed the same way as restart.
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }
  
  public void onStart()
  {
    // Start and stop are reported to the application state monitor by class name before the
    // superclass runs.
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }
  
  public void onStop()
  {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
