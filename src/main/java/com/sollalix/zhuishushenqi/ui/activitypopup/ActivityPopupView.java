/*
 * A centred popup layout with a cover image and a cancel button, which forwards taps to the
 * registered listeners. All three constructors inflate the same layout. A tap on the image and a
 * tap on cancel each call one method on the controller, and taps on any other view id are ignored.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ActivityPopupView extends RelativeLayout implements View.OnClickListener {
	private CloseClickListener closeClickListener;
	private PopupClickListener popupClickListener;
	private CoverView coverView;
	private ImageView cancelView;

	public interface PopupClickListener {
	}

	public interface CloseClickListener {
	}

	public ActivityPopupView(Context context) {
		super(context);
		initView(context);
	}

	public ActivityPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ActivityPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Inflation errors are caught and printed, which leaves the view empty with coverView and
	 * cancelView null; setCoverImage() then does nothing.
	 */
	private void initView(Context context) {
		try {
			View mainView = View.inflate(context, R.layout.dialog_activity_intro, null);
			coverView = (CoverView) mainView.findViewById(R.id.activity_intro_image);
			coverView.setOnClickListener(this);
			cancelView = (ImageView) mainView.findViewById(R.id.activity_intro_cancel);
			cancelView.setOnClickListener(this);
			// The inflated layout wraps its content and is centred inside this RelativeLayout.
			LayoutParams paras = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paras.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(mainView, paras);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setCoverImage(String url) {
		if (coverView != null) {
			try {
				// The drawable is the fallback image for the cover URL.
				coverView.setImageUrl(url, R.drawable.activity_intro_image_default);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// The enter and exit instrumentation calls wrap the whole handler, including the branches
		// where no listener is set.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.activity_intro_image) {
			// The listener is cast to ActivityPopupController, so only that class can be
			// registered; any other implementation would throw a ClassCastException on a click.
			if (popupClickListener != null) {
				((ActivityPopupController) popupClickListener).onPopupClicked();
			}
		} else if (id == R.id.activity_intro_cancel) {
			if (closeClickListener != null) {
				((ActivityPopupController) closeClickListener).onCloseClicked();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}


	public void setCloseClickListener(CloseClickListener closeClickListener) {
		this.closeClickListener = closeClickListener;
	}

	public void setPopupClickListener(PopupClickListener popupClickListener) {
		this.popupClickListener = popupClickListener;
	}
}
