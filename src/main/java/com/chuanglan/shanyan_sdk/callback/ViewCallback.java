/*
 * Callback interface notified with a context and a view once that view is ready.
 */
package com.chuanglan.shanyan_sdk.callback;

import android.content.Context;
import android.view.View;

public interface ViewCallback {
    public void onViewReady(Context context, View view);
}
