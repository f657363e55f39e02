package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.community.model.TextHolder;
import com.sollalix.zhuishushenqi.community.model.TextPair;
import com.sollalix.zhuishushenqi.community.popup.ConfigurableStylePopup;
import com.sollalix.zhuishushenqi.community.popup.SlidePopup;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.forum.ForumConstants;

import com.squareup.otto.Subscribe;

/**
 * The tabs of a book's discussion area (posts, reviews, short reviews) with their counts, and the
 * sort label of the list shown. A tapped tab is posted on the bus as a TextHolder with the list's
 * type; a picked sort comes back from the sort popup as a TextPair.
 */
public class BookCommentFilterView extends LinearLayout implements View.OnClickListener, SlidePopup.DismissListener {
    private static final String[] TYPES = {"by-book", "review", "short-review"};
    private static final String[] NAMES = {"帖子", "书评", "短评"};
    private final TextView[] tabs = new TextView[3];
    private final int[] counts = new int[3];
    private TextView sortView;
    private int selected;
    private SlidePopup popup;

    public BookCommentFilterView(Context context) {
        super(context);
        init(context);
    }

    public BookCommentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(context);
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs[i] = tab;
        }
        sortView = new TextView(context);
        sortView.setGravity(Gravity.CENTER);
        sortView.setText(ForumConstants.hotSortLabels[0]);
        sortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup = new ConfigurableStylePopup(getContext(), BookCommentFilterView.this, true,
                        sortView.getText().toString(), false, BookCommentFilterView.this);
                popup.showPopup(0, 0);
            }
        });
        addView(sortView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusHolder.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusHolder.getBus().unregister(this);
    }

    private void refresh() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(NAMES[i] + " " + counts[i]);
            tabs[i].setSelected(i == selected);
            tabs[i].setTextColor(i == selected ? Color.parseColor("#333333") : Color.parseColor("#9E9E9E"));
        }
    }

    /** Marks the tab shown; sortIndex picks the sort label of the short-review list. */
    public void selectedStatus(boolean topic, boolean review, boolean shortReview) {
        selectedStatus(topic, review, shortReview, 0);
    }

    public void selectedStatus(boolean topic, boolean review, boolean shortReview, int sortIndex) {
        selected = shortReview ? 2 : review ? 1 : 0;
        sortView.setText(ForumConstants.hotSortLabels[sortIndex]);
        refresh();
    }

    public void updateCount(int posts, int reviews, int shortReviews) {
        counts[0] = posts;
        counts[1] = reviews;
        counts[2] = shortReviews;
        refresh();
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == selected) {
            return;
        }
        selected = index;
        sortView.setText(ForumConstants.hotSortLabels[0]);
        refresh();
        TextHolder holder = new TextHolder();
        holder.text = TYPES[index];
        BusHolder.getBus().post(holder);
    }

    @Subscribe
    public void onSortPicked(TextPair pair) {
        if ("style_0".equals(pair.second)) {
            sortView.setText(pair.first);
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    @Override
    public void performDismiss() {
        popup = null;
    }
}
