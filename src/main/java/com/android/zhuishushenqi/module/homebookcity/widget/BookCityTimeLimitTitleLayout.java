/*
 * Lays out a vertical section header with a title, an optional "more" link and a countdown timer,
 * plus a setter for the container's bottom margin. setCountdown chooses between two states. With a
 * positive time, the timer is tied to a fragment and shown while it counts down. Otherwise the
 * timer is hidden, cancelled and detached from the fragment and listener.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.zhuishushenqi.module.homebookcity.callback.DismissListener;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.zhuishushenqi.R;

public class BookCityTimeLimitTitleLayout extends LinearLayout{
	private TextView titleView;
	private TextView moreView;
	private BookCityTimerView timerView;
    private RelativeLayout container;

	public BookCityTimeLimitTitleLayout(Context context) {
		super(context);
		initView(context);
	}

	public BookCityTimeLimitTitleLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater
				.from(context).inflate(R.layout.book_city_time_limit_title_layout, this);
		moreView = (TextView) findViewById(R.id.more);
		titleView = (TextView) findViewById(R.id.title);
		timerView = (BookCityTimerView) findViewById(R.id.book_view_timer);
        container = (RelativeLayout) findViewById(R.id.rl_container);
	}

    /**
     * A positive time shows and starts the timer. With a null listener in that branch, any
     * listener set by an earlier call stays attached. Zero or a negative time clears the fragment,
     * hides the timer, cancels it and removes the listener.
     */
    public void setCountdown(long countdownTime,BookCityNativeFragment fragment,DismissListener mDismissListener) {
		if (countdownTime > 0) {
			timerView.setBelongFragment(fragment);
			timerView.setVisibility(VISIBLE);
			timerView.startCountdown(countdownTime);
            if(mDismissListener != null) {
                timerView.setOnTimerCompleteListener(mDismissListener);
            }
		} else {
			timerView.setBelongFragment(null);
			timerView.setVisibility(GONE);
			timerView.cancelTimer();
			timerView.setOnTimerCompleteListener(null);
		}
	}

	/**
	 * The listener is attached even when the link is hidden, though a GONE view gets no clicks.
	 * Passing null removes any earlier listener.
	 */
	public void setTitleAndMore(String title, boolean isShowMore, OnClickListener listener) {
		titleView.setText(title);
		moreView.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
		moreView.setOnClickListener(listener);
	}

	/**
	 * LayoutParams here resolves to LinearLayout.LayoutParams, so the cast requires the
	 * container's parent in the layout to be a LinearLayout. Setting the params again triggers a
	 * new layout with the changed margin.
	 */
	public void setMarginBottom(int margin) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.bottomMargin = margin;
        container.setLayoutParams(lp);
    }
}
