/*
 * Binds a group item to a three-table book view. initView casts the item view to the custom view
 * once. Each bind sets the owning fragment and the data, then installs new item and more-click
 * listeners built from the current item. onDetach clears the fragment reference held by the view.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemThreeTableView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookThreeTableViewHolder extends BookCityBaseViewHolder {
    private BookCityItemThreeTableView bookView;

    public BookThreeTableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Requires the item view to be a BookCityItemThreeTableView, or the cast throws.
        bookView = (BookCityItemThreeTableView) itemView;
    }

    @Override
    public void bindItem(Context context, MultiItemEntity entity) {
        BookCityGroupItem bookCityBookItem = (BookCityGroupItem) entity;
        bookView.setBelongFragment(getBelongFragment());
        bookView.bindItem(bookCityBookItem);
        bookView.setOnBookItemClickListener(new BookThreeTableItemListener(this, bookCityBookItem, context));
        // The more-listener takes (holder, context, item), while the item listener above takes
        // (holder, item, context).
        bookView.setOnBookItemMoreClickListener(new BookThreeTableMoreListener(this, context, bookCityBookItem));
    }

    @Override
    public void onDetach() {
        bookView.releaseBelongFragment();
    }
}
