/*
 * Builds a transparent bottom sheet of share targets for a book and reports the choice to an
 * OnShareListener as an integer code. createDialog inflates the layout and wires each target row
 * to a handler that passes a fixed code to onShareSelected and then dismisses the sheet. Cancel
 * only dismisses. The codes are sinaLayout 0, wechatLayout 1, wechatMomentLayout 2, qqLayout 3,
 * qqZoneLayout 4 and copyLayout 5, which match the codes SharePostDialog sends for the same
 * targets. Every dismissal, including those in the target handlers, reaches listener.onDismiss, so
 * a selection is always followed by onDismiss.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class ShareBookDialog {
	private Activity activity;
	private LinearLayout wechatLayout;
	private LinearLayout wechatMomentLayout;
	private LinearLayout copyLayout;
	private LinearLayout sinaLayout;
	private LinearLayout qqLayout;
	private LinearLayout qqZoneLayout;
	private TextView cancelButton;
	private OnShareListener listener;

	public ShareBookDialog(Activity activity, OnShareListener listener) {
		super();
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * Each call inflates a new view and reassigns the layout fields, so the fields always refer to
	 * the most recently built sheet.
	 */
	public Dialog createDialog() {
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_share_book, null, false);
		LinearLayout container = (LinearLayout) contentView.findViewById(R.id.container);
		wechatMomentLayout = (LinearLayout) contentView.findViewById(R.id.share_book_wechat_moment);
		wechatLayout = (LinearLayout) contentView.findViewById(R.id.share_book_wechat);
		qqLayout = (LinearLayout) contentView.findViewById(R.id.share_book_qq);
		sinaLayout = (LinearLayout) contentView.findViewById(R.id.share_book_sina);
		qqZoneLayout = (LinearLayout) contentView.findViewById(R.id.share_book_qq_zone);
		copyLayout = (LinearLayout) contentView.findViewById(R.id.share_book_copy);
		cancelButton = (TextView) contentView.findViewById(R.id.cancel);
		View cancelLine = contentView.findViewById(R.id.cancel_line);
		
		ImageView ivWechatMoment = contentView.findViewById(R.id.iv_share_book_wechat_moment);
		TextView tvWechatMoment = contentView.findViewById(R.id.tv_share_book_wechat_moment);
		ImageView ivWechat = contentView.findViewById(R.id.iv_share_book_wechat);
		TextView tvWechat = contentView.findViewById(R.id.tv_share_book_wechat);
		ImageView ivQq = contentView.findViewById(R.id.iv_share_book_qq);
		TextView tvQq = contentView.findViewById(R.id.tv_share_book_qq);
		ImageView ivWeibo = contentView.findViewById(R.id.iv_share_book_sina);
		TextView tvQeibo = contentView.findViewById(R.id.tv_share_book_sina);
		ImageView ivQzone = contentView.findViewById(R.id.iv_share_book_qq_zone);
		TextView tvQzone = contentView.findViewById(R.id.tv_share_book_qq_zone);
		ImageView ivCopy = contentView.findViewById(R.id.iv_share_book_copy);
		TextView tvCopy = contentView.findViewById(R.id.tv_share_book_copy);
		BottomSheet.Builder builder = new BottomSheet.Builder(activity);
		builder.transparent();
		builder.view(contentView);
		// Declared final so the anonymous click handlers can capture it and dismiss this
		// particular sheet.
		final BottomSheet bottomSheet = builder.build();
		
		wechatMomentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The listener is called before dismiss, so onShareSelected always runs before
				// onDismiss.
				if (listener != null) {
					listener.onShareSelected(2);
				}
				
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// The plain wechat row sends 1, one less than the moment row above.
		wechatLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (listener != null) {
					listener.onShareSelected(1);
				}
				
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		qqLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (listener != null) {
					listener.onShareSelected(3);
				}
				
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		sinaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (listener != null) {
					// The sina row sends 0, the same value ShareHelpDialog and SharePostDialog use
					// for their sina targets.
					listener.onShareSelected(0);
				}
				
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		qqZoneLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (listener != null) {
					listener.onShareSelected(4);
				}
				
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		copyLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (listener != null) {
					// Code 5 for copy; SharePostDialog uses the same code for its copy item.
					listener.onShareSelected(5);
				}
				
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Cancel never calls onShareSelected, but the listener still receives onDismiss through
		// the dismiss listener set below.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (bottomSheet != null) {
					bottomSheet.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		// Runs for every way the sheet closes, including the dismiss calls in the handlers above,
		// so onDismiss is the single place to react to the sheet going away.
		bottomSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		return bottomSheet;
	}

	/**
	 * onShareSelected receives one of the codes 0 to 5. onDismiss follows on every close, whether
	 * or not a target was chosen.
	 */
	public interface OnShareListener {
		public void onShareSelected(int position);

		public void onDismiss();
	}

}
