/*
 * Dialog fragment base whose dismiss steps run only while AdditionalSplashManager's current
 * activity is a FragmentActivity. Otherwise both calls do nothing.
 */
package com.android.zhuishushenqi.module.active;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.android.zhuishushenqi.splash.AdditionalSplashManager;

public abstract class SafeDismissDialogFragment extends BaseDialogFragment2 {
    @Override
    public void dismissAllowingStateLoss() {
        try {
            if (AdditionalSplashManager.getInstance().activity instanceof FragmentActivity) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // When this check fails, DialogFragment's own onDismiss handling does not run either.
            // Exceptions are printed rather than thrown.
            if (AdditionalSplashManager.getInstance().activity instanceof FragmentActivity) {
                super.onDismiss(dialogInterface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
