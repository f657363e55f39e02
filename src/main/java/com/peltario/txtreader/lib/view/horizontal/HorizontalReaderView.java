/*
 * Draws horizontal page turns and routes touches to text selection and page turning. setupReader
 * must run before the first draw or touch. It stores the settings and page view and creates the
 * animation, the TextSelectionHelper and the HorizontalTouchHandler, and it may install a
 * long-press listener that starts selection. While the touch handler's needInvalidate is set,
 * onDraw draws animation frames and computeScroll moves the animation's touch point along the
 * scroller. When the scroller reaches its end, needInvalidate is cleared. The next draw then shows
 * the resting page and calls setBookMark, which saves a bookmark and opens the player once per new
 * page or chapter.
 */
package com.peltario.txtreader.lib.view.horizontal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.animation.SlideAnimation;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.reader.PageCallback;
import com.peltario.txtreader.lib.reader.PageListener;
import com.peltario.txtreader.lib.reader.ReaderManager;
import com.peltario.txtreader.lib.reader.draw.PageRenderer;
import com.peltario.txtreader.lib.reader.draw.TextSelectionHelper;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.settings.Theme;
import com.peltario.txtreader.lib.view.AbstractReaderView;

/**
 * 负责处理页面切换逻辑以及实现动画效果的类
 */
public class HorizontalReaderView extends BaseReaderView {
    /**
     * Created the first time an image background is drawn; dithering and bitmap filtering smooth
     * the scaled image.
     */
    private Paint paint;
    /**
     * On the first draw both bitmaps are painted with the background once.
     */
    public boolean isFirstDraw = true;
    /**
     * Both start at -1, so the first resting page normally counts as new and gets a bookmark.
     */
    public int currentPageNumber = -1;
    public int currentChapterIndex = -1;
    public boolean isLongPressed = false;
    /**
     * Both flags are set together by the long-press listener, and nothing in this class clears
     * them.
     */
    public boolean isLongPressHandled = false;  // 是否已经处理了长按
    public HorizontalTouchHandler turnController;
    /**
     * Receives every touch unless the slide animation takes it first.
     */
    private OnTouchEventListener touchListener;

    private TextSelectionHelper touchHandler;

    public HorizontalReaderView(Context context) {
        this(context, null);
    }

