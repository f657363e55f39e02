/*
 * Lazily created singleton that builds and shows the two reader complaint dialogs: a
 * content-report list titled 举报 and an untitled error-type list. Each method first checks that the
 * activity is alive, then builds a ReportDialogBuilder over a fixed label array. The listener it
 * wires up holds that same array, so a tapped position maps back to its label. Exceptions while
 * building or showing a dialog are printed only in debug builds and are otherwise dropped.
 */
package com.sollalix.zhuishushenqi.reader.report;

import android.app.Activity;

import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.reader.report.ReportDialogState;
import com.sollalix.zhuishushenqi.reader.report.ReportDialogListener;
import com.sollalix.zhuishushenqi.reader.report.ErrorDialogState;
import com.sollalix.zhuishushenqi.reader.report.ErrorDialogListener;
import app.info.AppInfoHolder;

public class ReportManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ReportManager instance;

    private static final String[] reportReasons = {
            "色情低俗", "暴力血腥", "欺诈广告",
            "政治敏感", "抄袭侵权", "涉及未成年不良信息"
    };

    /**
     * ErrorDialogListener matches the last entry, 咨询建议, by its text and opens the FAQ page instead
     * of reporting. Renaming or translating that entry changes its behaviour.
     */
    private static final String[] errorTypes = {
            "错字漏字", "内容排版混乱", "章节顺序错乱",
            "章节缺失或重复", "更新延迟或断更", "咨询建议"
    };

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void showReportDialog(Activity activity) {
        // Returns without building anything when the activity is no longer alive.
        if (!CommonHelper.isActivityAlive(activity)) return;
        try {
            String[] items = reportReasons;
            ReportDialogState state = new ReportDialogState();
            ReportDialogBuilder builder = new ReportDialogBuilder(
                    activity,
                    items,
                    "举报",
                    new ReportDialogListener(state, items, activity)
            );
            builder.createDialog().show();
        } catch (Exception e) {
            if (AppInfoHolder.getInstance().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void showErrorDialog(Activity activity) {
        if (!CommonHelper.isActivityAlive(activity)) return;
        try {
            String[] items = errorTypes;
            ErrorDialogState state = new ErrorDialogState();
            ReportDialogBuilder builder = new ReportDialogBuilder(
                    activity,
                    items,
                    new ErrorDialogListener(state, items, activity)
            );
            builder.createDialog().show();
        } catch (Exception e) {
            if (AppInfoHolder.getInstance().isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
