/*
 * Implements a SmartRefreshLayout pull-down header. Every constructor inflates one layout and
 * caches its title text, touch view, refresh view and container. onMoving turns drag distance into
 * radius changes on the touch view. onStateChanged switches between the pull prompt, the release
 * prompt and the refreshing display. OffsetHolder keeps the last offset under 60dp so each move
 * passes only a delta. The remaining callbacks are empty or return fixed values.
 */
package com.android.zhuishushenqi.module.homebookcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshView;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.TouchView;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.AppUtils;

public class ZSRefreshHeaderView extends RelativeLayout implements RefreshHeader {
    /**
     * Shared between onMoving calls. It starts at 0 because initViews creates it, so the first
     * move's delta equals its full offset.
     */
    OffsetHolder offsetHolder;

    private TextView titleText;
    private TouchView touchView;
    private RefreshView refreshView;
    private LinearLayout refreshLayout;

    public ZSRefreshHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = inflate(context, R.layout.smart_view_refresh_layout, this);
        titleText = view.findViewById(R.id.refresh_text);
        touchView = view.findViewById(R.id.scalview);
        refreshView = view.findViewById(R.id.refreshView_view);
        refreshLayout = view.findViewById(R.id.ll_refresh);
        offsetHolder = new OffsetHolder();
        // The header is at least 60dp tall. The same 60dp is the limit onMoving uses when deciding
        // whether to resize the touch view.
        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60.0F));
    }

    public ZSRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZSRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    /**
     * Returning 0 tells SmartRefreshLayout not to wait after a refresh finishes before it
     * collapses the header.
     */
    @Override public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @NonNull @Override public View getView() {
        return this;
    }

    /**
     * Translate makes the header move with the content as it is pulled, rather than being
     * stretched or fixed behind it.
     */
    @NonNull @Override public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override public void setPrimaryColors(int... colors) {

    }

    @Override public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    /**
     * The log line joins the drag flag, percent, offset, height and extendHeight, with spaces
     * between all but the first two.
     */
    @Override public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("onMoving");
        builder.append(isDragging);
        builder.append(" ");
        builder.append(percent);
        builder.append(" ");
        AppUtils.appendFiveMixed(builder, offset, " ", height, " ");
        LogUtil.debug("ZSRefreshHeaderView", builder.append(extendHeight).toString());
        // Moves at or beyond 60dp leave both the radius and the stored offset unchanged. A later
        // move back under 60dp is therefore measured from the last offset that was below it.
        if (offset < com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60.0F)) {
            // setRadius gets the change, not the absolute offset. Moving from 20px to 35px passes
            // 15, and moving back to 25px passes -10.
            touchView.setRadius(offset - offsetHolder.getOffset());
            offsetHolder.setOffset(offset);
        }
    }

    @Override public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        LogUtil.debug("ZSRefreshHeaderView", "RefreshState" + oldState + " " + newState);
        // None and PullDownToRefresh restore the container and clear the title, so a new pull
        // starts fresh after a refresh. States with no case here leave the views as they are.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                refreshLayout.setVisibility(VISIBLE);
                titleText.setText("");
                refreshView.showRefreshing();
                break;
            case ReleaseToRefresh:
                titleText.setText("放开立即刷新");
                break;
            // The container is hidden during a refresh. Only the next None or PullDownToRefresh
            // state makes it visible again.
            case Refreshing:
                refreshLayout.setVisibility(GONE);
                refreshView.hideRefreshing();
                break;
        }
    }

    /**
     * Stores the offset as a float. Subtracting it from an int offset yields the float delta
     * passed to setRadius.
     */
    private class OffsetHolder {
        private float offset = 0;

        public float getOffset() {
            return offset;
        }

        public void setOffset(float offset) {
            this.offset = offset;
        }
    }
}
