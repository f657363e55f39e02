/*
 * Single no-argument callback; onRefresh does whatever the implementer provides.
 */
package com.android.zhuishushenqi.module.homebookcity.callback;

public interface RefreshCallback {
    void onRefresh();
}
