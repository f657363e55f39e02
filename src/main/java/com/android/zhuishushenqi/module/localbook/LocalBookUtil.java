/*
 * Static helpers for local-book scanning: two entry points launch a directory scan that feeds an
 * UnreachedBookCollector, guarded by session-pref flags, timestamps and remote config. The rest
 * are first-scan bookkeeping and the comparison helpers used by SortComparator.
 */
package com.android.zhuishushenqi.module.localbook;


import com.sollalix.zhuishushenqi.AppConstants;
import androidx.fragment.app.FragmentActivity;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.prefs.AppPrefs;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

public class LocalBookUtil {

    public static void searchUnreachableBooks(FragmentActivity fragmentActivity) {
        if (! AppPrefs.getSessionPrefs().getBoolean("key_unreachable_book_search_need_consume")) {
            return;
        }
        // The flag is cleared before scanning, so a scan that throws is not retried on the next
        // call.
        AppPrefs.getSessionPrefs().putBoolean("key_unreachable_book_search_need_consume", false);
        try {
            FileNodeCounter.createDirectoryWithoutZipShelfScan(new UnreachedBookCollector(fragmentActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scanBooksOnHome(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }

        if (fragmentActivity.isFinishing()) {
            return;
        }
        if (fragmentActivity.isDestroyed()) {
            return;
        }

        if (! FileCacheUtils.hasStoragePermission()) {
            return;
        }

        // Skips when neither key has a recorded scan time.
        if (LocalBookUtil.isFirstScan() && AppPrefs.getSessionPrefs().getLong("key_unreachable_book_search_time") == 0L) {
            return;
        }

        String durationInHome = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "duration_local_book_scan_in_home", "12.0");
        // Falls back to 12 hours if the config value does not parse as a float.
        float duration = 12.0f;
        try {
            duration = Float.parseFloat(durationInHome);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        LogUtil.debug("isToDayScanBookRecord", AppPrefs.getSessionPrefs().getLong("duration_local_book_scan_in_home", 0L) + "");
        // duration is given in hours
        boolean withinInterval = ((duration * 3600000.0f) > (System.currentTimeMillis() - AppPrefs.getSessionPrefs().getLong("key_first_home_scan_book_time", 0L)));

        // With the default 12 hours the window is 43,200,000 ms; a home scan less than that long
        // after the last recorded one is skipped.
        if (withinInterval) {
            return;
        }

        // Only the config value "1", ignoring case, enables the scan.
        if (! "1".equalsIgnoreCase(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "switch_local_book_scan_in_home", ""))) {
            return;
        }

        // The time is stored before the scan starts, so the interval counts from the attempt even
        // if the scan throws.
        AppPrefs.getSessionPrefs().putLong("key_first_home_scan_book_time", System.currentTimeMillis());

        try {
            FileNodeCounter.createDirectoryWithoutZipShelfScan(new UnreachedBookCollector(fragmentActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isFirstScan() {
        return AppPrefs.getSessionPrefs().getLong("key_first_scan_book_time") == 0L;
    }

    public static void recordScanStartTime() {
        // Written once; later scans keep the first timestamp.
        if (AppPrefs.getSessionPrefs().getLong("key_scan_book_first_time", 0L) == 0L) {
            AppPrefs.getSessionPrefs().putLong("key_scan_book_first_time", System.currentTimeMillis());
        }
    }

    public static int compareByFileName(TxtFileWrapper left, TxtFileWrapper right) {
        int result = String.CASE_INSENSITIVE_ORDER.compare(left.getBookFile().getName(), right.getBookFile().getName());
        // Reduces the case-insensitive comparison to -1, 0 or 1.
        return result > 0 ? 1 :
                result < 0 ? -1 : 0;
    }

    public static int signum(long number) {
        // Maps a long difference to an int sign, e.g. -5000 gives -1, without the narrowing a cast
        // to int would cause.
        return number > 0 ? 1 :
                number >= 0 ? 0 : -1;
    }


}
