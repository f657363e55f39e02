/*
 * Shows this week's active users in a list and opens a user's profile when a row is tapped. The
 * users come from the launching intent's "active_data" extra when present; otherwise the activity
 * asks the API service for the ranking through an ActiveUserCallback. Every lifecycle and input
 * method wraps its super call in NBS instrumentation calls, and item clicks are also reported to
 * Sensors Data.
 */
package com.sollalix.zhuishushenqi.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.adapter.ActiveUserAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.model.ActiveUser;
import com.zhuishushenqi.R;

import java.util.ArrayList;

@NBSInstrumented
public class ActiveUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ActiveUserAdapter adapter;
    /**
     * Row clicks index into this list, so it must line up with the adapter's rows.
     */
    ArrayList<ActiveUser> activeUsers;

    ListView listView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The key action is recorded first, and the result of the default handling is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        // The begin and end instrumentation calls bracket super.onRestart() so the measurement
        // covers only the framework work.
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
        // Unlike onRestart and onResume, the start is reported through the application state
        // monitor before super, and the end through NBSAppInstrumentation after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the whole setup is measured.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.activity_active_user);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        setActionTitle("本周活跃用户");
        this.listView = (ListView) findViewById(R.id.active_user_list);
        this.listView.setOnItemClickListener(this);
        // The footer is an extra list row after the users. Tapping it gives a position with no
        // matching entry in activeUsers.
        this.listView.addFooterView(LayoutInflater.from(this).inflate(R.layout.active_info_layout, null));
        // When there is no intent, neither the adapter nor the network request is set up, and the
        // list stays empty.
        if (getIntent() != null) {
            this.activeUsers = getIntent().getParcelableArrayListExtra("active_data");
            if (this.activeUsers == null) {
                // No users passed in: load them from the server
                ApiServiceHolder.getInstance().getApiService().getActiveRanking(new ActiveUserCallback(this));
            } else {
                this.adapter = new ActiveUserAdapter(this, this.activeUsers);
                this.listView.setAdapter(this.adapter);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        try {
            // Any exception, such as an index past the end of activeUsers, is caught and printed,
            // so that tap opens nothing.
            startActivity(PersonalMesActivity.createIntent(this, this.activeUsers.get(position).getUser().get_id()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tracking runs after the try, so the click is reported even when no profile opens.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }
}
