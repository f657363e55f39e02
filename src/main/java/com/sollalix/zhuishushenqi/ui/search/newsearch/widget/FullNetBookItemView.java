/*
 * A RelativeLayout compound view that inflates the full-net book item layout into itself. Each of
 * the three constructors calls the same initialization after super, so the layout is inflated once
 * whichever constructor code or the layout inflater uses.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

public class FullNetBookItemView extends RelativeLayout {

    public FullNetBookItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children directly to this view, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.search_full_net_book_item_view, this);
        CoverView ivCover = findViewById(R.id.iv_cover);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvAuthorAndCategory = findViewById(R.id.tv_author_and_category);
        TextView tvFullNetConfim = findViewById(R.id.tv_full_net_confim);
    }

    public FullNetBookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FullNetBookItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
