/*
 * Base fragment that inflates the subclass layout, then runs initAllWidget in onViewCreated and
 * marks itself prepared. lazyLoad can be reached from onViewCreated, when the visible hint is
 * already true, or from setUserVisibleHint(true), whichever arrives once the view is prepared.
 * Neither flag is cleared in this class, so a later rebuilt view does not trigger lazyLoad again.
 * onDestroyView removes the ActivityCacheManager entry keyed by hashCode.
 */
package com.sollalix.zhuishushenqi.community.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.cache.ActivityCacheManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Fragment that defers loading. lazyLoad() runs at most once, the first time the fragment is
 * visible with its view built.
 */
@NBSInstrumented
public abstract class LazyLoadFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set only after lazyLoad returns, so an exception from lazyLoad leaves it false.
     */
    private volatile boolean mHasFirstInit;
    /**
     * Set in onViewCreated after initAllWidget and never cleared here.
     */
    private volatile boolean mIsPrepared;

    protected abstract int getLayoutId();

    protected abstract void initAllWidget(View view);

    protected void lazyLoad() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseFragment", viewGroup);
        // Not attached to the container; the fragment manager adds the returned view.
        View inflate = inflater.inflate(getLayoutId(), viewGroup, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseFragment");
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
    

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActivityCacheManager.remove(hashCode());
    }
    
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }
    
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseFragment");
    }
    
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initAllWidget(view);
        // Set after initAllWidget, so lazyLoad always sees the widgets built.
        this.mIsPrepared = true;
        // A fragment not driven by a pager keeps the default hint of true, so it loads as soon as
        // its view is created.
        if (getUserVisibleHint()) {
            onVisible();
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    // Runs lazyLoad() once, the first time the prepared fragment becomes visible
    protected void onVisible() {
        // A true hint that arrives before the view exists is ignored here; onViewCreated
        // calls onVisible once the view is built if the hint is already true.
        if (this.mIsPrepared && !this.mHasFirstInit) {
            lazyLoad();
            this.mHasFirstInit = true;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint does nothing here; hiding the fragment never undoes or repeats the load.
        if (isVisibleToUser) {
            onVisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
