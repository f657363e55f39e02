/*
 * Abstract clickable text span that stores its text, its start and end indexes, a click action and
 * a pressed flag. It draws itself in the link colour with no underline, and swaps its background
 * colour while pressed. onClick takes the Activity from the clicked view's context and hands it,
 * with the stored action, to the subclass's onSpanClick. That hand-off happens only when the
 * context is an Activity and setClickBehavior has supplied a non-null action; otherwise a click
 * only records the tracking calls.
 */
package com.sollalix.zhuishushenqi.model.rich;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.zhuishushenqi.richtext.action.ActivityAction;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

@NBSInstrumented
public abstract class BaseZssqPostSpan extends ClickableSpan {
	protected String content;
	protected int endIndex;
	protected int startIndex;
	/**
	 * These three colours are resolved once per instance when it is constructed, using the
	 * app-wide context from AppInfoHolder. That context must therefore be available before any
	 * span is created.
	 */
	protected final int mColor = AppInfoHolder.getInstance()
			.getContext()
			.getResources()
			.getColor(R.color.linkify_text);
	protected final int mPressedBgColor = AppInfoHolder.getInstance()
			.getContext()
			.getResources()
			.getColor(R.color.linkify_text_pressed);
	protected final int mBgColor = AppInfoHolder.getInstance()
			.getContext()
			.getResources()
			.getColor(android.R.color.transparent);
	private ActivityAction clickBehavior;
	/**
	 * Only updateDrawState reads this flag. Changing it takes effect the next time the text is
	 * drawn.
	 */
	private boolean mPressed;

	public String getContent() {
		return content;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getStartIndex() {
		return startIndex;
	}

	protected abstract void onSpanClick(Activity activity, ActivityAction action);

	@Override
	@SensorsDataInstrumented
	public void onClick(View widget) {
		NBSActionInstrumentation.onClickEventEnter(widget, this);
		// The context must itself be an Activity. A view whose context is a wrapper around an
		// Activity fails the instanceof test, and the click does nothing.
		if (widget != null && widget.getContext() instanceof Activity) {
			Activity activity = (Activity) widget.getContext();
			if (this.clickBehavior != null) {
				onSpanClick(activity, this.clickBehavior);
			}
		}
		// Tracking runs whether or not an action was performed. The exit call closes the enter
		// call made at the top of the method.
		SensorsDataAutoTrackHelper.trackViewOnClick(widget);
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setClickBehavior(ActivityAction clickBehavior) {
		this.clickBehavior = clickBehavior;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setPressed(boolean pressed) {
		mPressed = pressed;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Runs after super, which sets the underline and link colour, so the underline is turned
		// off and the span's own colour replaces the default link colour.
		ds.setUnderlineText(false);
		ds.setColor(this.mColor);
		// bgColor paints behind the span's text. It is the pressed colour while the flag is set
		// and transparent otherwise.
		ds.bgColor = mPressed ? mPressedBgColor : mBgColor;
	}
}
