/*
 * Binds a BookReviewItemEntity into the BookCityBookReviewView that is the holder's item view,
 * passing the owning fragment, the data and a BookReviewMoreListener built from this holder and
 * the context.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookReviewItemEntity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookReviewView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookCityBookReviewViewHolder extends BookCityBaseViewHolder {
    private BookCityBookReviewView reviewView;

    public BookCityBookReviewViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void bindItem(final Context context, MultiItemEntity item) {
        final BookReviewItemEntity bookAnswerItemEntity = (BookReviewItemEntity) item;
        // The fragment is set before bindData, and onDetach below releases it from the view again.
        reviewView.setBelongFragment(getBelongFragment());
        reviewView.bindData(bookAnswerItemEntity);
        reviewView.setOnBookItemMoreClickListener(new BookReviewMoreListener(this, context, bookAnswerItemEntity));
    }

    @Override
    protected void initView(View contentView) {
        reviewView = (BookCityBookReviewView) contentView;
    }

    @Override
    public void onDetach() {
        reviewView.releaseBelongFragment();
    }


}
