/*
 * Supplies a RecyclerView adapter base whose rows are each inflated from the voice buy item layout
 * and wrapped in VoiceBuyView.ProductViewHolder. Subclasses inherit the protected listener field,
 * which VoiceBuyView sets directly because both classes share the package.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhuishushenqi.R;

public abstract class BaseProductAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter{

    protected OnProductClickListener listener;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any holder passed here must be a ProductViewHolder, since onCreateViewHolder creates
        // only that type.
        VoiceBuyView.ProductViewHolder productViewHolder = (VoiceBuyView.ProductViewHolder) holder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_buy_recycler_item, parent, false);
        return new VoiceBuyView.ProductViewHolder(view);
    }

    public interface OnProductClickListener {

    }

}
