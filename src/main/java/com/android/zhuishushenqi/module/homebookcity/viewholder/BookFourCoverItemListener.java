/*
 * Opens the book detail page when a cover in a four-cover group is tapped with a non-empty book
 * id; empty ids are ignored. Before launching, it records the click with the group title and book,
 * and it attaches section tracking to the intent.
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
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

class BookFourCoverItemListener implements ResultCallback {
    final BookFourCoverViewHolder viewHolder;
    final BookCityGroupItem bookItem;
    final Context context;

    BookFourCoverItemListener(BookFourCoverViewHolder viewHolder, BookCityGroupItem bookItem, Context context) {
        this.viewHolder = viewHolder;
        this.bookItem = bookItem;
        this.context = context;
    }

    @Override
    public void onResult(String bookId, int position) {
        if (!TextUtils.isEmpty(bookId)) {
            // The slot index sent is getRowCount() + position, the same value attached to the
            // intent below; for example, a rowCount of 4 and a tapped position of 1 give 5.
            // position itself still picks the book from getBooks().
            BookCityTracker.trackBookExposureInFragment(viewHolder
                    .getBelongFragment(), bookItem
                    .getTitle(), bookItem.getRowCount() + position, null, bookItem.getBooks().get(position));
            LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
            //跳转到详情页
            Intent intent = NewBookInfoActivity
                    .createIntent(context, bookId);
            ExposureTracker.getInstance().attachSectionTrackToIntent(intent, viewHolder
                    .getBelongFragment(), bookItem
                    .getTitle(), bookItem
                    .getRowCount() + position);
            context.startActivity(intent);
        }
    }
}
