/*
 * Single no-argument callback; implementers decide what onAction does.
 */
package com.android.zhuishushenqi.module.homebookcity.callback;

public interface ActionCallback {
    void onAction();
}
