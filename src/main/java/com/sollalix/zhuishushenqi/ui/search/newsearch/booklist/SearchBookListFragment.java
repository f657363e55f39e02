/*
 * Shows book-list search results in a pull-to-refresh list and switches between loading, result,
 * empty and error screens. Searches arrive as NameHolder events on the bus; a search starts at
 * once when the page is visible, or waits in pendingSearch until setUserVisibleHint(true).
 * resetSearch clears the paging state and asks SearchBookListPresenter for offset "0", and
 * ListScrollListener requests later pages through loadPage with the loaded item count as offset.
 * Results come back through showBooks, which treats a page of fewer than 50 items as the last one
 * and swaps the loading footer for an end image. The listener classes in the package read and
 * write the package-private fields directly.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.booklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.SearchListResultAdapter;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.NameHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchload.SearchBookListPresenter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.SearchViewListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class SearchBookListFragment extends Fragment
        implements SearchViewListener {

    /**
     * Screen states for showState; each state makes exactly one of the loading view, empty view,
     * list and error container visible.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_DATA = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_EMPTY = 3;

    protected PullToRefreshListView refreshListView;
    public boolean fromNormalPost;
    public boolean fromHistory;
    public boolean fromHotWord;
    ListView listView;
    SearchListResultAdapter adapter;
    private View loadingView;
    private View loadingFooter;
    private View emptyView;
    private Button retryButton;
    private RelativeLayout errorContainer;
    private boolean loadingFooterAdded;
    private boolean endFooterAdded;
    /**
     * True while the last page returned 50 or more items; ListScrollListener clears it before
     * requesting the next page.
     */
    boolean hasMore;
    /**
     * Written by ListScrollListener on every scroll: one past the last visible row, the visible
     * row count and the total row count.
     */
    int lastVisible;
    int visibleCount;
    int totalCount;
    ImageView footerImage;
    private SearchBookListPresenter presenter;
    /**
     * Set when a search is requested while the page is not visible; setUserVisibleHint(true) runs
     * that search and clears the flag.
     */
    private boolean pendingSearch;
    String keyword;

    /**
     * Starts a fresh search. Footers are removed and the paging state is reset so the next result
     * re-adds the right footer, then offset "0" is requested and the loading screen shown. Call
     * this only after onCreateView, because showState uses the views.
     */
    public void resetSearch(String keyword) {
        this.keyword = keyword;
        if (listView != null) {
            listView.removeFooterView(footerImage);
            listView.removeFooterView(loadingFooter);
            loadingFooterAdded = false;
            endFooterAdded = false;
            hasMore = false;
            totalCount = 0;
            lastVisible = 0;
            visibleCount = 0;
        }
        presenter.searchBookLists(this.keyword, "0");
        showState(STATE_LOADING);
    }

    /**
     * Requests a further page without resetting state or changing the screen; pageOffset is the
     * number of items already loaded.
     */
    public void loadPage(String keyword, String pageOffset) {
        this.keyword = keyword;
        presenter.searchBookLists(keyword, pageOffset);
    }

    @Subscribe
    public void OnStartSearchEvent(NameHolder nameHolder) {
        // Searches that arrive once the fragment is detached are ignored.
        if (isDetached()) {
            return;
        }
        this.keyword = nameHolder.getName();
        // A page that is not visible only records the keyword and shows loading; the search itself
        // runs when the page becomes visible.
        if (getUserVisibleHint()) {
            resetSearch(this.keyword);
            pendingSearch = false;
        } else {
            pendingSearch = true;
            showState(STATE_LOADING);
        }
    }

    public void showState(int state) {
        // Every state change ends a running pull-to-refresh.
        refreshListView.onRefreshComplete();
        switch (state) {
            case STATE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                break;
            case STATE_DATA:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only records the keyword; the search runs on the next setUserVisibleHint(true).
     */
    public void prepareSearch(String keyword) {
        pendingSearch = true;
        this.keyword = keyword;
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Puts a page of results into the adapter, replacing the list or appending to it when append
     * is true. Appending relies on the adapter's data being an ArrayList, which is cast and
     * extended in place. A page of fewer than 50 items ends paging: hasMore is cleared and the end
     * image replaces the loading footer once. A full page sets hasMore and adds the loading footer
     * once. For example, 50 items followed by 12 appended gives 62 rows, hasMore false and the end
     * image in place.
     */
    public void showBooks(List<SearchListModel.BookList> books, boolean append) {
        listView.removeFooterView(footerImage);
        if (adapter != null) {
            if (append) {
                List<SearchListModel.BookList> currentBooks = adapter.getData();
                ((ArrayList<SearchListModel.BookList>) currentBooks).addAll(books);
                adapter.setItems(currentBooks);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setItems(books);
                adapter.notifyDataSetChanged();
            }
            if (books.size() < 50) {
                hasMore = false;
                if (!endFooterAdded) {
                    endFooterAdded = true;
                    listView.removeFooterView(loadingFooter);
                    listView.addFooterView(footerImage);
                    listView.setFooterDividersEnabled(false);
                }
                // On a short first page, the end image stays hidden until ListScrollListener sees
                // more than 3 rows that do not all fit.
                if (!append) {
                    footerImage.setVisibility(View.GONE);
                }
            } else {
                hasMore = true;
                if (!loadingFooterAdded) {
                    listView.removeFooterView(footerImage);
                    listView.addFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.VISIBLE);
                    loadingFooterAdded = true;
                }
            }
        }
    }

    /**
     * Swaps the loading footer for the end image without changing endFooterAdded or hasMore.
     */
    public void showFooterEnd() {
        if (listView != null) {
            listView.removeFooterView(loadingFooter);
            listView.addFooterView(footerImage);
        }
    }

    /**
     * Registers on the bus and attaches the presenter before any view exists; onDestroy undoes
     * both.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        BusHolder.getBus().register(this);
        this.presenter = new SearchBookListPresenter();
        this.presenter.attachView(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(
                getClass().getName(),
                "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchBookListFragment",
                container);
        View v = inflater.inflate(R.layout.fragment_search_book, container,
            false);
        // "isFromNormalPost" is the only argument read; when there are no arguments,
        // fromNormalPost stays false.
        if (getArguments() != null) {
            fromNormalPost = getArguments().getBoolean("isFromNormalPost", false);
        }
        loadingView = v.findViewById(R.id.pb_loading);
        emptyView = v.findViewById(R.id.search_other_empty_layout);
        errorContainer = (RelativeLayout) v.findViewById(R.id.rl_error_container);
        retryButton = (Button) v.findViewById(R.id.btn_error_refresh);
        refreshListView = (PullToRefreshListView) v.findViewById(R.id.ptr_list);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
        // The end image is built in code: fitted to centre, full width, with 20 dp padding on each
        // side. It becomes a footer only when a result ends paging.
        footerImage = new ImageView(getActivity());
        footerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int pad = AppHelper.dpToPx(getActivity(), 20.0F);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerImage.setImageResource(R.drawable.ic_search_result_footview);
        footerImage.setPadding(pad, pad, pad, pad);
        footerImage.setLayoutParams(lp);
        // Inflated without a parent; it is added as a footer only when a full page arrives.
        loadingFooter = inflater.inflate(R.layout.loading_item, null);
        // The list inside the pull-to-refresh widget. Each listener is given this fragment so that
        // it can reach the shared fields.
        listView = refreshListView.getRefreshableView();
        adapter = new SearchListResultAdapter(inflater);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BookItemClickListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
          "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchBookListFragment");
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusHolder.getBus().unregister(this);
        // The presenter is detached last, after the bus registration is removed.
        this.presenter.detachView();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
      NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Runs a search deferred by OnStartSearchEvent or prepareSearch. pendingSearch is cleared
        // first so that the search runs only once.
        if ((isVisibleToUser) && (pendingSearch)) {
            pendingSearch = false;
            resetSearch(keyword);
        }
      SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
      // The lifecycle overrides from here on only add instrumentation and analytics calls around
      // the base behaviour.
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
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
        "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchBookListFragment");
    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
        "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchBookListFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance()
        .fragmentSessionStarted(getClass().getName(),
            "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchBookListFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(),
        "com.sollalix.zhuishushenqi.ui.search.newsearch.fragment.SearchBookListFragment");
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }
}
