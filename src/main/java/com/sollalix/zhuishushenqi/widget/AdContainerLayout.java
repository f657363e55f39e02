/*
 * Layout that checks each touch-down before its children see it. In confirm mode it calls
 * onConfirmClick and intercepts the gesture. Otherwise it calls onAdClick and lets the event carry
 * on to the children.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AdContainerLayout extends RelativeLayout {

	private ContainerClickListener listener;
	private boolean showConfirm = false;

	public AdContainerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (showConfirm) {
				if (null != listener) {
					listener.onConfirmClick();
				}
				return true; // 如果返回 true, 不让 child view 收到事件
			} else {
				// This callback fires on every down press while the children still get the event,
				// so a tap on a child also counts as an ad click.
				if (null != listener) {
					listener.onAdClick();
				}
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setIsShowConfirm(boolean showConfirm) {
		this.showConfirm = showConfirm;
	}

	public void setSplashAdContainerClickListener(ContainerClickListener listener) {
		this.listener = listener;
	}

	public interface ContainerClickListener {
		void onAdClick();

		void onConfirmClick();
	}
}
