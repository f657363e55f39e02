/*
 * Runs when the "more" action of the book helper section fires. It notifies LocalBookHelper and
 * opens BookCityMoreCommunityActivity with extras: the item title, the owning fragment's tab title
 * and the fixed node value 83. It then reports a banner click carrying the item's summary. The
 * holder supplies the fragment for both the extras and the tracking, so it must still be attached
 * when the action fires.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreCommunityActivity;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookAnswerItemEntity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

/**
 * #动作：点击更多
 * #结果：启动BookCityMoreCommunityActivity界面
 */
class BookHelperMoreListener implements ActionCallback {
    private final BookAnswerItemEntity bean;
    private final BookCityBookHelperViewHolder helperHolder;
    private final Context context;

    BookHelperMoreListener(BookCityBookHelperViewHolder helperHolder, Context context, BookAnswerItemEntity bookAnswerItemEntity) {
        this.helperHolder = helperHolder;
        this.context = context;
        this.bean = bookAnswerItemEntity;
    }

    @Override
    public void onAction() {
        LocalBookHelper.notifyBookCityClick(helperHolder.getBelongFragment());
        Intent intent = new Intent(context, BookCityMoreCommunityActivity.class);
        intent.putExtra("extra_more_book_note_id", bean.getTitle());
        intent.putExtra("extra_tab_title", helperHolder.getBelongFragment().getTabTitle());
        // Only this number differs from the book list and book review listeners, which pass 81 and
        // 82 under the same key.
        intent.putExtra("extra_node_title", 83);
        context.startActivity(intent);
        // Tracking runs after the activity is started. It uses the summary, where the list and
        // review listeners pass the subtitle.
        ExposureTracker.getInstance().trackBannerClick(helperHolder.getBelongFragment(), bean.getSummary());
    }
}
