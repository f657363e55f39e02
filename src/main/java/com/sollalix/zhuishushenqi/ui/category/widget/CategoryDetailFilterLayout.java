/*
 * Shows four filter sections held in priceLayout, stateLayout, updateTimeLayout and
 * wordCountLayout, with only priceLayout visible while the panel is collapsed. setFilterConditions
 * picks a section by a numeric type and builds its tappable items. Types 3, 4 and 5 go through
 * populateFlowLayout, while type 6 builds styled text views by hand, pinning the first item at the
 * start of the word-count row and placing the rest in a horizontal scroller. Clicks on the toggle
 * text go to a FilterLayoutClickListener given this layout. toggleExpanded updates the label and
 * arrow and shows or hides the three extra sections.
 */
package com.sollalix.zhuishushenqi.ui.category.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jzvd.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.category.FilterCondition;
import com.sollalix.zhuishushenqi.ui.category.listener.FilterSelectListener;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情页：筛选部分
 */
public class CategoryDetailFilterLayout extends LinearLayout {

    private SpecifiedFlowLayout priceLayout;
    private SpecifiedFlowLayout stateLayout;
    private SpecifiedFlowLayout updateTimeLayout;
    private CategoryDetailFilterWordCountLayout wordCountLayout;
    private TextView toggleText;

    /**
     * Starts false; initView applies that state by hiding the three extra sections.
     */
    private boolean expanded;

    public CategoryDetailFilterLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CategoryDetailFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryDetailFilterLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 展开/收起
    final void toggleExpanded() {
        // The flag is flipped first, so the branch below and updateExtraVisibility both use the
        // new state.
        expanded = !expanded;
        // 改变控件
        if (expanded) {
            // 展开
            toggleText.setText("\u6536\u8d77");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_small_arrow_up_red);
            // setCompoundDrawables draws a drawable within its bounds, so they are set here to the
            // icon's minimum size before it is placed to the right of the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toggleText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // 收起
            toggleText.setText("\u5c55\u5f00");
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_small_arrow_down_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toggleText.setCompoundDrawables(null, null, drawable, null);
        }

