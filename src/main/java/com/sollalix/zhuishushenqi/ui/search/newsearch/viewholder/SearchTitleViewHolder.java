/*
 * Shows a section title row by setting its text view from a SearchTitleEntity, which bindData
 * requires by casting the item.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchTitleEntity;
import com.zhuishushenqi.R;

public class SearchTitleViewHolder extends SearchResultViewHolder {
    private TextView titleView;

    public SearchTitleViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    @Override // com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchResultViewHolder
    public void bindData(Context context, SearchResultEntity item, int position) {
        SearchTitleEntity titleEntity = (SearchTitleEntity) item;
        this.titleView.setText(titleEntity.getTitle());
    }
}
