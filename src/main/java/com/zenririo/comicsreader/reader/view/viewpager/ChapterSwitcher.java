/*
 * Turns scroll events from a ViewPager and swipe results from SwipeTouchListener into
 * chapter-change and page-change callbacks on an IComicsReaderListener. The inner page listener
 * recomputes, on every scroll event, whether the pager sits on its first or last item while being
 * dragged with a zero pixel offset. onSwipe, called on finger-up after those scroll events, reads
 * the flags together with the swipe direction to ask for the next or previous chapter. Page
 * selections are reported 350 ms later with the current PagerBean, labelled next or previous from
 * the direction stored by the latest onSwipe or scrollToPage call.
 */
package com.zenririo.comicsreader.reader.view.viewpager;

import android.os.Handler;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.PagerMode;
import com.zenririo.comicsreader.utils.HandlerUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class ChapterSwitcher implements SwipeTouchListener.SwipeListener {

    private ViewPager viewPager;
    private IComicsReaderListener listener;
    // 捕获页面切换事件
    private PageChangeListener pageListener;
    // 判断是否是最后一页
    private boolean atLastPage = false;
    // 是否在拖动中
    private boolean isDragging = false;
    // 是否切换到下一话
    private boolean pendingNextChapter = false;
    // 是否切换到上一话
    private boolean pendingPrevChapter = false;
    // 页面翻动方向：1 表示左滑，2 表示右滑
    private int pageDirection;

    /**
     * Shared handler from HandlerUtils; when it is null, page-change notifications are skipped
     * entirely.
     */
    private Handler handler;

    public ChapterSwitcher(ViewPager viewPager, IComicsReaderListener listener) {
        this.viewPager = viewPager;
        this.listener = listener;
        if (viewPager != null) {
            pageListener = new PageChangeListener();
            // Without a pager nothing is registered, so the drag and pending flags stay false and
            // onSwipe never changes chapter.
            viewPager.addOnPageChangeListener(pageListener);
        }
        handler = HandlerUtils.getHandler();
    }

    @NBSInstrumented
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only DRAGGING sets the flag; SETTLING and IDLE clear it, so the pending flags below
            // need a finger on the screen.
            isDragging = (state == ViewPager.SCROLL_STATE_DRAGGING);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Assumes an adapter is already set by the time scrolling starts.
            int pageCount = viewPager.getAdapter().getCount();
            atLastPage = (position == pageCount - 1);
            // Dragging on the last item with a zero pixel offset means the pager cannot move
            // further; with 10 pages, position 9, dragging and 0 px gives true.
            pendingNextChapter = atLastPage && isDragging && (positionOffsetPixels == 0);
            // Same test for the first item, where a drag toward earlier pages cannot move the
            // pager.
            pendingPrevChapter = (position == 0 && isDragging && (positionOffsetPixels == 0));
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // 发送翻页通知
            viewPager.setTag(viewPager.getCurrentItem());
            if (listener != null) {
                PagerBean pager = getCurrentPager();
                if (pager != null) {
                    PagerMode mode = PagerMode.NEXT_PAGER;
                    // pageDirection 1 means NEXT_PAGER; 2, or the initial 0 before any swipe or
                    // scroll call, means PREV_PAGER.
                    if (pageDirection != 1) {
                        mode = PagerMode.PREV_PAGER;
                    }
                    if (handler != null) {
                        // 延迟350毫秒后通知翻页
                        final PagerMode capturedMode = mode;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The runnable reads the PagerBean taken at selection time, so a
                                // later selection within 350 ms does not change which page this
                                // call reports.
                                listener.onPagerChanged(capturedMode,
                                        pager.chapterId,
                                        pager.chapterName,
                                        pager.chapterIndex,
                                        pager.pagerid,
                                        pager.pagerIndex,
                                        pager.totalPager);
                            }
                        }, 350);
                    }
                }
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }
    }

    // 处理滑动手势，在末页左滑或首页右滑时切换章节
    public void onSwipe(boolean atLastPageSwiped, int direction) {
        // The direction is stored even when no chapter change follows, so the next onPageSelected
        // labels its page by this swipe.
        this.pageDirection = direction;
        if (atLastPageSwiped) {
            // NEXT needs the last-page drag flag and a left swipe (1); PREV needs the first-page
            // flag and a right swipe (2); any other mix does nothing.
            if (pendingNextChapter && direction == 1) {
                notifyChapterChanged(ChapterMode.NEXT_CHAPTER);
            } else if (pendingPrevChapter && direction == 2) {
                notifyChapterChanged(ChapterMode.PREV_CHAPTER);
            }
        }
    }

    /**
     * 下一话或者上一话
     */
    public void notifyChapterChanged(ChapterMode mode) {
        // Sends the chapter id and index of the page currently shown, not of the target chapter;
        // nothing is sent without a listener or a current page.
        if (listener != null) {
            PagerBean pager = getCurrentPager();
            if (pager != null) {
                listener.onChapterChanged(mode, pager.chapterId, pager.chapterIndex);
            }
        }
    }

    /**
     * Returns null with no pager, no adapter, an adapter of another type, or a current item
     * outside the adapter's list.
     */
    public PagerBean getCurrentPager() {
        if (viewPager != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter instanceof ComicPagerAdapter) {
                ComicPagerAdapter cpa = (ComicPagerAdapter) adapter;
                return cpa.getPager(viewPager.getCurrentItem());
            }
        }
        return null;
    }

    public void scrollToPage(int direction, int page) {
        // Stored before setCurrentItem so the onPageSelected it triggers is labelled with this
        // direction.
        this.pageDirection = direction;
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }
}
