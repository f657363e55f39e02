/*
 * Keeps one process-wide reader manager that holds the current Setting, the reader listener and a
 * lazily created ComicsReaderView, and turns ChapterBean data into page lists for that view.
 * startReader must run first: it stores the setting and listener, creates the view and starts it.
 * setChapter, changeChapter, setCurrentPager and the lookups act on that view, and they do nothing
 * or return null before it exists. Page-turn callbacks go to the view, cache callbacks go to
 * ComicsReaderConfig, and release drops the singleton and everything it holds.
 */
package com.zenririo.comicsreader.manager;

import android.content.Context;
import android.view.MotionEvent;

import com.zenririo.comicsreader.bean.ChapterBean;
import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.zenririo.comicsreader.listener.IComicsReaderListener;
import com.zenririo.comicsreader.listener.IReaderChangerListener;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.reader.setting.ChapterMode;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.view.ComicsReaderView;

import java.util.List;

public class ComicsReaderManager implements IReaderChangerListener {

    private ComicsReaderManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept. Later calls return the same instance whatever context
     * they pass, until release clears the static field.
     */
    public static ComicsReaderManager getInstance(Context context) {
        if (manager == null) {
            synchronized (ComicsReaderManager.class) {
                if (manager == null) {
                    manager = new ComicsReaderManager(context);
                }
            }
        }
        return manager;
    }

    public static ComicsReaderManager manager;
    private Context context;
    private ComicsReaderView mReaderView;
    private Setting mSetting;

    /**
     * Creates the view on first request and only while a context is held. After release the
     * context is null, so this returns null.
     */
    private ComicsReaderView getComicsReaderView(ComicsReaderManager readerManager) {
        if (mReaderView == null && readerManager != null && context != null) {
            mReaderView = new ComicsReaderView(context);
        }
        return mReaderView;
    }

    public Setting getSetting() {
        return mSetting;
    }

    public ComicsReaderView getComicsReaderView() {
        return getComicsReaderView(manager);
    }

    /**
     * Returns whatever the view reports for that chapter and page: a view holder in list modes,
     * the pager's item view otherwise. Returns null before startReader.
     */
    public Object getItemView(String chapterId, int pagerIndex) {
        if (mReaderView != null) {
            return mReaderView.getItemView(chapterId, pagerIndex);
        }
        return null;
    }

    private IComicsReaderListener mReaderListener;

    public IComicsReaderListener getmReaderListener() {
        return mReaderListener;
    }

    /**
     * The setting must be stored before the view starts, because ComicsReaderView.startReader
     * reads it back through this manager to pick its mode and to register its setting listener.
     */
    public void startReader(Setting setting, ChapterBean chapter, IComicsReaderListener readerListener, int targetPagerIndex) {
        mSetting = setting;
        mReaderListener = readerListener;
        ComicsReaderView readerView = getComicsReaderView();
        if (readerView != null) {
            readerView.startReader(initPagers(chapter), targetPagerIndex, new SingleTapListenerImpl());
        }
    }

    /**
     * 设置新的选段
     * @param chapterBean
     * @param mode
     */
    public void changeChapter(ChapterBean chapterBean, ChapterMode mode) {
        changeChapter(chapterBean, mode, true);
    }

    /**
     * NEXT_CHAPTER appends the pages after the loaded ones, and any other non-null mode puts them
     * in front. A null mode, or a chapter with no pages, adds nothing.
     */
    public void changeChapter(ChapterBean chapterBean, ChapterMode mode, boolean isAutoScrollTo) {
        List<PagerBean> pagerList = initPagers(chapterBean);
        if (mode != null && pagerList != null) {
            if (mode == ChapterMode.NEXT_CHAPTER) {
                addPagersForEnd(chapterBean, isAutoScrollTo);
            } else {
                addPagersForStart(chapterBean, isAutoScrollTo);
            }
        }
    }

    /**
     * 设置新的选段
     * @param chapter
     */
    public void setChapter(ChapterBean chapter) {
        setChapter(chapter, 0);
    }

    /**
     * 设置新的选段
     * @param chapter
     * @param targetPagerIndex
     */
    public void setChapter(ChapterBean chapter, int targetPagerIndex) {
        // Unlike startReader this never creates the view, so before startReader it does nothing.
        ComicsReaderView readerView = mReaderView;
        if (readerView != null) {
            readerView.setPagerList(initPagers(chapter));
            // Index 0 issues no scroll call; any other value goes to setCurrentPager.
            if (targetPagerIndex != 0) {
                setCurrentPager(targetPagerIndex);
            }
        }
    }

