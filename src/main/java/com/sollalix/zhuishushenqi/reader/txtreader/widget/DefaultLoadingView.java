/*
 * Switches between three states inflated from one layout: a progress bar for loading, an empty
 * panel, and an error panel with a retry button. The show methods set visibilities so at most one
 * is visible, and showLoading(false) hides all three. A retry tap is forwarded to the
 * ReloadCallback, which only the constructor taking a callback sets.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.refreshlist.SimplePullLoadMoreRecycleView;
import com.zhuishushenqi.R;

@NBSInstrumented
public class DefaultLoadingView extends FrameLayout implements View.OnClickListener {
    private LinearLayout emptyView;
    private LinearLayout errorView;
    private ProgressBar loadingView;
    public TextView resetButton;
    public TextView discussView;
    Context context;
    /**
     * Set only by the (Context, ReloadCallback) constructor. It must be a
     * SimplePullLoadMoreRecycleView, because onClick casts it to that type.
     */
    ReloadCallback callback;


    public DefaultLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflates directly into this view, so the lookups below search its own children. All four
     * constructors call it.
     */
    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.chapter_view_loading_layout, this);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        this.emptyView = (LinearLayout) findViewById(R.id.empty_view);
        this.errorView = (LinearLayout) findViewById(R.id.error_view);
        resetButton = (TextView) findViewById(R.id.reset_load);
        resetButton.setOnClickListener(this);
        discussView = (TextView) findViewById(R.id.tx_discuss);
        ImageView imageView = (ImageView) findViewById(R.id.empty_img);

    }

    /**
     * Declares no methods; it only types the callback passed to the constructor.
     */
    public interface ReloadCallback {

    }

    public DefaultLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void showEmpty() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    public void showLoading(boolean b) {
        if (b) {
            loadingView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            errorView.setVisibility(GONE);
        } else {
            loadingView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            errorView.setVisibility(GONE);
        }
    }

    public void showError() {
        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Ignored when no callback was given; otherwise asks the list to load its next page if
        // that is enabled.
        if (v.getId() == R.id.reset_load && callback != null) {
            ((SimplePullLoadMoreRecycleView) callback).loadNextPageIfEnabled();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * colorId is a color resource id; it is resolved through the context's resources and applied
     * to both the discussion text and the retry button.
     */
    public void setAttrColor(int colorId) {
        discussView.setTextColor(context.getResources().getColor(colorId));
        resetButton.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * Assigns the callback before init, so it is already set when the retry listener is attached.
     */
    public DefaultLoadingView(Context context, ReloadCallback callback) {
        super(context);
        this.callback = callback;
        init(context);
    }
}
