package com.peltario.epubreader.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.Scroller;

import com.peltario.epubreader.event.BLViewEnums;
import com.peltario.epubreader.event.BitmapManager;

/**
 * A page-turn animation. A turn starts either by hand (startManualScrolling, scrollTo, then
 * startAnimatedScrolling(x, y, speed) on release) or from a tap (startAnimatedScrolling with a
 * page index); the Scroller then moves the end point until the turn is done, and the subclass
 * draws the two pages for the current start and end points.
 */
public abstract class AnimationProvider {

    public enum Mode {
        NoScrolling(false),
        ManualScrolling(false),
        AnimatedScrollingForward(true),
        AnimatedScrollingBackward(true);

        /** The Scroller moves the page: the view keeps redrawing until the turn is done. */
        public final boolean Auto;

        Mode(boolean auto) {
            Auto = auto;
        }
    }

    private Mode myMode = Mode.NoScrolling;
    private final BitmapManager myBitmapManager;
    protected final Context mContext;
    protected Scroller mScroller;

    protected int myStartX;
    protected int myStartY;
    protected int myEndX;
    protected int myEndY;
    protected BLViewEnums.Direction myDirection = BLViewEnums.Direction.rightToLeft;
    protected int myWidth;
    protected int myHeight;
    private BLViewEnums.PageIndex myPageToScrollTo = BLViewEnums.PageIndex.current;

    protected AnimationProvider(BitmapManager bitmapManager, Context context) {
        myBitmapManager = bitmapManager;
        mContext = context;
    }

    public void setScroller(Scroller scroller) {
        mScroller = scroller;
    }

    public Mode getMode() {
        return myMode;
    }

    public boolean inProgress() {
        return myMode != Mode.NoScrolling;
    }

    /** Ends the turn; getPageToScrollTo() still tells where it went, until the next turn starts. */
    public void terminate() {
        myMode = Mode.NoScrolling;
    }

    public void setup(BLViewEnums.Direction direction, int width, int height) {
        myDirection = direction;
        myWidth = width;
        myHeight = height;
    }

    public void setEndCoordianate(float x, float y) {
        myEndX = (int) x;
        myEndY = (int) y;
    }

    public void startManualScrolling(int x, int y) {
        if (!myMode.Auto) {
            myMode = Mode.ManualScrolling;
            myEndX = myStartX = x;
            myEndY = myStartY = y;
            myPageToScrollTo = BLViewEnums.PageIndex.current;
            initStartPoint(x, y);
        }
    }

    public void scrollTo(int x, int y) {
        if (myMode == Mode.ManualScrolling) {
            myEndX = x;
            myEndY = y;
            setTouchPoint();
        }
    }

    /**
     * Finger released after a drag: the turn completes when the finger moved far enough (a tenth
     * of the page), else the page springs back.
     */
    public void startAnimatedScrolling(int x, int y, int speed) {
        if (myMode != Mode.ManualScrolling) {
            return;
        }
        myPageToScrollTo = getPageToScrollTo(x, y);
        int diff = myDirection.IsHorizontal ? x - myStartX : y - myStartY;
        int minDiff = (myDirection.IsHorizontal ? myWidth : myHeight) / 10;
        boolean forward = myPageToScrollTo != BLViewEnums.PageIndex.current && Math.abs(diff) > minDiff;
        myMode = forward ? Mode.AnimatedScrollingForward : Mode.AnimatedScrollingBackward;
        setupAnimatedScrollingStart(speed, null);
        if (forward) {
            startScroll(mScroller, myDirection.IsHorizontal ? x : y, myPageToScrollTo == BLViewEnums.PageIndex.next);
        } else {
            myPageToScrollTo = BLViewEnums.PageIndex.current;
            int start = myDirection.IsHorizontal ? x : y;
            int back = (myDirection.IsHorizontal ? myStartX : myStartY) - start;
            mScroller.startScroll(start, 0, back, 0, Math.abs(back) * 300 / Math.max(myWidth, 1));
        }
        startAnimatedScrollingInternal(speed);
    }

    /** A turn started by a tap: the page moves all the way from the tap point. */
    public void startAnimatedScrolling(BLViewEnums.PageIndex pageIndex, Integer x, Integer y, int speed) {
        if (myMode.Auto || pageIndex == BLViewEnums.PageIndex.current) {
            return;
        }
        myPageToScrollTo = pageIndex;
        myMode = Mode.AnimatedScrollingForward;
        int startX = x != null ? x : (pageIndex == BLViewEnums.PageIndex.next ? myWidth : 0);
        int startY = y != null ? y : 0;
        myStartX = myEndX = startX;
        myStartY = myEndY = startY;
        initStartPoint(startX, startY);
        setupAnimatedScrollingStart(speed, null);
        startScroll(mScroller, myDirection.IsHorizontal ? startX : startY, pageIndex == BLViewEnums.PageIndex.next);
        startAnimatedScrollingInternal(speed);
    }

    /** Advances the turn by the Scroller; the turn ends when the Scroller is done. */
    public void doStep() {
        if (!myMode.Auto) {
            return;
        }
        if (mScroller == null || !mScroller.computeScrollOffset()) {
            terminate();
            return;
        }
        if (myDirection.IsHorizontal) {
            myEndX = mScroller.getCurrX();
        } else {
            myEndY = mScroller.getCurrX();
        }
        setTouchPoint();
        if (mScroller.isFinished()) {
            terminate();
        }
    }

    /** The page a turn is heading for. */
    public BLViewEnums.PageIndex getPageToScrollTo() {
        return myPageToScrollTo;
    }

    /** The page a drag from the start point to (x, y) heads for. */
    public BLViewEnums.PageIndex getPageToScrollTo(int x, int y) {
        int diff;
        switch (myDirection) {
            case rightToLeft:
                diff = myStartX - x;
                break;
            case leftToRight:
                diff = x - myStartX;
                break;
            case up:
                diff = myStartY - y;
                break;
            default:
                diff = y - myStartY;
                break;
        }
        if (diff > 0) {
            return BLViewEnums.PageIndex.next;
        }
        return diff < 0 ? BLViewEnums.PageIndex.previous : BLViewEnums.PageIndex.current;
    }

    public final void draw(Canvas canvas) {
        drawInternal(canvas);
    }

    protected void drawBitmapFrom(Canvas canvas, int x, int y, Paint paint) {
        Bitmap bitmap = myBitmapManager.getBitmap(BLViewEnums.PageIndex.current);
        canvas.drawBitmap(bitmap, x, y, paint);
    }

    protected void drawBitmapTo(Canvas canvas, int x, int y, Paint paint) {
        BLViewEnums.PageIndex index = myPageToScrollTo != null && myPageToScrollTo != BLViewEnums.PageIndex.current
                ? myPageToScrollTo : getPageToScrollTo(myEndX, myEndY);
        if (index == BLViewEnums.PageIndex.current) {
            return;
        }
        canvas.drawBitmap(myBitmapManager.getBitmap(index), x, y, paint);
    }

    protected abstract void drawInternal(Canvas canvas);

    abstract void startScroll(Scroller scroller, int x, boolean up);

    abstract void setTouchPoint();

    abstract void initStartPoint(float x, float y);

    protected abstract void setupAnimatedScrollingStart(Integer speed, Integer velocityFinal);

    protected abstract void startAnimatedScrollingInternal(int previewWidth);
}
