package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.sollalix.zhuishushenqi.model.community.CardListMesModel;
import com.zhuishushenqi.R;

/**
 * The column (forum block) page: its header card (title, post and fan counts) collapses as the
 * list scrolls, and the listener is told how far (offset, and 0..1 as alpha for the status bar).
 */
public class ChannelListCoordinatorLayout extends CoordinatorLayout implements AppBarLayout.OnOffsetChangedListener {

    public interface OnListOffsetChanged {
        void listChanged(int percent, float alpha);
    }

    private OnListOffsetChanged listener;

    public ChannelListCoordinatorLayout(Context context) {
        super(context);
    }

    public ChannelListCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }
    }

    public void setlistOffsetChanged(OnListOffsetChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (listener == null) {
            return;
        }
        int range = appBarLayout.getTotalScrollRange();
        float alpha = range == 0 ? 0f : Math.min(1f, -verticalOffset / (float) range);
        listener.listChanged(verticalOffset, alpha);
    }

    public void putDataIntoView(CardListMesModel model) {
        if (model.block == null) {
            return;
        }
        ((TextView) findViewById(R.id.block_title)).setText(model.block.title);
        ((TextView) findViewById(R.id.block_count)).setText(String.format("帖子 %s · 关注 %s",
                model.block.count == null ? "0" : model.block.count, model.block.fans == null ? "0" : model.block.fans));
    }
}
