/*
 * Placeholder for an empty bookshelf, inflating a layout with a login button and an add-book
 * button. A tap on either button asks the host activity, if it is a HomeActivity, to select its
 * city tab. The host is held weakly and must be supplied through setActivity first; until then, or
 * after clearActivity, taps only record analytics. updateButtonVisibility shows exactly one of the
 * two buttons according to login state. setCompactTopSpace sets the height of the top gap.
 */
package com.android.zhuishushenqi.module.booksshelf.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.lang.ref.WeakReference;

@NBSInstrumented
public class BookShelfEmptyView extends FrameLayout implements View.OnClickListener {
    private TextView loginView;
    private TextView addBookView;
    /**
     * Weak so the view never keeps a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private Space topSpace;

    public BookShelfEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BookShelfEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookShelfEmptyView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflation failures are swallowed, leaving the view fields null, which is why later code
     * checks loginView and addBookView before use.
     */
    private void initView(Context context) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.bookshelf_empty_new, this);
            loginView = view.findViewById(R.id.tv_bookshelf_login);
            addBookView = view.findViewById(R.id.tv_bookshelf_addBook);
            topSpace = view.findViewById(R.id.space_empty_top);
            if (loginView != null) {
                loginView.setOnClickListener(this);
            }
            if (addBookView != null) {
                addBookView.setOnClickListener(this);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The previous reference is cleared first, so only the latest activity is reachable.
     */
    public void setActivity(Activity activity) {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        activityRef = new WeakReference<>(activity);
    }

    public void clearActivity() {
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
    }


    /**
     * Compact mode gives 50 dp, otherwise 100 dp, always at full width. The new LinearLayout
     * params mean the space's parent is expected to be a LinearLayout.
     */
    public void setCompactTopSpace(boolean compact){
        if (compact){
            topSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(getContext(), 50.0F) ));
        }else {
            topSpace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(getContext(), 100.0F) ));
        }
    }

    /**
     * Logged in shows only the add-book button, and logged out shows only the login button. The
     * hidden button's listener is removed so it cannot fire while gone.
     */
    public void updateButtonVisibility() {
        if (AppHelper.isLoggedIn()) {
            ToastUtil.setViewVisibility(loginView, View.GONE);
            if (loginView != null) {
                loginView.setOnClickListener(null);
            }

            ToastUtil.setViewVisibility(addBookView, View.VISIBLE);
            if (addBookView != null) {
                addBookView.setOnClickListener(this);
            }
        } else {
            ToastUtil.setViewVisibility(loginView, View.VISIBLE);
            if (loginView != null) {
                loginView.setOnClickListener(this);
            }
            ToastUtil.setViewVisibility(addBookView, View.GONE);
            if (addBookView != null) {
                addBookView.setOnClickListener(null);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Activity activity = null;
        if (activityRef != null) {
            activity = activityRef.get();
        }
        int id = v.getId();
        // Both buttons lead to the same action; any other view id only records analytics.
        if (id == R.id.tv_bookshelf_login || id == R.id.tv_bookshelf_addBook) {
            // Null when no activity was set or it has been collected, and instanceof is false for
            // null, so nothing happens.
            if (activity instanceof HomeActivity) {
                // Failures from the tab switch are printed so the click tracking below still runs.
                try {
                    ((HomeActivity) activity).selectCityTab();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
