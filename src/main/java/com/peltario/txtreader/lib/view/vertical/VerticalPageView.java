/*
 * Shows a book chapter as a vertically scrolling list of pages in a RecyclerView, with a title
 * bar, battery, page counter, discussion label and an optional coin button. loadChapters drives a
 * full load: it pages the current chapter through getChapterPages, fills the adapter, picks the
 * start page from the open mode or bookmark, writes the bookmark back and asks the activity to
 * preload the neighbour chapters. Pages of neighbour chapters arriving later through updatePage or
 * refreshChapter are appended or prepended to the same list, and each chapter is skipped if it
 * already sits at that end. recycle puts the view into a failed state that shows the loading-fail
 * layout. Settings changes come in through onSettingChanged, and the listener is dropped once the
 * page style moves away from vertical scrolling.
 */
package com.peltario.txtreader.lib.view.vertical;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.zhuishushenqi.module.reader.gold.CoinManager;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.Exception.ErrorCode;
import com.peltario.txtreader.lib.Exception.ReaderException;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.parser.BaseChapterLoader;
import com.peltario.txtreader.lib.parser.ChapterPreloadTask;
import com.peltario.txtreader.lib.reader.FontLoader;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ReaderCallback;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.reader.Status;
import com.peltario.txtreader.lib.reader.draw.PageLayoutBuilder;
import com.peltario.txtreader.lib.settings.FontType;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.PagerType;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.SettingsListener;
import com.peltario.txtreader.lib.settings.Theme;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.widget.BatteryTextView;
import com.sollalix.zhuishushenqi.reader.txtreader.widget.ProgressBarView;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.List;

public class VerticalPageView extends AbstractReaderView implements SettingsListener {

    /**
     * Holds every page shown, across one or more chapters; it is rebuilt by initReader and
     * setViewSize, and getCurrentPage reads it at the scroller's position.
     */
    public PageAdapter pageAdapter;
    /**
     * Tracks the current list position that getCurrentPage uses, so initReader must run before any
     * page lookup.
     */
    public VerticalPagingController pageScroller;
    public LinearLayoutManager layoutManager;

    private LinearLayout bottomLayout;
    public TextView titleView;
    public BatteryTextView batteryView;
    public TextView pageNumberView;
    public TxtRecycleView recyclerView;
    /**
     * Last page number and total written to pageNumberView by updatePageInfo; both are reset to 0
     * when there is no page or no chapter.
     */
    private int curPageNumber = 0;
    private int totalPageNumber = 0;
    public RelativeLayout bottomBar;
    /**
     * Its visibility is turned on by getLoadingFailView and off by loadChapters, and it hosts the
     * lazily inflated fail content.
     */
    private VerticalLoadingFailLayout loadingFailLayout;
    public RelativeLayout buttonLayout;
    private ViewGroup loadingFailContainer;
    private TextView blankView;
    /**
     * Lets updatePage skip the first non-append update after a loadChapters call, which sets this
     * back to true each time.
     */
    private boolean firstLoad = true;
    public TextView discussView;

    public VerticalPageView(Context context, ReaderSettings settings,
            BaseChapterLoader chapterLoader) {
        // Registering here means setting changes reach this view from construction on, even before
        // initReader has inflated the views that onSettingChanged touches.
        super(context, settings, chapterLoader);

        // 添加设置监听器
        settings.addListener(this);
    }

