/*
 * A search screen for book-help questions. Typing in the toolbar box asks the presenter for
 * suggestions. A search starts from the keyboard's search action, a tapped history entry or a
 * "tag" extra in the launching intent. The presenter answers through the show* callbacks, and each
 * one picks which single pane is visible through setViewState. The keyword and nextCursor fields
 * hold the paging state. initEventAndData relies on searchEditText, which only initToolbar
 * assigns, both directly and through setViewState(0).
 */
package com.android.zhuishushenqi.module.bookhelp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.feature.bookhelp.presenter.BookHelpSearchPresenter;
import com.android.zhuishushenqi.bookhelp.view.BookHelpSuggestView;
import com.android.zhuishushenqi.module.bookhelp.adapter.BookHelpSearchAdapter;
import com.android.zhuishushenqi.module.bookhelp.adapter.SuggestQuestionAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.model.bookhelp.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.EmptyHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.TextHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.widget.SearchMainSearchHistoryViewV2;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.widget.SearchEditText;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Subscribe;

/**
 * Acts as the presenter's view, the click handler for the cancel and clear buttons, and the
 * listener for the suggestion list's adapter.
 */
@NBSInstrumented
public class ZssqBookHelpSearchActivity extends BaseActivity<BookHelpSearchPresenter> implements BookHelpSuggestView, View.OnClickListener, SuggestQuestionAdapter.SuggestQuestionListener {

  //搜索框
  private SearchEditText searchEditText;
  //清除搜索内容按钮
  private ImageButton cleanButton;
  //搜索结果列表
  PullLoadMoreRecyclerView resultList;
  //搜索进度条
  private ProgressBar loadingBar;
  //历史搜索视图
  private SearchMainSearchHistoryViewV2 historyView;
  //搜索提示列表
  private PullLoadMoreRecyclerView promptList;
  //搜索结果为空
  private LinearLayout emptyLayout;
  private BookHelpSearchAdapter adapter;
  /**
   * Built from the launching intent; its position id and direct path are forwarded to the question
   * detail screen and to the open report.
   */
  private TagArgs sourceInfo;
  private InputMethodManager inputMethodManager;

  /**
   * Paging cursor: "" requests the first page, and each response replaces it with that response's
   * next value.
   */
  String nextCursor = "";
  /**
   * The term last searched; it is set even when no presenter exists to run the search.
   */
  String keyword;

  /**
   * Shows exactly one of five views and hides the other four: 0 history, 1 suggestions, 2 results,
   * 3 and 4 the empty layout, 5 the loading bar. Any other value changes nothing. Only state 0
   * also forces the keyboard and focuses the search box.
   */
  private void setViewState(int state) {
    switch (state) {
      case 0://显示历史视图
        historyView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        promptList.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        //设置软件盘自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchEditText.requestFocus();
        break;
      case 1: //显示搜索提示视图
        historyView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        promptList.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        break;
      case 2: //显示书荒结果视图
        historyView.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        promptList.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        break;
      case 3: //显示空视图
      case 4:
        historyView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        promptList.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        break;
      case 5: //显示loading
        historyView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        promptList.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        break;
      default:
    }
  }

  @Override
  public void setSuggestLoading(boolean isLoading) {

  }

  @Override
  public void showSuggestEmpty() {
    // Uses state 3, which shows the same empty layout as an empty search (state 4).
    setViewState(3);
  }

  @Override
  public void showTags(List<String> list) {
    // Receives the history loaded by loadSearchHistory in initEventAndData.
    historyView.setHistoryItem(list);
  }

  @Override
  public void showSuggestion(SuggestAddQuestion suggestAddQuestion) {
    // The prompt pane is shown and refilled only when cn.jzvd.Utils.isEmpty returns false for the question
    // list. Otherwise the current pane and the old suggestions stay as they are.
    if (!cn.jzvd.Utils.isEmpty(suggestAddQuestion.getQuestions())) {
      setViewState(1);
      promptList.clearData();
      promptList.addData(suggestAddQuestion.getQuestions());
    }
  }

  @Override
  public void showSearchResult(NewBookHelpQuestionBean bean) {
    // First page only: every search path clears resultList and resets nextCursor before
    // requesting, so addData here fills an empty list.
    setViewState(2);
    nextCursor = bean.getNext();
    resultList.addData(bean.getQuestions());
    // Example: a next value of "x1" enables load-more; "" or null disables it, because
    // TextUtils.isEmpty treats both as empty.
    boolean canLoadMore = !TextUtils.isEmpty(nextCursor);
    resultList.setLoadMoreEnable(canLoadMore);
    resultList.setHasMore(canLoadMore);
  }

