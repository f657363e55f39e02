/*
 * Returns the status bar height in pixels. It is read once from the platform dimension
 * "status_bar_height" and cached in a static field, and if the resource is missing or yields 0, 24
 * dp is used instead.
 */
package com.android.zhuishushenqi.module.homebookcity.helper;

import android.content.res.Resources;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import app.info.AppInfoHolder;

public class StatusBarHelper {


    private static int statusBarHeight;

    public static int getStatusBarHeight() {

        // 0 doubles as the unfilled marker, and the fallback ensures the cache never stays at 0
        // after the first call.
        if (statusBarHeight == 0) {
            final Resources resources = AppInfoHolder.getInstance().getContext().getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }

            // Fallback when the system dimension is unavailable
            if (statusBarHeight == 0) {
                statusBarHeight = SystemUtils.AppUtils.systemDpToPx(24.0f);
            }
        }
        return statusBarHeight;
    }
}
