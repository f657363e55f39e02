/*
 * Wraps the four-cover grid view, which is the item view itself. Each bind passes the view the
 * owning fragment and the group item, then installs three listeners built from this holder. Two of
 * them, for book clicks and more-clicks, also carry the item and context; the third handles timer
 * completion. onDetach releases the view's fragment reference.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityFourBooksView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 四宫格 viewholder
 */
public class BookFourCoverViewHolder extends BookCityBaseViewHolder {

    private BookCityFourBooksView fourBooksView;

    public BookFourCoverViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        final BookCityGroupItem item = (BookCityGroupItem) data;
        fourBooksView.setBelongFragment(getBelongFragment());
        fourBooksView.bindData(item);
        fourBooksView.setOnBookItemClickListener(new BookFourCoverItemListener(this, item, context));
        fourBooksView.setOnBookItemMoreClickListener(new BookFourCoverMoreListener(this, context, item));
        // The timer-complete listener receives only the holder, not the item or context.
        fourBooksView.setOnTimerCompleteListener(new BookFourCoverRefreshListener(this));
    }

    @Override
    public void initView(View itemView) {
        fourBooksView = (BookCityFourBooksView) itemView;
    }

    @Override
    public void onDetach() {
        fourBooksView.releaseBelongFragment();
    }
}
