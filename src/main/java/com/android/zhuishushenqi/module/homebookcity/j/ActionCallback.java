/*
 * Callback with one no-argument method, invoked to report an action.
 */
package com.android.zhuishushenqi.module.homebookcity.j;

public interface ActionCallback {
    void onAction();
}
