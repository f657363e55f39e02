/*
 * Draws a horizontal page turn in which one page bitmap slides over the other, with a 30-pixel
 * shadow strip along the moving edge. drawAnimation derives the edge from the drag start and touch
 * point. startScroll moves touch.x to where the turn completes or reverts, so drawing during the
 * scroll reuses the same formulas.
 */
package com.peltario.txtreader.lib.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

import com.peltario.txtreader.lib.view.horizontal.BaseReaderView;

public class CoverAnimation extends BaseAnimation {
	private Rect coverRect;
	private Rect clipRect;
	private GradientDrawable shadow;

	public CoverAnimation(BaseReaderView view) {
		super(view);
		// Both rects start at full view size; drawing only rewrites coverRect.left and
		// clipRect.right, so the other edges keep these values or those from setSize.
		this.coverRect = new Rect(0, 0, view.getViewWidth(), view.getViewHeight());
		this.clipRect = new Rect(0, 0, view.getViewWidth(), view.getViewHeight());
		this.shadow = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                0x66000000, 0x00000000
        });
		this.shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}

	@Override
	public void drawAnimation(Canvas canvas) {
		if (getDirection().equals(Direction.next)) {
			// The edge starts at the right side and follows the drag: with width 1080, a drag from
			// startX 1000 to 400 gives x = 480. The clamp stops a rightward drag from pushing it
			// past the width.
			int x = (int) (readerView.getViewWidth() - startX + touchPoint.x);
			if (x > readerView.getViewWidth())
				x = readerView.getViewWidth();

			coverRect.left = (readerView.getViewWidth() - x);
			clipRect.right = x;

			canvas.drawBitmap(readerView.getNextBitmap(), 0, 0, null);
			Bitmap bmp = readerView.getCurrentBitmap();
			// The right x pixels of the current page are drawn into the left x pixels of the
			// canvas, so that page appears shifted left over the next bitmap.
			canvas.drawBitmap(bmp, coverRect, clipRect, null);

			shadow.setBounds(x, 0, x + 30, readerView.getViewHeight());
			shadow.draw(canvas);
		} else {
			// Here the edge is touch.x itself: the rightmost touch.x pixels of the next bitmap are
			// drawn at the left, so it slides in from the left over the current page.
			coverRect.left = (int) (readerView.getViewWidth() - touchPoint.x);
			clipRect.right = (int) touchPoint.x;

			canvas.drawBitmap(readerView.getCurrentBitmap(), 0, 0, null);
			Bitmap bmp = readerView.getNextBitmap();
			canvas.drawBitmap(bmp, coverRect, clipRect, null);

			shadow.setBounds((int) touchPoint.x, 0, (int) touchPoint.x + 30,
					readerView.getViewHeight());
			shadow.draw(canvas);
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
		// dx is measured from touch.x, where the Scroller starts. For next, it brings the edge to
		// 0, or back to the full width when reversed. For pre, it brings the touch to the width,
		// or to 0 when reversed.
		int dx = 0;
		if (getDirection().equals(Direction.next)) {
			if (isReversed()) {
				dx = (int) (readerView.getViewWidth() - startX + touchPoint.x);
				if (dx > readerView.getViewWidth())
					dx = readerView.getViewWidth();
				dx = readerView.getViewWidth() - dx;
			} else {
				dx = -(int) (readerView.getViewWidth() - startX + touchPoint.x);
			}
		} else {
			if (isReversed()) {
				dx = -(int) touchPoint.x;
			} else {
				dx = (int) (readerView.getViewWidth() - touchPoint.x);
			}
		}
		// The duration scales with distance, at 300 ms for a full width: dx -480 on width 1080
		// gives 144000 / 1080 = 133 ms after integer division.
		int duration = Math.abs(dx) * 300 / readerView.getViewWidth();
		if (instant)
			duration = 0;
		mScroller.startScroll((int) touchPoint.x, 0, dx, 0, duration);
	}

	@Override
	public void setSize(int width, int height) {
		this.coverRect = new Rect(0, 0, width, height);
		this.clipRect = new Rect(0, 0, width, height);
	}
}
