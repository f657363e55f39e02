package com.android.zhuishushenqi.module.buy.view;

/**
 * Receives the position picked in a list dialog.
 */
public interface PositionCallback {

    void onPositionSelected(int position);
}
