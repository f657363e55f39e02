/*
 * On a refresh request, notifies LocalBookHelper and has the owning fragment refresh the list item
 * at this holder's adapter position.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import com.android.zhuishushenqi.module.homebookcity.callback.RefreshCallback;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

/**
 * #动作：点击刷新
 * #结果：调用fragment的refreshItem方法
 */
class RecommendRefreshListener implements RefreshCallback {
    private final BookCityRecommendViewHolder holder;

    RecommendRefreshListener(final BookCityRecommendViewHolder recommendViewHolder) {
        this.holder = recommendViewHolder;
    }

    @Override
    public void onRefresh() {
        // A null fragment means the holder is not attached to one, and the refresh is skipped.
        if (holder.getBelongFragment() != null) {
            LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
            // The position is read when the refresh happens, so the item's current place in the
            // list is the one refreshed.
            holder.getBelongFragment().refreshItem(holder.getAdapterPosition());
        }
    }
}
