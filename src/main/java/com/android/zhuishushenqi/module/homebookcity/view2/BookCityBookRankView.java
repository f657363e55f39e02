/*
 * Hosts a horizontally scrolling RecyclerView of ranking entries and settles touch gestures with
 * the scrolling parent. dispatchTouchEvent claims the gesture on touch-down. Once movement passes
 * the system touch slop, it keeps the claim for mostly horizontal drags and releases it for mostly
 * vertical ones, so the page can still scroll. bindData resets the scroll position and pushes the
 * fragment and the list into the adapter created in initViews.
 */
package com.android.zhuishushenqi.module.homebookcity.view2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.homebookcity.adapter.BookCityRankAdapter;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.zhuishushenqi.R;

public class BookCityBookRankView extends BookCityItemBaseView<AdvItemEntity> {

    private RecyclerView recyclerView;
    private BookCityRankAdapter adapter;
    /**
     * Pixels a finger must travel before the drag direction is decided; read from
     * ViewConfiguration in initViews.
     */
    private int touchSlop;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against on each move.
     */
    private int downX;
    private int downY;
    /**
     * True once this gesture's direction is decided; reset on every ACTION_DOWN so the decision is
     * made once per gesture.
     */
    private boolean intercepting;

    public BookCityBookRankView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BookCityBookRankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BookCityBookRankView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_city_node_item_book_rank_view;
    }

    /**
     * 水平滚动，禁止父容器截断点击事件，但留有一定的位移量给父容器，让其接受滑动事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepting = false;
                downX = x;
                downY = y;
                // Blocking parent interception from the first event keeps the parent from taking
                // the gesture before its direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!intercepting) {
                    int dx = Math.abs(x - downX);
                    int dy = Math.abs(y - downY);
                    // With a slop of 16: dx 20, dy 5 keeps the parent blocked; dx 5, dy 20 lets
                    // the parent intercept and scroll; dx 10, dy 10 is under the slop and changes
                    // nothing yet. A tie past the slop counts as horizontal.
                    if (dx >= touchSlop || dy >= touchSlop) {
                        intercepting = true;
                        if (dx >= dy) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // The event always goes on to normal dispatch; this method only changes the parent's
        // interception flag.
        return super.dispatchTouchEvent(ev);
    }

    public void bindData(AdvItemEntity item) {
        // Returns to the first position so a reused row does not keep the previous item's scroll
        // offset.
        recyclerView.scrollToPosition(0);
        adapter.setFragment(getBelongFragment());
        adapter.setAdvBeans(item.getAdvList());
        adapter.notifyDataSetChanged();
    }

    public void initViews() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        recyclerView = (RecyclerView) findViewById(R.id.rv_book_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Starts with a null list; bindData supplies the entries.
        adapter = new BookCityRankAdapter(getContext(), null);
        recyclerView.setAdapter(adapter);
        // A new pool, pre-filled with two holders of view type 1, lets the first layout reuse them
        // instead of creating them.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.putRecycledView(adapter.createViewHolder(recyclerView, 1));
        recycledViewPool.putRecycledView(adapter.createViewHolder(recyclerView, 1));
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Nested scrolling is off, so this list's scrolls are not passed to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        setBackgroundColor(0xFFF8F8F8);
    }
}
