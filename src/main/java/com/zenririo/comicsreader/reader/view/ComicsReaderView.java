/*
 * Hosts one of two paging back-ends, a ComicsPagerController for the list modes or a ViewPagerTool
 * for MODE_VIEWPAGER. Every page operation is routed to whichever one matches the reader mode of
 * the manager's Setting. startReader must come first: it binds the manager singleton, registers a
 * SettingManager so setting changes come back as changeReaderMode, changeHabit and
 * changeScaleType, and builds the first back-end. A mode switch builds the new back-end from the
 * outgoing one's pages and position, then drops the old one.
 */
package com.zenririo.comicsreader.reader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenririo.comicsreader.bean.PagerBean;
import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.zenririo.comicsreader.listener.SingleTapListener;
import com.zenririo.comicsreader.manager.ComicsReaderManager;
import com.zenririo.comicsreader.reader.setting.Habit;
import com.zenririo.comicsreader.reader.setting.ReaderMode;
import com.zenririo.comicsreader.reader.setting.ScaleType;
import com.zenririo.comicsreader.reader.setting.Setting;
import com.zenririo.comicsreader.reader.setting.SettingManager;
import com.zenririo.comicsreader.reader.view.recycleview.ComicsPagerController;
import com.zenririo.comicsreader.reader.view.viewpager.ViewPagerTool;

import java.util.List;

public class ComicsReaderView extends RelativeLayout {

    public Context context;
    /**
     * List-mode back-end, built fresh on every start or switch into a list mode.
     */
    private ComicsPagerController recyclerViewTool;
    /**
     * Pager back-end, reused across starts while present and set to null when switching into a
     * list mode.
     */
    private ViewPagerTool viewPagerTool;
    private Setting setting;

    private ComicsReaderManager mReaderManager;
    private SettingManager mSettingManager;
    /**
     * Mode the live back-end was built for. During changeReaderMode it still names the outgoing
     * mode while Setting already holds the new one.
     */
    private ReaderMode currentMode;
    private SingleTapListener singleTapListener;

    /**
     * Direction codes passed to changePager.
     */
    public static final int NEXT_PAGER = 1;
    public static final int PREV_PAGER = 2;

    public ComicsReaderView(Context context) {
        this(context, null);
    }

    public ComicsReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicsReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Detaches both back-ends' views from this layout before a mode switch.
     */
    private void removeView() {
        if (recyclerViewTool != null) {
            removeView(recyclerViewTool.getRecyclerView());
        }
        if (viewPagerTool != null) {
            removeView(viewPagerTool.getView());
        }
    }

    /**
     * The old controller's view is removed first, so a restart never leaves two recycler views in
     * the layout.
     */
    private void startReadForRecyclerView(List<PagerBean> list, int pagerIndex, SingleTapListener singleTapListener) {
        if (recyclerViewTool != null) {
            removeView(recyclerViewTool.getRecyclerView());
        }
        recyclerViewTool = new ComicsPagerController(context, this);
        recyclerViewTool.initView(list, pagerIndex, singleTapListener);
    }

    /**
     * Creates the pager back-end only when absent; an existing one is re-initialised with the new
     * pages and position.
     */
    private void startReaderForViewPager(List<PagerBean> list, int pagerIndex, SingleTapListener singleTapListener) {
        if (viewPagerTool == null) {
            viewPagerTool = new ViewPagerTool(context, this);
        }
        viewPagerTool.initView(list, pagerIndex, singleTapListener);
    }

