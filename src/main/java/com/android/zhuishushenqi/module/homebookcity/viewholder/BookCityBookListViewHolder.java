/*
 * Binds a BookListItemEntity into the BookCityBookListView that fills the item view, handing it
 * the owning fragment, the data and a BookListMoreListener; onDetach drops the view's fragment
 * reference.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookListItemEntity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookListView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookCityBookListViewHolder extends BookCityBaseViewHolder {
    private BookCityBookListView listView;

    public BookCityBookListViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void bindItem(final Context context, MultiItemEntity item) {
        // The cast is unchecked, so the adapter must give this holder only BookListItemEntity
        // items.
        BookListItemEntity bookAnswerItemEntity = (BookListItemEntity) item;
        listView.setBelongFragment(getBelongFragment());
        listView.bindData(bookAnswerItemEntity);
        listView.setOnBookItemMoreClickListener(new BookListMoreListener(this, context, bookAnswerItemEntity));
    }

    @Override
    protected void initView(View contentView) {
        // The content view must be the list view itself, not a layout that contains it.
        listView = (BookCityBookListView) contentView;
    }

    @Override
    public void onDetach() {
        listView.releaseBelongFragment();
    }
}
