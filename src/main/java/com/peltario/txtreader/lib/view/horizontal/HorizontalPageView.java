/*
 * Runs a horizontal page-turning text reader. initReader inflates the layout, sets up the reader
 * view, builds a PageRenderer over it and registers this object for setting changes. loadChapters
 * takes the navigator's current chapter text, cuts it to the chapter's range when the navigator is
 * multi-block, paginates it through getChapterPages and posts a PageLoadTask to the reader view.
 * Every failed step ends in releaseResources, which sets isLoading so that later redraws show the
 * fail container instead of pages. Page turns, bookmark saving and bookmark lookup all use the
 * shared chapterList, parser and pageRenderer fields, and most methods null-check them because
 * calls can arrive before initReader or after a release.
 */
package com.peltario.txtreader.lib.view.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.Exception.ErrorCode;
import com.peltario.txtreader.lib.Exception.ReaderException;
import com.peltario.txtreader.lib.animation.SlideAnimation;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.parser.BaseChapterLoader;
import com.peltario.txtreader.lib.parser.ChapterPreloadTask;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.PageCallback;
import com.peltario.txtreader.lib.reader.ReaderStateListener;
import com.peltario.txtreader.lib.reader.Status;
import com.peltario.txtreader.lib.reader.draw.PageRenderer;
import com.peltario.txtreader.lib.settings.FontType;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.SettingsListener;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.widget.ExtraViewLayout;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.List;

/**
 * Horizontal page-turning reader. It builds its views in initReader, paginates through
 * pageRenderer and listens to its own settings until the style becomes SCROLL_VERTICAL. isLoading
 * (set when the last load failed) decides whether redraws show pages or the fail container.
 */
public class HorizontalPageView extends AbstractReaderView implements PageCallback, ReaderStateListener, SettingsListener {
    /**
     * Inflated at most once, by ensureLoadFailView, and kept as a child of failContainer.
     */
    public ViewGroup loadFailView;
    /**
     * Built on the first showDiscussView call and reused by every later call.
     */
    public ViewGroup discussView;
    public ViewGroup adContainer;
    public ViewGroup failContainer;
    public TextView discussTextView;
    public ExtraViewLayout extraLayout;
    public ViewGroup extraGroup;
    public ViewGroup panelView;
    /**
     * A chapter with a cover opens on its cover page when the bookmark is at its start.
     */
    public boolean coverEnabled = true;
    /**
     * Starts as an empty Rect; setPageRect replaces the reference rather than copying the values
     * into it.
     */
    private Rect pageRect = new Rect();
    /**
     * Set by font, colour and line-spacing setting changes. findBookmarkPage reads it to pick page
     * 1 instead of cover page 0, and clears it whenever its cover branch runs.
     */
    private boolean layoutChanged = false;

    @Override
    public void releaseResources() {
        this.chapterList = null;
        if (this.parser != null) {
            this.parser.document = null;
        }
        this.pageRenderer.clearPages();
        // Must be set before recycle, which only captures the fail container while isLoading is
        // true.
        this.isLoading = true;
        if (this.viewManager != null && this.viewManager.callback != null) {
            ((ReaderNewActivity) this.viewManager.callback).onChapterStatusChanged(Status.FAIL, new ReaderException(ErrorCode.BOOK_LOAD_FAIL), this.viewManager.book);
        }
        ensureLoadFailView();
        recycle();
    }

