/*
 * Shows one tab of new book help questions in a pull-to-refresh list, paging through the server
 * ten questions at a time. onCreateView reads the token and tab index from the arguments and
 * starts a RefreshTask for the first page. When the last row becomes visible, loadMoreListener
 * starts a LoadMoreTask with the saved nextPage cursor. Both tasks share the questions list, the
 * cursor and the adapter: a refresh clears and refills the list, and a load-more appends to it.
 * After each result the last-item listener stays attached only when a full page came back with a
 * non-empty cursor.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
@NBSInstrumented
public class NewBookHelpFragment extends androidx.fragment.app.Fragment {
    /**
     * Inner ListView of the pull-to-refresh wrapper. The footer and the adapter are attached to
     * this list, not to the wrapper.
     */
    private ListView contentList;

    private BookHelpQuestionItem adapter;

    /**
     * Per-tab request parameters from a string array resource, indexed by tabIndex, so tabIndex
     * must be below its length.
     */
    private String[] tabParams;

    /**
     * Per-tab empty-state messages, indexed by tabIndex in the same way as tabParams.
     */
    private String[] emptyTexts;

    /**
     * Paging cursor that the server returns with each page. It is sent back on the next load-more,
     * and an empty value ends paging.
     */
    private String nextPage;

    private String token;

    private int tabIndex;

    private PullToRefreshListView listView;

    /**
     * Package-private so the pull-to-refresh listener can hide it when a pull starts.
     */
    View progressBar;

    /**
     * Footer row shown while a load-more request runs; showList hides it again.
     */
    private View loadingFooter;

    private View emptyView;

    private TextView emptyText;

    /**
     * Package-private so the pull-to-refresh listener can cancel it before reloading. It stays
     * null until the first load-more.
     */
    LoadMoreTask loadMoreTask;

    /**
     * Questions loaded so far for this tab. A refresh clears it and each load-more appends to it,
     * and the adapter is handed this same list.
     */
    private List<NewBookHelpQuestionBean.QuestionsBean> questions = new ArrayList();
    private RefreshTask refreshTask;
    /**
     * Fires when the last row becomes visible. It is attached only after a page of at least ten
     * questions that came with a non-empty cursor.
     */
    private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // Lets only one load-more run at a time: a null or finished task allows a new one to
            // start, and a running one makes this call do nothing.
            if (loadMoreTask == null || loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadingFooter.setVisibility(View.VISIBLE);
                // An unfinished refresh is cancelled so that its first page does not later clear
                // the list this load-more is appending to.
                if (!AppHelper.isTaskFinished(refreshTask)) {
                    refreshTask.cancel(true);
                }
                loadMoreTask = new LoadMoreTask(null);
                // Parameters are the token, the tab's parameter and the cursor, in the order
                // doInBackground reads them.
                loadMoreTask.start(new String[]{token, tabParams[tabIndex], nextPage});
            }
        }
    };

    class LoadMoreTask extends ApiAsyncTask {

        LoadMoreTask(ListRefreshListener listRefreshListener) {
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            String[] strArr = (String[]) objects;
            NewBookHelpQuestionBean bean;
            try {
                // Requests the page after the cursor with a page size of 10. Any exception becomes
                // a null result, which onPostExecute reports as a load failure.
                bean = ApiServiceHolder.getInstance().getApiService().getNewBookHelpQuestions(strArr[0], strArr[1], strArr[2], 10);
            } catch (Exception exception) {
                exception.printStackTrace();
                bean = null;
            }
            return bean;
        }

        @Override
        protected void onPostExecute(Object object) {
            NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) object;
            super.onPostExecute(bean);
            // Skips all UI work once the fragment is detached from its activity.
            if (NewBookHelpFragment.this.getActivity() != null) {
                // Runs even for a cancelled task, so the footer and spinner are hidden and the
                // pull state is completed in every attached case.
                showList(NewBookHelpFragment.this);
                if (!isCancelled()) {
                    if (bean != null && bean.isOk()) {
                        nextPage = bean.getNext();
                        // A null question list counts as zero items. That removes the last-item
                        // listener below without showing a toast.
                        int size = bean.getQuestions() == null ? 0 : bean.getQuestions().size();
                        if (size > 0) {
                            for (NewBookHelpQuestionBean.QuestionsBean questionsBean : bean.getQuestions()) {
                                questions.add(questionsBean);
                            }
                            adapter.setItems(questions);
                            // Fewer than 10 items means the server had no more. For example, a
                            // page of 7 detaches the listener, while a page of 10 with a non-empty
                            // cursor keeps it for the next page.
                            if (size < 10) {
                                listView.setOnLastItemVisibleListener(null);
                            } else if (TextUtils.isEmpty(nextPage)) {
                                listView.setOnLastItemVisibleListener(null);
                            } else {
                                listView.setOnLastItemVisibleListener(loadMoreListener);
                            }
                        } else {
                            listView.setOnLastItemVisibleListener(null);
                        }
                    } else {
                        // Shown for a null result or one where isOk() is false. The list keeps
                        // what it already had, and the listener stays as it was.
                        ToastUtil.showToast(NewBookHelpFragment.this.getActivity(), "加载失败，请检查网络或重试");
                    }
                }
            }
        }
    }

    /**
     * Switches from the spinner or the empty state to the list and ends the pull-to-refresh
     * animation. It is static and takes the fragment, so both tasks can call it.
     */
    static void showList(NewBookHelpFragment newBookHelpFragment) {
        newBookHelpFragment.emptyView.setVisibility(View.GONE);
        newBookHelpFragment.progressBar.setVisibility(View.GONE);
        newBookHelpFragment.loadingFooter.setVisibility(View.GONE);
        newBookHelpFragment.listView.setVisibility(View.VISIBLE);
        newBookHelpFragment.listView.onRefreshComplete();
    }

    /**
     * Loads the first page by sending no cursor. The refreshTask field is pointed at the new task.
     */
    final void refreshQuestions() {
        refreshTask = new RefreshTask();
        refreshTask.start(new String[]{token, tabParams[tabIndex]});
    }

    class RefreshTask extends ApiAsyncTask {

        RefreshTask() {
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String[] params = (String[]) objects;
            NewBookHelpQuestionBean question = null;
            try {
                // Same request as a load-more, but with a null cursor, so it asks for the first
                // page of 10. An exception leaves the result null.
                question = ApiServiceHolder.getInstance().getApiService().getNewBookHelpQuestions(params[0], params[1], null, 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return question;
        }

        @Override
        protected void onPostExecute(Object object) {
            NewBookHelpQuestionBean result = (NewBookHelpQuestionBean) object;
            // flag stays true, meaning show the empty view, unless the result is non-null, isOk()
            // returns true and it carries a question list.
            boolean flag = true;
            super.onPostExecute(result);
            if (NewBookHelpFragment.this.getActivity() != null) {
                NewBookHelpFragment.showList(NewBookHelpFragment.this);
                if (!isCancelled()) {
                    if (result != null && result.isOk() && result.getQuestions() != null) {
                        flag = false;
                    }
                    if (flag) {
                        // Unlike a failed load-more, a failed refresh shows the tab's empty
                        // message instead of a toast.
                        NewBookHelpFragment.showEmpty(NewBookHelpFragment.this);
                    } else {
                        // The list is cleared only after a usable result has arrived, so a failed
                        // refresh never wipes the questions already loaded.
                        questions.clear();
                        nextPage = result.getNext();
                        int listcount = result.getQuestions().size();
                        if (listcount > 0) {
                            for (NewBookHelpQuestionBean.QuestionsBean questionsBean : result.getQuestions()) {
                                questions.add(questionsBean);
                            }
                            adapter.setItems(questions);
                            // Same paging rule as load-more: fewer than 10 items or an empty
                            // cursor detaches the listener, and otherwise it is attached.
                            if (listcount < 10) {
                                listView.setOnLastItemVisibleListener(null);
                            } else {
                                if (TextUtils.isEmpty(nextPage)) {
                                    listView.setOnLastItemVisibleListener(null);
                                } else {
                                    listView.setOnLastItemVisibleListener(loadMoreListener);
                                }
                            }
                        } else {
                            // An ok response with zero questions also shows the tab's empty
                            // message.
                            NewBookHelpFragment.showEmpty(NewBookHelpFragment.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the list and shows the empty view with this tab's message. emptyTexts must have an
     * entry at tabIndex.
     */
    static void showEmpty(NewBookHelpFragment newBookHelpFragment) {
        newBookHelpFragment.listView.setVisibility(View.GONE);
        newBookHelpFragment.emptyView.setVisibility(View.VISIBLE);
        newBookHelpFragment.emptyText.setText(newBookHelpFragment.emptyTexts[newBookHelpFragment.tabIndex]);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFragment", viewGroup);
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.fragment_newbookhelp, viewGroup, false);
        tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
        emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
        // getArguments() must be non-null here. A missing int key makes tabIndex 0.
        token = getArguments().getString("token_key");
        tabIndex = getArguments().getInt("tag_index_key");
        this.listView = (PullToRefreshListView) inflate.findViewById(R.id.ptr_list);
        this.contentList = this.listView.getRefreshableView();
        this.progressBar = inflate.findViewById(R.id.pb_loading);
        this.emptyView = inflate.findViewById(R.id.empty_view);
        this.emptyText = (TextView) inflate.findViewById(R.id.voucher_empty_text);
        this.loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
        if (SystemUtils.AppUtils.isAboveKitKat()) {
            this.contentList.setFooterDividersEnabled(false);
        }
        // The footer is added before setAdapter, which older ListView versions require, and it
        // stays hidden until a load-more starts.
        contentList.addFooterView(loadingFooter);
        this.loadingFooter.setVisibility(View.GONE);
        this.listView.setOnRefreshListener(new ListRefreshListener(this));
        this.adapter = new BookHelpQuestionItem(LayoutInflater.from(getActivity()), this.tabIndex, getActivity());
        this.contentList.setAdapter(this.adapter);
        // Starts the first-page load as soon as the view exists. Its result arrives later in
        // RefreshTask.onPostExecute.
        this.refreshQuestions();

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFragment");
        return inflate;
    }

    /**
     * This and the remaining lifecycle overrides only add performance and analytics hooks around
     * the framework call.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }
}
