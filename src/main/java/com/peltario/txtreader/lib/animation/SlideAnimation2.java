package com.peltario.txtreader.lib.animation;

import android.graphics.Canvas;
import android.widget.Scroller;

import com.peltario.txtreader.lib.view.horizontal.BaseReaderView;

/**
 * Slide page turn: the current page moves out while the other page moves in beside it. The next
 * bitmap holds the page being turned to, in both directions.
 */
public class SlideAnimation2 extends BaseAnimation {

	public SlideAnimation2(BaseReaderView view) {
		super(view);
	}

	@Override
	public void drawAnimation(Canvas canvas) {
		int width = readerView.getViewWidth();
		if (getDirection().equals(Direction.next)) {
			// x is where the right edge of the current page is, as in CoverAnimation.
			int x = (int) (width - startX + touchPoint.x);
			if (x > width)
				x = width;
			canvas.drawBitmap(readerView.getCurrentBitmap(), x - width, 0, null);
			canvas.drawBitmap(readerView.getNextBitmap(), x, 0, null);
		} else {
			int x = (int) touchPoint.x;
			canvas.drawBitmap(readerView.getCurrentBitmap(), x, 0, null);
			canvas.drawBitmap(readerView.getNextBitmap(), x - width, 0, null);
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
				dx = -(int) (width - startX + touchPoint.x);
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