    public HorizontalReaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalReaderView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            animation.setTouchPoint(x, y);
            // Exact equality marks the last frame; clearing needInvalidate makes the next onDraw
            // draw the resting page instead of an animation frame.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                turnController.needInvalidate = false;
            }
            // Invalidating makes onDraw run, which leads to computeScroll running again until the
            // scroller stops.
            invalidate();
        }
        super.computeScroll();
    }

    public void drawPageBackground(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);

        // The night theme always fills with black and ignores any background image or colour.
        if (settings.getTheme() == Theme.NIGHT_LIGHT) {
            canvas.drawColor(Color.parseColor("#000000"));
            return;
        }

        if (settings.getBackgroundDrawable() != null) {
            if (paint == null) {
                paint = new Paint();
                paint.setDither(true);
                paint.setFilterBitmap(true);
            }

            // The background drawable must be a BitmapDrawable, or this cast throws.
            Bitmap bm = ((BitmapDrawable) settings.getBackgroundDrawable()).getBitmap();
            Matrix matrix = new Matrix();

            // Width and height are scaled separately, so the aspect ratio is not kept. For a
            // 1080×1920 view and a 540×1200 image, the scales are 2.0 and 1.6.
            float scaleW = (float) viewWidth / (float) bm.getWidth();
            float scaleH = (float) viewHeight / (float) bm.getHeight();
            matrix.postScale(scaleW, scaleH);

            canvas.drawBitmap(bm, matrix, paint);
        } else {
            canvas.drawColor(settings.getBackgroundColor());
        }
    }

    public TxtPage getCurrentPage() {
        if (readerView != null && readerView instanceof HorizontalPageView) {
            return ((HorizontalPageView) readerView).pageRenderer.getCurPage();
        } else {
            return null;
        }
    }

    public TextSelectionHelper getTouchHandler() {
        return touchHandler;
    }

    public Rect[] getPageRects() {
        if (readerView != null && readerView instanceof HorizontalPageView) {
            PageRenderer renderer = (((HorizontalPageView) readerView).pageRenderer);
            return renderer != null ? renderer.lineRects : null;
        } else {
            return null;
        }
    }

    /**
     * 初始化各类参数
     */
    public void setupReader(ReaderSettings settings, AbstractReaderView readerView) {
        if (settings != null) {
            this.settings = settings;
            this.readerView = readerView;
            // Sets the animation field; the method's return value is not used.
            createAnimation(settings.getPageStyle());
            touchHandler = new TextSelectionHelper(context, this, settings);
            turnController = new HorizontalTouchHandler(context, readerView, this);

            // The listener is installed only when long-press is enabled at setup time, while
            // ttsReader is checked on each long press.
            if (settings.pageLongClick) {
                setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("jdoe", "long click================");
                        if (settings.ttsReader) {
                            return false;
                        } else {
                            // A turn that is still animating after movement blocks selection, so a
                            // drag that lingers does not also select text.
                            if (turnController != null && turnController.needInvalidate && turnController.moved) {
                                return false;
                            }
                            isLongPressed = true;
                            isLongPressHandled = true;
                            // The stored down offset is reset to 0 before selecting at the touch
                            // point.
                            touchHandler.downCharOffset = 0L;
                            touchHandler.selectAtTouchPoint();
                            return true;
                        }
                    }
                });
            }
        }
    }

    public boolean isPageSizeValid() {
        // True only when the view is exactly the full screen height.
        return viewHeight == CommonUtils.getScreenHeight(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isFirstDraw) {
            drawPageBackground(nextBitmap);
            drawPageBackground(currentBitmap);
            isFirstDraw = false;
        }

        if (currentBitmap == null || currentBitmap.isRecycled() ||
                nextBitmap == null || nextBitmap.isRecycled()) {
            return;
        }

        // turnController is set only by setupReader, so drawing before setup throws here.
        if (turnController.needInvalidate) {
            animation.drawAnimation(canvas);
        } else {
            animation.drawBackground(canvas);
            setBookMark();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slide animation takes every event, skipping the listener, selection and turn
        // handling.
        if (animation instanceof SlideAnimation) {
            ((SlideAnimation) animation).onTouchEvent(event);
            return true;
        }
        if (touchListener != null)
            touchListener.onTouchEvent(event);
        // super.onTouchEvent drives View's long-press detection, which fires the listener set in
        // setupReader. Selection sees the event before the turn handler, and the turn handler's
        // result is returned.
        super.onTouchEvent(event);
        // 处理选择逻辑
        touchHandler.onTouchEvent(event);
        // 处理翻页逻辑
        return turnController.onTouchEvent(event);
    }

    public void setBookMark() {
        if (readerView == null || !(readerView instanceof HorizontalPageView)) {
            return;
        }
        HorizontalPageView pageView = (HorizontalPageView) readerView;
        if (pageView == null) {
            return;
        }
        TxtPage txtPage = pageView.getCurrentPage();
        if (txtPage == null) {
            return;
        }
        // Example: leaving chapter 5 page 3 for chapter 6 page 3 leaves count unchanged but
        // changes the chapter, so the second branch saves instead. A null chapter counts as index
        // 0.
        if (txtPage.count != currentPageNumber) {
            currentPageNumber = txtPage.count;
            currentChapterIndex = txtPage.chapter != null ? txtPage.chapter.chapterIndex : 0;
            //设置书签
            pageView.saveBookmark(txtPage);
            //音频，视频
            if (readerView != null) {
                ReaderManager viewManager = readerView.viewManager;
                if (viewManager != null) {
                    PageListener listener = viewManager.listener;
                    if (listener != null) {
                        // The listener must be a ReaderNewActivity; it is given the renderer's
                        // current page.
                        TxtPage currentPage = getCurrentPage();
                        ((ReaderNewActivity) listener).openVideoPlayer(currentPage);
                    }
                }
            }
        } else if (currentChapterIndex != (txtPage.chapter != null ? txtPage.chapter.chapterIndex : 0)) {
            currentPageNumber = txtPage.count;
            currentChapterIndex = txtPage.chapter != null ? txtPage.chapter.chapterIndex : 0;
            //设置书签
            pageView.saveBookmark(txtPage);
            //音频，视频
            if (readerView != null) {
                ReaderManager viewManager = readerView.viewManager;
                if (viewManager != null) {
                    PageListener listener = viewManager.listener;
                    if (listener != null) {
                        TxtPage currentPage = getCurrentPage();
                        ((ReaderNewActivity) listener).openVideoPlayer(currentPage);
                    }
                }
            }
        }
    }

    /**
     * Setting -1 makes the next resting draw treat the page as new and save it again.
     */
    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        this.touchListener = listener;
    }

    public void setTurnPageListener(PageCallback callback) {
        // Before setupReader there is no turn handler, so the callback is dropped.
        if (turnController != null) {
            turnController.setPageCallback(callback);
        }
    }

    public interface OnTouchEventListener {
        void onTouchEvent(MotionEvent event);
    }
}
