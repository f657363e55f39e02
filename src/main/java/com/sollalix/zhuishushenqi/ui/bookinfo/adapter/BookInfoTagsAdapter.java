/*
 * Shows a book's tags as a horizontal run of chips, one string per chip, using the
 * book_help_index_tags_item layout. Every bind resets the chip's background, minimum height and
 * margins before setting its text, so a recycled view never keeps the spacing it had at its last
 * position.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.zhuishushenqi.R;

import java.util.List;

public class BookInfoTagsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BookInfoTagsAdapter(@Nullable List<String> data) {
        super(R.layout.book_help_index_tags_item, data);
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tagText = helper.getView(R.id.tag_text);
        //重置drawable
        tagText.setBackgroundResource(R.drawable.bg_book_info_tags);
        // The 28dp minimum height is converted to pixels for the current screen density, so chips
        // keep the same physical height on every display.
        tagText.setMinHeight(SystemUtils.AppUtils.systemDpToPx(28.0F));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tagText.getLayoutParams();
        // Holds 9dp in pixels, used as the top and right margin of every chip.
        int dp36 = SystemUtils.AppUtils.systemDpToPx(9.0F);
        // Margins are set on both branches because views are recycled: a view first bound at
        // position 0 would otherwise carry its extra 15dp left inset into a later position.
        if (helper.getAdapterPosition() == 0) {
            ///第一个元素
            layoutParams.setMargins(SystemUtils.AppUtils.systemDpToPx(15.0F), dp36, dp36, 0);
        } else {
            layoutParams.setMargins(0, dp36, dp36, 0);
        }

        tagText.setText(item);
    }

}
