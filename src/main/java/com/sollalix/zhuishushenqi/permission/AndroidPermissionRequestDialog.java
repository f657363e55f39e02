/*
 * Runs a transparent activity that asks for broad file access and reports the outcome to its
 * caller through in-process local broadcasts. A caller uses requestFileAccess, which starts the
 * activity and registers a receiver for the GRANTED, CANCEL and DENIED actions. onCreate shows an
 * explanation dialog. Its button calls requestStoragePermission, which on API 30 and up opens the
 * system all-files-access settings page and on older releases requests the runtime read/write
 * storage permissions. The outcome then arrives in onActivityResult or onRequestPermissionsResult,
 * which broadcast it and finish. Backing out of the dialog broadcasts CANCEL instead.
 */
package com.sollalix.zhuishushenqi.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

/**
 * 适配11 (30)之后，通过弹出界面的方式帮助用户获取"所有文件访问权限"
 */
@NBSInstrumented
public class AndroidPermissionRequestDialog extends Activity {
    /**
     * Dialog shown by onCreate; dismissPermissionDialog resets it to null, so several paths can
     * call that method in any order.
     */
    private Dialog permissionDialog = null;

    /**
     * Static so the dialog's click listener can pass the enclosing activity. Each branch either
     * waits for a result callback or broadcasts an outcome and finishes.
     */
    @TargetApi(Build.VERSION_CODES.R)
    static void requestStoragePermission(AndroidPermissionRequestDialog activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            try {
                final String pkgName = activity.getPackageName();
                // Opens this app's own all-files-access settings page; request code 1024 is the
                // one onActivityResult checks. An exception here is swallowed, so nothing is
                // broadcast and the activity stays open.
                final Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + pkgName));
                activity.startActivityForResult(intent, 1024);
            } catch (Exception e) {
            }
        }else{
            String[] perm = new String[2];
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            perm[0] = permission;
            perm[1] = Manifest.permission.READ_EXTERNAL_STORAGE;
            //先检查权限，如果权限已经授予，则不需要请求了
            boolean checkRet = PermissionUtils.checkPermissions(activity, perm);
            if (checkRet) {
                activity.sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_GRANTED");
                activity.finish();
                return;
            }

            boolean shouldRequest = false;
            //6.0 - 10
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                // The stored flag defaults to true, so a permission never requested counts as a
                // first request. The key joins the permission name with "_FIRST_REQUEST", the same
                // suffix setFirstRequestFlag writes after a result arrives.
                boolean firstRequest = SessionPrefs.getInstance().getBoolean(AppUtils.concatTwo(permission, "_FIRST_REQUEST"), Boolean.TRUE);
                // Requests again on the first try or while the system still offers a rationale.
                // Otherwise the user has chosen "don't ask again", and a request would return at
                // once without showing anything.
                if(firstRequest || activity.shouldShowRequestPermissionRationale(permission)){
                    //系统首次弹出请求 或者 用户之前拒绝过但未勾选“不再提示”
                    shouldRequest = true;
                }
            }

            if(shouldRequest){
                boolean requestRet = true;
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                try {
                    // The result arrives in onRequestPermissionsResult under code 1024, so the
                    // activity must stay open here.
                    activity.requestPermissions(permissions, 1024);
                } catch (Exception e) {
                    requestRet = false;
                    e.printStackTrace();
                }

                //未能拉起权限申请弹窗
                if(!requestRet){
                    // The system prompt could not be shown, so the caller gets DENIED and the user
                    // is sent to the app settings to grant it by hand.
                    activity.sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_DENIED");
                    try {
                        AppHelper.openAppSettings(activity);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    activity.finish();
                }
            }else{
                // Asking again would be ignored, so the user is sent to the app settings page
                // instead.
                activity.sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_DENIED");
                try {
                    AppHelper.openAppSettings(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.finish();
            }
        }
    }


    /**
     * Checks isShowing before dismissing, so it is harmless when called again from onBackPressed,
     * the key listener and onDestroy.
     */
    private void dismissPermissionDialog(){
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = null;
    }

    /**
     * onGranted runs only for a GRANTED broadcast; CANCEL and DENIED just end the wait. Any
     * exception while starting or registering is printed, and onGranted is then never run.
     */
    public static void requestFileAccess(Activity activity, final Runnable onGranted) {
        try {
            Intent intent = new Intent(activity, AndroidPermissionRequestDialog.class);
            activity.startActivity(intent);

            //本地广播，只需要监听本进程 没必要跨进程
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talvavan.action.FILE_ACCESS_GRANTED");
            filter.addAction("com.talvavan.action.FILE_ACCESS_CANCEL");
            filter.addAction("com.talvavan.action.FILE_ACCESS_DENIED");
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver unregisters itself on the first broadcast. Only the first
                    // outcome counts, and a later request registers a fresh receiver.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    String action = null;
                    if (intent != null) {
                        action = intent.getAction();
                    }
                    if (onGranted != null && "com.talvavan.action.FILE_ACCESS_GRANTED".equals(action)) {
                        onGranted.run();
                    }
                }
            };
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Local broadcasts reach only receivers in this process, such as the one registered by
     * requestFileAccess.
     */
    private void sendLocalBroadcast(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 系统设置里面更改权限后，回调该方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted = false;
        // Only results for code 1024 on API 30 and up are checked. The permission is read from
        // isExternalStorageManager rather than resultCode, because the settings page does not
        // report a result.
        if (1024 == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()){
                granted = true;
            }else{
                granted = false;
            }

            if (granted) {
                sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_GRANTED");
            } else {
                sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_DENIED");
                ToastUtil.showToast("请开启存储访问权限～");
            }
        }
        // The activity finishes for every request code, even one that broadcasts nothing.
        finish();
    }

    /**
     * back clicked => canceled
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Tells the waiting caller the user backed out, so its receiver is released.
        sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_CANCEL");
        dismissPermissionDialog();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.permission_activity);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View conentView = inflater.inflate(R.layout.file_access_permission_request_dialog, null);
           TextView dialogSubTitle=conentView.findViewById(R.id.sub_title);

           String subTitle=dialogSubTitle.getText().toString();

           // Replaces every "XXXX" in the layout's subtitle text with a fixed string. The pattern
           // has no regex metacharacters, so replaceAll matches it literally.
           subTitle=subTitle.replaceAll("XXXX","示例阅读");
           dialogSubTitle.setText(subTitle);

            // Not dismissed by an outside tap, but still cancelable by back, which the key
            // listener below turns into a CANCEL broadcast.
            permissionDialog = builder.setCancelable(true).create();
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            Window window = permissionDialog.getWindow();
            // The custom view is set after show(), so the AlertDialog's own layout, installed when
            // it is first shown, does not overwrite it.
            window.setContentView(conentView);

            permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // The repeat count check makes a held back key send CANCEL only once.
                    // Returning false leaves the default back handling in place.
                    if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                        sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_CANCEL");
                        dismissPermissionDialog();
                        finish();
                    }
                    return false;
                }
            });
            View btnGo = conentView.findViewById(R.id.tv_go);
            btnGo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    dismissPermissionDialog();
                    // The dialog is dismissed first so the system settings page or permission
                    // prompt is not covered by it.
                    AndroidPermissionRequestDialog.requestStoragePermission(AndroidPermissionRequestDialog.this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Throwable t) {
            // If any step of building the dialog throws, the caller still gets an answer (CANCEL)
            // and the activity closes instead of staying blank.
            sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_CANCEL");
            ToastUtil.showToast("请开启存储访问权限～");
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog's window from outliving the activity.
        dismissPermissionDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays or another request code skip the loop, but the activity still finishes
        // below.
        if(requestCode == 1024 && permissions != null && grantResults != null){
            int count = permissions.length;
            for(int i = 0; i < count; i++){
                String permission = permissions[i];
                // Each returned permission's first-request flag is cleared. The next attempt then
                // depends on shouldShowRequestPermissionRationale and can fall back to the
                // settings page.
                PermissionUtils.setFirstRequestFlag(permission, false);
                // Only the write permission decides the broadcast. For example, results [GRANTED,
                // DENIED] for [WRITE, READ] send GRANTED.
                if(TextUtils.equals(permission, "android.permission.WRITE_EXTERNAL_STORAGE")){
                    int result = grantResults[i];
                    if(result == PackageManager.PERMISSION_GRANTED){
                        sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_GRANTED");
                    }else{
                        sendLocalBroadcast("com.talvavan.action.FILE_ACCESS_DENIED");
                        ToastUtil.showToast("请开启存储访问权限～");
                    }
                }
            }
        }
        finish();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This and the lifecycle overrides below only wrap the superclass call with
        // instrumentation calls.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
