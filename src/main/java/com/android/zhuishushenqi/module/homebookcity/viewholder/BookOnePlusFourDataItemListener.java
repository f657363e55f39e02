/*
 * Opens the book detail page for a tapped book in a one-plus-four group held by
 * BookOnePlusFourDataViewHolder. Taps with an empty id are ignored, and so are taps whose position
 * has no matching entry in the group's book list. For a valid tap it records the click, attaches
 * section tracking to the intent and starts the activity.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.callback.ResultCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

class BookOnePlusFourDataItemListener implements ResultCallback {
    final BookOnePlusFourDataViewHolder viewHolder;
    final BookCityGroupItem bookItem;
    final Context context;

    BookOnePlusFourDataItemListener(BookOnePlusFourDataViewHolder viewHolder, BookCityGroupItem bookItem, Context context) {
        this.viewHolder = viewHolder;
        this.bookItem = bookItem;
        this.context = context;
    }

    @Override
    public void onResult(String bookId, int position) {
        if (!TextUtils.isEmpty(bookId)) {
            // Guards the get() below: a null list, or a position at or past the list's size,
            // returns without tracking or navigation. For example, with 5 books, position 5
            // returns.
            if (bookItem.getBooks() == null || bookItem.getBooks().size() <= position)
                return;
            BookCityBookBean item = bookItem.getBooks().get(position);
            // The slot reported here and attached below is the raw position, with no row offset
            // added.
            BookCityTracker.trackBookExposureInFragment(viewHolder
                    .getBelongFragment(), bookItem
                    .getTitle(), position, null, item);
            LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
            //跳转到详情页
            Intent intent = NewBookInfoActivity
                    .createIntent(context, bookId);
            ExposureTracker.getInstance().attachSectionTrackToIntent(intent, viewHolder
                    .getBelongFragment(), bookItem
                    .getTitle(), position);
            context.startActivity(intent);
        }
    }
}
