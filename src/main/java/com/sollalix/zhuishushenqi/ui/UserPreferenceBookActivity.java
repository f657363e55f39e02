/*
 * Onboarding screen that fetches books recommended for the preference string in its intent and
 * lets the user keep or skip them. When "preference_str" is non-empty, onCreate shows the loading
 * bar and calls loadRecommendBooks. Its callback switches to the list through showContent and
 * showBooks, or to the error view through showError. Row taps go through RecommendBookAdapter and
 * BookSelectListener, which enable or disable needButton. onClick either opens the home screen or
 * hands the selected books to a SelectedBooksRunnable on a new thread. Both of those paths set
 * "first_trust_new_user_walfare" to false.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.event.BookSyncEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.NewUserRecommendBookModel;
import com.sollalix.zhuishushenqi.model.NewUserWelfareModel;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class UserPreferenceBookActivity extends AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Taken from AppState, or else from the cached "new_user_attribute" object.
   */
  public NewUserAttribute userAttribute;
  /**
   * Package-private so the selection callback can reach it and switch it on and off.
   */
  TextView needButton;
  private TextView noNeedButton;
  private RecyclerView recyclerView;
  private ProgressBar loadingBar;
  private RelativeLayout contentLayout;
  private RelativeLayout errorLayout;
  private TextView repeatView;
  private TextView skipView;
  private RecommendBookAdapter adapter;
  /**
   * List owned by the activity that the adapter is built on; showBooks clears and refills it.
   */
  private ArrayList<NewUserRecommendBookModel.RecommendBook> books = new ArrayList();
  /**
   * Preference string from the intent, sent as the "cats" parameter.
   */
  private String preferenceStr;
  /**
   * Replaced on each showProgressDialog call and dismissed in onDestroy.
   */
  public ProgressDialog progressDialog;

  /**
   * Sends a GET to the API host's "/book/recommend" with the token, the preference and fixed
   * package and group values; the callback is set to run on the main thread because it changes
   * views.
   */
  final void loadRecommendBooks()
  {
    String preference = this.preferenceStr;
    HttpCallback callback = new HttpCallback()
    {
      @Override
      public void onFailure(HttpError error)
      {
        UserPreferenceBookActivity.showError(UserPreferenceBookActivity.this);
      }

      @Override
      public void onSuccess(Object result)
      {
        NewUserRecommendBookModel model = (NewUserRecommendBookModel)result;
        // Only an ok response with at least one book shows the list; a null model, a not-ok flag
        // or an empty list leads to the error view, as does a request failure.
        if ((model != null) && (model.isOk()))
        {
          List<NewUserRecommendBookModel.RecommendBook> bookList = model.getBooks();
          if (cn.jzvd.Utils.sizeOf(bookList) > 0)
          {
            UserPreferenceBookActivity.showContent(UserPreferenceBookActivity.this);
            UserPreferenceBookActivity.showBooks(UserPreferenceBookActivity.this, bookList);
            return;
          }
          UserPreferenceBookActivity.showError(UserPreferenceBookActivity.this);
          return;
        }
        UserPreferenceBookActivity.showError(UserPreferenceBookActivity.this);
      }
    };
    NewUserWelfareModel.Data welfareData = NewUserWelfareManager.welfareData;
    String url = ApiService.getApiHost() + "/book/recommend";
    HashMap params = new HashMap();
    params.put("token", AppHelper.getTokenOrEmpty());
    params.put("cats", preference);
    params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
    params.put("group", "zssq");
    HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
    builder.setUrl(url);
    builder.setParams(params);
    builder.setMethod(HttpRequestMethod.GET);
    builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
    builder.setCallback(callback);
    builder.setResponseClass(NewUserRecommendBookModel.class);
    HttpRequestBody body = builder.build();
    HttpManager.getInstance().execute2(body);
  }

  /**
   * Each call builds a new adapter over the refilled list, so every book starts out selected
   * again; the button state changes only after the first row tap.
   */
  static void showBooks(UserPreferenceBookActivity activity, List<NewUserRecommendBookModel.RecommendBook> bookList)
  {
    activity.books.clear();
    activity.books.addAll(bookList);
    activity.adapter = new RecommendBookAdapter(activity.books);
    activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    activity.recyclerView.setAdapter(activity.adapter);
    activity.adapter.setListener(new UserPreferenceBookCallback(activity));
  }

  static void showContent(UserPreferenceBookActivity activity)
  {
    activity.loadingBar.setVisibility(View.GONE);
    activity.contentLayout.setVisibility(View.VISIBLE);
    activity.errorLayout.setVisibility(View.GONE);
  }

  /**
   * The retry and skip listeners are set each time the error view appears; retry goes through
   * UserPreferenceClickListener and skip through OpenHomeClickListener.
   */
  static void showError(UserPreferenceBookActivity activity)
  {
    activity.loadingBar.setVisibility(View.GONE);
    activity.contentLayout.setVisibility(View.GONE);
    activity.errorLayout.setVisibility(View.VISIBLE);
    activity.repeatView.setOnClickListener(new UserPreferenceClickListener(activity));
    activity.skipView.setOnClickListener(new OpenHomeClickListener(activity));
  }

  /**
   * Any earlier dialog is dismissed before it is replaced, so at most one stays up; the new one is
   * not shown once the activity is finishing or destroyed.
   */
  final void showProgressDialog()
  {
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
    this.progressDialog = new ProgressDialog(this);
    if ((!isFinishing()) && (!isDestroyed()))
    {
      this.progressDialog.setMessage("正在开启阅读之旅...");
      this.progressDialog.setCancelable(false);
      this.progressDialog.show();
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    // The dialog appears on every click, before the id is checked; the need_book path calls this
    // again, which replaces it.
    showProgressDialog();
    int id = view.getId();
    if (id == R.id.no_need_book)
    {
      // Skipping posts a BookSyncEvent, opens home on tab 0 marked as coming from this screen,
      // records event "L10" and then finishes.
      BusHolder.getBus().post(new BookSyncEvent());
      Intent intent = HomeActivity.createIntent(this);
      intent.putExtra("from_new_user_attribute", true);
      intent.putExtra("home_tab_index", 0);
      startActivity(intent);
      HashMap eventParams = new HashMap();
      AppHelper.recordEventWithParams("L10", AppHelper.buildEventId(), null, eventParams);
      ToastUtil.putBoolean(this, "first_trust_new_user_walfare", false);
      finish();
    }
    else if (id == R.id.need_book)
    {
      // With no adapter or no chosen book the screen just finishes; otherwise the chosen books go
      // to a background thread.
      if ((this.adapter != null) && (this.adapter.getSelectedBooks() != null) && (this.adapter.getSelectedBooks().size() > 0))
      {
        ArrayList<NewUserRecommendBookModel.RecommendBook> selectedBooks = this.adapter.getSelectedBooks();
        showProgressDialog();
        // The runnable receives the adapter's live list, not a copy.
        new Thread(new SelectedBooksRunnable(this, selectedBooks)).start();
      }
      else
      {
        finish();
      }
      // Runs for both outcomes of the need_book branch.
      ToastUtil.putBoolean(this, "first_trust_new_user_walfare", false);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_preference_book_layout);
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    this.recyclerView = ((RecyclerView)findViewById(R.id.recommend_book_list));
    this.noNeedButton = ((TextView)findViewById(R.id.no_need_book));
    this.needButton = ((TextView)findViewById(R.id.need_book));
    this.noNeedButton.setOnClickListener(this);
    this.needButton.setOnClickListener(this);
    this.errorLayout = ((RelativeLayout)findViewById(R.id.error_content));
    this.repeatView = ((TextView)findViewById(R.id.repeat));
    this.skipView = ((TextView)findViewById(R.id.skip));
    this.loadingBar = ((ProgressBar)findViewById(R.id.pb_loading));
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content));
    // The attribute from AppState is preferred, and the cached copy is read only when it is
    // absent.
    this.userAttribute = AppState.getInstance().getNewUserAttribute();
    if (this.userAttribute == null) {
      this.userAttribute = ((NewUserAttribute)FileCacheUtils.readInternalObject("new_user_attribute"));
    }
    Intent intent = getIntent();
    if (intent != null) {
      this.preferenceStr = intent.getStringExtra("preference_str");
    }
    // Without a preference nothing is requested and the loading, content and error views keep
    // their visibility from the layout.
    if (!TextUtils.isEmpty(this.preferenceStr))
    {
      this.loadingBar.setVisibility(View.VISIBLE);
      this.contentLayout.setVisibility(View.GONE);
      this.errorLayout.setVisibility(View.GONE);
      loadRecommendBooks();
    }
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Any dialog still showing is dismissed when the activity is destroyed.
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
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
