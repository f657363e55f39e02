/*
 * Hosts a single book-city tab as a standalone screen. The launching intent's tab id and title go
 * into a BookCityNativeFragment placed in fl_container, together with a flag marking channel mode,
 * and the same title is shown in this layout's title view. The base toolbar is hidden in favour of
 * the layout's own back and search icons. A night theme helper is applied during setup and
 * unregistered in onDestroy, where exposure records kept under this activity's hashCode are also
 * cleared. The remaining lifecycle overrides only wrap the superclass calls with
 * performance-tracing hooks.
 */
package com.android.zhuishushenqi.module.homebookcity.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.NormalActivity;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import analytics.ExposureTracker;

@NBSInstrumented
public class BookCityChannelActivity extends NormalActivity {
    private NightThemeHelper helper;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivSearch;

    private String tabId;
    private String tabTitle;

    @Override
    protected int getLayout() {
        return R.layout.activity_book_city_channel;
    }

    @Override
    protected void initEventAndData() {
        // Without an intent both extras stay null and are passed to the fragment and title view as
        // null.
        if (getIntent() != null) {
            tabId = getIntent().getStringExtra("extra_tab_id");
            tabTitle = getIntent().getStringExtra("extra_tab_title");
        }
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        // The base toolbar is hidden; navigation goes through iv_back and iv_search, whose
        // listeners are set at the end of this method.
        mToolBar.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new BookCityNativeFragment();
        Bundle bundle = AppUtils.bundleOfPairs("extra_tab_id", tabId, "extra_tab_title", tabTitle);
        // The fragment receives the same two keys this activity read, plus
        // extra_is_book_city_channel set to true.
        bundle.putBoolean("extra_is_book_city_channel", true);
        fragment.setArguments(bundle);
        transaction.replace(R.id.fl_container, fragment);
        // commit throws IllegalStateException once the activity state has been saved; it is caught
        // and printed, so setup continues with the title and listeners but without the fragment.
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        tvTitle.setText(tabTitle);

        // The same helper instance is needed in onDestroy to unregister its theme receiver.
        helper = new NightThemeHelper();
        helper.applyTheme(this);

        ivBack.setOnClickListener(new ChannelBackClickListener(this));
        ivSearch.setOnClickListener(new ChannelSearchClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helper.unregisterThemeReceiver(this);
        // Exposure records are keyed by this activity's hashCode, so only this screen's entries
        // are dropped.
        ExposureTracker.getInstance().clearBookRecords(hashCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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
