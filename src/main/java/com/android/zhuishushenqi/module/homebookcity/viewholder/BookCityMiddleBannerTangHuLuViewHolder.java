/*
 * Hands all work to the item view itself. Binding gives it the owning fragment and then the ad
 * data, and detaching has it release that fragment.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.view.View;

import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityMiddleBannerTangHuLuView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookCityMiddleBannerTangHuLuViewHolder extends BookCityBaseViewHolder {

    private BookCityMiddleBannerTangHuLuView tangHuLuView;

    public BookCityMiddleBannerTangHuLuViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity itemEntity) {
        bindTangHuLu((AdvItemEntity) itemEntity);
    }

    @Override
    protected void initView(View itemView) {
        // The layout root must be a BookCityMiddleBannerTangHuLuView, or this cast throws.
        tangHuLuView = (BookCityMiddleBannerTangHuLuView) itemView;
    }

    @Override
    public void onDetach() {
        tangHuLuView.releaseBelongFragment();
    }

    public void bindTangHuLu(AdvItemEntity advItemEntity) {
        // Set again on every bind, since onDetach releases it.
        tangHuLuView.setBelongFragment(getBelongFragment());
        tangHuLuView.bindData(advItemEntity);
    }
}
