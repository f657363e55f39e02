/*
 * A nested scroll view that is registered on the app's Otto event bus from construction until it
 * is detached, and that sends taps to a paid-account screen behind a login check. Every
 * constructor runs init, which registers with the bus and keeps the context that onClick,
 * checkLogin and setProxy later use. checkLogin either lets the action go ahead or sends the user
 * to the login screen.
 */
package com.sollalix.zhuishushenqi.mine.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.android.zhuishushenqi.base.callback.MineScrollCallback;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowFriendEvent;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.ui.user.PayAccountActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.values.IntValue;

import com.squareup.otto.Subscribe;

@NBSInstrumented
public class MineNestedScrollView extends NestedScrollView implements View.OnClickListener {

    Context context;
    /**
     * Callback given to setProxy, which tells it about this view as soon as it is set.
     */
    private MineScrollCallback proxy;

    public MineNestedScrollView(Context context) {
        super(context);
        init(context);
    }

    public MineNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MineNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Runs for any view that has this object as its click listener; a null view skips
        // navigation but still reaches the tracking calls.
        if (view != null) {
            if (checkLogin()) {
                // checkLogin returned true, so an account exists, and its token is passed to the
                // pay account screen under the key_token extra.
                String token = AppHelper.getAccount().getToken();
                IntentBuilder intentBuilder = new IntentBuilder();
                intentBuilder.setTarget(context, PayAccountActivity.class);
                intentBuilder.putString("key_token", token);
                Intent intent = intentBuilder.build();
                context.startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setFragmentVisible(boolean isVisible) {

    }

    @Subscribe
    public void dispatchRedDotEvent(IntValue data) {

    }

    @Subscribe
    public void onFollowFriendClickEvent(FollowFriendEvent event) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Any exception from unregistering is printed, so detaching still completes.
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        // Registration happens in every constructor, so subscriber methods can receive events
        // before the view is attached.
        BusHolder.getBus().register(this);
        this.context = context;
    }

    /**
     * Returns true when an account exists; otherwise it starts the login activity tagged with the
     * HOME source and returns false, so callers skip their action.
     */
    public boolean checkLogin() {
        if (AppHelper.hasAccount()) {
            return true;
        }
        Intent intent = ZssqLoginActivity.createIntent(context);
        intent.putExtra("KEY_SOURCE", LoginConstants.Source.HOME);
        context.startActivity(intent);
        return false;
    }

    public void setProxy(MineScrollCallback callback) {
        // The callback must be non-null, since it is called at once with the stored context and
        // this view.
        this.proxy = callback;
        proxy.onNestedScroll(context, this);
    }
}
