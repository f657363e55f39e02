/*
 * Abstract base for home-screen fragments. It inflates a shared container whose first child
 * becomes a status-bar spacer, and it wraps its lifecycle callbacks with NBS tracing and
 * SensorsData tracking calls. Subclasses set the spacer colour by overriding getBackgroundColor
 * and add their own content into the returned container, as HomeTopicFragment does. NBS begin
 * calls come before each super call and end calls come after it, so the traced span includes the
 * framework's own work.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.LogUtil;

@NBSInstrumented
public abstract class BaseHomeFragment extends Fragment {
    /**
     * The container's first child, kept so its height and colour can be set after inflation.
     */
    private View statusBarView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeFragment", viewGroup);
        // With attachToRoot false, inflate returns the container itself, and viewGroup only
        // supplies layout parameters; the caller attaches the view.
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.home_fragment_container, viewGroup, false);
        this.statusBarView = rootView.getChildAt(0);
        // The first child stands in for the status bar on API 23+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This cast only succeeds if the container is a LinearLayout, because a child's params
            // type follows its parent.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.statusBarView.getLayoutParams();
            // The spacer takes the device's status-bar height, so the content below starts under
            // the bar.
            layoutParams.height = AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext());
            this.statusBarView.setLayoutParams(layoutParams);
            // Subclasses choose the tint here; the default lookup needs an attached activity,
            // which onCreateView has.
            int backgroundColor = getBackgroundColor();
            if (this.statusBarView != null) {
                this.statusBarView.setBackgroundColor(backgroundColor);
            }
        } else {
            // GONE takes the spacer out of layout entirely, so it uses no space below API 23.
            this.statusBarView.setVisibility(View.GONE);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeFragment");
        return rootView;
    }

    /**
     * Default spacer tint is bg_red_FF; HomeTopicFragment overrides it with white.
     */
    protected int getBackgroundColor() {
        return ContextCompat.getColor(getActivity(), R.color.bg_red_FF);
    }

    @Override
    public void onStart() {
        // The session start is reported before super.onStart, and the end is reported after it.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeFragment");
        super.onResume();
        // Logs resume and pause under the fragment's tag at debug level.
        LogUtil.debug(getTag(), "onResume");
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.home.HomeFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The new hint is reported to NBS before super stores it, and it is tracked after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onPause() {
        // Pause is reported together with the current visibility, before the framework pauses the
        // fragment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        LogUtil.debug(getTag(), "onPause");
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so that creation is included in the trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
}
