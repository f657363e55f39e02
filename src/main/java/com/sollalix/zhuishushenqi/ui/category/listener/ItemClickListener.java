/*
 * Callback that reports a click on a view along with a position index.
 */
package com.sollalix.zhuishushenqi.ui.category.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v,int position);
}
