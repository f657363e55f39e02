/*
 * Builds a grid-style bottom sheet from the share_post menu resource. Its click handler turns the
 * tapped menu item id into a position code for OnSharePostListener: sina 0, wx_friend 1,
 * wx_moments 2, qq_friend 3, qzone 4, copy 5.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cocosw.bottomsheet.BottomSheet;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class SharePostDialog {
	private Context context;
	private OnSharePostListener listener;

	public SharePostDialog(Context context, OnSharePostListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	public Dialog createDialog() {
		// The context must be an Activity; any other Context makes this cast throw a
		// ClassCastException.
		BottomSheet.Builder builder = new BottomSheet.Builder((Activity) context);
		builder.sheet(R.menu.share_post);
		builder.grid();
		builder.listener(new DialogInterface.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(DialogInterface dialog, int which) {
				// which carries the menu item id here. Starting at 0 means ids that match no
				// branch report the same code as sina.
				int position = 0;
				if (which == R.id.sina) {
					// Sina keeps position 0
				} else if (which == R.id.wx_friend) {
					position = 1;
				} else if (which == R.id.wx_moments) {
					position = 2;
				} else if (which == R.id.qq_friend) {
					position = 3;
				} else if (which == R.id.qzone) {
					position = 4;
				} else if (which == R.id.copy) {
					position = 5;
				}

				if (listener != null) {
					listener.onShareSelected(position);
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		return builder.build();
	}

	public interface OnSharePostListener {
		public void onShareSelected(int position);
	}

}
