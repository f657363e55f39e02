/*
 * Shows comic pages in a vertical, zoomable RecyclerView placed inside the reader view. initView
 * builds the view, the PageTracker, the layout manager and the adapter, and most other methods do
 * nothing or return -1 or null until it has run. Callers pass page numbers that count within a
 * chapter, and toAdapterPosition turns them into adapter positions using the page the tracker
 * reports as current as a reference point. Appending or prepending pages can scroll a quarter
 * screen when the reader is at that edge. findViewHolder and refreshPagerImage look up bound view
 * holders, and refreshPagerImage reloads an image only for an on-screen page.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.comicsreader.R;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.PagerType;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;
import com.zenririo.comicsreader.utils.ScreenUtils;

import java.util.List;

public class ComicsPagerController {

    /**
     * These four fields are set together in initView and are null before it, which is what the
     * null guards in the other methods test.
     */
    private PagerAdapter2 adapter;
    private ZoomRecyclerView recyclerView;
    private MyLinearLayoutManager layoutManager;
    /**
     * Its pendingPagerIndex is used as the current adapter position, and its first and last
     * visible positions drive the edge checks for auto scroll.
     */
    private PageTracker pagerPosition;
    private ComicsReaderView readerView;
    private Context context;

    public ComicsPagerController(Context context, ComicsReaderView readerView) {
        this.context = context;
        this.readerView = readerView;
    }


    /**
     * Appends pagers; if the last item was visible, scrolls down a quarter screen.
     */
    public void appendPagers(List<PagerBean> beans, boolean autoScroll) {
        if (adapter == null || pagerPosition == null || recyclerView == null) {
            return;
        }
        // Both values are read before the append, so the check below compares against the old last
        // item: with 10 items the edge case is a tracked position of 9.
        int firstVisiblePager = pagerPosition.lastVisiblePosition;
        int pagerCount = adapter.getItemCount();
        adapter.appendPagers(beans);

        // Scrolls down by a quarter of the screen height, e.g. 480 px on a 1920 px screen, to
        // bring the new pages into view.
        if ((autoScroll && firstVisiblePager == pagerCount - 1)) {
            int screenHeight = ScreenUtils.getScreenHeight(context);
            recyclerView.smoothScrollBy(0, screenHeight / 4);
        }
    }

    public void prependPagers(List<PagerBean> beans, boolean autoScroll) {
        if (adapter == null || pagerPosition == null || recyclerView == null) {
            return;
        }
        // Read before prepending, because afterwards index 0 holds one of the new pages.
        int firstVisiblePager = pagerPosition.firstVisiblePosition;
        adapter.prependPagers(beans);

        if ((autoScroll && firstVisiblePager == 0)) {
            int screenHeight = ScreenUtils.getScreenHeight(context);
            // The negative offset scrolls upward toward the pages just inserted.
            recyclerView.smoothScrollBy(0, -(screenHeight / 4));
        }
    }


    public void applyReaderMode(int startPagerIndex, ReaderMode readerMode, Habit habit) {
        // Only acts after initView has created the layout manager, and hands the mode and start
        // index to the tracker.
        if (layoutManager != null) {
            int postion = startPagerIndex;
            pagerPosition.scrollPage(readerMode, postion);
            return;
        }
    }


    public int getCurrentPosition() {
        // -1 means the view has not been set up yet.
        return pagerPosition != null ? pagerPosition.pendingPagerIndex : -1;
    }

    public RecyclerView.ViewHolder findViewHolder(String chapterId, int pagerIndex) {
        List<PagerBean> pagers = getPagers();
        if (pagers == null || pagers.isEmpty()) {
            return null;
        }

        // Fast path: map the page number through the current position, then confirm chapter id,
        // page number and TYPE_OTHER, since the mapped position can fall in another chapter.
        int position = toAdapterPosition(pagerIndex);
        if (position >= 0 && position < pagers.size()) {
            PagerBean pagerBean = pagers.get(position);
            if (pagerBean.pagerType == PagerType.TYPE_OTHER
                    && TextUtils.equals(chapterId, pagerBean.chapterId) && pagerBean.pagerIndex == pagerIndex) {
                return recyclerView.findViewHolderForAdapterPosition(position);
            }
        }

        // Linear scan for when the fast path misses, e.g. when chapterId is not the chapter at the
        // current position; the holder found is still null if that position is not bound on
        // screen.
        for (int i = 0; i < pagers.size(); i++) {
            PagerBean bean = pagers.get(i);
            if (bean.pagerType == PagerType.TYPE_OTHER && TextUtils.equals(chapterId, bean.chapterId) && pagerIndex == bean.pagerIndex) {
                return recyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }


    /**
     * Maps a page index within the current chapter to an adapter position.
     */
    public int toAdapterPosition(int pagerIndex) {
        if (recyclerView == null || adapter == null || pagerPosition == null) {
            return -1;
        }
        int position;
        // The current page is the reference point: the target position is the current position
        // shifted by the difference in page numbers within the chapter.
        int currentPagerIndex = pagerPosition.pendingPagerIndex;
        PagerBean lastVisiblePagerBean = adapter.getPager(currentPagerIndex);
        if (lastVisiblePagerBean == null) {
            return -1;
        }
        // Clamps into 0..totalPager-1 of the current page's chapter, so with 20 pages an index of
        // 25 becomes 19.
        if (pagerIndex < 0) {
            pagerIndex = 0;
        } else if (pagerIndex >= lastVisiblePagerBean.totalPager) {
            pagerIndex = lastVisiblePagerBean.totalPager - 1;
        }
        // Example: current position 30 showing page 5; page 2 gives 30 - 3 = 27 and page 8 gives
        // 33. This relies on the chapter's pages being consecutive in the adapter, and the result
        // can still fall outside the list.
        if (pagerIndex < lastVisiblePagerBean.pagerIndex) {
            position = currentPagerIndex - (lastVisiblePagerBean.pagerIndex - pagerIndex);
        } else if (pagerIndex > lastVisiblePagerBean.pagerIndex) {
            position = currentPagerIndex + (pagerIndex - lastVisiblePagerBean.pagerIndex);
        } else {
            position = currentPagerIndex;
        }
        return position;
    }


    public List<PagerBean> getPagers() {
        return adapter != null ? adapter.getPagers() : null;
    }


    public ZoomRecyclerView getRecyclerView() {
        return this.recyclerView;
    }


    public void scrollToPage(int pagerIndex) {
        if (recyclerView == null || adapter == null || pagerPosition == null) {
            return;
        }
        int position = toAdapterPosition(pagerIndex);
        // Clamped into the adapter range because toAdapterPosition may return -1 or a position
        // past the end.
        if (position < 0) {
            position = 0;
        } else {
            if (position >= adapter.getItemCount()) {
                position = adapter.getItemCount() - 1;
            }
        }
        recyclerView.scrollToPosition(position);
    }


    public void resetPagers(List<PagerBean> pagerBeans) {
        if (adapter == null) {
            return;
        }
        // Jumps to the top and resets the tracked position before the new list is installed;
        // layoutManager and pagerPosition are both set in initView, so the tracker exists here.
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
            pagerPosition.pendingPagerIndex = 0;
        }
        adapter.setPagers(pagerBeans);
    }

    /**
     * Inflates the zoomable RecyclerView into the reader view and scrolls to the start pager.
     */
    public void initView(List<PagerBean> pagers, int startPagerIndex, SingleTapListener singleTapListener) {
        // With readerView as root the layout is attached to it and the root is returned, so the
        // lookup below searches readerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_comic_reader_recycleview, readerView);
        recyclerView = (ZoomRecyclerView) inflate.findViewById(R.id.readerview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(layoutParams);

        pagerPosition = new PageTracker(recyclerView);

        layoutManager = new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PagerAdapter2(context, pagers);
        recyclerView.setAdapter(adapter);
        recyclerView.setSupportScale(true);
        // Here startPagerIndex is an adapter position and is clamped into 0..size-1, unlike the
        // page numbers scrollToPage takes.
        if (pagers != null) {
            if (startPagerIndex < 0) {
                startPagerIndex = 0;
            } else if (startPagerIndex > pagers.size() - 1) {
                startPagerIndex = pagers.size() - 1;
            }
            layoutManager.scrollToPosition(startPagerIndex);
        }
        recyclerView.setSingleTapListener(singleTapListener);

    }

    public void refreshPagerImage(PagerBean pager, int position){
        // Position 0 is excluded and only TYPE_IMAGE pages are reloaded; if no PagerViewHolder is
        // bound at the position, nothing happens.
        if (position > 0 && pager.pagerType == PagerType.TYPE_IMAGE) {
            if (recyclerView != null && adapter != null && layoutManager != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder instanceof PagerAdapter2.PagerViewHolder) {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // True when this position lies between the first and last visible positions,
                    // meaning the page is at least partly on screen.
                    if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                        adapter.loadImage((PagerAdapter2.PagerViewHolder) viewHolder, pager);
                    }
                }
            }
        }
    }
}
