/*
 * On dismissal, removes this holder's row from the owning fragment by its current adapter
 * position.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import com.android.zhuishushenqi.module.homebookcity.callback.DismissListener;

class BookFourCoverRefreshListener implements DismissListener {
    final BookFourCoverViewHolder viewHolder;

    BookFourCoverRefreshListener(BookFourCoverViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onDismiss() {
        // With no fragment nothing happens; any exception from removeItem, such as one from a
        // stale position, is printed and swallowed.
        if (viewHolder.getBelongFragment() != null) {
            try {
                viewHolder.getBelongFragment().removeItem(viewHolder.getAdapterPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
