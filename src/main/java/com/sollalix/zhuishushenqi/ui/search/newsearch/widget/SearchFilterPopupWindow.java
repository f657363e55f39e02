/*
 * Builds a full-width filter popup out of groups of conditions. Each addFilterGroup call inflates
 * a titled group, copies the conditions into a list stored under the group's id in
 * selectedConditions, and adds one styled option view per copy. Each option is wired to
 * FilterOptionClickListener, and for collapsible groups the arrow is wired to
 * FilterToggleClickListener. Option taps pass the copies to the caller's
 * OnConditionSelectedListener and then restyle the group. The confirm button, wired in the
 * constructor, passes the whole map to the listener set by setConfirmListener; until that listener
 * is set, confirm taps do nothing.
 */
package com.sollalix.zhuishushenqi.ui.search.newsearch.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sollalix.zhuishushenqi.ui.search.newsearch.SearchFilterCondition;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

import app.info.AppInfoHolder;

public class SearchFilterPopupWindow extends BasePopupWindow {
    /**
     * Package-visible so that FilterConfirmClickListener can read it; null until
     * setConfirmListener is called.
     */
    OnConfirmListener confirmListener;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private Button confirmButton;
    private LinearLayout contentLayout;
    /**
     * Maps each group id to that group's copied conditions. Adding a group under an id already
     * used replaces the earlier list in the map, while the earlier group's views stay on screen.
     */
    SparseArray<List<SearchFilterCondition>> selectedConditions;

    /**
     * Receives the confirm button view and the full group map, including groups in which nothing
     * is selected.
     */
    public interface OnConfirmListener {
        void onConfirm(View view, SparseArray<List<SearchFilterCondition>> sparseArray);
    }

    /**
     * Receives a group's copied list and the tapped option's index; any states it changes appear
     * through the restyle that follows.
     */
    public interface OnConditionSelectedListener {
        void onConditionSelected(List<SearchFilterCondition> conditions, int lastIndex);
    }

    /**
     * Restyles the views pairwise by index; optionViews must be at least as long as conditions, or
     * get(i) throws.
     */
    static void applyConditionStyles(SearchFilterPopupWindow popupWindow, List conditions, List optionViews) {
        for (int i = 0; i < conditions.size(); i++) {
            popupWindow.styleFilterItem((SearchFilterCondition) conditions.get(i), (TextView) optionViews.get(i));
        }
    }

    public SearchFilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // content.
        setWidth(-1);
        setHeight(-2);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        // The layout is inflated without a parent, so the root layout params in the XML are not
        // applied, and the popup's own width and height settings govern.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.search_filter_popupwindow, null);
        setContentView(this.contentView);
        this.confirmButton = (Button) this.contentView.findViewById(R.id.search_confim);
        this.contentLayout = (LinearLayout) this.contentView.findViewById(R.id.filter_main_content);
        // Created before the confirm listener is attached, so after construction a confirm tap
        // never finds the map null.
        this.selectedConditions = new SparseArray();
        this.confirmButton.setOnClickListener(new FilterConfirmClickListener(this));
    }

    /**
     * SELECTED gets red text and the selected background, and CANSELECTED gets gray text. Any
     * other state gets the cannot-select text color. Both non-selected cases share the unselected
     * background.
     */
    private void styleFilterItem(SearchFilterCondition searchFilterCondition, TextView textView) {
        if (searchFilterCondition.getState() == SearchFilterCondition.State.SELECTED) {
            textView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
            textView.setBackgroundResource(R.drawable.search_bg_result_filter_item_selected);
        } else if (searchFilterCondition.getState() == SearchFilterCondition.State.CANSELECTED) {
            textView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_gray_63));
            textView.setBackgroundResource(R.drawable.search_bg_filter_item_unselected);
        } else {
            textView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.search_filter_text_state_cannot_selected));
            textView.setBackgroundResource(R.drawable.search_bg_filter_item_unselected);
        }
    }

    /**
     * Adds one group under id groupType with the given title. showDivider shows the divider,
     * and collapsible makes the group collapsible, starting on one line with a toggle arrow.
     * Options are copies of the passed conditions, and taps change only those copies.
     */
    public void addFilterGroup(List<SearchFilterCondition> conditions, int groupType, String title, boolean showDivider, boolean collapsible, OnConditionSelectedListener onConditionSelectedListener) {
        // When cn.jzvd.Utils.isEmpty reports the list empty, nothing is added: no group view and
        // no map entry.
        if (!cn.jzvd.Utils.isEmpty(conditions)) {
            View inflate = this.inflater.inflate(R.layout.search_filter_item, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_filter_title);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(R.id.fl_filter_arrow);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_filter_arrow);
            SearchResultFlowLayout searchResultFlowLayout = (SearchResultFlowLayout) inflate.findViewById(R.id.filter_flow_layout);
            View divider = inflate.findViewById(R.id.divide);
            textView.setText(title);
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            if (collapsible) {
                frameLayout.setVisibility(View.VISIBLE);
                // Collapsible groups start on one line; each tap on the frame flips this through
                // FilterToggleClickListener.
                searchResultFlowLayout.setSingleLineDisplay(true);
                frameLayout.setOnClickListener(new FilterToggleClickListener(this, searchResultFlowLayout, imageView));
                searchResultFlowLayout.setOnMeasureDoneListener(new FlowArrowMeasureListener(this, imageView));
            }
            // the popup works on its own copies of the passed conditions
            List arrayList = new ArrayList();
            int size = conditions.size();
            for (int i2 = 0; i2 < size; i2++) {
                arrayList.add(new SearchFilterCondition(conditions.get(i2).getState(), conditions.get(i2).getKeyword()));
            }
            // The map holds the same list object that the option listeners receive, so the states
            // their callbacks change are what confirm later passes on.
            this.selectedConditions.put(groupType, arrayList);
            // Filled as the options are created. Every listener shares this list, so by the time
            // any option is tapped it holds all of the group's views.
            List optionViews = new ArrayList();
            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                SearchFilterCondition searchFilterCondition = (SearchFilterCondition) arrayList.get(i3);
                TextView optionView = new TextView(this.context);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // size is reused here for the 5dp margin in pixels; the loop reads
                // arrayList.size() instead, so the earlier count is no longer needed.
                size = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 5.0f);
                // 10dp in pixels, used as the horizontal padding, while the vertical padding uses
                // the 5dp value.
                int w = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 10.0f);
                marginLayoutParams.leftMargin = size;
                marginLayoutParams.rightMargin = size;
                marginLayoutParams.topMargin = size;
                marginLayoutParams.bottomMargin = size;
                optionView.setPadding(w, size, w, size);
                optionView.setLayoutParams(marginLayoutParams);
                // A default look that styleFilterItem below overrides according to the condition's
                // state.
                optionView.setBackgroundResource(R.drawable.search_bg_filter_item_unselected);
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                optionView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_gray_63));
                optionView.setText(searchFilterCondition.getKeyword());
                styleFilterItem(searchFilterCondition, optionView);
                optionViews.add(optionView);
                searchResultFlowLayout.addView(optionView);
                // i3 indexes both arrayList and optionViews, which keeps the condition and its
                // view paired.
                optionView.setOnClickListener(new FilterOptionClickListener(this, onConditionSelectedListener, arrayList, i3, optionViews));
            }
            // Groups stack in the order in which addFilterGroup is called.
            this.contentLayout.addView(inflate);
        }
    }

    public void setConfirmListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }
}
