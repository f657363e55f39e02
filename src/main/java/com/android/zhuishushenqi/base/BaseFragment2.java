package com.android.zhuishushenqi.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment base: inflates getLayoutId(), runs processBeforeAnything() before the view is built
 * and initViewAndData(view) once it is, and reports when the page becomes visible to the user or
 * stops being so (resumed, not hidden, and selected in its pager).
 */
public abstract class BaseFragment2 extends BaseRxFragment {

    protected FragmentActivity mActivity;
    protected boolean mIsVisible;

    protected abstract int getLayoutId();

    protected abstract void initViewAndData(View view);

    /** Runs each time the view is built, before it is inflated. */
    protected void processBeforeAnything() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        processBeforeAnything();
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewAndData(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    private void updateVisibility() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible == mIsVisible) {
            return;
        }
        mIsVisible = visible;
        onVisibilityChanged(visible);
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
