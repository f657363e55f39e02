/*
 * Single-method callback interface that notifies a listener of an update.
 */
package com.sollalix.zhuishushenqi.ui.home.listener;

public interface UpdateListener {
    void onUpdate();
}
