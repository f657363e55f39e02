/*
 * Shares an answer when the bound view is tapped. It logs the share position for the answer and
 * opens a platform dialog. When the user picks a platform, it logs that choice with the answer's
 * title and link, then passes the title, a fixed message, the link and the icon to ShareHelper.
 * The listener given to ShareHelper turns cancel, error and completion into toasts.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.bookhelp.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.analytics.share.ShareReporter;

import java.util.HashMap;

@NBSInstrumented
class ShareClickListener implements View.OnClickListener {
	final NewbookHelpAnswerDetail.AnswerBean answer;
	final NewBookHelpAnswerDetailActivity activity;


	ShareClickListener(NewBookHelpAnswerDetailActivity activity, NewbookHelpAnswerDetail.AnswerBean answer) {
		this.activity = activity;
		this.answer = answer;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Both reports take the id from activity.answerId, while the title and link come from the
		// captured answer, so the two must refer to the same answer.
		ShareReporter.reportSharePosition("社区书荒互助回答分享", activity.answerId);
		new SharePostDialog(activity, new SharePostDialog.OnSharePostListener() {
			@Override
			public void onShareSelected(int platform) {
				ShareReporter.reportShareResult(platform, "社区书荒互助回答分享", activity.answerId, answer.getTitle(), answer.getShareLink());
				ShareHelper.share(activity, answer.getTitle()
						, "我在追书上回答了TA的问题，可把我牛X坏了!", answer.getShareLink(), answer.getShareIcon(), platform, new ShareListener() {
					@Override
					public void onCancel(SharePlatform sharePlatform, int platform) {
						// The platform tested here is the callback's own parameter, which hides
						// the one picked in the dialog. A code of 2 gets the share wording and any
						// other code gets the copy wording: cancelling on 2 shows 取消分享, and on 1
						// shows 取消复制. onError and onComplete use the same split.
						ToastUtil.showToast(activity, platform == 2 ? "取消分享" : "取消复制");
					}

					@Override
					public void onError(SharePlatform sharePlatform, int platform, Throwable throwable) {
						ToastUtil.showToast(activity, platform == 2 ? "分享失败" : "复制失败");
					}

					@Override
					public void onComplete(SharePlatform sharePlatform, int platform, HashMap<String, Object> map) {
						ToastUtil.showToast(activity, platform == 2 ? "分享成功" : "复制成功");
					}
				});
			}
		}).createDialog().show();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
