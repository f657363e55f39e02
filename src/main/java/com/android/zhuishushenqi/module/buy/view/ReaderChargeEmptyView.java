/*
 * A loading and error placeholder for the charge screen, built from its own layout. Its only
 * exposed behavior is attaching a click listener to its retry button.
 */
package com.android.zhuishushenqi.module.buy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.zhuishushenqi.R;

public class ReaderChargeEmptyView extends BaseLayout {

    TextView retryButton;

    public ReaderChargeEmptyView(@NonNull Context context) {
        super(context);
    }

    public ReaderChargeEmptyView(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderChargeEmptyView(@NonNull Context context,
                                 @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Names the layout holding the retry button and the loading and error containers that
        // initViews looks up.
        return R.layout.layout_charge_loading_error;
    }

    @Override
    protected void initViews() {
        retryButton = (TextView) findViewById(R.id.tv_retry);
        TextView loadingText = (TextView) findViewById(R.id.tv_loading);
        TextView errorText = (TextView) findViewById(R.id.tv_error);
        LinearLayout errorContainer = (LinearLayout) findViewById(R.id.ll_error_container);
        LinearLayout loadingContainer = (LinearLayout) findViewById(R.id.ll_loading_container);

    }

    public void setOnRetry(View.OnClickListener onClickListener) {
        // A null listener is ignored, and nothing happens if initViews has not bound the button
        // yet.
        if (onClickListener != null && retryButton != null) {
            retryButton.setOnClickListener(onClickListener);
        }
    }
}
