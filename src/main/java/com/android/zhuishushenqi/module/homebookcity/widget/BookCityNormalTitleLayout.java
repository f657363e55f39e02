/*
 * Vertical section header with a title and an optional more link. The two title setters differ in
 * how they treat the click listener. setMarginBottom changes the spacing below the header row.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class BookCityNormalTitleLayout extends LinearLayout {

    private TextView moreView;
    private TextView titleView;
    private RelativeLayout containerLayout;

    public BookCityNormalTitleLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BookCityNormalTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.book_city_normal_title_layout, this);
        moreView = (TextView) findViewById(R.id.more);
        titleView = (TextView) findViewById(R.id.title);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
    }

    /**
     * Always replaces the more link's click listener, so passing null clears one set earlier.
     */
    public void setTitleSequence(CharSequence titleText, boolean showMoreView, OnClickListener onClickListener) {
        titleView.setText(titleText);
        moreView.setVisibility(showMoreView ? VISIBLE : GONE);
        moreView.setOnClickListener(onClickListener);
    }

    /**
     * A null listener leaves any earlier listener in place. Only the title and the visibility of
     * the more link change.
     */
    public void setTitleString(String titleText, boolean showMoreView, OnClickListener onClickListener) {
        titleView.setText(titleText);
        moreView.setVisibility(showMoreView ? VISIBLE : GONE);
        if (onClickListener != null) {
            moreView.setOnClickListener(onClickListener);
        }
    }

    /**
     * The value is used as pixels, as given. The cast needs the container's params to be
     * LinearLayout params. setLayoutParams reapplies them so the new margin takes effect.
     */
    public void setMarginBottom(int dpToPx) {
        LayoutParams layoutParams = (LayoutParams) containerLayout.getLayoutParams();
        layoutParams.bottomMargin = dpToPx;
        containerLayout.setLayoutParams(layoutParams);
    }
}
