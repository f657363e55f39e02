/*
 * Shows a user's book lists in a pull-to-refresh, load-more list with separate empty and loading
 * views. onCreate reads the id and source arguments; initInject builds a BookListPresenter with a
 * new BookListRetrofitHelper. initViewAndData wires the adapter and BookListRefreshListener and
 * starts the first load at offset 0. Replies come back through the MyBookListView callbacks, which
 * switch the visible view and set hasMore. The fields page, total, adapter and recyclerView are
 * shared with BookListRefreshListener, and a BookListRefreshEvent triggers a reload.
 */
package com.android.zhuishushenqi.booklist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.android.base.di.AppComponent2;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.booklist.adapter.MyBookListAdapter;
import com.android.zhuishushenqi.booklist.BookListPresenter;
import com.android.zhuishushenqi.booklist.BookListPresenterInjector;
import com.android.zhuishushenqi.booklist.view.MyBookListView;
import com.android.zhuishushenqi.model.http.BookListRetrofitHelper;
import com.sollalix.zhuishushenqi.event.BookListRefreshEvent;
import com.sollalix.zhuishushenqi.model.BookList.MyBooKListDataModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MyBookListFragment extends BaseFragment<BookListPresenter> implements MyBookListView {
    PullLoadMoreRecyclerView recyclerView;
    ImageView emptyView;
    ProgressBar loadingView;
    /**
     * Taken from the fragment tag and passed with every load. The tag fragment_tag_collection
     * turns off event refreshes.
     */
    String sourceTag;
    MyBookListAdapter adapter;
    /**
     * Offset of the next request, not a page number; BookListRefreshListener sets it to the item
     * count.
     */
    int page;
    protected String positionId;
    protected String directPath;

    public static MyBookListFragment newInstance(String bookListId, String positionId,String directPath) {
        MyBookListFragment fragment = new MyBookListFragment();
        Bundle args = new Bundle();
        // bookListId goes into the arguments so each instance keeps its own value.
        args.putString("extra_book_list_id", bookListId);
        args.putString("extra_post_source_position_id", positionId);
        args.putString("extra_post_source_direct_path", directPath);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_book_list;
    }

    @Override
    protected void initInject() {
        ((AppComponent2) ComponentManager.getInstance().getAppComponent()).getClass();
        BookListPresenter bookListPresenter = new BookListPresenter();
        new UserHelper();
        BookListPresenterInjector.injectListApi(bookListPresenter, new BookListRetrofitHelper());
        BaseActivityMembersInjector.injectFragmentPresenter(this, bookListPresenter);
    }

    @Override
    protected void initViewAndData(View rootView) {
        this.recyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.my_book_list);
        this.emptyView = (ImageView) rootView.findViewById(R.id.my_book_list_empty);
        this.loadingView = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        // A fragment added without a tag passes null as the source.
        this.sourceTag = getTag();
        this.adapter = new MyBookListAdapter(this.mActivity, new ArrayList());
        this.adapter.setPosCodeAndNavPrefix(positionId,directPath);
        this.adapter.setFragmentTag(this.sourceTag);
        this.recyclerView.setLinearLayout(this.adapter);
        this.recyclerView.setPullLoadMoreListener(new BookListRefreshListener(this));
        if (this.mPresenter != null) {
            // State 3 shows the spinner until a reply switches the view.
            setContentState(3);
            this.mPresenter.loadBookList(this.sourceTag, listId, this.page, 20, false);
        }
    }
    /**
     * null when the arguments carry no id.
     */
    String listId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            positionId = getArguments().getString("extra_post_source_position_id");
            directPath = getArguments().getString("extra_post_source_direct_path");
            listId = getArguments().getString("extra_book_list_id");
            // The defaults apply only to missing arguments; with no arguments bundle at all, both
            // stay null.
            if (positionId == null) positionId = "70";
            if (directPath == null) directPath = "我的$_$书单";

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ignored for the collection tag and while recyclerView is unbound.
     */
    @Subscribe
    public void onRefreshEvent(BookListRefreshEvent refreshEvent) {
        // When the list is hidden, it reloads from offset 0 under the loading indicator. When
        // the list is visible, the pull-to-refresh animation is started instead.
        if (!"fragment_tag_collection".equals(this.sourceTag) && this.recyclerView != null) {
            if (this.recyclerView.getVisibility() == View.GONE) {
                if (this.mPresenter != null) {
                    setContentState(3);
                    this.page = 0;
                    PullLoadMoreRecyclerView pullLoadMoreRecyclerView = this.recyclerView;
                    if (pullLoadMoreRecyclerView != null) {
                        pullLoadMoreRecyclerView.clearData();
                    }
                    this.mPresenter.loadBookList(this.sourceTag, listId, this.page, 20, false);
                    return;
                }
                return;
            }
            this.recyclerView.setRefreshing();
        }
    }

    // 0 and 2: empty view, 1: list, 3: loading
    public void setContentState(int state) {
        // Values other than 0 to 3 return without changing any view. All three views are
        // dereferenced, so they have to be bound in initViewAndData first.
        if (state != 0) {
            if (state == 1) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.loadingView.setVisibility(View.GONE);
                return;
            } else if (state != 2) {
                if (state == 3) {
                    this.loadingView.setVisibility(View.VISIBLE);
                    this.emptyView.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
    }


    @Override
    public void showErrorMsg(int type, String msg) {
        // Type 0 shows the empty view. Type 1 only turns off load-more and keeps the rows. Other
        // types are ignored.
        if (type == 0) {
            setContentState(2);
        } else if (type == 1) {
            PullLoadMoreRecyclerView pullLoadMoreRecyclerView = this.recyclerView;
            if (pullLoadMoreRecyclerView != null) {
                pullLoadMoreRecyclerView.setHasMore(false);
            }
        }
    }
    /**
     * Server-side count from the latest non-empty reply; BookListRefreshListener compares the
     * adapter size with it before asking for more.
     */
    public int total;
    @Override
    public void showMyBookLists(MyBooKListDataModel data) {
        // A null, not-ok or empty reply shows the empty view and keeps the previous total.
        if (data == null || !data.isOk() || data.getData() == null || data.getData().size() <= 0) {
            setContentState(0);
            return;
        }
        this.total = data.getTotal();
        setContentState(1);
        try {
            // Clearing and then adding replaces the rows. A page of 20 or more keeps load-more on,
            // while 13 rows turn it off. Any exception is printed and the view stays as it is.
            this.recyclerView.clearData();
            this.recyclerView.addData(data.getData());
            this.recyclerView.setHasMore(data.getData().size() >= 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMoreMyBookLists(MyBooKListDataModel data) {
        // An empty or failed extra page only stops paging and keeps the rows already shown.
        if (data == null || !data.isOk() || data.getData() == null || data.getData().size() <= 0) {
            this.recyclerView.setHasMore(false);
            return;
        }
        // Example: a following page of 20 keeps load-more on and one of 7 ends it; total is
        // refreshed from every page.
        this.total = data.getTotal();
        this.recyclerView.addData(data.getData());
        this.recyclerView.setHasMore(data.getData().size() >= 20);
    }

}
