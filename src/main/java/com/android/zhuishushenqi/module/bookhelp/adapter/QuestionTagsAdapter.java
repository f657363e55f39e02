/*
 * Binds each QuestionTag.Tag item into its tag_text label. Margins are set by the item's adapter
 * position, and the background and text color by the tag's selected flag.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollalix.zhuishushenqi.model.bookhelp.QuestionTag;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

public class QuestionTagsAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        QuestionTag.Tag tag = (QuestionTag.Tag) item;
        TextView tagText = helper.getView(R.id.tag_text);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tagText.getLayoutParams();
        // 9dp converted to pixels for the screen density; every label uses it for its top and
        // right margins.
        int dp9 = AppUtils.systemDpToPx(9.0F);
        // The first item gets a 15dp left margin. Later items get no left margin and are spaced
        // only by the previous label's 9dp right margin.
        if (helper.getAdapterPosition() == 0) {
            lp.setMargins(AppUtils.systemDpToPx(15.0F), dp9, dp9, 0);
        } else {
            lp.setMargins(0, dp9, dp9, 0);
        }
        // Setting the params again is what makes the view request a layout with the changed
        // margins.
        tagText.setLayoutParams(lp);

        boolean isSelect = tag.isSelect();
        // Both branches set the background and the text color, so a recycled label never keeps the
        // other state's look.
        if (isSelect) {
            tagText.setBackgroundResource(R.drawable.bg_book_help_tag_choose_selected);//选中时的背景颜色
            tagText.setTextColor(Color.parseColor("#FFFFFF"));
            tag.getId();
        } else {
            tagText.setBackgroundResource(R.drawable.bg_book_help_tag_choose);//没选中时的背景颜色
            tagText.setTextColor(Color.parseColor("#879099"));
            tag.getId();
        }
    }

    protected QuestionTagsAdapter() {
        super(0);
    }
}
