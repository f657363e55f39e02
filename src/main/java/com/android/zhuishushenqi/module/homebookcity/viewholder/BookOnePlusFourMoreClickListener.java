/*
 * Routes the group's "more" action by layout type. Type 0 opens BookCityMoreBookActivity with the
 * group and tab titles and reports the click. Type 1 opens the category detail list built from the
 * group's footer, extra and header texts and its more URL. Any other layout type does nothing, not
 * even the click notification.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreBookActivity;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryCatDetailListActivity;

class BookOnePlusFourMoreClickListener implements ActionCallback {
    final BookOnePlusFourViewHolder viewHolder;
    final BookCityGroupItem bookItem;
    final Context context;

    BookOnePlusFourMoreClickListener(BookOnePlusFourViewHolder viewHolder, BookCityGroupItem bookItem, Context context) {
        this.viewHolder = viewHolder;
        this.bookItem = bookItem;
        this.context = context;
    }

    @Override
    public void onAction() {
        // Only this branch calls trackBannerClick; the type 1 branch just notifies the fragment
        // and navigates.
        if (bookItem.getLayoutType() == 0) {//文单
            LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
            Intent intent = new Intent(context,
                    BookCityMoreBookActivity.class);
            intent.putExtra(
                    "extra_more_book_note_id",
                    bookItem.getTitle());
            intent.putExtra("extra_tab_title",
                    viewHolder
                            .getBelongFragment().getTabTitle());
            context.startActivity(intent);
            ExposureTracker.getInstance().trackBannerClick(viewHolder.getBelongFragment(), bookItem.getTitle());
        } else if (bookItem.getLayoutType() == 1) {//分类
            LocalBookHelper.notifyBookCityClick(viewHolder.getBelongFragment());
            // The arguments are passed to newIntent in this order: footer, extra, header, then
            // moreUrl, followed by a fixed literal.
            Intent intent = CategoryCatDetailListActivity.newIntent(context, bookItem.getFooterText(), bookItem.getExtraText(), bookItem.getHeaderText(), bookItem.getMoreUrl(), "B1");
            context.startActivity(intent);
        }
    }
}
