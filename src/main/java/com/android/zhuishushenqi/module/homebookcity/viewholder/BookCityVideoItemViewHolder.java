/*
 * Wraps the book-city video view, which is the item view itself. Each bind gives the view the
 * owning fragment and the cover item, stores the row's adapter position on the item, and makes the
 * background transparent only at position 0. On detach the view drops its fragment reference;
 * recycling does nothing.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.jzvd.Jzvd;

import com.android.zhuishushenqi.module.homebookcity.itembean.BookCityCoverItem;
import com.android.zhuishushenqi.module.homebookcity.view2.BookCityVideoItemView;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 视频 viewholder
 */
public class BookCityVideoItemViewHolder extends BookCityBaseViewHolder {

    private BookCityVideoItemView videoView;

    public BookCityVideoItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        BookCityCoverItem coverItem = (BookCityCoverItem) data;
        bindVideo(coverItem);
    }

    @Override
    protected void initView(View itemView) {
        videoView = (BookCityVideoItemView) itemView;
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onDetach() {
        videoView.releaseBelongFragment();
    }

    @Override
    public void onAttach() {
        // A static call, so it releases the players in every row, not only in this one.
        Jzvd.releaseAllVideos();
    }

    public void bindVideo(BookCityCoverItem coverItem) {
        videoView.setBelongFragment(getBelongFragment());
        videoView.bindData(coverItem);
        coverItem.setPosition(getAdapterPosition());
        // Position 0 gets a transparent background and every other position gets white, which also
        // resets any background left from an earlier bind.
        if (getAdapterPosition() == 0) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
