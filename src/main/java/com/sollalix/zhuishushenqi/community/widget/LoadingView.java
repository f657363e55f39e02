/*
 * Overlay that switches between a progress spinner, an empty-state panel and an error panel with a
 * reload button, all inflated from view_loading_layout into this FrameLayout. A caller attaches it
 * with addTo, which fills the parent, and then calls showLoading, showEmpty or showRetry. Each of
 * these sets the visibility of all three panels together, so at most one shows, and also sets the
 * root's background. The fluent setters restyle the empty and error panels and return this for
 * chaining. A reload click reaches OnClickRealodListener only when a listener has been stored.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltario.epubreader.DensityUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class LoadingView extends FrameLayout implements View.OnClickListener
{
    private RelativeLayout mEmptyView;
    public Button mResetLoad;
    private ProgressBar mProgressBar;
    private RelativeLayout mErrorView;
    public TextView mTxEmpty;
    private ImageView mEmptyImg;
    private ImageView mErrorImg;
    /**
     * Error image drawable used by setRetryError. The next constant is the empty image used by
     * setErrorStyle0.
     */
    static final int IMG_ERROR_STYLE_0 = R.drawable.ic_community_nonetwork;
    static final int IMG_EMPTY_STYLE_0 = R.drawable.icon_community_per_empty;
    /**
     * Called by onClick for reload clicks. Of the constructors, only the listener-taking one sets
     * it, and onClick skips the callback while it is null.
     */
    OnClickRealodListener clickRealodListener;
    private Context mContext;
    private RelativeLayout mRlRoot;

    private TextView mJumpText;

    public LoadingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Stores the listener before inflation. onClick reads it only when a click arrives.
     */
    public LoadingView(Context context, OnClickRealodListener clickRealodListener) {
        super(context);
        this.clickRealodListener = clickRealodListener;
        initView(context);
    }

    /**
     * Builds the overlay with the parent's context and adds it as the parent's last child at
     * MATCH_PARENT width and height. Its initial panel visibility comes from the inflated layout
     * until a show method runs.
     */
    public static LoadingView addTo(ViewGroup viewGroup) {
        LoadingView loadingView = new LoadingView(viewGroup.getContext());
        viewGroup.addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return loadingView;
    }

    public static LoadingView addTo(ViewGroup viewGroup, OnClickRealodListener clickRealodListener) {
        LoadingView loadingView = new LoadingView(viewGroup.getContext(), clickRealodListener);
        viewGroup.addView(loadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return loadingView;
    }

    /**
     * Inflates the layout directly into this view and caches each child. Every show and style
     * method dereferences these fields, so an id missing from the layout leaves its field null and
     * makes the first call that uses it throw. The reload button is the only child that gets this
     * as its click listener.
     */
    public void initView(Context mContext) {
        this.mContext = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.view_loading_layout, this);
        this.mProgressBar = ((ProgressBar) findViewById(R.id.loading_view));
        this.mEmptyView = ((RelativeLayout) findViewById(R.id.empty_view));
        this.mErrorView = ((RelativeLayout) findViewById(R.id.error_view));
        this.mResetLoad = ((Button) findViewById(R.id.reset_load));
        mResetLoad.setOnClickListener(this);
        this.mTxEmpty = ((TextView) findViewById(R.id.tx_discuss));
        this.mEmptyImg = ((ImageView) findViewById(R.id.empty_img));
        this.mErrorImg = ((ImageView) findViewById(R.id.error_img));
        this.mRlRoot = ((RelativeLayout) findViewById(R.id.rl_root));
        this.mJumpText = ((TextView) findViewById(R.id.jump_text));
    }

    /**
     * Makes the overlay visible but hides the spinner, empty and error panels over a transparent
     * root. The view keeps its space without showing any state.
     */
    public void showLoadingFixMoreMove() {
        this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setVisibility(View.VISIBLE);
        this.mProgressBar.setVisibility(GONE);
        this.mEmptyView.setVisibility(GONE);
        this.mErrorView.setVisibility(GONE);
    }

    /**
     * Picks the background before changing panel visibility. With isEmpty true, the root stays
     * white only if the empty panel is showing right now, and otherwise turns transparent. With
     * isEmpty false, the root is always white. For example, after showEmpty(), showLoading(true,
     * true) keeps white and then swaps the empty panel for the spinner.
     */
    public void showLoading(boolean isShowLoading, boolean isEmpty){
        if (isEmpty) {
            // This check must run before the panel-hiding block below. Moved after it, the check
            // would always see the empty panel hidden and pick transparent.
            if (mEmptyView.getVisibility() == View.VISIBLE) {
                this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.white));
            } else {
                this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            }
        } else {
            this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.white));
        }

        if (isShowLoading) {
            setVisibility(View.VISIBLE);
            this.mProgressBar.setVisibility(View.VISIBLE);
            this.mEmptyView.setVisibility(GONE);
            this.mErrorView.setVisibility(GONE);
        } else {
            this.mProgressBar.setVisibility(GONE);
            this.mEmptyView.setVisibility(GONE);
            this.mErrorView.setVisibility(GONE);
            setVisibility(View.GONE);
        }
    }

    /**
     * Passes isEmpty false, so the root background is always white here.
     */
    public void showLoading(boolean isShowLoading) {
        showLoading(isShowLoading, false);
    }

    /**
     * Shows the empty panel with whatever text and image it already holds.
     */
    public void showEmpty() {
        setVisibility(View.VISIBLE);
        this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.white));
        this.mProgressBar.setVisibility(GONE);
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mErrorView.setVisibility(GONE);
    }

    /**
     * Same as showEmpty() but first replaces the empty panel's text.
     */
    public void showEmpty(String info) {
        setVisibility(View.VISIBLE);
        this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.white));
        this.mProgressBar.setVisibility(GONE);
        this.mEmptyView.setVisibility(View.VISIBLE);
        this.mTxEmpty.setText(info);
        this.mErrorView.setVisibility(GONE);
    }

    /**
     * Shows only the error panel on white. Its reload button routes clicks through onClick.
     */
    public void showRetry() {
        setVisibility(VISIBLE);
        this.mRlRoot.setBackgroundColor(getResources().getColor(android.R.color.white));
        this.mProgressBar.setVisibility(GONE);
        this.mEmptyView.setVisibility(GONE);
        this.mErrorView.setVisibility(View.VISIBLE);
    }


    /**
     * Forwards a click only when it comes from the reload button and a listener exists. The
     * instrumentation enter and exit calls bracket the handler, and click tracking runs whether or
     * not the listener fired.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v.getId() == R.id.reset_load && clickRealodListener!=null){
            this.clickRealodListener.onClickReaload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnClickRealodListener {
        void onClickReaload();
    }

    /**
     * 推荐追书跳过制空控制
     * @param onClickListener
     */
    public LoadingView setRecommendFollowVisible(View.OnClickListener onClickListener){
        // Gives the jump text the caller's own listener, so its clicks bypass onClick and the
        // reload listener.
        this.mJumpText.setVisibility(VISIBLE);
        this.mJumpText.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * 设置图片资源
     * @param ImageResId
     */
    public LoadingView setImageRes(int ImageResId){
        // Applies the resource as the empty image's background rather than its source, so it is
        // stretched to the view's bounds.
        this.mEmptyImg.setBackgroundResource(ImageResId);
        return this;
    }


    /**
     * 设置文字颜色
     * @param textColor
     */
    public LoadingView setTextColor(int textColor){
        this.mTxEmpty.setTextColor(textColor);
        return this;
    }

    public LoadingView setImageGone(){
        // Nothing in this class makes the empty image visible again.
        this.mEmptyImg.setVisibility(GONE);
        return this;
    }

    public LoadingView setEmptyText(String text){
        this.mTxEmpty.setText(text);
        return this;
    }


    /**
     * Runs setRetryError first to style the error panel, then restyles the empty panel. It sets a
     * fixed image, a text colour parsed from hex, fixed text and a 16sp text size.
     */
    public LoadingView setErrorStyle0(){
        setRetryError();

        this.mEmptyImg.setBackgroundResource(IMG_EMPTY_STYLE_0);
        this.mTxEmpty.setTextColor(Color.parseColor("#DADAE9"));
        this.mTxEmpty.setText("空空如也~");
        this.mTxEmpty.setTextSize(16);
        return this;
    }

    public LoadingView setRetryError(){
        this.mErrorImg.setBackgroundResource(IMG_ERROR_STYLE_0);
        // The cast requires the reload button's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown. The -12dp top margin is converted to pixels for this
        // context.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mResetLoad.getLayoutParams();
        params.setMargins(0, DensityUtil.dip2px(mContext, -12), 0, 0);
        // Setting the params back requests a new layout; mutating the margin alone would not
        // re-lay out the button.
        mResetLoad.setLayoutParams(params);
        mResetLoad.setTextColor(mContext.getResources().getColor(R.color.white));
        mResetLoad.setBackgroundResource(R.drawable.selector_shape_red_corner);
        mResetLoad.setText("刷新");
        mResetLoad.setTextSize(18);
        return this;
    }
}
