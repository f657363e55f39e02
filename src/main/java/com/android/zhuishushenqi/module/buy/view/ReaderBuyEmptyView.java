/*
 * A placeholder panel for the buy screen. It shows either an error state with an icon, a message
 * and a retry button, or a loading state with only a progress bar. Its layout resource and child
 * views are supplied through the getLayoutId and initViews overrides.
 */
package com.android.zhuishushenqi.module.buy.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.base.BaseLayout;
import com.zhuishushenqi.R;

public class ReaderBuyEmptyView extends BaseLayout {

    TextView retryButton;
    TextView stateText;
    ImageView stateIcon;
    ProgressBar progressBar;
    public ReaderBuyEmptyView(@NonNull Context context) {
        super(context);
    }

    public ReaderBuyEmptyView(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderBuyEmptyView(@NonNull Context context,
                              @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reader_buy_empty;
    }

    @Override
    protected void initViews() {
        retryButton = (TextView) findViewById(R.id.tv_retry);
        stateText = (TextView) findViewById(R.id.tv_state);
        stateIcon = (ImageView) findViewById(R.id.iv_state);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        LinearLayout llReaderBuyEmpty = (LinearLayout )findViewById(R.id.ll_reader_buy_empty);

    }

    public void setOnRetry(View.OnClickListener onClickListener) {
        // Ignores a null listener, and does nothing if the retry button has not been bound yet.
        if (onClickListener != null && retryButton != null) {
            retryButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void showErrorMsg(String message) {
        // Defaults to the error state.
        showErrorMsg(1, message);
    }

    @Override
    public void showErrorMsg(int flag, String message) {
        // Flag 1 is the error state and flag 2 the loading state. Any other flag keeps the current
        // visibilities and only updates the text.
        if (flag == 1){
            stateIcon.setVisibility(VISIBLE);
            stateIcon.setImageResource(R.drawable.icon_error);
            retryButton.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            stateText.setVisibility(VISIBLE);
        } else if (flag == 2){
            stateIcon.setVisibility(GONE);
            retryButton.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            stateText.setVisibility(GONE);
        }
        // The message is applied only while the state text is visible, so in the loading state it
        // is dropped.
        if (!TextUtils.isEmpty(message) && stateText.getVisibility() == VISIBLE){
            stateText.setText(message);
        }
    }

}
