package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A titled list of options with the current one checked; picking one closes the dialog and
 * reports its position.
 */
public class OptionListDialog {
    private final AlertDialog dialog;

    public interface OnReportListener {
        void onReport(View view, int position);
    }

    public OptionListDialog(Activity activity, String title, String[] options, int checked,
                            final OnReportListener listener) {
        this.dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(options, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (listener != null) {
                            listener.onReport(OptionListDialog.this.dialog.getListView(), which);
                        }
                    }
                })
                .create();
    }

    public void show() {
        this.dialog.show();
    }
}