  @Override
  public void showMoreSearchResult(NewBookHelpQuestionBean bean) {
    // Appends the next page without changing the pane; the new cursor decides whether another page
    // can be requested.
    nextCursor = bean.getNext();
    resultList.addData(bean.getQuestions());
    boolean canLoadMore = !TextUtils.isEmpty(nextCursor);
    resultList.setLoadMoreEnable(canLoadMore);
    resultList.setHasMore(canLoadMore);
  }

  @Override
  public void showSearchEmpty() {
    setViewState(4);
  }

  @Override
  protected int getLayout() {
    return R.layout.layout_book_help_search;
  }

  @Override
  protected void initEventAndData() {
    // Must run before the adapter is built at the call below, since sourceInfo is handed to
    // BookHelpSearchAdapter.
    initIntentData();
    com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.white));
    resultList = findViewById(R.id.search_list);
    loadingBar = findViewById(R.id.pb_loading);
    historyView = findViewById(R.id.select_word_layout);
    promptList = findViewById(R.id.search_prompt_list);
    emptyLayout = findViewById(R.id.search_empty_layout);


    SuggestQuestionAdapter suggestAdapter = new SuggestQuestionAdapter(new ArrayList<>(), this);
    // The suggestion list has pull-to-refresh and load-more turned off, so it only ever shows one
    // batch filled by showSuggestion.
    promptList.setLinearLayout(suggestAdapter);
    //关闭下拉刷新
    promptList.setRefreshEnable(false);
    //不显示加载更多视图
    promptList.setLoadMoreEnable(false);

    adapter = new BookHelpSearchAdapter(this, new ArrayList<>(), sourceInfo);
    //关闭下拉刷新
    resultList.setRefreshEnable(false);

    resultList.setLinearLayout(adapter);
    resultList.setPullLoadMoreListener(new SearchLoadMoreListener(this));

    // Opens on the history pane, which also focuses the box and raises the keyboard.
    setViewState(0);
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (mPresenter != null) {
      mPresenter.loadSearchHistory();
    }
    // A caller such as the publish-success screen's tag tap puts the tag name here, so the search
    // runs at once instead of waiting for input.
    String keyword = getIntent().getStringExtra("tag");
    if (!TextUtils.isEmpty(keyword)) {
      this.keyword = keyword;
      searchEditText.setTextByCode(keyword);
      int state = AppConstants.flag;
      if (mPresenter != null) {
        nextCursor = "";
        resultList.clearData();
        setViewState(5);
        // Requests the first page (empty cursor) with a page size of 20; the same request is built
        // in search(String) and in the history-click handler.
        mPresenter.searchQuestions(keyword, AppHelper.getTokenOrEmpty(), nextCursor, 20, false);
        mPresenter.saveSearchWord(keyword);
      }
      // Hides the keyboard that setViewState(0) raised, since results are coming instead of input.
      BookCityTracker.hideSoftInputWithManager(this, searchEditText, this.inputMethodManager);
    }
    CommonUtils.trackPageCategories(null, "发现", "书荒互助", "书荒互助-搜索页");
  }

  @Override
  protected void initInject() {
    ComponentManager.getInstance().getAppComponent();
    BookHelpSearchPresenter presenter = new BookHelpSearchPresenter();
    new UserHelper();
    // Fills the base class's presenter, theme and toolbar fields by hand; mPresenter is
    // null-checked everywhere in case injection left it unset.
    BaseActivityMembersInjector.injectPresenter(this, presenter);
    BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
    BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
  }

  @Override
  protected void initIntentData() {
    sourceInfo = new TagArgs(getIntent());
  }

  @Override
  protected void initToolbar(ToolBarHolder toolBarHolder) {
    View view = LayoutInflater.from(this).inflate(R.layout.search_action_bar, null, false);
    LinearLayout editLayout = view.findViewById(R.id.search_input_layout);
    searchEditText = view.findViewById(R.id.search_input_edit);
    cleanButton = view.findViewById(R.id.search_input_clean);

    View cancel = view.findViewById(R.id.tv_cancel);
    cancel.setOnClickListener(this);
    cleanButton.setOnClickListener(this);
    // 设置用户输入监听
    searchEditText.setOnUserInputListener(new SearchEditText.OnUserInputListener() {
      @Override
      public void onUserInput() {
        // Non-blank trimmed text asks for suggestions, whose answer arrives in showSuggestion;
        // blank text, such as "   ", goes back to history.
        String searchText = searchEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(searchText)) {
          if (mPresenter != null) {
            mPresenter.loadSuggestions(searchText);
          }
        } else {
          //显示历史搜索记录
          setViewState(0);
        }
      }
    });
    // 设置用户输入监听
    searchEditText.setAfterUserInputListener(new SearchEditText.AfterUserInputListener() {
      @Override
      public void afterUserInput(String text) {
        // Decides both the clear button's visibility and whether the history pane comes back when
        // the box is emptied.
        boolean hasContent = !TextUtils.isEmpty(text);
        updateCleanButton(hasContent);
        if (!hasContent) {
          //显示历史搜索记录
          setViewState(0);
        }
      }
    });
    toolBarHolder.addContentView(view);
    //设置软键盘搜索按钮监听
    searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        //执行搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          search(ZssqBookHelpSearchActivity.this);
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Trims the box text first: "  cat " searches "cat", while "   " only shows the "search content
   * can't be empty" toast and sends no request.
   */
  static void search(ZssqBookHelpSearchActivity activity) {
    String keyword = activity.searchEditText.getText().toString().trim();
    if (TextUtils.isEmpty(keyword)) {
      ToastUtil.showToast("搜索内容不能为空");
      return;
    }
    activity.search(keyword);
  }

  /**
   * Resets the cursor and clears the results, notifies the adapter so stale rows vanish before the
   * loading pane shows, requests page one and saves the word to history.
   */
  private void search(String keyword) {
    this.keyword = keyword;
    if (mPresenter != null) {
      nextCursor = "";
      resultList.clearData();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      setViewState(5);
      mPresenter.searchQuestions(keyword, AppHelper.getTokenOrEmpty(), nextCursor, 20, false);
      mPresenter.saveSearchWord(keyword);
    }
  }

  /**
   * Switches back to the history pane before leaving, so returning from the detail screen shows
   * history rather than the suggestion list.
   */
  public void openQuestionDetail(SuggestAddQuestion.QuestionsBean bean) {
    setViewState(0);
    Intent intent = new Intent(this, ZssqBookHelpQuestionDetailActivity.class);
    intent.putExtra("questionId", bean.getId());
    String positionId = sourceInfo.getPositionId();
    String directPath = sourceInfo.getDirectPath();
    intent.putExtra("extra_post_source_position_id", positionId);
    intent.putExtra("extra_post_source_direct_path", directPath);
    startActivity(intent);
    // Reports the opened question with "-1" as its second argument and the source position id.
    CommunityHelper.reportQuestionOpened(bean.getId(), "-1", sourceInfo.getPositionId());
    int state = AppConstants.flag;
  }

  public void updateCleanButton(boolean hasContent) {
    // 输入框有内容且处于输入状态时才显示清除按钮
    cleanButton.setVisibility(hasContent && searchEditText.isFocused() ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // The enter and exit instrumentation calls bracket the click handling and the Sensors tracking
    // call.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    int id = view.getId();
    if (id == R.id.tv_cancel) {
      //关闭
      onBackPressed();
    } else if (id == R.id.search_input_clean) {
      //清除输入框内容
      searchEditText.setTextByCode("");
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  @Subscribe
  public void onSearchHistoryClearEvent(EmptyHolder emptyHolder) {
    if (mPresenter != null) {
      mPresenter.clearSearchHistory();
    }
  }

  @Subscribe
  public void onSearchHistoryItemClickEvent(TextHolder textHolder) {
    String keyword = textHolder.getText();
    BookCityTracker.hideSoftInputWithManager(this, searchEditText, inputMethodManager);
    this.keyword = keyword;
    if (searchEditText != null) {
      searchEditText.setTextByCode(keyword);
    }
    if (mPresenter != null) {
      nextCursor = "";
      resultList.clearData();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
      }
      setViewState(5);
      mPresenter.searchQuestions(keyword, AppHelper.getTokenOrEmpty(), nextCursor, 20, false);
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Tracing starts before super.onCreate and its end mark follows it, so the measured span
    // covers the whole base-class creation.
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(bundle);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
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
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  public void onStop() {
    // Reports the stop to the state monitor before the base class handles it, the same way onStart
    // reports before super.onStart.
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }
}
