/*
 * Binds an AdvItemEntity into the BookCityBookRankView that is the item view. bindItem casts the
 * item and delegates to the public bindRank, which sets the owning fragment before the data.
 * Unlike its sibling holders, this one does not override onDetach, so it never releases the
 * fragment from its view.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityBookRankView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookCityBookRankViewHolder extends BookCityBaseViewHolder {
    private BookCityBookRankView rankView;

    public BookCityBookRankViewHolder(View contentView) {
        super(contentView);
    }

    @Override
    public void bindItem(final Context context, MultiItemEntity item) {
        AdvItemEntity advItemEntity = (AdvItemEntity) item;
        bindRank(advItemEntity);
    }

    @Override
    protected void initView(View contentView) {
        rankView = (BookCityBookRankView) contentView;
    }

    public void bindRank(@NonNull AdvItemEntity rank) {
        rankView.setBelongFragment(getBelongFragment());
        rankView.bindData(rank);
    }
}
