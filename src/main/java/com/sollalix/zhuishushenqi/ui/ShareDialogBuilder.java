/*
 * Builds a bottom-sheet share dialog. Each share button dismisses the dialog and then reports a
 * code to ShareCallback: 2 for the wechat-moment button, 1 for wechat, 3 for QQ, 6 for code and 7
 * for face. The source decides which buttons are visible: for "shitu" a config string of flags
 * decides, for "dlShareNovel" a comma list of channels decides, and other sources hide fixed sets
 * of buttons. The description line shows only when desc is non-empty. Each createDialog call
 * reinflates the layout and reassigns the view fields.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

public class ShareDialogBuilder {
	private Activity activity;
	private TextView descText;
	private LinearLayout wechatMomentButton;
	private LinearLayout wechatButton;
	private LinearLayout qqButton;
	private LinearLayout codeButton;
	public LinearLayout faceButton;
	public TextView cancelButton;
	private String desc;
	private String source;
	private ShareCallback callback;
	private String shareChannels;

	public ShareDialogBuilder(Activity activity, String desc, String source, String shareChannels,
			ShareCallback callback) {
		this.activity = activity;
		this.desc = desc;
		this.source = source;
		this.shareChannels = shareChannels;
		this.callback = callback;
	}

	public Dialog createDialog() {
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		View contentView = inflater.inflate(R.layout.dialog_share_shitu, null, false);
		this.descText = (TextView) contentView.findViewById(R.id.desc);
		if (!TextUtils.isEmpty(this.desc)) {
			this.descText.setVisibility(View.VISIBLE);
			this.descText.setText(this.desc);
		} else {
			this.descText.setVisibility(View.GONE);
		}
		this.wechatMomentButton = ((LinearLayout) contentView.findViewById(R.id.share_wechat_moment));
		this.wechatButton = ((LinearLayout) contentView.findViewById(R.id.share_wechat));
		this.qqButton = ((LinearLayout) contentView.findViewById(R.id.share_QQ));
		this.codeButton = ((LinearLayout) contentView.findViewById(R.id.share_code));
		this.faceButton = ((LinearLayout) contentView.findViewById(R.id.share_face));
		this.cancelButton = ((TextView) contentView.findViewById(R.id.tv_cancel));
		// Read for every source, but only the "shitu" branch uses it.
		String shareTypeStr = AppConstants.getConfigValue(this.activity, "shitu_sharetype");
		if ("shitu".equals(this.source)) {
			// If the config value is empty, has fewer than five fields, or throws while parsing,
			// all five buttons keep their layout visibility.
			if (!TextUtils.isEmpty(shareTypeStr)) {
				try {
					// '#'-separated flags ("1" = shown): moment, wechat, QQ, code, face
					String[] types = shareTypeStr.split("#");
					// Example: "1#0#1#0#0" shows the moment and QQ buttons and hides the other
					// three. A flag other than "1" hides its button. split drops trailing empty
					// fields, so "1#1#1#0#" yields only 4 fields and changes nothing.
					if (types.length >= 5) {
						if (types[0].equals("1")) {
							this.wechatMomentButton.setVisibility(View.VISIBLE);
						} else {
							this.wechatMomentButton.setVisibility(View.GONE);
						}
						if (types[1].equals("1")) {
							this.wechatButton.setVisibility(View.VISIBLE);
						} else {
							this.wechatButton.setVisibility(View.GONE);
						}
						if (types[2].equals("1")) {
							this.qqButton.setVisibility(View.VISIBLE);
						} else {
							this.qqButton.setVisibility(View.GONE);
						}
						if (types[3].equals("1")) {
							this.codeButton.setVisibility(View.VISIBLE);
						} else {
							this.codeButton.setVisibility(View.GONE);
						}
						if (types[4].equals("1")) {
							this.faceButton.setVisibility(View.VISIBLE);
						} else {
							this.faceButton.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if ("dlShareNovel".equals(this.source)) {
			try {
				this.faceButton.setVisibility(View.GONE);
				this.codeButton.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(this.shareChannels)) {
					this.wechatButton.setVisibility(View.GONE);
					this.qqButton.setVisibility(View.GONE);
					this.wechatMomentButton.setVisibility(View.GONE);

					String[] channels = this.shareChannels.split(",");

					for (String channel : channels) {
						if ("wechatmoment".equals(channel)) {
							this.wechatMomentButton.setVisibility(View.VISIBLE);
						}
						if ("wechat".equals(channel)) {
							this.wechatButton.setVisibility(View.VISIBLE);
						}
						if ("qq".equals(channel)) {
							this.qqButton.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if ("awaken".equals(this.source)) {
			this.faceButton.setVisibility(View.GONE);
			this.codeButton.setVisibility(View.GONE);
			this.wechatMomentButton.setVisibility(View.GONE);
		} else if ("blessingBag".equals(this.source)) {
			this.faceButton.setVisibility(View.GONE);
			this.codeButton.setVisibility(View.GONE);
		} else {
			this.codeButton.setVisibility(View.GONE);
			this.faceButton.setVisibility(View.GONE);
		}
		com.cocosw.bottomsheet.BottomSheet.Builder builder = new com.cocosw.bottomsheet.BottomSheet.Builder(this.activity);
		builder.view(contentView);
		builder.transparent();
		final com.cocosw.bottomsheet.BottomSheet dialog = builder.build();

		// Every share button dismisses the dialog first and then sends its code, but only when a
		// callback was given.
		this.wechatMomentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (ShareDialogBuilder.this.callback != null) {
					ShareDialogBuilder.this.callback.onShare(2);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.wechatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (ShareDialogBuilder.this.callback != null) {
					ShareDialogBuilder.this.callback.onShare(1);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.qqButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (ShareDialogBuilder.this.callback != null) {
					ShareDialogBuilder.this.callback.onShare(3);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.codeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (ShareDialogBuilder.this.callback != null) {
					ShareDialogBuilder.this.callback.onShare(6);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.faceButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (ShareDialogBuilder.this.callback != null) {
					ShareDialogBuilder.this.callback.onShare(7);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (dialog != null) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		return dialog;
	}

	/**
	 * Receives the code of the tapped button: 1, 2, 3, 6 or 7.
	 */
	public static abstract interface ShareCallback {
		public abstract void onShare(int i);
	}
}
