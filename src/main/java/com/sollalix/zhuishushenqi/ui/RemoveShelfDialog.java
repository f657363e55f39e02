/*
 * Builds a confirmation dialog for removing selected books from the shelf, with an optional
 * checkbox for also deleting the local cache. createDialog inflates its own layout with fixed
 * texts and shows or hides the checkbox according to showCacheOption. Confirm passes the checkbox
 * state to ConfirmListener and cancel calls CancelListener, and each then dismisses the dialog.
 * Callers show the returned dialog. Unlike MessageDialog, it is never added to a registry, so
 * MessageDialog's static helpers cannot find or close it.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

public class RemoveShelfDialog {

    private Context context;

    /**
     * When false the checkbox is hidden but still read on confirm, so onConfirm gets whatever
     * checked state the layout gives it.
     */
    private boolean showCacheOption;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public interface ConfirmListener {
        /**
         * alsoRemoveCache is the checkbox's checked state at the moment confirm is clicked.
         */
        void onConfirm(boolean alsoRemoveCache);
    }

    public interface CancelListener {
        void onCancel();
    }

    public RemoveShelfDialog(Context context, String title, String content,
                             String confirmText, String cancelText,
                             boolean showCacheOption,
                             ConfirmListener confirmListener,
                             CancelListener cancelListener) {
        this.context = context;
        this.showCacheOption = showCacheOption;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public Dialog createDialog() {
        View alertDialogView = LayoutInflater.from(context).inflate(R.layout.remove_shelf_confirm, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        TextView title = ((TextView) alertDialogView.findViewById(R.id.remove_shelf_text));
        // Declared final so the confirm handler can read its checked state when clicked.
        final CheckBox cache = ((CheckBox) alertDialogView.findViewById(R.id.remove_shelf_cache));
        View buttonLine = alertDialogView.findViewById(R.id.button_line);
        TextView cancel = ((TextView) alertDialogView.findViewById(R.id.tv_dialog_cancel));
        TextView confirm = ((TextView) alertDialogView.findViewById(R.id.tv_dialog_confirm));

        if (showCacheOption) {
            cache.setVisibility(View.VISIBLE);
        } else {
            cache.setVisibility(View.GONE);
        }
        // Both texts here are non-empty constants, so the title and the cancel button with its
        // divider are always shown.
        if (TextUtils.isEmpty("移除所选书籍")) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText("移除所选书籍");
        }
        cache.setText("同时删除本地缓存");
        confirm.setText("确定");
        if (TextUtils.isEmpty("取消")) {
            cancel.setVisibility(View.GONE);
            buttonLine.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            buttonLine.setVisibility(View.VISIBLE);
            cancel.setText("取消");
        }
        // Requested before the dialog is shown, because window features cannot be added once
        // content has been set.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Zero spacing lets the custom layout fill the dialog frame, and the transparent
        // background lets the layout's own drawing show through.
        alertDialog.setView(alertDialogView, 0, 0, 0, 0);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != confirmListener) {
                    // Confirm reports the choice before the dialog closes.
                    confirmListener.onConfirm(cache.isChecked());
                }
                if (null != alertDialog) {
                    alertDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != cancelListener) {
                    cancelListener.onCancel();
                }
                if (null != alertDialog) {
                    alertDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return alertDialog;
    }
}
