/*
 * Keeps a reusable set of search history rows under a clear action handled by
 * HistoryClearClickListener. setHistoryItem inflates only as many extra rows as the new list
 * needs, rebinds text and a click handler for the first N rows, and hides the rest. textViews and
 * itemViews grow in step and share indices: each index holds a row and the TextView inside it.
 * Tapping a row posts a TextHolder with that row's text on the event bus.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.info.AppInfoHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.TextHolder;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMainSearchHistoryView extends LinearLayout {

    private TextView clearText;
    private LinearLayout historyContainer;
    private List<TextView> textViews;
    private List<View> itemViews;

    public SearchMainSearchHistoryView(Context context) {
        super(context);
        initView(context);
    }

    public SearchMainSearchHistoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchMainSearchHistoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_main_search_history_view, this);
        clearText = findViewById(R.id.tv_history_clear);
        historyContainer = findViewById(R.id.ll_search_history_container);
        clearText.setOnClickListener(new HistoryClearClickListener(this));
    }

    public void setHistoryItem(List<String> item) {
        // Null or empty removes every row and empties both caches, so the next non-empty call
        // inflates afresh; then the view is hidden.
        if (cn.jzvd.Utils.isEmpty(item)) {
            historyContainer.removeAllViews();
            if (textViews != null) {
                textViews.clear();
            }
            if (itemViews != null) {
                itemViews.clear();
            }
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // Both caches are created lazily on the first non-empty call.
            if (this.textViews == null) {
                this.textViews = new ArrayList<>(6);
            }
            if (this.itemViews == null) {
                this.itemViews = new ArrayList<>(6);
            }
            int maxSize = item.size();
            // Only the shortfall is inflated; e.g. 4 cached rows and 6 items add 2, while 6 cached
            // rows and 3 items add none.
            int delta = item.size() - this.textViews.size();
            if (delta > 0) {
                for (int i = 0; i < delta; i++) {
                    View child = LayoutInflater.from(getContext()).inflate(R.layout.search_history_list_item, historyContainer, false);
                    TextView textView = child.findViewById(R.id.search_history_item);
                    this.textViews.add(textView);
                    this.itemViews.add(child);
                    historyContainer.addView(child);
                }
            }
            for (int i = 0; i < maxSize; i++) {
                String text = item.get(i);
                this.textViews.get(i).setText(text);
                this.itemViews.get(i).setVisibility(View.VISIBLE);
                // A new listener replaces the old one on every call. init stores this row's text,
                // because an anonymous class cannot take constructor arguments, and returns the
                // listener so it can be passed inline.
                this.itemViews.get(i).setOnClickListener(new View.OnClickListener() {
                    private String text;

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AppInfoHolder.getInstance().getContext();
                        int value = AppConstants.flag;
                        AppInfoHolder.getInstance().getContext();
                        // Posts the text captured at bind time, not the TextView's current
                        // content.
                        BusHolder.getBus().post(new TextHolder(text));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }

                    public View.OnClickListener init(String s) {
                        this.text = s;
                        return this;
                    }
                }.init(text));
            }
            // Rows past the new count stay attached but hidden; e.g. 6 rows and 3 items hide rows
            // 3 to 5.
            for (int i = maxSize; i < this.itemViews.size(); i++) {
                this.itemViews.get(i).setVisibility(View.GONE);
            }
        }

    }
}
