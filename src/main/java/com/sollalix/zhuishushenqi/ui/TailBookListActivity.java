/*
 * Shows a fixed list of recommended books handed in by the caller and opens a book's detail page
 * on tap. onCreate reads the "book_list" serializable extra and hides the loading, empty and error
 * views, since nothing is loaded here. It then feeds the list to an OriginalBookAdapter2 on the
 * ListView. The other lifecycle overrides only wrap their superclass calls with instrumentation
 * begin and end hooks.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.OriginalBookAdapter2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.zhuishushenqi.R;

import java.util.List;

@NBSInstrumented
public class TailBookListActivity extends BaseActivity
{
  protected OriginalBookAdapter2 bookAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    setActionTitleRes(R.string.page_tail_recommend_books);
    // Cast to a raw List; its items must be BookSummary objects, because the click handler casts
    // them to that type.
    List bookList = (List)getIntent().getSerializableExtra("book_list");
    // The list arrives complete with the intent, so all three status views are hidden at once.
    findViewById(R.id.content_loading_pb).setVisibility(View.GONE);
    findViewById(R.id.content_empty_text).setVisibility(View.GONE);
    findViewById(R.id.content_load_error).setVisibility(View.GONE);
    this.bookAdapter = new OriginalBookAdapter2(getLayoutInflater());
    ListView listView = (ListView)findViewById(R.id.content_list);
    this.bookAdapter.setItems(bookList);
    listView.setAdapter(this.bookAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      @SensorsDataInstrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TailBookListActivity activity = TailBookListActivity.this;
        // Taps outside the adapter's item range open nothing but are still tracked below.
        if ((position >= 0) && (position < activity.bookAdapter.getCount())) {
          // The detail page is identified only by the tapped book's id.
          activity.startActivity(NewBookInfoActivity.createIntent(activity, ((BookSummary)activity.bookAdapter.getItem(position)).getId()));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
      }
    });
    // Ends the create trace started at the top of onCreate, after all setup has run.
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // The key press is reported before the default handling decides the result.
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
