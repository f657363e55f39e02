/*
 * Shows a list of popular search words. onCreate sets the layout, shows a progress bar and
 * requests the list, and tapping a row opens the search screen with that word passed as the
 * keyword extra. loadHotWords sends a GET to the hotword endpoint with a fixed type parameter and
 * a fixed package parameter, and asks for the callback on the main thread. On success the callback
 * hides the progress bar and creates the adapter; because the adapter exists only after that, the
 * list has no rows to tap before data arrives. The lifecycle overrides only wrap the superclass
 * calls with tracing hooks.
 */
package com.sollalix.zhuishushenqi.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.SearchHotWordsAdapter;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
public class NewSearchHotwordActivity extends BaseActivity {

    private SearchHotWordsAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;

    public void onBackPressed() {
        try {
            // finish runs before the superclass handler, and any exception from either call is
            // printed and swallowed.
            finish();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The tracing hooks cover the whole of onCreate, from this call to activityCreateEndIns at
        // the end.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_read_history);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));    //      设置状态栏颜色
        try {
            setActionTitle("搜索热词");
            getIntent().getBooleanExtra("monthly", false);
            listView = ((ListView) findViewById(R.id.read_history_list));
            progressBar = (ProgressBar) findViewById(R.id.pb_loading);
            progressBar.setVisibility(View.VISIBLE);
            // A capacity of 2 fits the two fixed query parameters.
            HashMap<String, String> params = new HashMap<String, String>(2);
            params.put("type", "main_free");
            params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
            loadHotWords(params);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SensorsDataInstrumented
                public void onItemClick(AdapterView parent, View view,
                        int position,
                        long id) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    // If getItem returns null, navigation is skipped, but the click is still
                    // tracked below.
                    SearchHotWords.SearchHotWordsBean hotWord = (SearchHotWords.SearchHotWordsBean) adapter
                            .getItem(position);
                    int flag = AppConstants.flag;
                    if (hotWord != null) {
                        String keyword = hotWord.getWord();
                        Intent intent = SearchMainActivity.createIntent(
                                NewSearchHotwordActivity.this);
                        intent.putExtra("keyword", keyword);
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view,
                            position);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void loadHotWords(
            HashMap<String, String> hashMap) {
        HttpCallback callback = new HttpCallback() {
            public void onSuccess(Object result) {
                SearchHotWords hotWords = (SearchHotWords) result;
                // A null result leaves the progress bar visible and sets no adapter.
                if (hotWords != null) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // Each successful response builds a new adapter, which replaces any
                        // earlier one on the list.
                        adapter = new SearchHotWordsAdapter(
                                getLayoutInflater());
                        listView.setAdapter(adapter);
                        adapter.setItems(hotWords.getSearchHotWords());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the progress bar stays visible.
            public void onFailure(HttpError throwable) {
            }
        };
        // createRequestBodyClass ties the response to SearchHotWords, which is the type onSuccess
        // casts the result to.
        String netUrlString = ApiService.getApiHost() + "/hotword/list";
        HttpRequestBody.RequestBuilder builder = AppUtils
                .createRequestBodyClass(netUrlString, SearchHotWords.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(callback);
        builder.setParams(hashMap);
        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }

    /**
     * Only adds a tracing hook before the default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);

    }

    public void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    public void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }

}
