/*
 * Runs vertical auto-reading, where the next page is uncovered from the top as a boundary line
 * moves down over the current page. The boundary sits at endPosition minus position, and a shadow
 * bitmap is centred on it. A linear ValueAnimator counts position down toward 0 at a rate set by
 * the speed level, and its update listener redraws the view. The end listener either restarts the
 * sweep or hands paging back to the page view. Touch drags move the boundary by hand, and lifting
 * the finger resumes the sweep from there. Margins should be set before initPositions, which
 * derives endPosition from them.
 */
package com.peltario.txtreader.lib.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.peltario.txtreader.lib.R;
import com.peltario.txtreader.lib.model.TxtChapter;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.settings.ReaderSettings;
import com.peltario.txtreader.lib.view.AbstractReaderView;
import com.peltario.txtreader.lib.view.horizontal.BaseReaderView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalPageView;
import com.peltario.txtreader.lib.view.horizontal.HorizontalReaderView;

@NBSInstrumented
public class SlideAnimation extends BaseAnimation {
	private int speed = 5; // 自动阅读速度[1-10]
	private int position = 0; // 当前的位置
	private int endPosition = 0; // 滑动终点位置
	private int lastY = 0; // 触屏滑动的最后一个Y坐标
	private Rect pageRect = new Rect();
	private Rect shadowRect = new Rect();
	private Bitmap shadow; // 阴影图片
	private int topMargin = 0; // 上边距
	private int bottomMargin = 0; // 底部边距
	private ValueAnimator animator; // 自动阅读动画
	private Animator.AnimatorListener animatorListener;
	private ValueAnimator.AnimatorUpdateListener updateListener;
	private GestureDetector gestureDetector; // 手势识别器
	/**
	 * Seconds for a full page at each level, indexed by speed minus 1, so level 1 takes 100 s and
	 * level 10 takes 10 s.
	 */
	private int[] durations = new int[] { 100, 50, 35, 25, 20, 16, 14, 12, 11, 10 }; // 自动阅读时动画的速度

