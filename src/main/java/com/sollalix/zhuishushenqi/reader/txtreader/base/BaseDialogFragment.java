/*
 * Base class for bottom-anchored dialog fragments. onCreateView inflates the subclass layout,
 * removes the dialog title and window padding, and sizes and positions the window from subclass
 * hooks. It then hands the view to initViews and registers the fragment on the shared event bus.
 * Subclasses supply getLayoutId, getDialogSize and initViews, and may override getGravity and
 * getWindowAnimations. Registration in onCreateView is paired with unregistration in onDestroy, so
 * subclass @Subscribe methods receive events only between those points, while the other lifecycle
 * overrides only wrap the superclass calls with tracing and analytics hooks.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.base;

import android.app.Dialog;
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

    /**
     * Returns a window animation style resource; the default -1 fails the >= 0 check in
     * onCreateView, so no animation is set unless a subclass overrides this.
     */
    protected int getWindowAnimations(){
       return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tracing hook opening the view-creation span, closed by the matching end call just before
        // the view is returned.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment", container);
        // getLayoutId is the first subclass hook called here, so a subclass may read its arguments
        // inside it and rely on those fields later in initViews.
        View v = inflater.inflate(getLayoutId(), container, false);
        // getDialog() is non-null only when the fragment is shown as a dialog, which every window
        // call below requires.
        Dialog d = getDialog();
        // The title feature must be requested before the dialog's content view is set, which
        // DialogFragment does only after onCreateView returns.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);
        Window w = d.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        // getDialogSize is called once per dimension; index 0 becomes the window width and index 1
        // the height.
        lp.width = getDialogSize()[0];
        lp.height = getDialogSize()[1];
        lp.gravity = getGravity();
        
        if (getWindowAnimations() >= 0) {
            lp.windowAnimations = getWindowAnimations();;	// 添加动画
        }
        
        w.setAttributes(lp);
        // A ColorDrawable with the default color 0 is fully transparent, so the dialog's default
        // frame does not show around the content.
        w.setBackgroundDrawable(new ColorDrawable());
        // initViews runs before bus registration, so events posted synchronously during view setup
        // are not delivered to this fragment.
        initViews(v);
        //注册订阅者
        BusHolder.getBus().register(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment");
        return v;
    }

    /**
     * Bottom by default; subclasses override this to place the window elsewhere.
     */
    protected int getGravity(){
        return Gravity.BOTTOM;
    }

    /**
     * Layout resource inflated by onCreateView; called before initViews.
     */
    protected abstract int getLayoutId();
    /**
     * Two values, pixels or LayoutParams constants, copied into the window's width and height.
     */
    protected abstract int[] getDialogSize();
    /**
     * Receives the inflated root once, after the window is configured and before bus registration.
     */
    protected abstract void initViews(View v);

    /**
     * Undoes the registration made in onCreateView, so subscriber methods stop receiving events
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除订阅者
        BusHolder.getBus().unregister(this);
    }

    public BaseDialogFragment() {
        super();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Tracing starts before super.onCreate so the superclass work falls inside the traced
		// span.
		NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
		super.onPause();
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment");
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment");
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sollalix.zhuishushenqi.reader.txtreader.base.BaseDialogFragment");
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
