/*
 * RecyclerView adapter that shows purchase products as month-count labels and highlights the
 * product whose selected flag is set. Each bound label gets a ProductClickListener holding the
 * adapter, the full item list and that row's product. On a click, the listener rewrites the
 * selected flags, calls this adapter's listener and forces a full redraw, which brings bindItem
 * back here to repaint the highlight.
 */
package com.sollalix.zhuishushenqi.reader.tts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.zhuishushenqi.R;

import java.util.List;

public class ProductAdapter extends BaseLoadMoreAdapter {
    /**
     * Left package-private so ProductClickListener can read it at click time. It may be null.
     */
    OnProductSelectedListener listener;
    private Context context;

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.text_list_item);
        }
    }

    public interface OnProductSelectedListener {
        void onProductSelected(UnitePayProductsModel.Products products);
    }

    public ProductAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder voiceHolder = (ProductViewHolder) holder;
        // The whole list is handed to the click listener so it can clear the selection on every
        // other product.
        List<UnitePayProductsModel.Products> products = getItems();
        UnitePayProductsModel.Products product = (UnitePayProductsModel.Products) getItem(position);
        // For example, a monthly value of 3 gives the label "3个月".
        voiceHolder.label.setText(product.getMonthly() + "个月");
        // The highlight follows only the model's flag, which ProductClickListener sets.
        if (product.isSelected()) {
            voiceHolder.label.setBackgroundResource(R.drawable.reader_tts_btn_pressed);
            voiceHolder.label.setTextColor(this.context.getResources().getColor(R.color.light_action_bar_bg));
        } else {
            voiceHolder.label.setBackgroundResource(R.drawable.reader_tts_btn_nomarl);
            voiceHolder.label.setTextColor(this.context.getResources().getColor(R.color.primary_gray));
        }
        // A fresh listener is attached on every bind, so it always holds the product currently
        // shown in this row.
        voiceHolder.label.setOnClickListener(new ProductClickListener(this, products, product));
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parentView, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.voice_product_item, parentView, false));
    }

    public void setOnProductSelectedListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }
}
