/*
 * A RecyclerView that records its measure-spec size and, when scaling is enabled, lets a
 * ZoomTouchHandler transform the canvas around child drawing. Each touch event goes to the normal
 * RecyclerView handling and then to the zoom handler, and an exception from either is caught and
 * the event reported as unhandled. supportScale starts false, so setSupportScale(true) must be
 * called before any transform is applied. getScale exposes the handler's last scroll Y value,
 * which PageTracker uses to choose a scroll direction.
 */
package com.zenririo.comicsreader.reader.view.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.comicsreader.listener.SingleTapListener;

public class ZoomRecyclerView extends RecyclerView {

	private int viewHeight;
	private int viewWidth;
	private ZoomTouchHandler zoomHelper;
	private boolean supportScale;
	private SingleTapListener singleTapListener;

	public ZoomRecyclerView(@NonNull Context context) {
		this(context, null);
	}

	public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZoomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		viewWidth = 0;
		viewHeight = 0;
		supportScale = false;
		new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTapListener != null) {
					return singleTapListener.onSingleTapUp(e);
				}
				return false;
			}
		});
		zoomHelper = new ZoomTouchHandler(this);
	}

	@Override
	protected void dispatchDraw(@NonNull Canvas canvas) {
		if (!supportScale) {
			super.dispatchDraw(canvas);
			return;
		}
		// restore pops the canvas state after the children draw, so the transform does not outlive
		// this pass; invalidate then schedules another frame, so while scaling is on the view
		// redraws continuously.
		zoomHelper.beginTransform(canvas);
		super.dispatchDraw(canvas);
		canvas.restore();
		invalidate();
	}

	public float getScale() {
		if (zoomHelper != null) {
			// Returns the handler's getLastScrollY value, or 0 when there is no handler.
			return zoomHelper.getLastScrollY();
		}
		return 0;
	}

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public SingleTapListener getSingleTapListener() {
		return singleTapListener;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!supportScale) {
			return;
		}
		// Runs after the normal onDraw and only when scaling is on.
		zoomHelper.applyTransform(canvas);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The sizes come from the incoming measure specs, not from the final measured size.
		viewWidth = MeasureSpec.getSize(widthSpec);
		viewHeight = MeasureSpec.getSize(heightSpec);
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent ev) {
		try {
			// Returns true whenever no exception is thrown, so this view claims every touch stream
			// it receives.
			super.onTouchEvent(ev);
			zoomHelper.handleTouch(ev);
			return true;
		} catch (Exception e) {
			//直接拦截所有异常
			return false;
		}
	}

	public void setSingleTapListener(SingleTapListener _singleTapListener) {
		this.singleTapListener = _singleTapListener;
	}

	public void setSupportScale(boolean supportScale) {
		this.supportScale = supportScale;
	}
}
