/*
 * Implements the refresh header callbacks around an inflated layout that holds a hint text, a
 * scaling image and a refreshing row. While the user pulls, onPull grows the image by the distance
 * pulled since the previous call. startRefresh hides the hint area and shows the animated
 * RefreshView, and reset swaps them back and restores the pull hint. endRefresh does nothing, so
 * the header returns to its idle look only through reset.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltario.epubreader.DensityUtil;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshHeader;
import com.zhuishushenqi.R;

public class RefreshingView extends LinearLayout implements RefreshHeader {


    private TextView hintText;
    private TouchView touchView;
    private RefreshView refreshView;
    private LinearLayout refreshContainer;
    Context context;

    public RefreshingView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_refresh_layout, null);
        hintText = (TextView) view.findViewById(R.id.refresh_text);
        touchView = (TouchView) view.findViewById(R.id.scalview);
        refreshView = (RefreshView) view.findViewById(R.id.refreshView_view);
        refreshContainer = (LinearLayout) view.findViewById(R.id.ll_refresh);

        addView(view);

        // onPull reads radiusState, so it must be created here before the first pull.
        radiusState = new RadiusState();
    }

    @Override
    public void setPullHint() {
        hintText.setText("下拉刷新");
    }

    @Override
    public void setReleaseHint() {
        hintText.setText("放开刷新");
    }

    @Override
    public void endRefresh() {

    }
    /**
     * Remembers the last pull distance so that onPull can pass TouchView only the increment.
     */
    private  class RadiusState {
        private float radius = 0;

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

    RadiusState radiusState;

    @Override
    public void onPull(float currentY, float deltaY) {
        // Only pulls under 90dp scale the image; beyond that point the last radius is kept. For
        // example, pulls of 30 and then 50 px send 30 and then 20.
        if (currentY < DensityUtil.dip2px(context, 90)) {
            touchView.setRadius(currentY - radiusState.getRadius());
            radiusState.setRadius(currentY);
        }
    }

    @Override
    public void startRefresh() {
        refreshContainer.setVisibility(GONE);
        refreshView.showRefreshing();
    }

    @Override
    public void reset() {
        refreshContainer.setVisibility(VISIBLE);
        hintText.setText("下拉刷新");
        refreshView.hideRefreshing();
    }
}
