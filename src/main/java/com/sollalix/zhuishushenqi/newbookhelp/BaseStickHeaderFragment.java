/*
 * Base for fragments whose content scrolls under a shared sticky header. A subclass builds the
 * content view, and onCreateView then registers the subclass's header placeholder with the helper
 * under this fragment's index. The helper, the index and the pinned flag are set only by the
 * three-argument constructor. The other overrides call the framework first and then pass the
 * lifecycle or visibility change to the analytics hooks.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderHelper;

@NBSInstrumented
public abstract class BaseStickHeaderFragment extends androidx.fragment.app.Fragment {

    /**
     * Set only by the three-argument constructor. onCreateView calls into it, so it must be set
     * before the view is created.
     */
    StickHeaderHelper stickHeader;

    int index;

    boolean pinned;

    /**
     * Read right after createContentView returns, so a subclass must assign it inside
     * createContentView for the helper to receive it.
     */
    public PlaceHoderHeaderLayout headerLayout;

    public BaseStickHeaderFragment(StickHeaderHelper stickHeaderHelper, int index, boolean pinned) {
        this.stickHeader = stickHeaderHelper;
        this.index = index;
        this.pinned = pinned;
    }

    public BaseStickHeaderFragment() {
    }

    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View createContentView = createContentView(layoutInflater, viewGroup, bundle);
        // Runs after createContentView so that the header layout assigned there is the one bound
        // under this index, with the pinned flag passed through unchanged.
        this.stickHeader.bindHeaderLayout(this.index, this.headerLayout, this.pinned);
        return createContentView;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
