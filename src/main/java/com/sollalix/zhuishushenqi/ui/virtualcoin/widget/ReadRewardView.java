/*
 * Inflates one fixed layout into itself from every constructor, so all three creation paths end
 * with the same child hierarchy.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class ReadRewardView extends FrameLayout {
    public ReadRewardView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ReadRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ReadRewardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views directly as children of this
        // FrameLayout instead of returning a detached tree.
        LayoutInflater.from(context).inflate(R.layout.layout_read_reward_view, this);
    }

    @Override
    protected void onFinishInflate() {
        // The framework calls onFinishInflate only when this view is inflated from XML, after its
        // XML children are added, not after creating it in code. Super must run first.
        super.onFinishInflate();
        ImageView state1 = findViewById(R.id.state_1);
        RelativeLayout dispatcher_container = findViewById(R.id.fm_container);
        RelativeLayout state2 = findViewById(R.id.state_2);
        final ImageView state3_new = findViewById(R.id.coin);
        ImageView state2_new = findViewById(R.id.state_4);
    }
}
