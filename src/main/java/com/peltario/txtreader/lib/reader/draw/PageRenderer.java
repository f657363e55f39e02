/*
 * Renders reader pages into the two bitmaps of a horizontal page view and moves the reading
 * position between pages and chapters. The page-turn methods nextPage, prevPage and moveToPage
 * update currentPage and lastPage, swap or keep the bitmap pair, and then call drawPage. drawPage
 * paints either a cover page or a text page, and a text page also gets its title, footer, ad area,
 * progress view and end-of-chapter comment view. updateLayout computes contentRect, and paginate
 * then splits chapter text into numbered pages inside that rectangle. The current chapter and its
 * pages are read through getChapter from the host view's chapter list, so lookups return null when
 * that chain is missing.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.cover.CoverPositioner;
import com.peltario.txtreader.lib.model.Book;
import com.peltario.txtreader.lib.model.ChapterNavigator;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.OpenMode;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.reader.ReaderStateListener;
import com.peltario.txtreader.lib.settings.PageStyle;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.Theme;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class PageRenderer {
    private ReaderSettings settings;
    private Context context;
    private PageBackgroundRenderer bgRenderer;
    private TitleBarRenderer titleRenderer;
    private PageFooterRenderer footerRenderer;
    private PageLayoutBuilder layoutBuilder;
    /**
     * Supplies the current and next bitmaps and swapBitmaps. Page turns draw the incoming page
     * into the next bitmap.
     */
    HorizontalReaderView pageView;
    /**
     * Host view that owns the chapter list, the view manager with its book and callback, and the
     * ad and comment containers used while drawing.
     */
    private HorizontalPageView readerView;
    /**
     * Page treated as current. Its count field is the zero-based position that getNextPage,
     * findPrevPage and the turn methods add to or subtract from.
     */
    private TxtPage currentPage;
    /**
     * Discussion view returned by readerView.updateDiscuss for the page most recently drawn.
     */
    private TextView progressView;
    /**
     * Set to the page passed to every drawPage call, and to the outgoing page just before a turn.
     */
    private TxtPage lastPage;
    /**
     * Text area computed by updateLayout. The constructor fills it before any pagination, and
     * paginate lays text out inside it.
     */
    private Rect contentRect = null;
    /**
     * 18dp. The progress view's vertical centre sits this far above the bottom of the view, or
     * above the banner ad when one is shown.
     */
    private int pageMargin;
    /**
     * Paint for title and footer text. drawPage and captureView reset its colour and size before
     * each use.
     */
    private Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for body text. paginate and drawPage both set its size and typeface from settings, so
     * text is measured and drawn with the same metrics.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Rectangles returned by titleRenderer.drawTitle for the last text page drawn.
     */
    public Rect[] lineRects;

    /**
     * pageView and settings must be assigned before updateLayout runs, because it reads the view
     * size from pageView and the margins from settings. The helper renderers are created only
     * after that.
     */
    public PageRenderer(HorizontalPageView readerView, HorizontalReaderView pageView, ReaderSettings settings, Context context) {
        this.readerView = readerView;
        this.pageView = pageView;
        this.settings = settings;
        this.context = context;
        this.updateLayout(context);
        this.bgRenderer = new PageBackgroundRenderer(this.context, this.settings);
        this.titleRenderer = new TitleBarRenderer(this.context, this, this.settings);
        this.footerRenderer = new PageFooterRenderer(this.context, this.settings);
        this.layoutBuilder = new PageLayoutBuilder(this.context, this.settings);
        this.pageMargin = CommonUtils.dpToPx(this.context, 18.0F);
        CommonUtils.getScreenWidth(this.context);
        CommonUtils.getScreenHeight(this.context);
    }

    /**
     * Draws the progress view centred horizontally near the page bottom and records its rectangle
     * on readerView so touches can be matched to it. For example, a 1080px view and a 200px-wide
     * progress view give left = 540 - 100 = 440.
     */
    final void drawProgressView(Canvas canvas, TxtPage curPage, TextView progressView) {
        int width = progressView.getWidth();
        int height = progressView.getHeight();
        int left = this.getViewWidth() / 2 - width / 2;
        int top;
        // The banner offset applies only when the page belongs to a chapter and advertType is 1.
        // This is the same condition updateLayout uses to shrink contentRect.
        boolean hasAd = curPage != null && curPage.chapter != null && settings.advertType == 1;
        if(hasAd){
            top = this.getViewHeight() - pageMargin - height / 2 - CommonUtils.dpToPx(context,this.settings.bannerAdHeight);
        }else{
            top = this.getViewHeight() - pageMargin - height / 2;
        }
        // save and restore bracket the translate, so later drawing on the same canvas keeps the
        // original origin.
        canvas.save();
        canvas.translate(left, (float) top);

        progressView.draw(canvas);
        canvas.restore();
        Rect rect = new Rect(left, top, left + width, top + height);
        this.readerView.setPageRect(rect);
    }

    /**
     * Returns the page one position before currentPage in the current chapter's list, or null at
     * position 0. For example, count 3 gives index 2 and count 0 gives -1, which fails the range
     * check. With no current page the index is 0, so the chapter's first page is returned.
     */
    private TxtPage findPrevPage() {
        int count = 0;
        if(this.currentPage != null){
            count = this.currentPage.count - 1;
        }

        List<TxtPage> pages = this.getPages();
        if (pages != null && !pages.isEmpty() && count >= 0 && count < pages.size()) {
            TxtPage prevPage = pages.get(count);
            return normalizePage(prevPage);
        }
        return null;
    }

    /**
     * Clears the highlighted flag on every element of every row, so a page returned by a lookup
     * carries no highlight left from earlier. Cover pages and pages flagged isEmptyLine are
     * returned unchanged. The same page object is modified and returned, and null returns null.
     */
    public TxtPage normalizePage(TxtPage page) {
        if (page == null) {
            return null;
        }
        if (page.isFirst || page.isEmptyLine) {
            return page;
        }
        Iterator<PageRow> rowIterator = page.rows.iterator();
        while (rowIterator.hasNext()) {
            for (PageElement element : rowIterator.next().elements) {
                element.highlighted = false;
            }
        }
        return page;
    }

    /**
     * Forwards the state listener to the background renderer, which is the only helper that
     * receives it here.
     */
    public void setListener(ReaderStateListener listener) {
        if (this.bgRenderer != null) {
            this.bgRenderer.setPageListener(listener);
        }
    }

    /**
     * Empties the current chapter's page list in place, so the chapter object itself is left with
     * no pages. It also forgets the current and last page.
     */
    public void clearPages() {
        List<TxtPage> pages = this.getPages();
        if (pages != null) {
            pages.clear();
        }
        this.currentPage = null;
        this.lastPage = null;
    }

    /**
     * Delegates to footerRenderer.loadBatteryBitmap and does nothing when the footer renderer is
     * absent.
     */
    public void recycle() {
        if (this.footerRenderer != null) {
            this.footerRenderer.loadBatteryBitmap();
        }
    }

    /**
     * When the current page is full-screen, the page argument is ignored and the reader advances
     * to the next chapter's first page, or stays put if there is no next chapter. Otherwise the
     * bitmaps swap, the given page is drawn into the next bitmap, and currentPage advances by one
     * position from its old value.
     */
    public void moveToPage(TxtPage page) {
        if (this.getChapter() == null && page == null) {
            return;
        }
        // currentPage must be set before this call, because its isFullScreen flag is read
        // directly.
        if (this.currentPage.isFullScreen) {
            TxtChapter nextChapter = null;
            if (this.readerView != null && this.readerView.chapterList != null) {
                nextChapter = this.readerView.chapterList.findNextChapter();
            }
            if (nextChapter != null) {
                if (this.readerView != null && this.readerView.chapterList != null) {
                    nextChapter.openMode = OpenMode.NEXT;
                    this.readerView.chapterList.setCurrentChapter(nextChapter);
                    this.readerView.viewManager.book.chapter = nextChapter;
                    // In multi-block mode the chapter's text is cut out of
                    // chapterList.currentBlockId from stringOffset for stringLength characters.
                    // For example, offset 1000 and length 500 take characters 1000 to 1499. The
                    // pages are then rebuilt from that text.
                    if (this.readerView.chapterList.multiBlock) {
                        ChapterNavigator chapterList = this.readerView.chapterList;
                        nextChapter.content = chapterList.currentBlockId.substring((int) nextChapter.stringOffset, (int) (nextChapter.stringOffset + nextChapter.stringLength));
                        nextChapter.pages = this.readerView.getChapterPages(nextChapter);
                    }
                }
                TxtPage firstPage = nextChapter.getFiristPage();
                // The new chapter's first page goes into the next bitmap and the outgoing page is
                // redrawn into the current bitmap, so both sides of the turn show the right
                // content.
                this.drawPage(pageView.getNextBitmap(), firstPage);
                this.drawPage(pageView.getCurrentBitmap(), this.currentPage);
                this.currentPage = firstPage;
                this.readerView.reportChapterChange();
                return;
            }
            return;
        }
        if (page == null) {
            return;
        }
        this.pageView.swapBitmaps();
        this.drawPage(pageView.getNextBitmap(), page);
        this.currentPage = this.getNextPage();
    }

    /**
     * Recomputes contentRect from the new view size before rescaling the background, so later
     * pagination uses the new dimensions.
     */
    public void onSizeChanged() {
        this.updateLayout(this.context);
        if (this.bgRenderer != null) {
            this.bgRenderer.rescaleBackground(this.getViewWidth(), this.getViewHeight());
        }
    }

    /**
     * Redraws currentPage into the next bitmap and invalidates the view. It does nothing without a
     * current chapter.
     */
    public void refresh() {
        if (this.getChapter() != null) {
            this.drawPage(pageView.getNextBitmap(), this.currentPage);
            this.pageView.invalidate();
        }
    }

    /**
     * Draws a load-failure screen into the next bitmap. The activity first binds the fail view to
     * the book. The drawing is then posted to the group's message queue, so it runs after the
     * group has been laid out with that data. The canvas is created before posting, and it wraps
     * the bitmap that was next at that moment.
     */
    public void captureView(final ViewGroup group) {
        Bitmap currentBitmap = pageView.getNextBitmap();
        if (currentBitmap == null || currentBitmap.isRecycled()) {
            return;
        }
        final Canvas canvas = new Canvas(currentBitmap);
        if (this.readerView.viewManager != null && this.readerView.viewManager.callback != null) {
            ((ReaderNewActivity) this.readerView.viewManager.callback).bindPageView(this.readerView.loadFailView, this.readerView.viewManager.book);
        }
        group.post(new Runnable() {
            @Override
            public void run() {
                // The background follows the theme: black for the night theme, then the settings'
                // background drawable scaled to the view, then the plain background colour.
                if (PageRenderer.this.settings.getTheme() == Theme.NIGHT_LIGHT) {
                    canvas.drawColor(Color.parseColor("#000000"));
                } else if (PageRenderer.this.settings.getBackgroundDrawable() != null) {
                    Paint paint = new Paint();
                    paint.setDither(true);
                    paint.setFilterBitmap(true);
                    // The drawable is cast to BitmapDrawable, so any other drawable type throws
                    // ClassCastException here.
                    Bitmap originalBackgroundBit = ((BitmapDrawable) PageRenderer.this.settings.getBackgroundDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    // The scale factors are computed per axis, so the background is stretched to
                    // the exact view size without keeping its aspect ratio. For example, a 540x960
                    // image in a 1080x1920 view is scaled by 2 on both axes.
                    matrix.postScale(((float) PageRenderer.this.pageView.getViewWidth()) / ((float) originalBackgroundBit.getWidth()), ((float) PageRenderer.this.pageView.getViewHeight()) / ((float) originalBackgroundBit.getHeight()));
                    canvas.drawBitmap(originalBackgroundBit, matrix, paint);
                } else {
                    canvas.drawColor(PageRenderer.this.settings.getBackgroundColor());
                }
                Log.d("readerdev", "draw fail view======================");
                group.draw(canvas);
                PageRenderer.this.tipPaint.setColor(Color.parseColor("#999999"));
                PageRenderer.this.tipPaint.setTextSize((float) CommonUtils.spToPx(PageRenderer.this.context, 12));
                // The footer is drawn with a null page, because no page content exists for the
                // failure screen.
                PageRenderer.this.footerRenderer.drawFooter(canvas, PageRenderer.this.tipPaint, PageRenderer.this.pageView.readerView.pageIndex, null, PageRenderer.this.getViewWidth(), PageRenderer.this.getViewHeight());
                PageRenderer.this.pageView.invalidate();
            }
        });
    }

    /**
     * Scales the background to the current view size without recomputing contentRect, unlike
     * onSizeChanged.
     */
    public void resizeBackground() {
        if (this.bgRenderer != null) {
            this.bgRenderer.scaleBackground(this.getViewWidth(), this.getViewHeight());
        }
    }

    /**
     * Lays the ad group out at its own current size and draws it into the page bitmap. If the
     * group is extraGroup and has no parent yet, it is also attached to adContainer, so the ad is
     * live in the view hierarchy as well as painted into the bitmap.
     */
    public void drawAd(Canvas canvas, TxtPage curPage, ViewGroup adView) {
        if (adView != null) {
            adView.layout(0, 0, adView.getWidth(), adView.getHeight());
            adView.draw(canvas);
            if (adView.getParent() == null) {
                if (adView == this.readerView.extraGroup) {
                    this.readerView.adContainer.addView(adView);
                }
            }
            Log.d("readerdev", "loadAd ===drawAd======show===============" + adView.isShown());
            if (this.readerView.viewManager != null && this.readerView.viewManager.callback != null) {
                ReaderNewActivity activity = (ReaderNewActivity) this.readerView.viewManager.callback;
            }
        }
    }

    /**
     * Draws the book's title, author and publisher onto a cover page by inflating a sized layout,
     * colouring its text, laying it out and drawing it onto the canvas. Nothing is drawn when the
     * view manager has no book.
     */
    public void drawBookCover(Canvas canvas, Bitmap bookCoverBitmap, int width, int height, Paint textPaint, @DrawableRes int lineResId) {
        if (this.readerView.viewManager.book != null) {
            Paint paint = new Paint(textPaint);
            paint.setTextSize((float) CommonUtils.spToPx(this.context, 30.0F));
            Book book = this.readerView.viewManager.book;
            ViewGroup layoutView;
            // With a cover bitmap the layout that has an image slot is used; without one, the
            // text-only layout is used.
            if (bookCoverBitmap != null) {
                layoutView = CommonUtils.inflateSizedLayout(R.layout.cover_layout_has_image, this.context, width, height);
            } else {
                layoutView = CommonUtils.inflateSizedLayout(R.layout.cover_layout_no_image, this.context, width, height);
            }

            TextView bookName = layoutView.findViewById(R.id.bookName);
            TextView author = layoutView.findViewById(R.id.author);
            TextView tv_publish = layoutView.findViewById(R.id.publish);
            TextView tv_toast = layoutView.findViewById(R.id.toast);
            ImageView iv_line = layoutView.findViewById(R.id.line);
            if(bookCoverBitmap != null){
                ImageView iv_bookimg = layoutView.findViewById(R.id.book_cover);
                iv_bookimg.setImageBitmap(bookCoverBitmap);
            }
            // A lineResId of -1 leaves the layout's own divider image in place.
            if (lineResId != -1) {
                iv_line.setImageResource(lineResId);
            }
            bookName.setText(book.bookName);
            author.setText(book.author);
            tv_publish.setText(book.publisher);
            // A null textColor falls back to black, as in drawPage. parseColor throws
            // IllegalArgumentException when textColor is not a colour string.
            int textColor = this.settings.textColor != null ? Color.parseColor(this.settings.textColor) : Color.parseColor("#000000");
            bookName.setTextColor(textColor);
            author.setTextColor(textColor);
            tv_publish.setTextColor(textColor);
            tv_toast.setTextColor(textColor);
            layoutView.layout(0, 0, width, height);
            // The width is fixed exactly while the height may shrink to the content. The second
            // layout call applies the measured size before drawing.
            layoutView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());
            layoutView.draw(canvas);
        }
    }

    /**
     * Paints one page into the given bitmap. Cover pages (isFirst) get a background plus cover art
     * and return early. Text pages get body text, an optional ad area, the title, the footer with
     * the progress view, and an optional end-of-chapter comment view. Nothing is drawn when there
     * is no current chapter, the bitmap is null or recycled, or the page is null, although
     * lastPage is still updated first.
     */
    public void drawPage(Bitmap currentBitmap, TxtPage page) {
        ViewGroup adGroup = null;
        TxtChapter currentChapter = this.getChapter();
        this.lastPage = page;
        if (currentChapter == null || currentBitmap == null || page == null) {
            return;
        }else{
            if (currentBitmap.isRecycled()) {
                return;
            }
        }
        final Canvas canvas = new Canvas(currentBitmap);
        this.tipPaint.setColor(Color.parseColor("#999999"));
        this.tipPaint.setTextSize((float) CommonUtils.spToPx(this.context, this.settings.topTitleTextSize));
        // The night theme uses one grey for body and tip text. Otherwise only the body colour
        // follows the settings, with black as the default.
        if (this.settings.getTheme() == Theme.NIGHT_LIGHT) {
            this.textPaint.setColor(Color.parseColor("#666666"));
            this.tipPaint.setColor(Color.parseColor("#666666"));
        } else if (this.settings.textColor != null) {
            this.textPaint.setColor(Color.parseColor(this.settings.textColor));
        } else {
            this.textPaint.setColor(Color.parseColor("#000000"));
        }
        // The text size and typeface are set here as in paginate, so the text is drawn with the
        // metrics it was laid out with.
        this.textPaint.setTextSize((float) CommonUtils.spToPx(this.context, this.settings.getFontSize()));
        if (this.settings.typeface != null) {
            this.textPaint.setTypeface(this.settings.typeface.getTypeface());
        }
        this.progressView = this.readerView.updateDiscuss(page);
        if (page.isFirst) {
            Bitmap coverBitmap = currentChapter.coverBitmap;
            int width = this.getViewWidth();
            int height = this.getViewHeight();
            Paint textPaint = this.textPaint;
            // Without a background renderer the cover page is left undrawn. The background is also
            // skipped when there is no host callback.
            if (this.bgRenderer != null) {
                if (!(this.readerView.viewManager == null || this.readerView.viewManager.callback == null || textPaint == null)) {
                    this.bgRenderer.drawBackground(canvas, width, height, textPaint);
                    // QBook chapters and books without metadata draw bitmaps held by the drawn
                    // page's chapter. Other books draw a framed cover from resource ids.
                    if (this.readerView.viewManager.book == null || page.chapter.isQBook) {
                        if (page.chapter == null) {
                            return;
                        }
                        // A full bookCover image is shown only on the chapter's first page when
                        // that page is not also its last. Otherwise the chapter's cover background
                        // is drawn, plus a positioned cover image.
                        if (page.chapter.showBookCover && page.count == 0 && !page.isLast) {
                            if (page.chapter.bookCover != null && !page.chapter.bookCover.isRecycled()) {
                                try {
                                    canvas.drawBitmap(page.chapter.bookCover, null, new Rect(0, 0, width, height), textPaint);
                                    if (this.settings.getTheme() == Theme.NIGHT_LIGHT) {
                                        // For the night theme, cover_bg is drawn over the whole
                                        // cover, after the cover itself has been painted.
                                        canvas.drawColor(this.context.getResources().getColor(R.color.cover_bg));
                                    }
                                } catch (OutOfMemoryError e) {
                                }
                            }
                        } else {
                            if (page.chapter.cover != null && !page.chapter.cover.isRecycled()) {
                                try {
                                    canvas.drawBitmap(page.chapter.cover, null, new Rect(0, 0, width, height), textPaint);
                                    if (this.settings.getTheme() == Theme.NIGHT_LIGHT) {
                                        canvas.drawColor(this.context.getResources().getColor(R.color.cover_bg));
                                    }
                                } catch (OutOfMemoryError e2) {
                                }
                            }
                            Bitmap bookCover = CoverPositioner.placeCover(page, width, height);
                            // The target rectangle is read from the static CoverPositioner.bounds
                            // as left, top, right and bottom right after placeCover. The cover is
                            // drawn only when both the bitmap and the bounds are present.
                            int[] bounds = CoverPositioner.bounds;
                            if (bookCover != null && !bookCover.isRecycled() && bounds != null) {
                                try {
                                    canvas.drawBitmap(bookCover, null, new Rect(bounds[0], bounds[1], bounds[2], bounds[3]), textPaint);
                                } catch (OutOfMemoryError e3) {
                                }
                            }
                        }
                    } else {
                        // The activity supplies resource ids: ids[0] is the frame image and, when
                        // present, ids[1] is the divider passed to drawBookCover.
                        int[] ids = ((ReaderNewActivity) this.readerView.viewManager.callback).getCoverResIds();
                        if (ids.length != 0) {
                            try {
                                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(), ids[0]);
                                if (bitmap != null) {
                                    int paddingLeft = CommonUtils.dpToPx(this.context, 13.0F);
                                    int paddingTop = CommonUtils.dpToPx(this.context, 20.0F);
                                    // A nine-patch frame is stretched into a rectangle inset 13dp
                                    // at the sides and 20dp at the top and bottom. Only the
                                    // plain-bitmap branch also draws the title, author and
                                    // publisher layout.
                                    if (bitmap.getNinePatchChunk() != null) {
                                        new NinePatch(bitmap, bitmap.getNinePatchChunk(), null).draw(canvas, new Rect(paddingLeft, paddingTop, width - paddingLeft, height - paddingTop));
                                    } else {
                                        canvas.drawBitmap(bitmap, null, new Rect(paddingLeft, paddingTop, width - paddingLeft, height - paddingTop), textPaint);
                                        drawBookCover(canvas, coverBitmap, width, height, textPaint, ids.length > 1 ? ids[1] : -1);
                                    }
                                }
                            } catch (OutOfMemoryError e4) {
                            }
                        }
                    }
                }
                return;
            }
            return;
        }
        // The text-page path starts by drawing the background and body text.
        this.bgRenderer.drawPageContent(canvas, page, page.chapter.name, this.textPaint, this.getViewWidth(), this.getViewHeight());
        // Pages flagged isEmptyLine that have bounds host an ad. Which container is used depends
        // on the target bitmap: extraGroup when drawing into the next bitmap, panelView otherwise.
        // Each container is created on first use.
        if (page.isEmptyLine && page.bounds != null) {
            if (this.pageView.getNextBitmap() == currentBitmap) {
                if (this.readerView.viewManager != null && this.readerView.viewManager.callback != null && page.bounds != null) {
                    if (this.readerView.extraGroup == null) {
                        this.readerView.extraGroup = this.readerView.createAdGroup();
                    }
                    // adContainer is cleared before the ad is shown, so drawAd can attach
                    // extraGroup as its only child.
                    if (this.readerView.adContainer != null) {
                        this.readerView.adContainer.removeAllViews();
                    }
                    ((ReaderNewActivity) this.readerView.viewManager.callback).showVideoSurface(this.readerView.extraGroup, page);
                    adGroup = this.readerView.extraGroup;
                    CommonUtils.layoutPageView(adGroup, page.bounds, page);
                }
                drawAd(canvas, page, adGroup);
                Log.d("readerdev", "draw current ad==================page index=======" + page.count);
            } else {
                if (this.readerView.viewManager != null && this.readerView.viewManager.callback != null && page.bounds != null) {
                    if (this.readerView.panelView == null) {
                        this.readerView.panelView = this.readerView.createAdGroup();
                    }
                    if (this.readerView.adContainer != null) {
                        this.readerView.adContainer.removeAllViews();
                    }
                    ((ReaderNewActivity) this.readerView.viewManager.callback).showVideoSurface(this.readerView.panelView, page);
                    adGroup = this.readerView.panelView;
                    CommonUtils.layoutPageView(adGroup, page.bounds, page);
                }
                drawAd(canvas, page, adGroup);
                Log.d("readerdev", "draw next ad=====================page index=======" + page.count);
            }
        }
        this.getViewWidth();
        // The rectangles returned by the title renderer replace lineRects on every text page
        // drawn.
        this.lineRects = this.titleRenderer.drawTitle(canvas, this.tipPaint, page.chapter.name, this.readerView.viewManager, page);
        // The footer and progress view are skipped only for ad pages when advertType is 1, since
        // updateLayout already reserved space for the banner in that mode.
        if (!page.isEmptyLine || this.settings.advertType != 1) {
            this.footerRenderer.drawFooter(canvas, this.tipPaint, this.pageView.readerView.pageIndex, page, this.getViewWidth(), this.getViewHeight());
            this.progressView = this.readerView.updateDiscuss(page);
            if (this.settings.isBottomBarDiscuss() && this.progressView != null) {
                // On a chapter's first page, drawing the progress view is posted to its message
                // queue through PageDrawTask, so it runs after the view has been laid out. On
                // later pages it is drawn at once when it has text.
                if (page.count == 0) {
                    this.progressView.post(new PageDrawTask(this, this.progressView, canvas, page));
                } else if (!TextUtils.isEmpty(this.progressView.getText())) {
                    drawProgressView(canvas, page, this.progressView);
                }
            }
        }
        if (this.settings.isEndPageDiscuss()) {
            // On a full-screen page the comment view is placed below the last content. The last
            // element's bottom is used for blank pages, and the last row's bottom overrides it. If
            // that point is not below page.bounds.top, the comment view starts at
            // page.bounds.bottom. For example, with no rows, top stays 0, so bounds of 100 to 900
            // give a top of 900.
            if (page.isFullScreen) {
                View commentView;
                int top = 0;
                if (page.isBlank && page.elements != null && !page.elements.isEmpty()) {
                    top = page.elements.get(page.elements.size() - 1).bounds.bottom;
                }
                if (page.rows != null && !page.rows.isEmpty()) {
                    PageRow pageRow = page.rows.get(page.rows.size() - 1);
                    if (!(pageRow == null || pageRow.bounds == null)) {
                        top = pageRow.bounds.bottom;
                    }
                }
                if (page.bounds != null && top <= page.bounds.top) {
                    top = page.bounds.bottom;
                }
                commentView = this.readerView.showDiscussView(top, true);
                // The comment view is drawn into the bitmap and attached to extraLayout once, when
                // it has no parent, so it also becomes interactive.
                commentView.layout(0, 0, commentView.getWidth(), commentView.getHeight());
                commentView.draw(canvas);
                this.pageView.invalidate();
                if (commentView.getParent() == null) {
                    this.readerView.extraLayout.addView(commentView);
                }
            } else {
                RelativeLayout extraLayout = this.readerView.extraLayout;
                if (extraLayout != null) {
                    extraLayout.removeAllViews();
                }
            }
        }
    }

    public TxtPage getCurPage() {
        return this.currentPage;
    }

    /**
     * Returns 0 when there is no current page, which is the same value as the first page's
     * position.
     */
    public int getCurPageIndex() {
        return this.currentPage != null ? this.currentPage.count : 0;
    }

    public TxtChapter getChapter() {
        return (this.readerView == null || this.readerView.chapterList == null) ? null : this.readerView.chapterList.currentChapter;
    }

    /**
     * Returns the page one position after currentPage, or null past the end. For example, count 4
     * in a 5-page chapter gives index 5, which fails the size check. With no current page the
     * index is 1, so the chapter's second page is returned.
     */
    public TxtPage getNextPage() {
        int _index = 1;
        if(this.currentPage != null){
            _index += this.currentPage.count;
        }

        List<TxtPage> pages = this.getPages();
        if (pages != null && !pages.isEmpty() && _index > 0 && _index < pages.size()) {
            TxtPage nextPage = pages.get(_index);
            return normalizePage(nextPage);
        }
        return null;
    }

    public List<TxtPage> getPages() {
        TxtChapter curChapter = this.getChapter();
        List<TxtPage> pages = null;
        if (curChapter != null) {
            pages = curChapter.pages;
        }
        return pages;
    }

    /**
     * Computes contentRect. The left edge is the side margin. The top is the title font height
     * plus its top and bottom margins. The right edge is the view width minus the side margin, and
     * the bottom is the view height minus 40dp, or minus 40dp plus the banner height when ads
     * apply.
     */
    public void updateLayout(Context context) {
        int left = CommonUtils.dpToPx(context, (float) this.settings.sideMargin);
        int top = CommonUtils.getFontHeight(CommonUtils.spToPx(context, this.settings.topTitleTextSize)) + CommonUtils.dpToPx(context, (float) (this.settings.topTitleMarginTop + this.settings.topTitleMarginBottom));
        int viewWidth = this.getViewWidth();
        int viewHeight = this.getViewHeight();
        int screenWidth = CommonUtils.getScreenWidth(context);
        // If the view is not measured yet, or is more than 100px narrower than the screen, the
        // screen size is used instead, less the status bar when it is shown. For example, a 1080px
        // screen with a 1000px view keeps 1000, while a 900px view falls back to 1080.
        if (viewWidth <= 0 || screenWidth - viewWidth > 100) {
            viewWidth = screenWidth;
            viewHeight = CommonUtils.getScreenHeight(context) - (this.settings.isStateBar() ? CommonUtils.getStatusBarHeight(context) : 0);
        }
        int right = viewWidth - CommonUtils.dpToPx(context, (float) this.settings.sideMargin);
        boolean hasAd = false;
        // Ads apply when advertType is 1 and there is either no current page yet or the current
        // page has a chapter.
        if(this.settings != null && this.settings.advertType == 1){
            if(this.currentPage == null || this.currentPage.chapter != null){
                hasAd = true;
            }
        }

        viewHeight -= CommonUtils.dpToPx(context, hasAd ? this.settings.bannerAdHeight + 40 : 40.0F);
        this.contentRect = new Rect(left, top, right, viewHeight);
    }

    /**
     * Splits chapter text into pages that fit contentRect, using the body paint at the configured
     * font size and typeface and the line spacing converted to pixels. Returns null for empty
     * content or when no pages result.
     */
    public List<TxtPage> paginate(TxtChapter chapter, boolean showChapterCover, String content, String title) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        long start = System.currentTimeMillis();
        if (this.layoutBuilder != null) {
            this.textPaint.setTextSize((float) CommonUtils.spToPx(this.context, this.settings.getFontSize()));
            if (this.settings.typeface != null) {
                this.textPaint.setTypeface(this.settings.typeface.getTypeface());
            }
            List<TxtPage> pages = this.layoutBuilder.buildPages(chapter, showChapterCover, title, content, this.textPaint, CommonUtils.dpToPx(this.context, this.settings.getLineSpace()), this.contentRect);
            if (pages != null && !pages.isEmpty()) {
                int size = pages.size();
                // Each page gets count set to its zero-based position and index set to the total
                // page count, so the last page satisfies count == index - 1. Each page's lines are
                // then justified to the content width.
                for (int i = 0; i < size; i++) {
                    TxtPage page = pages.get(i);
                    page.count = i;
                    page.index = size;
                    this.layoutBuilder.justifyLines(page, content, this.textPaint, this.contentRect.width());
                }
                return pages;
            }
        }
        return null;
    }

    public int getViewHeight() {
        if (this.pageView != null) {
            return this.pageView.getViewHeight();
        }
        return 0;
    }

    public int getViewWidth() {
        if (this.pageView != null) {
            return this.pageView.getViewWidth();
        }
        return 0;
    }

    public int getPageCount() {
        List<TxtPage> list = this.getPages();
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    /**
     * Makes the given page current and draws it into the next bitmap, without swapping bitmaps.
     */
    public void setCurPage(TxtPage currentPage) {
        this.currentPage = currentPage;
        this.drawPage(pageView.getNextBitmap(), currentPage);
    }

    /**
     * Advances one page. Within the chapter, the bitmaps swap, currentPage moves forward, and the
     * new page is drawn into the next bitmap. On the chapter's last page the reader moves to the
     * next chapter's first page and reports the chapter change. Returns false only when there is
     * neither a next page nor a next chapter.
     */
    public boolean nextPage(ReaderManager viewManager) {
        int _index = 0;
        if(this.currentPage != null){
            _index += this.currentPage.count;
        }
        List<TxtPage> pages = this.getPages();
        // The condition _index + 1 < size allows a move within the chapter. For example, count 3
        // of 5 pages moves to page 4, while count 4 falls through to the chapter switch.
        if (!(pages == null || pages.isEmpty() || _index + 1 >= pages.size())) {
            long start = System.currentTimeMillis();
            if (this.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
                this.pageView.swapBitmaps();
                this.lastPage = this.currentPage;
                this.currentPage = this.getNextPage();
                // onPageChanged runs before drawPage, so its last-page check sees the new page
                // before it is painted.
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
            } else {
                this.pageView.swapBitmaps();
                this.lastPage = this.currentPage;
                this.currentPage = this.getNextPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
            }
            Log.d("readerdev", "\u7ffb\u9875\u7528\u65f6==============================" + (System.currentTimeMillis() - start));
            return true;
        }
        TxtChapter nextChapter = null;//没有下一页则返回下一章的开始位置
        if (this.readerView != null && this.readerView.chapterList != null) {
            nextChapter = this.readerView.chapterList.findNextChapter();
        }

        if (nextChapter != null) {
            if (!(this.readerView == null || this.readerView.chapterList == null)) {
                nextChapter.openMode = OpenMode.NEXT;
                this.readerView.chapterList.setCurrentChapter(nextChapter);
                viewManager.book.chapter = nextChapter;
                // This path needs currentBlockId to be non-empty before slicing the chapter's text
                // out of it by stringOffset and stringLength.
                if (this.readerView.chapterList.multiBlock && !TextUtils.isEmpty(this.readerView.chapterList.currentBlockId)) {
                    ChapterNavigator chapterList = this.readerView.chapterList;
                    nextChapter.content = chapterList.currentBlockId.substring((int) nextChapter.stringOffset, (int) (nextChapter.stringOffset + nextChapter.stringLength));
                    nextChapter.pages = this.readerView.getChapterPages(nextChapter);
                }
            }
            if (this.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
                this.pageView.swapBitmaps();
                this.lastPage = this.currentPage;
                this.currentPage = nextChapter.getFiristPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
                this.readerView.reportChapterChange();
            } else {
                this.pageView.swapBitmaps();
                this.lastPage = this.currentPage;
                this.currentPage = nextChapter.getFiristPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
                this.readerView.reportChapterChange();
            }
            return true;
        }
        return false;
    }


    /**
     * Acts only when there is a host callback, the page is the last of its chapter and the reader
     * callback reports night mode. The last-page test uses paginate's numbering: for 10 pages,
     * count 9 equals index 10 minus 1. It then reads the book info, book id and chapter index, and
     * logs the page position.
     */
    public void onPageChanged(TxtPage curPage) {
        if (this.readerView.viewManager != null && this.readerView.viewManager.callback != null) {
            ReaderNewActivity activity = (ReaderNewActivity) this.readerView.viewManager.callback;
            // Reached the last page of the chapter
            if (curPage != null && curPage.count == curPage.index - 1 && curPage.chapter != null && cn.jzvd.Utils.getReaderCallback().isReaderNightMode()) {
                if (AppState.getInstance().getBookInfo() != null) {
                    AppState.getInstance().getBookInfo().getMinorCate();
                }
                cn.jzvd.Utils.getActivityCallback();
                String bookId = activity.intentBookInfo.bookId;
                int chapterIndex = curPage.chapter.chapterIndex;
                Log.d("readerdev", "\u7ae0\u8282\u6700\u540e\u4e00\u9875=========================================== \uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01=====index=====" + curPage.count);
            }
        }
    }

    /**
     * Moves back one page, or to the previous chapter's last page from position 0, and reports the
     * chapter change in that case. Returns false when neither exists.
     */
    public boolean prevPage(ReaderManager viewManager) {
        int _index = 0;
        if(this.currentPage != null){
            _index += this.currentPage.count;
        }
        List<TxtPage> pages = this.getPages();
        if (pages != null && !pages.isEmpty() && _index - 1 >= 0) {
            // In auto-scroll mode the bitmaps are not swapped. The outgoing page is redrawn into
            // the current bitmap and the previous page into the next bitmap. Other styles swap
            // first, as nextPage does.
            if(this.settings.getPageStyle() == PageStyle.AUTO_SCROLL){
                this.lastPage = this.currentPage;
                this.drawPage(pageView.getCurrentBitmap(), this.currentPage);
                this.currentPage = findPrevPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
            }else{
                this.pageView.swapBitmaps();
                this.lastPage = this.currentPage;
                this.currentPage = findPrevPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
            }
            return true;
        }
        TxtChapter prevChapter = null;
        if (this.readerView != null && this.readerView.chapterList != null) {
            prevChapter = this.readerView.chapterList.findPrevChapter();
        }
        if (prevChapter != null) {
            if (!(this.readerView == null || this.readerView.chapterList == null)) {
                prevChapter.openMode = OpenMode.PREV;
                this.readerView.chapterList.setCurrentChapter(prevChapter);
                viewManager.book.chapter = prevChapter;
                // In multi-block mode the previous chapter's text is sliced from currentBlockId by
                // its offset and length, and its pages are rebuilt before getEndPage is called on
                // it.
                if (this.readerView.chapterList.multiBlock) {
                    ChapterNavigator chapterList = this.readerView.chapterList;
                    prevChapter.content = chapterList.currentBlockId.substring((int) prevChapter.stringOffset, (int) (prevChapter.stringOffset + prevChapter.stringLength));
                    prevChapter.pages = this.readerView.getChapterPages(prevChapter);
                }
            }
            if (this.settings.getPageStyle() == PageStyle.AUTO_SCROLL) {
                this.lastPage = this.currentPage;
                this.drawPage(pageView.getCurrentBitmap(), this.currentPage);
                this.currentPage = prevChapter.getEndPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
            } else {
                this.pageView.swapBitmaps();
                this.lastPage = this.currentPage;
                this.currentPage = prevChapter.getEndPage();
                this.onPageChanged(this.currentPage);
                this.drawPage(pageView.getNextBitmap(), this.currentPage);
            }
            this.readerView.reportChapterChange();
            return true;
        }
        return false;
    }
}
