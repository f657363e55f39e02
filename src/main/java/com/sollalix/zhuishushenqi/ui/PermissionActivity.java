/*
 * Asks for runtime permissions, and for permissions whose rationale check comes back false, shows
 * a dialog that sends the user to app settings. On API 23 and up, while forced is true, each
 * onResume reads the "Permission" and "is_force" extras: without a source it checks the storage
 * and phone permissions, with a source only the permission whose tag matches. Ungranted ones are
 * requested directly on the first pass and afterwards either requested again or listed in the
 * settings dialog. onRequestPermissionsResult then moves on to the splash screen, posts a contacts
 * event, closes, or stays with a failure toast.
 */
package com.sollalix.zhuishushenqi.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowContactEvent;
import com.sollalix.zhuishushenqi.permission.PermissionReporter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class PermissionActivity extends AppCompatActivity {


    /**
     * Permissions checked when no source extra is given; entry i pairs with permissionTitles[i]
     * and permissionReasons[i], and an empty title means no dialog row.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private String[] permissionTitles = {"·  存储权限",
            "",
            "·  电话权限",
            ""};
    private String[] permissionReasons = {
            "下载书籍文件，降低流量消耗",
            "",
            "检验IMEI，保证帐号安全，防止帐号被盗",
            ""};
    /**
     * Permissions reachable by source tag; the four arrays are index-aligned, so the tag matching
     * the "Permission" extra at index i selects the permission, title and reason at i.
     */
    private String[] dialogPermissions = {Manifest.permission.CAMERA, Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String[] dialogPermissionTags = {"CAMERA", "MESSAGE", "CONTACTS","WRITE_SDCARD"};
    private String[] dialogPermissionTitles = {"·  相机权限", "·  发送短信权限", "·  联系人权限", "·  存储权限"};
    private String[] dialogPermissionReasons = {"扫码服务", "短信支付", "通讯录分享",  "本地书阅读"};
    public static final int NONE = 0;
    // The request code of every permission request made here.
    public static final int REQUEST_CODE = 4096;
    /**
     * Cleared and refilled on each checking onResume with every checked permission that is not yet
     * granted.
     */
    private List<String> pendingPermissions = new ArrayList<String>();
    /**
     * Kept so that a later result or resume can dismiss the settings dialog.
     */
    private Dialog permissionDialog = null;
    /**
     * Null means the startup path, after which a successful result goes on to SplashActivity.
     */
    private String permissionSource = null;
    /**
     * Starts true so the first onResume always runs the check; once read from the intent as false,
     * later resumes skip it.
     */
    private boolean forced = true;

    /**
     * Adds the permission to pendingList when it is not granted, and returns false when it belongs
     * in the settings dialog. It returns true if the permission is granted or the system would
     * show a rationale. When no rationale would be shown, contacts and camera return true until
     * their shown flag is stored, and every other permission returns false. NewApi lint is
     * suppressed because onResume calls this only on API 23 and up.
     */
    @SuppressLint("NewApi")
    private boolean shouldShowPermissionDialog(List<String> pendingList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            pendingList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                LogUtil.error("PermissionActivity", permission + " shouldShowRequestPermissionRationale=false");
                if (Manifest.permission.READ_CONTACTS.equals(permission)) {
                    return !ToastUtil.getBoolean(this, "bool_read_contacts_permission_dialog_shown", false);
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    return !ToastUtil.getBoolean(this, "bool_camera_permission_dialog_shown", false);
                }
                return false;
            }
        }

        LogUtil.error("PermissionActivity", permission + " shouldShowRequestPermissionRationale=true");
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 4096 is REQUEST_CODE; results for any other code go to the default handling.
        if (requestCode != 4096) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            try{
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum counts denials:
                // results [0, -1, 0] sum to -1, one denial.
                int sum = 0;
                for (int i = 0; i < grantResults.length; i++) {
                    sum += grantResults[i];

                    // 埋点申请联系人权限
                    if (Manifest.permission.READ_CONTACTS.equals(permissions[i])) {
                        int grantResult = grantResults[i];
                        HashMap map = new HashMap<>();
                        // Each contacts result is recorded as event 8223 with param1 "1" when
                        // granted and "0" otherwise.
                        map.put("param1", grantResult == PackageManager.PERMISSION_GRANTED ? "1" : "0");
                        AppInfoHolder.getInstance().getContext();
                        AppHelper.recordEventWithParams("8223", AppHelper.buildEventId(), null, map);
                    }
                }

                List<String> permissionList = Arrays.asList(permissions);

                // Continues when everything was granted, or when exactly one permission was denied
                // and contacts was among those requested, whichever one the denial was.
                if ((sum == 0) || ((sum == -1) && (permissionList.contains(Manifest.permission.READ_CONTACTS)))) {

                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                    // On the startup path the flow moves on to the splash screen and skips the
                    // contacts handling below.
                    if (permissionSource == null) {
                        startActivity(new Intent(this, SplashActivity.class));
                        finish();
                        return;
                    }

                    int index = permissionList.indexOf(Manifest.permission.READ_CONTACTS);
                    // indexOf returns -1 when contacts was not requested, so this guard also skips
                    // that case.
                    if (index >= 0 && index < grantResults.length) {
                        boolean granted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                        if (granted) {
                            BusHolder.getBus().post(new FollowContactEvent());
                        }
                        PermissionReporter.reportPermissionEvent(Manifest.permission.READ_CONTACTS, "0");
                        PermissionReporter.reportPermissionResult(Manifest.permission.READ_CONTACTS, "0", granted ? -1 : 0);
                    }
                    if (!forced) {
                        finish();
                    }
                } else {
                    if (!forced) {
                        finish();
                    } else {
                        // Forced and not fully granted: the screen stays open with a failure
                        // toast.
                        ToastUtil.showToast(this, getString(R.string.permission_fail), Toast.LENGTH_SHORT);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && forced) {
            String format = getString(R.string.permission_format_title);
            String format2 = getString(R.string.permission_format_content);
            Intent intent = getIntent();
            // The extras are read on every checking resume, so the result handler sees the values
            // of the latest pass.
            permissionSource = intent.getStringExtra("Permission");
            forced = intent.getBooleanExtra("is_force", true);
            ArrayList<String> permissionMsgList = new ArrayList<String>();
            pendingPermissions.clear();
            if (permissionSource != null) {
                for (int i = 0; i < dialogPermissions.length; i++) {
                    // Only the entry whose tag equals the source is checked, because && skips the
                    // call otherwise; its title and reason become dialog rows only when the check
                    // returns false.
                    if (dialogPermissionTags[i].equals(permissionSource) && !shouldShowPermissionDialog(pendingPermissions, dialogPermissions[i])) {
                        permissionMsgList.add(dialogPermissionTitles[i]);
                        permissionMsgList.add(dialogPermissionReasons[i]);
                        break;
                    }
                }
            } else {
                int len = permissions.length;
                // When the flag is set and the last entry of permissions is contacts, the loop skips it.
                if (len > 0 && Manifest.permission.READ_CONTACTS.equals(permissions[len - 1])
                        && ToastUtil.getBoolean(this, "bool_read_contacts_permission_dialog_shown", false)) {
                    len --;
                }
                for (int i = 0; i < len; i++) {
                    if (!shouldShowPermissionDialog(pendingPermissions, permissions[i]) && !permissionTitles[i].equals("")) {
                        permissionMsgList.add(permissionTitles[i]);
                        permissionMsgList.add(permissionReasons[i]);
                    }
                }
            }
            // isFirst is false until the direct request below has stored the flag, so the first
            // pass with pending permissions always requests them directly.
            boolean isFirst = ToastUtil.getBoolean(this, "PermissionsActivityIsFirst", false);

            if (pendingPermissions.size() > 0) {
                if (!isFirst) {
                    boolean isXiaomi = false;
                    try {
                        // Any exception here, such as from a null brand, leaves the check false.
                        isXiaomi = Build.BRAND.toLowerCase().contains("xiaomi");
                    } catch (Exception e) {
                    }
                    // On this one brand at API level O, each pending permission is requested in
                    // its own call with the same code; elsewhere one call covers them all.
                    if (isXiaomi && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                        for (String permission : pendingPermissions) {
                            requestPermissions(new String[]{permission}, 4096);
                        }
                    } else {
                        requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 4096);
                    }
                    ToastUtil.putBoolean(this, "PermissionsActivityIsFirst", true);
                } else {
                    // Rows exist only for permissions whose check returned false; those go to a
                    // settings dialog instead of a new request.
                    if (permissionMsgList.size() > 0) {
                        int[] tvIds = new int[]{R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout6};
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        View view = LayoutInflater.from(this).inflate(R.layout.permission_activity_dlg, null);
                        TextView tvSubDesc = (TextView)view.findViewById(R.id.sub_title);
                        // Replaces the "XXXX" placeholder in the layout's subtitle with a fixed
                        // string.
                        tvSubDesc.setText(tvSubDesc.getText().toString().replaceAll("XXXX", "\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4"));
                        ArrayList<LinearLayout> linearLayouts = new ArrayList();
                        // All six rows start hidden so only the rows filled below show.
                        for (int i = 0; i < 6; i++) {
                            LinearLayout linearLayout = (LinearLayout) view.findViewById(tvIds[i]);
                            linearLayout.setVisibility(View.GONE);
                            linearLayouts.add(linearLayout);
                        }
                        // Messages come in title/reason pairs: i / 2 picks the row and i % 2 the
                        // child, so [title0, reason0, title2, reason2] fills rows 1 and 2, each as
                        // title then reason; six rows hold at most six pairs.
                        for (int i = 0; i < permissionMsgList.size(); i++) {
                            LinearLayout linearLayout = linearLayouts.get(i / 2);
                            linearLayout.setVisibility(View.VISIBLE);
                            ((TextView) linearLayout.getChildAt(i % 2)).setText(permissionMsgList.get(i));
                        }
                        TextView btnDialogButton = (TextView) view.findViewById(R.id.go);
                        // A forced dialog cannot be cancelled, and touches outside never close it.
                        Dialog dialog = builder.setCancelable(!forced).create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        dialog.getWindow().setContentView(view);
                        btnDialogButton.setOnClickListener(new OpenAppSettingsClickListener(this, dialog));
                        if (!forced) {
                            dialog.setOnCancelListener(new PermissionCancelListener(this));
                            dialog.setOnDismissListener(new PermissionDismissListener(this));
                        }
                        permissionDialog = dialog;
                    } else {
                        // With no rows to show, the pending permissions are requested again.
                        // Contacts also records event 8222, and only one flag is stored per pass,
                        // contacts before camera. Storing that flag makes the permission's next
                        // false rationale check add a settings-dialog row.
                        requestPermissions(pendingPermissions.toArray(new String[pendingPermissions.size()]), 4096);
                        if(pendingPermissions.contains(Manifest.permission.READ_CONTACTS)){
                            HashMap map = new HashMap<>();
                            AppInfoHolder.getInstance().getContext();
                            AppHelper.recordEventWithParams("8222", AppHelper.buildEventId(), null, map);
                            ToastUtil.putBoolean(this, "bool_read_contacts_permission_dialog_shown", true);
                        } else if(pendingPermissions.contains(Manifest.permission.CAMERA)){
                            ToastUtil.putBoolean(this, "bool_camera_permission_dialog_shown", true);
                        }
                    }
                }
            } else {
                // Nothing pending means every checked permission is granted, so any dialog is
                // closed and the screen finishes.
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }
                finish();
            }
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * This and the lifecycle overrides below only add instrumentation hooks around the default
     * behaviour.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
