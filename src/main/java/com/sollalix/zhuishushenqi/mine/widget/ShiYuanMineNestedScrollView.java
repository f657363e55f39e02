/*
 * Builds a user menu page. init inflates its layout into this scroll view, wires four entries to
 * onClick and sets up a night-mode toggle. Toggling stores the choice under two preference keys
 * and sends a broadcastOnThemeChanged broadcast. The themeReceiver, registered on the host
 * activity for that action, rereads the stored flag and syncs the toggle, so any sender of that
 * broadcast also updates it. The themeReceiverRegistered flag pairs registration in init and
 * onAttachedToWindow with unregistration on detach, and checkLogin guards the entries that need an
 * account.
 */
package com.sollalix.zhuishushenqi.mine.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.readhistory.ZsReadHistoryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.user.PayConsumeActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

@NBSInstrumented
public class ShiYuanMineNestedScrollView extends NestedScrollView implements View.OnClickListener {

    /**
     * Cast from the constructor context in init; a context that is not an Activity makes that cast
     * throw ClassCastException.
     */
    Activity activity;
    private ToggleButton nightModeToggle;
    private boolean themeReceiverRegistered;
    /**
     * setChecked with the value the toggle already has does not fire its listener, so a broadcast
     * sent by this view's own toggle does not loop back into another write and broadcast.
     */
    private final BroadcastReceiver themeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isNightMode = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "customer_night_theme", false);
            nightModeToggle.setChecked(isNightMode);
        }
    };

    public ShiYuanMineNestedScrollView(Context context) {
        super(context);
        init(context);
    }

    public ShiYuanMineNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShiYuanMineNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the four ids wired in init are handled here. The pay record and good comment
        // entries require login, while read history and feedback open directly.
        int viewId = view.getId();
        if (viewId == R.id.ds_pay_record) {
             if (checkLogin()) {
                Intent payIntent = PayConsumeActivity.createIntent(activity,
                        AppHelper.getTokenOrEmpty(), "消费记录");
                activity.startActivity(payIntent);
            }
        } else if (viewId == R.id.user_read_history) {

            Intent intentRead = new Intent(activity, ZsReadHistoryActivity.class);
            activity.startActivity(intentRead);

            // The read-history event is recorded with an empty property map after the history
            // screen is started.
            HashMap<String, Object> properties = new HashMap<String, Object>();
            AppHelper.recordEventWithParams("75", AppHelper.buildEventId(), null, properties);

        } else if (viewId == R.id.user_feed_back) {
            activity.startActivity(WebIntentFactory.createWebIntent(activity, "意见反馈", AppConstants.faqUrl));
        } else if (viewId == R.id.ds_good_comment) {
            if (checkLogin()) {
                // The market URI is built from this app's own package name.
                AppHelper.openMarketOrUrl(activity,
                        AppUtils.newBuilder("market://details?id=").append(activity.getPackageName()).toString(),
                        "打开应用市场失败");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registers the receiver, so this flag stops a second registration on the
        // first attach; after a detach has cleared it, reattaching registers again.
        if (!themeReceiverRegistered) {
            registerThemeReceiver();
        }
    }

    private void registerThemeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcastOnThemeChanged");
        activity.registerReceiver(themeReceiver, intentFilter);
        // Set only after registerReceiver returns, so a registration that throws leaves the flag
        // false.
        themeReceiverRegistered = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in init or onAttachedToWindow. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the flag is checked first.
        if (themeReceiverRegistered) {
            activity.unregisterReceiver(themeReceiver);
            themeReceiverRegistered = false;
        }
    }

    public void init(Context context) {
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.shiyuan_view_mine_scroll, this);
        findViewById(R.id.ds_pay_record).setOnClickListener(this);
        findViewById(R.id.user_read_history).setOnClickListener(this);
        nightModeToggle = findViewById(R.id.tb_night_mode);
        findViewById(R.id.ds_good_comment).setOnClickListener(this);
        findViewById(R.id.user_feed_back).setOnClickListener(this);
        // The toggle is synced before its listener is set, so this initial setChecked writes no
        // preferences and sends no broadcast.
        boolean isNightMode = ToastUtil.getBoolean(getContext(), "customer_night_theme", false);
        nightModeToggle.setChecked(isNightMode);
        nightModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both keys get the same value, but the receiver reads only customer_night_theme
                // back.
                if (isChecked) {
                    ToastUtil.putBoolean(getContext(), "customer_night_theme", true);
                    ToastUtil.putBoolean(getContext(), "night_mode", true);
                } else {
                    ToastUtil.putBoolean(getContext(), "customer_night_theme", false);
                    ToastUtil.putBoolean(getContext(), "night_mode", false);
                }
                Intent intent = new Intent();
                intent.setAction("broadcastOnThemeChanged");
                // Sent through the context, so it reaches the themeReceiver registered on the
                // activity along with any other receiver for this action.
                getContext().sendBroadcast(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        registerThemeReceiver();
    }

    /**
     * Returns true when an account exists; otherwise it opens the login screen tagged with the
     * HOME source and returns false, so onClick skips the guarded entry.
     */
    public boolean checkLogin() {
        if (AppHelper.hasAccount()) {
            return true;
        }
        Intent intent = ZssqLoginActivity.createIntent(activity);
        intent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
        activity.startActivity(intent);
        return false;
    }
}
