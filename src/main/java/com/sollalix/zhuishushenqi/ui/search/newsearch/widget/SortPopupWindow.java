package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchFilterCondition;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * Drop-down list of the sort options of a search. A tap hands the options and the tapped index to
 * the listener and closes the popup; the selected option is shown in red.
 */
public class SortPopupWindow extends BasePopupWindow {

    public interface SortListener {
        void onSortSelected(List<SearchFilterCondition> conditions, int index);
    }

    private final Context context;
    private final LinearLayout optionLayout;
    private SortListener sortListener;

    public SortPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_sort_popupwindow, null);
        setContentView(contentView);
        optionLayout = (LinearLayout) contentView.findViewById(R.id.ll_sort_options);
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /** One row per option, in order. A null list shows no rows. */
    public void setConditions(final List<SearchFilterCondition> conditions) {
        optionLayout.removeAllViews();
        if (conditions == null) {
            return;
        }
        for (int i = 0; i < conditions.size(); i++) {
            SearchFilterCondition condition = conditions.get(i);
            TextView option = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.search_sort_item, optionLayout, false);
            option.setText(condition.getKeyword());
            boolean selected = condition.getState() == SearchFilterCondition.State.SELECTED;
            option.setSelected(selected);
            option.setTextColor(ContextCompat.getColor(context, selected ? R.color.text_red_EE : R.color.text_gray_63));
            final int index = i;
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (sortListener != null) {
                        sortListener.onSortSelected(conditions, index);
                    }
                }
            });
            optionLayout.addView(option);
        }
    }
}
