/*
 * Opens the book info screen when a book in the preference recommendation card is chosen. The
 * callback gets a book id and an index. The index selects the bean for click tracking from the
 * first adv entry's book list. The id builds the NewBookInfoActivity intent, which also gets
 * section tracking keyed by the item's label and the index before launch.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.module.homebookcity.callback.ResultCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;

class PreferenceRecommendBookListener implements ResultCallback {

    private final BookCityPreferenceRecommendViewHolder holder;
    private final AdvItemEntity item;
    private final Context context;

    PreferenceRecommendBookListener(final BookCityPreferenceRecommendViewHolder recommendViewHolder,
                                    AdvItemEntity item,
                                    Context context) {
        this.holder = recommendViewHolder;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onResult(String bookId, int index) {
        // An empty or null id ends the callback before any tracking or navigation.
        if (TextUtils.isEmpty(bookId)) return;

        try {
            // Example: index 2 picks the third book of getAdvList().get(0). An empty list or an
            // out-of-range index throws here, and the catch below then skips the tracking and the
            // launch.
            BookCityBookBean bookBean = item.getAdvList().get(0).getBooks().get(index);
            BookCityTracker.trackBookClick(holder.getBelongFragment(), item.getLabel(), index, null, bookBean);
            LocalBookHelper.notifyBookCityClick(holder.getBelongFragment());
            // The intent uses the bookId argument, not the id of the bean looked up above.
            Intent intent = NewBookInfoActivity.createIntent(context, bookId);
            ExposureTracker.getInstance().attachSectionTrackToIntent(intent, holder.getBelongFragment(), item.getLabel(), index);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a bad index or missing list just leaves
            // the tap without effect.
            e.printStackTrace();
        }
    }
}
