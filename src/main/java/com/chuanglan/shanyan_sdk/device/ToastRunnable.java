/*
 * Shows a short toast with the stored context and message when run; DeviceInfo.showToast runs it
 * directly on the main thread or posts it there.
 */
package com.chuanglan.shanyan_sdk.device;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
