/*
 * Shows the teenager-mode settings screen: a red status-bar strip, a button whose label reflects
 * whether teenager mode is on, a link to the teenager notice page, and an info text. The button
 * records an analytics event and opens CloseTeenagerModeActivity in both modes. The link opens an
 * in-app web page. The lifecycle overrides only wrap the base calls with NBS session tracking.
 */
package com.sollalix.zhuishushenqi.teenager.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.teenager.activity.CloseTeenagerModeActivity;
import com.sollalix.zhuishushenqi.ui.home.BaseHomeFragment;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;

import java.util.HashMap;

@NBSInstrumented
public class TeenagerSettingFragment extends BaseHomeFragment {
    private View statusView;
    private Button toggleButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerSettingFragment", viewGroup);
        // Inflated with a null parent, so the inflater does not apply the root's XML layout
        // params.
        View inflate = layoutInflater.inflate(R.layout.layout_teenager_setting, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerSettingFragment");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        statusView = view.findViewById(R.id.statusView);
        // The strip is sized to the status bar height, colored red, and shown only on API 23 (M)
        // and above.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppHelper.getStatusBarHeight(AppInfoHolder.getInstance().getContext())));
        statusView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_red_FF));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        toggleButton = (Button) view.findViewById(R.id.bt_open_teenager);
        // The label is set once, from the mode at view creation. It changes only when the view is
        // created again.
        if (TeenagerModeManager.isTeenagerModeOn()) {
            toggleButton.setText("关闭青少年模式");
        } else {
            toggleButton.setText("开启青少年模式");
        }
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TeenagerSettingFragment.this.getActivity();
                // Records event f033 with a freshly built event id and an empty parameter map
                // before navigating.
                AppHelper.recordEventWithParams("f033", AppHelper.buildEventId(), null, new HashMap<>());
                Activity activity = TeenagerSettingFragment.this.getActivity();
                // Any exception from building or starting the intent, including one caused by a
                // null activity after detach, is caught and printed, so the click then has no
                // visible effect.
                try {
                    activity.startActivity(new Intent(activity,CloseTeenagerModeActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Opens the teenager notice page in the app's web screen with a fixed title and address.
        view.findViewById(R.id.teenager_op).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TeenagerSettingFragment teenagerSettingFragment = TeenagerSettingFragment.this;
                teenagerSettingFragment.startActivity(WebIntentFactory.createWebIntent(teenagerSettingFragment.getActivity(), "青少年须知", "https://h5.novelapp.example/agreement/public-teenAgers-aggrement.html?cn=样例书城"));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView textView = (TextView) view.findViewById(R.id.teenager_mode_info);
        // replaceAll takes a regex, but XXXX has no special characters, so every literal XXXX in
        // the layout text is replaced by the name string.
        textView.setText(textView.getText().toString().replaceAll("XXXX", "样例书城"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the NBS timing covers the whole create step.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        // The NBS begin and end calls wrap super.onResume(); onStart uses the same wrapping.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerSettingFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerSettingFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerSettingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.teenager.fragment.TeenagerSettingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
