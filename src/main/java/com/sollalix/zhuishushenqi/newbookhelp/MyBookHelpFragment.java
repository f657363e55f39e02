/*
 * Shows one tab of book-help questions as a pull-to-refresh list that loads ten questions per
 * page. A RefreshTask fetches the first page and replaces the list. Once a full page with a
 * non-empty next cursor arrives, the last-item listener is attached, and each LoadMoreTask then
 * appends the next page. Each task cancels the other when it starts, so a refresh and an append do
 * not both work on the shared questions list and nextPage cursor. Bus events and
 * PullRefreshListener start reloads, and showContent and showEmpty switch between the list and the
 * empty state.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.CancelAttentionEvent;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.squareup.otto.Subscribe;

@NBSInstrumented
public class MyBookHelpFragment extends Fragment {
    private PullToRefreshListView pullListView;
    private ListView listView;
    /**
     * Package-private so PullRefreshListener can hide it when a pull starts.
     */
    View progressBar;
    private View loadingFooter;
    private View emptyView;
    private TextView emptyText;
    private Button emptyButton;
    private String[] tabParams;
    private String token;
    private RefreshTask refreshTask;
    /**
     * Taken from the arguments. It indexes tabParams, tabEmptyTexts and emptyButtonTexts, so it
     * must be in range for each array, and EmptyButtonClickListener reads it too.
     */
    int tabIndex;
    /**
     * Package-private so PullRefreshListener can cancel it; it stays null until the first page
     * load begins.
     */
    LoadMoreTask loadMoreTask;
    /**
     * Shared by both tasks: RefreshTask clears and refills it, LoadMoreTask appends to it, and the
     * adapter is given this same list after each change.
     */
    private List<NewBookHelpQuestionBean.QuestionsBean> questions = new ArrayList();
    private BookHelpQuestionItem adapter;
    /**
     * The cursor from the last successful response's getNext(). Each load-more sends it, and an
     * empty value stops paging.
     */
    private String nextPage;
    private String[] tabEmptyTexts;
    private String[] emptyButtonTexts;
    /**
     * Attached only by the tasks after a full page with a non-empty cursor arrives, so paging
     * cannot begin before the first page has loaded.
     */
    private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            // A new page starts only when no load-more task exists or the last one has finished,
            // so repeated last-item callbacks do not request the same cursor twice at once.
            if (MyBookHelpFragment.this.loadMoreTask == null || MyBookHelpFragment.this.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) {
                MyBookHelpFragment.this.loadingFooter.setVisibility(View.VISIBLE);
                // A running refresh is cancelled because its result would clear the list that this
                // append builds on.
                if (!AppHelper.isTaskFinished(MyBookHelpFragment.this.refreshTask)) {
                    MyBookHelpFragment.this.refreshTask.cancel(true);
                }
                MyBookHelpFragment.this.loadMoreTask = new LoadMoreTask();
                // The params are the token, the tab's query value and the current cursor, in the
                // order LoadMoreTask reads them.
                MyBookHelpFragment.this.loadMoreTask.start(new String[]{MyBookHelpFragment.this.token, MyBookHelpFragment.this.tabParams[MyBookHelpFragment.this.tabIndex], MyBookHelpFragment.this.nextPage});
            }
        }
    };

    private class RefreshTask extends ApiAsyncTask {
        private RefreshTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String[] tokenAndTag = (String[]) params;
            NewBookHelpQuestionBean result = null;
            // Asks for 10 questions with no page cursor. Any exception is caught and leaves the
            // result null, which onPostExecute shows as the empty state.
            try {
                result = ApiServiceHolder.getInstance().getApiService().getNewBookHelpQuestions(tokenAndTag[0], tokenAndTag[1], null, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object _result) {
            NewBookHelpQuestionBean result = (NewBookHelpQuestionBean) _result;
            super.onPostExecute(_result);
            // getActivity() returns null once the fragment is detached, and then no view is
            // touched.
            if (MyBookHelpFragment.this.getActivity() != null) {
                // Loading indicators are hidden and the pull is completed even when the task was
                // cancelled, so a cancelled refresh still ends the refresh animation.
                MyBookHelpFragment.showContent(MyBookHelpFragment.this);
                if (!isCancelled()) {
                    // A null response, a not-ok status or a missing list all lead to the empty
                    // state. The previous items stay in the list, but the list is hidden.
                    if (result == null || !result.isOk() || result.getQuestions() == null) {
                        MyBookHelpFragment.showEmpty(MyBookHelpFragment.this);
                        return;
                    }
                    MyBookHelpFragment.this.questions.clear();
                    MyBookHelpFragment.this.nextPage = result.getNext();
                    int resultSize = result.getQuestions().size();
                    if (resultSize > 0) {
                        for (NewBookHelpQuestionBean.QuestionsBean bean : result.getQuestions()) {
                            MyBookHelpFragment.this.questions.add(bean);
                        }
                        MyBookHelpFragment.this.adapter.setItems(MyBookHelpFragment.this.questions);
                        // Fewer than 10 items is treated as the last page. For example, 7 results
                        // remove the last-item listener, while 10 results keep it only if the new
                        // cursor is non-empty.
                        if (resultSize < 10) {
                            MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(null);
                            return;
                        } else if (TextUtils.isEmpty(MyBookHelpFragment.this.nextPage)) {
                            MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(null);
                            return;
                        } else {
                            MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(MyBookHelpFragment.this.loadMoreListener);
                            return;
                        }
                    }
                    // An ok response with an empty list also ends in the empty state.
                    MyBookHelpFragment.showEmpty(MyBookHelpFragment.this);
                }
            }
        }
    }

    class LoadMoreTask extends ApiAsyncTask {
        LoadMoreTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The params arrive as the token, the tab query value and the page cursor, as
            // loadMoreListener builds them.
            String[] tokenTagAndPage = (String[]) params;
            try {
                return ApiServiceHolder.getInstance().getApiService().getNewBookHelpQuestions(tokenTagAndPage[0], tokenTagAndPage[1], tokenTagAndPage[2], 10);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object _result) {
            NewBookHelpQuestionBean result = (NewBookHelpQuestionBean) _result;
            super.onPostExecute(_result);
            if (MyBookHelpFragment.this.getActivity() != null) {
                MyBookHelpFragment.showContent(MyBookHelpFragment.this);
                if (!isCancelled()) {
                    // On failure, nextPage, the list and the last-item listener are left as they
                    // were, so reaching the end again can retry the same cursor.
                    if (result != null && result.isOk()) {
                        MyBookHelpFragment.this.nextPage = result.getNext();
                        // A missing list counts as zero items here rather than as an error.
                        int resultSize = result.getQuestions() == null ? 0 : result.getQuestions().size();
                        if (resultSize > 0) {
                            for (NewBookHelpQuestionBean.QuestionsBean bean : result.getQuestions()) {
                                MyBookHelpFragment.this.questions.add(bean);
                            }
                            MyBookHelpFragment.this.adapter.setItems(MyBookHelpFragment.this.questions);
                            if (resultSize < 10) {
                                MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(null);
                                return;
                            } else if (TextUtils.isEmpty(MyBookHelpFragment.this.nextPage)) {
                                MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(null);
                                return;
                            } else {
                                MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(MyBookHelpFragment.this.loadMoreListener);
                                return;
                            }
                        }
                        // An ok response with an empty page, or with no list, ends paging.
                        MyBookHelpFragment.this.pullListView.setOnLastItemVisibleListener(null);
                    } else {
                        // Shows a toast saying loading failed and asking the user to check the
                        // network or retry.
                        ToastUtil.showToast(MyBookHelpFragment.this.getActivity(), "加载失败，请检查网络或重试");
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(arg0);
        // Registration happens in onCreate, before any view exists, so the event handlers check
        // pullListView for null. onDestroy unregisters.
        BusHolder.getBus().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpFragment", container);
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mybookhelp, container, false);
        this.tabParams = getResources().getStringArray(R.array.mybookhelp_tab_params);
        this.tabEmptyTexts = getResources().getStringArray(R.array.myhelp_tab_empty_texts);
        this.emptyButtonTexts = getResources().getStringArray(R.array.myhelp_tab_empty_btn);
        // getArguments() must be non-null and carry token_key. A missing tag_index_key gives the
        // Bundle default of 0, which is the first tab.
        this.token = getArguments().getString("token_key");
        this.tabIndex = getArguments().getInt("tag_index_key");
        this.pullListView = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
        this.listView = this.pullListView.getRefreshableView();
        this.progressBar = view.findViewById(R.id.pb_loading);
        this.emptyView = view.findViewById(R.id.empty_view);
        this.emptyText = (TextView) view.findViewById(R.id.voucher_empty_text);
        this.emptyButton = (Button) view.findViewById(R.id.empty_btn);
        this.loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
        if (AppUtils.isAboveKitKat()) {
            this.listView.setFooterDividersEnabled(false);
        }
        // The footer is added before setAdapter, which older Android versions require, and it
        // stays hidden until loadMoreListener shows it.
        this.listView.addFooterView(this.loadingFooter);
        this.adapter = new BookHelpQuestionItem(inflater, this.tabIndex, getActivity());
        this.listView.setAdapter(this.adapter);
        this.loadingFooter.setVisibility(View.GONE);
        this.pullListView.setOnRefreshListener(new PullRefreshListener(this));
        // The first load starts as soon as the views are wired, so each new view of this fragment
        // fetches a fresh first page.
        refresh();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpFragment");
        return view;
    }

    /**
     * Hides the list and fills the empty view with the text and button label for the current tab.
     * Each call sets a new EmptyButtonClickListener in place of the previous one.
     */
    static void showEmpty(MyBookHelpFragment fragment) {
        fragment.pullListView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(fragment.tabEmptyTexts[fragment.tabIndex]);
        fragment.emptyButton.setText(fragment.emptyButtonTexts[fragment.tabIndex]);
        fragment.emptyButton.setOnClickListener(new EmptyButtonClickListener(fragment));
    }

    /**
     * Both tasks call this first after they finish while the fragment is attached, whatever the
     * result. It clears every loading indicator and tells the pull view that the refresh is
     * complete.
     */
    static void showContent(MyBookHelpFragment fragment) {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadingFooter.setVisibility(View.GONE);
        fragment.pullListView.setVisibility(View.VISIBLE);
        fragment.pullListView.onRefreshComplete();
    }

    /**
     * Each call builds a new RefreshTask for the current tab with no cursor. The field then points
     * at the newest task, which loadMoreListener checks and cancels.
     */
    final void refresh() {
        this.refreshTask = new RefreshTask();
        this.refreshTask.start(new String[]{this.token, this.tabParams[this.tabIndex]});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
    }

    @Subscribe
    public void onCancelAttentionEvent(CancelAttentionEvent event) {
        // Puts the list into its refreshing state after the bus event. The null check covers
        // events that arrive before onCreateView has built the views.
        if (this.pullListView != null) {
            this.pullListView.setRefreshing();
        }
    }

    @Subscribe
    public void onPostQuestionSucess(PostQuestionSuccessEvent event) {
        if (this.pullListView != null) {
            this.pullListView.setRefreshing();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            HashMap<String, String> eventParams = new HashMap<>();
            // Records an analytics event each time the tab becomes visible, with the tab index as
            // a string; for example, tabIndex 2 gives param1 "2".
            eventParams.put("param1", this.tabIndex + "");
            getActivity();
            AppHelper.recordEventWithParams("76", AppHelper.buildEventId(), null, eventParams);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
