/*
 * Lets the user type a question title, shows similar existing questions while they type, and moves
 * a valid title and optional supplement on to ChooseQuestionTags. QuestionSuggestAdapter's filter
 * sends the typed text to getSuggestAddQuestion on a worker thread. publishResults then swaps in
 * the fetched questions only if the search field still holds the text that was sent, and shows or
 * hides promptList. Tapping a suggestion opens that question's detail page with the source extras
 * read in onCreate. The next button checks title and supplement lengths before starting the tag
 * step, and a PostQuestionSuccessEvent finishes the activity.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.forum.ForumNoticeHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AddQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used by onBackPressed and onPause to hide the keyboard from searchEditText's window.
     */
    InputMethodManager inputMethodManager;

    TextView nextButton;
    SearchEditText searchEditText;
    SearchFixListView promptList;
    QuestionSuggestAdapter adapter;
    private EditText supplementEdit;
    /**
     * Search-field text captured at the start of each filter run; isInputChanged compares a
     * result's text against it and against the live field.
     */
    private String lastInput;

    private ImageView closeGuideIcon;

    /**
     * Set only when the next button passes its checks, then sent as extras to ChooseQuestionTags.
     */
    private String questionTitle;
    private String supplement;

    /**
     * Read from the launching intent in onCreate and passed on when a suggested question is
     * opened.
     */
    protected String sourcePositionId;
    protected String sourceDirectPath;

    @Override
    public void onBackPressed() {
        // Any non-blank title asks for confirmation and leaves closing to AddQuestionExitListener;
        // an empty field hides the keyboard and closes at once.
        if (!AppUtils.isBlank(searchEditText.getText().toString())) {
            DialogUtil.showConfirmDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new AddQuestionExitListener(this));
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            }
            super.onBackPressed();
        }
    }

    /**
     * Row count comes from filteredTitles, while row content comes from questions. publishResults
     * replaces both from the same fetch, so index i in each refers to the same question.
     */
    @NBSInstrumented
    class QuestionSuggestAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {

        private QuestionSuggestFilter filter;
        private List<String> filteredTitles = new ArrayList<>();
        private List<SuggestAddQuestion.QuestionsBean> questions = new ArrayList<>();

        @Override
        public int getCount() {
            return filteredTitles.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null instead of throwing.
            if (position >= 0 && position < filteredTitles.size()) {
                return filteredTitles.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when none is recycled; recycled rows reuse the ViewHolder
            // stored in their tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = View.inflate(AddQuestionActivity.this, R.layout.list_item_add_question_auto_fix, null);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.question_title);
                viewHolder.attentionCountView = convertView.findViewById(R.id.attention_count);
                viewHolder.answerCountView = convertView.findViewById(R.id.answer_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleView.setText(questions.get(position).getTitle());
            // Follow and answer counts pass through AppUtils.formatWanShort before the labels are
            // appended, giving e.g. "…人关注问题 · …个回答".
            viewHolder.attentionCountView.setText(AppUtils.formatWanShort(questions.get(position).getFollowCount()) + "人关注问题");
            viewHolder.answerCountView.setText(new StringBuilder(" · ").append(AppUtils.formatWanShort(questions.get(position).getAnswerCount())).append("个回答").toString());
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The filter is created on first request and then reused, so every refresh goes
            // through one QuestionSuggestFilter instance.
            if (filter == null) {
                filter = new QuestionSuggestFilter();
            }
            return filter;
        }

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            try {
                // The suggestion list is hidden before the detail page opens, so it is gone when
                // the user comes back.
                AddQuestionActivity.this.promptList.setVisibility(View.GONE);

                SuggestAddQuestion.QuestionsBean question = this.questions.get(position);
                Intent intent = new Intent(AddQuestionActivity.this, ZssqBookHelpQuestionDetailActivity.class);
                intent.putExtra("extra_post_source_position_id", sourcePositionId);
                intent.putExtra("extra_post_source_direct_path", sourceDirectPath);
                intent.putExtra("questionId", question.getId());
                AddQuestionActivity.this.startActivity(intent);
                com.ss.android.socialbase.appdownloader.CommunityHelper.reportQuestionOpened(question.getId(), "-1", AddQuestionActivity.this.sourcePositionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            NBSActionInstrumentation.onItemClickExit();
        }

        private class QuestionSuggestFilter extends Filter {


            /**
             * Android runs this on a worker thread, which allows the blocking suggestQuestions
             * call; publishResults then runs on the main thread. The result's title list holds suggestion
             * titles first, then the typed text, then the constraint. Three suggestions give [t1,
             * t2, t3, typed, constraint], size 5.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                lastInput = searchEditText.getText().toString();

                List<String> filteredList = new ArrayList<>();
                List<String> filteredDataList = new ArrayList<>();

                // The last two entries carry the typed text and the constraint; suggestions go in front of them.
                filteredList.add(lastInput);
                filteredList.add(constraint.toString());

                List<SuggestAddQuestion.QuestionsBean> fetched = null;
                if (!TextUtils.isEmpty(lastInput)) {
                    try {
                        SuggestAddQuestion questionRepo = ApiServiceHolder.getInstance().getApiService().getSuggestAddQuestion(lastInput);

                        fetched = questionRepo.getQuestions();
                        for (int i = 0; i < fetched.size(); i++) {
                            filteredDataList.add(i, fetched.get(i).getTitle());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    filteredList.addAll(0, filteredDataList);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = new Object[]{filteredList, fetched};
                filterResults.count = filteredList.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Results must be the two-element array built in performFiltering: the title list
                // first and the fetched question beans second.
                Object[] pair = (Object[]) results.values;
                if (pair == null) {
                    return;
                }
                List<String> filteredList = (List<String>) pair[0];
                if (filteredList == null) {
                    return;
                }
                int dataSize = filteredList.size();
                // Fewer than two entries means the list lacks even the typed text and the
                // constraint, so nothing is changed.
                if (dataSize < 2) {
                    return;
                }
                // The second-to-last entry is the typed text from filtering time. For [t1, t2,
                // typed, constraint], input is typed, and titles become subList(0, 2) = [t1, t2].
                String input = filteredList.get(dataSize - 2);
                if (dataSize > 2 && !isInputChanged(AddQuestionActivity.this, input)) {
                    QuestionSuggestAdapter.this.questions = (List<SuggestAddQuestion.QuestionsBean>) pair[1];
                    QuestionSuggestAdapter.this.filteredTitles = filteredList.subList(0, dataSize - 2);
                } else {
                    // A size of exactly 2 means no suggestions: the field was empty or the request
                    // threw. A changed input means a stale result. Either way the list is cleared
                    // so old titles are not shown for new text.
                    QuestionSuggestAdapter.this.filteredTitles = new ArrayList<String>();
                }

                // An empty list invalidates the adapter; otherwise observers are told the data
                // changed.
                if (QuestionSuggestAdapter.this.filteredTitles.isEmpty()) {
                    notifyDataSetInvalidated();
                } else {
                    notifyDataSetChanged();
                }

                promptList.setVisibility(QuestionSuggestAdapter.this.filteredTitles.isEmpty() ? View.GONE : View.VISIBLE);
            }

        }

    }

    private class ViewHolder {

        TextView titleView;
        TextView attentionCountView;
        TextView answerCountView;

    }

    /**
     * Returns false when the live field equals the filtered text. Otherwise it returns true unless
     * the text equals lastInput, which the latest filter run just set.
     */
    static boolean isInputChanged(AddQuestionActivity addQuestionActivity, String filterString) {
        if (addQuestionActivity.searchEditText.getText().toString().equals(filterString)) {
            return false;
        }
        return !filterString.equals(addQuestionActivity.lastInput);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closing the guide hides its parent view and sets AppState.syncEnabled, which onCreate
        // checks to keep rl_question_desc hidden on later launches.
        if (v == closeGuideIcon) {
            ((ViewGroup) v.getParent()).setVisibility(View.GONE);
            AppState.syncEnabled = true;
        } else if (v.getId() == R.id.tv_page_cancel) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_go_push) {
            // The title is the raw field text; a ? is added only if it doesn't already end in an
            // ASCII or full-width question mark.
            questionTitle = searchEditText.getText().toString();

            if (!questionTitle.endsWith("?") && !questionTitle.endsWith("？")) {
                questionTitle = AppUtils.removeWhitespaceRegex(new StringBuilder().append(questionTitle).append("?").toString());
            } else {
                questionTitle = AppUtils.removeWhitespaceRegex(questionTitle);
            }
            // Length is measured after the ? is added, so the mark counts. A four-character title
            // plus ? gives 5 and passes the > 4 check, while a three-character one gives 4 and is
            // rejected.
            if (questionTitle.length() <= 4) {
                ToastUtil.showToast(this, "标题必须大于4个字");
            } else if (questionTitle.length() > 50) {
                ToastUtil.showToast(this, "标题必须在50个字以内");
            } else {
                // The supplement is trimmed and passed through removeWhitespaceRegex before its
                // 500-character limit is checked; an empty supplement is allowed.
                supplement = AppUtils.removeWhitespaceRegex(supplementEdit.getText().toString().trim());
                if (supplement.length() > 500) {
                    ToastUtil.showToast(this, "内容必须在500字以内");
                } else {
                    // Only a title of 5 to 50 characters and a supplement of at most 500 reach the
                    // tag screen.
                    Intent intent = new Intent(this, ChooseQuestionTags.class);
                    intent.putExtra("questionTitle", questionTitle);
                    intent.putExtra("supplement", supplement);
                    startActivity(intent);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        sourcePositionId = getIntent().getStringExtra("extra_post_source_position_id");
        sourceDirectPath = getIntent().getStringExtra("extra_post_source_direct_path");

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));

        // The title bar is inflated from its own layout and installed with setCustomActionBar, so
        // its views are looked up on customView, not the activity.
        View customView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_add_question_title_bar, null, false);
        TextView cancelView = customView.findViewById(R.id.tv_page_cancel);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cancelView.getLayoutParams();
        lp.setMarginStart(AppUtils.systemDpToPx(15.0F));
        cancelView.setLayoutParams(lp);
        cancelView.setOnClickListener(this);
        nextButton = customView.findViewById(R.id.tv_go_push);
        nextButton.setOnClickListener(this);
        nextButton.setText("下一步");
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it to
        // leave the button disabled at start, shown in semi-transparent red.
        nextButton.setTextColor(Color.parseColor("#66d82626"));
        nextButton.setClickable(false);

        setCustomActionBar(customView);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        adapter = new QuestionSuggestAdapter();
        searchEditText = (SearchEditText) findViewById(R.id.et_add_question);
        promptList = (SearchFixListView) findViewById(R.id.search_prompt_list);
        // Typing in searchEditText is handed to SearchRefreshListener and SearchLengthListener,
        // both built around this activity.
        searchEditText.setOnUserInputListener(new SearchRefreshListener(this));
        searchEditText.setAfterUserInputListener(new SearchLengthListener(this));
        promptList.setAdapter(adapter);
        promptList.setOnItemClickListener(adapter);
        supplementEdit = (EditText) findViewById(R.id.et_supplement);
        RelativeLayout descView = (RelativeLayout) findViewById(R.id.rl_question_desc);
        closeGuideIcon = (ImageView) findViewById(R.id.iv_close_add_question_guide);

        TextView ruleView = (TextView) findViewById(R.id.community_rule);
        ForumNoticeHelper.applyCommunityNotice(ruleView, this);

        closeGuideIcon.setOnClickListener(this);

        // Once the guide has been dismissed, its description block stays hidden.
        if (AppState.syncEnabled) {
            descView.setVisibility(View.GONE);
        }

        promptList.setOnScrollListener(new AddQuestionScrollListener(this));
        // Focus goes to the title field and the keyboard is opened, so typing can start at once.
        searchEditText.requestFocus();
        BookCityTracker.showSoftKeyboard(this, searchEditText);
        supplementEdit.setOnFocusChangeListener(new AddQuestionFocusListener(this));

        CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-提问页");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen loses the foreground, e.g. when the tag
        // screen or a question detail opens.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }

    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent event) {
        finish();
    }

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
