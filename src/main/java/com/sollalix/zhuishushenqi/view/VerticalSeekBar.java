/*
 * Vertical SeekBar. Measuring and size changes reach the base class with width and height swapped,
 * and drawing rotates the canvas, so the horizontal bar appears upright. Its own touch handling
 * maps the finger's Y to progress, with the bottom at 0 and the top at max. With
 * setInScrollingContainer(true) a drag starts only after the finger passes the touch slop;
 * otherwise it starts on press. After each progress change, onSizeChanged is called again with the
 * sizes swapped.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public boolean dragging;
	private boolean inScrollingContainer = false;
	private float downY;
	/**
	 * The one-argument constructor leaves this at 0.
	 */
	private int touchSlop;

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public VerticalSeekBar(Context context) {
		super(context);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// A base-class point (x, y) lands at (y, height - x), so x=0 is the bottom edge and
		// x=height the top.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The base class measures with the specs swapped, and the result is stored swapped back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (inScrollingContainer) {
					// Inside a scrolling container only the press point is kept, for the move
					// branch to measure against the slop.
					downY = event.getY();
					break;
				} else {
					setPressed(true);
					invalidate();
					dragging = true;
					updateProgressFromTouch(event);

					ViewParent parent = getParent();
					if (parent != null) {
						// Stops the parent from taking over the gesture while the thumb is
						// dragged.
						parent.requestDisallowInterceptTouchEvent(true);
					}

					onSizeChanged(getWidth(), getHeight(), 0, 0);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					updateProgressFromTouch(event);
				} else if (Math.abs(event.getY() - downY) > touchSlop) {
					setPressed(true);
					invalidate();
					dragging = true;
					updateProgressFromTouch(event);

					ViewParent parent = getParent();
					if (parent != null) {
						parent.requestDisallowInterceptTouchEvent(true);
					}
				}
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					updateProgressFromTouch(event);
					dragging = false;
					setPressed(false);

				} else {
					// A tap that never became a drag still jumps the progress to the tapped point.
					dragging = true;
					updateProgressFromTouch(event);
					dragging = false;
				}

				onSizeChanged(getWidth(), getHeight(), 0, 0);
				invalidate();
				break;
		}
		// Returns true for every event while enabled, so the whole gesture reaches this view.
		return true;
	}

	public void setInScrollingContainer(boolean inScrollingContainer) {
		this.inScrollingContainer = inScrollingContainer;
	}

	private void updateProgressFromTouch(MotionEvent ev) {
		float progressFloat;
		final int seekHeight = getHeight();
		final int paddingTop = getPaddingTop();
		final int paddingBottom = getPaddingBottom();

		int workHeight = seekHeight - paddingTop - paddingBottom;
		int clickY = (int) ev.getY();
		// With a height of 200 and padding of 10 at top and bottom, workHeight is 180. A touch at
		// y=100 gives (180 - 100 + 10) / 180 = 0.5, or 50 of a max of 100. A y over 190 gives 0
		// and a y under 10 gives the max.
		if (clickY > seekHeight - paddingBottom) {
			progressFloat = 0.0f;
		} else if (clickY < paddingTop) {
			progressFloat = 1.0f;
		} else {
			progressFloat = (workHeight - clickY + paddingTop);
			progressFloat /= workHeight;
		}

		progressFloat *= getMax();
		// The int cast truncates, so 49.9 becomes 49.
		setProgress((int) (0.0f + progressFloat));
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

}
