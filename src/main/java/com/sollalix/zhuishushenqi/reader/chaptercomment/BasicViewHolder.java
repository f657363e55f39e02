/*
 * Minimal view holder that only passes the item view up; table-of-contents rows extend it.
 */
package com.sollalix.zhuishushenqi.reader.chaptercomment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BasicViewHolder extends RecyclerView.ViewHolder {
    public BasicViewHolder(View itemView) {
        super(itemView);
    }
}
