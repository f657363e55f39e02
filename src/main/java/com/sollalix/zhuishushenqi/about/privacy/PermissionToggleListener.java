/*
 * Handles a tap on a permission row's state label. Below Android M, or without an Activity
 * context, it only records the click. If the row shows as enabled and holds a phone or storage
 * permission, a warning dialog appears first, and settings open only through
 * PermissionCloseCallback. Every other case goes straight to PermissionUtils.openSettings.
 */
package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.MessageDialog;

import java.util.List;

/**
 * 系统权限设置点击监听
 */
@NBSInstrumented
class PermissionToggleListener implements View.OnClickListener {

  final List permissions;
  final PermissionAdapter adapter;
  final boolean confirmClose;

	/**
	 * allGranted is true when every permission of the row is granted, which makes a tap a request to close
	 * it.
	 */
	PermissionToggleListener(PermissionAdapter permissionAdapter, boolean allGranted, List permissionList) {
		this.adapter = permissionAdapter;
		this.confirmClose = allGranted;
		this.permissions = permissionList;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
    NBSActionInstrumentation.onClickEventEnter(view,this);
    // Runtime permissions begin at API 23, so older devices have nothing to toggle. Each early
    // return repeats the tracking calls to keep enter and exit paired.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
    	return;
    }

    if (!(this.adapter.context instanceof Activity)) {
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
    	return;
    }

    Activity activity = (Activity) this.adapter.context;
    if (this.confirmClose) {
	    // For example, an enabled row whose list contains READ_EXTERNAL_STORAGE gets the dialog
	    // with 放弃关闭 and 关闭. An enabled camera-only row opens settings directly.
	    if (this.adapter.isImportantPermission(this.permissions)) {
        new MessageDialog(activity, "关闭此权限将导致追书无法正常使用", "关闭此权限会导致应用无法正常使用\n例如无法正常阅读和缓存书籍等问题",
          "放弃关闭", "关闭", null, new PermissionCloseCallback(this.adapter ,activity)).createDialog().show();
      }else{
        PermissionUtils.openSettings(activity);
      }
    }else{
      // A row that is not fully granted goes straight to settings, where the missing permission
      // can be granted.
      PermissionUtils.openSettings(activity);
    }


    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();

  }
}
