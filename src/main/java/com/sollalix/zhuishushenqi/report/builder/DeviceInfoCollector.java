/*
 * Fills a DeviceInfo with channel, device id, model, network type, OS version and app version,
 * using a task on the shared executor. Callers read the object through getDeviceInfo, and it can
 * still hold its "-1" defaults until the background task has run.
 */
package com.sollalix.zhuishushenqi.report.builder;

import android.os.Build;
import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.report.model.DeviceInfo;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.device.DeviceInfoProvider;

import app.info.AppInfoHolder;

public class DeviceInfoCollector {
    private DeviceInfo deviceInfo;

    /**
     * Returns null before the first collectDeviceInfo call.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * An existing DeviceInfo is kept and its fields overwritten, so repeated calls refresh the
     * same instance rather than replace it.
     */
    public void collectDeviceInfo() {
        if (deviceInfo == null) {
            synchronized (DeviceInfoCollector.class) {
                deviceInfo = new DeviceInfo();
            }
        }
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppInfoHolder.getInstance().getContext().getApplicationContext();
                DeviceInfoProvider.getInstance();
                String deviceModel = Build.MODEL;
                DeviceInfoProvider.getInstance();
                String deviceOsVersion = Build.VERSION.RELEASE;
                // Network type is read against the activity returned by
                // HomeActivity.getActivity().
                String networkType = DeviceInfoProvider.getInstance().getNetworkType(HomeActivity.getActivity());
                String channel = ChannelHelper.getChannel();
                String deviceId = com.android.zhuishushenqi.deviceinfo.DeviceInfo.getDeviceId();
                String appVersion = AppHelper.getVersionName();
                // Empty or null values are stored as "-1"; the app version is stored as returned,
                // with no such substitution.
                DeviceInfoCollector.this.deviceInfo.setChannel(TextUtils.isEmpty(channel) ? "-1" : channel);
                DeviceInfoCollector.this.deviceInfo.setDeviceId(TextUtils.isEmpty(deviceId) ? "-1" : deviceId);
                DeviceInfoCollector.this.deviceInfo.setDeviceModel(TextUtils.isEmpty(deviceModel) ? "-1" : deviceModel);
                DeviceInfoCollector.this.deviceInfo.setNetworkType(TextUtils.isEmpty(networkType) ? "-1" : networkType);
                DeviceInfoCollector.this.deviceInfo.setOsVersion(TextUtils.isEmpty(deviceOsVersion) ? "-1" : deviceOsVersion);
                DeviceInfoCollector.this.deviceInfo.setAppVersion(appVersion);
            }
        });
    }
}
