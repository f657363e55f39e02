/*
 * Binds each batch-purchase choice into a row that shows a chapter count and a discount label.
 * Rows that cannot be clicked are disabled and greyed out. Clickable rows show the choosing mark
 * only at the selected position. setSelectedPosition moves that mark by rebinding the whole list.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;

public class BatchChapterAdapter extends BaseItemAdapter {

    /**
     * -1 matches no row, so no mark shows until a position is set.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private int normalTextColor;
    private int disabledTextColor;

    public BatchChapterAdapter(Activity activity, LayoutInflater inflater, int resId, int defaultColor) {
        super(inflater, R.layout.new_batch_choose_chapter_item);
        this.activity = activity;
        // Both colours come from theme attributes and fall back to defaultColor when the attribute
        // cannot be resolved.
        this.normalTextColor = ToastUtil.getThemeColor(activity, R.attr.dialog_text_color, defaultColor);
        this.disabledTextColor = ToastUtil.getThemeColor(activity, R.attr.dialog_text_color_disable, defaultColor);
    }

    @Override
    protected int[] getViewIds() {
        // The indices used by findView and setText below follow this order: 0 layout, 1 count, 2
        // discount, 3 choosing mark.
        return new int[] {
                R.id.new_batch_choose_item_layout,
                R.id.new_batch_choose_item_left_tv,
                R.id.new_batch_choose_item_right_tv,
                R.id.chapter_choosing
        };
    }

    @Override
    protected void bindView(int position, Object _normal) {
        BatchResponse.Batch batch = (BatchResponse.Batch) _normal;
        if (!TextUtils.isEmpty(batch.getNum() + this.activity.getString(R.string.no_obj_str))) {
            setText(1, batch.getNum());
        }
        // A discount within 0.0001 of 0 counts as no discount.
        if (-0.0001F < batch.getDiscount() && batch.getDiscount() < 0.0001F) {
            setText(2, "无折扣");
        } else if (Math.abs(batch.getDiscount() - 1.0F) < 0.0001F) {
            setText(2, "无折扣");
        } else {
            // The fraction is scaled to tenths with one decimal place; for example, 0.8 gives
            // "8.0", followed by the chapter_discount_str text.
            setText(2, AppUtils.newBuilder(new DecimalFormat("##0.0").format(batch.getDiscount() * 10.0F))
                    .append(this.activity.getString(R.string.chapter_discount_str)).toString());
        }
        // A row that cannot be clicked never shows the mark, even if its position is the selected
        // one.
        if (batch.isCanClick()) {
            findView(0, View.class).setEnabled(true);
            findView(1, TextView.class).setTextColor(this.normalTextColor);
            findView(2, TextView.class).setTextColor(this.normalTextColor);
            if (this.selectedPosition == position) {
                findView(3, View.class).setVisibility(View.VISIBLE);
            } else {
                findView(3, View.class).setVisibility(View.GONE);
            }
        } else {
            findView(0, View.class).setEnabled(false);
            findView(3, View.class).setVisibility(View.GONE);
            findView(1, TextView.class).setTextColor(this.disabledTextColor);
            findView(2, TextView.class).setTextColor(this.disabledTextColor);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row so the old row loses the mark and the new one gains it.
        notifyDataSetChanged();
    }
}
