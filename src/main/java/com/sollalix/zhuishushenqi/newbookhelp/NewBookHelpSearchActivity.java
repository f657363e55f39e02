/*
 * Searches book-help questions: text typed into the action-bar search field feeds a filter that
 * fetches matching question titles for a prompt list, and a submitted keyword goes through
 * doSearch. doSearch moves the keyword to the front of a persisted history of at most six entries,
 * shows the loading state and starts a task that fetches the first page of ten questions. When a
 * full page arrives with a next-page cursor, a last-item listener starts load-more tasks that
 * append further pages. The fields keyword, token and nextPage carry the query between these
 * tasks, and showState switches between the loading, result, failure and empty layouts.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class NewBookHelpSearchActivity extends BaseActivity {
    /**
     * Input text captured when a suggestion query or a SubmitSearchTask starts; isKeywordChanged
     * compares against it to drop suggestion results that no longer match.
     */
    String lastKeyword;
    SearchEditText searchInput;
    private ImageButton clearButton;
    private ListView historyList;
    private SearchFixListView promptList;
    private TextView searchButton;
    private ImageView backButton;
    private InputMethodManager inputMethodManager;
    private ProgressBar progressBar;
    private ImageView clearHistoryButton;
    private LinearLayout emptyLayout;
    private LinearLayout noResultLayout;
    /**
     * Set by doSearch and never reset here; once true, setSearchingState stops re-showing the word
     * selection layout during later searches.
     */
    private boolean hasSearched;
    private PullToRefreshListView resultList;
    private ListView resultListView;
    private View loadingFooter;
    /**
     * First argument to every searchQuestions call; no code here changes it.
     */
    private String searchType = "search";
    /**
     * Normalized query of the latest doSearch, also read back from "saved_keyword" in onCreate;
     * load-more pages and analytics use it.
     */
    private String keyword;
    /**
     * Paging cursor from the last response; doSearch resets it to null so the first page is
     * requested.
     */
    private String nextPage;
    /**
     * Account token passed to searchQuestions; it stays null when AppHelper reports no account.
     */
    private String token;
    /**
     * Result list shared by SearchTask, which clears and refills it, and LoadMoreTask, which
     * appends to it; the adapter is handed this same list.
     */
    private List<NewBookHelpQuestionBean.QuestionsBean> questions = new ArrayList<NewBookHelpQuestionBean.QuestionsBean>();
    private BookHelpQuestionItem questionAdapter;
    /**
     * Installed on the result list only after a page of at least ten questions with a non-empty
     * cursor, so reaching the end fetches the next page.
     */
    private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // Only one load-more task runs at a time; repeated last-item callbacks while a page is
            // loading are ignored.
            if (loadMoreTask == null || loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadingFooter.setVisibility(View.VISIBLE);
                loadMoreTask = new LoadMoreTask();
                // Argument order matches searchQuestions: type, keyword, token, page cursor.
                loadMoreTask.start(new String[]{searchType, keyword, token, nextPage});
            }

        }
    };
    private LoadMoreTask loadMoreTask;
    private SearchHistoryAdapter historyAdapter;
    private LinearLayout selectWordLayout;
    /**
     * Newest first, capped at six by doSearch, and written to the cache file after each change.
     */
    private List<String> searchHistory;
    QuestionSuggestAdapter suggestAdapter;
    protected String sourcePositionId;
    protected String sourceDirectPath;

    /**
     * True only when the input text differs from keyword and keyword also differs from
     * lastKeyword. Example: input "abc", keyword "ab", lastKeyword "ab" gives true && false, so
     * false and the suggestions are kept.
     */
    static boolean isKeywordChanged(NewBookHelpSearchActivity activity, String keyword) {
        return !activity.searchInput.getText().toString().equals(keyword) && !keyword.equals(activity.lastKeyword);
    }

    /**
     * Called with false when a search starts and with true when it ends. While searching, the
     * clear button is disabled and hidden and the prompt list is hidden. The word selection layout
     * is shown only if no search has run yet. Afterwards, the clear button shows only if the input
     * still has focus.
     */
    static void setSearchingState(NewBookHelpSearchActivity activity, boolean isNotSearching) {
        activity.clearButton.setEnabled(isNotSearching);
        activity.clearButton.setVisibility(isNotSearching && activity.searchInput.isFocused() ? View.VISIBLE : View.INVISIBLE);
        if (activity.selectWordLayout != null) {
            if (isNotSearching) {
                activity.selectWordLayout.setVisibility(View.GONE);
            } else {
                if (!activity.hasSearched) {
                    activity.selectWordLayout.setVisibility(View.VISIBLE);
                }
                activity.promptList.setVisibility(View.GONE);
            }
        }
    }

    final void hideKeyboard() {
        // Focus is cleared before hiding so the focus listener and clear-button visibility follow
        // the closed keyboard.
        searchInput.clearFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService("input_method");
        }
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        // The keyboard stays closed when the window regains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * hasResult picks SubmitSearchTask, which also records lastKeyword, over SearchTask; both
     * fetch the same first page.
     */
    final void doSearch(String keyword, boolean hasResult) {
        selectWordLayout.setVisibility(View.GONE);
        searchInput.setTextByCode(keyword);
        promptList.setVisibility(View.GONE);
        // The keyword is trimmed and every '%' removed, e.g. "  50% off " becomes "50 off"; the
        // history and the request use this form.
        this.keyword = searchInput.getText().toString().trim().replace("%", "");
        hasSearched = true;
        // A repeated keyword is moved to the front instead of stored twice.
        if (searchHistory.contains(this.keyword)) {
            searchHistory.remove(this.keyword);
        }
        // At six entries the oldest, at the end, is dropped before inserting, so the list never
        // exceeds six.
        if (searchHistory.size() >= 6) {
            searchHistory.remove(searchHistory.size() - 1);
        }
        searchHistory.add(0, this.keyword);
        historyAdapter.notifyDataSetChanged();
        // History is saved before the network check, so keywords entered offline are still
        // remembered.
        FileCacheUtils.writeSerialized(searchHistory, AppConstants.bookHelpSearchHistoryDir, "book_help_search_history.txt");
        setClearHistoryEnabled(true);
        // Offline, the method returns before showState, so the previous results or layout stay
        // visible.
        if (!ToastUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_unconnected);
            return;
        }
        showState(0);
        nextPage = null;
        if (hasResult) {
            new SubmitSearchTask().start(new String[]{searchType, this.keyword, token, nextPage});
        } else {
            new SearchTask().start(new String[]{searchType, this.keyword, token, nextPage});
        }
    }

    /**
     * All three flags change together so a disabled clear-history icon neither reacts to taps nor
     * takes focus.
     */
    private void setClearHistoryEnabled(boolean enabled) {
        clearHistoryButton.setClickable(enabled);
        clearHistoryButton.setEnabled(enabled);
        clearHistoryButton.setFocusable(enabled);
    }

    // 0: loading, 1: results, 2: load failed, 3: no results
    private void showState(int state) {
        // Case 2 hides the progress bar, the empty layout and the list, leaving no content area
        // visible; out-of-range values change nothing.
        switch (state) {
            case 0:
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                loadingFooter.setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.GONE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Empties the history and persists the empty list, so it stays cleared after a restart.
     */
    static void clearHistory(NewBookHelpSearchActivity activity) {
        activity.searchHistory.clear();
        activity.historyAdapter.notifyDataSetChanged();
        FileCacheUtils.writeSerialized(activity.searchHistory, AppConstants.bookHelpSearchHistoryDir, "book_help_search_history.txt");
        activity.setClearHistoryEnabled(false);
    }

    /**
     * Records analytics event "26" with the current keyword and "1" or "0" for whether results
     * were found; the other parameters are fixed values.
     */
    static void trackSearchResult(NewBookHelpSearchActivity activity, boolean isFound) {
        HashMap<String, String> params = new HashMap();
        params.put("param1", activity.keyword);
        params.put("param2", isFound ? "1" : "0");
        params.put("param3", "-1");
        params.put("param4", "4");
        params.put("param5", "-1");
        params.put("param6", "-1");
        AppInfoHolder.getInstance().getContext();
        String eventId = AppHelper.buildEventId();
        AppHelper.recordEventWithParams("26", eventId, null, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the action-bar search views, the result list with its load-more footer, the
        // suggestion and history lists, then loads history and may start a search from the "tag"
        // extra.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbookhelp_search);

        // Source extras are forwarded to the question adapter and to question detail screens
        // opened from suggestions.
        sourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");
        sourceDirectPath = getIntent().getStringExtra("extra_post_source_direct_path");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        if (AppHelper.hasAccount()) {
            token = AppHelper.getAccount().getToken();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.search_action_bar, null, false);
        LinearLayout searchInputLayout = (LinearLayout) view.findViewById(R.id.search_input_layout);
        searchInput = (SearchEditText) view.findViewById(R.id.search_input_edit);
        clearButton = (ImageButton) view.findViewById(R.id.search_input_clean);
        searchButton = (TextView) view.findViewById(R.id.search);
        backButton = (ImageView) view.findViewById(R.id.iv_search_back);
        setCustomActionBar(view);
        // The layout resizes and the keyboard opens along with the focus request below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchInput.requestFocus();

        resultList = (PullToRefreshListView) findViewById(R.id.search_list);
        // Pull-to-refresh is disabled; the list only uses the last-item callback for paging.
        resultList.setPullToRefreshEnabled(false);
        resultListView = resultList.getRefreshableView();
        // The footer is added once and kept hidden; load-more shows it and each showState or
        // load-more result hides it again.
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
        if (AppUtils.isAboveKitKat()) {
            resultListView.setFooterDividersEnabled(false);
        }
        resultListView.addFooterView(loadingFooter);
        loadingFooter.setVisibility(View.GONE);
        questionAdapter = new BookHelpQuestionItem(LayoutInflater.from(this), 3, this);
        questionAdapter.setSourcePosition(sourcePositionId);
        questionAdapter.setSourceTag(sourceDirectPath);
        resultListView.setAdapter(questionAdapter);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        TextView suView = (TextView) findViewById(R.id.su);
        clearHistoryButton = (ImageView) findViewById(R.id.clear_history);
        historyList = (ListView) findViewById(R.id.search_history_list);
        promptList = (SearchFixListView) findViewById(R.id.search_prompt_list);
        suggestAdapter = new QuestionSuggestAdapter();
        promptList.setAdapter(suggestAdapter);
        promptList.setOnItemClickListener(suggestAdapter);
        selectWordLayout = (LinearLayout) findViewById(R.id.select_word_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.search_empty_layout);
        noResultLayout = (LinearLayout) findViewById(R.id.ll_all_no_result);
        // After recreation, the saved keyword is restored into the field and the keyword field,
        // without running a search.
        if (savedInstanceState != null) {
            String savedKeyword = savedInstanceState.getString("saved_keyword");
            keyword = savedKeyword;
            if (savedKeyword != null) {
                searchInput.setTextByCode(savedKeyword);
            }
        }
        selectWordLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        clearButton.setOnClickListener(new ReopenSearchClickListener(this));
        backButton.setOnClickListener(new SearchBackClickListener(this));
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        searchInput.setOnUserInputListener(new SearchTextChangeListener(this));
        // readSerialized yields null when nothing was cached, which is replaced by an empty list
        // so later code can assume a list.
        searchHistory = (List)FileCacheUtils.readSerialized(AppConstants.bookHelpSearchHistoryDir,"book_help_search_history.txt");
        if (searchHistory == null) {
            searchHistory = new ArrayList();
        }
        // With no history the clear button starts disabled; doSearch re-enables it.
        if (searchHistory.size() == 0) {
            setClearHistoryEnabled(false);
        }
        historyAdapter = new SearchHistoryAdapter();
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(historyAdapter);
        clearHistoryButton.setOnClickListener(new SearchClickListener2(this));
        // A non-empty "tag" extra searches at once with SearchTask and hides the keyboard,
        // overriding the always-visible input mode set above.
        String tag = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tag)) {
            searchInput.setTextByCode(tag);
            doSearch(tag, false);
            hideKeyboard();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle and key overrides only wrap the superclass calls with tracing hooks.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @NBSInstrumented
    class QuestionSuggestAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {
        private List<String> suggestions = new ArrayList();
        private List<SuggestAddQuestion.QuestionsBean> questions = new ArrayList<>();
        private SuggestFilter suggestFilter;

        @Override
        public int getCount() {
            return this.suggestions.size();
        }

        @Override
        public Filter getFilter() {
            // One filter instance is created lazily and reused for every query.
            if (this.suggestFilter == null) {
                this.suggestFilter = new SuggestFilter();
            }
            return this.suggestFilter;
        }

        @Override
        public Object getItem(int position) {
            if (position >= 0 && position < this.suggestions.size()) {
                return this.suggestions.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (contentView == null) {
                contentView = View.inflate(NewBookHelpSearchActivity.this, R.layout.list_item_add_question, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) contentView.findViewById(R.id.question_title);
                viewHolder.attentionCount = (TextView) contentView.findViewById(R.id.attention_count);
                viewHolder.answerCount = (TextView) contentView.findViewById(R.id.answer_count);
                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }
            viewHolder.title.setText((this.questions.get(position)).getTitle());
            viewHolder.attentionCount.setText(AppUtils.formatWanShort((this.questions.get(position)).getFollowCount()) + "人关注问题");
            viewHolder.answerCount.setText(AppUtils.formatWanShort((this.questions.get(position)).getAnswerCount()) + "个回答");
            return contentView;
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Navigation runs inside try so an exception while opening the detail screen is logged
            // and the tracking exit calls below still run.
            NBSActionInstrumentation.onItemClickEnter(v , position , this);
            try {
                promptList.setVisibility(View.GONE);
                SuggestAddQuestion.QuestionsBean suggestQuestion = this.questions.get(position);
                Intent intent = new Intent(NewBookHelpSearchActivity.this, NewBookHelpQuestionDetailActivity.class);
                // The detail screen gets the question id and the two source extras this activity
                // received; the open is then reported with the same id and source position.
                intent.putExtra("questionId", suggestQuestion.getId());
                intent.putExtra(
                        "extra_post_source_position_id",
                        NewBookHelpSearchActivity.this.sourcePositionId);
                intent.putExtra(
                        "extra_post_source_direct_path",
                        NewBookHelpSearchActivity.this.sourceDirectPath);
                startActivity(intent);
                CommunityHelper.reportQuestionOpened(
                        suggestQuestion.getId(),
                        "-1",
                        NewBookHelpSearchActivity.this.sourcePositionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            NBSActionInstrumentation.onItemClickExit();
        }

        /**
         * Runs the suggestion query and packs the titles with two tail entries used to reject
         * stale results.
         */
        private class SuggestFilter extends Filter {
            private SuggestFilter() {
            }

            // Results end with the keyword the query was made for and the constraint
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query uses the field's current text rather than the constraint and stores it
                // as lastKeyword.
                lastKeyword = searchInput.getText().toString();
                List<String> filterResults = new ArrayList();
                List<String> filterSuggestions = new ArrayList();
                // These two entries are the tail; titles are later inserted in front of them.
                filterResults.add(lastKeyword);
                filterResults.add(constraint.toString());
                // With empty input no request is made, so only the two tail entries are returned
                // and publishResults clears the suggestions.
                if (!TextUtils.isEmpty(lastKeyword)) {
                    try {
                        // performFiltering runs on the filter's worker thread, so the blocking API
                        // call stays off the UI thread.
                        SuggestAddQuestion question = ApiServiceHolder.getInstance().getApiService().getSuggestAddQuestion(lastKeyword);
                        if (questions.size() > 1) {
                            questions.clear();
                        }
                        // The adapter's beans are replaced by this response, keeping them
                        // index-aligned with the titles built below.
                        questions = question.getQuestions();
                        for (int i = 0; i < questions.size(); i++) {
                            filterSuggestions.add(questions.get(i).getTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Titles go in at index 0 to keep the tail last. Example: titles [A, B] with
                    // input and constraint "ab" give [A, B, "ab", "ab"], size 4.
                    filterResults.addAll(0, filterSuggestions);
                }
                FilterResults results = new FilterResults();
                results.values = filterResults;
                results.count = filterResults.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                int size;
                List<String> lastKeywordAndSuggestions = (List<String>) results.values;
                if (lastKeywordAndSuggestions == null) {
                    return;
                }
                size = lastKeywordAndSuggestions.size();
                if (size < 2) {
                    return;
                }
                // The entry at size - 2 is the input text captured when the query was made.
                String lastKeyword = lastKeywordAndSuggestions.get(size - 2);
                // Size two or less means no titles came back; otherwise titles are kept unless
                // isKeywordChanged marks the result stale. Example: size 4 keeps subList(0, 2),
                // i.e. [A, B].
                if (size <= 2 || NewBookHelpSearchActivity.isKeywordChanged(NewBookHelpSearchActivity.this, lastKeyword)) {
                    suggestions = new ArrayList();
                } else {
                    suggestions = lastKeywordAndSuggestions.subList(0, size - 2);
                }
                // An empty list invalidates the adapter, while new titles only trigger a refresh.
                if (suggestions.isEmpty()) {
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }
                // The prompt list is shown only while there are suggestions.
                promptList.setVisibility(suggestions.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @NBSInstrumented
    public class SearchHistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            return searchHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return searchHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // A new row is inflated on every call; the bounds check leaves the text empty for an
            // out-of-range position.
            View layout = getLayoutInflater().inflate(R.layout.list_item_search_history, parent, false);
            TextView textView = (TextView) layout.findViewById(R.id.search_history_item);
            if (position >= 0 && position < searchHistory.size()) {
                textView.setText(searchHistory.get(position));
            }
            return layout;
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(v , position , this);
            if (position >= 0 && position < searchHistory.size()) {
                // History taps pass true, so the search runs as a SubmitSearchTask and records
                // lastKeyword.
                doSearch(searchHistory.get(position), true);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, v, position);
            NBSActionInstrumentation.onItemClickExit();
        }
    }

    /**
     * Fetches the next page of ten with the stored cursor and appends it to the shown results.
     */
    private class LoadMoreTask extends ApiAsyncTask {
        private LoadMoreTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            NewBookHelpQuestionBean newBookHelpQuestionBean = null;
            try {
                newBookHelpQuestionBean = ApiServiceHolder.getInstance()
                        .getApiService()
                        .searchQuestions((String) params[0],
                                (String) params[1],
                                (String) params[2],
                                (String) params[3], 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newBookHelpQuestionBean;
        }

        @Override
        protected void onPostExecute(Object result) {
            NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) result;
            super.onPostExecute(bean);
            loadingFooter.setVisibility(View.GONE);
            // On failure the listener is left as it was, so reaching the end of the list again
            // retries the same page.
            if (bean == null || !bean.isOk()) {
                ToastUtil.showToast(NewBookHelpSearchActivity.this, "加载失败，请检查网络或重试");
                return;
            }
            // The cursor is updated before the size check so the next request continues from this
            // page.
            nextPage = bean.getNext();
            int dataSize = bean.getQuestions() == null ? 0 : bean.getQuestions().size();
            if (dataSize > 0) {
                for (NewBookHelpQuestionBean.QuestionsBean question : bean.getQuestions()) {
                    questions.add(question);
                }
                questionAdapter.setItems(questions);
                // Paging continues only after a full page of ten with a non-empty cursor. Example:
                // 7 questions, or 10 with an empty cursor, removes the listener and ends paging.
                if (dataSize >= 10) {
                    if (TextUtils.isEmpty(nextPage)) {
                        resultList.setOnLastItemVisibleListener(null);
                        return;
                    } else {
                        resultList.setOnLastItemVisibleListener(loadMoreListener);
                        return;
                    }
                }
                resultList.setOnLastItemVisibleListener(null);
                return;
            }
            resultList.setOnLastItemVisibleListener(null);
        }
    }

    /**
     * Fetches the first page of ten, replaces the shown results and picks the final layout state.
     */
    private class SearchTask extends ApiAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            NewBookHelpQuestionBean newBookHelpQuestionBean = null;
            try {
                newBookHelpQuestionBean = ApiServiceHolder.getInstance()
                        .getApiService()
                        .searchQuestions((String) params[0],
                                (String) params[1],
                                (String) params[2],
                                (String) params[3], 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newBookHelpQuestionBean;
        }

        /**
         * Locks the search controls and hides the prompt list before the request is sent.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setSearchingState(NewBookHelpSearchActivity.this, false);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null bean, a failed response or a missing question list shows the failure state.
            NewBookHelpQuestionBean bean = (NewBookHelpQuestionBean) result;
            super.onPostExecute(bean);
            setSearchingState(NewBookHelpSearchActivity.this, true);
            if (bean == null || !bean.isOk() || bean.getQuestions() == null) {
                showState(2);
            } else {
                showState(1);
                // Old results are cleared only once a valid response has arrived.
                questions.clear();
                nextPage = bean.getNext();
                int dataSize = bean.getQuestions().size();
                if (dataSize > 0) {
                    for (NewBookHelpQuestionBean.QuestionsBean question : bean.getQuestions()) {
                        questions.add(question);
                    }
                    questionAdapter.setItems(questions);
                    // The adapter is told which keyword produced these results.
                    questionAdapter.setSourceLabel(keyword);

                    // Same paging rule as LoadMoreTask: the listener stays only after a full page
                    // with a cursor.
                    if (dataSize >= 10) {
                        if (TextUtils.isEmpty(nextPage)) {
                            resultList.setOnLastItemVisibleListener(null);
                        } else {
                            resultList.setOnLastItemVisibleListener(loadMoreListener);
                        }
                    } else {
                        resultList.setOnLastItemVisibleListener(null);
                    }
                    trackSearchResult(NewBookHelpSearchActivity.this, true);
                } else {
                    // An empty page switches to the no-result layout and records the search as not
                    // found.
                    showState(3);
                    trackSearchResult(NewBookHelpSearchActivity.this, false);
                }
            }
            // The keyboard is hidden whatever the outcome.
            hideKeyboard();
        }
    }

    /**
     * Same as SearchTask but records the input text as lastKeyword after the base pre-execute
     * step.
     */
    private class SubmitSearchTask extends SearchTask {
        private SubmitSearchTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            lastKeyword = searchInput.getText().toString();
        }
    }

    /**
     * Caches a suggestion row's three text views so getView skips repeated findViewById calls.
     */
    private class ViewHolder {
        TextView answerCount;
        TextView attentionCount;
        TextView title;

        private ViewHolder() {
        }
    }
}
