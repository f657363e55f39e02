/*
 * Draws a horizontal progress bar as a rounded rectangle with a centred label, filling from the
 * left in proportion to progress over maxProgress. The constructor reads colours and sizes from
 * layout attributes. onMeasure must run before onDraw, because it creates the paints, the inset
 * rectangle and the offscreen bitmap that onDraw uses. Each draw paints the filled share into that
 * bitmap, then draws it through a BitmapShader clipped by the rounded rectangle. setProgress and
 * setStop change the progress, stopped, finished and currentColor fields that onDraw reads, and
 * the label shows a percentage, a stopped label or a finished label.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.zhuishushenqi.R;

public class FlikerProgressBar extends View {
    private Paint fillPaint;
    private PorterDuffXfermode xfermode;
    private Bitmap progressBitmap;
    private String progressText;
    private Canvas bitmapCanvas;
    private Paint strokePaint;
    private RectF progressRect;
    private Paint textPaint;
    private Rect textBounds;
    private int defaultHeightDp;
    private int textSize;
    private int textColor;
    /**
     * setProgress caps this at maxProgress, but values below zero are stored unchanged.
     */
    private float progress;
    private int backgroundColor;
    private int loadingColor;
    private int stopColor;
    private boolean stopped;
    /**
     * Once set, the finished label wins over the stopped and percentage labels in onDraw, and
     * setStop(false) does not clear it.
     */
    private boolean finished;
    /**
     * Fill colour: stopColor while stopped, otherwise loadingColor; both setStop and onMeasure
     * keep this in step with stopped.
     */
    private int currentColor;
    private int barRadius;
    private float maxProgress;
    /**
     * Insets progressRect on every side and shrinks the offscreen bitmap by this many pixels in
     * each dimension.
     */
    private int borderWidth;
    BitmapShader bitmapShader;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.strokePaint.setColor(this.backgroundColor);
        canvas.drawRoundRect(this.progressRect, this.barRadius, this.barRadius, this.strokePaint);
        this.fillPaint.setColor(this.currentColor);
        // Fill width in pixels, for example progress 40 of 100 on a 300 px view gives 120 px.
        float progressWidth = this.progress / this.maxProgress * getMeasuredWidth();
        // Clearing first keeps an earlier, wider fill from showing after progress goes down.
        this.bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.bitmapCanvas.save();
        // Only the left progressWidth pixels get the fill colour; the rest of the bitmap stays
        // transparent.
        this.bitmapCanvas.clipRect(0.0F, 0.0F, progressWidth, getMeasuredHeight());
        this.bitmapCanvas.drawColor(this.currentColor);
        this.bitmapCanvas.restore();
        if (!this.stopped) {
            this.fillPaint.setXfermode(this.xfermode);
            this.fillPaint.setXfermode(null);
        }
        // A new shader is built on every draw. With CLAMP, areas past the bitmap's edge repeat its
        // last row and column, so the rounded rectangle shows fill on the left and transparency on
        // the right.
        bitmapShader = new BitmapShader(progressBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.fillPaint.setShader(this.bitmapShader);
        canvas.drawRoundRect(this.progressRect, this.barRadius, this.barRadius, this.fillPaint);
        this.textPaint.setColor(this.textColor);
        // Truncates rather than rounds, so 39.9 shows as 39%.
        int progressInt = (int) this.progress;
        LogUtil.error("FlikerProgressBar", "getProgressText-istop:" + this.stopped);
        LogUtil.error("FlikerProgressBar", "getProgressText-isFinish:" + this.finished);
        String progresstxt;
        // finished is checked before stopped; when setProgress reaches the maximum it sets both,
        // so the finished label shows.
        if (!this.finished) {
            if (!this.stopped) {
                progresstxt = AppUtils.concatIntString(progressInt, "%");
            } else {
                progresstxt = "继续";
            }
        } else {
            progresstxt = "立即安装";
        }
        LogUtil.error("FlikerProgressBar", "progresstxt:" + progresstxt);
        progressText = progresstxt;
        this.textPaint.getTextBounds(progressText, 0, progressText.length(), this.textBounds);
        int width = this.textBounds.width();
        int height = this.textBounds.height();
        // Centres the text horizontally: a 300 px view and 40 px of text give x = 130. The y value
        // is the baseline, set half the text height below the middle.
        float startX = (getMeasuredWidth() - width) / 2;
        float startY = (getMeasuredHeight() + height) / 2;
        canvas.drawText(this.progressText, startX, startY, this.textPaint);
        // Redraw the text in white, clipped to the part already covered by the progress fill
        this.textPaint.setColor(-1);
        int whiteWidth = this.textBounds.width();
        int whiteHeight = this.textBounds.height();
        float whiteStartX = (getMeasuredWidth() - whiteWidth) / 2;
        float whiteStartY = (getMeasuredHeight() + whiteHeight) / 2;
        float whiteClipEnd = this.progress / this.maxProgress * getMeasuredWidth();
        // The white copy is drawn only once the fill reaches the start of the text. For example,
        // with x = 130, text width 40 and fill at 150, the clip runs from 130 to 150, so the first
        // 20 px of the text turn white.
        if (whiteClipEnd > whiteStartX) {
            canvas.save();
            canvas.clipRect(whiteStartX, 0, Math.min(whiteClipEnd, whiteStartX + whiteWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(this.progressText, whiteStartX, whiteStartY, this.textPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            // AT_MOST ignores the size limit in the spec; 35 dp at density 2 gives 70 px.
            case MeasureSpec.AT_MOST:
                // wrap_content: use the default height in dp
                height = (int) (defaultHeightDp * getContext().getResources().getDisplayMetrics().density);
                break;
            case MeasureSpec.UNSPECIFIED:
            // These modes use the spec size as given, which can be 0 under UNSPECIFIED.
            case MeasureSpec.EXACTLY:
                height = size;
                break;
            default:
                break;
        }
        setMeasuredDimension(width, height);
        // Paints, rect and bitmap are built from the first measure with a nonzero size, and
        // rebuilt when the size changes. A zero-size measure leaves the bitmap null, so
        // this block runs again next time.
        if (this.progressBitmap == null
                || this.progressBitmap.getWidth() != getMeasuredWidth() - this.borderWidth
                || this.progressBitmap.getHeight() != getMeasuredHeight() - this.borderWidth) {
            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setStrokeWidth(this.borderWidth);
            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTextSize(this.textSize);
            this.textBounds = new Rect();
            // The stroke is centred on this inset rectangle's edge, so half of it falls inside the
            // inset margin.
            this.progressRect = new RectF(this.borderWidth, this.borderWidth, getMeasuredWidth() - this.borderWidth, getMeasuredHeight() - this.borderWidth);
            // Applies a stopped state that was set before the first measure.
            if (this.stopped) {
                this.currentColor = this.stopColor;
            } else {
                this.currentColor = this.loadingColor;
            }

            // Bitmap.createBitmap rejects zero sizes, so a zero-size measure skips creation and
            // leaves bitmapCanvas unset until a later measure.
            if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0) {
                LogUtil.error("FlikerProgressBar", "initPgBimap");
                this.progressBitmap = Bitmap.createBitmap(getMeasuredWidth()-this.borderWidth, getMeasuredHeight()-borderWidth, Bitmap.Config.ARGB_8888);
                this.bitmapCanvas = new Canvas(this.progressBitmap);
            }

        }
    }

    /**
     * Does not invalidate; the label changes on the next draw.
     */
    public void setFinish(boolean finished) {
        this.finished = finished;
    }

    /**
     * Ignored entirely while stopped. A value at or above maxProgress, such as 120, stores 100,
     * marks the bar finished and stops it, which switches the fill to stopColor.
     */
    public void setProgress(float progress) {
        LogUtil.error("FlikerProgressBar", AppUtils.newBuilder("setProgress-isStop:").append(this.stopped).toString());
        if (!this.stopped) {
            if (progress < this.maxProgress) {
                this.progress = progress;
            } else {
                this.progress = this.maxProgress;
                this.finished = true;
                setStop(true);
            }

            invalidate();
        }

    }

    /**
     * Only switches colour and redraws; progress and finished are left as they are.
     */
    public void setStop(boolean stopped) {
        this.stopped = stopped;
        if (this.stopped) {
            this.currentColor = this.stopColor;
        } else {
            this.currentColor = this.loadingColor;
        }

        this.invalidate();
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute defaults passed to getDimension are pixel values, so the text size defaults to 14
     * px and the border to 3 px; the int casts truncate fractional dimensions.
     */
    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.defaultHeightDp = 35;
        this.maxProgress = 100.0F;
        // Created once here but not applied to any paint that draws.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);

        try {
            this.textSize = (int) array.getDimension(R.styleable.FlikerProgressBar_textSize, 14.0F);
            this.textColor = array.getColor(R.styleable.FlikerProgressBar_txtColor, Color.parseColor("#6AC55E"));
            this.backgroundColor = array.getColor(R.styleable.FlikerProgressBar_bgColor, Color.parseColor("#6AC55E"));
            this.loadingColor = array.getColor(R.styleable.FlikerProgressBar_loadingColor, Color.parseColor("#D2EDCE"));
            this.stopColor = array.getColor(R.styleable.FlikerProgressBar_stopColor, Color.parseColor("#6AC55E"));
            this.barRadius = (int) array.getDimension(R.styleable.FlikerProgressBar_barRadius, 0.0F);
            this.borderWidth = (int) array.getDimension(R.styleable.FlikerProgressBar_pBorderWidth, 3.0F);
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            array.recycle();
        }
    }
}
