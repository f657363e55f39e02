/*
 * Base dialog anchored to the bottom of the screen. The subclass supplies the layout, the window
 * size and the widget setup. onCreateView inflates the layout, removes the title and decor
 * padding, sizes the window, and gives it a plain background. It then calls initAllWidget and
 * registers with the event bus, and onDestroy unregisters. The other overrides report lifecycle
 * and visibility changes to the performance and analytics SDKs around the super calls.
 */
package com.sollalix.zhuishushenqi.community.base;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract int getLayoutId();

    /**
     * Must hold at least two entries: index 0 is the window width and index 1 the height, either
     * pixels or LayoutParams constants such as -1 for match parent. It is called twice per
     * onCreateView.
     */
    protected abstract int[] getWindowSize();

    protected abstract void initAllWidget(View view);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        // The performance SDK is told the concrete class and this base class name; the matching
        // end call comes just before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseDialogFragment", viewGroup);
        // Not attached to the container; the dialog places the returned view itself.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // FEATURE_NO_TITLE has to be requested before the dialog's content is set, which
        // DialogFragment does only after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Clears the default decor padding so the layout can reach the window edges at the chosen
        // size.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = getWindowSize()[0];
        attributes.height = getWindowSize()[1];
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        // A no-argument ColorDrawable has color 0, which is transparent, so the dialog frame
        // behind the layout does not show.
        window.setBackgroundDrawable(new ColorDrawable());
        initAllWidget(inflate);
        // Registration comes after initAllWidget, so bus events delivered to this fragment find
        // its widgets already set up.
        BusHolder.getBus().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseDialogFragment");
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions are printed and ignored so that destroy completes.
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the SDK measures the whole creation.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }
    
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }
    
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseDialogFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseDialogFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.community.base.BaseDialogFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }
}
