/*
 * Lists the fonts for the saved font type and lets the user download them, with row state and
 * progress driven by bus events. onCreate loads the list from the font_type preference, which
 * defaults to the system font, and binds it to an adapter that calls back into onItemClick to
 * start a download. Progress events update the visible row's progress bar directly, while success
 * and failure events change the model's state on the UI thread and redraw the whole list. A help
 * image opens a web page on the font creator link.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.FontListAdapter;
import com.sollalix.zhuishushenqi.event.FontDownloadProgressEvent;
import com.sollalix.zhuishushenqi.event.FontDownloadSucceededEvent;
import com.sollalix.zhuishushenqi.event.PageEvent;
import com.sollalix.zhuishushenqi.fontdownload.FontDownloader;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.font.FontList;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

@NBSInstrumented
public class FontSetingActivity extends BaseActivity
  implements com.sollalix.zhuishushenqi.v.ActionListener, View.OnClickListener
{
  /**
   * Page opened by the help image through WebIntentFactory.
   */
  private String fontCreatorUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.founder.fontcreator";
  private ListView fontListView;
  private FontListAdapter fontAdapter;
  private SharedPreferences preferences;
  private View helpView;
  /**
   * Replaced in onCreate by the list for the saved type; the event handlers index into it by
   * adapter position, so it has to stay the same list the adapter holds.
   */
  private ArrayList<FontDataModel> fonts = new ArrayList();

  @Override
  public void onMessage(String message)
  {
    // FontList updates states in the shared list from the message, then every row is redrawn.
    FontList.updateFontStates(this.fonts, message);
    this.fontAdapter.notifyDataSetChanged();
  }

  @Subscribe
  public void OnProgressEvent(FontDownloadProgressEvent event) {
    if (event != null) {
      int percentage = event.getProgress();
      int position = event.getPosition();
      try {
        // Maps an adapter position to a child view by subtracting the first visible position:
        // position 7 with row 5 at the top gives child 2. A row scrolled off screen gives a null
        // view, and the exception from it is swallowed, so that progress tick is dropped.
        View view = this.fontListView.getChildAt(position - this.fontListView.getFirstVisiblePosition());
        Object tag = view.getTag();
        if ((tag instanceof FontListAdapter.FontViewHolder)) {
          FontListAdapter.FontViewHolder holder = (FontListAdapter.FontViewHolder)view.getTag();
          // Only the progress bar is touched, which avoids rebuilding every row on each tick.
          holder.progressBar.setProgress(percentage);
        }
      } catch (Exception e) {
      }
    }
  }

  @Subscribe
  public void OnSuccessEvent(FontDownloadSucceededEvent event) {
    // Posted to the UI thread because Otto delivers on the posting thread; an index out of range
    // is swallowed.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          FontDataModel model = FontSetingActivity.this.fonts.get(event.getPosition());
          model.setState(2);
          FontSetingActivity.this.fontAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
      }
    });
  }

  @Subscribe
  public void onFailureEvent(PageEvent event) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          // The failure event carries the row index as its page number; the row goes to state 1
          // and the list is redrawn.
          FontDataModel model = FontSetingActivity.this.fonts.get(event.getPage());
          model.setState(1);
          FontSetingActivity.this.fontAdapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
        }
      }
    });
  }

  @Override
  public void onItemClick(Object tag, int position) {
    // The adapter's tag is the row's FontDataModel; the position travels with the download so
    // later events can find the row.
    FontDownloader.download("", (FontDataModel)tag, position);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    int id = view.getId();
    // Only the help image is handled; other clicks just pass through the tracing calls.
    if (id == R.id.img_click) {
      Intent intent = WebIntentFactory.createWebIntent(this, "", this.fontCreatorUrl);
      startActivity(intent);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ll_layout_font_activity);
    FontList.ensureFontDir();
    setActionTitle("字体选择");
    this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
    String type = this.preferences.getString("font_type", "system_font_default");
    this.fonts = FontList.getFontListFor(type);
    this.fontListView = ((ListView)findViewById(R.id.lv_font));
    this.helpView = findViewById(R.id.img_click);
    this.helpView.setOnClickListener(this);
    // The activity is passed as the adapter's ActionListener, which is how row taps reach
    // onItemClick.
    this.fontAdapter = new FontListAdapter(this, 0, this.fonts, this);
    this.fontListView.setAdapter(this.fontAdapter);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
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
    NBSApplicationStateMonitor.getInstance().activityStarted(((Object)this).getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(((Object)this).getClass().getName());
    super.onStop();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }
}
