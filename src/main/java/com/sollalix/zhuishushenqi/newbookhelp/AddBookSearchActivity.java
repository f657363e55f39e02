package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.adapter.SearchResultAdapter2;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TagEvent;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.zhuishushenqi.R;

import java.util.HashMap;
import java.util.List;

/**
 * Book search for the book-help answer screens. In "search_mode" 1 a tapped result is handed back
 * to the add-book screen as a TagEvent carrying its book id, and this screen closes; otherwise the
 * tap opens the book's detail page.
 */
public class AddBookSearchActivity extends BaseActivity {

    public static int defaultMode = 0;

    EditText searchInput;
    View clearButton;
    ListView resultList;
    View loadingView;
    View emptyView;
    private ResultAdapter resultAdapter;
    private int searchMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_search);
        searchMode = getIntent().getIntExtra("search_mode", defaultMode);
        searchInput = (EditText) findViewById(R.id.search_input_edit);
        clearButton = findViewById(R.id.search_input_clean);
        resultList = (ListView) findViewById(R.id.search_list);
        loadingView = findViewById(R.id.pb_loading);
        emptyView = findViewById(R.id.search_empty_layout);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener2(this));
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                updateClearButton(AddBookSearchActivity.this, false);
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(AddBookSearchActivity.this, true, true);
            }
        });
        findViewById(R.id.iv_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resultAdapter = new ResultAdapter(getLayoutInflater());
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof BookSummary) {
                    onBookPicked((BookSummary) item);
                }
            }
        });
        updateClearButton(this, false);
    }

    private void onBookPicked(BookSummary book) {
        if (searchMode == 1) {
            BusHolder.getBus().post(new TagEvent(book.getId()));
            finish();
        } else {
            startActivity(NewBookInfoActivity.createIntent(this, book.getId()));
        }
    }

    static void updateClearButton(AddBookSearchActivity activity, boolean visible) {
        activity.clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Searches the input's text. hideKeyboard closes the soft keyboard first; fromStart drops the
     * shown results, so the new ones start at the top.
     */
    static void startSearch(AddBookSearchActivity activity, boolean hideKeyboard, boolean fromStart) {
        String keyword = activity.searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        if (hideKeyboard) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
        if (fromStart) {
            activity.resultAdapter.setItems(new java.util.ArrayList<BookSummary>());
        }
        activity.emptyView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<>();
        params.put("query", keyword);
        params.put("start", String.valueOf(fromStart ? 0 : activity.resultAdapter.getCount()));
        params.put("limit", "20");
        params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
        SearchRequester.getInstance().searchBooks(params, new SearchResultCallback(activity, activity.resultAdapter));
    }

    /** Shows a result page and then brings the list back to its top. */
    class ResultAdapter extends SearchResultAdapter2 {

        ResultAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        void handleResults(List<BookSummary> books) {
            setItems(books);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            resultList.post(new ScrollToTopRunnable(new ScrollToTopTask(AddBookSearchActivity.this)));
        }
    }

    static class ScrollToTopTask {
        final AddBookSearchActivity activity;

        ScrollToTopTask(AddBookSearchActivity activity) {
            this.activity = activity;
        }
    }
}
