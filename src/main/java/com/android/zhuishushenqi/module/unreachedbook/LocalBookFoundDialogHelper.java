/*
 * Shows a non-cancelable dialog listing local TXT files found on the device, then sends an
 * analytics event about them. showLocalBookDialog saves the first file's last-modified time in
 * session preferences and posts the rest to the main looper, so the fragment transaction runs on
 * the UI thread. showInternalDialog replaces any dialog already under the same tag and passes the
 * list as parcelable arguments. It then reports the files through a string built by
 * getReportParams.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.android.zhuishushenqi.module.localbook.TxtFileWrapper;
import com.android.zhuishushenqi.module.localbook.popup.LocalBookListDialog;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import cn.jzvd.Utils;

public class LocalBookFoundDialogHelper {

    public static void showLocalBookDialog(final FragmentActivity activity, final ArrayList<TxtFileWrapper> files) {
        if (files.size() == 0 || activity == null || activity.isDestroyed()) {
            return;
        }
        // Only the first element's timestamp is saved, so the list order decides which file that
        // is.
        SessionPrefs.getInstance().putLong("key_scan_book_last_time", files.get(0).getLastModified());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showInternalDialog(activity, files);
            }
        });
    }

    private static void showInternalDialog(Activity activity, ArrayList<TxtFileWrapper> files) {
        // The activity is checked again because it may have finished between the post and this
        // run.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("dialog_local_book_found");
        // Removing the tagged fragment in the same transaction makes a repeated scan replace the
        // old dialog instead of stacking a second one.
        if (null != fragmentByTag) {
            fragmentTransaction.remove(fragmentByTag);
        }
        try {
            DialogFragment dialogFragment = new LocalBookListDialog();
            dialogFragment.setCancelable(false);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("local_book_list", files);
            dialogFragment.setArguments(bundle);
            fragmentTransaction.add(dialogFragment,"dialog_local_book_found");
            // commitAllowingStateLoss lets the commit go through after the activity has saved its
            // state, where a plain commit would throw. Any exception here is swallowed, and the
            // report below still runs.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
        String reportParams = Utils.isEmpty(files) ? "" : getReportParams(files);
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", reportParams);
        AppUtils.reportEvent("929", "-1", map);
    }

    // 拼接为 "文件名|大小$_$文件名|大小..."，并去掉末尾的分隔符
    private static String getReportParams(ArrayList<TxtFileWrapper> files) {
        if (Utils.isEmpty(files)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (TxtFileWrapper fileWrapper : files) {
            stringBuilder.append(fileWrapper.getBookFile().getName()).append("|").append(fileWrapper.getBookFile().getSize()).append("$_$");
        }
        String reportParams = stringBuilder.toString();
        // Drops the last three characters, which are the trailing separator. For example, files
        // a.txt (size 10) and b.txt (size 20) give a.txt|10$_$b.txt|20.
        return reportParams.toString().substring(0, reportParams.toString().length() - 3);
    }
}
