/*
 * Binds one search-suggestion row and attaches its click listener. The row's tag picks the icon
 * and labels: "cat" for a category with an optional gender label, "bookauthor" for an author, and
 * "tag" for a tag. Any other tag hides the row.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.search.SearchAutoSuggestResult;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchResultEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSuggestEntity;
import com.zhuishushenqi.R;

/**
 * Rows are bound through bindData, which casts the entity to SearchSuggestEntity, so the adapter
 * must only pair this holder with that entity type.
 */
public class SearchSuggestViewHolder extends SearchResultViewHolder {
    public static final int DEFAULT_TYPE = 0;
    private ImageView icon;
    private TextView tagView1;
    private TextView tagView2;
    private TextView titleView;

    public SearchSuggestViewHolder(View itemView) {
        super(itemView);
        this.icon = (ImageView) itemView.findViewById(R.id.iv_left_tag);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_main_title);
        this.tagView1 = (TextView) itemView.findViewById(R.id.tv_right_tag1);
        this.tagView2 = (TextView) itemView.findViewById(R.id.tv_right_tag2);
    }

    @Override // com.sollalix.zhuishushenqi.ui.search.newsearch.viewholder.SearchResultViewHolder
    public void bindData(Context context, SearchResultEntity item, int position) {
        // Any entity of another type here causes a ClassCastException.
        showSuggest(context, (SearchSuggestEntity) item);
    }

    public void showSuggest(Context context, SearchSuggestEntity item) {
        // A null context returns before the visibility or the listener is touched.
        if (context == null) {
            return;
        }
        SearchAutoSuggestResult.KeywordsBean data = item.getKeywordsBean();
        // A row with no bean or no tag is hidden and gets no new listener.
        if (data == null || data.getTag() == null) {
            this.itemView.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset to visible because a reused holder may have been hidden by an
        // earlier bind.
        this.itemView.setVisibility(View.VISIBLE);
        String tag = data.getTag();
        this.titleView.setText(data.getText());
        // The tag is non-null here thanks to the check above, so the string switch cannot throw on
        // null.
        switch (tag) {
            case "cat":
                this.icon.setImageResource(R.drawable.search_ic_suggest_category);
                this.tagView1.setText("分类");
                String gender = data.getGender();
                this.tagView2.setVisibility(View.VISIBLE);
                // Only the exact values "male" and "female" show the second label. Any other
                // gender, including null, hides it.
                if ("male".equals(gender)) {
                    this.tagView2.setText("男频");
                    break;
                } else if ("female".equals(gender)) {
                    this.tagView2.setText("女频");
                    break;
                }
                this.tagView2.setVisibility(View.GONE);
                break;
            case "bookauthor":
                this.icon.setImageResource(R.drawable.search_ic_suggest_author);
                this.tagView1.setText("作者");
                this.tagView2.setVisibility(View.GONE);
                break;
            case "tag":
                this.icon.setImageResource(R.drawable.search_ic_suggest_tag);
                this.tagView1.setText("标签");
                this.tagView2.setVisibility(View.GONE);
                break;
            default:
                // Unknown tags hide the row, but the click listener below is still attached.
                this.itemView.setVisibility(View.GONE);
                break;
        }
        // Each bind attaches a new listener holding the current tag, context, bean and entity.
        this.itemView.setOnClickListener(new SearchSuggestClickListener(this, tag, context, data, item));
    }
}