    /**
     * 确保其他错误情况的加载显示
     **/
    public ViewGroup ensureLoadFailView() {
        // Inflates only when no fail view exists yet and an activity callback is present.
        // failContainer is set by initReader, so that must run first; the container is returned
        // even if nothing was inflated.
        if (this.loadFailView == null && this.viewManager != null && this.viewManager.callback != null) {
            final ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
            this.loadFailView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.layout_new_view_loading_fail, null, false);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.loadFailView.setLayoutParams(layoutParams);
            this.failContainer.addView(this.loadFailView);

        }
        return this.failContainer;
    }

    public HorizontalReaderView readerView;
    public PageRenderer pageRenderer;

    /**
     * Builds no views; initReader must run before any method that uses readerView, pageRenderer or
     * failContainer.
     */
    public HorizontalPageView(Context context, ReaderSettings readerSettings, BaseChapterLoader baseChapterLoader) {
        super(context, readerSettings, baseChapterLoader);
    }

    @Override
    public void initReader() {
        this.container = (ViewGroup) inflateLayout(com.peltario.txtreader.lib.R.layout.horizontal_layout);
        RelativeLayout relativeLayout = (RelativeLayout) this.container.findViewById(com.peltario.txtreader.lib.R.id.rootView);
        this.adContainer = (ViewGroup) this.container.findViewById(com.peltario.txtreader.lib.R.id.adview);
        this.discussTextView = (TextView) this.container.findViewById(com.peltario.txtreader.lib.R.id.discuss);
        this.extraLayout = (ExtraViewLayout) this.container.findViewById(com.peltario.txtreader.lib.R.id.exterView);
        this.failContainer = (ViewGroup) this.container.findViewById(com.peltario.txtreader.lib.R.id.failView);
        this.readerView = (HorizontalReaderView) this.container.findViewById(com.peltario.txtreader.lib.R.id.horizReaderView);
        // The reader view is set up before the PageRenderer is built over it, and both listeners
        // are wired only after the renderer exists.
        this.readerView.setupReader(this.settings, this);
        // Removed again in onSettingChanged once the page style becomes SCROLL_VERTICAL.
        this.settings.addListener(this);
        this.pageRenderer = new PageRenderer(this, this.readerView, this.settings, this.context);
        this.readerView.setTurnPageListener(this);
        this.pageRenderer.setListener(this);
    }

    /**
     * 设置自动滚动的阴影
     */
    public void applyAutoScrollShadow() {
        // Does nothing unless the current animation is a SlideAnimation. The setting holds a
        // drawable id, and -1 selects the default bottom shadow.
        SlideAnimation animation = getAnimation();
        if (animation != null) {
            int i = this.settings.autoReaderShadow;

            if (i == -1) {
                i = com.peltario.txtreader.lib.R.drawable.sdk_auto_reader_bottom_shadow;
            }
            Bitmap shadowDrawableBottom = NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(), i);
            animation.setShadow(shadowDrawableBottom);
        }
    }

    public ViewGroup createAdGroup() {
        // Returns null when there is no activity callback.
        if (this.viewManager != null && this.viewManager.callback != null) {
            final ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
            return CommonUtils.inflateFullWidthLayout(cn.jzvd.Utils.getReaderCallback().getReaderState(), this.context);
        }
        return null;
    }

    public ViewGroup showDiscussView(int topMargin, boolean bindChapter) {
        if (!(this.viewManager == null || this.viewManager.callback == null)) {
            // Returns discussView as it stands, which is null when there is no activity callback
            // and no view has been built yet.
            int viewWidth = this.readerView.viewWidth;
            // Space below the top margin topMargin, less 40dp. Example: viewHeight 1920, 40dp =
            // 120px at density 3, topMargin = 600, giving 1200.
            int dpToPx = (this.readerView.viewHeight - CommonUtils.dpToPx(this.context, 40.0f)) - topMargin;
            // The first call inflates the view and lays it out at full view height. Later calls
            // reuse it and lay it out at the reduced height. bindChapter decides whether chapter
            // data is bound.
            if (this.discussView == null) {
                final ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
                this.discussView = CommonUtils.inflateFullWidthLayout(R.layout.chapter_discuss, this.context);
                if (bindChapter) {
                    readerNewActivity.bindChapterView(this.discussView, this.viewManager.book, dpToPx);
                }
                ViewGroup viewGroup = (ViewGroup) this.discussView.getChildAt(0);
                if (viewGroup != null) {
                    // Match parent width, wrap content height, pushed down by topMargin.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, topMargin, 0, 0);
                    viewGroup.setLayoutParams(layoutParams);
                }
                // The first layout uses the full view height, although bindChapterView already
                // received the reduced height.
                this.discussView = CommonUtils.measureAndLayout(this.discussView, viewWidth, this.readerView.viewHeight);
            } else {
                if (bindChapter) {
                    ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
                    ViewGroup viewGroup2 = this.discussView;
                    readerNewActivity.bindChapterView(viewGroup2, this.viewManager.book, dpToPx);
                }
                ViewGroup viewGroup3 = (ViewGroup) this.discussView.getChildAt(0);
                if (viewGroup3 != null) {
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewGroup3.getLayoutParams();
                    layoutParams2.setMargins(0, topMargin, 0, 0);
                    viewGroup3.setLayoutParams(layoutParams2);
                }
                // Later layouts use the reduced height dpToPx, so the view ends 40dp above the
                // bottom edge.
                this.discussView = CommonUtils.measureAndLayout(this.discussView, viewWidth, dpToPx);
            }
        }
        return this.discussView;
    }

    public Book getBook() {
        if (this.viewManager == null || this.viewManager.book == null) {
            return null;
        }
        return this.viewManager.book;
    }

    public SlideAnimation getAnimation() {
        // Returns null for any animation other than a SlideAnimation, so callers can tell that
        // auto-scroll is not running.
        if (this.readerView == null || this.readerView.animation == null || !(this.readerView.animation instanceof SlideAnimation)) {
            return null;
        }
        return (SlideAnimation) this.readerView.animation;
    }

    /**
     * 当PageView显示时，更新评论部分功能
     *
     * @param txtPage
     */
    public TextView updateDiscuss(TxtPage txtPage) {
        // The activity fills the discuss text for the shown page. The text view is returned even
        // when there is no callback.
        if (!(this.viewManager == null || this.viewManager.callback == null)) {
            final ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
            readerNewActivity.onPageShown(this.discussTextView, txtPage);
        }

        return this.discussTextView;
    }

    /**
     * 位于章节首页且导航器不能继续向前时返回true
     */
    public boolean hasPrevPage() {
        boolean atFirstPage;
        // A missing renderer or an empty page list counts as being on the first page. Example:
        // with 5 pages and index 0, a navigator with a previous chapter gives false, and one
        // without gives true.
        if ((this.pageRenderer == null || this.pageRenderer.getPageCount() == 0 || this.pageRenderer.getCurPageIndex() == 0)) {
            atFirstPage = true;
        } else {
            atFirstPage = false;
        }
        if (atFirstPage) {
            if (this.chapterList == null) {
                return atFirstPage;
            }
            if (this.chapterList.hasPrevChapter()) {
                return false;
            }
        }
        return atFirstPage;
    }

    /**
     * 位于章节末页且导航器不能继续向后时返回true
     */
    public boolean hasNextPage() {
        boolean atLastPage;
        // Same test against the last index, pageCount - 1. Example: with 5 pages and index 4, the
        // result is true only when the navigator has no next chapter or there is no navigator.
        if ((this.pageRenderer == null || this.pageRenderer.getPageCount() == 0 || this.pageRenderer.getCurPageIndex() == this.pageRenderer.getPageCount() - 1)) {
            atLastPage = true;
        } else {
            atLastPage = false;
        }
        if (atLastPage) {
            if (this.chapterList == null) {
                return atLastPage;
            }
            if (this.chapterList.hasNextChapter()) {
                return false;
            }
        }
        return atLastPage;
    }

    /**
     * 当自动翻章或手动翻章时,报告对应的事件进行预加载
     */
    public void reportChapterChange() {
        // Both requests can fire in one call. The next chapter is asked for when the navigator has
        // none, and the previous one likewise, each keyed on the current book's chapter.
        if (this.chapterList != null) {
            if (!this.chapterList.hasNextChapter()) {
                if (this.viewManager != null && this.viewManager.callback != null) {
                    final ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
                    readerNewActivity.preloadNextChapter(getBook().chapter);
                }
            }
            if (!this.chapterList.hasPrevChapter()) {
                if (this.viewManager != null && this.viewManager.callback != null) {
                    final ReaderNewActivity readerNewActivity2 = (ReaderNewActivity) this.viewManager.callback;
                    readerNewActivity2.preloadPreviousChapter(getBook().chapter);
                }
            }
        }
    }

    /**
     * Called by the touch handler after a page turn moved into a neighbour chapter that was
     * already laid out: the activity adopts that chapter as it does after a load.
     */
    public void onChapterSwitched() {
        if (this.viewManager != null && this.viewManager.callback != null) {
            ((ReaderNewActivity) this.viewManager.callback).onChapterStatusChanged(Status.SUCCESS, null, getBook());
        }
    }

    /**
     * Asks for the neighbours of the navigator's current chapter that are not laid out yet.
     */
    public void preloadChapters(ChapterNavigator navigator) {
        // Ignores any navigator other than the one this view currently holds.
        if (navigator != null && navigator == this.chapterList) {
            reportChapterChange();
        }
    }

    /**
     * @param txtPage 当前显示的页
     */
    @Override
    public void setCurrentPage(TxtPage txtPage) {
        // Passes the page to the discuss text first, then redraws; nothing happens before
        // initReader has set readerView.
        if (this.readerView != null) {
            updateDiscuss(txtPage);
            if (this.pageRenderer != null) {
                this.pageRenderer.refresh();
            }
        }
    }

    @Override
    public TxtPage getCurrentPage() {
        return this.pageRenderer != null ? this.pageRenderer.getCurPage() : null;
    }

    /**
     * @param index
     */
    @Override
    public TxtPage getPage(int index) {
        TxtChapter chapter;
        // Returns null for a missing renderer or chapter, and for any index outside 0..size-1.
        if (this.pageRenderer == null || (chapter = this.pageRenderer.getChapter()) == null) {
            return null;
        }
        List<TxtPage> pages = chapter.pages;
        if (pages == null || index < 0 || index >= pages.size()) {
            return null;
        }
        return chapter.pages.get(index);
    }



    @Override
    public void setPageStyle(PageStyle pageStyle) {

    }

    @Override
    public void updatePage(TxtChapter txtChapter, int pageIndex) {

    }

    @Override
    public void setPaused(boolean inPause) {
        // At the first page with no previous chapter, the activity takes over through
        // onPreviousChapter. Otherwise the turn controller flips one page back, passing inPause,
        // and the bookmark is stored.
        if (hasPrevPage() && this.viewManager != null && this.viewManager.callback != null) {
            ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
            readerNewActivity.onPreviousChapter(getBook());
        } else if (this.readerView != null && this.readerView.turnController != null) {
            this.readerView.turnController.flipToPrev(1, inPause);
            this.readerView.setBookMark();
        }
    }

    /**
     * 翻到下一页，已到末页时交给Activity加载下一章
     * @param flag
     */
    @Override
    public void setAutoPaging(boolean flag) {
        if (hasNextPage() && this.viewManager != null && this.viewManager.callback != null) {
            ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
            readerNewActivity.onNextChapter(getBook());
        } else if (this.readerView != null && this.readerView.turnController != null) {
            // Flips one page forward with the given flag, then stores the bookmark from the reader
            // view.
            this.readerView.turnController.flipToNext(1, flag);
            this.readerView.setBookMark();
        }
    }

    @Override
    public void resetLayout() {
        // Stores the current page as the bookmark; saveBookmark ignores a null page.
        saveBookmark(getCurrentPage());
    }

    @Override
    public void loadChapter(TxtChapter chapter) {
        // NEXT mode marks the chapter as entered going forward.
        new ChapterPreloadTask(chapter, OpenMode.NEXT, this.viewManager, this).execute();
    }

    @Override
    public void preloadChapter(TxtChapter txtChapter) {
        // PREV mode makes findBookmarkPage open the chapter on its last page when the bookmark is
        // at page 0.
        new ChapterPreloadTask(txtChapter, OpenMode.PREV, this.viewManager, this).execute();
    }

    @Override
    public void setViewSize(int width, int height) {
        if (this.pageRenderer != null) {
            if (this.chapterList != null && this.chapterList.currentChapter != null) {
                this.chapterList.currentChapter.openMode = OpenMode.NORMAL;
            }

            this.pageRenderer.onSizeChanged();
            if (this.pageRenderer.getPages() != null && this.parser != null) {
                if (this.chapterList != null) {
                    // Marks the chapter as not ready before the document is parsed again, so the
                    // pages in use are known to be stale.
                    this.parser.setChapterReady(false);
                    this.parser.onDocumentLoaded(this.parser.document);
                    if (this.chapterList != null) {
                        // Pagination runs through RefreshTask off the UI thread; the return skips
                        // the fail-container branch below.
                        new Thread(new RefreshTask(this)).start();
                        return;
                    }
                }
                return;
            }

            if (this.isLoading) {
                recycle();
            }
        }
    }

    @Override
    public void clearPages() {
        // Redraws whichever applies: the fail container after a failed load, the pages otherwise.
        if (this.pageRenderer != null) {
            if (this.isLoading) {
              recycle();
            } else {
                this.pageRenderer.refresh();
            }
        }
    }

    @Override
    public void recycle() {
        // Only acts after a failed load. It creates the fail view if needed and has the renderer
        // capture failContainer as the page image.
        if (this.isLoading && this.pageRenderer != null) {
            if (this.loadFailView == null) {
                ensureLoadFailView();
            }
            this.pageRenderer.captureView(this.failContainer);

        }
    }

    @Override
    public void onPause() {
        if (this.pageRenderer != null) {
            // Normalizes the current page in the renderer before redrawing.
            this.pageRenderer.normalizePage(getCurrentPage());
            clearPages();
        }
    }

    @Override
    public void onResume() {
        // Clears the same state as releaseResources but leaves isLoading alone and shows no fail
        // view.
        this.chapterList = null;
        if (this.parser != null) {
            this.parser.document = null;
        }
        this.pageRenderer.clearPages();
    }



    @Override
    public List<TxtPage> loadChapters(ChapterNavigator chapterNavigator) {
        Log.d("jdoe", "分页=======================");
        // Clears the page number and the isLoading flag up front, so only a failure path below
        // sets isLoading again.
        this.readerView.setCurrentPageNumber(-1);
        this.isLoading = false;
        if (!(chapterNavigator == null || chapterNavigator.currentChapter == null)) {
            this.chapterList = chapterNavigator;
            String content;
            if (chapterNavigator.multiBlock) {
                content = chapterNavigator.currentBlockId;
            } else {
                content = chapterNavigator.currentChapter.content;
            }

            if (content == null || content.length() <= 0) {
                releaseResources();
                return null;
            }
            TxtChapter txtChapter = chapterNavigator.currentChapter;
            int num = (int) txtChapter.stringOffset;
            int length = ((int) txtChapter.stringLength) + num;

            // The end bound is checked only when slicing follows.
            if (num < 0 || (chapterNavigator.multiBlock && length > content.length())) {
                releaseResources();
                return null;
            } else {
                String subtext;
                if (chapterNavigator.multiBlock) {
                    subtext = content.substring(num, length);
                } else {
                    subtext = content;
                }
                // Writes the slice back into the chapter, so getChapterPages paginates only this
                // chapter's text.
                this.chapterList.currentChapter.content = subtext;
                List<TxtPage> txtPages = getChapterPages(chapterNavigator.currentChapter);
                if (txtPages != null && !txtPages.isEmpty()) {
                    TxtChapter txtChapter2 = chapterNavigator.currentChapter;
                    txtChapter2.pages = txtPages;
                    if (this.readerView != null && txtChapter2 != null) {
                        // The page list is handed to the UI thread through the view's post queue;
                        // this method returns the list to its caller at once.
                        this.readerView.post(new PageLoadTask(this, txtPages, txtChapter2));
                    }
                    if (!chapterNavigator.multiBlock) {
                        // Only single-block navigators ask for neighbour chapters here.
                        reportChapterChange();
                    }
                    return txtPages;
                }
                releaseResources();
                return null;
            }
        }
        releaseResources();
        return null;
    }

    /**
     *   章节分页
     * @return
     */
    @Override
    public List<TxtPage> getChapterPages(TxtChapter txtChapter) {
        // Resets the current page number to -1 and, for multi-block navigators, turns off the
        // cover and collapses blank lines in the content. Empty content returns null. Traditional
        // font converts the text before the renderer paginates it. Each page gets a back-reference
        // to the chapter, and the page returned by AppUtils.listItemMinus(pages, 1) is flagged
        // full screen.
        if (this.readerView != null) {
            this.readerView.currentPageNumber = -1;
        }

        if (this.pageRenderer == null || txtChapter == null) {
            return null;
        }
        if (this.chapterList != null && this.chapterList.multiBlock) {
            txtChapter.showCover = false;
        }
        if (this.chapterList != null && this.chapterList.multiBlock) {
            txtChapter.content = CommonUtils.collapseBlankLines(txtChapter.content);
        }

        String content = txtChapter.content;

        // 内容为空时不进行分页
        if(TextUtils.isEmpty(content)) {
            return null;
        }
        if (this.settings.getFontType() == FontType.TRADITIONAL) {
            content = CommonUtils.convertText(content);
        }
        List<TxtPage> pages = this.pageRenderer.paginate(txtChapter, txtChapter.drawChapterName, content, txtChapter.name);
        if (pages != null && !pages.isEmpty()) {
            for (TxtPage page : pages) {
                page.chapter = txtChapter;
            }
            AppUtils.listItemMinus(pages, 1).isFullScreen = true;
        }
        return pages;
    }

    /**
     * 刷新的任务
     */
    @Override
    public void refreshPages() {
        // Does nothing without a navigator; otherwise it repaginates on a new thread through
        // RefreshTask.
        if (this.chapterList != null) {
            new Thread(new RefreshTask(this)).start();
        }
    }

    /**
     * 根据书签查找章节中应显示的页
     *
     * @param pages
     * @param txtChapter
     * @param chapterText
     * @return
     */
    public TxtPage findBookmarkPage(List<TxtPage> pages, TxtChapter txtChapter, String chapterText) {
        // Returns null when pages, manager, chapter or chapterText is empty or missing.
        if (pages == null || pages.isEmpty() || this.viewManager == null) {
            return null;
        } else if (txtChapter == null || TextUtils.isEmpty(chapterText)) {
            return null;
        } else {
            int targetIndex = -1;
            Book book = getBook();
            if (!txtChapter.isQBook && txtChapter.showCover && this.coverEnabled && book != null && book.bookMark != null && book.bookMark.stringOffset == 0 && pages.get(0).isFirst) {
                return pages.get(0);
            }

            if (book != null && book.bookMark != null) {
                int markPage = book.bookMark.pagePosition;
                long markOffset = book.bookMark.stringOffset;
                if (this.chapterList != null && !this.chapterList.multiBlock) {
                    markOffset -= txtChapter.stringOffset; // a single block's bookmark is an offset in the block
                }
                if (txtChapter.openMode != null) {
                    // Ordinal 1 resets to the chapter start. Ordinal 2 points at the last
                    // character of chapterText.
                    int ordinal = txtChapter.openMode.ordinal();
                    if (ordinal == 1) {
                        markOffset = 0;
                        markPage = 0;
                    } else if (ordinal == 2) {
                        markOffset = chapterText.length() - 1;
                    }
                }

                // Pre-selects the saved page index for offsets at or before the chapter start; the
                // loop below may replace it, and the range check at the end guards it.
                if (markPage >= 0 && markOffset <= 0) {
                    targetIndex = markPage;
                }

                for (int i3 = 0; i3 < pages.size(); i3++) {
                    TxtPage txtPage = pages.get(i3);
                    // Without a navigator, every iteration sets index 0 and the loop never matches
                    // by offset.
                    if (this.chapterList == null) {
                        targetIndex = 0;
                        continue;
                    }
                    if (txtPage == null) {
                        // One null page aborts the whole lookup with null.
                        return null;
                    }
                    if (!this.chapterList.multiBlock) {
                        if (!txtChapter.showCover) {
                            if (markPage > 0 && markOffset >= txtPage.startOffset && markOffset < txtPage.startOffset + txtPage.endOffset) {
                                targetIndex = i3;
                                break;
                            } else if (markPage == 0 && markOffset >= 0 && txtChapter.openMode == OpenMode.PREV) {
                                targetIndex = pages.size() - 1;
                                break;
                            } else if (markPage == 0 && markOffset >= 0 && txtChapter.openMode != OpenMode.PREV) {
                                targetIndex = 0;
                                break;
                            }
                        } else {
                            // Cleared on every pass through the cover branch, so the adjustment at
                            // the end only applies when this branch never ran.
                            this.layoutChanged = false;
                            if (markOffset == 0 || (markPage == 0 && markOffset > 0 && txtChapter.openMode != OpenMode.PREV)) {
                                targetIndex = 0;
                                break;
                            } else if (markPage == 0 && markOffset >= 0 && txtChapter.openMode == OpenMode.PREV) {
                                targetIndex = pages.size() - 1;
                                break;
                            } else if (markPage > 0 && markOffset >= txtPage.startOffset && markOffset < txtPage.startOffset + txtPage.endOffset) {
                                targetIndex = i3;
                                break;
                            }
                        }
                    } else {
                        // Multi-block pages are compared by absolute offset, the same value
                        // saveBookmark stores for them.
                        long absoluteOffset = txtPage.getAbsoluteOffset();
                        long pageLength = txtPage.endOffset;
                        if (markOffset >= absoluteOffset && markOffset < absoluteOffset + pageLength) {
                            targetIndex = i3;
                            break;
                        }
                    }
                }
            }

            if (targetIndex >= 0 && targetIndex < pages.size()) {
                // With covers shown, layoutChanged still true and index 0, page 1 is returned.
                // Example: a bookmark with no navigator leaves index 0 and the flag unchanged, so
                // the page after the cover is shown. If pages has only one element, index 1 is out
                // of range.
                return pages.get(txtChapter.showCover && targetIndex == 0 && this.layoutChanged ? 1 : targetIndex);
            }
            return null;
        }
    }

    public Rect getPageRect() {
        return this.pageRect;
    }

    public void setPageRect(Rect rect) {
        this.pageRect = rect;
    }

    /**
     *  保存当前页为阅读书签
     * @param txtPage
     */
    public void saveBookmark(TxtPage txtPage) {
        if (!(this.chapterList == null || this.viewManager == null || this.viewManager.callback == null || txtPage == null)) {
            //获取更新阅读进度,作为记录书签
            Book book = getBook();
            if (book != null && book.bookMark != null) {
                // Multi-block bookmarks use absolute offsets; single-block ones the offset in the
                // block, as the chapter lookup on open (ChapterParser2.onDocumentLoaded) reads it.
                if (this.chapterList.multiBlock) {
                    book.bookMark.stringOffset = txtPage.getAbsoluteOffset();
                } else {
                    book.bookMark.stringOffset = txtPage.startOffset
                            + (txtPage.chapter != null ? txtPage.chapter.stringOffset : 0);
                }
                book.bookMark.pagePosition = txtPage.index;
                final ReaderNewActivity readerNewActivity = (ReaderNewActivity) this.viewManager.callback;
                readerNewActivity.startVideoPlay(book, txtPage.title, txtPage);
            }
        }

    }

    @Override
    public void onSettingChanged(String key, Object originValue, Object newValue) {
        if (TextUtils.equals(key, "background_color") || TextUtils.equals(key, "theme")) {
            if (this.pageRenderer != null) {
                this.pageRenderer.resizeBackground();
                if (this.isLoading) {
                    recycle();
                } else {
                    this.pageRenderer.refresh();
                }
            }
        } else if (TextUtils.equals(key, "font_size") || TextUtils.equals(key, "font_type") || TextUtils.equals(key, "typeface") || TextUtils.equals(key, "text_color") || TextUtils.equals(key, "title_color") || TextUtils.equals(key, "line_space")) {
            // Records the relayout for findBookmarkPage before redrawing with the new text
            // metrics.
            layoutChanged = true;
            if (this.pageRenderer != null) {
                this.pageRenderer.refresh();
            }
        } else if (TextUtils.equals(key, "page_style")) {
            // Old and new values are compared by reference, which works for enum constants.
            if (newValue != originValue) {
                // Only switches between two non-vertical styles rebuild the animation here.
                if (originValue != PageStyle.SCROLL_VERTICAL && newValue != PageStyle.SCROLL_VERTICAL) {
                    if (newValue == PageStyle.AUTO_SCROLL) {
                        this.readerView.createAnimation(this.settings.getPageStyle());
                        SlideAnimation animation = getAnimation();
                        if (animation != null && this.pageRenderer != null && this.chapterList != null) {
                            // Moves to the next page before auto-scroll starts. The shadow is set
                            // and the positions reset before animateToEnd begins the movement.
                            this.pageRenderer.moveToPage(this.pageRenderer.getNextPage());
                            applyAutoScrollShadow();
                            animation.initPositions();
                            animation.animateToEnd();
                        }
                    } else if (this.readerView != null) {
                        if (originValue == PageStyle.AUTO_SCROLL) {
                            SlideAnimation animation2 = getAnimation();
                            if (animation2 != null) {
                                // A running auto-scroll is stopped before its animation is
                                // replaced.
                                animation2.stopAnimation();
                            }
                        }
                        this.readerView.createAnimation(this.settings.getPageStyle());
                        if (this.pageRenderer != null) {
                            this.pageRenderer.refresh();
                        }
                    }
                }
                // Switching to vertical scrolling hands off to the activity through the manager's
                // listener and unregisters this view, so it receives no further settings.
                if (newValue == PageStyle.SCROLL_VERTICAL && this.settings != null) {
                    if (this.viewManager != null && this.viewManager.listener != null) {
                        ((ReaderNewActivity) this.viewManager.listener).openVideoPlayer(null);
                    }
                    this.settings.removeListener(this);
                }
            }
        } else if (TextUtils.equals(key, "speed_level")) {
            if (newValue != originValue && this.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
                // The new value is unboxed as an Integer, so this key must carry an Integer; the
                // speed only applies while auto-scroll is the current style.
                int intValue = ((Integer) newValue).intValue();
                SlideAnimation animation3 = getAnimation();
                if (animation3 != null) {
                    animation3.setSpeed(intValue);
                }
            }
        } else if (TextUtils.equals(key, "auto_reader_shadow")) {
            if (this.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
                applyAutoScrollShadow();
            }
        } else if (TextUtils.equals(key, "side_margin")) {
            if (this.pageRenderer != null) {
                this.pageRenderer.updateLayout(this.context);
            }
        } else if (TextUtils.equals(key, "bottery_icon")) {
            // The renderer's own resources are recycled before the redraw.
            if (this.pageRenderer != null) {
                this.pageRenderer.recycle();
            }
            clearPages();
        } else if (TextUtils.equals(key, "title_bar_button")) {
            clearPages();
        } else if (TextUtils.equals(key, "title_progress")) {
            clearPages();
        } else if (TextUtils.equals(key, "banner_ad_height")) {
            if (this.pageRenderer != null) {
                this.pageRenderer.updateLayout(this.context);
            }
        }
    }

}
