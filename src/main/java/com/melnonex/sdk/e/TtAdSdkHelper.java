/*
 * Initializes the TT ad SDK once and gives access to its manager afterwards. init must be called
 * before getAdManager, which throws otherwise. Later init calls are ignored, so the first appId
 * wins.
 */
package com.melnonex.sdk.e;

import android.content.Context;
import android.util.Log;

import app.util.AppUtils;
import com.melnonex.sdk.manager.BDAdvanceConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtAdSdkHelper {

    private static boolean initialized;

    // step1:初始化sdk
    public static void init(Context context, String appId) {
        // The version line is logged on every call, including repeat calls that skip
        // initialization.
        Log.e("TTAD", AppUtils.newBuilder("ver=").append(TTAdSdk.getAdManager().getSDKVersion()).toString());
        if (!initialized) {
            TTAdSdk.init(
                    context,
                    new TTAdConfig.Builder()
                            .appId(appId)
                            .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .appName(BDAdvanceConfig.getInstance().getAppName()) //appName
                            .titleBarTheme(1)
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                            .debug(BDAdvanceConfig.getInstance().isDebug()) //是否打开调试日志
                            .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                            .supportMultiProcess(false) //是否支持多进程，true支持
                            .needClearTaskReset()
                            .build()
            );
            // Set only after TTAdSdk.init returns without throwing, so a failed init is tried
            // again on the next call.
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            // Guards against use before init; TtRewardVideoLoader calls init right before reaching
            // this.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        } else {
            return TTAdSdk.getAdManager();
        }
    }
}
