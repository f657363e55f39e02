/*
 * On a refresh request, notifies LocalBookHelper and asks the owning fragment to refresh the item
 * at this holder's current adapter position.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import com.android.zhuishushenqi.module.homebookcity.callback.RefreshCallback;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

class PreferenceRefreshListener implements RefreshCallback {
    private final BookCityPreferenceRecommendViewHolder holder;

    PreferenceRefreshListener(final BookCityPreferenceRecommendViewHolder recommendViewHolder) {
        this.holder = recommendViewHolder;
    }

    @Override
    public void onRefresh() {
        // Without a fragment, for example after detaching, the refresh is dropped silently.
        if (holder.getBelongFragment() != null) {
            LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
            // The adapter position is read now, so the item's current place in the list is
            // refreshed.
            holder.getBelongFragment().refreshItem(holder.getAdapterPosition());
        }
    }
}
