/*
 * A filter bar with two mutually exclusive category tabs ("all" and "distillate") and two sort
 * labels that each open a popup. init registers the view on the shared event bus, and
 * onDetachedFromWindow unregisters it. Clicks post ValueHolder events carrying "all", "distillate"
 * or an empty string. A popup's choice comes back through the bus as a TextPair, which updates the
 * matching label and closes the popup. The popup's dismiss callback, performDismiss, then resets
 * each sort label's arrow icon from the remembered choices defaultSelectItem and AllSelectItem.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.model.ValueHolder;
import com.sollalix.zhuishushenqi.community.model.TextPair;
import com.sollalix.zhuishushenqi.community.popup.ConfigurableStylePopup;
import com.sollalix.zhuishushenqi.community.popup.SingleStylePopup;
import com.sollalix.zhuishushenqi.community.popup.SlidePopup;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.zhuishushenqi.R;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class FilterView extends FrameLayout implements View.OnClickListener, SlidePopup.DismissListener {
    private TextView mAllTx;
    /**
     * Set only by setType; it controls whether the second sort label is shown and is passed into
     * the ConfigurableStylePopup.
     */
    private boolean isBookCommentPage;
    private Context mContext;
    private TextView mCommunitySortTx;
    private TextView mGoodTx;
    private TextView mcommunityllTx;
    /**
     * The popup currently opened by a sort label; each sort click replaces it, and closeDialog
     * clears it only if it is still showing.
     */
    private SlidePopup mDialog;
    /**
     * Text of the last choice for the first sort label; null until a choice arrives, and an empty
     * value makes performDismiss treat the label as unselected.
     */
    private String defaultSelectItem;
    private String AllSelectItem;
    /**
     * Values posted as ValueHolder.value when a category tab is clicked.
     */
    private static final String CLASSIFY_GOOD = "distillate";
    private static final String CLASSIFY_ALL = "all";

    public FilterView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Touches mcommunityllTx, so it relies on init having run, which every constructor does.
     */
    public void setType(boolean isBookCommentPage) {
        this.isBookCommentPage = isBookCommentPage;
        mcommunityllTx.setVisibility(isBookCommentPage ? View.VISIBLE : GONE);
    }

    /**
     * Bus handler for a popup choice: a second value of "style_0" or "style_2" updates the first
     * sort label, and any other tag updates the second, e.g. ("Hot", "style_1") sets AllSelectItem
     * to "Hot"; either way the open popup is then closed.
     */
    @Subscribe
    public void FilterItemSortClickEvent(TextPair textPair) {
        if (textPair.second.equals("style_0") || textPair.second.equals("style_2")) {
            defaultSelectItem = textPair.first;
            mCommunitySortTx.setText(defaultSelectItem);
        }else {
            AllSelectItem=textPair.first;
            mcommunityllTx.setText(AllSelectItem);
        }
        closeDialog();
    }

    /**
     * If the popup was already dismissed, mDialog keeps its old reference until the next sort
     * click overwrites it.
     */
    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void init(Context context) {
        BusHolder.getBus().register(this);
        this.mContext = context;
        // Inflation must come before the findViewById calls, which look up children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_community_filter, this);
        mCommunitySortTx = findViewById(R.id.community_default_sort_tx);
        mCommunitySortTx.setOnClickListener(this);
        mcommunityllTx = findViewById(R.id.community_all_sort_tx);
        mcommunityllTx.setOnClickListener(this);
        mGoodTx = findViewById(R.id.community_good_tx);
        mGoodTx.setOnClickListener(this);
        mAllTx = findViewById(R.id.community_all_tx);
        mAllTx.setOnClickListener(this);
        // The "all" tab starts selected, matching the CLASSIFY_ALL category.
        mAllTx.setSelected(true);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The two category tabs toggle their selected states against each other, while the sort
        // labels open popups and post an empty value instead of a category.
        if (id == R.id.community_all_tx) {
            mGoodTx.setSelected(false);
            mAllTx.setSelected(true);
            BusHolder.getBus().post(FilterClickEvent(CLASSIFY_ALL));
        } else if (id == R.id.community_good_tx) {
            mGoodTx.setSelected(true);
            mAllTx.setSelected(false);
            BusHolder.getBus().post(FilterClickEvent(CLASSIFY_GOOD));
        } else if(id==R.id.community_default_sort_tx){
            mCommunitySortTx.setSelected(true);
            updateIcon(mCommunitySortTx, R.drawable.community_up_icon);
            // this is passed twice, once as the view argument and once as the DismissListener
            // whose performDismiss runs when the popup closes.
            mDialog = new ConfigurableStylePopup(mContext, this, false,defaultSelectItem,isBookCommentPage,this);
            mDialog.showPopup(0, 0);
            BusHolder.getBus().post(FilterClickEvent(""));
        }else if(id==R.id.community_all_sort_tx){
            mcommunityllTx.setSelected(true);
            updateIcon(mcommunityllTx,R.drawable.community_up_icon);
            mDialog = new SingleStylePopup(mContext,this,AllSelectItem,this);
            mDialog.showPopup(0, 0);
            BusHolder.getBus().post(FilterClickEvent(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Wraps a string in a new ValueHolder so it can be posted on the bus; it is not itself a bus
     * handler.
     */
    public ValueHolder FilterClickEvent(String event) {
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.value = event;
        return valueHolder;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in init; since init does not run again, a view that is
        // reattached after detaching receives no more TextPair events.
        BusHolder.getBus().unregister(this);
    }

    public void updateIcon(TextView textView, int res) {
        Drawable mDrawable = getResources().getDrawable(res);
        // setCompoundDrawables uses the bounds already set on the drawable, so they are set here
        // from its minimum size; the icon goes on the right and replaces any other compound
        // drawables.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, mDrawable, null);

    }

    @Override
    public void performDismiss() {
        // A selected label with no remembered choice is deselected and given the plain down icon;
        // a label with a choice stays selected and gets the highlighted down icon. The early
        // return skips the second label, e.g. a null defaultSelectItem ends the method before
        // mcommunityllTx is checked.
        if (mCommunitySortTx.isSelected()) {
            if (TextUtils.isEmpty(defaultSelectItem)) {
                mCommunitySortTx.setSelected(!TextUtils.isEmpty(defaultSelectItem));
                updateIcon(mCommunitySortTx, R.drawable.community_down_icon);
                return;
            } else {
                updateIcon(mCommunitySortTx, R.drawable.community_down_select_icon);
            }
        }
        if (mcommunityllTx.isSelected()) {
            if (TextUtils.isEmpty(AllSelectItem)) {
                mcommunityllTx.setSelected(!TextUtils.isEmpty(AllSelectItem));
                updateIcon(mcommunityllTx, R.drawable.community_down_icon);
            } else {
                updateIcon(mcommunityllTx, R.drawable.community_down_select_icon);
            }
        }
    }
}
