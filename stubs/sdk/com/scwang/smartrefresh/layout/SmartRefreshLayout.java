// Replacement for SmartRefreshLayout 1.x (not served): a layout that lets its content be pulled down past the top,
// shows the header above it, and calls the OnRefreshListener when the pull is released beyond the header's height.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 300;

    private RefreshHeader mRefreshHeader;
    private View mHeaderView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private Interpolator mReboundInterpolator = new DecelerateInterpolator();
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableOverScrollDrag = false;
    private float mHeaderMaxDragRate = 2.5f;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private int mHeaderHeight;
    private boolean mHeaderInitialized;
    private boolean mDragging;
    private float mDownY;
    private float mDownX;
    private final int mTouchSlop;
    private ValueAnimator mReboundAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- settings ----

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mRefreshHeader = header;
        mHeaderView = header.getView();
        mHeaderInitialized = false;
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /** Kept for the API; this replacement has no footer, so nothing is loaded by pulling up. */
    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /** Lets the content be pulled (and bounce back) even when refreshing is off. */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** Farthest pull, as a multiple of the header height. */
    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setReboundInterpolator(Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
                    return;
                }
                setState(RefreshState.RefreshFinish);
                int wait = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, RefreshState.None);
                    }
                }, Math.max(wait, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    // ---- layout ----

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            mHeaderHeight = Math.max(mHeaderView.getMeasuredHeight(), mHeaderView.getMinimumHeight());
            mHeaderView.layout(left, top - mHeaderHeight, left + mHeaderView.getMeasuredWidth(), top);
            if (!mHeaderInitialized) {
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, getMaxDragHeight());
            }
        }
        applySpinner();
    }

    private int getMaxDragHeight() {
        return (int) (mHeaderHeight * mHeaderMaxDragRate);
    }

    // ---- touch ----

    private boolean canPull() {
        View content = getContentView();
        return mHeaderView != null && content != null && (mEnableRefresh || mEnableOverScrollDrag)
                && !content.canScrollVertically(-1)
                && (mState == RefreshState.None || mState == RefreshState.PullDownCanceled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && canPull()) {
                    mDownY = ev.getY();
                    mDragging = true;
                    if (mReboundAnimator != null) {
                        mReboundAnimator.cancel();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && canPull()) {
                        mDownY = ev.getY();
                        mDragging = true;
                    } else {
                        return true;
                    }
                }
                int offset = (int) Math.min(Math.max(0, (ev.getY() - mDownY) * DRAG_RATE), getMaxDragHeight());
                moveSpinner(offset);
                if (mRefreshHeader.isSupportHorizontalDrag()) {
                    mRefreshHeader.onHorizontalDrag(ev.getX() / Math.max(1, getWidth()), (int) ev.getX(), getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveSpinner(int offset) {
        mSpinner = offset;
        applySpinner();
        if (mHeaderView != null) {
            mRefreshHeader.onMoving(true, mHeaderHeight == 0 ? 0 : offset / (float) mHeaderHeight, offset,
                    mHeaderHeight, getMaxDragHeight());
        }
        if (mEnableRefresh && mHeaderHeight > 0 && offset >= mHeaderHeight) {
            setState(RefreshState.ReleaseToRefresh);
        } else {
            setState(RefreshState.PullDownToRefresh);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            mRefreshHeader.onReleased(this, mHeaderHeight, getMaxDragHeight());
            animateSpinner(mHeaderHeight, RefreshState.Refreshing);
        } else {
            setState(RefreshState.PullDownCanceled);
            animateSpinner(0, RefreshState.None);
        }
    }

    private void animateSpinner(int target, final RefreshState endState) {
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        mReboundAnimator = ValueAnimator.ofInt(mSpinner, target);
        mReboundAnimator.setDuration(REBOUND_DURATION);
        mReboundAnimator.setInterpolator(mReboundInterpolator);
        mReboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSpinner = (Integer) animation.getAnimatedValue();
                applySpinner();
                if (mRefreshHeader != null) {
                    mRefreshHeader.onMoving(false, mHeaderHeight == 0 ? 0 : mSpinner / (float) mHeaderHeight,
                            mSpinner, mHeaderHeight, getMaxDragHeight());
                }
            }
        });
        mReboundAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                mReboundAnimator = null;
                if (endState == RefreshState.Refreshing) {
                    if (mState != RefreshState.RefreshReleased) {
                        return;
                    }
                    setState(RefreshState.Refreshing);
                    mRefreshHeader.onStartAnimator(SmartRefreshLayout.this, mHeaderHeight, getMaxDragHeight());
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(SmartRefreshLayout.this);
                    }
                } else {
                    setState(endState);
                }
            }
        });
        mReboundAnimator.start();
    }

    private void applySpinner() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(mSpinner);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(mSpinner);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }
}
