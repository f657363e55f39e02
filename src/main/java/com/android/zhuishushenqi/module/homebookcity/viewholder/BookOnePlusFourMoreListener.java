/*
 * Handles the "more" action of the one-plus-four group held by BookOnePlusFourDataViewHolder. It
 * notifies the owning fragment of the click, opens BookCityMoreBookActivity with the group title
 * and the fragment's tab title as extras, and then reports the click with the group title.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreBookActivity;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

class BookOnePlusFourMoreListener implements ActionCallback {
    final BookOnePlusFourDataViewHolder viewHolder;
    final Context context;
    final BookCityGroupItem bookItem;

    BookOnePlusFourMoreListener(BookOnePlusFourDataViewHolder viewHolder,
                                Context context, BookCityGroupItem bookItem) {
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
        // The holder needs an owning fragment when this fires, since its tab title is read
        // directly with no null check.
        intent.putExtra("extra_tab_title",
                viewHolder
                        .getBelongFragment().getTabTitle());
        context.startActivity(intent);
        // This runs after startActivity and reports the group's title.
        ExposureTracker.getInstance().trackBannerClick(viewHolder.getBelongFragment(), bookItem.getTitle());
    }
}
