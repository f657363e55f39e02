/*
 * Opens the more-books activity for a three-table group. It notifies LocalBookHelper, starts
 * BookCityMoreBookActivity with the group title and the fragment's tab title as extras, then
 * tracks the click against that title.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreBookActivity;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

class BookThreeTableMoreListener implements ActionCallback {
    final BookThreeTableViewHolder holder;
    final Context context;
    final BookCityGroupItem item;

    BookThreeTableMoreListener(BookThreeTableViewHolder holder, Context context, BookCityGroupItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onAction() {
        // getBelongFragment must return a non-null fragment here, because getTabTitle is called on
        // it below.
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());

        Intent intent = new Intent(context, BookCityMoreBookActivity.class);
        // The group title is also used as the value of the note-id extra.
        intent.putExtra("extra_more_book_note_id", item.getTitle());
        intent.putExtra("extra_tab_title", holder.getBelongFragment().getTabTitle());
        context.startActivity(intent);
        // The click is tracked after the activity starts, keyed by the section's title.
        ExposureTracker.getInstance().trackBannerClick(holder.getBelongFragment(), item.getTitle());

    }
}
