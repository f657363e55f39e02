/*
 * Wraps an inflated ThemeLoadingView and starts or stops its animation from any thread.
 * startLoading and stopLoading check whether the caller is on the main looper; if so they call the
 * child directly, otherwise they post the call to the main thread. hideLoading hides the child,
 * updates its night mode, and re-centres this view in its parent.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.widget.ThemeLoadingView;
import com.zhuishushenqi.R;

public class ReaderLoadingView extends FrameLayout {
	Context context;
	ThemeLoadingView loadingView;
	/**
	 * Assigned 0 in the static block at the end of the class.
	 */
	public static final int DEFAULT_VALUE;

	public ReaderLoadingView(@NonNull Context context) {
		super(context);
		init(context);
	}

	/**
	 * The cast requires the parent to be a RelativeLayout. setLayoutParams must run again
	 * for the added rule to take effect.
	 */
	public void hideLoading() {
		this.loadingView.setVisibility(View.GONE);
		ThemeLoadingView view = this.loadingView;
		String[] animationNames = ReaderSettingsController.pageAnimationNames;
		view.setNightMode(ReaderHelper.isCustomerNightTheme());
		// Throws ClassCastException if the parent's layout params are not RelativeLayout params.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.setLayoutParams(layoutParams);
	}

	public void init(Context context) {
		this.context = context;
		// Passing this as the root attaches the inflated views to this FrameLayout, which lets the
		// lookup below find the loader.
		LayoutInflater.from(context).inflate(R.layout.view_loading_view, this);
		this.loadingView = (ThemeLoadingView)this.findViewById(R.id.reader_content_loading);
	}

	public void startLoading() {
		boolean onMainThread;
		// Only the main thread's looper is the main looper, so an equal pair means the caller is
		// on the UI thread.
		if(Looper.getMainLooper() == Looper.myLooper()) {
			onMainThread = true;
		} else {
			onMainThread = false;
		}

		if(onMainThread) {
			loadingView.start();
		} else {
			// Calls from other threads are posted, since the child view must be touched on the UI
			// thread.
			CommonUtils.runOnMainThread(new Runnable() {
				public void run() {
					ReaderLoadingView.this.loadingView.start();
				}
			});
		}
	}

	public void stopLoading() {
		boolean onMainThread;
		if(Looper.getMainLooper() == Looper.myLooper()) {
			onMainThread = true;
		} else {
			onMainThread = false;
		}

		if(onMainThread) {
			loadingView.stop();
		} else {
			CommonUtils.runOnMainThread(new Runnable() {
				public void run() {
					ReaderLoadingView.this.loadingView.stop();
				}
			});
		}
	}

	public ReaderLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReaderLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	static {
		DEFAULT_VALUE = 0;
	}
}
