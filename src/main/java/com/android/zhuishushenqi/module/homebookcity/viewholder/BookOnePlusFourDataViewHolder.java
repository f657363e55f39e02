/*
 * Wraps the one-plus-four book layout, which is the item view itself. Each bind gives the view the
 * owning fragment, binds the group item, and installs book-click and more-click listeners that
 * carry this holder, the item and the context. onDetach releases the view's fragment reference.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityGroupItem;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityItemOnePlusFourDataView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一拖四 viewholder
 */
public class BookOnePlusFourDataViewHolder extends BookCityBaseViewHolder {

    private BookCityItemOnePlusFourDataView onePlusFourView;

    public BookOnePlusFourDataViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        BookCityGroupItem groupItem = (BookCityGroupItem)data;
        // The fragment is set before bindItem, the same order the other group holders here use.
        onePlusFourView.setBelongFragment(getBelongFragment());
        onePlusFourView.bindItem(groupItem);
        onePlusFourView.setOnBookItemClickListener(new BookOnePlusFourDataItemListener(this, groupItem, context));
        onePlusFourView.setOnBookItemMoreClickListener(new BookOnePlusFourMoreListener(this, context, groupItem));
    }

    @Override
    protected void initView(View itemView) {
        onePlusFourView = (BookCityItemOnePlusFourDataView) itemView;
    }

    @Override
    public void onDetach() {
        onePlusFourView.releaseBelongFragment();
    }
}
