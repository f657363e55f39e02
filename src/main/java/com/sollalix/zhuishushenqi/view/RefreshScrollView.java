/*
 * Pull-to-refresh scroll view. Its single direct child is a vertical LinearLayout whose first
 * child is a ScrollViewHeader, hidden by a top margin of minus its own measured height, with all
 * added content below it. While the content is scrolled to the top, downward drags grow that
 * margin by half the finger distance. Releasing with the margin above zero marks a refresh, shows
 * the loading state and calls the listener. releaseHeader animates the margin with a Scroller that
 * computeScroll steps each frame, and the caller ends a refresh with stopRefresh.
 */
package com.sollalix.zhuishushenqi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class RefreshScrollView extends ScrollView {

	private Context context;
	/**
	 * Measured once in initView; the header margin runs from -headerHeight (hidden) upward.
	 */
	public int headerHeight;
	private ScrollViewHeader header;
	private LinearLayout container = null;
	private Scroller scroller;
	private OnRefreshListener refreshListener;
	private float lastY = -1;
	private boolean enableRefresh = true;
	private boolean refreshing = false;

	public RefreshScrollView(Context context) {
		this(context, null);
	}

	public RefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		header = new ScrollViewHeader(this.context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container = new LinearLayout(this.context);
		container.addView(header, lp);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);
		// Runs after the header joins the container, because setTopMargin casts the header's
		// layout params to LinearLayout.LayoutParams.
		initView();
		scroller = new Scroller(context);
	}

	private void initView() {
		View header = this.header;
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int width = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int height;
		if (lpHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		header.measure(width, height);
		headerHeight = this.header.getMeasuredHeight();
		this.header.setTopMargin(-this.header.getMeasuredHeight());
	}

	public void setOnRefreshScrollViewListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	// 子View统一放进内部的LinearLayout容器中
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		removeAllViews();
		container.addView(child, params);
		super.addView(container, container.getLayoutParams());
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// The scroller works on the negated margin, so a currY of -40 sets the margin to 40.
			this.header.setTopMargin(-scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 移动Header
	 * 
	 * @param deltaY
	 */
	public void moveHeader(float deltaY) {
		// Clamped at -headerHeight: with headerHeight 100, a margin of -100 and a deltaY of -20,
		// the margin stays -100.
		int currentMarginTop = Math.max((int) (this.header.getTopMargin() + deltaY), -headerHeight);
		this.header.setTopMargin(currentMarginTop);
		if (enableRefresh && !refreshing) {
			// With headerHeight 100, any margin above 20 shows the release label.
			if (currentMarginTop > headerHeight / 5) {
				this.header.setState(1);
			} else {
				this.header.setState(0);
			}
		}
	}

	/**
	 * 释放Header
	 */
	public void releaseHeader() {
		int topMargin = this.header.getTopMargin();
		// destination is the negated target margin: headerHeight hides the header and 0 shows it
		// fully. With headerHeight 100 and a margin of -30 while idle, the scroll runs from 30 to
		// 100, taking the margin from -30 to -100. With a margin of 40 the refresh has already
		// started, so it runs from -40 to 0. While refreshing with the margin below zero, nothing
		// moves.
		int destination = headerHeight;
		if (topMargin != -headerHeight) {
			if (topMargin >= 0 || !refreshing) {
				if(topMargin > 0 || refreshing)
				{
					destination = 0;
				}
				if (getScrollY() < headerHeight) {
					scroller.startScroll(0, -topMargin, 0, destination + topMargin, 400);
					invalidate();
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// While refreshing, upward drags push the header back at full speed, whatever the
			// scroll position.
			if ((deltaY < 0 && refreshing)) {
				moveHeader(deltaY);
			} else if (getScrollY() == 0) {
				if (deltaY > 0 || this.header.getTopMargin() > -headerHeight) {
					// 下拉距离减半
					moveHeader(deltaY / 2);
					// Consuming the move stops the ScrollView from also scrolling its content.
					return true;
				}
			}
			break;
		default:
			// Up, cancel and other actions start a refresh only when the header is pulled past its
			// top, then animate it into place. The next gesture's first event takes lastY afresh.
			lastY = -1;
			if (getScrollY() == 0) {
				if (this.header.getTopMargin() > 0 && enableRefresh && !refreshing) {
					refreshing = true;
					this.header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				releaseHeader();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Ends the refresh that a release started, once its loading is done: the header shows its pull
	 * label and slides back out of view, and the next pull can refresh again.
	 */
	public void stopRefresh() {
		refreshing = false;
		this.header.setState(0);
		releaseHeader();
	}

	public void setEnableRefresh(boolean enableRefresh) {
		this.enableRefresh = enableRefresh;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
