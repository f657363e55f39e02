package com.android.zhuishushenqi.module.booksshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.e.f;
import com.scwang.smartrefresh.layout.e.h_2;
import com.scwang.smartrefresh.layout.e.i_2;
import com.scwang.smartrefresh.layout.g.b;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshView;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.TouchView;
import com.zhuishushenqi.R;

import core.util.log.Logger;

/**
 * Pull-to-refresh header that returns itself from getView and moves with SpinnerStyle.Translate;
 * it shows a text prompt and a drag effect.
 */
public class ZSRefreshHeaderView extends RelativeLayout implements f {

    RadiusHolder radiusHolder;
    private TextView refreshText;
    private TouchView touchView;
    private RefreshView refreshView;
    private LinearLayout refreshLayout;

    public ZSRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ZSRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZSRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.view_refresh_layout, this);

        refreshText = view.findViewById(R.id.refresh_text);
        touchView = view.findViewById(R.id.scalview);
        refreshView = view.findViewById(R.id.refreshView_view);
        refreshLayout = view.findViewById(R.id.ll_refresh);
        radiusHolder = new RadiusHolder();
        // The minimum height uses the same b.a(60.0F) bound that j uses to stop updating the
        // radius.
        setMinimumHeight(b.a(60.0F));
    }

    @Override
    public boolean g() {
        return false;
    }

    @Override
    public int e(@NonNull i_2 kernel, boolean success) {
        return 0;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle f() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull i_2 refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Logger.a("ZSRefreshHeaderView", "RefreshState" + oldState + " " + newState);
        // Cases are RefreshState ordinals, so they follow the enum's declaration order. Ordinals 0
        // and 1 reset the pull prompt and hide the refresh animation. Ordinal 5 shows the release
        // prompt. Ordinal 11 hides the prompt row and starts the animation. Other states change
        // nothing.
        switch (newState.ordinal()) {
            case 1:
            case 0:
                this.refreshLayout.setVisibility(VISIBLE);
                refreshText.setText("下拉刷新");
                refreshView.hideRefreshing();
                break;
            case 5:
                refreshText.setText("放开立即刷新");
                break;
            case 11:
                this.refreshLayout.setVisibility(GONE);
                refreshView.showRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    public void i(@NonNull h_2 kernel, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void d(float percent, int offset, int height) {

    }

    @Override
    public void j(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        Logger.a("ZSRefreshHeaderView", "onMoving" + isDragging + " " + percent + " " +
                offset + " " + height + " " + maxDragHeight);
        // Only offsets below b.a(60.0F) update anything. Past that, the holder keeps its last
        // value below the bound.
        if (offset < b.a(60.0F)) {
            // setRadius gets the change since the previous call, not the offset: going from 20 to
            // 30 passes 10, and the holder then stores 30.
            touchView.setRadius(offset - radiusHolder.getRadius());
            radiusHolder.setRadius(offset);
        }
    }

    @Override
    public void b(@NonNull i_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void h(@NonNull i_2 kernel, int height, int maxDragHeight) {

    }

    /**
     * Keeps the last offset passed to j. It starts at 0, so the first call passes the full offset.
     */
    private class RadiusHolder {
        private float radius = 0;

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

}
