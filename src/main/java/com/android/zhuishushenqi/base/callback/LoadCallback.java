package com.android.zhuishushenqi.base.callback;

import android.content.Context;

/**
 * The load component: a waiting dialog that can be shown, updated with a percentage and dismissed.
 */
public interface LoadCallback extends ComponentBase {

    void show(Context context, Runnable cancelAction);

    void dismiss();

    void showProgress(Context context, int progress);
}
