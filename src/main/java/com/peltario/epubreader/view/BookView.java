/*
 * Renders paginated book text as an Android view and turns touch input into taps, long presses,
 * page-turn animations or vertical flings. init must run first, because it creates the touch and
 * bitmap managers that drawing and touch handling use without null checks. setAnimationProvider
 * must then pick a page mode, which creates the Scroller and the animation provider. initTextPage
 * builds the paint context, page generator and text view from the current size and margins, and
 * setPageList positions the reader within the resulting pages. onDraw takes one of three routes:
 * vertical-scroll drawing by the text view, an in-progress page turn, or copying the cached
 * current-page bitmap. Page turns past the loaded pages ask the file manager to open the
 * neighbouring file.
 */
package com.peltario.epubreader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sdk.EpubReaderManager;
import com.sdk.FileManager;
import com.sdk.ZLColor;
import com.peltario.epubreader.event.BLViewEnums;
import com.peltario.epubreader.event.BitmapManager;
import com.peltario.epubreader.event.TouchEventManager;
import com.peltario.epubreader.event.ZLViewWidget;
import com.peltario.epubreader.util.AndroidColorUtil;
import com.peltario.epubreader.view.animation.AnimationProvider;
import com.peltario.epubreader.view.animation.NoneAnimationProvider;
import com.peltario.epubreader.view.animation.ShiftAnimationProvider;
import com.peltario.epubreader.view.animation.SlideAnimationProvider;
import com.peltario.epubreader.view.animation.VerticalScrollProvider;

import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.style.TextPageGenerator;
import net.nightwhistler.htmlspanner.ui.BLAndroidPaintContext;
import net.nightwhistler.htmlspanner.ui.BLTextPage;
import net.nightwhistler.htmlspanner.ui.BLTextView;

/**
 * Also acts as its own long-click listener, so the performLongClick call from the delayed runnable
 * reaches onLongClick and the touch manager.
 */
