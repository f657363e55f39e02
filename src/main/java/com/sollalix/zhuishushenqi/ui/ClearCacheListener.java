/*
 * Confirm-button handler for clearing caches. It shows the success toast and clears the comics
 * reader disk cache at once, then switches the cache-size display to its loading state. On a
 * background thread it deletes cached directories and local voice files. That thread ends by
 * starting another thread that runs CacheSizeTask with a SettingsCacheCallback, which recomputes
 * the size shown on the settings screen.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.DialogInterface;
import android.view.View;

import com.zenririo.comicsreader.config.app.ComicsReaderConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;

class ClearCacheListener implements DialogInterface.OnClickListener {
    final SettingsActivity activity;

    ClearCacheListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // The toast appears before any of the background deletion has run.
        ToastUtil.showToast(this.activity, "清除缓存成功");
        ComicsReaderConfig.cleanDiskCaches();
        // The loading view stands in for the size until it is recomputed.
        this.activity.cacheLoadingView.setVisibility(View.VISIBLE);
        this.activity.cacheSizeView.setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileCacheUtils.clearCacheDirs();
                    // Errors while deleting the chapter directory are ignored, so the special
                    // directories are still tried.
                    try {
                        FileCacheUtils.deleteRecursively(new File(AppConstants.appRoot, "/MineNoShenQiShiYuan/Chapter"));
                    } catch (Exception e) {
                    }
                    // The first failing directory stops the rest of the deletion
                    try {
                        for (String path : new String[]{"/MineNoShenQiShiYuan/SpecialYD/", "/MineNoShenQiShiYuan/SpecialHHM/"}) {
                            // Each path is resolved under AppConstants.appRoot and deleted only if
                            // it exists.
                            File file = new File(AppConstants.appRoot, path);
                            if (file.exists()) {
                                FileCacheUtils.deleteRecursively(file);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An interrupt during this pause jumps to the catch, skipping both the voice
                    // clearing and the size recomputation.
                    Thread.sleep(200L);
                    VoiceStorage.clearLocalVoice();
                    SettingsActivity settingsActivity = ClearCacheListener.this.activity;
                    SettingsCacheCallback callback = new SettingsCacheCallback(settingsActivity);
                    // The size is measured only after deletion has finished, so it reflects what
                    // remains on disk.
                    new Thread(new CacheSizeTask(settingsActivity, callback)).start();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