    public void setCurrentPager(int currentPager) {
        ComicsReaderView readerView = mReaderView;
        if (readerView != null) {
            readerView.setCurrentPager(currentPager);
        }
    }

    /**
     * Stamps each page in place with its chapter's index, id, name and total. It numbers
     * pagerIndex by position within that chapter, so a 3-page chapter gets 0, 1, 2 and the same
     * indexes repeat across chapters. Returns the same list, or null for a null chapter or one
     * with no pages.
     */
    private List<PagerBean> initPagers(ChapterBean chapter) {
        if (chapter != null && chapter.pagerList != null && !chapter.pagerList.isEmpty()) {
            List<PagerBean> list = chapter.pagerList;
            for (int i = 0; i < list.size(); i++) {
                PagerBean pagerBean = list.get(i);
                pagerBean.chapterIndex = chapter.chapterIndex;
                pagerBean.totalPager = chapter.totalPager;
                pagerBean.chapterId = chapter.chapterId;
                pagerBean.chapterName = chapter.chapterName;
                pagerBean.pagerIndex = i;
            }
            return list;
        }
        return null;
    }

    /**
     * Asks the active back-end for its position under the current mode. A result of -1 or an
     * out-of-range position yields null.
     */
    public PagerBean getCurrentPagerBean() {
        Setting setting = getSetting();
        if (mReaderView != null && setting != null) {
            int currentPagerIndex = mReaderView.getCurrentPagerIndex(getSetting().getReaderMode());
            List<PagerBean> pagers = mReaderView.getPagerList(setting.getReaderMode());
            if (pagers != null && !pagers.isEmpty() && currentPagerIndex >= 0 && currentPagerIndex < pagers.size()) {
                return pagers.get(currentPagerIndex);
            }
        }
        return null;
    }

    /**
     * Clearing the static instance makes the next getInstance build a fresh manager with a new
     * view.
     */
    public void release() {
        manager = null;
        mReaderListener = null;
        mReaderView = null;
        context = null;
        mSetting = null;
        ComicsReaderConfig.clearMemoryCaches();
        System.gc();
    }

    /**
     * Reads the listener at tap time, so taps after release are dropped. Always returns false.
     */
    class SingleTapListenerImpl implements SingleTapListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (mReaderListener != null) {
                mReaderListener.onSingleTapUp(e);
            }
            return false;
        }
    }

    @Override
    public void onNextChapter() {
    }

    @Override
    public void onPreviousChapter() {
    }

    /**
     * Turns one page using the current mode and habit, and does nothing until a setting is stored.
     */
    @Override
    public void onNextPager() {
        if (getSetting() == null) {
            return;
        }
        getComicsReaderView().changePager(ComicsReaderView.NEXT_PAGER, getSetting().getReaderMode(), getSetting().getHabit());
    }

    @Override
    public void onPreviousPager() {
        if (getSetting() == null) {
            return;
        }
        getComicsReaderView().changePager(ComicsReaderView.PREV_PAGER, getSetting().getReaderMode(), getSetting().getHabit());
    }

    @Override
    public void cleanCaches() {
        ComicsReaderConfig.cleanCaches();
    }

    @Override
    public void cleanDiskCaches() {
        ComicsReaderConfig.cleanDiskCaches();
    }

    @Override
    public void clearMemoryCaches() {
        ComicsReaderConfig.clearMemoryCaches();
    }

    private void addPagersForEnd(ChapterBean chapterBean, boolean isAutoScrollTo) {
        if (mReaderView != null) {
            mReaderView.addPagersForEnd(initPagers(chapterBean), isAutoScrollTo);
        }
    }

    private void addPagersForStart(ChapterBean chapterBean, boolean isAutoScrollTo) {
        if (mReaderView != null) {
            mReaderView.addPagersForStart(initPagers(chapterBean), isAutoScrollTo);
        }
    }

    public void reloadImage(String chapterId, String chapterName, int pagerIndex, String imgUrl) {
        if (mReaderView != null) {
            mReaderView.reloadImage(chapterId, chapterName, pagerIndex, imgUrl);
        }
    }
}
