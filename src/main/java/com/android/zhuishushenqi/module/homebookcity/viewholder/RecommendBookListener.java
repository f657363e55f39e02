/*
 * Opens the book info screen for the book bound at construction when a recommended book is chosen.
 * It logs the click with the item's subtitle and the callback index and notifies LocalBookHelper.
 * It then builds a NewBookInfoActivity intent, attaches guess-like tracking with the item and the
 * holder's adapter position, and starts it.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ResultCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

/**
 * #动作：点击单本书
 * #结果：启动NewBookInfoActivity
 */
class RecommendBookListener implements ResultCallback {

    private final BookCityRecommendViewHolder holder;
    private final BookCityBookBean bean;
    private final BookCityBookItem item;
    private final Context context;

    RecommendBookListener(final BookCityRecommendViewHolder viewHolder, BookCityBookBean bean, BookCityBookItem bookCityBookItem, Context context) {
        this.holder = viewHolder;
        this.bean = bean;
        this.item = bookCityBookItem;
        this.context = context;
    }

    @Override
    public void onResult(String id, int index) {
        // The check and the launch use the bean passed to the constructor; the id argument is not
        // read. An empty bean id ends the call before tracking.
        if (TextUtils.isEmpty(bean.get_id())) return;
        // The index given by the callback is used only for this click event.
        BookCityTracker.trackBookClick(holder.getBelongFragment(), item.getSubtitle(), index, null, bean);
        LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
        Intent intent = NewBookInfoActivity.createIntent(context, bean.get_id());
        // Tracking here takes the holder's adapter position, not the callback index.
        ExposureTracker.getInstance().attachGuessLikeTrackToIntent(intent, holder.getBelongFragment(), item, holder.getAdapterPosition());
        context.startActivity(intent);
    }
}
