package com.peltario.txtreader.lib.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

import com.peltario.txtreader.lib.view.horizontal.BaseReaderView;

/**
 * Simulated paper page turn: the page folds along a vertical line that follows the finger. Left
 * of the fold the turning page stays flat, the strip right of it is shown as the page's mirrored,
 * dimmed back, and the page underneath shows past the folded strip, with shadows on both sides of
 * the fold.
 */
public class ScrollAnimation extends BaseAnimation {
	private final GradientDrawable foldShadow;
	private final GradientDrawable backShadow;
	private final Paint backPaint = new Paint();
	private final Matrix matrix = new Matrix();

	public ScrollAnimation(BaseReaderView view) {
		super(view);
		this.foldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x55000000, 0x00000000});
		this.backShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x44000000, 0x00000000});
		this.backPaint.setAlpha(200);
	}

	@Override
	public void drawAnimation(Canvas canvas) {
		int width = readerView.getViewWidth();
		int height = readerView.getViewHeight();
		// edge: where the turning page's right edge currently lies. The fold sits halfway between
		// the edge and the right side of the view, as with a sheet of paper pulled from its corner.
		int edge;
		if (getDirection().equals(Direction.next)) {
			edge = (int) (width - startX + touchPoint.x);
			if (edge > width)
				edge = width;
			drawFold(canvas, readerView.getCurrentBitmap(), readerView.getNextBitmap(), edge, width, height);
		} else {
			edge = (int) (2 * touchPoint.x - width);
			drawFold(canvas, readerView.getNextBitmap(), readerView.getCurrentBitmap(), edge, width, height);
		}
	}

	private void drawFold(Canvas canvas, Bitmap turning, Bitmap under, int edge, int width, int height) {
		int fold = (edge + width) / 2;
		int strip = width - fold;
		canvas.drawBitmap(under, 0, 0, null);
		canvas.save();
		canvas.clipRect(0, 0, fold, height);
		canvas.drawBitmap(turning, 0, 0, null);
		canvas.restore();
		if (strip > 0 && edge < fold) {
			// back of the folded strip: the strip [fold, width] mirrored around the fold line
			canvas.save();
			canvas.clipRect(edge, 0, fold, height);
			matrix.reset();
			matrix.postScale(-1, 1);
			matrix.postTranslate(2 * fold, 0);
			canvas.drawBitmap(turning, matrix, backPaint);
			canvas.restore();
			backShadow.setBounds(Math.max(edge, fold - 40), 0, fold, height);
			backShadow.draw(canvas);
			foldShadow.setBounds(fold, 0, Math.min(width, fold + 40), height);
			foldShadow.draw(canvas);
		}
	}

	@Override
	public void drawBackground(Canvas canvas) {
		if (isReversed()) {
			canvas.drawBitmap(readerView.getCurrentBitmap(), 0, 0, null);
		} else {
			canvas.drawBitmap(readerView.getNextBitmap(), 0, 0, null);
		}
	}

	@Override
	public void startScroll(Scroller mScroller) {
		int width = readerView.getViewWidth();
		int dx;
		if (getDirection().equals(Direction.next)) {
			if (isReversed()) {
				dx = (int) (width - startX + touchPoint.x);
				if (dx > width)
					dx = width;
				dx = width - dx;
			} else {
				// the edge must travel to -width for the whole page to be folded over
				dx = -(int) (2 * width - startX + touchPoint.x);
			}
		} else {
			if (isReversed()) {
				dx = -(int) touchPoint.x;
			} else {
				dx = (int) (width - touchPoint.x);
			}
		}
		int duration = width > 0 ? Math.abs(dx) * 300 / width : 0;
		if (instant)
			duration = 0;
		mScroller.startScroll((int) touchPoint.x, 0, dx, 0, duration);
	}

	@Override
	public void setSize(int width, int height) {
	}
}
