/*
 * Callbacks for grouped item taps and long presses, refresh requests and scroll deltas.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.view.View;

public interface BookCityItemListener {
    void onItemClick(int group, int child, View v);

    void onItemLongClick(int group, int child, View v);

    void onRefresh();

    void onScrolled(int dx, int dy);
}
