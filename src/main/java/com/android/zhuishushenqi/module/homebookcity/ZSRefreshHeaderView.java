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
import com.scwang.smartrefresh.layout.e.f;
import com.scwang.smartrefresh.layout.e.h_2;
import com.scwang.smartrefresh.layout.e.i_2;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.RefreshView;
import com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead.TouchView;
import com.zhuishushenqi.R;

import app.core.log.Logger;
import app.util.AppUtils;

public class ZSRefreshHeaderView extends RelativeLayout implements f {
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
        setMinimumHeight(com.scwang.smartrefresh.layout.g.b.a(60.0F));
    }

    public ZSRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZSRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override public void h(@NonNull i_2 layout, int height, int maxDragHeight) {

    }

    @Override public int e(@NonNull i_2 layout, boolean success) {
        return 0;
    }

    @NonNull @Override public View getView() {
        return this;
    }

    @NonNull @Override public SpinnerStyle f() {
        return SpinnerStyle.Translate;
    }

    @Override public void setPrimaryColors(int... colors) {

    }

    @Override public void i(@NonNull h_2 kernel, int height, int extendHeight) {

    }

    @Override public void j(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        StringBuilder builder = new StringBuilder();
        builder.append("onMoving");
        builder.append(isDragging);
        builder.append(" ");
        builder.append(percent);
        builder.append(" ");
        AppUtils.appendInts(builder, offset, " ", height, " ");
        Logger.debug("ZSRefreshHeaderView", builder.append(extendHeight).toString());
        if (offset < com.scwang.smartrefresh.layout.g.b.a(60.0F)) {
            touchView.setRadius(offset - offsetHolder.getOffset());
            offsetHolder.setOffset(offset);
        }
    }

    @Override public void b(@NonNull i_2 layout, int height, int maxDragHeight) {

    }

    @Override public void d(float percent, int offset, int height) {

    }

    @Override public boolean g() {
        return false;
    }

    @Override public void a(@NonNull i_2 layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        Logger.debug("ZSRefreshHeaderView", "RefreshState" + oldState + " " + newState);
        switch (newState.ordinal()) {
            case 0:
            case 1:
                refreshLayout.setVisibility(VISIBLE);
                titleText.setText("");
                refreshView.startLoading();
                break;
            case 5:
                titleText.setText("放开立即刷新");
                break;
            case 11:
                refreshLayout.setVisibility(GONE);
                refreshView.stopLoading();
                break;
        }
    }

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
