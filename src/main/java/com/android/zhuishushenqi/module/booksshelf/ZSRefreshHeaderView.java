/*
 * Serves as the pull-down header of a SmartRefreshLayout, inflating view_refresh_layout into
 * itself and reacting to the layout's callbacks. onStateChanged swaps the prompt text and toggles
 * between the prompt row and the RefreshView animation. onMoving feeds the TouchView the change in
 * drag offset, using RadiusHolder to remember the previous offset between calls. Every other
 * RefreshHeader callback does nothing or returns a fixed value.
 */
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
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshView;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.TouchView;
import com.zhuishushenqi.R;

import com.sollalix.zhuishushenqi.util.LogUtil;

public class ZSRefreshHeaderView extends RelativeLayout implements RefreshHeader {

    /**
     * Created in initView, so onMoving depends on one of the constructors having run initView
     * first.
     */
    RadiusHolder radiusHolder;
    private TextView refreshText;
    /**
     * Receives the per-move offset step from onMoving.
     */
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

    /**
     * All three constructors call this, so every field is set before the refresh layout starts
     * calling back. The layout is inflated with this view as its parent, so the lookups search
     * this header's own children.
     */
    private void initView(Context mContext) {
        View view = View.inflate(mContext, R.layout.view_refresh_layout, this);

        refreshText = view.findViewById(R.id.refresh_text);
        touchView = view.findViewById(R.id.scalview);
        refreshView = view.findViewById(R.id.refreshView_view);
        refreshLayout = view.findViewById(R.id.ll_refresh);
        radiusHolder = new RadiusHolder();
        // The minimum height uses the same DensityUtil.dp2px(60.0F) bound that onMoving uses to stop updating the
        // radius.
        setMinimumHeight(DensityUtil.dp2px(60.0F));
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout kernel, boolean success) {
        // SmartRefreshLayout reads this value as a delay in milliseconds before it finishes the
        // refresh; 0 lets it close the header at once.
        return 0;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content as it is pulled, instead
        // of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * Theme colors from the layout are ignored; the header keeps the colors of its inflated
     * layout.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        LogUtil.debug("ZSRefreshHeaderView", "RefreshState" + oldState + " " + newState);
        // None and PullDownToRefresh reset the pull prompt and hide the refresh animation.
        // ReleaseToRefresh shows the release prompt. Refreshing hides the prompt row and starts the
        // animation. Other states change nothing.
        switch (newState) {
            case PullDownToRefresh:
            case None:
                this.refreshLayout.setVisibility(VISIBLE);
                refreshText.setText("下拉刷新");
                refreshView.hideRefreshing();
                break;
            case ReleaseToRefresh:
                refreshText.setText("放开立即刷新");
                break;
            case Refreshing:
                this.refreshLayout.setVisibility(GONE);
                refreshView.showRefreshing();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        LogUtil.debug("ZSRefreshHeaderView", "onMoving" + isDragging + " " + percent + " " +
                offset + " " + height + " " + maxDragHeight);
        // Only offsets below DensityUtil.dp2px(60.0F) update anything. Past that, the holder keeps its last
        // value below the bound.
        if (offset < DensityUtil.dp2px(60.0F)) {
            // With offsets 10 and then 25, the first call passes 10 - 0 = 10 and the second 25 -
            // 10 = 15, so TouchView gets the step since the last update, not the total offset.
            touchView.setRadius(offset - radiusHolder.getRadius());
            // This must follow the call above so that the next step is measured from this offset.
            radiusHolder.setRadius(offset);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout kernel, int height, int maxDragHeight) {

    }

    /**
     * Keeps the last offset passed to onMoving. It starts at 0, so the first call passes the full offset.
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
