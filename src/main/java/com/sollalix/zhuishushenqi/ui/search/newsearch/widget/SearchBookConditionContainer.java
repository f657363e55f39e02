/*
 * A sort-and-filter header bar for search results. It inflates its layout, keeps the sort and
 * filter areas with their down and up arrow icons, and starts hidden. Callers must show it
 * themselves, flip the arrows through the two expand setters and set the sort label. A click
 * listener set on this view is forwarded to both the sort and filter areas, so one listener
 * receives both and must tell them apart by the clicked view.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

/**
 * The view references are filled only by initViews, which every constructor calls, so the setters
 * assume construction went through one of them.
 */
public class SearchBookConditionContainer extends RelativeLayout {

    private RelativeLayout sortLayout;
    private TextView sortText;
    private ImageView sortDownIcon;
    private ImageView sortUpIcon;
    private RelativeLayout filterLayout;
    private ImageView filterDownIcon;
    private ImageView filterUpIcon;

    public SearchBookConditionContainer(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_search_book_condition_container, this);
        sortLayout = findViewById(R.id.rl_sort);
        sortText = findViewById(R.id.tv_sort);
        sortDownIcon = findViewById(R.id.iv_sort_down);
        sortUpIcon = findViewById(R.id.iv_sort_up);
        filterLayout = findViewById(R.id.rl_filter);
        TextView filterText = findViewById(R.id.tv_filter);
        filterDownIcon = findViewById(R.id.iv_filter_down);
        filterUpIcon = findViewById(R.id.iv_filter_up);

        // Runs on every construction, so the bar stays GONE until a caller makes it visible.
        setVisibility(GONE);
    }

    /**
     * true shows only the up arrow and false only the down arrow, so exactly one arrow of the pair
     * is visible after each call.
     */
    public void setFilterExpanded(boolean expand) {

        if (expand) {
            filterDownIcon.setVisibility(GONE);
            filterUpIcon.setVisibility(VISIBLE);
        } else {
            filterDownIcon.setVisibility(VISIBLE);
            filterUpIcon.setVisibility(GONE);
        }
    }

    /**
     * Follows the same rule as the filter arrows: true shows only the up arrow.
     */
    public void setSortExpanded(boolean expand) {
        if (expand) {
            sortDownIcon.setVisibility(GONE);
            sortUpIcon.setVisibility(VISIBLE);
        } else {
            sortDownIcon.setVisibility(VISIBLE);
            sortUpIcon.setVisibility(GONE);
        }
    }

    /**
     * Only the sort area has a text label; the filter label is looked up during inflation but
     * never stored.
     */
    public void setSortText(String content) {
        sortText.setText(content);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        sortLayout.setOnClickListener(listener);
        filterLayout.setOnClickListener(listener);
    }

    public SearchBookConditionContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SearchBookConditionContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
