/*
 * Fragment for one tab of the book-help question list. onCreate reads the token, tab index, header
 * switch and source attribution from its arguments and registers on the event bus.
 * createContentView builds the list with a hidden loading footer, optionally adds an active-user
 * header fed by an active-ranking request, and starts the first page load. LoadQuestionsTask
 * fetches up to ten questions for the tab's parameter and either fills the adapter or shows the
 * tab's empty text; LoadMoreQuestionsTask appends a later page using nextPage. Bus events reload
 * the list only when the previous load has finished.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.adapter.TopUserAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultFlagEvent;
import com.sollalix.zhuishushenqi.event.FirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.QuestionsLoadedEvent;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.sollalix.zhuishushenqi.model.ActiveUserSet;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderHelper;
import com.sollalix.zhuishushenqi.widget.CoverLoadingView;
import com.sollalix.zhuishushenqi.widget.GridViewForListView;
import com.zhuishushenqi.R;

import cn.jzvd.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NewBookHelpListFragment extends BaseStickHeaderFragment {

    /**
     * Module name from the arguments, used only when recording the tab-visible event.
     */
    private String sourceModule;
    /**
     * Source ids forwarded to the question adapter; the position id is also attached to profile
     * intents.
     */
    protected String postSourcePositionId;
    protected String postSourceDirectPath;

    private ListView listView;

    private View loadingView;
    private View emptyView;


    private TextView emptyText;

    /**
     * Per-tab request parameters and empty texts loaded from resources, both indexed by tagIndex,
     * so each array needs an entry for every tab index.
     */
    String[] tabParams;
    private String[] emptyTexts;
    private BookHelpQuestionItem adapter;
    /**
     * Backing list handed to the adapter through setItems; a first-page load clears it, a
     * load-more appends to it.
     */
    private List<NewBookHelpQuestionBean.QuestionsBean> questions = new ArrayList<>();

    /**
     * Token from the arguments, passed as the first parameter of every question request.
     */
    String token;
    View footerView;
    int tagIndex;
    /**
     * Continuation value from the last response, used as the page argument of a load-more request;
     * hasMore is true only when the last page was full and nextPage is non-empty.
     */
    String nextPage;
    boolean hasMore;

    /**
     * Most recently started tasks; loadTask is checked before a reload so a new first-page load
     * does not start while one is still running.
     */
    LoadMoreQuestionsTask loadMoreTask;
    LoadQuestionsTask loadTask;


    /**
     * Null until the ranking response is applied; read by the grid and cover click listeners.
     */
    ActiveUserSet activeUsers; // 活跃用户数据

    /**
     * 是否显示榜单头部
     */
    private boolean showHeader;
    /**
     * Header views exist only when showHeader was true at view creation; the ranking callback
     * updates coverView and gridView.
     */
    CoverLoadingView coverView;
    private GridViewForListView gridView;

    private View headerView;
    private TopUserAdapter activeUserAdapter;
    /**
     * Prevents the header view from being added to the list a second time when the ranking is
     * received again after a refresh.
     */
    private boolean headerAdded;
    int questionCount;
    int maxCount;

    /**
     * Hides the loading view and list, and shows the empty view with the current tab's text; used
     * when a first-page load fails or returns no questions.
     */
    static void showEmptyState(NewBookHelpListFragment fragment) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.emptyText.setText(fragment.emptyTexts[fragment.tagIndex]);
    }

    /**
     * Opens the given user's profile with the fragment's source position id attached; callers
     * check that the entry and its user are non-null first.
     */
    static void openUserProfile(NewBookHelpListFragment fragment, ActiveUser activeUser) {
        Intent intent = PersonalMesActivity.createIntent(fragment.getContext(), activeUser.getUser().get_id());
        intent.putExtra("extra_post_source_position_id", fragment.postSourcePositionId);
        fragment.getContext().startActivity(intent);
    }

    /**
     * Called on the UI thread by the ranking callback: adds the header once, then sets a new grid
     * adapter over the received users.
     */
    static void showActiveUsers(NewBookHelpListFragment fragment, ActiveUserSet activeUsers) {
        if (fragment.headerAdded == false && fragment.headerView != null) {
            fragment.listView.addHeaderView(fragment.headerView);
            fragment.headerAdded = true;
        }
        fragment.activeUsers = activeUsers;
        fragment.activeUserAdapter = new TopUserAdapter(fragment.getActivity(), fragment.activeUsers);
        fragment.gridView.setAdapter(fragment.activeUserAdapter);
    }

    /**
     * Starts a fresh first-page load with the token and the current tab's parameter, replacing the
     * stored task reference.
     */
    private void loadQuestions() {
        loadTask = new LoadQuestionsTask();
        loadTask.start(new String[]{token, tabParams[tagIndex]});
    }

    public NewBookHelpListFragment() {
    }

    public NewBookHelpListFragment(StickHeaderHelper headerHelper, int defaultCheckedIndex,
                                   boolean stickedTabEnabled) {
        super(headerHelper, defaultCheckedIndex, stickedTabEnabled);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newbookhelp2, container, false);
        headerLayout = (PlaceHoderHeaderLayout) rootView.findViewById(R.id.v_placehoder);
        tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
        emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
        listView = (ListView) rootView.findViewById(R.id.ptr_list);
        loadingView = rootView.findViewById(R.id.pb_loading);
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyText = (TextView) rootView.findViewById(R.id.voucher_empty_text);
        LayoutInflater inflater1 = LayoutInflater.from(getActivity());
        footerView = inflater1.inflate(R.layout.loading_item, null);
        if (AppUtils.isAboveKitKat()) {
            listView.setFooterDividersEnabled(false);
        }
        // Footer views are added before setAdapter, which list views before KitKat require.
        listView.addFooterView(footerView);
        listView.setVerticalScrollBarEnabled(false);
        footerView.setVisibility(View.GONE);
        // With the header enabled, the active ranking is requested at once; its callback fills the
        // cover and grid.
        if (showHeader) {
            headerView = inflater1.inflate(R.layout.active_user_layout, null);
            headerAdded = false;
            gridView = (GridViewForListView) headerView.findViewById(R.id.grid_view);
            coverView = (CoverLoadingView) headerView.findViewById(R.id.cover);
            RankingResponseCallback responseCallback = new RankingResponseCallback(this);
            ApiServiceHolder.getInstance().getApiService().getActiveRanking(responseCallback);
            // 头部活跃用户点击事件
            gridView.setOnItemClickListener(new ActiveUserItemClickListener(this));

            // 头部封面的点击事件，第一用户
            coverView.setOnClickListener(new FirstActiveUserClickListener(this));
        }

        headerLayout.setOnListViewScrollListener(new StickHeaderScrollListener(this));
        // The adapter is built with tagIndex and the host activity, so tagIndex must already be
        // set, which onCreate does before the view is created.
        adapter = new BookHelpQuestionItem(LayoutInflater.from(getActivity()), tagIndex, getActivity());
        adapter.setFragment(this);
        adapter.setSourcePosition(this.postSourcePositionId);
        adapter.setSourceTag(this.postSourceDirectPath);
        adapter.setSourceLabel("-1");
        listView.setAdapter(adapter);
        // 加载数据
        loadQuestions();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields keep their defaults: null token and ids, tab 0 and no
        // header.
        if (getArguments() != null) {
            token = getArguments().getString("token_key");
            tagIndex = getArguments().getInt("tag_index_key");
            showHeader = getArguments().getBoolean("tag_show_header");
            sourceModule = getArguments().getString("extra_post_source_module");
            postSourcePositionId = getArguments().getString("extra_post_source_position_id");
            postSourceDirectPath = getArguments().getString("extra_post_source_direct_path");
        }
        // Registration lasts from onCreate until the matching unregister in onDestroy.
        BusHolder.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
    }

    @Subscribe
    public void onFirstPageRefresh(FirstPageRefreshEvent eventObject) {
        // A reload starts only when a previous load exists and has finished, so refresh events
        // that arrive during a load are dropped.
        if (loadTask != null && AppHelper.isTaskFinished(loadTask)) {
            loadQuestions();
            // The ranking is requested again only on a header-showing tab whose parameter is
            // "trend".
            if (showHeader && tabParams[tagIndex].equals("trend")) {
                RankingResponseCallback responseCallback = new RankingResponseCallback(this);
                ApiServiceHolder.getInstance().getApiService().getActiveRanking(responseCallback);
            }
        }
    }

    @Subscribe
    public void onPostAnswerSuccessEvent(DefaultFlagEvent event) {
        // Same guard as the refresh handler: a successful answer post triggers a reload only after
        // the previous load has finished.
        if (loadTask != null && AppHelper.isTaskFinished(loadTask)) {
            loadQuestions();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, a Q2 event is recorded with this tab's title and the
        // source module.
        if (isVisibleToUser) {
            int index = tagIndex;
            AppHelper.recordEvent("Q2", null, "书荒互助", CommunityHelper.bookHelpTabTitle(index), "-1",
                    "-1", this.sourceModule);
        }
    }

    /**
     * Loads a later page with a limit of 10; params are the token, tab parameter and page value.
     * Exceptions from the request are printed and produce a null result.
     */
    class LoadMoreQuestionsTask extends ApiAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String[] arr = (String[]) params;
            NewBookHelpQuestionBean bean = null;
            try {
                int limit = 10;
                bean = ApiServiceHolder.getInstance().getApiService().getNewBookHelpQuestions(arr[0],
                        arr[1], arr[2], limit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }


        @Override
        protected void onPostExecute(Object result) {
            NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) result;
            super.onPostExecute(bean);
            // A detached fragment has no activity, so nothing is touched after this check.
            if (getActivity() == null)
                return;
            footerView.setVisibility(View.GONE);
            // The footer is hidden even when the task was cancelled, and only then is the result
            // dropped.
            if (isCancelled()) {
                return;
            }
            // A failed page only shows a toast; the questions already loaded stay on screen.
            if (bean == null || !bean.isOk()) {
                ToastUtil.showToast(getActivity(), "加载失败，请检查网络或重试");
                return;
            }
            nextPage = bean.getNext();
            int loadCount = Utils.sizeOf(bean.getQuestions());
            if (loadCount > 0) {
                List<NewBookHelpQuestionBean.QuestionsBean> pageQuestions = bean.getQuestions();
                for (NewBookHelpQuestionBean.QuestionsBean questionsBean : pageQuestions) {
                    questions.add(questionsBean);
                }
                adapter.setItems(questions);
                // A page shorter than the limit ends paging; for example, 7 results set hasMore to
                // false even if nextPage is present, while a full page keeps paging only if
                // nextPage is non-empty.
                if (loadCount < 10) {
                    hasMore = false;
                } else {
                    if (TextUtils.isEmpty(nextPage))
                        hasMore = false;
                    else
                        hasMore = true;
                }
            } else {
                hasMore = false;
            }
        }

    }

    /**
     * Loads the first page for the tab: the token and tab parameter with no page value, limit 10;
     * exceptions are printed and yield null.
     */
    class LoadQuestionsTask extends ApiAsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String[] arr = (String[]) params;
            int limit = 10;
            NewBookHelpQuestionBean bean = null;
            try {
                bean = ApiServiceHolder.getInstance().getApiService().getNewBookHelpQuestions(arr[0],
                        arr[1], null, limit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        @Override
        protected void onPostExecute(final Object result) {
            NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) result;
            super.onPostExecute(bean);
            if (getActivity() == null)
                return;
            // The loaded event is posted before the cancel and result checks, so listeners are
            // told even when the load failed or was cancelled.
            BusHolder.getBus().post(new QuestionsLoadedEvent());
            footerView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (isCancelled()) {
                return;
            }
            // A failed request or a missing list shows the empty state; an empty list reaches the
            // same state through the else branch below.
            if (bean == null || !bean.isOk() || bean.getQuestions() == null) {
                showEmptyState(NewBookHelpListFragment.this);
                return;
            }
            showListView(NewBookHelpListFragment.this);
            // A first-page load replaces all earlier questions, so refreshes do not duplicate
            // rows.
            questions.clear();
            nextPage = bean.getNext();
            int loadCount = bean.getQuestions().size();
            if (loadCount > 0) {
                List<NewBookHelpQuestionBean.QuestionsBean> pageQuestions = bean.getQuestions();
                for (NewBookHelpQuestionBean.QuestionsBean questionsBean : pageQuestions) {
                    questions.add(questionsBean);
                }
                adapter.setItems(questions);
                // Same paging rule as load-more: for example, 10 results with a non-empty next
                // value leave hasMore true.
                if (loadCount < 10) {
                    hasMore = false;
                } else {
                    if (TextUtils.isEmpty(nextPage))
                        hasMore = false;
                    else
                        hasMore = true;
                }
            } else {
                showEmptyState(NewBookHelpListFragment.this);
            }
        }
    }

    /**
     * Shows the list and hides the empty view after a successful first-page load; the caller has
     * already hidden the loading view.
     */
    static void showListView(NewBookHelpListFragment fragment) {
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.emptyView.setVisibility(View.GONE);
    }
}
