/*
 * Handles the four-cover group's "more" action by opening BookCityMoreBookActivity. The intent
 * carries the group title under extra_more_book_note_id and the owning fragment's tab title under
 * extra_tab_title. After the activity is started, the tap is reported with the group title.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreBookActivity;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

class BookFourCoverMoreListener implements ActionCallback {
    final BookFourCoverViewHolder viewHolder;
    final Context context;
    final BookCityGroupItem bookItem;

    BookFourCoverMoreListener(BookFourCoverViewHolder viewHolder, Context context, BookCityGroupItem bookItem) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.bookItem = bookItem;
    }

    @Override
    public void onAction() {
        LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
        Intent intent = new Intent(context, BookCityMoreBookActivity.class);
        intent.putExtra("extra_more_book_note_id",
                bookItem.getTitle());
        // getBelongFragment() is used directly here, so the holder needs an owning fragment when
        // the action fires, or the tab title cannot be read.
        intent.putExtra("extra_tab_title",
                viewHolder
                        .getBelongFragment().getTabTitle());
        context.startActivity(intent);
        ExposureTracker.getInstance().trackBannerClick(viewHolder.getBelongFragment(), bookItem.getTitle());
    }
}
