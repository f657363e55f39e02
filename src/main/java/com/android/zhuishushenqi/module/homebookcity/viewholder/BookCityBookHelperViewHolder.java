/*
 * Binds a BookAnswerItemEntity into the BookCityBookHelperView that makes up the holder's whole
 * item view. It passes the owning fragment, the data and a BookHelperMoreListener for the more
 * action, and onDetach releases the fragment from the view.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookAnswerItemEntity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookHelperView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookCityBookHelperViewHolder extends BookCityBaseViewHolder {
    /**
     * Assigned from initView during the super constructor, so this field must keep no initializer,
     * or that assignment would be overwritten.
     */
    private BookCityBookHelperView helperView;

    public BookCityBookHelperViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void bindItem(final Context context, MultiItemEntity item) {
        final BookAnswerItemEntity bookAnswerItemEntity = (BookAnswerItemEntity) item;
        helperView.setBelongFragment(getBelongFragment());
        helperView.bindData(bookAnswerItemEntity);
        helperView.setOnBookItemMoreClickListener(new BookHelperMoreListener(this, context, bookAnswerItemEntity));
    }

    @Override
    protected void initView(View contentView) {
        helperView = (BookCityBookHelperView) contentView;
    }

    @Override
    public void onDetach() {
        helperView.releaseBelongFragment();
    }
}
