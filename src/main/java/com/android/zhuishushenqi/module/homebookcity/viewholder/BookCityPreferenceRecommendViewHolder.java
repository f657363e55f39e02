/*
 * Wraps the card-recommendation view, which is the item view itself. Each bind hands the view the
 * owning fragment and the ad entity, then installs a delete listener and a book-click listener
 * built from this holder. onDetach lets the view release its fragment reference.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityPreferenceRecommendBookView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 首页
 * 卡片推荐
 */
public class BookCityPreferenceRecommendViewHolder extends BookCityBaseViewHolder {

    private BookCityPreferenceRecommendBookView recommendBookView;

    public BookCityPreferenceRecommendViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        AdvItemEntity advItemEntity = (AdvItemEntity) data;

        recommendBookView.setBelongFragment(getBelongFragment());
        recommendBookView.bind(advItemEntity);
        // New listener objects are created on each bind and replace those of the previously bound
        // item.
        recommendBookView.setOnItemDeleteListener(new PreferenceRefreshListener(this));
        recommendBookView.setOnBookItemClickListener(new PreferenceRecommendBookListener(this, advItemEntity, context));
    }

    @Override
    protected void initView(View itemView) {
        recommendBookView = (BookCityPreferenceRecommendBookView) itemView;
    }

    @Override
    public void onDetach() {
        recommendBookView.releaseBelongFragment();
    }
}
