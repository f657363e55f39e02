/*
 * Handles pinch zoom, double-tap zoom and panning for ZoomRecyclerView, and the view draws through
 * beginTransform. handleTouch passes each event to a GestureDetector and a ScaleGestureDetector,
 * then pans by following one active pointer. The scale listener, the animator listeners and the
 * pan code all share scale, offsetX/offsetY, the pan limits, the focus point and lastScale. While
 * animating is set, moves only shift the offset to keep the focus point in place instead of
 * panning. A pinch keeps scale within 0.7..2.0 and springs back to 1 if released below it.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.zenririo.comicsreader.listener.SingleTapListener;

public class ZoomTouchHandler {

    private ZoomRecyclerView zoomView;

    /**
     * The pointer whose movement drives panning; reset on up and cancel.
     */
    private int activePointerId = 1;
    private float lastX = 0.0F;
    private float lastY = 0.0F;
    /**
     * Canvas translation, kept between the min offsets and 0 while scale is at least 1.
     */
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    /**
     * Lower pan limits, recomputed on each scale change as (1 - scale) times a view size; at scale
     * 2 on a 1000 px wide view minOffsetX is -1000.
     */
    private float minOffsetX = 0.0F;
    private float minOffsetY = 0.0F;
    /**
     * Pinch or double-tap focus in view coordinates; with lastScale it sets the offset shift that
     * keeps content under that point in place.
     */
    private float focusX = 0.0F;
    private float focusY = 0.0F;
    /**
     * Scale at the last offset correction; the gap between it and scale is what getFocusOffsetX/Y
     * multiply by the focus.
     */
    private float lastScale = 1.0F;
    private float scale = 1.0F;
    /**
     * Set during a pinch and a scale animation; ACTION_MOVE then applies the focus correction
     * instead of panning.
     */
    private boolean animating = false;
    /**
     * Vertical distance from the latest onScroll callback, exposed through getLastScrollY.
     */
    private float lastScrollY = 0.0F;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomTouchHandler(ZoomRecyclerView zoomView) {
        this.zoomView = zoomView;
        scaleDetector = new ScaleGestureDetector(zoomView.getContext(),new ZoomScaleListener());
        gestureDetector = new GestureDetector(zoomView.getContext(), new ZoomGestureListener());
    }


    /**
     * Translate then scale, so content is scaled from the top-left and then shifted by the offset;
     * the matching canvas restore is left to the caller.
     */
    public void beginTransform(@NonNull Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
    }

    public float getLastScrollY() {
        return lastScrollY;
    }


    public float getMaxOffsetX() {
        float viewHeight = zoomView.getViewHeight();
        // Zero or negative once scale is 1 or more: at scale 1.5 with a 2000 px tall view it is
        // -1000.
        return (1.0F - scale) * viewHeight;
    }


    public float getMaxOffsetY() {
        float viewWidth = zoomView.getViewWidth();
        return (1.0F - scale) * viewWidth;
    }

    public float getFocusOffsetX() {
        // From offset 0, zooming 1.0 to 1.2 with focus x 500 gives -100, which keeps the content
        // point at x 500 under the focus.
        return focusX * (lastScale - scale);
    }

    public float getFocusOffsetY() {
        return focusY * (lastScale - scale);
    }

    public void applyTransform(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.restore();
    }

    public boolean handleTouch(@NonNull MotionEvent event){

        //1. 双击
        gestureDetector.onTouchEvent(event);
        //2. 缩放
        scaleDetector.onTouchEvent(event);


        //3. 平移 或操作
        int action = event.getAction();
        // ACTION_MASK strips the pointer index bits so multi-touch actions match these cases.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer index sits in the bits above 8 of the action, and the shift extracts
                // it.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> 8;
                int pionterId = event.getPointerId(pointerIndex);
                // If the tracked finger lifts, tracking moves to the other of the first two
                // pointers, and that finger's position becomes the new baseline so the pan does
                // not jump.
                if (pionterId == activePointerId) {
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                float x = event.getX(index);
                float y = event.getY(index);
                float deltaX = x - lastX;
                float deltaY = y - lastY;
                // During a pinch the offset shifts by focus times the scale change since
                // lastScale, and lastScale then catches up so the same change is not applied
                // twice.
                if (animating) {
                    offsetX = offsetX + ((lastScale - scale) * focusX);
                    offsetY = offsetY + ((lastScale - scale) * focusY);
                    lastScale = scale;
                } else if (scale > 1.0F) {
                    offsetX = offsetX + deltaX;
                    offsetY = offsetY + deltaY;
                    if (offsetX > 0.0F) {
                        offsetX = 0.0F;
                    } else if (offsetX < minOffsetX) {
                        offsetX = minOffsetX;
                    }
                    if (offsetY > 0.0F) {
                        offsetY = 0.0F;
                    } else if (offsetY < minOffsetY) {
                        offsetY = minOffsetY;
                    }
                }
                // The baseline is updated on every move, pinch included, so a pan after a pinch
                // starts from the finger's current position.
                lastX = x;
                lastY = y;
                zoomView.invalidate();

                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = 1;
                break;
        }
        return true;
    }

    class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale = scale * detector.getScaleFactor();
            // Clamps to 0.7..2.0: factor 1.1 at scale 1.9 gives 2.09, which is held at 2.0.
            scale = Math.max(0.7F, Math.min(scale, 2.0F));
            // minOffsetX takes getMaxOffsetY, the width-based value, and minOffsetY takes the
            // height-based one.
            minOffsetX = getMaxOffsetY();
            minOffsetY = getMaxOffsetX();
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            animating = true;
            zoomView.invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A pinch released below 1 animates back to 1; scales above 1 are kept.
            if (scale < 1.0F) {
                animateScale(ZoomTouchHandler.this,1.0F);
            }
            animating = false;
        }


    }

    class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener{

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The tap point becomes the focus, so the animation zooms around it.
            focusX = e.getX();
            focusY = e.getY();
            // Toggles between 1 and 2; scales below 1 are left unchanged.
            if (1.0F < scale) {
                animateScale(ZoomTouchHandler.this,1.0F);
            }else if (scale == 1.0F) {
                animateScale(ZoomTouchHandler.this,2.0F);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Returns false; taps reach the listener through onSingleTapConfirmed instead.
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous Y minus the current Y, positive when the finger moves up.
            lastScrollY = distanceY;
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            SingleTapListener singleTapListener = zoomView.getSingleTapListener();
            // The detector confirms a single tap only after the double-tap timeout, so taps that
            // form a double tap never reach this listener.
            return singleTapListener != null ? singleTapListener.onSingleTapUp(e) : false;
        }
    }


    static void animateScale(ZoomTouchHandler touchHandler, float scale) {
        synchronized (touchHandler) {
            // Animates from the current scale to the target over 300 ms with an accelerating
            // curve, and sets animating before start.
            ValueAnimator animator = ValueAnimator.ofFloat(touchHandler.scale, scale);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(touchHandler.new ZoomAnimatorUpdateListener());
            animator.addListener(touchHandler.new ZoomAnimatorListener());
            touchHandler.animating = true;
            animator.start();
        }
    }

    class ZoomAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame shifts the offset by the focus times the scale change since the previous
            // frame; lastScale is updated at the end.
            scale = (Float) animation.getAnimatedValue();
            offsetX = offsetX + getFocusOffsetX();
            offsetY = offsetY + getFocusOffsetY();
            minOffsetX = getMaxOffsetY();
            minOffsetY = getMaxOffsetX();
            // X is clamped into minOffsetX..0 only while scale is at least 1; below 1 it is left
            // as is.
            offsetX = ((scale >= 1.0F) ? ((offsetX > 0.0F) ? 0.0F : ((offsetX < minOffsetX) ? minOffsetX : offsetX)) : offsetX);
            // Y: a positive offset is reset to 0 only at scale 1 or more, while a value below
            // minOffsetY is clamped at any scale.
            offsetY = ((offsetY > 0.0F) ? (scale >= 1.0F ? 0.0F : offsetY) : ((offsetY < minOffsetY) ? minOffsetY : offsetY));
            zoomView.invalidate();
            lastScale = scale;
        }
    }

    class ZoomAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Clearing the flag lets ACTION_MOVE pan again.
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