@NBSInstrumented
public class BookView extends View implements
        View.OnLongClickListener, ZLViewWidget {

    /**
     * Replaced by every initTextPage call and null before the first one, which is why most methods
     * check it before use.
     */
    private BLTextView mBlTextView;
    private BookViewManager mBookViewManager;

    /**
     * Created together with mBlTextView; onSizeChanged skips re-pagination while it is still null.
     */
    public TextPageGenerator mTextPageGenerator;
    private EpubReaderManager mEpubReaderManager;

    public BLAndroidPaintContext mBlAndroidPaintContext;
    private String mFilePath;

    /**
     * Both margins are read only inside initTextPage, so a changed margin takes effect only after
     * the text page is rebuilt.
     */
    public int horizontalMargin = 0;
    public int verticalMargin = 0;

    /**
     * Kept scaled to the view size; when null or recycled, drawOnBitmap paints the setting's
     * background color instead.
     */
    public Bitmap mBackgroundBitmap;
    public int batteryLevel;
    public int textSize;
    public int lineSpacing = 0;

    private FileManager mFileManager;
    private BookViewListener mBookViewListener;

    private final Paint myPaint = new Paint();

    private EpubReaderManager.AppDeployIF mAppDeployIF;

    /**
     * Set by releaseResouces; from then on onSizeChanged no longer rebuilds or re-paginates.
     */
    public boolean isReleasing = false;

    /**
     * While true, computeScroll pins the vertical scroll offset to 0 instead of following the
     * scroller.
     */
    private boolean isTop = false;

    private TouchEventManager mTouchEventManager;

    /**
     * Gesture state shared between onTouchEvent and the runnables that postDelayed later runs on
     * the UI thread.
     */
    private volatile LongClickRunnable myPendingLongClickRunnable;
    /**
     * True from a first ACTION_DOWN until the finger moves past touch slop, the finger lifts, or
     * the deferred single tap fires.
     */
    private volatile boolean myPendingPress;
    private volatile boolean myPendingDoubleTap;
    private volatile boolean myLongClickPerformed;
    private boolean myScreenIsTouched;

    /**
     * Recorded on ACTION_DOWN and used as the origin for slop checks, the long-press position and
     * the deferred single tap.
     */
    private int myPressedX;
    private int myPressedY;

    /**
     * lastY of 0 marks that no earlier sample exists, so scrollManuallyTo does not recompute
     * delatY on that call; ACTION_UP resets it.
     */
    private int lastY = 0;
    private int delatY = 0;

    /**
     * Created by setAnimationProvider; computeScroll uses it unguarded, so a page mode must be set
     * before the view draws.
     */
    private Scroller mScroller;

    private EpubReaderManager.PageMode mPageMode;

    private AnimationProvider mAnimationProvider;

    private BitmapManager mBitmapManager;

    /**
     * Replaced as a whole by setPageList and left unchanged when that method receives an empty
     * list.
     */
    private List<BLTextPage> mTextPageList = new ArrayList<BLTextPage>();

    /**
     * Non-null while a single tap is waiting out the double-tap timeout; an ACTION_DOWN in that
     * window turns the gesture into a double tap.
     */
    private volatile ShortClickRunnable myPendingShortClickRunnable;
    /**
     * Receives every touch event; released after a vertical fling and obtained again on the next
     * event.
     */
    private VelocityTracker vTracker;
    private BLTextPage mCurrentTextPage;

    /**
     * title and time are kept here so initTextPage can reapply them to a freshly built text view.
     */
    private String title;
    public String time;


    private void obtainVelocityTracker(MotionEvent event) {
        if (null == vTracker)
            vTracker = VelocityTracker.obtain();
        vTracker.addMovement(event);
    }


    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Posted on ACTION_DOWN; if onLongClick reports the press as handled, later moves and the
     * release go to the long-press handlers.
     */
    private class LongClickRunnable implements Runnable {
        @Override
        public void run() {
            if (performLongClick()) {
                myLongClickPerformed = true;
            }
        }
    }

    /**
     * Runs only if no second ACTION_DOWN arrives within the double-tap timeout, and reports the
     * tap at the original press point.
     */
    private class ShortClickRunnable implements Runnable {
        @Override
        public void run() {
            mTouchEventManager.onFingerSingleTap(myPressedX, myPressedY);
            myPendingPress = false;
            myPendingShortClickRunnable = null;
        }
    }

    /**
     * Clears both flags before posting; onTouchEvent sets myPendingPress back to true right after
     * this call. The delay is twice the system timeout, so a 500 ms timeout waits 1000 ms.
     */
    private void postLongClickRunnable() {
        myLongClickPerformed = false;
        myPendingPress = false;
        if (myPendingLongClickRunnable == null) {
            myPendingLongClickRunnable = new LongClickRunnable();
        }
        postDelayed(myPendingLongClickRunnable, 2 * ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Must precede any touch or draw, since onDraw and onTouchEvent use mBitmapManager and
     * mTouchEventManager directly.
     */
    public void init(BookViewListener bookViewListener, EpubReaderManager.AppDeployIF appDeployService, FileManager fileManager, EpubReaderManager epubReaderManager) {
        mAppDeployIF = appDeployService;
        mBookViewListener = bookViewListener;
        mFileManager = fileManager;
        mEpubReaderManager = epubReaderManager;

        setVerticalFadingEdgeEnabled(false);
        mBookViewManager = BookViewManager.getInstance();
        mTouchEventManager = new TouchEventManager(this, mAppDeployIF);
        mBitmapManager = new BitmapManager(this);

        setFocusableInTouchMode(true);
        setOnLongClickListener(this);
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    /**
     * Only left and top are stored as horizontal and vertical margins; right and bottom reach only
     * the view's padding.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        setVerticalMargin(top);
        setHorizontalMargin(left);
        setPadding(left, top, right, bottom);
    }

    /**
     * Rebuilds the whole text pipeline for the current width, height, margins and text size.
     * isNext and isSwitchChapter are copied across the rebuild because setPageList reads them to
     * choose the first or last page after a chapter change. Any exception is printed and
     * swallowed, leaving whatever objects were built before the failure.
     */
    public void initTextPage() {
        try {
            boolean isNextTmp = false;
            boolean isSwitchChapterTmp = false;
            if (mBlTextView != null) {
                isNextTmp = mBlTextView.isNext;
                isSwitchChapterTmp = mBlTextView.isSwitchChapter;
            }
            mBlAndroidPaintContext = new BLAndroidPaintContext();
            mBlAndroidPaintContext.preloadDrawResources(textSize, verticalMargin, horizontalMargin, getWidth(), getHeight());
            mTextPageGenerator = new TextPageGenerator(this, mBlAndroidPaintContext, getWidth(), getHeight());
            mBlTextView = new BLTextView(this, mTextPageGenerator, mBlAndroidPaintContext, verticalMargin, horizontalMargin, getWidth(), getHeight(), textSize);
            // The generator and text view refer to each other, so the link is made only after both
            // exist.
            mTextPageGenerator.setBLTextView(mBlTextView);
            mTouchEventManager.setBLTextView(mBlTextView, this, verticalMargin, horizontalMargin, getWidth(), getHeight());

            // Vertical mode draws the background through the text view, so the new text view has
            // to prepare it here.
            if (isScrollANimationProvider()) {
                mBlTextView.drawBackground(BookViewManager.getInstance().getViewSetting());
            }
            mBlTextView.setTitle(title);
            mBlTextView.setTime(time);

            mBlTextView.isNext = isNextTmp;
            mBlTextView.isSwitchChapter = isSwitchChapterTmp;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reacts only when the view grows taller from a non-zero height, for example from 1200 to 1400
     * px when a system bar hides. Shrinking, the first layout (oldh 0) and a released view are
     * ignored. It rescales the background, rebuilds the pipeline, then re-paginates loaded HTML or
     * loads the text if none is loaded yet.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (h <= oldh || isReleasing || h == 0 || oldh == 0) {
            return;
        }

        if (null != mBackgroundBitmap) {
            mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, w, h, false);
        }

        // A null generator means initTextPage has never run, so there is no layout to redo yet.
        if (mBookViewManager == null || mTextPageGenerator == null) {
            return;
        }
        initTextPage();
        if (mBookViewManager.getHtmlContent() != null) {
            mBookViewManager.startCalculcatePageNumber(true);
        } else {
            mBookViewManager.loadText();
        }
    }


    /**
     * Advances the animator by one step and draws that frame; auto-mode animations keep scheduling
     * frames until they finish. oldMode is read before doStep, so the switch sees the mode of an
     * animation that this step may have ended. A finished forward turn shifts the bitmap cache so
     * the target page becomes current and updates the page number. A backward mode returns the
     * text view to the current page.
     */
    private void onDrawInScrolling(Canvas canvas) {
        final AnimationProvider animator = getAnimationProvider();
        final AnimationProvider.Mode oldMode = animator.getMode();
        animator.doStep();

        if (animator.inProgress()) {
            animator.draw(canvas);
            if (animator.getMode().Auto)
                postInvalidate();
        } else {
            // The none-animation provider draws and invalidates once more even after it stops.
            if (animator instanceof NoneAnimationProvider) {
                animator.draw(canvas);
                postInvalidate();
            }
            switch (oldMode) {
                case AnimatedScrollingForward: {
                    final BLViewEnums.PageIndex index = animator.getPageToScrollTo();
                    mBitmapManager.shift(index == BLViewEnums.PageIndex.next);
                    mBlTextView.onScrollingFinished(index);
                    setCurrentPageNumberWhileScrollFinished(index);
                    break;
                }
                case AnimatedScrollingBackward:
                    mBlTextView.onScrollingFinished(BLViewEnums.PageIndex.current);
                    break;
            }
            onDrawStatic(canvas);
        }
    }

    /**
     * Derives the new page number from the direction. For example, page 5 with next gives 6 and is
     * set on the text view and saved. Previous from page 0 gives -1, which fails the 0..total
     * range check and is dropped.
     */
    private void setCurrentPageNumberWhileScrollFinished(BLViewEnums.PageIndex index) {
        int pageNumber = mBookViewManager.getCurrentPageNumber();
        switch (index) {
            case previous:
                pageNumber--;
                break;
            case next:
                pageNumber++;
                break;
        }
        if (pageNumber >= 0 && pageNumber <= mBookViewManager.getTotalPageNumber()) {
            if (null != mBlTextView) {
                mBlTextView.setTextPage(index, pageNumber);
            }
            mBookViewManager.saveProgress(pageNumber);
        }
    }

    /**
     * Copies the bitmap manager's cached current page onto the canvas; draws nothing before
     * initTextPage.
     */
    private void onDrawStatic(Canvas canvas) {
        if (null == mBlTextView) {
            return;
        }
        canvas.drawBitmap(mBitmapManager.getBitmap(BLViewEnums.PageIndex.current), 0, 0, myPaint);
    }

    /**
     * In vertical mode the text view paints the page and background straight onto the canvas
     * instead of using cached page bitmaps.
     */
    private void onDrawStaticScroll(Canvas canvas) {
        try {
            if (mBlTextView == null) {
                return;
            }
            mBlTextView.drawViewWithBackground(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the size to the bitmap manager on every frame so cached pages match the current
     * dimensions. Drawing errors are printed, and the frame is left as far as it got.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBitmapManager.setSize(getWidth(), getHeight());
        try {
            if (isScrollANimationProvider()) {
                onDrawStaticScroll(canvas);
            } else if (getAnimationProvider().inProgress()) {
                onDrawInScrolling(canvas);
            } else {
                onDrawStatic(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AnimationProvider getAnimationProvider() {
        return mAnimationProvider;
    }

    /**
     * Used throughout to route drawing, finger release and manual scrolling to the vertical-scroll
     * behaviour.
     */
    public boolean isScrollANimationProvider() {
        if (mAnimationProvider instanceof VerticalScrollProvider) {
            return true;
        }
        return false;
    }


    /**
     * Called by the framework while drawing. In vertical mode it follows the fling, mirrors the
     * offset into the text view's currentY and updates the page number. In paged modes it passes
     * the scroller position to the animator as the end coordinate. postInvalidate keeps frames
     * coming while the scroller is still running.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset() && null != mBlTextView) {
            if (isScrollANimationProvider()) {
                scrollTo(0, !isTop ? mScroller.getCurrY() : 0);
                mBlTextView.currentY = !isTop ? mScroller.getCurrY() : 0;
                setScrollPageNumber();
            } else {
                final float oldX = mScroller.getCurrX();
                final float oldY = mScroller.getCurrY();
                final AnimationProvider animator = mAnimationProvider;
                if (animator != null) {
                    animator.setEndCoordianate(oldX, oldY);
                }
                if (mScroller.getFinalX() == oldX &&
                        mScroller.getFinalY() == oldY) {
                }
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    private void setScrollPageNumber() {
        if (mBlTextView != null) {
            mBlTextView.setScrollPageNumber();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Classifies each gesture. ACTION_DOWN either completes a double tap or schedules a long
     * press. ACTION_UP resolves, in priority order, a double tap, a long-press release, a single
     * tap, then a fling or a plain release. ACTION_MOVE turns a pending press into a drag once it
     * exceeds touch slop. Returning true keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        obtainVelocityTracker(event);
        if (mAnimationProvider != null) {
            // The animator's end point follows the finger on every event, not only on moves.
            mAnimationProvider.setEndCoordianate(x, y);
        }
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A second ACTION_DOWN while the single tap is still deferred cancels it and
                // schedules no long press.
                if (myPendingShortClickRunnable != null) {
                    removeCallbacks(myPendingShortClickRunnable);
                    myPendingShortClickRunnable = null;
                    myPendingDoubleTap = true;
                } else {
                    postLongClickRunnable();
                    myPendingPress = true;
                }
                myScreenIsTouched = true;
                myPressedX = x;
                myPressedY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (myPendingDoubleTap) {
                    mTouchEventManager.onFingerDoubleTap(x, y);
                } else if (myLongClickPerformed) {
                    mTouchEventManager.onFingerReleaseAfterLongPress(x, y);
                } else {
                    // Stops a long press from firing after the finger is already up.
                    if (myPendingLongClickRunnable != null) {
                        removeCallbacks(myPendingLongClickRunnable);
                        myPendingLongClickRunnable = null;
                    }
                    if (myPendingPress) {
                        // With double tap supported, the single tap waits out the double-tap
                        // timeout so that a second ACTION_DOWN can cancel it.
                        if (mTouchEventManager.isDoubleTapSupported()) {
                            if (myPendingShortClickRunnable == null) {
                                myPendingShortClickRunnable = new ShortClickRunnable();
                            }
                            postDelayed(myPendingShortClickRunnable, ViewConfiguration.getDoubleTapTimeout());
                        } else {
                            mTouchEventManager.onFingerSingleTap(x, y);
                        }
                    } else {
                        if (isScrollANimationProvider()) {
                            // Units of 600 give velocity in pixels per 600 ms. The velocity is
                            // negated so an upward flick scrolls further into the text. The fling
                            // range is 0 to three view heights past currentY; for example, height
                            // 1000 and currentY 2000 allow up to 5000.
                            vTracker.computeCurrentVelocity(600);
                            float v = vTracker.getYVelocity();

                            mScroller.fling(0, getScrollY(), 0, -(int) v,
                                    0, 0, 0, getHeight() * 3 + mBlTextView.currentY);
                            releaseVelocityTracker();
                        } else {
                            mTouchEventManager.onFingerRelease(x, y);
                        }
                    }
                }
                // Cleared after every ACTION_UP; lastY 0 lets the next manual scroll start without
                // the previous finger position.
                myPendingDoubleTap = false;
                myPendingPress = false;
                myScreenIsTouched = false;
                lastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is checked separately against the slop. With a slop of 16, moving 10
                // px across and 20 px down counts as a move.
                final int THRESHOLD = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                final boolean isAMove = Math.abs(myPressedX - x) > THRESHOLD || Math.abs(myPressedY - y) > THRESHOLD;
                if (isAMove) {
                    myPendingDoubleTap = false;
                }
                if (myLongClickPerformed) {
                    mTouchEventManager.onFingerMoveAfterLongPress(x, y);
                } else {
                    if (myPendingPress) {
                        if (isAMove) {
                            if (myPendingShortClickRunnable != null) {
                                removeCallbacks(myPendingShortClickRunnable);
                                myPendingShortClickRunnable = null;
                            }
                            if (myPendingLongClickRunnable != null) {
                                removeCallbacks(myPendingLongClickRunnable);
                            }
                            // The drag is reported from the original press point, so the animator
                            // starts where the finger first landed.
                            mTouchEventManager.onFingerPress(myPressedX, myPressedY);
                            myPendingPress = false;
                        }
                    }
                    // After the press becomes a drag, or when no press is pending, every move is
                    // forwarded.
                    if (!myPendingPress) {
                        mTouchEventManager.onFingerMove(x, y);
                    }
                }
                break;
            // Clears all gesture state and both pending runnables so nothing fires after the
            // system takes the gesture away.
            case MotionEvent.ACTION_CANCEL:
                myPendingDoubleTap = false;
                myPendingPress = false;
                myScreenIsTouched = false;
                myLongClickPerformed = false;

                if (myPendingShortClickRunnable != null) {
                    removeCallbacks(myPendingShortClickRunnable);
                    myPendingShortClickRunnable = null;
                }
                if (myPendingLongClickRunnable != null) {
                    removeCallbacks(myPendingLongClickRunnable);
                    myPendingLongClickRunnable = null;
                }
                mTouchEventManager.onFingerEventCancelled();
                break;
        }
        return true;
    }

    /**
     * Reached through performLongClick in LongClickRunnable; its result decides whether
     * myLongClickPerformed is set. It returns false before init has created the touch manager.
     * Instrumentation enter and exit hooks wrap the call.
     */
    @Override
    public boolean onLongClick(View v) {
        NBSActionInstrumentation.onLongClickEventEnter(v, this);
        boolean ret = mTouchEventManager != null && mTouchEventManager.onFingerLongPress(myPressedX, myPressedY);
        NBSActionInstrumentation.onLongClickEventExit();
        return ret;
    }

    /**
     * Lays out the listener's cover view at this view's size and draws it off-screen into an
     * ARGB_8888 bitmap. Returns null when there is no cover view, the width is 0, or allocation
     * runs out of memory. Calling layout changes the cover view's own bounds.
     */
    public Bitmap getBookViewSnapshot() {
        try {
            LinearLayout coverView = mBookViewListener.getCoverView();
            if (coverView != null && getWidth() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                coverView.layout(0, 0, getWidth(), getHeight());
                coverView.draw(canvas);
                return bitmap;
            }
        } catch (OutOfMemoryError ex) {
            //内存不足不再抛出异常
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * Fills the given bitmap with the background image, or with the setting's color when no usable
     * image exists, then paints the requested page on top. Does nothing before initTextPage.
     */
    public void drawOnBitmap(Bitmap bitmap, BLViewEnums.PageIndex index) {
        if (mBlTextView != null) {
            Canvas canvas = new Canvas(bitmap);
            if (mBackgroundBitmap == null || mBackgroundBitmap.isRecycled()) {
                ZLColor color = mBookViewManager.getViewSetting().getBackground();
                if (color != null) {
                    canvas.drawColor(AndroidColorUtil.rgb(color));
                }
            } else {
                canvas.drawBitmap(mBackgroundBitmap, 0, 0, myPaint);
            }

            mBlTextView.paint(canvas, index);
        }
    }


    public void onLinkClicked(String link) {
        mBookViewManager.navigateTo(link);

    }

    public FileManager getFileManager() {
        return mFileManager;
    }

    /**
     * Online books are checked by the current category file's index and others by the manager's
     * index; index 0 counts as the cover.
     */
    public boolean isCoverPage() {
        if (mBookViewManager.getCurrentCategoryFile().type == EpubReaderManager.BookType.ONLINE) {
            if (mBookViewManager.getCurrentCategoryFile().index == 0) {
                return true;
            }
        } else {
            if (mBookViewManager.getIndex() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Discards the cached page bitmaps so the next draw regenerates them.
     */
    @Override
    public void reset() {
        if (null != mBitmapManager) {
            mBitmapManager.reset();
        }
    }

    @Override
    public void repaint() {
        postInvalidate();
    }

    /**
     * Drops the reference to the background without recycling it and marks the view as releasing.
     * It then frees the cached page bitmaps and requests garbage collection.
     */
    public void releaseResouces() {
        if (null != mBackgroundBitmap && !mBackgroundBitmap.isRecycled()) {
            mBackgroundBitmap = null;
        }
        isReleasing = true;
        mBitmapManager.releaseBitmap();
        System.gc();
    }

    public void setSwitchChapter(boolean isSwitchChapter) {
        if (mBlTextView != null) {
            mBlTextView.isSwitchChapter = isSwitchChapter;
        }
    }

    /**
     * Vertical mode gets its scroll pages from the generator even when the list is empty. Page
     * numbers are 1-based, and the saved character offset picks the page. For example, with pages
     * [0,800) and [800,1600) and progress 900, the match is i=1: the result stays 1 when the
     * manager index is 0 and becomes 2 otherwise. No match gives 0, which is raised to 1. After a
     * chapter switch, next lands on page 1 and previous on the last page.
     */
    public void setPageList(List<BLTextPage> list) {
        if (isScrollANimationProvider()) {
            mBlTextView.setPageNumber(mTextPageGenerator.getScrollTextPage());
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        if (mTextPageList == null) {
            mTextPageList = new ArrayList<BLTextPage>();
        }
        mTextPageList = list;
        int total = list.size();
        int currentPageIndex = 0;
        mBookViewManager.restorePosition(false);
        if (!mBlTextView.isSwitchChapter) {
            int start = mBookViewManager.getCurrentCategoryFile().readProgress;
            for (int i = 0; i < total; i++) {
                BLTextPage page = mTextPageList.get(i);
                if (page.start <= start && start < page.end) {
                    if (BookViewManager.getInstance().getIndex() == 0) {
                        currentPageIndex = i;
                        break;
                    } else {
                        currentPageIndex = i + 1;
                        break;
                    }
                }
            }
        } else {
            if (mBlTextView.isNext) {
                currentPageIndex = 1;
            } else {
                currentPageIndex = total;
            }
            mBlTextView.isSwitchChapter = false;
        }
        if (currentPageIndex <= 0) {
            currentPageIndex = 1;
        }
        // Sets the page count and current page before the text view preloads page currentPageIndex
        // - 1 as a 0-based list index.
        mBookViewManager.setPageNum(total, currentPageIndex);

        if (mBlTextView != null && currentPageIndex - 1 >= 0) {
            mBlTextView.preloadPageData(currentPageIndex - 1, list);//	预加载当前页数据
        }
        reset();
        repaint();
    }

    /**
     * Returns the current page's starting character offset, not a page number, or 0 when no page
     * is set.
     */
    public int getCurrentPageIndex() {
        if (mBlTextView.getCurrentTextPage() != null) {
            return mBlTextView.getCurrentTextPage().start;
        }
        return 0;
    }

    public boolean isAtEnd() {
        return mBookViewManager.isAtEnd();
    }

    public boolean isAtStart() {
        return mBookViewManager.isAtStart();

    }

    public void setTextPage(BLViewEnums.PageIndex index, int pageNum) {
        if (mBlTextView != null) {
            mBlTextView.setTextPage(index, pageNum);
        }
    }

    /**
     * Length of the generator's model text, or 0 before initTextPage or when the generator holds
     * no text.
     */
    public int getBookLength() {
        if (mTextPageGenerator != null && mTextPageGenerator.getModelText() != null) {
            return mTextPageGenerator.getModelText().length();
        }
        return 0;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Stored for the next initTextPage and passed on to the manager for table text.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        mBookViewManager.setTableTextSize(textSize);
    }

    public void setTextColor(int textColor) {
    }

    public void setLinkColor(int linkColor) {
    }

    public void pageDown() {
        mBookViewManager.pageDown();
    }


    public boolean pageUp() {
        return mBookViewManager.pageUp();

    }

    /**
     * In vertical mode it scrolls by the change in finger y. For example, lastY 500 then y 470
     * gives delatY 30, which scrolls the content 30 px and adds 30 to currentY. In paged modes the
     * animator follows the finger only if the touch manager allows scrolling toward the targeted
     * page.
     */
    @Override
    public void scrollManuallyTo(int x, int y) {
        final AnimationProvider animator = getAnimationProvider();
        if (lastY != 0) {
            delatY = lastY - y;
        }
        lastY = y;
        if (isScrollANimationProvider()) {
            scrollBy(0, delatY);
            mBlTextView.currentY += delatY;
        } else {
            final BLViewEnums.PageIndex pageIndex = animator.getPageToScrollTo(x, y);
            if (!mTouchEventManager.canScroll(pageIndex)) {
                return;
            }
            animator.scrollTo(x, y);
        }
        postInvalidate();
    }

    /**
     * Always reports 0, and setScreenBrightness ignores its argument.
     */
    @Override
    public int getScreenBrightness() {
        return 0;
    }

    @Override
    public void setScreenBrightness(int number) {

    }

    /**
     * A tap that asks for the settings menu is forwarded to the listener's screen-tap callback.
     */
    @Override
    public void popSettingMenu() {
        if (mBookViewListener != null) {
            mBookViewListener.onScreenTap();
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        super.setOnTouchListener(listener);
    }

    /**
     * Sets the animator's direction and geometry before a drag; later scrollManuallyTo and release
     * calls rely on this setup.
     */
    @Override
    public void startManualScrolling(int x, int y, BLViewEnums.Direction Direction) {
        final AnimationProvider animator = getAnimationProvider();
        animator.setup(Direction, getWidth(), getHeight());
        animator.startManualScrolling(x, y);
    }

    @Override
    public void startAnimatedScrolling(BLViewEnums.PageIndex PageIndex, BLViewEnums.Direction Direction, int speed) {
    }

    /**
     * When the touch manager says the target page cannot be reached, the view marks a chapter
     * switch. It then either opens the neighbouring file at the start or end of the book, or pages
     * through the manager. isNext records the direction so setPageList lands on the first or last
     * page of the new chapter. Otherwise the animation starts, and a redraw is requested only for
     * auto modes.
     */
    @Override
    public void startAnimatedScrolling(BLViewEnums.PageIndex PageIndex, int x, int y, BLViewEnums.Direction direction, int speed) {
        final AnimationProvider animator = getAnimationProvider();

        if (!mTouchEventManager.canScroll(PageIndex)) {
            if (mBlTextView != null) {
                mBlTextView.isSwitchChapter = true;
            }
            if (PageIndex == BLViewEnums.PageIndex.previous) {
                if (isAtStart()) {
                    if (null != mFileManager) {
                        mFileManager.openPrevFile();
                    }
                } else {
                    // The page-up result decides whether a backward animation runs; page-down is
                    // not animated on this path.
                    if (pageUp()) {
                        animator.startAnimatedScrolling(x, y, speed);
                        postInvalidate();
                    }
                }
                if (mBlTextView != null) {
                    mBlTextView.isNext = false;
                }
            } else if (PageIndex == BLViewEnums.PageIndex.next) {
                if (isAtEnd()) {
                    if (null != mFileManager) {
                        mFileManager.openNextFile();
                    }
                } else {
                    pageDown();
                }
                if (mBlTextView != null) {
                    mBlTextView.isNext = true;
                }
            }
            return;
        }
        animator.setup(direction, getWidth(), getHeight());
        animator.startAnimatedScrolling(PageIndex, Integer.valueOf(x), Integer.valueOf(y), speed);
        if (animator.getMode().Auto) {
            postInvalidate();
        }
    }

    /**
     * Works like the overload above, but takes the target page from the coordinates and asks the
     * text view whether it can scroll. It calls no setup, so it relies on the geometry set by
     * startManualScrolling.
     */
    @Override
    public void startAnimatedScrolling(int x, int y, int speed) {
        final AnimationProvider animator = getAnimationProvider();

        BLViewEnums.PageIndex pageIndex = animator.getPageToScrollTo(x, y);
        if (!mBlTextView.canScroll(pageIndex)) {
            if (mBlTextView != null) {
                mBlTextView.isSwitchChapter = true;
            }
            if (pageIndex == BLViewEnums.PageIndex.previous) {
                if (isAtStart()) {
                    if (null != mFileManager) {
                        mFileManager.openPrevFile();
                    }
                } else {
                    if (pageUp()) {
                        animator.startAnimatedScrolling(x, y, speed);
                        postInvalidate();
                    }
                }
                if (mBlTextView != null) {
                    mBlTextView.isNext = false;
                }
            } else if (pageIndex == BLViewEnums.PageIndex.next) {
                if (isAtEnd()) {
                    if (null != mFileManager) {
                        mFileManager.openNextFile();
                    }
                } else {
                    pageDown();
                }
                if (mBlTextView != null) {
                    mBlTextView.isNext = true;
                }
            }
            return;
        }
        animator.startAnimatedScrolling(x, y, speed);
        postInvalidate();
    }

    /**
     * Each mode gets a fresh decelerating Scroller and a provider sharing the bitmap manager;
     * unlisted modes fall through to the Scroll branch. A null mode keeps the previous provider.
     * This must run after init, because the providers take mBitmapManager.
     */
    public void setAnimationProvider(EpubReaderManager.PageMode pageMode) {
        if (pageMode != null) {
            this.mPageMode = pageMode;
            switch (pageMode) {
                default:
                case Scroll:
                    mScroller = new Scroller(getContext(), new DecelerateInterpolator());
                    mAnimationProvider = new ShiftAnimationProvider(mBitmapManager, this.getContext());
                    break;
                case Slide:
                    mScroller = new Scroller(getContext(), new DecelerateInterpolator());
                    mAnimationProvider = new SlideAnimationProvider(mBitmapManager, this.getContext());
                    break;
                case None:
                    mScroller = new Scroller(getContext(), new DecelerateInterpolator());
                    mAnimationProvider = new NoneAnimationProvider(mBitmapManager, this.getContext());
                    break;
                case Vertical:
                    mScroller = new Scroller(getContext(), new DecelerateInterpolator());
                    mAnimationProvider = new VerticalScrollProvider(mBitmapManager, this.getContext());
                    break;
            }
            mAnimationProvider.setScroller(mScroller);
        }
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        if (bitmap == null || getWidth() == 0) {
            return;
        } else {
            mBackgroundBitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), false);
        }
    }

    public List<BLTextPage> getPageList() {
        return mTextPageList;
    }

    public void setBookOpenStatus(Context context, EpubReaderManager.Status status) {
        if (mEpubReaderManager != null) {
            mEpubReaderManager.setBookOpenStatus(context, status);
        }
    }

    public void setBookOpenStatus(Context context, EpubReaderManager.Status status, int errCode, String message) {
        if (mEpubReaderManager != null) {
            mEpubReaderManager.setBookOpenStatus(context, status, errCode, message);
        }
    }

    public void onInnerViewResize() {
        BookViewManager.getInstance().onInnerViewResize();
    }

    public void chapterSwitchComplelete() {

    }

    /**
     * The text view is told only when switching into or out of vertical mode. Without a text view
     * nothing changes, not even the animation provider.
     */
    public void switchPageMode(EpubReaderManager.PageMode pageMode) {
        if (mBlTextView != null) {
            if (mPageMode == EpubReaderManager.PageMode.Vertical || pageMode == EpubReaderManager.PageMode.Vertical) {
                mBlTextView.switchPageMode(pageMode == EpubReaderManager.PageMode.Vertical);
            }
            setAnimationProvider(pageMode);
            if (isScrollANimationProvider()) {
                mBlTextView.drawBackground(BookViewManager.getInstance().getViewSetting());
            }
        }
    }

    /**
     * Forwarded to the generator; ignored before initTextPage.
     */
    public void updateTextSize(int textSize) {
        if (mTextPageGenerator != null) {
            mTextPageGenerator.updateTextSize(textSize);
        }
    }

    public void updateLineSpacing(int lineSpacing) {
        if (mTextPageGenerator != null) {
            mTextPageGenerator.updateLineSpacing(lineSpacing);
        }
    }

    /**
     * Only stores the value; updateLineSpacing is what passes a spacing to the generator.
     */
    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Both the field and the text view are updated only when a text view exists, so a time set
     * before initTextPage is not kept.
     */
    public void setBLTextViewTime(String time) {
        if (mBlTextView != null) {
            this.time = time;
            mBlTextView.setTime(time);
        }
    }

    public void setBLTextViewTitle(String title) {
        if (mBlTextView != null) {
            this.title = title;
            mBlTextView.setTitle(title);
        }
    }

    /**
     * Unlike time and title, the battery level is stored even when there is no text view yet.
     */
    public void setBLTextViewBattery(int level) {
        if (null != mBlTextView) {
            mBlTextView.setBatteryLevel(level);
        }
        this.batteryLevel = level;
    }

    private void releaseVelocityTracker() {
        if (vTracker != null) {
            vTracker.clear();
            vTracker.recycle();
            vTracker = null;
        }
    }

    /**
     * Forwarded to the app deployment interface when one was given to init.
     */
    public void onProgressChanged(EpubReaderManager.CategoryFile categoryFile) {
        if (mAppDeployIF != null) {
            mAppDeployIF.onProgressChanged(categoryFile);
        }
    }
}
