package com.sollalix.zhuishushenqi.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list that asks its RefreshListener for the next page when it is scrolled to the bottom, with
 * the loading footer of BaseLoadMoreAdapter. container holds the list, so loading and empty views
 * added to it cover the list area.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    /** Asked for the data of the current page. */
    public interface LoadMoreCallback {
        void loadData();
    }

    public RecyclerView recyclerView;
    public FrameLayout container;
    protected BaseLoadMoreAdapter adapter;
    private RefreshListener listener;
    private boolean hasMore = true;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean refreshEnabled = true;

    public PullLoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = new RecyclerView(context);
        container.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new OnRecycleViewScrollListener() {
            @Override
            public void onTop() {
            }

            @Override
            public void onBottom() {
                if (listener != null && adapter != null && adapter.isLoadMoreEnabled() && canLoadMore()) {
                    listener.onLoadMore();
                    loadingMore = true;
                }
            }
        });
    }

    public void setLinearLayout(BaseLoadMoreAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setPullLoadMoreListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnabled = enable;
    }

    /** Starts a refresh: the listener reloads the first page. */
    public void setRefreshing() {
        if (refreshEnabled && listener != null && !refreshing) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void addData(List list) {
        if (adapter != null && list != null) {
            adapter.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItems(Collection list) {
        if (adapter != null) {
            adapter.setItems(new ArrayList(list));
        }
    }

    public void clearData() {
        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /** Whether another page may be asked for: there is more and no page is on its way. */
    public boolean canLoadMore() {
        return hasMore && !loadingMore;
    }

    /** A false value turns the footer's spinner into the "no more" row. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (adapter != null) {
            adapter.setLoadingShown(hasMore);
        }
    }

    /** Shows or hides the footer row altogether. */
    public void setLoadMoreEnable(boolean enable) {
        if (adapter != null) {
            adapter.setLoadMoreEnabled(enable);
        }
    }

    /** A page arrived; hasMore tells whether there is another. */
    public void finishLoadMore(boolean hasMore) {
        loadingMore = false;
        refreshing = false;
        setHasMore(hasMore);
    }

    /** A page arrived or failed, the paging state stays as it was. */
    public void finishLoadMore() {
        loadingMore = false;
        refreshing = false;
    }

    /** A page failed: the next scroll to the bottom asks again. */
    public void finishLoadMoreWithError() {
        finishLoadMore();
    }

    /** Back to the first page: nothing loading, more to come. */
    public void resetState() {
        loadingMore = false;
        refreshing = false;
        setHasMore(true);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void onDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showLoadingError() {
        finishLoadMoreWithError();
    }
}
