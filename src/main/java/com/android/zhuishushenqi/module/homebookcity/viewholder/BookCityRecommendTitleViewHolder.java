/*
 * Shows a section title. When that title equals the source tag held by ExposureTracker, it records
 * this row's adapter position there as the offset. BookCityRecommendViewHolder subtracts that
 * offset from its own position to number the books that follow the title.
 */
package com.android.zhuishushenqi.module.homebookcity.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.info.AppInfoHolder;
import cn.jzvd.Utils;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.android.zhuishushenqi.module.homebookcity.itembean.TextItemEntity;
import com.android.zhuishushenqi.module.homebookcity.widget.BookCityNormalTitleLayout;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 推荐标题 viewholder
 */
public class BookCityRecommendTitleViewHolder extends BookCityBaseViewHolder {

    private BookCityNormalTitleLayout titleLayout;

    public BookCityRecommendTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(Context context, MultiItemEntity data) {
        TextItemEntity entity = (TextItemEntity) data;
        bindTitle(entity);
    }

    @Override
    protected void initView(View itemView) {
        titleLayout = (BookCityNormalTitleLayout) itemView;
        // initView has no Context parameter, so the app-wide context from AppInfoHolder is used
        // for the dp conversion.
        itemView.setBackgroundColor(Color.WHITE);
        // Bottom margin is set once from Utils.dpToPx with 9.0F and is not reset on bind.
        titleLayout.setMarginBottom(Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 9.0F));
    }

    /**
     * Example: with the matching title at adapter position 5, the offset becomes 5, and a book row
     * at position 6 later gets span size 1.
     */
    public void bindTitle(TextItemEntity entity) {
        titleLayout.setTitleString(entity.getText(), false, null);
        String sourceHeaderTitle = ExposureTracker.getInstance().getSourceTag();
        // If no tag is set, no offset is recorded.
        if (sourceHeaderTitle != null) {
            if (sourceHeaderTitle.equals(entity.getText())) {
                ExposureTracker.getInstance().setOffset(getAdapterPosition());
            }
        }
    }
}
