/*
 * Shared helpers for runtime permissions. checkPermissions tests whether all given permissions are
 * granted. setFirstRequestFlag stores the per-permission first-request flag that the storage
 * request flow reads. showPermissionDialog explains a permission and, when its button is tapped,
 * reports the choice through PermissionReporter and opens the app settings page.
 */
package com.sollalix.zhuishushenqi.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.zhuishushenqi.R;

public final class PermissionUtils {

    private static final String TAG = "b";

    public final static int NONE_VALUE = 0;

    /**
     * 检查多个权限是否具备通过
     */
    public static boolean checkPermissions(Context context, @NonNull String... permissions) {
        // Runtime permissions began at API 23; before that, install-time grants make every
        // permission count as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty list skips the loop and returns true. Otherwise the first permission not
        // granted ends the check, e.g. [granted, denied] returns false at the second.
        if (permissions.length > 0) {
            for (String permission :permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The key is the permission name plus "_FIRST_REQUEST", e.g.
     * "android.permission.WRITE_EXTERNAL_STORAGE_FIRST_REQUEST".
     */
    public static void setFirstRequestFlag(String permission, boolean isFirst){
        SessionPrefs.getInstance().putBoolean(permission + "_FIRST_REQUEST", isFirst);
    }

    public static Dialog showPermissionDialog(final Activity activity, String permissionName, String permissionUsage, String occasion, final String permission, final String stage){
        // A dialog can't be attached to a finishing or destroyed activity, so null is returned and
        // the caller must handle that.
        if(activity == null || activity.isFinishing() || activity.isDestroyed()){
            return null;
        }


        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View conentView = inflater.inflate(R.layout.dlg_universal_permission, null);
            TextView tvPerName = (TextView) conentView.findViewById(R.id.tv_permission_display_name);
            TextView tvPerUsage = (TextView) conentView.findViewById(R.id.tv_permission_rationale);
            TextView tvOccasion = (TextView) conentView.findViewById(R.id.tv_permission_where);
            TextView dialogSubTitle=conentView.findViewById(R.id.sub_title);
            // The layout's subtitle is overwritten with a fixed sentence, while the three other
            // fields take the caller's arguments.
            String subTitle="示例阅读需要以下权限才能更好的使用";
            dialogSubTitle.setText(subTitle);

            tvPerName.setText(permissionName);
            tvPerUsage.setText(permissionUsage);
            tvOccasion.setText(occasion);

            TextView btnGo = (TextView) conentView.findViewById(R.id.btn_go);

            // Back still cancels the dialog, but an outside tap does not.
            final Dialog alertDialog = builder.setCancelable(true).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window window = alertDialog.getWindow();
            // The custom view is set after show(), so the AlertDialog's own layout, installed when
            // it is first shown, does not overwrite it.
            window.setContentView(conentView);

            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Result 1 is reported before leaving for settings. This button is the only
                    // place this dialog reports, so a back-cancel sends nothing.
                    PermissionReporter.reportPermissionResult(permission, stage, 1);
                    AppHelper.openAppSettings(activity);
                    if (alertDialog != null && alertDialog.isShowing()) {
                        try {
                            alertDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The cancel and dismiss listeners only log; closing the dialog takes no other action.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LogUtil.debug(TAG, "onCancel");
                }
            });
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    LogUtil.debug(TAG, "onDismiss");
                }
            });
            // The caller gets the shown dialog so it can dismiss it later. Any exception while
            // building it gives null, like the early return above.
            return alertDialog;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
