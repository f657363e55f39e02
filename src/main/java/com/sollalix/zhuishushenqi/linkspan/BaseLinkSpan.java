/*
 * Clickable text span that draws links in a fixed colour with no underline and, on tap, asks its
 * subclass for an Intent and starts it through AppUtils.startActivityTracked. The underlined flag
 * is set from outside and only switches the background between the pressed colour and transparent.
 * Taps are ignored while the hosting NewBookHelpFirstPageActivity2 reports userScrolling.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpFirstPageActivity2;
import com.zhuishushenqi.R;
import app.util.AppUtils;

@NBSInstrumented
public abstract class BaseLinkSpan extends ClickableSpan {

	/**
	 * Subclasses build the target screen's Intent here; it is called once per tap that the scroll
	 * check in onClick lets through.
	 */
	abstract Intent buildIntent();

	protected final int linkColor;
	protected final int linkPressedColor;
	protected final int linkTransparentColor;
	protected Context context;
	private boolean underlined;

	public BaseLinkSpan(Context context) {
		this.context = context;
		// Colours are resolved once from the context's resources, so later theme or resource
		// changes do not affect an existing span.
		this.linkColor = this.context.getResources().getColor(R.color.linkify_text);
		this.linkPressedColor = this.context.getResources().getColor(R.color.linkify_text_pressed);
		this.linkTransparentColor = this.context.getResources().getColor(android.R.color.transparent);
	}

	/**
	 * Despite its name, this flag only selects the pressed background in updateDrawState; the
	 * underline itself is always turned off there.
	 */
	public void setUnderlined(boolean pressed) {
		this.underlined = pressed;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View view) {
		// A tap that arrives while that activity is scrolling is dropped, so no Intent is built
		// and no screen is opened.
		if (context instanceof NewBookHelpFirstPageActivity2 && ((NewBookHelpFirstPageActivity2) context).userScrolling) {
			return;
		}

		Intent intent = buildIntent();
		AppUtils.startActivityTracked(context, intent, view);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// 设置是否显示下划线
		ds.setUnderlineText(false);
		// 设置文本颜色
		ds.setColor(linkColor);
		// 设置选中是的文本背景颜色
		ds.bgColor = (underlined ? linkPressedColor : linkTransparentColor);
	}
}
