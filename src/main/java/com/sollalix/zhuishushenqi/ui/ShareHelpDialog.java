/*
 * Builds a bottom sheet with five share icons and a report row, all handled by this class's own
 * onClick. onClick maps the clicked view id to a position code, dismisses the sheet and passes the
 * code to OnShareHelpListener. The codes are wechatButton 1, wechatMomentButton 2, qqButton 3,
 * qzoneButton 4, sinaButton 0 and reportLayout 99.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ShareHelpDialog implements View.OnClickListener {
	private Activity activity;
	private BottomSheet dialog;
	private ImageView sinaButton, qqButton, qzoneButton, wechatButton, wechatMomentButton;
	private LinearLayout reportLayout;
	private OnShareHelpListener listener;

	public ShareHelpDialog(Activity activity, OnShareHelpListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public Dialog createDialog() {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_bookhelp, null, false);
		wechatButton = (ImageView) contentView.findViewById(R.id.share_wechat);
		wechatMomentButton = (ImageView) contentView.findViewById(R.id.share_wechat_moment);
		qqButton = (ImageView) contentView.findViewById(R.id.share_QQ);
		qzoneButton = (ImageView) contentView.findViewById(R.id.share_QZone);
		sinaButton = (ImageView) contentView.findViewById(R.id.share_sina);
		reportLayout = (LinearLayout) contentView.findViewById(R.id.report_text);
		wechatButton.setOnClickListener(this);
		wechatMomentButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		BottomSheet.Builder builder = new BottomSheet.Builder(activity);
		builder.view(contentView);
		// Kept in a field so onClick, which is registered on the views above, can dismiss this
		// sheet.
		dialog = builder.build();
		return dialog;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Starting at 0 means both the sina button and any unmatched id report 0.
		int position = 0;
		if (v.getId() == R.id.share_wechat) {
			position = 1;
		} else if (v.getId() == R.id.share_wechat_moment) {
			position = 2;
		} else if (v.getId() == R.id.share_QQ) {
			position = 3;
		} else if (v.getId() == R.id.share_QZone) {
			position = 4;
		} else if (v.getId() == R.id.share_sina) {
			// Sina keeps position 0
		} else if (v.getId() == R.id.report_text) {
			// 99 marks the report row and sits outside the 0 to 4 range used for share targets.
			position = 99;
		}

		// Unlike ShareBookDialog, the sheet is dismissed before the listener learns the choice.
		if (dialog != null) {
			dialog.dismiss();
		}

		if (listener != null) {
			listener.onShareSelected(position);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}

	public interface OnShareHelpListener {
		public void onShareSelected(int position);
	}
}
