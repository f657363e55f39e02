/*
 * Screen for finding a book to add to the book list being edited. Keywords from the toolbar search
 * bar go to a SearchPresenter, whose answers arrive through showSuggestions and showSearchResults
 * and fill two lists. setViewState switches between the result list and an empty or error layout.
 * Tapping a suggestion runs a full search for it. Tapping a result whose add button is visible
 * puts the book into the shared BookListDetailCache, posts a BookAddedEvent and finishes with
 * result code 998.
 */
package com.android.zhuishushenqi.module.booklist.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.booklist.adapter.BookSummaryAdapter;
import com.android.zhuishushenqi.booklist.adapter.SearchPromptAdapter;
import com.android.zhuishushenqi.booklist.model.BookListDetailCache;
import com.android.zhuishushenqi.booklist.view.SearchSuggestView;
import com.android.zhuishushenqi.booklist.BookListPresenterInjector;
import com.android.zhuishushenqi.booklist.SearchPresenter;
import com.android.zhuishushenqi.model.http.BookSearchRetrofitHelper;
import com.android.zhuishushenqi.module.booklist.view.BookListSearchBookActionView;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BookAddedEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.SearchFixListView;
import com.zhuishushenqi.R;

import java.util.List;

@NBSInstrumented
public class SearchBookActivity extends BaseActivity<SearchPresenter> implements
        SearchSuggestView, BookListSearchBookActionView.OnBackClickListener,
        BookListSearchBookActionView.OnSearchClickListener, BookListSearchBookActionView.OnUserInputListener {

    /**
     * The two lists and the empty layout are bound in initEventAndData and stay null before it
     * runs.
     */
    ListView resultList;
    SearchFixListView suggestList;
    LinearLayout emptyLayout;
    /**
     * Created in initToolbar. It supplies the keyword for searches and receives the text of a
     * chosen suggestion.
     */
    private BookListSearchBookActionView searchBar;
    private SearchPromptAdapter suggestAdapter;
    private BookSummaryAdapter resultAdapter;

    // 0: no results, 1: results, 2: error
    private void setViewState(int state) {
        // Suggestions are hidden in every handled state; any other value leaves visibility
        // unchanged.
        switch (state) {
            case 0:
            case 2:
                resultList.setVisibility(View.GONE);
                suggestList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                resultList.setVisibility(View.VISIBLE);
                suggestList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showSearchResults(SearchResultRoot resultRoot) {
        // A null or failed response is shown as no results (state 0), not as the error state.
        if (resultRoot == null || !resultRoot.isOk()) {
            setViewState(0);
            return;
        }

        List<BookSummary> data = resultRoot.getBooks();
        // Only a non-empty book list reaches the adapter; an empty one leaves the old items in
        // place behind the empty layout.
        if (data != null && data.size() > 0) {
            setViewState(1);
            resultAdapter.setItems(data);
        } else {
            setViewState(0);
        }
    }

    @Override
    public void showSuggestions(SuggestCompleteRoot suggestRoot) {
        // A null, failed or empty keyword response hides the suggestion list but leaves its
        // adapter items as they were.
        if (null == suggestRoot || !suggestRoot.isOk() || suggestRoot.getKeywords() == null
                || suggestRoot.getKeywords().size() <= 0) {
            suggestList.setVisibility(View.GONE);
            return;
        }
        suggestList.setVisibility(View.VISIBLE);
        suggestAdapter.setItems(suggestRoot.getKeywords());
    }

    @Override
    protected int getLayout() {
        return R.layout.acticity_booklist_search_book;
    }

    /**
     * Reads the search bar keyword and passes it to mPresenter.autoComplete; an empty keyword or a
     * null presenter does nothing.
     */
    public void searchBook() {
        if (mPresenter != null && !TextUtils.isEmpty(searchBar.getKeyword())) {
            mPresenter.autoComplete(searchBar.getKeyword());
        }
    }

    /**
     * Passes the given text to mPresenter.search, skipping null or empty text.
     */
    public void searchSuggest(String query) {
        if (mPresenter != null && !TextUtils.isEmpty(query)) {
            mPresenter.search(query);
        }
    }

    @Override
    protected void initEventAndData() {
        resultList = (ListView) findViewById(R.id.result_list);
        suggestList = (SearchFixListView) findViewById(R.id.search_prompt_list);
        emptyLayout = (LinearLayout) findViewById(R.id.search_other_empty_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        suggestAdapter = new SearchPromptAdapter(this, R.layout.list_item_search_prompt);
        resultAdapter = new BookSummaryAdapter(this, R.layout.ugcbook_add_search_result);
        suggestList.setAdapter(suggestAdapter);
        resultList.setAdapter(resultAdapter);
        // Picking a suggestion hides the list, writes its text into the search bar with
        // setTextByCode and searches for it at once.
        suggestList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    if (suggestAdapter != null) {
                        // The cast assumes the suggestion adapter holds KeywordsBean items. Any
                        // exception here is printed and swallowed, so the tracking calls below
                        // still run.
                        SuggestCompleteRoot.KeywordsBean item = (SuggestCompleteRoot.KeywordsBean) suggestAdapter.getItem(position);
                        if (item != null) {
                            suggestList.setVisibility(View.GONE);
                            searchBar.setTextByCode(item.getText());
                            if (mPresenter != null) {
                                mPresenter.search(item.getText());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        resultList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    if (resultAdapter != null) {
                        // The row's add button decides the outcome: if it is visible the book is
                        // added; otherwise a toast says the book is already added and the screen
                        // stays open.
                        View btnAdd = view.findViewById(R.id.item_add_tv);
                        if (btnAdd.getVisibility() == View.VISIBLE) {
                            BookSummary bookSummary = (BookSummary) resultAdapter.getItem(position);
                            // This is the same cache the edit screen's save listeners read. The
                            // event is posted before the activity closes, so subscribers see the
                            // new book in the cache.
                            BookListDetailCache.getInstance().addBook(bookSummary);
                            BusHolder.getBus().post(new BookAddedEvent());
                            SearchBookActivity.this.setResult(998);
                            SearchBookActivity.this.finish();
                        } else {
                            ToastUtil.showToast(SearchBookActivity.this, "此书已经添加");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    protected void initInject() {
        // fails fast when the app component is not available
        ComponentManager.getInstance().getComponent().getClass();

        // The dependencies are wired by hand: the presenter gets a BookSearchRetrofitHelper, then
        // the presenter, NightThemeHelper and ToolBarHolder are injected into the base activity.
        SearchPresenter presenter = new SearchPresenter();
        new UserHelper();
        BookListPresenterInjector.injectSearchApi(presenter, new BookSearchRetrofitHelper());
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initToolbar(ToolBarHolder toolbarHelper) {
        // The search bar is added as toolbar content, and this activity registers as its back,
        // search and input listener.
        searchBar = new BookListSearchBookActionView(this);
        searchBar.setOnBackClickListener(this);
        searchBar.setOnSearchClickListener(this);
        searchBar.setOnUserInputListener(this);
        toolbarHelper.addContentView(searchBar);
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    public void showErrorMsg(int type, String msg) {
        // Type 1 hides only the suggestion list, type 2 switches to the error layout through
        // setViewState, and other types are ignored.
        switch (type) {
            case 1: {
                suggestList.setVisibility(View.GONE);
            }

            break;
            case 2:
                setViewState(2);
                break;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each lifecycle override brackets its super call with the monitoring agent's begin and
		// end hooks so the agent can time it.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode,
				getClass().getName());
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
		NBSAppInstrumentation.activityResumeBeginIns(getClass()
				.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		// The stop is only reported to the state monitor; no end hook follows the super call.
		NBSApplicationStateMonitor.getInstance().activityStopped(
				getClass().getName());
		super.onStop();
	}

}
