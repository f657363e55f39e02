/*
 * Draws a small bar with an icon at its left, a track with a rounded right end, and a filled part
 * whose length follows a 0 to 100 value. init turns fixed dp sizes into pixels. onSizeChanged
 * builds the icon and track rectangles from the measured height. setProgress sets the colours, the
 * value and the night flag, then asks for a redraw. onDraw needs onSizeChanged to have run first,
 * since it reads trackRect and the arc rectangles.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.model.ReaderTheme;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ProgressBarView extends View {

	private Paint fillPaint;
	private Paint progressPaint;
	private Paint shadowPaint;

	private Paint clearPaint;
	private int halfHeight;
	private int arcRadius;
	private int arcOffset;

	private Rect trackRect;
	private RectF trackArcRect;
	private Rect progressRect;
	private RectF progressArcRect;
	private Rect leftRect;
	private RectF leftArcRect;
	private Bitmap leftBitmap;
	private Bitmap darkLeftBitmap;
	private int leftPadding;
	private int barWidth;
	/**
	 * -1 means no value has been set yet, and onDraw then draws nothing.
	 */
	private int progress = -1;
	private boolean nightMode;

	public ProgressBarView(Context context) {
		this(context, null);
		init(context);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		leftBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.reader_ic_makemoney_progress_left);
		darkLeftBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.reader_ic_makemoney_progress_left_dark);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(0x1C000000);
		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setColor(0x3D000000);
		// erases what lies below it inside the saved layer
		clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		clearPaint.setStyle(Paint.Style.FILL);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// halfHeight and arcRadius are equal, so in onDraw the top and bottom offsets cancel and
		// the fill spans exactly the track's height.
		halfHeight = CommonUtils.dpToPx(getContext(), 3f);
		arcRadius = CommonUtils.dpToPx(getContext(), 3f);
		arcOffset = CommonUtils.dpToPx(getContext(), 1.5f);
		leftPadding = CommonUtils.dpToPx(getContext(), 10f);
		barWidth = CommonUtils.dpToPx(getContext(), 48f);
		CommonUtils.dpToPx(getContext(), 6f);
	}


	@Override
	protected void onDraw(Canvas canvas) {
		if (progress == -1) {
			return;
		}
		// clamp to 0..100 without changing the stored value
		int value = progress < 0 ? 0: progress;
		value = value > 100 ? 100: value;

		// Fill length in pixels: a 144 px track at value 50 gives 144 / 100 * 50 = 72 px, cut to
		// an int.
		int length = (int) (trackRect.width()/100f * value);
		progressRect = new Rect(leftPadding, trackRect.top + halfHeight - arcRadius, leftPadding + length, trackRect.bottom - halfHeight + arcRadius);
		// A circle of radius arcRadius centred on the fill's right edge; drawing its right half
		// makes the fill's rounded cap.
		progressArcRect = new RectF(progressRect.right - arcRadius, progressRect.top, progressRect.right + arcRadius, progressRect.bottom);
		canvas.drawBitmap(nightMode?darkLeftBitmap:leftBitmap, null, leftRect, fillPaint);
		// The icon is drawn before this layer, so the CLEAR paint below erases only the track and
		// fill, never the bitmap.
		int checkpoint = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
		// A start of -90 with a 180 sweep covers the right half of the oval, giving the track a
		// rounded right end.
		canvas.drawArc(trackArcRect, -90, 180, true, progressPaint);
		canvas.drawRect(trackRect, progressPaint);
		canvas.drawArc(progressArcRect, -90, 180, true, shadowPaint);
		canvas.drawRect(progressRect, shadowPaint);
		// Cuts a half-disc out of the start of the track, leaving a curved notch beside the icon.
		canvas.drawArc(leftArcRect, -90, 180, true, clearPaint);
		canvas.restoreToCount(checkpoint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width adds halfHeight because the track's end cap reaches that far past
		// trackRect.right; the height is fixed at the icon size and ignores the measure specs.
		setMeasuredDimension(leftPadding + barWidth + halfHeight , leftPadding);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		leftRect = new Rect(0, 0, leftPadding, leftPadding);
		leftArcRect = new RectF(arcOffset, 0, arcOffset + leftPadding, leftPadding);
		// The track is 2 * halfHeight tall and centred vertically in the view.
		trackRect = new Rect(leftPadding, getMeasuredHeight()/2 - halfHeight, leftPadding + barWidth, getMeasuredHeight()/2 + halfHeight);
		trackArcRect = new RectF(trackRect.right - halfHeight, trackRect.top, trackRect.right + halfHeight, trackRect.bottom);
	}

	public void setProgress(ReaderTheme theme, boolean nightMode) {
		// A null theme leaves the colours, the value and the night flag unchanged and skips the
		// redraw.
		if (theme == null) {
			return;
		}
		progressPaint.setColor(getResources().getColor(theme.backgroundColorRes));
		shadowPaint.setColor(getResources().getColor(theme.textColorRes));
		this.progress = theme.themeId;
		this.nightMode = nightMode;
		invalidate();
	}

}
