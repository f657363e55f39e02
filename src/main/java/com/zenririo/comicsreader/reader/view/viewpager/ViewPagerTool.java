package com.zenririo.comicsreader.reader.view.viewpager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ScaleType;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the view pager of page-by-page reading, its adapter and the chapter switcher. Under the
 * left-hand habit the pages are shown in reverse, so the next page is the one to the left: the
 * pages of a following chapter then go in front of the list and those of a previous chapter
 * behind it. Every method does nothing (or returns null or -1) before initView.
 */
public class ViewPagerTool {
    private final Context context;
    private final ComicsReaderView readerView;
    private ComicViewPager viewPager;
    private ComicPagerAdapter adapter;
    private ChapterSwitcher chapterSwitcher;

    public ViewPagerTool(Context context, ComicsReaderView readerView) {
        this.context = context;
        this.readerView = readerView;
    }

    private boolean isLeftHabit() {
        Setting setting = ComicsReaderManager.getInstance(context).getSetting();
        return setting != null && setting.getHabit() == Habit.LEFT_HABIT;
    }

    public void initView(List<PagerBean> pagers, int pagerIndex, SingleTapListener singleTapListener) {
        if (viewPager != null) {
            readerView.removeView(viewPager);
        }
        viewPager = new ComicViewPager(context);
        viewPager.setOffscreenPageLimit(2);
        readerView.addView(viewPager, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<PagerBean> list = pagers != null ? new ArrayList<>(pagers) : new ArrayList<PagerBean>();
        adapter = new ComicPagerAdapter(context, viewPager, list, singleTapListener);
        viewPager.setAdapter(adapter);
        chapterSwitcher = new ChapterSwitcher(viewPager, ComicsReaderManager.getInstance(context).getmReaderListener());
        SwipeTouchListener swipeTouchListener = new SwipeTouchListener();
        swipeTouchListener.setSwipeListener(chapterSwitcher);
        viewPager.setOnTouchListener(swipeTouchListener);
        viewPager.setSingleTapListener(singleTapListener);
        if (!list.isEmpty()) {
            int index = Math.max(0, Math.min(pagerIndex, list.size() - 1));
            viewPager.setCurrentItem(isLeftHabit() ? list.size() - 1 - index : index, false);
        }
    }

    public View getView() {
        return viewPager;
    }

    /**
     * direction is ComicsReaderView.NEXT_PAGER or PREV_PAGER. Past the last (or first) page the
     * host is told to open the next (or previous) chapter.
     */
    public void changePager(int direction, Habit habit) {
        if (viewPager == null || adapter == null || chapterSwitcher == null) {
            return;
        }
        boolean next = direction == ComicsReaderView.NEXT_PAGER;
        int step = (habit == Habit.LEFT_HABIT) == next ? -1 : 1;
        int target = viewPager.getCurrentItem() + step;
        if (target < 0 || target >= adapter.getCount()) {
            chapterSwitcher.notifyChapterChanged(next ? ChapterMode.NEXT_CHAPTER : ChapterMode.PREV_CHAPTER);
            return;
        }
        chapterSwitcher.scrollToPage(next ? 1 : 2, target);
    }

    public void changeHabit(Habit habit) {
        if (adapter != null) {
            adapter.changeHabit(habit);
        }
    }

    /** Pages are built again, so they take the new scale type. */
    public void changeScaleType(ScaleType scaleType) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPagerList(List<PagerBean> pagers) {
        if (adapter == null || pagers == null || pagers.isEmpty()) {
            return;
        }
        adapter.setPagers(new ArrayList<>(pagers));
        viewPager.setCurrentItem(isLeftHabit() ? adapter.getCount() - 1 : 0, false);
    }

    /** The pages of the chapter after the current ones. */
    public void appendPagers(List<PagerBean> pagers, boolean autoScroll) {
        if (adapter == null || pagers == null || pagers.isEmpty()) {
            return;
        }
        List<PagerBean> list = new ArrayList<>(pagers);
        int current = viewPager.getCurrentItem();
        if (isLeftHabit()) {
            boolean atEdge = current == 0;
            adapter.prependPagers(list);
            viewPager.setCurrentItem(current + list.size(), false);
            if (autoScroll && atEdge) {
                chapterSwitcher.scrollToPage(1, current + list.size() - 1);
            }
        } else {
            boolean atEdge = current == adapter.getCount() - 1;
            adapter.addPagers(list);
            if (autoScroll && atEdge) {
                chapterSwitcher.scrollToPage(1, current + 1);
            }
        }
    }

    /** The pages of the chapter before the current ones. */
    public void prependPagers(List<PagerBean> pagers, boolean autoScroll) {
        if (adapter == null || pagers == null || pagers.isEmpty()) {
            return;
        }
        List<PagerBean> list = new ArrayList<>(pagers);
        int current = viewPager.getCurrentItem();
        if (isLeftHabit()) {
            boolean atEdge = current == adapter.getCount() - 1;
            adapter.addPagers(list);
            if (autoScroll && atEdge) {
                chapterSwitcher.scrollToPage(2, current + 1);
            }
        } else {
            boolean atEdge = current == 0;
            adapter.prependPagers(list);
            viewPager.setCurrentItem(current + list.size(), false);
            if (autoScroll && atEdge) {
                chapterSwitcher.scrollToPage(2, current + list.size() - 1);
            }
        }
    }

    private int positionOf(String chapterId, int pagerIndex) {
        List<PagerBean> pagers = getPagers();
        if (pagers == null) {
            return -1;
        }
        for (int i = 0; i < pagers.size(); i++) {
            PagerBean bean = pagers.get(i);
            if ((chapterId == null || TextUtils.equals(chapterId, bean.chapterId)) && bean.pagerIndex == pagerIndex) {
                return i;
            }
        }
        return -1;
    }

    public void reloadImage(String chapterId, int pagerIndex, String imgUrl) {
        int position = positionOf(chapterId, pagerIndex);
        if (position < 0) {
            return;
        }
        adapter.getPagers().get(position).imgurl = imgUrl;
        adapter.notifyDataSetChanged();
    }

    public List<PagerBean> getPagers() {
        return adapter != null ? adapter.getPagers() : null;
    }

    public int getCurrentPosition() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }

    /** Goes to a page of the chapter being read. */
    public void scrollToPage(int pagerIndex) {
        if (viewPager == null || adapter == null) {
            return;
        }
        PagerBean current = adapter.getPager(viewPager.getCurrentItem());
        int position = positionOf(current != null ? current.chapterId : null, pagerIndex);
        if (position >= 0) {
            chapterSwitcher.scrollToPage(position > viewPager.getCurrentItem() ? 1 : 2, position);
        }
    }

    /** The view showing a page, when that page is the one on screen. */
    public Object getItemView(String chapterId, int pagerIndex) {
        if (viewPager == null || positionOf(chapterId, pagerIndex) != viewPager.getCurrentItem()) {
            return null;
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child.getLeft() == viewPager.getScrollX()) {
                return child;
            }
        }
        return null;
    }
}
