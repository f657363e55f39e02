package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.EventListener;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.AutoFlowView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain book search: an input with a clear button, the words searched in this session as
 * chips (a tap searches the word again), and the matching books; a book opens its detail page.
 */
public class SearchActivity extends BaseActivity {

    EditText searchInput;
    View clearButton;
    /** The chip word being searched; any edit of the input drops it. */
    String selectedWord;
    final List<AutoFlowView.Word> searchHistory = new ArrayList<>();
    private SearchWordsHolder historyHolder;
    private ListView resultList;
    private View emptyView;
    private SearchResultAdapter2 resultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = (EditText) findViewById(R.id.search_input_edit);
        clearButton = findViewById(R.id.search_input_clean);
        resultList = (ListView) findViewById(R.id.search_list);
        emptyView = findViewById(R.id.search_empty_layout);
        historyHolder = new SearchWordsHolder(this, (AutoFlowView) findViewById(R.id.search_history_words),
                findViewById(R.id.clear_history));

        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.setOnEditorActionListener(new SearchSubmitListener(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
        setClearButtonVisible(this, false);

        resultAdapter = new SearchResultAdapter2(getLayoutInflater());
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BookSummary book = (BookSummary) parent.getItemAtPosition(position);
                startActivity(NewBookInfoActivity.createIntent(SearchActivity.this, book.getId()));
            }
        });
    }

    static void setClearButtonVisible(SearchActivity activity, boolean visible) {
        activity.clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Puts the word into the input and searches it. */
    static void searchKeyword(SearchActivity activity, String word) {
        activity.searchInput.setText(word);
        activity.searchInput.setSelection(word.length());
        activity.selectedWord = word;
        activity.startSearch(true, true);
    }

    /**
     * Searches the input's text. hideKeyboard closes the soft keyboard first; keepHistory puts the
     * word at the front of the session's search history.
     */
    void startSearch(boolean hideKeyboard, boolean keepHistory) {
        final String keyword = searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        if (hideKeyboard) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        if (keepHistory) {
            for (int i = searchHistory.size() - 1; i >= 0; i--) {
                if (keyword.equals(searchHistory.get(i).content)) {
                    searchHistory.remove(i);
                }
            }
            searchHistory.add(0, new AutoFlowView.Word(keyword));
            historyHolder.bind(searchHistory);
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("query", keyword);
        params.put("start", "0");
        params.put("limit", "20");
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        SearchRequester.getInstance().searchBooks(params, new EventListener() {
            @Override
            public void onEvent(Object... args) {
                List<BookSummary> books = (List<BookSummary>) args[0];
                if (books == null) {
                    books = new ArrayList<>();
                }
                resultAdapter.setItems(books);
                emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(SearchActivity.this, R.string.search_failed);
            }
        });
    }

    /** A row of words: a tapped word is searched, the clear button empties the history. */
    static class SearchWordsHolder {
        final SearchActivity activity;
        final AutoFlowView wordsView;

        SearchWordsHolder(SearchActivity activity, AutoFlowView wordsView, View clearView) {
            this.activity = activity;
            this.wordsView = wordsView;
            wordsView.setWordClickListener(new SearchWordClickListener(this));
            clearView.setOnClickListener(new SearchClearClickListener(this));
        }

        void bind(List<AutoFlowView.Word> words) {
            wordsView.setWords(words);
        }
    }
}
