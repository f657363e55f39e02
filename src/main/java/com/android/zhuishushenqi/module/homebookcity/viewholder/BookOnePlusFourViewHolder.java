/*
 * Binds a group item to a one-plus-four book view. The item view itself is cast to the custom view
 * once in initView. Each bind hands that view the owning fragment, the data, and fresh item and
 * more-click listeners built from this holder, the item and the context. onDetach clears the
 * fragment reference from the view.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemOnePlusFourView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookOnePlusFourViewHolder extends BookCityBaseViewHolder {
    private BookCityItemOnePlusFourView bookView;

    public BookOnePlusFourViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Assumes the inflated item view is a BookCityItemOnePlusFourView. Any other view fails
        // here with ClassCastException.
        bookView = (BookCityItemOnePlusFourView) itemView;
    }

    @Override
    public void bindItem(Context context, MultiItemEntity entity) {
        BookCityGroupItem bookCityBookItem = (BookCityGroupItem) entity;
        // The fragment is set before bindItem so the view can use it while binding.
        bookView.setBelongFragment(getBelongFragment());
        bookView.bindItem(bookCityBookItem);
        // New listeners are made on every bind, so they capture the item bound now and not one
        // from an earlier recycled binding.
        bookView.setOnBookItemClickListener(new BookOnePlusFourItemListener(this, bookCityBookItem, context));
        bookView.setOnBookItemMoreClickListener(new BookOnePlusFourMoreClickListener(this, bookCityBookItem, context));
    }

    @Override
    public void onDetach() {
        bookView.releaseBelongFragment();
    }
}
