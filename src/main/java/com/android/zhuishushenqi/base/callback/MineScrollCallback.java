/*
 * A ComponentBase with one method that receives a context and a MineNestedScrollView.
 */
package com.android.zhuishushenqi.base.callback;

import android.content.Context;

import com.sollalix.zhuishushenqi.mine.widget.MineNestedScrollView;


public interface MineScrollCallback extends ComponentBase {
    void onNestedScroll(Context context, MineNestedScrollView mineNestedScrollView);
}
