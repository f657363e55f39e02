/*
 * Tracks which pages of a vertically scrolling RecyclerView are on screen and reports page and
 * chapter changes to the reader listener held by ComicsReaderManager. The constructor attaches its
 * own scroll and touch listeners. onScrolled refreshes the first and last visible positions and
 * reports pages, while the idle scroll state and scrollPage check whether a chapter edge has been
 * reached. scrollDirection is shared state: scrollPage sets it from the caller's direction, and a
 * touch release on a ZoomRecyclerView sets it from that view's getScale value. programmaticScroll
 * is set by scrollPage and cleared on touch release, and while it is set the idle-state chapter
 * check is skipped.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.utils.ScreenUtils;

public class PageTracker {
    /**
     * Screen size read once in the constructor and used only to derive the two scroll steps.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * True from scrollPage until the next touch release; the idle callback then skips its edge
     * check because scrollPage has already run one.
     */
    private boolean programmaticScroll = false;

    /**
     * Running total of vertical scroll in pixels, positive when content moves down the list; it is
     * only ever added to.
     */
    private int scrollOffset = 0;
    private RecyclerView recyclerView = null;
    private TouchListener touchListener = new TouchListener();
    private ScrollListener scrollListener = new ScrollListener();
    /**
     * Pixels moved by one scrollPage call, fixed in the constructor. Example: a 1080x1920 portrait
     * screen gives 960 here and 1080 / 4 * 3 = 810 for the landscape step.
     */
    public int scrollStepPortrait = 0;
    public int scrollStepLandscape = 0;
    // 1: next, 2: previous
    private int scrollDirection = 1;
    /**
     * Adapter positions refreshed from the layout manager on every scroll frame and on idle, then
     * read by reportPagers and checkChapterEdge.
     */
    public int firstVisiblePosition = 0;
    public int lastVisiblePosition = 0;
    /**
     * pagerIndex of the last page sent to the listener; it starts at -1 so the first page with any
     * non-negative index is reported.
     */
    public int lastPagerIndex = -1;
    /**
     * Adapter position of the page most recently passed on by reportPagers, set even when
     * notifyPagerChanged drops it as a repeat.
     */
    public int pendingPagerIndex = 0;

    public class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int eventAction = event.getAction();
            switch (eventAction) {
                case MotionEvent.ACTION_UP:
                    // Only a ZoomRecyclerView supplies a scale; with any other view a release
                    // leaves direction and programmaticScroll unchanged.
                    if (recyclerView == null || !(recyclerView instanceof ZoomRecyclerView)) {
                        break;
                    }
                    final ZoomRecyclerView zoomRecyclerView = (ZoomRecyclerView) recyclerView;
                    float scale =  zoomRecyclerView.getScale();
                    programmaticScroll = false;
                    // A negative getScale value selects previous (2), zero or positive selects
                    // next (1); clearing programmaticScroll lets the coming idle state of a user
                    // fling run the edge check.
                    scrollDirection = scale < 0 ? 2 : 1;
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
                default:
                    break;
            }
            // Returning false leaves the event to the view's own touch handling.
            return false;
        }
    }

    public class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Positions are refreshed first so the edge check sees where the scroll
                    // actually stopped; this check always passes hasNetWork as false.
                    if (!programmaticScroll) {
                        LinearLayoutManager layoutManager = getLinearLayoutManager(recyclerView);
                        PagerAdapter2 adapter = getPagerAdapter(recyclerView);
                        IComicsReaderListener listener = getReaderListener(recyclerView);
                        // Without a LinearLayoutManager or PagerAdapter2 the old positions stay,
                        // and checkChapterEdge returns early on the null adapter.
                        if (layoutManager != null && adapter != null) {
                            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        }
                        checkChapterEdge(false, scrollDirection, listener, adapter);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs on every scroll frame, so page reports go out continuously and rely on
            // notifyPagerChanged to drop repeats.
            scrollOffset += dy;
            LinearLayoutManager layoutManager = getLinearLayoutManager(recyclerView);
            PagerAdapter2 adapter = getPagerAdapter(recyclerView);
            IComicsReaderListener listener = getReaderListener(recyclerView);
            if (layoutManager != null && adapter != null) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                reportPagers(listener, adapter);
            }
        }
    }

    //上报页码信息
    public void reportPagers(IComicsReaderListener listener, PagerAdapter2 adapter) {
        // The adapter must be non-null; onScrolled only calls this after checking it. The
        // direction decides between NEXT_PAGER and PREV_PAGER, and nothing is sent when the first
        // visible position has no page.
        if (listener == null) {
            return;
        }
        int firstIndex = firstVisiblePosition;
        PagerBean firstPager = adapter.getPager(firstIndex);
        if (firstPager == null) {
            return;
        }
        if (scrollDirection == 1) {
            pendingPagerIndex = firstIndex;
            notifyPagerChanged(PagerMode.NEXT_PAGER, listener, firstPager);
            // When the list cannot scroll further down, pages after the first visible one may
            // never reach the top, so the remaining pages of that chapter are reported one by one.
            if (!recyclerView.canScrollVertically(1)) {
                PagerBean lastPager = adapter.getPager(firstVisiblePosition);
                if (lastPager != null) {
                    // Pages left after this one in its chapter. Example: pagerIndex 7 of
                    // totalPager 10 gives 10 - 7 - 1 = 2, so positions first+1 and first+2 are
                    // reported.
                    int deltaPager = lastPager.totalPager -  lastPager.pagerIndex - 1;
                    if (deltaPager > 0) {
                        //只递增deltaPager
                        for (int i = 1; i <= deltaPager; i++) {
                            // getPager returns null past the end of the list, so positions beyond
                            // the data are skipped.
                            PagerBean deltaPagerBean = adapter.getPager(firstVisiblePosition + i);
                            if (deltaPagerBean != null) {
                                pendingPagerIndex = firstVisiblePosition + i;
                                notifyPagerChanged(PagerMode.NEXT_PAGER, listener, deltaPagerBean);
                            }
                        }
                    }
                }
            }
        } else {
            // Scrolling back reports only the first visible page.
            pendingPagerIndex = firstIndex;
            notifyPagerChanged(PagerMode.PREV_PAGER, listener, firstPager);
        }
    }

    //检查章节边界
    public void checkChapterEdge(boolean hasNetWork, int direction, IComicsReaderListener listener, PagerAdapter2 adapter) {
        // The chapter id and index sent come from the chosen page. With hasNetWork true only the
        // scroll limit is tested; with false the last item (next) or first item (previous) must
        // also be visible. Both callers shown pass false.
        if (adapter == null || listener == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        // The last visible position is used only when it is the adapter's final item. Example:
        // with 20 items, visible 17 to 19 picks 19, while visible 5 to 7 picks 5.
        int lastPosition = lastVisiblePosition != itemCount - 1 ? firstVisiblePosition : lastVisiblePosition;
        PagerBean pagerBean = adapter.getPager(lastPosition);
        if (pagerBean == null) {
            return;
        }
        if (hasNetWork) {
            if (direction == 1) {
                // canScrollVertically(1) is false once the bottom of the content is shown, and
                // canScrollVertically(-1) once the top is.
                if (!recyclerView.canScrollVertically(1)) {
                    //到达下一章
                    listener.onChapterChanged(ChapterMode.NEXT_CHAPTER, pagerBean.chapterId, pagerBean.chapterIndex);
                }
            } else {
                if (!recyclerView.canScrollVertically(-1)) {
                    //到达上一章
                    listener.onChapterChanged(ChapterMode.PREV_CHAPTER, pagerBean.chapterId, pagerBean.chapterIndex);
                }
            }
        } else {
            if (direction == 1) {
                // Without the network flag, the end of the data must be on screen as well as the
                // scroll limit reached.
                if (lastVisiblePosition == itemCount - 1) {
                    if (!recyclerView.canScrollVertically(1)) {
                        //到达下一章
                        listener.onChapterChanged(ChapterMode.NEXT_CHAPTER, pagerBean.chapterId, pagerBean.chapterIndex);
                    }
                }
            } else {
                if (firstVisiblePosition == 0) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        //到达上一章
                        listener.onChapterChanged(ChapterMode.PREV_CHAPTER, pagerBean.chapterId, pagerBean.chapterIndex);
                    }
                }
            }
        }
    }

    /**
     * The RecyclerView must not be null: the null check covers only the step sizes, and attaching
     * the listeners below dereferences it.
     */
    public PageTracker(RecyclerView _recyclerView) {
        this.recyclerView = _recyclerView;
        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);
            // Either way the portrait step is half the longer screen side and the landscape step
            // three quarters of the shorter one. The division happens first, so 1081 / 4 * 3 gives
            // 810, like 1080.
            if (screenWidth > screenHeight) {
                //landscape
                scrollStepPortrait = screenWidth / 2;
                scrollStepLandscape = screenHeight / 4 * 3;
            } else {
                //portrait
                scrollStepPortrait = screenHeight / 2;
                scrollStepLandscape = screenWidth / 4 * 3;
            }
        }
        // setOnScrollListener holds a single listener and replaces one set earlier through it;
        // setOnTouchListener likewise replaces any existing touch listener.
        this.recyclerView.setOnScrollListener(scrollListener);
        this.recyclerView.setOnTouchListener(touchListener);
    }

    public void notifyPagerChanged(PagerMode pagerMode, IComicsReaderListener listener, PagerBean pagerBean) {
        if (listener == null || pagerBean == null) {
            return;
        }
        // Repeats are filtered by pagerIndex alone, so two consecutive pages with the same index
        // in different chapters count as one.
        if (lastPagerIndex != pagerBean.pagerIndex) {
            listener.onPagerChanged(pagerMode, pagerBean.chapterId, pagerBean.chapterName, pagerBean.chapterIndex, pagerBean.pagerid, pagerBean.pagerIndex, pagerBean.totalPager);
            lastPagerIndex = pagerBean.pagerIndex;
        }
    }

    /**
     * Returns null when no adapter is set or it is not a PagerAdapter2.
     */
    public PagerAdapter2 getPagerAdapter(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof PagerAdapter2) {
            return (PagerAdapter2) adapter;
        }
        return null;
    }

    public LinearLayoutManager getLinearLayoutManager(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null && manager instanceof LinearLayoutManager) {
            return (LinearLayoutManager) manager;
        }
        return null;
    }

    public IComicsReaderListener getReaderListener(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return null;
        }

        // The listener is looked up from the manager singleton on each call rather than cached.
        return ComicsReaderManager.getInstance(recyclerView.getContext()).getmReaderListener();
    }

    /**
     * Direction 1 scrolls down by one step and any other value scrolls up; MODE_LAND_LIST picks
     * the landscape step. Example: direction 2 in portrait with a step of 960 calls
     * smoothScrollBy(0, -960).
     */
    public void scrollPage(ReaderMode readerMode, int direction) {
        scrollDirection = direction;
        // Set before the scroll starts so the idle callback at its end skips a second edge check.
        programmaticScroll = true;
        int deltaPixels = readerMode == ReaderMode.MODE_LAND_LIST ? scrollStepLandscape : scrollStepPortrait;
        if (direction != 1) {
            deltaPixels = -deltaPixels;
        }
        recyclerView.smoothScrollBy(0, deltaPixels);
        // The check runs at once, with positions from before the smooth scroll has moved the list.
        checkChapterEdge(false, direction, getReaderListener(recyclerView), getPagerAdapter(recyclerView));
    }
}