    @Override
    public void initReader() {
        // Every view below is looked up in this inflated tree, so the fields stay null until this
        // method runs.
        container = (ViewGroup) inflateLayout(com.peltario.txtreader.lib.R.layout.vertical_layout);
        RelativeLayout titleLayout = container.findViewById(com.peltario.txtreader.lib.R.id.titleLayout);
        titleView = container.findViewById(com.peltario.txtreader.lib.R.id.title);

        batteryView = container.findViewById(com.peltario.txtreader.lib.R.id.battery);
        pageNumberView = container.findViewById(com.peltario.txtreader.lib.R.id.pagenumber);
        discussView = container.findViewById(com.peltario.txtreader.lib.R.id.discuss);
        recyclerView = container.findViewById(com.peltario.txtreader.lib.R.id.recycleview);
        bottomBar = container.findViewById(com.peltario.txtreader.lib.R.id.bottombar);
        loadingFailLayout = container.findViewById(com.peltario.txtreader.lib.R.id.loadingfailview);
        buttonLayout = container.findViewById(com.peltario.txtreader.lib.R.id.buttonLayout);
        ProgressBarView progressBarView = container.findViewById(com.peltario.txtreader.lib.R.id.progressBar);
        blankView = container.findViewById(com.peltario.txtreader.lib.R.id.tv_blank);
        bottomLayout = container.findViewById(com.peltario.txtreader.lib.R.id.rlyt_bottom);

        // Sizes must be applied before the adapter exists so the title margins match those
        // getChapterPages subtracts when paging.
        updateLayoutSizes();

        // With no item animator, inserts, appends and full rebinds show at once instead of
        // animating.
        recyclerView.setItemAnimator(null);
        pageAdapter = new PageAdapter(settings, context, this, this.viewManager);
        recyclerView.setAdapter(pageAdapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAbsViewLayout(this);
        // Built after the adapter and layout manager are attached, since it takes the configured
        // RecyclerView.
        pageScroller = new VerticalPagingController(recyclerView, this.viewManager, this);

        CommonUtils.applyBackground(container, settings);
        loadingFailLayout.setVerticalReaderLayout(this);

        if(null!= this.batteryView){
            // Checked against null because the layout may lack the battery view; onSettingChanged
            // repeats the same guard for the icon key.
            this.batteryView.setBackgroundResource(settings.batteryIcon);
        }
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing unless the title bar button setting is on and an activity
                // callback is attached.
                if (settings.isTitleBarButton()) {
                    if (viewManager != null
                            && viewManager.callback != null) {
                        ReaderCallback callback = viewManager.callback;
                        TxtPage txtPage = getCurrentPage();
                        CoinManager.showManualPopup(((ReaderNewActivity) callback));
                    }
                }
            }
        });
        // Runs last because it reads getCurrentPage, which needs pageScroller to exist.
        updateBlankView();
    }

    public void updateBlankView() {
        // The blank strip that reserves banner space is shown only for advert type 1 and only once
        // a page is on screen; in every other case it is removed from layout with GONE.
        if (settings.advertType == 1 && getCurrentPage() != null) {
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) blankView.getLayoutParams();
            if (layoutParams != null) {
                int dpToPx = CommonUtils.dpToPx(context, settings.bannerAdHeight);
                // Height and visibility are only set when they differ, so repeated calls from
                // updatePageInfo do not request new layout passes.
                if (layoutParams.height != dpToPx) {
                    layoutParams.height = dpToPx;
                    blankView.setLayoutParams(layoutParams);
                }
            }
            if (blankView.getVisibility() != View.VISIBLE) {
                blankView.setVisibility(View.VISIBLE);
            }
        } else {
            if (blankView.getVisibility() != View.GONE) {
                blankView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void releaseResources() {
        recycle();
    }

    @Override
    public void loadChapter(TxtChapter chapter) {
        // OpenMode.NEXT marks the loaded chapter as one that follows the current one;
        // preloadChapter uses OpenMode.PREV for the other side.
        ChapterPreloadTask chapterPreloadTask =
            new ChapterPreloadTask(chapter, OpenMode.NEXT, this.viewManager,
                this);
        chapterPreloadTask.execute();
    }

    @Override
    public void preloadChapter(TxtChapter chapter) {
        ChapterPreloadTask chapterPreloadTask =
            new ChapterPreloadTask(chapter, OpenMode.PREV, this.viewManager,
                this);
        chapterPreloadTask.execute();
    }

    /**
     * Passes the navigator's current chapter to notifyChapterShown, which forwards it to the
     * activity's preloadNextChapter.
     */
    public void notifyCurrentChapterShown() {
        TxtChapter txtChapter = this.chapterList.currentChapter;
        this.notifyChapterShown(txtChapter);
    }

    public void notifyChapterShown(TxtChapter chapter) {
        // Without an activity callback the request is dropped silently.
        if (this.viewManager != null && this.viewManager.callback != null) {
            ((ReaderNewActivity) this.viewManager.callback).preloadNextChapter(chapter);
        }
    }

    /**
     * Moves one chapter back when one exists and prepends its pages through setChapterPages; at
     * the first chapter it instead asks the activity to preload the previous chapter for the
     * current one.
     */
    public void refreshChapter() {
        ChapterNavigator chapterNavigator = this.chapterList;
        if (chapterNavigator != null) {
            if (chapterNavigator.hasPrevChapter()) {
                TxtChapter chapter = chapterNavigator.findPrevChapter();
                chapterNavigator.setCurrentChapter(chapter);
                this.setChapterPages(this.chapterList.currentChapter);
            } else {
                TxtChapter current = this.chapterList.currentChapter;
                notifyChapterChanged(current);
            }
        }
    }

    /**
     * A known next chapter becomes current and the whole list is reloaded through loadChapters,
     * with the open mode set so that chapter opens on its first page; when none is known the
     * activity is told to fetch it.
     */
    public void loadNextChapter() {
        ChapterNavigator chapterNavigator = this.chapterList;
        if (chapterNavigator != null) {
            TxtChapter chapter = chapterNavigator.findNextChapter();
            if (chapter != null) {
                chapter.openMode = OpenMode.NEXT;
                chapterNavigator.currentChapter = chapter;
                this.restoreBookmark(this.chapterList, this.viewManager.book);
                this.loadChapters(this.chapterList);
            } else {
                if ((this.viewManager != null)
                    && (this.viewManager.callback != null)) {
                    ReaderCallback callback = this.viewManager.callback;
                    ((ReaderNewActivity) callback).onNextChapter(this.viewManager.book);
                }
            }
        }
    }

    /**
     * Mirrors loadNextChapter with OpenMode.PREV, so loadChapters opens the previous chapter on
     * its last page.
     */
    public void loadPrevChapter() {
        ChapterNavigator chapterNavigator = this.chapterList;
        if (chapterNavigator != null) {
            TxtChapter chapter = chapterNavigator.findPrevChapter();
            if (chapter != null) {
                chapter.openMode = OpenMode.PREV;
                chapterNavigator.currentChapter = chapter;
                this.restoreBookmark(this.chapterList, this.viewManager.book);
                this.loadChapters(this.chapterList);
            } else {
                if ((this.viewManager != null)
                    && (this.viewManager.callback != null)) {
                    ReaderCallback callback = this.viewManager.callback;
                    ((ReaderNewActivity) callback).onPreviousChapter(this.viewManager.book);
                }
            }
        }
    }

    /**
     * Despite its name, the only effect is to forward the chapter to the activity's
     * preloadPreviousChapter.
     */
    public void notifyChapterChanged(TxtChapter current) {
        if (this.viewManager != null && this.viewManager.callback != null) {
            ReaderCallback callback = this.viewManager.callback;
            ((ReaderNewActivity) callback).preloadPreviousChapter(current);
        }
    }

    /**
     * Prepends a chapter's pages at position 0, unless the chapter is null, has no pages, or
     * already owns the first adapter item.
     */
    public void setChapterPages(TxtChapter chapter) {
        if(null == pageAdapter || null == chapter){
            return;
        }
        List<TxtPage> pages = chapter.pages;
        if(null == pages || pages.isEmpty()){
            return;
        }
        TxtPage txtPage = pageAdapter.getItem(0);
        // Chapters are matched by chapterIndex, so prepending the same chapter twice in a row is a
        // no-op.
        if(null != txtPage && null!=txtPage.chapter && chapter.chapterIndex== txtPage.chapter.chapterIndex){
            return;
        }
        this.pageAdapter.insertItems(0, chapter.pages);
        ChapterNavigator chapterNavigator = this.chapterList;
        if (chapterNavigator != null) {
            // Both neighbour references are cleared after the insert so the navigator stops
            // pointing at chapters whose pages are now in the list.
            chapterNavigator.nextChapter = null;
            chapterNavigator.prevChapter = null;
        }
    }


    @Override
    public void refreshPages() {

    }

    @Override
    public void updatePage(TxtChapter chapter, int status) {
        if (chapter != null) {
            // Status 1 appends the chapter after the last adapter item; any other status takes the
            // prepend path.
            if (status == 1) {
                if (null != pageAdapter) {
                    List<TxtPage> pages = chapter.pages;
                    if (null != pages && !pages.isEmpty()) {
                        TxtPage txtPage = pageAdapter.getItem(pageAdapter.getItemCount() - 1);
                        ChapterNavigator chapterNavigator = this.chapterList;
                        if (null != chapterNavigator) {
                            // The next-chapter reference is cleared even when the duplicate check
                            // below returns early.
                            chapterNavigator.setNextChapter(null);
                        }
                        // If the last adapter item already belongs to this chapter (same
                        // chapterIndex), nothing is appended.
                        if (null != txtPage && null != txtPage.chapter && chapter.chapterIndex == txtPage.chapter.chapterIndex) {
                            return;
                        }
                        this.pageAdapter.appendItems(chapter.pages);
                        ChapterNavigator currentNavigator = this.chapterList;
                        if (null != currentNavigator) {
                            currentNavigator.prevChapter = null;
                        }
                    }
                }
            } else {
                // The first update after loadChapters is skipped; later ones prepend through
                // setChapterPages, which also ignores a chapter already at the top.
                if (!firstLoad) {
                    this.setChapterPages(chapter);
                }
                firstLoad = false;
            }
        }
    }

    /**
     * Makes the fail layout visible and returns it. Its inner content is inflated once, only when
     * an activity callback exists; without one the container stays null and inflation is tried
     * again on the next call.
     */
    public ViewGroup getLoadingFailView() {
        loadingFailLayout.setVisibility(View.VISIBLE);
        if (loadingFailContainer == null) {
            if (this.viewManager != null && this.viewManager.callback != null) {
                ReaderNewActivity activity = (ReaderNewActivity) this.viewManager.callback;
                int layout = R.layout.layout_new_view_loading_fail;
                loadingFailContainer = (ViewGroup) LayoutInflater.from(context).inflate(layout, null, false);
                // MATCH_PARENT in both directions lets the inflated content fill the fail layout.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                loadingFailContainer.setLayoutParams(layoutParams);
                loadingFailLayout.addView(loadingFailContainer);
            }
        }
        return loadingFailLayout;
    }

    @Override
    public void setPaused(boolean paused) {

    }

    /**
     * Reapplies the title text size and margins from settings in dp, and fixes the bottom bar at
     * 40 dp, which is the same 40 dp that getChapterPages subtracts from the page height.
     */
    public void updateLayoutSizes() {
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (layoutParams != null) {
            titleView.setTextSize(settings.topTitleTextSize);
            int dpToPx = CommonUtils.dpToPx(context, settings.sideMargin);
            layoutParams.setMargins(dpToPx,
                CommonUtils.dpToPx(context, settings.topTitleMarginTop), dpToPx,
                CommonUtils.dpToPx(context, settings.topTitleMarginBottom));
            titleView.setLayoutParams(layoutParams);
        }
        LinearLayout.LayoutParams layoutParams2 =
            (LinearLayout.LayoutParams) bottomBar.getLayoutParams();

        if (layoutParams2 != null) {
            layoutParams2.height = CommonUtils.dpToPx(context, 40);
            bottomBar.setLayoutParams(layoutParams2);
        }
        // Called last so the title also keeps its place beside the button layout after its params
        // are replaced.
        updateTitleLayoutRule();
    }

    @Override
    public TxtPage getCurrentPage() {
        // Returns whatever the adapter holds at the scroller's position, so it can be null while
        // the list is empty.
        int currentPosition = pageScroller.currentPosition;
        if (this.pageAdapter != null) {
            return this.pageAdapter.getItem(currentPosition);
        }
        return null;
    }

    @Override
    public TxtPage getPage(int currentPosition) {
        if (this.pageAdapter != null) {
            return this.pageAdapter.getItem(currentPosition);
        }
        return null;
    }

    @Override
    public void setCurrentPage(TxtPage txtPage){
        // Only the discussion label is refreshed here; scrolling itself is left to the
        // RecyclerView and scroller.
        this.updateDiscuss(txtPage);
    }

    public void updateDiscuss(TxtPage txtPage) {
        if (this.viewManager != null && this.viewManager.callback != null) {
            // The activity fills discussView for this page first, and the visibility decision
            // below depends on the text it sets.
            ReaderCallback callback = this.viewManager.callback;
             ((ReaderNewActivity) callback).onPageShown(discussView, txtPage);
            // The label is shown only when it has text and the bottom bar discuss setting is on;
            // otherwise INVISIBLE keeps its space in the layout.
            if (discussView.getText() != null && !TextUtils.isEmpty(discussView.getText()) && settings.isBottomBarDiscuss()) {
                discussView.setVisibility(View.VISIBLE);
            } else {
                discussView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        // Drops the navigator and all pages and blanks the title and footer, so the next
        // loadChapters starts from an empty list.
        this.chapterList = null;
        this.pageAdapter.clearItems();
        updatePageInfo(null);
        this.titleView.setText("");
    }

    @Override
    public void setViewSize(int width, int height) {
        // A size change only matters once a chapter is loaded; then adapter, layout manager and
        // scroller are all recreated and the chapter is paged again for the new size.
        if (this.chapterList != null) {
            if (this.recyclerView != null) {
                pageAdapter = new PageAdapter(settings,context,this,this.viewManager);
                recyclerView.setAdapter(pageAdapter);
                layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAbsViewLayout(this);
                pageScroller = new VerticalPagingController(recyclerView, this.viewManager, this);
            }
            this.loadChapters(this.chapterList);
        }
    }

    @Override
    public void clearPages() {
        if (this.pageAdapter != null) {
            // Only rebinds the existing items; no page list is rebuilt here.
            this.pageAdapter.notifyDataSetChanged();
        }
    }

    public void updateBottomAd() {
        // The coin progress view is shown only when the title bar button setting is on and an
        // activity is attached; otherwise the button layout is emptied.
        if (settings.isTitleBarButton() && this.viewManager != null && this.viewManager.callback != null) {
            this.buttonLayout.setVisibility(View.VISIBLE);
            ReaderCallback callback = this.viewManager.callback;
            TxtPage txtPage = getCurrentPage();
            // The view is fetched for the activity's current reader style; if none is returned the
            // method stops before updateTitleLayoutRule.
            View view = CoinManager.getInstance().bindProgressView(((ReaderNewActivity) callback).getReaderStyle());
            if (null == view) {
                return;
            }
            if (this.buttonLayout.getChildCount() != 0) {
                this.buttonLayout.removeAllViews();
            }
            // An Android view can have only one parent, so it is detached from any earlier parent
            // before being added here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.buttonLayout.addView(view);
            RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Top and right margins reuse the title's top margin and side margin, so the button
            // lines up with the title text.
            layoutParams.setMargins(0, CommonUtils.dpToPx(context,settings.topTitleMarginTop), CommonUtils.dpToPx(context,settings.sideMargin), 0);
            view.setLayoutParams(layoutParams);
        } else{
            this.buttonLayout.removeAllViews();
        }
        updateTitleLayoutRule();
    }

    public void updateTitleLayoutRule() {
        RelativeLayout.LayoutParams layoutParams =
            (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // With the button enabled, the title is kept to the left of the button layout so the two
        // do not overlap.
        if (layoutParams != null && settings.isTitleBarButton()) {
            layoutParams.addRule(RelativeLayout.LEFT_OF, this.buttonLayout.getId());
        }
        this.titleView.setLayoutParams(layoutParams);
    }

    public void hideButtonLayout() {
        if (settings.isTitleBarButton() && this.buttonLayout != null) {
            this.buttonLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void recycle() {
        // isLoading set to true marks the failed state; onSettingChanged uses it to rebind the
        // fail view after a theme change.
        isLoading = true;
        this.chapterList = null;
        this.pageAdapter.clearItems();
        updatePageInfo(null);
        this.titleView.setText("");
        // The fail view is made visible and handed to the activity, which is then told the chapter
        // failed with BOOK_LOAD_FAIL.
        ViewGroup loadingFailView = getLoadingFailView();
        if (this.viewManager != null && this.viewManager.callback != null) {
            ReaderCallback callback = this.viewManager.callback;
            ((ReaderNewActivity) callback).bindPageView(loadingFailView, this.viewManager.book);
            ((ReaderNewActivity) callback).onChapterStatusChanged(Status.FAIL,
                new ReaderException(ErrorCode.BOOK_LOAD_FAIL), this.viewManager.book);
        }
    }

    @Override
    public void onProgress(int progress) {
        pageIndex = progress;
        if (batteryView != null) {
            // The battery text is drawn darker in NIGHT_LIGHT and lighter in every other theme.
            if (settings.getTheme() == Theme.NIGHT_LIGHT) {
                batteryView.setTextColor(Color.parseColor("#666666"));
            } else {
                batteryView.setTextColor(Color.parseColor("#999999"));
            }
            batteryView.setBatteryLevel(progress);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSettingChanged(String key, Object oldValue, Object newValue) {
        // A background or theme change repaints the container and all bound pages, refreshes the
        // discussion label, and in the failed state binds the fail view again so it picks up the
        // new look.
        if (TextUtils.equals(key, "background_color") || TextUtils.equals(key, "theme")) {
            if (container != null) {
                CommonUtils.applyBackground(container, settings);
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                    TxtPage currentPage = getCurrentPage();
                    this.updateDiscuss(currentPage);
                }
                if (this.isLoading) {
                    if (this.viewManager != null && this.viewManager.callback != null) {
                        ReaderCallback callback = this.viewManager.callback;
                        ViewGroup loadingFailView = getLoadingFailView();
                        ((ReaderNewActivity)callback).bindPageView(loadingFailView, this.viewManager.book);
                    }
                }
            }
        } else if (TextUtils.equals(key, "font_size") || TextUtils.equals(key, "font_type") || TextUtils.equals(key, "typeface") || TextUtils.equals(key, "line_space") || TextUtils.equals(key, "text_color")) {
            // Text appearance keys only rebind the existing pages; no new page list is built in
            // this branch.
            if (pageAdapter != null) {
                pageAdapter.notifyDataSetChanged();
            }
        } else if (TextUtils.equals(key, "page_style")) {
            // Leaving vertical scrolling empties the list and unregisters this view, so it gets no
            // further setting changes.
            if (newValue != oldValue && newValue != PageStyle.SCROLL_VERTICAL) {
                if (pageAdapter != null) {
                    if (pageAdapter.getItemCount() > 0) {
                        pageAdapter.clearItems();
                    }
                }
                settings.removeListener(this);
            }
        } else if (TextUtils.equals(key, "top_title_margin_top") || TextUtils.equals(key, "side_margin") || TextUtils.equals(key, "top_title_margin_botton") || TextUtils.equals(key, "top_title_text_size")) {
            // Title margin and size keys reapply sizes at once; pages already built keep the
            // margins they were laid out with.
            this.updateLayoutSizes();
        } else if (TextUtils.equals(key, "bottom_bar_discuss")) {
            // nothing to update here
        } else if (TextUtils.equals(key, "bottery_icon")) {
            if(null != batteryView){
                this.batteryView.setBackgroundResource(settings.batteryIcon);
            }
        } else if (TextUtils.equals(key, "title_bar_button")) {
            // Both the button toggle and title progress keys rebuild the coin button and the
            // title's layout rule.
            this.updateBottomAd();
        } else if (TextUtils.equals(key, "title_progress")) {
            this.updateBottomAd();
        }
    }


    public void setTitleText(String txt, TxtPage txtPage) {
        if (this.titleView != null) {
            // A page marked isBlank shows the book name as its title when one is known; any other
            // page shows the given text.
            if (txtPage.isBlank && this.viewManager != null && this.viewManager.book != null && !TextUtils.isEmpty(this.viewManager.book.bookName)) {
                Book book = this.viewManager.book;
                this.titleView.setText(book.bookName);
            } else {
                if(null != this.titleView){
                    this.titleView.setText(txt);
                }
            }
        }
    }

    @Override
    public List<TxtPage> loadChapters(ChapterNavigator chapterList) {
        // Each full load clears the failed flag and re-arms firstLoad before anything else, so an
        // early recycle below can set isLoading back to true.
        this.isLoading = false;
        firstLoad = true;
        this.loadingFailLayout.setVisibility(View.GONE);
        // A missing navigator, missing current chapter, empty content or an empty page list each
        // end in recycle, which shows the fail view and reports the failure.
        if (chapterList == null) {
            recycle();
            return null;
        }
        this.chapterList = chapterList;
        TxtChapter currentChapter = chapterList.currentChapter;
        if (null == currentChapter) {
            recycle();
            return null;
        }
        // The chapter's range inside the block is [stringOffset, stringOffset + stringLength); for
        // example offset 3000 and length 1500 take characters 3000 to 4499.
        int chapterBodyStart = (int) currentChapter.stringOffset;
        int chapterBodyEnd = (int) (chapterBodyStart + currentChapter.stringLength);
        if (chapterList.multiBlock) {
            currentChapter.content =
                chapterList.currentBlockId.substring(chapterBodyStart, chapterBodyEnd);
        }
        String content = chapterList.currentChapter.content;
        if (TextUtils.isEmpty(content)) {
            recycle();
            return null;
        }
        List<TxtPage> chapterPages = this.getChapterPages(chapterList.currentChapter);
        if (null == chapterPages || chapterPages.isEmpty()) {
            recycle();
            return null;
        }

        TxtChapter toLoadChapter = chapterList.currentChapter;
        // Pages are stored on the chapter so later calls such as setChapterPages and updatePage
        // can find them.
        toLoadChapter.pages = chapterPages;
        // paging may have rewritten the chapter content
        content = toLoadChapter.content;
        ReaderManager manager = this.viewManager;
        PageAdapter pAdapter = this.pageAdapter;
        if (null != pAdapter) {
            pAdapter.setItems(chapterPages);
            if (manager != null) {
                int currentPosition = 0;
                ChapterNavigator chapterList1 = this.chapterList;
                // A chapter with no open mode of its own takes the navigator's.
                if (toLoadChapter.openMode == null) {
                    toLoadChapter.openMode = chapterList1.openMode;
                }
                Book book2 = manager.book;
                Book.BookMark bookmark = book2.bookMark;
                // With no bookmark or no content the view opens on the first page.
                if (toLoadChapter == null || chapterPages.isEmpty() || bookmark == null || TextUtils.isEmpty(content)) {
                    currentPosition = 0;
                } else {
                    int pagePosition = bookmark.pagePosition;
                    long stringOffset = bookmark.stringOffset;
                    OpenMode openMode = toLoadChapter.openMode;
                    // the open mode picks the start page before the bookmark does
                    int ordinal = openMode != null ? openMode.ordinal() : -1;
                    // The open mode comes before the bookmark: ordinal 1 opens on the first page
                    // and ordinal 2 on the last, for example page 11 of 12.
                    if (ordinal == 1) {
                        currentPosition = 0;
                    } else if (ordinal == 2) {
                        currentPosition = chapterPages.size() - 1;
                    } else if (pagePosition >= 0 && stringOffset <= 0) {
                        currentPosition = pagePosition;
                    } else {
                        // 参考开始位置查找Page索引
                        for (int j = 0; j < chapterPages.size(); j++) {
                            TxtPage curPage = chapterPages.get(j);
                            if (this.chapterList.multiBlock) {
                                // A page matches when the offset falls in [start, start +
                                // endOffset); multi-block chapters use the absolute offset. For
                                // example start 1200 and endOffset 600 match offset 1500. If no
                                // page matches, the position stays 0.
                                if (stringOffset >= curPage.getAbsoluteOffset()
                                    && stringOffset < curPage.getAbsoluteOffset()
                                    + curPage.endOffset) {
                                    currentPosition = j;
                                    break;
                                }
                            } else {
                                if (stringOffset >= curPage.startOffset
                                    && stringOffset < curPage.startOffset
                                    + curPage.endOffset) {
                                    currentPosition = j;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The scroll happens only when the position is within the adapter's item count.
                if (currentPosition >= 0 && currentPosition < pageAdapter.getItemCount()) {
                    layoutManager.scrollToPosition(currentPosition);
                }
                if (currentPosition >= 0 && currentPosition < chapterPages.size()) {
                    TxtPage txtPage = chapterPages.get(currentPosition);
                    this.updateDiscuss(txtPage);
                } else {
                    TxtPage txtPage2 = pAdapter.getItem(currentPosition);
                    this.updateDiscuss(txtPage2);
                }
                Book theBook = this.viewManager.book;
                TxtPage adapterTxtPage = this.pageAdapter.getItem(currentPosition);
                if (null != adapterTxtPage && null != theBook && null != adapterTxtPage.chapter) {
                    this.setTitleText(adapterTxtPage.text, adapterTxtPage);
                    this.updatePageInfo(adapterTxtPage);
                    // The bookmark is rewritten from the page actually shown, so a later open can
                    // find the same page by chapter and offset.
                    Book.BookMark bookMark = theBook.bookMark;
                    TxtChapter copyChapter = adapterTxtPage.chapter;
                    bookMark.chapterId = copyChapter.chapterId;
                    bookMark.chapterIndex = copyChapter.chapterIndex;
                    if (this.chapterList.multiBlock) {
                        bookMark.stringOffset = adapterTxtPage.getAbsoluteOffset();
                    } else {
                        bookMark.stringOffset = adapterTxtPage.startOffset;
                    }
                    theBook.bookMark.pagePosition = currentPosition;
                    ReaderCallback callback = this.viewManager.callback;
                    ((ReaderNewActivity) callback).startVideoPlay(theBook, null, adapterTxtPage);
                }
                // Runs after the title is set so the coin button and the title's layout rule match
                // the newly shown page.
                this.updateBottomAd();
            }
        }

        if (this.chapterList != null) {
            // The activity is asked to preload the next chapter when one exists, or else gets the
            // current chapter.
            if (!this.chapterList.hasNextChapter()) {
                this.notifyChapterShown(this.chapterList.currentChapter);
            } else {
                TxtChapter next = this.chapterList.findNextChapter();
                this.notifyChapterShown(next);
            }
            // In the same way, preloadPreviousChapter gets the previous chapter or, at the start,
            // the current one.
            if (!this.chapterList.hasPrevChapter()) {
                this.notifyChapterChanged(this.chapterList.currentChapter);
            } else {
                TxtChapter prev = this.chapterList.findPrevChapter();
                this.notifyChapterChanged(prev);
            }
        }
        return chapterPages;
    }

    /**
     * Turns chapter text into TxtPage objects sized to the screen, marks cover pages, justifies
     * lines, and adds optional discussion and end-ad pages. Each page's count is its zero-based
     * position and its index is the chapter's total page count.
     */
    @Override
    public List<TxtPage> getChapterPages(TxtChapter chapter) {
        if (null == chapter) {
            return null;
        }
        // Multi-block chapters have their blank lines collapsed first, and the result is written
        // back into chapter.content.
        if (this.chapterList != null && this.chapterList.multiBlock) {
            chapter.content = CommonUtils.collapseBlankLines(chapter.content);
        }
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(CommonUtils.spToPx(this.context, this.settings.getFontSize()));
        FontLoader typeface = this.settings.typeface;
        if (typeface != null) {
            mPaint.setTypeface(typeface.getTypeface());
        }
        int width = CommonUtils.getScreenWidth(this.context);
        // With the status bar setting on, its height is taken off the screen height available for
        // text.
        int height = CommonUtils.getScreenHeight(this.context) - (this.settings.isStateBar() ? CommonUtils.getStatusBarHeight(this.context) : 0); // 状态栏高度
        int dpToPx = CommonUtils.dpToPx(this.context, this.settings.sideMargin);
        Rect mMarginRect = new Rect();
        int textHeight = CommonUtils.getFontHeight(
            CommonUtils.spToPx(this.context, this.settings.topTitleTextSize + this.settings.topTitleMarginTop + this.settings.topTitleMarginBottom));
        mMarginRect.left = dpToPx;
        mMarginRect.top = 0;
        mMarginRect.right = width - dpToPx;
        // Text area: the side margin comes off both sides, for example width 1080 with a 48 px
        // margin gives left 48 and right 1032. The 40 dp bottom bar and the title's font height
        // come off the bottom.
        mMarginRect.bottom = height - CommonUtils.dpToPx(this.context, 40) - textHeight;
        String text = chapter.content;
        // Traditional font type converts the text before paging, and the same converted text is
        // used to justify lines below.
        if (this.settings.getFontType()== FontType.TRADITIONAL){
            text = CommonUtils.convertText(text);
        }
        PageLayoutBuilder pageLayoutBuilder = new PageLayoutBuilder(this.context, this.settings);
        List<TxtPage> pages = pageLayoutBuilder.buildPages(chapter, chapter.drawChapterName,
            chapter.name, text, mPaint, CommonUtils.dpToPx(this.context, this.settings.getLineSpace()), mMarginRect);
        if (pages != null && !pages.isEmpty()) {
            // Cover types apply only when the page is marked isFirst. A book with both covers
            // marks page 0 as the book cover and page 1 as the page cover; a book with only one
            // cover marks page 0.
            if (chapter.isQBook) {
                int index = 0;
                if (chapter.showBookCover && !chapter.showCover) {
                    index = pages.get(0) != null && pages.get(0).isFirst ? 0 : -1;
                    if (index >= 0) {
                        pages.get(index).pagerType = PagerType.BOOK_COVER;
                    }
                } else if (chapter.showBookCover && chapter.showCover) {
                    index = pages.get(0) != null && pages.get(0).isFirst ? 0 : -1;
                    if (index >= 0) {
                        pages.get(index).pagerType = PagerType.BOOK_COVER;
                    }
                    index = pages.get(1) != null && pages.get(1).isFirst ? 1 : -1;
                    if (index >= 0) {
                        pages.get(index).pagerType = PagerType.QPAGE_COVER;
                    }
                } else if (!chapter.showBookCover && chapter.showCover) {
                    index = pages.get(0) != null && pages.get(0).isFirst ? 0 : -1;
                    if (index >= 0) {
                        pages.get(index).pagerType = PagerType.QPAGE_COVER;
                    }
                }
            } else {
                int index = pages.get(0) != null && pages.get(0).isFirst ? 0 : -1;
                if (index >= 0) {
                    pages.get(index).pagerType = PagerType.PAGE_COVER;
                }
            }
            // count is set to each page's zero-based position before justification; updatePageInfo
            // later turns it into the displayed page number.
            for (int i = 0; i < pages.size(); i++) {
                TxtPage txtPage = pages.get(i);
                txtPage.count = i;
                pageLayoutBuilder.justifyLines(txtPage, text, mPaint, mMarginRect.width());
            }
        }
        if (pages != null && !pages.isEmpty()) {
            // Extra pages get no text; their type tells the adapter what to show. The end-ad page
            // is as wide as the screen and as tall as chapterEndAdHight.
            if (this.settings.isEndPageDiscuss()) {
                TxtPage txtPage = new TxtPage();
                pages.add(txtPage);
                txtPage.count = pages.size() - 1;
                txtPage.pagerType = PagerType.PAGE_VIEW;
                txtPage.index = pages.size();
            }
            if (this.settings.isChapterEndAd()) {
                TxtPage txtPage2 = new TxtPage();
                txtPage2.bounds = new Rect(0, 0, width, chapter.chapterEndAdHight);
                pages.add(txtPage2);
                txtPage2.count = pages.size() - 1;
                txtPage2.pagerType = PagerType.END_AD;
                txtPage2.index = pages.size();
            }
            // index is then overwritten on every page with the final total, extra pages included,
            // so updatePageInfo can show a total.
            int size = pages.size();
            for (TxtPage txtPage3 : pages) {
                txtPage3.index = size;
                txtPage3.chapter = chapter;
            }
            AppUtils.listItemMinus(pages, 1).isFullScreen = true;
            // When the chapter has a name, the first page carries it as text and is marked isBlank
            // whenever drawChapterName is set, which setTitleText uses to show the book name.
            if (!TextUtils.isEmpty(chapter.name)) {
                pages.get(0).isBlank = chapter.drawChapterName;
                pages.get(0).text = chapter.name;
            }
        }
        return pages;
    }

    /**
     * A first page (isFirst) hides the footer and title and returns early. Any other page shows
     * them and writes "current/total" into pageNumberView.
     */
    public void updatePageInfo(TxtPage adapterTxtPage) {
        if(adapterTxtPage!=null && adapterTxtPage.isFirst){
            if(null != this.bottomLayout){
                this.bottomLayout.setVisibility(View.GONE);
            }
            if(null != this.titleView){
                this.titleView.setVisibility(View.INVISIBLE);
            }
            return;
        }else{
            if (null != this.bottomLayout) {
                this.updateBlankView();
                this.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        if(null != this.titleView && this.titleView.getVisibility() != View.VISIBLE){
            this.titleView.setVisibility(View.VISIBLE);
        }
        if (null != this.pageNumberView) {
            if (adapterTxtPage != null) {
                TxtChapter chapter = adapterTxtPage.chapter;
                if (chapter != null) {
                    boolean qBook = chapter.isQBook;
                    // Cover pages are left out of the numbers. Example: with no covers, count 2
                    // and index 10 show 3/10; a non-Q book with a cover shows count 2 as 2 of 9; a
                    // Q book with both covers subtracts 1 from count and 2 from index.
                    if(!qBook && chapter.showCover){
                        this.curPageNumber = adapterTxtPage.count;
                        this.totalPageNumber = adapterTxtPage.index-1;
                    }else if(qBook && chapter.showBookCover && chapter.showCover) {
                        this.curPageNumber = adapterTxtPage.count-1;
                        this.totalPageNumber = adapterTxtPage.index-2;
                    }else if (qBook && chapter.showBookCover && !chapter.showCover) {
                        this.curPageNumber = adapterTxtPage.count;
                        this.totalPageNumber = adapterTxtPage.index-1;
                    }else if (qBook && chapter.showCover) {
                        this.curPageNumber = adapterTxtPage.count;
                        this.totalPageNumber = adapterTxtPage.index-1;
                    } else {
                        this.curPageNumber = adapterTxtPage.count+1;
                        this.totalPageNumber = adapterTxtPage.index;
                    }
                } else {
                    this.curPageNumber = 0;
                    this.totalPageNumber = 0;
                }
                pageNumberView.setText(String.format(this.context.getString(com.peltario.txtreader.lib.R.string.txt_sdk_page_number),
                    Integer.valueOf(curPageNumber), Integer.valueOf(totalPageNumber)));
            } else {
                this.totalPageNumber = 0;
                this.curPageNumber = 0;
            }
        } else {
            this.curPageNumber = 0;
            this.totalPageNumber = 0;
        }
    }

    @Override
    public void setAutoPaging(boolean autoPlay) {

    }

    @Override
    public void setPageStyle(PageStyle pageStyle) {

    }


    @Override
    public void resetLayout() {

    }
}
