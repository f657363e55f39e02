/*
 * Intro screen for the feed feature with a single button, wired to `FeedIntroClickListener`, that
 * continues to the feed list. Each time the screen pauses it stores `false` under the preference
 * key "feed_intro" through `ToastUtil.putBoolean`. The remaining lifecycle overrides only add
 * tracing hooks around their `super` calls.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class FeedIntroActivity extends BaseActivity {

	/**
	 * This runs on every pause, including when the button opens the list and finishes this screen,
	 * so the stored flag is written whichever way the user leaves.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ToastUtil.putBoolean(this, "feed_intro", false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_intro);
		//状态栏白色和黑色图标
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		setActionTitleRes(R.string.feed_intro); 
		
		// The click listener keeps a reference to this activity so it can start the list and then
		// finish this screen.
		Button button = (Button) findViewById(R.id.feed_intro_btn);
		button.setOnClickListener(new FeedIntroClickListener(this));
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * This override and the lifecycle ones below only surround the `super` call with tracing
	 * hooks.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
