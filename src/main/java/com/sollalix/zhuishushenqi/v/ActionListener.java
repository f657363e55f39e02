/*
 * Callback for an item click with its position, or a text message.
 */
package com.sollalix.zhuishushenqi.v;

public interface ActionListener {
    void onItemClick(Object item, int position);

    void onMessage(String message);
}
