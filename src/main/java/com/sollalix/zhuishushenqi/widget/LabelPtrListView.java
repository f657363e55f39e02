/*
 * Adds a header row to the refreshable list that shows a formatted count. The header is inflated
 * once in the constructor and kept in countView, which setCountText later updates and shows only
 * for a nonzero count.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zhuishushenqi.R;

public class LabelPtrListView extends HeaderPtrListView {

    private TextView countView;

    public LabelPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = getRefreshableView();
        // 为list 加入顶部
        View headerView = LayoutInflater.from(context).inflate(R.layout.my_ugc_header_label, listView, false);
        countView = (TextView) headerView.findViewById(R.id.content);
        countView.setVisibility(View.GONE);
        // Passing false as the last argument makes the header row unselectable, so taps on it are
        // not treated as list item clicks.
        listView.addHeaderView(headerView, null, false);
        invalidate();
    }

    public void setCountText(String format, int count) {
        countView.setText(String.format(format, count));
        // 数量为0时隐藏计数标签
        if (count == 0) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
    }
}
