/*
 * Receives the QbSdk pre-initialization callbacks passed in by XzArticleSdk.init and only logs
 * when the core and the view finish initializing.
 */
package com.zenreren.articlesdk;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

class SdkInitCallback implements QbSdk.PreInitCallback {
    SdkInitCallback(XzArticleSdk instance) {
    }

    @Override
    public void onCoreInitFinished() {
        Log.d(XzArticleSdk.TAG, "onCoreInitFinished: ");
    }

    @Override
    public void onViewInitFinished(boolean b) {
        Log.d(XzArticleSdk.TAG, " onViewInitFinished is " + b);
    }
}
