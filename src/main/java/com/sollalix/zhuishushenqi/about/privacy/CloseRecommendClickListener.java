/*
 * Handles a tap on the state label of the personalised-recommendation row. With an Activity
 * context it builds a revoke callback for that screen. If the row was shown as enabled, it shows a
 * centred CloseTipsPopupView with a close warning; otherwise it calls
 * PermissionUtils.showCloseConfirm. With any other context it only records the click.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.about.privacy.widget.CloseTipsPopupView;
import com.android.zhuishushenqi.widget.PopupDialog;

/**
 * 个性化推荐开关点击监听
 */
@NBSInstrumented
class CloseRecommendClickListener implements View.OnClickListener {

	final PermissionAdapter adapter;
	/**
	 * Holds the PermissionUtils.isAllGranted() result captured when the row was bound. The tap
	 * therefore acts on the state the label showed, not on a fresh check.
	 */
	final boolean confirmClose;

	CloseRecommendClickListener(PermissionAdapter permissionAdapter, boolean permissionAllGranted) {
		this.adapter = permissionAdapter;
		this.confirmClose = permissionAllGranted;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view,this);
		// Dialogs need an Activity, so any other context ends here. The tracking calls are
		// repeated before the return to keep enter and exit paired.
		if (!(this.adapter.context instanceof Activity)) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		Activity activity = (Activity) this.adapter.context;
		// Both paths get a callback naming this screen, so its list can be redrawn after a change.
		RevokeCallback revokeCallback = new PrivacyTipsHelper.ActivityCallback(activity);

    if (this.confirmClose) {
      CloseTipsPopupView closeTipsPopupView = new CloseTipsPopupView(activity);
      closeTipsPopupView.setTitleAndContent("关闭个性化推荐", "关闭此权限后会导致无法获得与你相关度更高、更适合你的书籍内容，确定要关闭嘛？");
      PopupDialog ext = cn.jzvd.Utils.createCenterDialog(activity, closeTipsPopupView);
      // The popup's result listener gets both the dialog and the revoke callback, so it can act on
      // the dialog and report the outcome to the screen.
      closeTipsPopupView.setOnResultPopupListener(new CloseTipsListener(ext, revokeCallback));
      ext.show();
    }else{
      PermissionUtils.showCloseConfirm(activity, revokeCallback);
    }

		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		NBSActionInstrumentation.onClickEventExit();
	}
}
