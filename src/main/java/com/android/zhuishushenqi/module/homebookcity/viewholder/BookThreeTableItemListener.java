/*
 * Handles a tap on one book of a three-table group. Given a book id and its index, it reports the
 * click for tracking, notifies LocalBookHelper, and opens the book's detail activity with section
 * tracking attached. The holder supplies the owning fragment at click time, and the group item
 * supplies the title and the book list.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ResultCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

class BookThreeTableItemListener implements ResultCallback {
    final BookThreeTableViewHolder holder;
    final BookCityGroupItem item;
    final Context context;

    BookThreeTableItemListener(BookThreeTableViewHolder holder, BookCityGroupItem item, Context context) {
        this.holder = holder;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onResult(String bookId, int position) {
        // An empty or null id stops here, with nothing tracked and nothing opened.
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // With three books, positions 0 to 2 open a page and position 3 or higher is ignored.
        if (item.getBooks() != null && item.getBooks().size() > position) {
            BookCityBookBean bookBean = item.getBooks().get(position);
            BookCityTracker.trackBookExposureInFragment(holder.getBelongFragment(), item.getTitle(), position, null, bookBean);
            LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
            Intent intent = NewBookInfoActivity.createIntent(context, bookId);
            // This must run before startActivity, because the intent's extras are taken when the
            // activity is launched.
            ExposureTracker.getInstance().attachSectionTrackToIntent(intent, holder.getBelongFragment(), item.getTitle(), position);
            context.startActivity(intent);
        }


    }
}
