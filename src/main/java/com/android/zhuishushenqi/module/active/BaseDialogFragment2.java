/*
 * Base DialogFragment that takes its layout, binding and size rates from a subclass, shows
 * frameless with the dialogNoBg style, and sizes its window on each resume. The lifecycle
 * overrides wrap the super calls with the analytics and tracing SDK hooks. Each begin call is
 * paired with an end call under the same labels. The dismissCallback and fragmentArgs fields are
 * shared with the other classes in this package.
 */
package com.android.zhuishushenqi.module.active;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
public abstract class BaseDialogFragment2 extends DialogFragment {
    /**
     * Set by ExitConfirmDialog.showSafely or FragmentProxyDialog.showDialog and run by the close-icon
     * listener. May be null.
     */
    Runnable dismissCallback;
    /**
     * An empty Bundle that ExitConfirmDialog.showSafely passes to setArguments.
     */
    Bundle fragmentArgs = new Bundle();

    protected abstract void bindContentView(View view);

    protected abstract int getLayoutRes();

    protected abstract float[] getSizeRate();

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after setStyle, so the whole creation is
        // timed.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.dialogNoBg);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = null;
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.android.zhuishushenqi.module.active.AbstractDialog", viewGroup);
        try {
            // Returns null when getLayoutRes is 0 or less, or when inflating or binding throws,
            // and the exception is dropped.
            if (getLayoutRes() > 0) {
                // Inflating against the container without attaching gives the view that
                // container's layout parameters, while the fragment does the attaching.
                view = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
                bindContentView(view);
            }
        } catch (Exception e) {
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.android.zhuishushenqi.module.active.AbstractDialog");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.android.zhuishushenqi.module.active.AbstractDialog");
        try {
            // Resizing runs on every resume, before super.onResume. An exception here, such as a
            // null dialog when the fragment shows none, is printed and the window keeps its size.
            if (getDialog().getWindow() != null) {
                WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
                if (getSizeRate() != null && getSizeRate().length >= 2) {
                    // For example, ExitConfirmDialog's {0.8, 0} on a 1080-pixel-wide screen gives
                    // width 864 and height -2 (WRAP_CONTENT). A null or shorter array wraps both
                    // sides.
                    attributes.width = getSizeRate()[0] == 0.0f ? -2 : (int) (AppUtils.getScreenWidth(getContext()) * getSizeRate()[0]);
                    attributes.height = getSizeRate()[1] == 0.0f ? -2 : (int) (AppUtils.getScreenWidth(getContext()) * getSizeRate()[1]);
                } else {
                    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                getDialog().getWindow().setAttributes(attributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.android.zhuishushenqi.module.active.AbstractDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // The pause is recorded with the visibility from before super.onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The start and end calls bracket super.onStart, so the time spent in it is included.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.android.zhuishushenqi.module.active.AbstractDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.android.zhuishushenqi.module.active.AbstractDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint is reported to tracing before super records it and to analytics after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
