/*
 * Runs when the "more" action of the book list section fires. It notifies LocalBookHelper and
 * opens BookCityMoreCommunityActivity with extras: the list title, the owning fragment's tab title
 * and the fixed node value 81. It then reports a banner click with the item's subtitle. Apart from
 * the node value and the tracked field, the intent is built the same way as in the helper and
 * review "more" listeners.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.content.Intent;

import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreCommunityActivity;
import com.android.zhuishushenqi.module.homebookcity.callback.ActionCallback;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.BookListItemEntity;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;

/**
 * #动作：点击书单更多
 * #结果：启动BookCityMoreCommunityActivity界面
 */
class BookListMoreListener implements ActionCallback {
    private final BookListItemEntity bean;
    private final BookCityBookListViewHolder listHolder;
    private final Context context;

    BookListMoreListener(BookCityBookListViewHolder listHolder, Context context, BookListItemEntity bookListItemEntity) {
        this.listHolder = listHolder;
        this.context = context;
        this.bean = bookListItemEntity;
    }

    @Override
    public void onAction() {
        LocalBookHelper.notifyBookCityClick(listHolder.getBelongFragment());
        Intent intent = new Intent(context, BookCityMoreCommunityActivity.class);
        intent.putExtra("extra_more_book_note_id", bean.getTitle());
        intent.putExtra("extra_tab_title", listHolder.getBelongFragment().getTabTitle());
        // 81 is what separates this launch from the review (82) and helper (83) launches, which
        // use the same extra keys.
        intent.putExtra("extra_node_title", 81);
        context.startActivity(intent);
        // Tracking follows startActivity and uses the subtitle of the bound entity.
        ExposureTracker.getInstance().trackBannerClick(listHolder.getBelongFragment(), bean.getSubtitle());
    }
}
