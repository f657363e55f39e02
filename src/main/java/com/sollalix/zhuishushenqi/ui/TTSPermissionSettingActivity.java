/*
 * Shows a permission help page with two buttons, one for auto-start and one for battery or
 * background limits. A click picks a settings screen by Build.MANUFACTURER, matched without regard
 * to case. Known vendors get an explicit component, OPPO first probes whether its older component
 * resolves, and any other vendor gets this app's system details page. Any exception while building
 * or starting the intent opens the general Settings screen instead.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class TTSPermissionSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Button that opens the vendor's auto-start manager.
     */
    private TextView autoStartView;
    /**
     * Button that opens the vendor's battery or background-power screen.
     */
    private TextView lowPowerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tts_permission_setting_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        setActionTitle("朗读权限设置");
        autoStartView = (TextView) findViewById(R.id.tv_setting_bg_auto_start);
        lowPowerView = (TextView) findViewById(R.id.tv_setting_low_power_open);
        this.autoStartView.setOnClickListener(this);
        this.lowPowerView.setOnClickListener(this);
        // Any "XXXX" in the two permission labels is replaced by the same fixed string; replaceAll
        // treats its pattern as a regex, but XXXX has no special characters, so it matches
        // literally.
        TextView view = (TextView) findViewById(R.id.auto_start_permission);
        view.setText(view.getText().toString().replaceAll("XXXX", "\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4"));
        view = (TextView) findViewById(R.id.low_power_start_permission);
        view.setText(view.getText().toString().replaceAll("XXXX", "\u6dfb\u748e\u9ebb\u8fa3\u5c0f\u8bf4"));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views other than the two buttons fall through to the tracking calls only.
        int viewId = v.getId();
        if (viewId == R.id.tv_setting_bg_auto_start) {
            Intent settingsIntent = new Intent();
            try {
                ComponentName comp;
                // NEW_TASK lets the settings screen start in its own task.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Vendor names are compared ignoring case, so "xiaomi" and "Xiaomi" take the same
                // branch.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equalsIgnoreCase("Xiaomi")) {
                    comp = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");

                } else if (manufacturer.equalsIgnoreCase("samsung")) {
                    // unflattenFromString expands a class name starting with "." against the
                    // package before the slash, e.g.
                    // ".app.dashboard.SmartManagerDashBoardActivity" becomes
                    // com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity.
                    comp = ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");

                } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                    // Major Android version, e.g. "10" from "10" or "8" from "8.1.0"
                    int intVal = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
                    // Version 8 and higher use StartupAppControlActivity, older ones
                    // StartupNormalAppListActivity; a RELEASE whose first part is not a number
                    // makes parseInt throw, which falls back to general Settings.
                    if (intVal >= 8) {
                        comp = ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");

                    } else {
                        comp = ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");

                    }
                } else if (manufacturer.equalsIgnoreCase("vivo")) {
                    comp = new ComponentName("com.iqoo.secure", "com.iqoo.secure..MainActivity");

                } else if (manufacturer.equalsIgnoreCase("Meizu")) {
                    comp = ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity");

                } else if (manufacturer.equalsIgnoreCase("OPPO")) {
                    comp = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                    // Probe intent: if resolveActivity finds no matching activity, the ColorOS
                    // safe-center component is used instead.
                    Intent temp2 = new Intent();
                    temp2.setClassName("com.oppo.safe/.permission.startup", "StartupAppListActivity");
                    if (this.getPackageManager().resolveActivity(temp2, 0) == null) {
                        comp = ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity");
                    }

                } else {
                    // Other vendors get the app details page for this package; the null component
                    // leaves the intent to be resolved by its action and data.
                    settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    settingsIntent.setData(uri);
                    comp = null;
                }
                settingsIntent.setComponent(comp);
                // A component that is not installed makes startActivity throw, which lands in the
                // catch below.
                this.startActivity(settingsIntent);
            } catch (Exception e) {
                // Fallback for any failure in this branch: the system Settings home screen.
                this.startActivity(new Intent("android.settings.SETTINGS"));
            }
        } else if (viewId == R.id.tv_setting_low_power_open) {
            Intent settingsIntent = new Intent();
            try {
                ComponentName comp;
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.equalsIgnoreCase("Xiaomi")) {
                    // Low-power branch: the same vendor switch but with each vendor's battery or
                    // app-protection screen; Samsung has no entry here and gets the app details
                    // page.
                    comp = ComponentName.unflattenFromString("com.miui.powerkeeper/.ui.HiddenAppsContainerManagementActivity");

                } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                    comp = ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity");

                } else if (manufacturer.equalsIgnoreCase("vivo")) {
                    comp = new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");

                } else if (manufacturer.equalsIgnoreCase("Meizu")) {
                    comp = ComponentName.unflattenFromString("com.meizu.safe/.SecurityMainActivity");

                } else if (manufacturer.equalsIgnoreCase("OPPO")) {
                    comp = ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity");
                    Intent temp2 = new Intent();
                    temp2.setClassName("com.oppo.safe/.permission.startup", "StartupAppListActivity");
                    // Same probe as the auto-start branch; when it finds nothing, the ColorOS
                    // power-consumption screen is used.
                    if (this.getPackageManager().resolveActivity(temp2, 0) == null) {
                        comp = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");

                    }

                } else {
                    settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    settingsIntent.setData(uri);
                    comp = null;
                }
                settingsIntent.setComponent(comp);
                this.startActivity(settingsIntent);
            } catch (Exception e) {
                this.startActivity(new Intent("android.settings.SETTINGS"));
            }
        }
        // The tracking calls close the click instrumentation opened on entry.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are only reported to the instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with begin and end instrumentation
        // calls.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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


}
