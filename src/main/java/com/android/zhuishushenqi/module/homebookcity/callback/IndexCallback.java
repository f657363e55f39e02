/*
 * Callback carrying one int index; no range is enforced here.
 */
package com.android.zhuishushenqi.module.homebookcity.callback;

/** 下标回调 */
public interface IndexCallback {
    void onIndexChanged(int index);
}
