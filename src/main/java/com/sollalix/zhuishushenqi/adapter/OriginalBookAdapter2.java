/*
 * Binds book summaries into rows of a fixed list layout through the base item adapter's slot
 * scheme. getViewIds lists the row's child view ids, and bindView refers to each view by its index
 * in that array.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;

import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class OriginalBookAdapter2 extends BaseItemAdapter {
    private Resources resources;

    @Override
    protected int[] getViewIds() {
        // A view's index in this array is the slot number bindView passes to findView, setText and
        // setGone, so reordering the array changes which view each value goes into.
        return new int[] { R.id.iv_cover, R.id.tv_title, R.id.tv_short_intro, R.id.tv_follower_count, R.id.tv_retention_ratio, R.id.tv_retention_separate, R.id.tv_author, R.id.tv_category };
    }

    public OriginalBookAdapter2(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_ori_book);
        this.resources = inflater.getContext().getResources();
    }

    @Override
    protected void bindView(int position, Object item) {
        BookSummary summary = (BookSummary)item;
        // Any exception while binding is printed and swallowed, so the fields after the failing
        // one keep whatever the recycled row last showed.
        try {
            (findView(0, CoverView.class)).setImageUrl(summary.getFullCover(), R.drawable.cover_default);
            setText(1, summary.getTitle());
            setText(2, summary.getShortIntro());
            // The follower count is inserted into a formatted string resource rather than shown as
            // a bare number.
            setText(3, this.resources.getString(R.string.follower_count_format, summary.getLatelyFollower()));
            float ratio = summary.getRetentionRatio();
            // Retention ratio and its separator are only shown when there is a ratio
            if (ratio > 0.0F) {
                setText(4, this.resources.getString(R.string.retention_ratio_format, ratio));
                setGone(4, false);
                setGone(5, false);
            } else {
                setGone(4, true);
                setGone(5, true);
            }
            setText(6, summary.getAuthor());
            setText(7, summary.getCat());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