        // stateLayout, updateTimeLayout, wordCountLayout
        updateExtraVisibility(expanded);
    }

    private void initView(Context context) {
        // Vertical orientation stacks the inflated sections one above another.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.category_detail_filter_layout, this);
        priceLayout = (SpecifiedFlowLayout) findViewById(R.id.specified_flow_layout_price);
        stateLayout = (SpecifiedFlowLayout) findViewById(R.id.specified_flow_layout_state);
        updateTimeLayout = (SpecifiedFlowLayout) findViewById(R.id.specified_flow_layout_update_time);
        wordCountLayout = (CategoryDetailFilterWordCountLayout) findViewById(R.id.specified_layout_word_count);

        toggleText = (TextView) findViewById(R.id.tv_change);

        // 点击
        toggleText.setOnClickListener(new FilterLayoutClickListener(this));

        // 默认收起
        updateExtraVisibility(expanded);
    }

    /**
     * Only the state, update-time and word-count sections change here; priceLayout stays visible
     * in both states.
     */
    private void updateExtraVisibility(boolean expanded) {
        if (expanded) {
            stateLayout.setVisibility(VISIBLE);
            updateTimeLayout.setVisibility(VISIBLE);
            wordCountLayout.setVisibility(VISIBLE);
        } else {
            stateLayout.setVisibility(GONE);
            updateTimeLayout.setVisibility(GONE);
            wordCountLayout.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds one section from its conditions. When Utils.isEmpty returns true, the section keeps its
     * previous items. itemViews is local to each call, so a click refreshes only the views of its
     * own section. singleSelectMode is passed both to item creation and to the refresh, keeping
     * the two consistent.
     */
    private void populateFlowLayout(final List<FilterCondition> conditions, final SpecifiedFlowLayout flowLayout, final boolean singleSelectMode, final FilterSelectListener listener) {
        if (Utils.isEmpty(conditions)) {
            return;
        }
        final List<TextView> itemViews = new ArrayList<>();
        flowLayout.removeAllViews();

        final int count = conditions.size();
        for (int i = 0; i < count; i++) {
            final FilterCondition fc = conditions.get(i);
            TextView v = AppUtils.createFilterTextView(getContext(), singleSelectMode, fc);
            // c is a final copy of the loop index for the click handler, and the listener receives
            // it as the tapped condition's position.
            final int c = i;

            itemViews.add(v);
            flowLayout.addView(v);

            v.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onFilterSelected(conditions, c);
                    }
                    // This runs after the listener, so the restyle reflects whatever the listener
                    // did with the tap.
                    AppUtils.updateFilterViews(singleSelectMode, conditions, itemViews);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * 设置展开状态
     */
    public void setExpanded(boolean expand) {
        // Toggling only on a real change means a repeated setExpanded(true) leaves the panel
        // expanded instead of flipping it back.
        boolean expandChanged = expanded != expand;
        if (expandChanged) {
            toggleExpanded();
        }

    }

    /**
     * The type picks the section: 3 uses priceLayout with singleSelectMode false, 4 and 5 use
     * stateLayout and updateTimeLayout with true, and 6 builds the word-count row. Any other type
     * matches no case and changes nothing, and empty conditions also leave every section as it
     * was.
     */
    public void setFilterConditions(int type, final List<FilterCondition> conditions, final FilterSelectListener listener) {
        if (Utils.isEmpty(conditions)) {
            return;
        }

        switch (type) {
            case 3:
                // 价格
                populateFlowLayout(conditions, priceLayout, false, listener);
                break;
            case 4:
                // 状态
                populateFlowLayout(conditions, stateLayout, true, listener);
                break;
            case 5:
                // 更新时间
                populateFlowLayout(conditions, updateTimeLayout, true, listener);
                break;
            case 6:
                // 字数
                if (!Utils.isEmpty(conditions)) {
                    // One list is shared by all word-count click listeners built below, and it
                    // includes the pinned first item.
                    List<TextView> itemViews = new ArrayList<>();
                    // Removing all children drops the previous pinned item and the previous
                    // scroller together, so each call starts from an empty row.
                    wordCountLayout.removeAllViews();
                    // The scroller is added to wordCountLayout before any item. The first item is
                    // later inserted at index 0, ahead of it.
                    HorizontalScrollView scrollView = new HorizontalScrollView(wordCountLayout.getContext());
                    LinearLayout scrollContent = new LinearLayout(wordCountLayout.getContext());
                    scrollContent.setOrientation(HORIZONTAL);
                    scrollView.addView(scrollContent);
                    scrollView.setHorizontalScrollBarEnabled(false);
                    wordCountLayout.addView(scrollView);

                    final int count = conditions.size();
                    for (int i = 0; i < count; i++) {
                        Context context = wordCountLayout.getContext();
                        FilterCondition fc = conditions.get(i);
                        TextView v = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Sizes are converted from dp to pixels with the context from
                        // AppInfoHolder: 4dp side margins, 6dp top and bottom margins, and 8dp by
                        // 3dp padding for each item.
                        int dp3 = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F);
                        int dp4 = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 4.0F);
                        int dp6 = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 6.0F);
                        int dp8 = Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 8.0F);
                        layoutParams.leftMargin = dp4;
                        layoutParams.rightMargin = dp4;
                        layoutParams.topMargin = dp6;
                        layoutParams.bottomMargin = dp6;
                        v.setPadding(dp8, dp3, dp8, dp3);
                        v.setLayoutParams(layoutParams);
                        v.setBackgroundResource(R.drawable.bg_search_filter_text_unselected);
                        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
                        v.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),
                                R.color.text_black_61));
                        v.setText(fc.getName());
                        // There are three styles by state. SELECTED gets red text on the selected
                        // background, CANSELECTED gets gray text with no background, and any other
                        // state gets the cannot-selected color with no background.
                        if (fc.getState() == FilterCondition.State.SELECTED) {
                            v.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),
                                    R.color.text_red_EE));
                            v.setBackgroundResource(R.drawable.bg_search_filter_text_selected);
                        } else if (fc.getState() == FilterCondition.State.CANSELECTED) {
                            v.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),
                                    R.color.text_gray_85));
                            v.setBackground(null);
                        } else {
                            v.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(),
                                    R.color.search_filter_text_state_cannot_selected));
                            v.setBackground(null);
                        }

                        itemViews.add(v);
                        // 第一项固定在最前，其余项放入可横向滚动的区域
                        if (i == 0) {
                            // Index 0 places the first item before the scroller added above,
                            // outside the scrolling content.
                            wordCountLayout.addView(v, 0);
                        } else {
                            scrollContent.addView(v);
                        }
                        // Each listener gets the word-count layout, the listener, the conditions,
                        // its own index i, true and the shared itemViews list. Because the list is
                        // one object, items added later in this loop are in it too.
                        v.setOnClickListener(new FilterWordCountClickListener(wordCountLayout, listener, conditions, i, true, itemViews));
                    }
                }
                break;
        }
    }
}
