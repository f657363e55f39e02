/*
 * Draws a coin icon above a flat shadow and bounces it in a loop until stopped. The coin rises
 * while the shadow narrows, then falls while the shadow widens. Every third bounce, starting with
 * the second, also flips the coin edge-on about its vertical axis and back, then pauses one
 * second. The loop is a chain of animator callbacks (startUp, upListener, startDown, downListener,
 * back to startUp), guarded by the stopped flag and counted by cycleCount. An observer on the
 * hosting AppCompatActivity's lifecycle starts the chain 3.5 seconds after creation, cancels it on
 * pause and restarts it on resume. onMeasure and onLayout stack the coin over the centred shadow,
 * with rest positions that depend on isReady.
 */
package com.android.zhuishushenqi.module.booksshelf.sign;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.jzvd.Utils;

import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.util.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义横线立体金币上下左右摆动的
 */
public class CoinSharkLayout extends ViewGroup {
    public static final int DEBUG_LEVEL = 0;
    private View shelfTop;
    private View shadow;
    private ObjectAnimator flipOutAnimator;
    private ObjectAnimator flipInAnimator;
    private ObjectAnimator shrinkAnimator;
    private ObjectAnimator growAnimator;
    private ViewPropertyAnimator upAnimator;
    private ViewPropertyAnimator downAnimator;
    /**
     * Set only by the delayed task in onCreate. Before that, onLayout uses the resting positions
     * and onResume does not start the chain.
     */
    private volatile boolean isReady = false;
    /**
     * Restarts the bounce after the pause that follows a flip bounce. cancelAnimations removes it
     * from the coin's queue, so a paused screen does not restart itself.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            startUp(shelfTop);
        }
    };
    private TimeInterpolator linearInterpolator = new LinearInterpolator();
    private TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private TimeInterpolator flipInterpolator = new DecelerateInterpolator();
    /**
     * Field initializers run right after the ViewGroup constructor returns and before setup, so
     * getContext() is usable here and these sizes are ready when setup builds the LayoutParams.
     */
    private int iconSize = Utils.dpToPx(getContext(), 20);
    private int topWidth = iconSize;
    private int shadowWidth = Utils.dpToPx(getContext(), 7.4f);
    private int shadowHeight = Utils.dpToPx(getContext(), 1.1f);
    /**
     * longDuration times the rise, the shrink and the flip-out; baseDuration times the fall, the
     * grow and the flip-in.
     */
    private long longDuration = 260;
    private long baseDuration = 180;
    /**
     * Starts true, so no listener callback can chain a new phase until startAnimation clears it;
     * cancelAnimations sets it back to true.
     */
    private AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * Counts rises since the last startAnimation. Its value decides which bounces flip and which
     * run slower.
     */
    private AtomicInteger cycleCount = new AtomicInteger(0);
    private int margin = Utils.dpToPx(getContext(), 3);
    private int maxChildWidth;
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        // LifecycleRegistry replays missed events to a newly added observer, so this also runs
        // when the view is built after the activity was already created. Once the delayed task
        // runs, it marks the layout ready, relayouts into the bouncing positions and starts the
        // chain.
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate() {
            if (!isReady) {
                shelfTop.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReady = true;
                        requestLayout();
                        startAnimation();
                    }
                }, 3500);

            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause() {
            cancelAnimations();
        }

        // Restarts from cycle zero only after the ready flag is set; before that, the pending
        // delayed task starts the chain instead.
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume() {
            if (isReady) {
                startAnimation();
            }
        }
    };

    public CoinSharkLayout(Context context) {
        super(context);
        setup(context);
    }

    public CoinSharkLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CoinSharkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        try {
            shelfTop = new View(context);
            shadow = new View(context);
            shadow.setBackgroundResource(R.drawable.icon_coin_shadow);
            shelfTop.setBackgroundResource(R.drawable.icon_coin_shelf_top);

            // shelfTop is added first and shadow second, and onLayout relies on that order through
            // getChildAt(0) and getChildAt(1).
            LayoutParams topParams = new LayoutParams(topWidth, iconSize);
            LayoutParams shadowParams = new LayoutParams(shadowWidth, shadowHeight);
            addView(shelfTop, topParams);
            addView(shadow, shadowParams);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Only an AppCompatActivity context gets the observer. For any other context the cast
        // throws, the exception is swallowed, and the bounce runs only if startAnimation is called
        // from outside.
        try {
            ((AppCompatActivity) getContext()).getLifecycle().addObserver(lifecycleObserver);

        } catch (Exception e) {
        }
        try {
            LogUtil.debug("tomLin", "CoinSharkLayout init");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void cancelAnimations() {
        try {
            if (null != shelfTop) {
                shelfTop.removeCallbacks(resetRunnable);
            }
            // The flag is set before the cancels because cancelling an animator still delivers
            // onAnimationEnd. With the flag set, startDown and startUp return at once instead of
            // chaining a new phase.
            stopped.getAndSet(true);
            if (null != upAnimator) {
                upAnimator.cancel();
                upAnimator = null;
            }
            if (null != downAnimator) {
                downAnimator.cancel();
                downAnimator = null;
            }
            if (null != flipOutAnimator) {
                flipOutAnimator.cancel();
                flipOutAnimator = null;
            }
            if (null != flipInAnimator) {
                flipInAnimator.cancel();
                flipInAnimator = null;
            }

            if (null != shrinkAnimator) {
                shrinkAnimator.cancel();
                shrinkAnimator = null;
            }

            if (null != growAnimator) {
                growAnimator.cancel();
                growAnimator = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resetting the count makes a restart after resume begin again at bounce 1, at normal speed
     * and with no flip.
     */
    public void startAnimation() {
        stopped.getAndSet(false);
        View shelf = shelfTop;
        cycleCount.set(0);
        startUp(shelf);
    }

    private void startUp(View target) {
        if (null == target || stopped.get()) {
            return;
        }
        long start = System.currentTimeMillis();
        try {
            // View.animate returns the view's single ViewPropertyAnimator, so upAnimator and
            // downAnimator refer to the same object, and each setListener call replaces the
            // previous listener.
            upAnimator = target.animate();
            upAnimator.setListener(upListener);
            // Once ready, the coin is laid out with its top at margin, so this rise lifts its top
            // edge to 0.
            upAnimator.translationY(-margin);
            upAnimator.setDuration(adjustDuration(longDuration));
            upAnimator.setInterpolator(decelerateInterpolator);
            upAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Animator.AnimatorListener upListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Wraps the counter to 0 before an increment could overflow, which keeps the modulo
            // checks non-negative.
            cycleCount.compareAndSet(Integer.MAX_VALUE, 0);
            // Example: rises 1, 2, 3, 4, 5 give remainders 1, 2, 0, 1, 2, so rises 2 and 5 flip
            // out. The shadow shrinks on every rise.
            if (cycleCount.incrementAndGet() % 3 == 2) {
                startFlipOut(shelfTop);
            }
            startShrink();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            startDown(shelfTop);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private void startDown(View target) {
        if (null == target || stopped.get()) {
            return;
        }
        try {
            downAnimator = target.animate();
            downAnimator.setListener(downListener);
            // The fall goes from minus margin to plus margin, travelling 2 * margin, and ends with
            // the coin's bottom at margin * 2 + height, where the shadow's top sits.
            downAnimator.translationY(margin);
            downAnimator.setDuration(adjustDuration(baseDuration));
            downAnimator.setInterpolator(accelerateInterpolator);
            downAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Animator.AnimatorListener downListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Reads the count without incrementing it, so the flip-in always pairs with the
            // flip-out of the same bounce.
            if (cycleCount.intValue() % 3 == 2) {
                startFlipIn(shelfTop);
            }
            startGrow();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // After a flip bounce, the next rise waits 1000 ms through resetRunnable; any other
            // bounce rises again at once.
            if (cycleCount.intValue() % 3 == 2) {
                if (null != shelfTop) {
                    shelfTop.postDelayed(resetRunnable, 1000);
                }
            } else {
                startUp(shelfTop);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    private void startShrink() {
        if (null == shadow || stopped.get()) {
            return;
        }
        try {
            // Both scale animations start from 1.0: the shadow narrows to half width on the rise
            // and widens to 1.75 times on the fall.
            shrinkAnimator = ObjectAnimator.ofFloat(shadow, View.SCALE_X, 1.0f, 0.5f);
            shrinkAnimator.setDuration(adjustDuration(longDuration));
            shrinkAnimator.setInterpolator(linearInterpolator);
            shrinkAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGrow() {
        if (null == shadow || stopped.get()) {
            return;
        }
        try {
            growAnimator = ObjectAnimator.ofFloat(shadow, View.SCALE_X, 1.0f, 1.75f);
            growAnimator.setDuration(adjustDuration(baseDuration));
            growAnimator.setInterpolator(linearInterpolator);
            growAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFlipOut(View target) {
        if (null == target || stopped.get()) {
            return;
        }
        try {
            // Turning to 90 degrees leaves the coin edge-on at the top of the rise. The flip-in
            // starts from -90, so the coin keeps turning the same way back to face-on.
            flipOutAnimator = ObjectAnimator.ofFloat(target, "rotationY", 0.0f, 90);
            flipOutAnimator.setDuration(adjustDuration(longDuration));
            flipOutAnimator.setInterpolator(flipInterpolator);
            flipOutAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startFlipIn(View target) {
        if (null == target || stopped.get()) {
            return;
        }
        try {
            flipInAnimator = ObjectAnimator.ofFloat(target, "rotationY", -90.0f, 0);
            flipInAnimator.setDuration(adjustDuration(baseDuration));
            flipInAnimator.setInterpolator(flipInterpolator);
            flipInAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // every even cycle runs 20% slower
    private long adjustDuration(long currentDuration) {
        // startUp calls this before onAnimationStart increments the counter, so a rise is timed
        // with the previous count while the shrink, flip-out and fall use the new one. Example: in
        // bounce 2 the shrink and flip-out take 312 ms and the fall 216 ms, but the rise 260 ms;
        // the rise of bounce 3 takes 312.
        if ((cycleCount.intValue() % 2 == 0) && cycleCount.intValue() > 0) {
            return (long) (currentDuration * 1.2f);
        }
        return currentDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.debug("tomLin", "onDraw");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Before ready, the coin's top sits at 2 * margin, resting on the shadow. Once ready it
        // sits at margin, so the bounce of plus or minus margin spans 0 to 2 * margin inside the
        // measured height.
        View shelf = getChildAt(0);
        int height = shelf.getMeasuredHeight();
        int width = shelf.getMeasuredWidth();

        int extra;
        if (isReady) {
            extra = 1;
        } else {
            extra = 2;
        }
        // At the default sizes (20 dp coin, 7.4 dp shadow) the coin is the widest child, so left
        // comes out 0.
        int left = (int) ((maxChildWidth - width) / 2.0f);
        shelf.layout(left, margin * extra, width, margin * extra + height);

        View shadow = getChildAt(1);
        int shadowHeight = shadow.getMeasuredHeight();
        int shadowWidth = shadow.getMeasuredWidth();
        float scale;
        // Before ready, the shadow is laid out 1.75 times wide to match its landed look. Example:
        // maxChildWidth 60 and shadow width 22 give 10 to 49 before ready, and 19 to 41 after.
        if (isReady) {
            scale = 1.0f;
        } else {
            scale = 1.75f;
        }
        int maxWidth = maxChildWidth;
        int sLeft = (int) ((maxWidth - shadowWidth * scale) / 2.0f);
        int sRight = (int) ((maxWidth + shadowWidth * scale) / 2.0f);
        shadow.layout(sLeft, margin * 2 + height, sRight, margin * 2 + height + shadowHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The final size replaces what super.onMeasure set: width is the widest child and height
        // is the child heights plus 2 * margin. That is exactly the coin at 2 * margin plus the
        // shadow below it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no children the group measures 0 by 0, and onLayout would then find no children to
        // place.
        if (this.getChildCount() == 0) {
            maxChildWidth = 0;
            setMeasuredDimension(0, 0);
        } else {
            int maxValue = 0;
            int childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                int currentWidth = child.getMeasuredWidth();
                if (currentWidth > maxValue) {
                    maxValue = currentWidth;
                }
            }
            maxChildWidth = maxValue;
            int childHeightSum = 0;
            childCount = getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                int currentHeight = child.getMeasuredHeight();
                childHeightSum += currentHeight;
            }
            int height = childHeightSum + margin * 2;
            setMeasuredDimension(maxChildWidth, height);
        }
    }
}
