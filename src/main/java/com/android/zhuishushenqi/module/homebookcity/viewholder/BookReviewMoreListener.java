/*
 * Runs when the "more" action of the book review section fires. It notifies LocalBookHelper and
 * opens BookCityMoreCommunityActivity with extras: the review title, the owning fragment's tab
 * title and the fixed node value 82. It then reports a banner click carrying the entity's
 * subtitle. The holder must still have a fragment, since getTabTitle is called on it directly.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreCommunityActivity;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookReviewItemEntity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

/**
 * #动作：点击书评更多
 * #结果：启动BookCityMoreCommunityActivity界面
 */
class BookReviewMoreListener implements ActionCallback {
    private final Context context;
    private final BookReviewItemEntity bean;
    private final BookCityBookReviewViewHolder reviewHolder;

    BookReviewMoreListener(BookCityBookReviewViewHolder reviewHolder, Context context, BookReviewItemEntity bookReviewItemEntity) {
        this.reviewHolder = reviewHolder;
        this.context = context;
        this.bean = bookReviewItemEntity;
    }

    @Override
    public void onAction() {
        LocalBookHelper.notifyBookCityClick(reviewHolder.getBelongFragment());
        Intent intent = new Intent(context, BookCityMoreCommunityActivity.class);
        intent.putExtra("extra_more_book_note_id", bean.getTitle());
        intent.putExtra("extra_tab_title", reviewHolder.getBelongFragment().getTabTitle());
        // 82 marks the review launch, next to 81 for book lists and 83 for the helper section.
        intent.putExtra("extra_node_title", 82);
        context.startActivity(intent);
        // The click is tracked only after startActivity returns without throwing.
        ExposureTracker.getInstance().trackBannerClick(reviewHolder.getBelongFragment(), bean.getSubtitle());
    }
}
