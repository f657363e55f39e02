/*
 * Wraps a RecyclerView in a RecyclerRefreshLayout to give pull-to-refresh and load-more at the
 * bottom. init inflates the layout and binds both views. A pull calls the RefreshListener's
 * onLoadData, and 1200 ms later its onRefresh. Reaching the bottom goes through tryLoadMore, which
 * calls onLoadMore. The adapter field is shared by those paths and must be set, through setAdapter
 * or one of the layout setters, before refresh or load-more can take effect. onInterceptTouchEvent
 * lets gestures that are mostly horizontal pass through to child views.
 */
package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.ui.refreshlist.MGridLayoutManager;
import com.sollalix.zhuishushenqi.ui.refreshlist.OnRecycleViewScrollListener;
import com.sollalix.zhuishushenqi.ui.refreshlist.RecyclerRefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshingView;
import com.zhuishushenqi.R;

public class BookShelfPullLoadMoreRecyclerView extends FrameLayout {
    public RecyclerRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    protected BaseLoadMoreAdapter adapter;
    /**
     * A switch set from outside through setLoadMoreEnable; it does not touch the adapter's own
     * load-more flag.
     */
    boolean loadMoreEnabled = true;
    private RefreshListener pullLoadMoreListener;
    /**
     * Touch state for one gesture: the last pointer position and the total absolute movement on
     * each axis since ACTION_DOWN.
     */
    private float lastX;
    private float lastY;
    private float accumulatedDy;
    private float accumulatedDx;

    public BookShelfPullLoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public BookShelfPullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Static, so it can be called with the outer instance from the anonymous scroll listener.
     */
    static void tryLoadMore(BookShelfPullLoadMoreRecyclerView view) {
        // Load-more runs only when no refresh is in progress, load-more is switched on and a
        // listener exists, so a pull-to-refresh and a load cannot overlap.
        if (!view.refreshLayout.isRefreshing() && view.loadMoreEnabled && view.pullLoadMoreListener != null) {
            // If the adapter's load-more row was off, it is switched on and the list jumps to the
            // last position so that the new row comes into view.
            if (!view.adapter.isLoadMoreEnabled()) {
                view.adapter.setLoadMoreEnabled(true);
                view.recyclerView.scrollToPosition(view.adapter.getItemCount() - 1);
            }
            view.pullLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The refresh and scroll listeners are attached here. Both read the adapter and listener
     * fields later, when they fire, so those can be set after construction.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pull_loadmore_layout, this);
        refreshLayout = findViewById(R.id.swipe_refresh_widget);
        refreshLayout.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // With no adapter the indicator is left as it is; without a listener it is stopped
                // at once.
                if (adapter != null) {
                    if (pullLoadMoreListener != null) {
                        pullLoadMoreListener.onLoadData();
                        // The Handler binds to the thread running this callback. After 1200 ms the
                        // refresh indicator is stopped and the listener's onRefresh runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                                pullLoadMoreListener.onRefresh();
                            }
                        }, 1200L);
                    } else {
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
        // This view is what the refresh layout shows while refreshing.
        refreshLayout.setRefreshView(new RefreshingView(getContext()));
        FrameLayout rootLayout = findViewById(R.id.root);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setVerticalScrollBarEnabled(true);
        // Fixed size lets RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new OnRecycleViewScrollListener() {
            @Override
            public void onTop() {
            }

            @Override
            public void onBottom() {
                // Reaching the bottom is the only trigger for load-more; onTop does nothing.
                tryLoadMore(BookShelfPullLoadMoreRecyclerView.this);
            }
        });

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts from zero, so movement from an earlier gesture never
                // counts.
                accumulatedDy = 0.0f;
                accumulatedDx = 0.0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion adds up. For example, moves
                // of (dx 6, dy 2) then (dx 5, dy 3) give 11 against 5, which returns false.
                accumulatedDx += Math.abs(curX - lastX);
                accumulatedDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // 横向滑动为主时不拦截，交给子 View 处理
                if (accumulatedDx > accumulatedDy) {
                    return false;
                }
                break;
        }

        // When vertical movement is equal or larger, the FrameLayout's normal interception
        // decides.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Unlike the layout setters below, this replaces any adapter already set and leaves the layout
     * manager alone.
     */
    public void setAdapter(BaseLoadMoreAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setGridLayout(BaseLoadMoreAdapter adapter, int spanCount) {
        // The first adapter set wins: once one is present, this call changes nothing, not even the
        // layout manager.
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new MGridLayoutManager(getContext(), spanCount, this
                .adapter);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Requires an adapter, because it is called with no null check.
     */
    public void setHasFooter(boolean hasFooter) {
        adapter.setLoadMoreEnabled(hasFooter);
    }

    /**
     * Changes the loading flag but does not redraw; setHasMoreAndNotify adds a full
     * notifyDataSetChanged.
     */
    public void setHasMore(boolean hasMore) {
        this.adapter.setLoadingShown(hasMore);
    }

    public void setHasMoreAndNotify(boolean hasMore) {
        setHasMore(hasMore);
        this.adapter.notifyDataSetChanged();
    }

    public void setLinearLayout(BaseLoadMoreAdapter adapter) {
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setPullLoadMoreListener(RefreshListener listener) {
        this.pullLoadMoreListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnabled(enable);
    }

    /**
     * Scrolls to the top first, so the refresh indicator is shown with the list at its start.
     */
    public void setRefreshing() {
        recyclerView.scrollToPosition(0);
        refreshLayout.setRefreshing(true);
    }

    public void setScrollStateListener(RecyclerView.OnScrollListener scrollStateListener) {
        // Adds rather than replaces, so repeated calls stack listeners; null is ignored.
        if (recyclerView != null && scrollStateListener != null) {
            recyclerView.addOnScrollListener(scrollStateListener);
        }
    }

    /**
     * Same first-adapter-wins guard as setGridLayout, but with a vertical
     * StaggeredGridLayoutManager.
     */
    public void setStaggeredGridLayout(BaseLoadMoreAdapter adapter, int spanCount) {
        if (this.adapter != null) {
            return;
        }
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

}