    /**
     * The new back-end is seeded from the outgoing one, found through currentMode. That is why
     * currentMode changes only at the end, and why the old tool is nulled only after it has been
     * read. For example, leaving MODE_VIEWPAGER at position 4 builds a list controller that starts
     * at 4 with the pager's pages.
     */
    public void changeReaderMode(ReaderMode readerMode) {
        if (readerMode == null || currentMode == readerMode) {
            return;
        }
        removeView();
        switch (readerMode) {
            case MODE_LAND_LIST:
            case MODE_PORTRAIT_LIST:
                // 横向或者纵向的recyclerview
                startReadForRecyclerView(getPagerList(currentMode), getCurrentPagerIndex(currentMode), singleTapListener);
                if (viewPagerTool != null) {
                    viewPagerTool = null;
                    System.gc();
                }
                break;

            case MODE_VIEWPAGER:
                // ViewPager式
                ComicsReaderConfig.clearMemoryCaches();
                startReaderForViewPager(getPagerList(currentMode), getCurrentPagerIndex(currentMode), singleTapListener);
                if (recyclerViewTool != null) {
                    recyclerViewTool = null;
                    System.gc();
                }
                break;

        }
        currentMode = readerMode;
    }

    /**
     * Mode and habit come from the caller, not from Setting. List modes pass the direction, mode
     * and habit to applyReaderMode.
     */
    public void changePager(int direction, ReaderMode readerMode, Habit habit) {
        if (readerMode == null) {
            return;
        }
        switch (readerMode) {
            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    viewPagerTool.changePager(direction, habit);
                }
                break;
            case MODE_LAND_LIST:
            case MODE_PORTRAIT_LIST:
                if (recyclerViewTool != null) {
                    recyclerViewTool.applyReaderMode(direction, readerMode, habit);
                }
                break;
        }
    }

    /**
     * Only the pager back-end reacts, so this has no effect in list modes, matching Setting's rule
     * that habit and scale type change only in MODE_VIEWPAGER.
     */
    public void changeHabit(Habit habit) {
        if (viewPagerTool != null) {
            viewPagerTool.changeHabit(habit);
        }
    }

    public void changeScaleType(ScaleType scaleType) {
        if (viewPagerTool != null) {
            viewPagerTool.changeScaleType(scaleType);
        }
    }

    /**
     * This and the following routing methods choose the back-end from the Setting's current mode.
     * They do nothing while no setting is reachable, which holds until startReader binds the
     * manager.
     */
    public void setPagerList(List<PagerBean> list) {
        Setting setting = getSetting();
        if (setting == null) {
            return;
        }
        switch (setting.getReaderMode()) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    recyclerViewTool.resetPagers(list);
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    viewPagerTool.setPagerList(list);
                }
                break;

            default:
                break;
        }
    }

    public void addPagersForEnd(List<PagerBean> list, boolean isAutoScrollTo) {
        Setting setting = getSetting();
        if (setting == null) {
            return;
        }
        switch (setting.getReaderMode()) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    recyclerViewTool.appendPagers(list, isAutoScrollTo);
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    viewPagerTool.appendPagers(list, isAutoScrollTo);
                }
                break;

            default:
                break;
        }
    }

    public void addPagersForStart(List<PagerBean> list, boolean isAutoScrollTo) {
        Setting setting = getSetting();
        if (setting == null) {
            return;
        }
        switch (setting.getReaderMode()) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    recyclerViewTool.prependPagers(list, isAutoScrollTo);
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    viewPagerTool.prependPagers(list, isAutoScrollTo);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Pages are numbered within their own chapter, so one pagerIndex can occur once per loaded
     * chapter, and chapterId is needed to tell them apart.
     */
    public void reloadImage(String chapterId, String chapterName, int pagerIndex, String imgUrl) {
        Setting setting = getSetting();
        if (setting == null) {
            return;
        }
        switch (setting.getReaderMode()) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    List<PagerBean> pagers = recyclerViewTool.getPagers();
                    if (pagers == null || pagers.isEmpty()) {
                        return;
                    }
                    // Fast path: the entry at the position toAdapterPosition gives is used only if
                    // both its pagerIndex and its chapterId match. Otherwise a linear scan updates
                    // the first page with that chapter id and index, and does nothing if none
                    // matches.
                    int position = recyclerViewTool.toAdapterPosition(pagerIndex);
                    if (position >= 0 && position < pagers.size() && pagers.get(position).pagerIndex == pagerIndex
                            && TextUtils.equals(chapterId, pagers.get(position).chapterId)) {
                        PagerBean pagerBean = pagers.get(position);
                        // The URL is written into the page bean before the refresh so the redrawn
                        // page uses it.
                        pagerBean.imgurl = imgUrl;
                        recyclerViewTool.refreshPagerImage(pagerBean, position);
                    } else {
                        for (int i = 0; i < pagers.size(); i++) {
                            PagerBean bean = pagers.get(i);
                            if (TextUtils.equals(chapterId, bean.chapterId) && pagerIndex == bean.pagerIndex) {
                                bean.imgurl = imgUrl;
                                recyclerViewTool.refreshPagerImage(bean, i);
                                break;
                            }
                        }
                    }
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    viewPagerTool.reloadImage(chapterId, pagerIndex, imgUrl);
                }
                break;
        }
    }

    /**
     * Takes the mode as an argument so changeReaderMode can read the outgoing back-end. Returns
     * null for a null mode or a missing back-end.
     */
    public List<PagerBean> getPagerList(ReaderMode readerMode) {
        if (readerMode == null) {
            return null;
        }
        switch (readerMode) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    return recyclerViewTool.getPagers();
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    return viewPagerTool.getPagers();
                }
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * A result of -1 means no position, from a null mode or a missing back-end.
     * ComicsReaderManager.getCurrentPagerBean range-checks it before indexing.
     */
    public int getCurrentPagerIndex(ReaderMode readerMode) {
        if (readerMode == null) {
            return -1;
        }
        switch (readerMode) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    return recyclerViewTool.getCurrentPosition();
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    return viewPagerTool.getCurrentPosition();
                }
                break;

            default:
                break;
        }
        return -1;
    }

    public void setCurrentPager(int pagerIndex) {
        Setting setting = getSetting();
        if (setting == null) {
            return;
        }
        switch (setting.getReaderMode()) {
            case MODE_PORTRAIT_LIST:
            case MODE_LAND_LIST:
                if (recyclerViewTool != null) {
                    recyclerViewTool.scrollToPage(pagerIndex);
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    viewPagerTool.scrollToPage(pagerIndex);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns a view holder from the list controller or the pager's item view, and null when no
     * setting or back-end is available.
     */
    public Object getItemView(String chapterId, int pagerIndex) {
        Setting setting = getSetting();
        if (setting == null) {
            return null;
        }
        switch (setting.getReaderMode()) {
            case MODE_LAND_LIST:
            case MODE_PORTRAIT_LIST:
                if (recyclerViewTool != null) {
                    return recyclerViewTool.findViewHolder(chapterId, pagerIndex);
                }
                break;

            case MODE_VIEWPAGER:
                if (viewPagerTool != null) {
                    return viewPagerTool.getItemView(chapterId, pagerIndex);
                }
                break;

            default:
                break;
        }
        return null;
    }

    /**
     * Reads through the manager on each call, and returns null until startReader has bound it.
     */
    public Setting getSetting() {
        if (mReaderManager != null) {
            return mReaderManager.getSetting();
        }
        return null;
    }

    /**
     * Requires the manager to already hold a Setting, since the listener is registered on
     * getSetting(). The SettingManager is created and registered only on the first call, so it
     * stays attached to the setting present at that moment.
     */
    public void startReader(List<PagerBean> list, int pagerIndex, SingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
        mReaderManager = ComicsReaderManager.getInstance(context);
        if (mSettingManager == null) {
            mSettingManager = new SettingManager(this);
            getSetting().setSettingChangeListener(mSettingManager);
        }
        setting = mReaderManager.getSetting();
        if (setting != null) {
            // Recording the mode here lets a later changeReaderMode find the live back-end and
            // skip a switch to the same mode.
            currentMode = setting.getReaderMode();
            switch (currentMode) {
                case MODE_PORTRAIT_LIST:
                case MODE_LAND_LIST:
                    startReadForRecyclerView(list, pagerIndex, singleTapListener);
                    break;

                case MODE_VIEWPAGER:
                    startReaderForViewPager(list, pagerIndex, singleTapListener);
                    break;

                default:
                    break;
            }
        }
    }

}
