/*
 * Shows a paged, pull-to-refresh list of recommended book lists for the book id passed in the
 * launching intent. onCreate puts the screen into its loading state and makes the first
 * loadBookLists call. Each response is appended to recommendBooks, and loadedCount is set as the
 * offset for the next page. The last-item listener is attached or removed depending on whether a
 * full page of 10 came back. The loading flag stops the scroll listener from starting a second
 * request while one is still running. showList and showEmptyState switch between the list, the
 * spinner, the footer and the empty text.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhuishushenqi.booklist2.RecommendUrlBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.adapter.RecommendAdapter;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.RecommendUgcRoot;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class RecommendBookListActivity extends BaseActivity {
    /**
     * Full-screen spinner, visible only until the first response arrives, because both callbacks
     * call showList or showEmptyState.
     */
    private View loadingView;
    private TextView emptyText;
    /**
     * Footer row shown while a further page loads; every state switch hides it again.
     */
    private View footerView;

    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private RecommendAdapter adapter;

    /**
     * Taken from the "bookId" extra and may be null. It is passed unchanged to the URL builder and
     * to the analytics event.
     */
    private String bookId;

    // 记录推荐书单数据
    List<RecommendUgcRoot.RecommendUGC> recommendBooks = new ArrayList<RecommendUgcRoot.RecommendUGC>();
    // 已加载的书单数量，作为下一页的起始位置
    int loadedCount;
    /**
     * 1 while a request is in flight and 0 otherwise. It is set at the start of loadBookLists and
     * cleared in both callbacks.
     */
    private int loading = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_book_list);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        setActionTitle("推荐书单");

        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bookId");
            intent.getBooleanExtra("bookLisrfromBookinfo", false);
        }

        loadingView = findViewById(R.id.pb_loading);
        emptyText = (TextView) findViewById(R.id.empty_text);
        footerView = View.inflate(this, R.layout.loading_item, null);

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.ptr_list);
        listView = pullToRefreshList.getRefreshableView();
        // On releases before KitKat, a footer must be added before setAdapter, so this call comes
        // first.
        listView.addFooterView(footerView);
        if (SystemUtils.AppUtils.isAboveKitKat()) {
            listView.setFooterDividersEnabled(false);
        }
        adapter = new RecommendAdapter(
                LayoutInflater.from(this));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecommendBookItemClickListener(this));
        pullToRefreshList.setOnRefreshListener(new RecommendRefreshListener(this));

        // Resets the paging state so that the first request asks for offset 0.
        loadedCount = 0;
        recommendBooks.clear();
        emptyText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        // The list stays hidden until the first response; showList then reveals it.
        pullToRefreshList.setVisibility(View.GONE);
        loadBookLists();
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", bookId);
        // Records an analytics event with the book id as its only parameter.
        AppHelper.recordEventWithParams("1030", AppHelper.buildEventId(), "27", map);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Attached only after a full page has arrived. It fires when the last row becomes visible, and
     * it skips the request while loading is 1. The footer shows as progress until showList hides
     * it.
     */
    private PullToRefreshBase.OnLastItemVisibleListener scrollListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (loading == 0) {
                footerView.setVisibility(View.VISIBLE);
                loadBookLists();
            }
        }
    };

    /***
     * 加载推荐书单数据
     */

    final void loadBookLists() {
        // Set before the request is sent, so that repeated last-item events are ignored until a
        // callback clears the flag.
        loading = 1;
        BookInfoApiService.getInstance();
        HttpCallback callback = new HttpCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        RecommendUgcRoot recommendUgcRoot = (RecommendUgcRoot) data;
                        // The request is built with MAINTHREAD, so these callbacks update views
                        // directly.
                        loading = 0;
                        showList();
                        if (recommendUgcRoot != null
                                && !cn.jzvd.Utils.isEmpty(recommendUgcRoot.getBooklists())) {
                            RecommendUgcRoot.RecommendUGC[] newBooks = recommendUgcRoot.getBooklists();
                            // Pages are appended rather than replaced, and the whole accumulated
                            // list is handed to the adapter each time.
                            Collections.addAll(recommendBooks, newBooks);
                            adapter.setItems(recommendBooks);
                            // 记录已加载的数量
                            loadedCount = recommendBooks.size();

                            // A short page marks the end of the list. For example, 7 items remove
                            // the listener, and no more requests follow on scroll. Exactly 10
                            // items keep paging, even if the next page turns out to be empty.
                            if (recommendUgcRoot.getBooklists().length < 10) {
                                pullToRefreshList.setOnLastItemVisibleListener(null);
                            } else {
                                pullToRefreshList.setOnLastItemVisibleListener(scrollListener);
                            }

                        } else {
                            // A null or empty response after earlier pages leaves the current list
                            // as it is, without a toast. The empty state appears only when nothing
                            // has ever loaded.
                            if (recommendBooks.size() > 0) {
                                return;
                            }
                            showEmptyState();
                            ToastUtil.showToast("加载失败，请检查网络或稍后再试");
                        }
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        loading = 0;
                        showList();
                        // A failure on a later page keeps the rows already shown and stays silent.
                        if (recommendBooks.size() > 0) {
                            return;
                        }
                        showEmptyState();
                        ToastUtil.showToast(error.getMessage());
                    }
                };
        // The page size of 10 must match the "< 10" end-of-list test in onSuccess.
        String url = ((RecommendUrlBuilder) cn.jzvd.Utils.getViewCallback()).buildRecommendUrl(bookId, 10, loadedCount);
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(url);
        builder.setResponseClass(RecommendUgcRoot.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.GET);
        builder.setCallback(callback);
        HttpRequestBody body = builder.build();
        HttpManager.getInstance().execute2(body);
    }

    public void showList() {
        emptyText.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.VISIBLE);
        // Ends any pull-to-refresh animation that is still running.
        pullToRefreshList.onRefreshComplete();
    }

    public void showEmptyState() {
        emptyText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        pullToRefreshList.setVisibility(View.GONE);
    }

    /**
     * These lifecycle overrides only wrap the super calls with the NBS instrumentation hooks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
