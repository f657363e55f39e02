/*
 * Shows one web page in a WebView, with the title and URL taken from the intent that createIntent
 * builds. onCreate configures the WebView with JavaScript, DOM storage, app cache, a wide
 * viewport, a software layer and no over-scroll. It registers RdoWebClient to toggle the loading
 * view and BackKeyListener2 to walk back through page history, then loads the URL. Lifecycle and
 * input methods mostly wrap the parent calls with instrumentation hooks. onDestroy also posts a
 * payment state on the event bus and destroys the WebView.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.util.AppUtils;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@NBSInstrumented
public class RdoWebViewActivity extends BaseActivity
  implements View.OnClickListener
{
  private String title;
  private String url;
  WebView webView;
  private View loadingView;

  /**
   * Static helpers let RdoWebClient toggle the private loadingView; they assume onCreate has
   * already assigned it.
   */
  static void showLoading(RdoWebViewActivity activity)
  {
    activity.loadingView.setVisibility(View.VISIBLE);
  }

  static void hideLoading(RdoWebViewActivity activity) {
    activity.loadingView.setVisibility(View.GONE);
  }

  /**
   * The extra keys written here are the ones onCreate reads, so renaming one side breaks the
   * other.
   */
  public static Intent createIntent(Context context, String title, String url)
  {
    IntentBuilder builder = new IntentBuilder();
    builder.setTarget(context, RdoWebViewActivity.class);
    builder.putString("extra_title", title);
    builder.putString("extra_url", url);
    return builder.build();
  }

  @TargetApi(9)
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    if (AppHelper.getAccount() != null && AppHelper.getAccount().getToken() != null) {
      AppHelper.getAccount().getToken();
    }
    setContentView(R.layout.webview);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
    Intent intent = getIntent();
    if (intent != null) {
      this.title = intent.getStringExtra("extra_title");
    }
    setDarkActionTitle(this.title);
    this.webView = ((WebView)findViewById(R.id.wv_web_page));
    // Assigned before the client is registered, so the page callbacks that call showLoading and
    // hideLoading find it set.
    this.loadingView = findViewById(R.id.pb_loading);
    try {
      // 2 == View.OVER_SCROLL_NEVER, applied reflectively
      Method e = WebView.class.getMethod("setOverScrollMode", new Class[] { Integer.TYPE });
      e.invoke(this.webView, new Object[] { Integer.valueOf(2) });
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    }
    // The WebView draws without hardware acceleration.
    this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    // The wide viewport with overview mode lays pages out at their declared width and zooms out to
    // fit the screen.
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.getSettings().setLoadWithOverviewMode(true);
    this.webView.setVerticalScrollBarEnabled(false);
    WebSettings webSettings = this.webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAppCacheEnabled(true);
    WebView satge = this.webView;
    RdoWebClient wvClient = new RdoWebClient(this);
    // satge is typed WebView, so this test fails only when it is null. A non-null view is
    // registered through NBSWebLoadInstrument.setWebViewClient.
    if ( !( satge instanceof  WebView ) ){
      satge.setWebViewClient(wvClient);
    }else{
      NBSWebLoadInstrument.setWebViewClient(satge, wvClient);
    }
    // The back key goes to the WebView first. BackKeyListener2 consumes it while history remains;
    // otherwise onKeyDown and onBackPressed close the activity.
    this.webView.setOnKeyListener(new BackKeyListener2(this));
    if (intent != null) {
      // The URL is read only now and stays null when there is no intent.
      this.url = intent.getStringExtra("extra_url");
    }
    String latUrl = this.url;
    satge = this.webView;
    satge.loadUrl(latUrl);
    // Reports the load to SensorsData after the real loadUrl call.
    SensorsDataAutoTrackHelper.loadUrl2(satge, latUrl);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @SensorsDataInstrumented
  public void onClick(View v)
  {
    NBSActionInstrumentation.onClickEventEnter(v,this);
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  protected void onDestroy() {
    super.onDestroy();
    // Posts a pay state of true on the shared bus when the page closes, then releases the WebView,
    // which must not be used after destroy.
    AppUtils.postPayState(true, BusHolder.getBus());
    this.webView.destroy();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Records the key for instrumentation, then leaves handling to the parent.
    NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  public void onBackPressed() {
    super.onBackPressed();
  }

  public void onStart() {
    // Each lifecycle override brackets the parent call with NBS begin and end hooks, using the
    // class name to identify the screen.
    NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

    super.onStart();

    NBSAppInstrumentation.activityStartEndIns();
  }

  public void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  public void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

    super.onStop();
  }
}
