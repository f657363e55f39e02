/*
 * Switches pages with no motion: both draw methods paint one whole page bitmap at the origin, and
 * the scroll and size hooks do nothing.
 */
package com.peltario.txtreader.lib.animation;

import android.graphics.Canvas;
import android.widget.Scroller;

import com.peltario.txtreader.lib.view.horizontal.BaseReaderView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

public class BookmarkAnimation extends BaseAnimation {
	public BookmarkAnimation(BaseReaderView view) {
		super(view);
	}

	@Override
	public void drawAnimation(Canvas canvas) {
		// Reversed shows the current page. Otherwise the next page is shown and the view is told
		// to set its bookmark on every animation frame, so the view must be a HorizontalReaderView
		// for the cast.
		if (isReversed()) {
			canvas.drawBitmap(readerView.getCurrentBitmap(), 0, 0, null);
		} else {
			canvas.drawBitmap(readerView.getNextBitmap(), 0, 0, null);
			((HorizontalReaderView) readerView).setBookMark();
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
		
	}

	@Override
	public void setSize(int width, int height) {
	}
}
