/*
 * Handles a book tap in the one-plus-four group shown by BookOnePlusFourViewHolder. It skips empty
 * ids and positions outside the book list. Otherwise it tracks the click, notifies the fragment,
 * and opens the detail page with section tracking attached. Because of this order, the click is
 * recorded even if starting the activity later throws.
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

class BookOnePlusFourItemListener implements ResultCallback {
    final BookOnePlusFourViewHolder viewHolder;
    final BookCityGroupItem bookItem;
    final Context context;

    BookOnePlusFourItemListener(BookOnePlusFourViewHolder viewHolder, BookCityGroupItem bookItem, Context context) {
        this.viewHolder = viewHolder;
        this.bookItem = bookItem;
        this.context = context;
    }

    @Override
    public void onResult(String bookId, int position) {
        if (!TextUtils.isEmpty(bookId)) {
            // A missing list, or a position equal to or beyond the list's size, ends the call
            // before anything is tracked, so get() below never reads past the end.
            if (bookItem.getBooks() == null || bookItem.getBooks().size() <= position)
                return;
            BookCityBookBean bookCityBookBean = bookItem.getBooks().get(position);

            // Tracking and the intent's section extras both use the raw position with the group's
            // title, so they name the same slot.
            BookCityTracker.trackBookExposureInFragment(viewHolder
                    .getBelongFragment(), bookItem
                    .getTitle(), position, null, bookCityBookBean);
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
