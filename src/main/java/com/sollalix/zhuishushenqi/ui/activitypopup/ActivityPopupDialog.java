/*
 * Shows a caller-supplied view as the whole content of a title-less, transparent-backed
 * AlertDialog bound to one Activity. The constructor prepares the window, show installs the view,
 * and dismiss2 closes the dialog and drops both the dialog and the activity. An instance is
 * therefore single-use: after dismiss2, show returns false and isShowing reports false.
 */
package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

class ActivityPopupDialog implements ActivityPopupHandler {

    private Activity activity;
    private AlertDialog dialog;
    private View view;

    public ActivityPopupDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new AlertDialog.Builder(activity).create();
        Window dialogWindow = this.dialog.getWindow();
        // Window features must be requested before any content is set, which is why this happens
        // in the constructor rather than in show.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void dismiss2() {
        if (!(this.dialog == null || !this.dialog.isShowing() || this.dialog == null)) {
            try {
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog = null;
        this.activity = null;
    }

    @Override
    public boolean isShowing(String key) {
        return this.dialog != null && this.dialog.isShowing();
    }

    @Override
    public boolean show(View contentView, String key) {
        this.view = contentView;
        if (this.dialog == null || this.view == null || this.activity == null || this.activity.isFinishing()) {
            return false;
        }
        try {
            this.dialog.show();
            // Set after show() so the view replaces the content that AlertDialog installs when it
            // is first shown.
            this.dialog.getWindow().setContentView(this.view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
