/*
 * Shows search history as chips in a SpecifiedFlowLayout limited to two rows, with a garbage icon
 * handled by HistoryGarbageClickListener. setHistoryItem wraps each string in a SearchHisotyBean.
 * Once the flow layout has a measured width, it measures each chip's text first and keeps only the
 * chips that fit in two rows. Before the first measure pass that width is zero, so every item is
 * added. Each chip carries its history string as a tag under search_main_flow_child_view, and this
 * view is the shared click listener that posts that string as a TextHolder.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.info.AppInfoHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.search.SearchHisotyBean;
import com.sollalix.zhuishushenqi.ui.category.widget.SpecifiedFlowLayout;
import com.sollalix.zhuishushenqi.ui.search.newsearch.holder.TextHolder;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SearchMainSearchHistoryViewV2 extends LinearLayout implements View.OnClickListener {

    private SpecifiedFlowLayout flowLayout;
    /**
     * Chip padding and margins in pixels, converted from dp in the constructors; they feed both
     * the width estimate and the real chip layout, so both must use the same values.
     */
    private int paddingHorizontal;
    private int paddingVertical;
    private int marginSide;
    private int marginVertical;
    /**
     * Chip text size in sp, as TextView.setTextSize reads a plain number.
     */
    private int textSize;
    private ImageView garbageView;

    public SearchMainSearchHistoryViewV2(Context context) {
        super(context);
        paddingHorizontal = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 12.0F);
        paddingVertical = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 8.0F);
        marginSide = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 5.0F);
        marginVertical = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 6.0F);
        textSize = 13;
        initView(context);
    }

    public SearchMainSearchHistoryViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paddingHorizontal = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 12.0F);
        paddingVertical = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 8.0F);
        marginSide = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 5.0F);
        marginVertical = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 6.0F);
        textSize = 13;
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_main_search_history_view_v2, this);
        garbageView = findViewById(R.id.iv_garbage);
        flowLayout = findViewById(R.id.flow_layout);
        // Two display rows, matching the two-row cut made in setHistoryItem.
        flowLayout.setDisplayRowCount(2);
        garbageView.setOnClickListener(new HistoryGarbageClickListener(this));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The tag is set per chip in setHistoryItem. A non-String tag would throw
            // ClassCastException, which is caught and logged so the tracking calls below still
            // run.
            String item = (String) v.getTag(R.id.search_main_flow_child_view);
            AppInfoHolder.getInstance().getContext();
            int value = AppConstants.flag;
            AppInfoHolder.getInstance().getContext();
            BusHolder.getBus().post(new TextHolder(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setHistoryItem(List<String> item) {
        if (cn.jzvd.Utils.isEmpty(item)) {
            flowLayout.removeAllViews();
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            List<SearchHisotyBean> historyBeans = new ArrayList<>();
            for (String s : item) {
                SearchHisotyBean bean = new SearchHisotyBean(s);
                historyBeans.add(bean);
            }
            List<SearchHisotyBean> items = new ArrayList<>();
            int maxSize = historyBeans.size();
            // A throwaway TextView with the same size and color as the real chips, used only for
            // its paint to measure text.
            TextView textView = new TextView(getContext());
            textView.setTextSize(textSize);
            textView.setTextColor(0xFF393C3E);
            TextPaint textPaint = textView.getPaint();
            // Zero before the first layout pass, in which case filtering is skipped and all items
            // are kept.
            int maxWidth = flowLayout.getMeasuredWidth();
            if (maxWidth != 0) {
                // keep only the items that fit into the first two rows
                int lineWidth = 0;
                int lines = 0;
                for (int i = 0; i < maxSize; i++) {
                    SearchHisotyBean bean = historyBeans.get(i);
                    String text = bean.getDisplayText();
                    // A chip's estimated width is its text width plus padding and margin on both
                    // sides. A chip that overflows starts the next row with its own width. When
                    // the wrap count reaches 2, a third row would start, so the loop stops before
                    // adding that chip. E.g. with width 300 and 120-wide chips: 120 and 240 fill
                    // row one, the third wraps, the fourth makes 240, and the fifth wraps again,
                    // so four chips are kept.
                    lineWidth += (textPaint.measureText(text) + paddingHorizontal * 2 + marginSide * 2);
                    if (lineWidth > maxWidth) {
                        lineWidth = (int) (textPaint.measureText(text) + paddingHorizontal * 2 + marginSide * 2);
                        lines += 1;
                    }
                    if (lines == 2) {
                        break;
                    }
                    items.add(bean);
                }
                historyBeans = items;
            }
            // Chips are rebuilt from scratch on each call rather than reused.
            maxSize = historyBeans.size();
            flowLayout.removeAllViews();
            for (int i = 0; i < maxSize; i++) {
                SearchHisotyBean bean = historyBeans.get(i);
                textView = new TextView(getContext());
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = layoutParams.topMargin = marginVertical;
                layoutParams.rightMargin = layoutParams.leftMargin = marginSide;
                textView.setLayoutParams(layoutParams);
                textView.setText(bean.getDisplayText());
                textView.setTextSize(textSize);
                textView.setTextColor(0xFF393C3E);
                textView.setBackgroundResource(R.drawable.search_main_bg_hot_word_item);
                // A click posts this tagged getHistory value, not the displayed getDisplayText
                // value.
                textView.setTag(R.id.search_main_flow_child_view, bean.getHistory());
                textView.setOnClickListener(this);
                flowLayout.addView(textView);
            }
        }
    }
}
