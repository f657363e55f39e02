/*
 * Link span for an in-app link inside post content. Constructing it reports one exposure keyed by
 * the context's hashCode. Each tap reports another exposure and returns an InsideLinkIntent, which
 * BaseLinkSpan.onClick then starts.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.InsideLinkIntent;
import analytics.ExposureReporter;

@NBSInstrumented
public class InsideLinkSpan extends BaseLinkSpan {

	private InsideLink insideLink;

	public InsideLinkSpan(Context context, InsideLink insideLink) {
		super(context);
		this.insideLink = insideLink;
		// Exceptions from exposure reporting are caught and printed, so a failed report does not
		// prevent the span from being created.
		try {
			// 帖子内容内部跳转
			ExposureReporter.trackInsideLinkExposureWithId(context.hashCode(),
					"帖子内容内部跳转", insideLink);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	Intent buildIntent() {
		try {
			ExposureReporter.trackInsideLinkExposure("帖子内容内部跳转",
					"运营资源曝光", null, insideLink);

			return new InsideLinkIntent(context, insideLink);
		} catch (UnImplementException e) {
			e.printStackTrace();
		}
		return null;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(final View widget) {
		// The base class runs the scrolling check and starts the intent returned by buildIntent.
		super.onClick(widget);
		int initState = AppConstants.flag;
		insideLink.getType().getName();
		insideLink.getLabel();
	}

}