	public SlideAnimation(BaseReaderView view) {
		super(view);
		gestureDetector = new GestureDetector(readerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Single taps go to the activity callback only when every link in the view chain
                // is non-null. Returning true lets onTouchEvent stop before its switch.
                if ((readerView != null) && (readerView instanceof HorizontalReaderView)) {
                    HorizontalReaderView hr = (HorizontalReaderView) readerView;
                    if (    (hr!=null)
						    && (hr.readerView!=null)
						    && (hr.readerView.viewManager!=null)
						    && (hr.readerView.viewManager.callback!=null)){
                        ((ReaderNewActivity) hr.readerView.viewManager.callback).handleTouch(e);
                    }
                }
                return true;
            }
        });

		animatorListener = new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!(readerView instanceof HorizontalReaderView))
					return;
				final AbstractReaderView simple = ((HorizontalReaderView) readerView).readerView;
				if ((simple != null) && ((simple instanceof HorizontalPageView))) {
					final HorizontalPageView pageView = (HorizontalPageView) simple;
					// With no next page, position is reset to endPosition and a fresh sweep starts
					// from the top. Otherwise the animator is cancelled and auto paging is handed
					// to the page view.
					if (!pageView.hasNextPage()) {
						pageView.setAutoPaging(true);
						animation.cancel();
						position = endPosition;
						animateTo(position, computeDuration(position,
								endPosition));
						// 预加载下一章
						if (pageView.chapterList != null
								&& !pageView.chapterList.hasNextChapter()) {
							TxtPage page = pageView.getCurrentPage();
							// The preload runs only when the chapter list reports no next chapter
							// and the current page's count equals its index minus 2. It passes the
							// book's current chapter to the activity.
							if (page != null
									&& page.count == page.index - 2) {
								if (pageView.viewManager != null
										&& pageView.viewManager.callback != null) {
									TxtChapter chapter = pageView.getBook().chapter;
									((ReaderNewActivity) pageView.viewManager.callback).preloadNextChapter(chapter);
								}
							}
						}
					} else {
						animation.cancel();
						pageView.setAutoPaging(true);
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// Drops every listener from the cancelled animator, so it cannot fire the end
				// logic after animateTo or a drag replaces it.
				animation.removeAllListeners();
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		};

		updateListener = new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				// Only values strictly between 0 and endPosition are stored, so the final value 0
				// never reaches position and the boundary stops one step short of the bottom.
				if ((value > 0) && (value < endPosition)) {
					position = value;
					readerView.invalidate();
				}
			}
		};

		shadow = NBSBitmapFactoryInstrumentation.decodeResource(view.getContext().getResources(),
                R.drawable.sdk_auto_reader_bottom_shadow_night);
		// The initial speed comes from the settings, clamped to 1..10 so that it always indexes
		// durations.
		ReaderSettings s = view.settings;
		if (s != null) {
			int speed = s.getSpeedLevel();
			if (speed < 1)
				speed = 1;
			else if (speed > 10)
				speed = 10;
			this.speed = speed;
		}
	}
	
	public void restartAnimation(){
		animateTo(position, computeDuration(position, endPosition));
	}
	
	public void stopAnimation() {
		if ((animator != null) && (animator.isRunning()))
			animator.cancel();
	}

	@Override
	public void drawAnimation(Canvas canvas) {
		drawPage(canvas);
	}

	@Override
	public void drawBackground(Canvas canvas) {
		drawPage(canvas);
	}

	public void drawPage(Canvas canvas) {
		int width = readerView.getViewWidth();
		int top = endPosition - position;
		pageRect.left = 0;
		pageRect.top = top;
		pageRect.right = width;
		pageRect.bottom = readerView.getViewHeight();

		// The top margin offsets the boundary only once it has left 0, so at the start the whole
		// current page is drawn unshifted.
		if (top != 0) {
			top += topMargin;
			pageRect.top = top;
		}
		canvas.drawBitmap(readerView.getNextBitmap(), 0, 0, null);
		Bitmap bmp = readerView.getCurrentBitmap();
		canvas.drawBitmap(bmp, pageRect, pageRect, null);

		if (shadow != null) {
			shadowRect.left = 0;
			shadowRect.top = (top - shadow.getHeight() / 2);
			shadowRect.right = width;
			shadowRect.bottom = (top + shadow.getHeight() / 2);

			// A nine-patch shadow is stretched across the full width. A plain bitmap is drawn
			// using shadowRect as both source and destination.
			if (shadow.getNinePatchChunk() != null) {
				NinePatch patch = new NinePatch(shadow,
						shadow.getNinePatchChunk(), null);
				patch.draw(canvas, shadowRect);
			} else {
				canvas.drawBitmap(shadow, shadowRect, shadowRect, null);
			}
		}
	}

	// 自动阅读时的动画时间
	public long computeDuration(int currentPosition, int endPosition) {
		// The duration is proportional to the distance left: at speed 5 (20 s per page), a
		// position halfway to endPosition gives 0.5 × 20 × 1000 = 10000 ms.
		float ratio = currentPosition / (float) endPosition;
		int duration = durations[(speed - 1)];
		return (long) (ratio * duration * 1000);
	}

	public void initPositions() {
		endPosition = readerView.getViewHeight() - topMargin - bottomMargin;
		position = endPosition;
		// Before layout the view height can leave endPosition at zero or below, so the screen
		// height is used instead.
		if (endPosition <= 0)
			endPosition = position = CommonUtils
					.getScreenHeight(readerView.getContext()) - topMargin
					- bottomMargin;
	}

	public void cancelAnimation() {
		if ((animator != null) && (animator.isRunning()))
			animator.cancel();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// 手势识别器处理单击
		if (gestureDetector.onTouchEvent(event))
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ((int) event.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) event.getRawY();
			int offsetY = moveY - lastY;
			// Steps of 5 pixels or less are ignored, yet lastY is still updated below, so that
			// slow drift never accumulates. Dragging down 20 pixels lowers position by 20, within
			// 0..endPosition.
			if (Math.abs(offsetY) > 5) {
				if (animator != null)
					animator.cancel();
				position -= offsetY;
				if (position > endPosition)
					position = endPosition;
				else if (position < 0) {
					position = 0;
				}
				readerView.invalidate();
			}
			lastY = ((int) event.getRawY());
			break;
		case MotionEvent.ACTION_UP:
			if ((animator != null) && (animator.isRunning()))
				animator.cancel();
			// Resumes from wherever the drag left position, with time scaled to the remaining
			// distance.
			animateTo(position, computeDuration(position, endPosition));
			break;
		}
		return true;
	}

	public void setBottomMargin(int bottomMargin) {
		// Values of zero or below are ignored, so once a margin is set it cannot be cleared
		// through this setter.
		if (bottomMargin > 0)
			this.bottomMargin = bottomMargin;
	}

	public void setShadow(Bitmap shadow) {
		this.shadow = shadow;
	}

	public void setSpeed(int speed) {
		if (speed < 1)
			speed = 1;
		else if (speed > 10)
			speed = 10;
		this.speed = speed;
	}

	public void setTopMargin(int topMargin) {
		if (topMargin > 0)
			this.topMargin = topMargin;
	}

	public void animateToEnd() {
		// Starts from endPosition, but the duration is computed from the current position.
		animateTo(endPosition, computeDuration(position, endPosition));
	}

	public void animateTo(int value, long duration) {
		if ((animator != null) && (animator.isRunning()))
			animator.cancel();

		// Each call replaces the animator after cancelling the old one, and the new one counts
		// from value down to 0.
		animator = ValueAnimator.ofInt(value, 0);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(updateListener);
		animator.addListener(animatorListener);
		animator.start();
	}

	@Override
	public void startScroll(Scroller mScroller) {
	}

	@Override
	public void setSize(int width, int height) {
	}
}
