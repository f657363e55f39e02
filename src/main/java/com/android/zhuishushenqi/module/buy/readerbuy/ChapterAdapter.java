/*
 * RecyclerView adapter for a list of chapter items. Each row shows the item's chapter number
 * label, an optional discount badge split into a number and a 折 unit, and a highlight when its
 * position equals selectedPosition. setChapters and setSelectedPosition both redraw every row.
 * Taps go to a ChapterItemClickListener built at each bind, which reads and writes listener,
 * buyHelper, selectedPosition and lastClickTime directly on this adapter, so these fields are
 * state shared by the two classes.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.android.zhuishushenqi.module.buy.readerbuy.util.ReaderChapterState;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {

    private List<? extends ChapterItem> chapters = null;

    /**
     * 最后一次点击时间，避免多次重复点击
     */
    volatile long lastClickTime = 0;

    /**
     * Must be a ReaderBuyActivity when a row is tapped, because the click listener casts it to
     * call requestPrice; while it is null, taps do nothing.
     */
    ChapterAdapterHost listener;

    /**
     * Taps are ignored until this is set; each accepted tap writes the tapped position and item
     * into it.
     */
    ReaderChapterState buyHelper;

    /**
     * Position drawn highlighted; written by setSelectedPosition and by row taps.
     */
    volatile int selectedPosition;

    public interface ChapterAdapterHost {
    }

    public ChapterAdapter(ChapterAdapterHost listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts the chapter list, which is null until setChapters runs.
        return cn.jzvd.Utils.sizeOf(chapters);
    }

    public void setChapters(List<? extends ChapterItem> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    public void setBuyHelper(@NonNull ReaderChapterState buyHelper) {
        this.buyHelper = buyHelper;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ChapterViewHolder h = (ChapterViewHolder) holder;

        // Skips binding when the list is empty or shorter than the position, leaving the holder's
        // previous content.
        if (cn.jzvd.Utils.isEmpty(chapters) || position >= chapters.size()){
            return;
        }

        ChapterItem bean = chapters.get(position);
        // The title and discount read the row at getAdapterPosition, while the click listener gets
        // the item at position.
        h.titleView.setText(((ChapterItem)chapters.get(h.getAdapterPosition())).getChapterNum());
        float discountNumber = -1.0F;
        ChapterItem item = chapters.get(h.getAdapterPosition());
        String chapterDiscount;
        if (item != null && !TextUtils.isEmpty(item.getChapterNum())) {
            float discount = item.getChapterDiscount();
            String discountText = "";
            // Only a discount within 0.0001 of zero yields no badge, since discountNumber stays -1
            // and its test never holds; for example, 0.85 becomes 8.5 and the text 8.5折.
            if(( -0.0001F < discount && discount < 0.0001F) || Math.abs(discountNumber) < 0.0001F) {
                discountText = "";
            } else {
                DecimalFormat df = new DecimalFormat("##0.0");
                String discountDesc = df.format(discount * 10.0F);
                discountText = AppUtils.concatTwo(discountDesc, "折");
            }
            chapterDiscount = discountText;
        } else {
            chapterDiscount = "";
        }
        boolean hasBuyInfo = (!TextUtils.isEmpty(chapterDiscount));
        // An empty discount text hides both badge views, so rows without a discount show only the
        // title.
        if (!hasBuyInfo) {
            h.buyFlagLayout.setVisibility(View.GONE);
            h.buyFlagUnitView.setVisibility(View.GONE);
        } else {
            h.buyFlagLayout.setVisibility(View.VISIBLE);
            h.buyFlagUnitView.setVisibility(View.VISIBLE);
            // The number and the 折 unit go in separate views, with the number styled through
            // BuyUtil.createBebasSpan.
            if (chapterDiscount.endsWith("折")) {
                h.buyFlagView.setText(!TextUtils.isEmpty(chapterDiscount) && chapterDiscount.length() > 1
                        ? chapterDiscount.endsWith("折")
                                ? BuyUtil.createBebasSpan(AppInfoHolder.getInstance().getContext(),
                                        chapterDiscount.substring(0, chapterDiscount.length() - 1))
                                : new SpannableStringBuilder(chapterDiscount)
                        : new SpannableStringBuilder(""));
                h.buyFlagUnitView.setText("折");
            } else {
                h.buyFlagView.setText(chapterDiscount);
                h.buyFlagUnitView.setText("");
            }
        }

        // The selected row is red and the others grey; setSelected mirrors this in the view's
        // selected state.
        if (position == selectedPosition) {
            h.titleView.setTextColor(0xffee4745);
        } else {
            h.titleView.setTextColor(0xff888a8f);
        }

        h.titleView.setSelected(position == selectedPosition);
        // A new listener at each bind captures this row's holder and item.
        h.titleView.setOnClickListener(new ChapterItemClickListener(this, h, bean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ChapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reader_chapter_item, parent, false));
    }

    public static class ChapterViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView buyFlagView;

        TextView buyFlagUnitView;

        LinearLayout buyFlagLayout;

        public ChapterViewHolder(View itemView) {

            super(itemView);
            titleView = itemView.findViewById(R.id.tv_chapter_info);
            buyFlagView = itemView.findViewById(R.id.tv_chapter_buy_flag);
            buyFlagUnitView = itemView.findViewById(R.id.tv_chapter_buy_flag_unit);
            buyFlagLayout = itemView.findViewById(R.id.ll_buy_flag);
        }
    }
}
