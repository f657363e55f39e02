package com.sollalix.zhuishushenqi.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Progress indicator with a status text, one per screen: shown over the given context until
 * dismissed for that same context.
 */
public class SVProgressHUD {

    /** How the area around the indicator behaves; BlackCancel dims it and lets back cancel. */
    public enum SVProgressHUDMaskType {
        None, Clear, Black, BlackCancel
    }

    private static final WeakHashMap<Context, WeakReference<ProgressDialog>> DIALOGS = new WeakHashMap<>();

    public static void show(Context context, String status) {
        showWithStatus(context, status, SVProgressHUDMaskType.Black);
    }

    public static void showWithStatus(Context context, String status) {
        showWithStatus(context, status, SVProgressHUDMaskType.Black);
    }

    public static void showWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        WeakReference<ProgressDialog> ref = DIALOGS.get(context);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            DIALOGS.put(context, new WeakReference<>(dialog));
        }
        dialog.setMessage(status);
        dialog.setCancelable(maskType == SVProgressHUDMaskType.BlackCancel);
        dialog.show();
    }

    public static boolean isShowing(Context context) {
        WeakReference<ProgressDialog> ref = DIALOGS.get(context);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss(Context context) {
        WeakReference<ProgressDialog> ref = DIALOGS.remove(context);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
