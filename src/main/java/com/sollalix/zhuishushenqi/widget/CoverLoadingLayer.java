/*
 * Draws a download-progress overlay on top of a cover image: a translucent dark layer with a round
 * hole, a dark pie for the unfinished share, a pause disc with two white bars, a ring with a small
 * mark for the pending and prepare states, or a corner badge once downloaded. The status field
 * decides which of these onDraw paints. setProgress, pause, showPending, showPrepare,
 * markDownloaded, reset and taps in onTouchEvent change the status and call invalidate. A rising
 * progress value is animated through progressAngle by progressAnimator. A value that arrives while
 * that animator runs, or while the layer is paused, is parked in pendingProgress, and
 * applyPendingProgress later feeds it back through setProgress.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zhuishushenqi.R;

@NBSInstrumented
public class CoverLoadingLayer extends ImageView
{


    /**
     * Black at alpha 0xB2 (178 of 255, about 70% opaque); it fills both the overlay and the pie,
     * and it is public so callers can change it before the next draw.
     */
    public int overlayColor = 0xB2000000;


    private int progress;
    private int pendingProgress;
    private int progressAngle;
    private CoverListener listener;
    private Status status;

    /**
     * Radius of the transparent hole cut in the overlay; init sets it to outerRadius, and
     * createClearAnimator grows it to twice that.
     */
    private float clearRadius = -1;

    private float outerRadius;
    /**
     * Radius of the progress pie; init also copies it into baseRadius.
     */
    private float innerRadius = -1;
    /**
     * Radius of the pause disc now on screen; a value of 0.5 or less draws no disc, and the
     * animator listeners set it as a fraction of baseRadius.
     */
    private float pauseRadius = -1;
    private float baseRadius = -1;

    /**
     * -1 means unset: the first onDraw replaces it with 10% of the view width, and 0 turns the
     * rounded clip off.
     */
    private float cornerRadius = -1;
    private float pauseIconGap;
    private float pauseIconWidth;
    private float pauseIconHeight;
    private float finishedSize;

    /**
     * isAnimating and onTouchEvent count it as running only when it is non-null and running.
     */
    ValueAnimator startAnimator;
    private ValueAnimator progressAnimator;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private Animator.AnimatorListener emptyListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }
    };
    /**
     * Used by hideAnimator, whose values fall from 1 to 0.001, so the disc shrinks from baseRadius
     * to nearly nothing.
     */
    private ValueAnimator.AnimatorUpdateListener pauseRadiusListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            pauseRadius = baseRadius * ((Float) animation.getAnimatedValue());
            invalidate();
        }
    };

    /**
     * Used by showAnimator, whose values rise from 0.001 to 1; e.g. baseRadius 20 and a value of
     * 0.5 give pauseRadius 10.
     */
    private ValueAnimator.AnimatorUpdateListener showRadiusListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float val = (Float) animation.getAnimatedValue();
            pauseRadius = baseRadius * val;
            invalidate();
        }
    };

    /**
     * Stores the animated start angle of the pie in degrees; onDraw derives the sweep from it.
     */
    private ValueAnimator.AnimatorUpdateListener progressListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progressAngle = (Integer) animation.getAnimatedValue();
            invalidate();
        }
    };
    /**
     * Only onAnimationStart changes state: it returns the layer to PROGRESS.
     */
    private Animator.AnimatorListener resumeListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            status = Status.PROGRESS;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }
    };

    /**
     * Without attributes cornerRadius stays -1, so the width-based default applies.
     */
    public CoverLoadingLayer(Context context) {
        super(context);
        init(context, null);
    }

    public CoverLoadingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Maps 0..100 to a start angle, where 0 degrees is three o'clock and positive angles run
     * clockwise, offset so 0% starts at twelve o'clock: 0 gives -90, 25 gives 0, 50 gives 90 and
     * 100 gives 270. The division is done in float, so 50 / 100 is 0.5 rather than 0.
     */
    private int progressToAngle(float progress) {
        return (int) (progress / 100 * 360 - 90);
    }

    /**
     * Returns true when the value must not be applied now. Values above 100 are dropped. If
     * progressAnimator reports isRunning(), or the layer is paused, the value is kept in pendingProgress
     * for applyPendingProgress.
     */
    protected boolean deferProgress(int progress) {
        if (progress > 100){
            return true;
        }
        if ((progressAnimator != null && progressAnimator.isRunning()) || status == Status.PAUSE) {
            // Only the latest deferred value is kept; an earlier one is overwritten.
            pendingProgress = progress;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks only at startAnimator; onTouchEvent checks the progress and hide animators separately.
     */
    public boolean isAnimating() {
        return startAnimator != null && startAnimator.isRunning();
    }

    /**
     * There are two paths. A value lower than the current one is shown at once, while a higher or
     * equal one is animated from the old angle. Both paths first pass through deferProgress, so a
     * running progressAnimator or a paused layer holds the value back instead.
     */
    public void setProgress(int newProgress) {
        if (deferProgress(newProgress))
            return;
        int oldProgress = progress;
        // e.g. progress 80 followed by setProgress(10): the pie jumps straight to the 10% angle
        // without animating.
        if (newProgress < oldProgress) {
            // clearAnimation stops a View Animation on this view; progressAnimator is not touched
            // here.
            clearAnimation();
            if (deferProgress(newProgress))
                return;
            // A paused layer was already deferred above, so the status here is one of the others,
            // such as PENDING or DOWNLOADED, and it switches to PROGRESS.
            status = Status.PROGRESS;
            progress = newProgress;
            progressAngle = progressToAngle(newProgress);
            invalidate();
            if (progress == 100) {
                createClearAnimator().start();
            }
            return;
        }
        status = Status.PROGRESS;
        progress = newProgress;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Hides the pause disc, since onDraw skips the disc while 2*pauseRadius is not above 1.
        pauseRadius = 0;
        // e.g. going from 20 to 60 animates the start angle from -18 to 126 over 300 ms; an equal
        // value produces a zero-length change that still runs.
        ValueAnimator animator = ValueAnimator.ofInt(progressToAngle(oldProgress), progressToAngle(newProgress));
        animator.setDuration(300);
        animator.addUpdateListener(progressListener);
        // Each run gets a fresh CoverLoadingListener bound to this layer.
        animator.addListener(new CoverLoadingListener(this));
        progressAnimator = animator;
        // progressAnimator is always stored, but it is started here only when neither showAnimator
        // nor hideAnimator reports isRunning().
        if (showAnimator == null || !showAnimator.isRunning()) {
            if (hideAnimator == null || !hideAnimator.isRunning()) {
                progressAnimator.start();
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The default of -1 keeps the width-based corner radius when the attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverLoadingLayer);
            cornerRadius = a.getDimension(R.styleable.CoverLoadingLayer_scv_corner_radius, -1);
            a.recycle();
        }
        Resources res = getResources();
        outerRadius = res.getDimension(R.dimen.scv_outer_circle_radius);
        innerRadius = res.getDimension(R.dimen.scv_inner_circle_radius);
        pauseIconGap = res.getDimension(R.dimen.scv_pause_icon_gap);
        pauseIconWidth = res.getDimension(R.dimen.scv_pause_icon_width);
        int pauseInt = R.dimen.scv_pause_icon_height;
        pauseIconHeight = res.getDimension(pauseInt);
        finishedSize = res.getDimension(R.dimen.scv_finished_size);
        res.getColor(R.color.scv_finished_color);
        // The pause disc is sized like the progress pie.
        baseRadius = innerRadius;
        status = Status.NONE;
        progress = 0;
        pendingProgress = 0;

        // The start state matches reset(): a hole of outerRadius and no pause disc.
        clearRadius = outerRadius;
        pauseRadius = -1;

        // Grows the pause disc from almost nothing to baseRadius, slowing down near the end.
        showAnimator = ValueAnimator.ofFloat(0.001f, 1);
        int time = res.getInteger(android.R.integer.config_mediumAnimTime);
        showAnimator.setDuration(time);
        showAnimator.addUpdateListener(showRadiusListener);
        showAnimator.addListener(emptyListener);
        showAnimator.setInterpolator(new DecelerateInterpolator());

        // Shrinks the pause disc while speeding up; resumeListener switches the status back to
        // PROGRESS when this animator starts.
        hideAnimator = ValueAnimator.ofFloat(1, 0.001f);
        hideAnimator.setDuration(time);
        hideAnimator.addUpdateListener(pauseRadiusListener);
        hideAnimator.addListener(resumeListener);
        hideAnimator.setInterpolator(new AccelerateInterpolator());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Computed only once: a width of 200 gives 20, and that value stays even if the width
        // later changes, because it is no longer -1.
        if (cornerRadius == -1) {
            cornerRadius = width * 0.1f;
        }

        // In this state only the image is drawn.
        if (status == Status.NONE) {
            return;
        }

        // The badge sits in the bottom-right square of side finishedSize; e.g. a 200-pixel view
        // with finishedSize 40 draws it from (160, 160). No overlay is drawn in this state.
        if (status == Status.DOWNLOADED) {
            canvas.save();
            canvas.translate(getWidth() - finishedSize, getHeight() - finishedSize);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_corner_down);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, (int) finishedSize, (int) finishedSize);
            drawable.draw(canvas);
            canvas.restore();
            return;
        }


        Paint pt = new Paint();
        pt.setColor(Color.RED);
        Paint pt1 = new Paint();
        pt1.setColor(Color.GREEN);

        // The overlay is built in its own transparent bitmap so that the CLEAR mode below erases
        // only overlay pixels, not the cover image already drawn by super.onDraw.
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        bm.eraseColor(Color.TRANSPARENT);
        Canvas memoryCanvas = new Canvas(bm);
        Paint clearPaint = new Paint();
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);

        width = getWidth();
        height = getHeight();

        memoryCanvas.drawColor(overlayColor);
        int centerX = width / 2;
        int centerY = height / 2;
        // Punches the hole of radius clearRadius at the centre.
        memoryCanvas.drawCircle(centerX, centerY, clearRadius, clearPaint);

        Paint darkGreyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        darkGreyPaint.setAntiAlias(true);
        darkGreyPaint.setColor(overlayColor);
        RectF arcRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        if (status == Status.PROGRESS) {
            // Darkens the arc from progressAngle clockwise to twelve o'clock, which is the
            // unfinished share; e.g. 25% gives a start of 0 and a sweep of 270, three quarters of
            // the circle, and 100% gives a sweep of 0.
            memoryCanvas.drawArc(arcRect, progressAngle, 270 - progressAngle, true, darkGreyPaint);
        }

        // The clip is set on the screen canvas before the overlay bitmap is drawn, so the
        // overlay's corners follow the rounded cover.
        if (cornerRadius != 0) {
            Path clip = new Path();
            clip.addRoundRect(new RectF(0, 0, getWidth() - 0, getHeight() - 0), cornerRadius, cornerRadius,
                    Path.Direction.CCW);
            canvas.clipPath(clip);
        }

        // Refills the whole outer circle with the overlay color, covering the hole and any pie,
        // and then draws the ring.
        if (status == Status.PENDING || status == Status.PREPARE) {
            memoryCanvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, darkGreyPaint);
            Paint pt2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            pt2.setColor(getResources().getColor(R.color.cover_semi_transparent));
            // A stroke of width outerRadius - baseRadius centred at their midpoint covers exactly
            // the band between the two radii; e.g. radii of 30 and 20 give a stroke 10 wide at
            // radius 25, spanning 20 to 30.
            pt2.setStrokeWidth(outerRadius - baseRadius);
            pt2.setStyle(Paint.Style.STROKE);
            memoryCanvas.drawCircle(getWidth() / 2, getHeight() / 2, baseRadius + (outerRadius - baseRadius) / 2, pt2);

            memoryCanvas.save();
            // Moves the origin 1.5 dp left and 5 dp up from the centre so that the mark sits
            // roughly centred.
            memoryCanvas.translate(getWidth() / 2 - dpToPx(1.5f), getHeight() / 2 - dpToPx(5));

            // A vertical bar 2 dp wide and 7 dp tall; the radii array runs top-left, top-right,
            // bottom-right, bottom-left, so only its top corners are rounded.
            ShapeDrawable s2 = new ShapeDrawable(new RoundRectShape(
                    new float[] { 1,1, 1,1, 0,0, 0,0 },
                    null, null));
            s2.setBounds(0, 0, (int) dpToPx(2), (int) dpToPx(7));
            s2.getPaint().setColor(pt2.getColor());
            s2.draw(memoryCanvas);

            ShapeDrawable s3 = new ShapeDrawable(new RoundRectShape(
                    new float[] { 0,0, 1,1, 1,1, 0,0 },
                    null, null));
            // A horizontal bar from 2 to 6 dp across and 5 to 7 dp down, meeting the bottom of the
            // vertical bar; only its right corners are rounded.
            s3.setBounds((int) dpToPx(2), (int) dpToPx(5), (int) dpToPx(6), (int) dpToPx(7));
            s3.getPaint().setColor(pt2.getColor());
            s3.draw(memoryCanvas);
            memoryCanvas.restore();

        }

        // The overlay bitmap is copied to the screen at this point.
        canvas.drawBitmap(bm, 0, 0, null);
        if (status == Status.PAUSE) {
            // A pauseRadius of 0.5 or less, such as the 0 set on resume, draws no disc.
            if (2*pauseRadius > 1) {
                memoryCanvas.drawCircle(centerX, centerY, pauseRadius, clearPaint);
            } else {
                return;
            }
            // The pause disc and its bars go on a second bitmap, which is drawn over the overlay.
            Bitmap bm2 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas memoryCanvas2 = new Canvas(bm2);
            memoryCanvas2.drawCircle(centerX, centerY, pauseRadius, darkGreyPaint);

            Paint iconPaint = new Paint();
            iconPaint.setColor(Color.WHITE);

            // Each bar centre lies gap/2 + width/2 from the view centre, so the inner edges of the
            // bars are exactly one gap apart; e.g. centre 100, gap 4 and width 6 give bar centres
            // 95 and 105, with bars spanning 92..98 and 102..108.
            int pause1X = (int) (centerX - pauseIconGap / 2 - pauseIconWidth / 2);
            int pause2X = (int) (centerX + pauseIconGap / 2 + pauseIconWidth / 2);

            // draw left pause bar
            RectF pause = new RectF();
            pause.left = pause1X - pauseIconWidth / 2;
            pause.right = pause1X + pauseIconWidth / 2;
            pause.top = centerY - pauseIconHeight / 2;
            pause.bottom = centerY + pauseIconHeight / 2;
            memoryCanvas2.drawRoundRect(pause, 1, 1, iconPaint);

            // draw right pause bar
            RectF pause2 = new RectF();
            pause2.left = pause2X - pauseIconWidth / 2;
            pause2.right = pause2X + pauseIconWidth / 2;
            pause2.top = centerY - pauseIconHeight / 2;
            pause2.bottom = centerY + pauseIconHeight / 2;
            memoryCanvas2.drawRoundRect(pause2, 1, 1, iconPaint);
            canvas.drawBitmap(bm2, 0, 0, null);
        }
    }

    /**
     * e.g. a density of 2.0 turns 1.5 dp into 3 pixels.
     */
    public float dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public void setCoverListener(CoverListener listener) {
        this.listener = listener;
    }

    public void showPending() {
        status = Status.PENDING;
        invalidate();
    }

    public void showPrepare() {
        status = Status.PREPARE;
        invalidate();
    }

    /**
     * Shows the full-size pause disc at once, without using showAnimator.
     */
    public void pause() {
        status = Status.PAUSE;
        pauseRadius = baseRadius;
        invalidate();
    }

    /**
     * Returns to the init state; cornerRadius, the animators and the listener are kept.
     */
    public void reset() {
        status = Status.NONE;
        progress = 0;
        pendingProgress = 0;
        clearRadius = outerRadius;
        pauseRadius = -1;
        invalidate();
    }

    /**
     * Takes effect on the next draw; 0 disables the clip, and -1 brings back the width-based
     * default.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void markDownloaded() {
        status = Status.DOWNLOADED;
        invalidate();
    }

    /**
     * progress can reach 100 only through setProgress, since deferProgress drops larger values.
     */
    public boolean isComplete() {
        return progress == 100;
    }

    /**
     * onTouchEvent calls onPause on a tap during PROGRESS, onResume during PAUSE and onCancel
     * during PENDING.
     */
    public interface CoverListener {
        void onCancel();

        void onPause();

        void onResume();
    }

    enum Status {
        NONE, PREPARE, PROGRESS, PAUSE, PENDING, DOWNLOADED
    }

    /**
     * Applies the parked value only when it is above the current one; e.g. progress 40 with
     * pending 70 calls setProgress(70), while pending 30 is ignored.
     */
    static void applyPendingProgress(CoverLoadingLayer coverLoadingLayer) {
        if ((coverLoadingLayer.pendingProgress != coverLoadingLayer.progress) && (coverLoadingLayer.pendingProgress > coverLoadingLayer.progress)) {
            coverLoadingLayer.setProgress(coverLoadingLayer.pendingProgress);
        }
    }


    /**
     * Only ACTION_DOWN is handled, and it is ignored while any animator reports isRunning(). PREPARE
     * consumes the touch and does nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isAnimating() || (hideAnimator != null && hideAnimator.isRunning())
                    || (progressAnimator != null && progressAnimator.isRunning())) {
                return false;
            }
            if (status == Status.PROGRESS) {
                pause();
                if (listener != null) {
                    listener.onPause();
                }
                return true;

            } else if (status == Status.PAUSE) {
                // Resuming hides the disc at once instead of running hideAnimator.
                pauseRadius = 0;
                status = Status.PROGRESS;
                invalidate();
                if (listener != null) {
                    listener.onResume();
                }
                return true;

            } else if (status == Status.PENDING) {
                // A tap on a pending cover moves it to PAUSE and reports a cancel.
                pause();
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            } else return status == Status.PREPARE;
        } else {
            return false;
        }
    }

    /**
     * Grows the hole from outerRadius to 2*outerRadius. After onAnimationEnd, status returns to NONE
     * so only the image is drawn. The caller starts it.
     */
    final ValueAnimator createClearAnimator() {
        ValueAnimator clearAnimator = ValueAnimator.ofFloat(outerRadius, 2* outerRadius);
        clearAnimator.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        clearAnimator.setInterpolator(new AccelerateInterpolator());
        clearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                clearRadius = ((Float) animation.getAnimatedValue());
                invalidate();
            }
        });
        clearAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                status = Status.NONE;
            }
        });
        return clearAnimator;
    }
}
