package com.android.zhuishushenqi.module.active;

import android.app.Activity;
import android.view.View;

// Shows the layout and sizing of a dialog fragment in a plain AlertDialog.
class FragmentProxyDialog extends AbstractDialogV2 {
    /**
     * Only its layout, binding and size methods and its dismiss callback are used. It is never
     * added to a FragmentManager here.
     */
    final SafeDismissDialogFragment fragment;

    @Override
    protected void bindViewData(View view) {
        this.fragment.bindContentView(view);
    }

    @Override
    protected int getLayout() {
        return this.fragment.getLayoutRes();
    }

    @Override
    protected float[] getSizeRate() {
        return this.fragment.getSizeRate();
    }

    @Override
    protected void showDialog(Activity activity, Runnable runnable) {
        // Always cancelable. The dialog appears through the base class's main-thread post. As
        // ExitConfirmDialog.showSafely does, the callback is kept as the fragment's dismissCallback,
        // for the views its binding sets up to run.
        this.fragment.dismissCallback = runnable;
        super.showDialog(activity, this, true);
    }

    FragmentProxyDialog(SafeDismissDialogFragment safeDismissDialogFragment, Activity activity) {
        super(activity);
        this.fragment = safeDismissDialogFragment;
    }
}
