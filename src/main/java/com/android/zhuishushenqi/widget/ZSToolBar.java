/*
 * A toolbar built from a custom layout: a left icon and text, a center title or custom view, and a
 * right icon and text in a clickable container. init binds the child views and routes left-icon
 * clicks to onClick. onClick calls the listener from setLeftClickListener or, without one,
 * finishes the host activity. The back key triggers the same path through performClick. Setters
 * return the toolbar for chaining and rely on init, which each constructor runs first.
 */
package com.android.zhuishushenqi.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
public class ZSToolBar extends Toolbar implements View.OnClickListener {

    private TextView leftText;

    private RelativeLayout contentContainer;

    private RelativeLayout container;

    private FrameLayout rightContainer;

    private ImageView leftIcon;

    private ImageView rightIcon;

    private TextView rightText;

    private TextView titleText;

    /**
     * The constructor's context; onClick checks it to decide whether there is an activity to
     * finish.
     */
    private Context context;

    /**
     * Kept here rather than set on the icon, so onClick can wrap it in the activity and tracking
     * checks.
     */
    private View.OnClickListener leftClickListener;

    public ZSToolBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ZSToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZSToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZSToolBar setCenterView(View view) {
        // The default container is hidden, and the custom view fills contentContainer; -1 is
        // MATCH_PARENT in both directions.
        container.setVisibility(View.GONE);
        View customView = view;
        contentContainer.addView(customView, -1, -1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) customView.getLayoutParams();
        customView.setLayoutParams(params);
        return this;
    }

    public void setTextsAndIcons(String leftTextStr, String rightTextStr, int leftIconRes, int rightIconRes) {
        if (!TextUtils.isEmpty(leftTextStr)) {
            leftText.setVisibility(VISIBLE);
            leftText.setText(leftTextStr);
        } else {
            leftText.setVisibility(GONE);
        }
        // A resource id of 0 or less leaves the layout's icon unchanged, whereas empty text hides
        // its text view.
        if (leftIconRes > 0) {
            leftIcon.setImageResource(leftIconRes);
        }
        if (rightIconRes > 0) {
            rightIcon.setImageResource(rightIconRes);
        }
        if (!TextUtils.isEmpty(rightTextStr)) {
            rightText.setVisibility(VISIBLE);
            rightText.setText(rightTextStr);
        } else {
            rightText.setVisibility(GONE);
        }
    }

    public ZSToolBar setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    public ZSToolBar setRightClickListener(View.OnClickListener listener) {
        // The listener is set on rightContainer, not directly on rightIcon.
        rightContainer.setOnClickListener(listener);
        return this;
    }

    public ZSToolBar setTitleText(String title) {
        // The content insets and the icon's 16dp left padding apply even for an empty title; an
        // empty title only skips showing the title text.
        setContentInsetsAbsolute(0, 0);
        leftIcon.setPadding(AppUtils.systemDpToPx(16f), 0, 0, 0);
        if (TextUtils.isEmpty(title)) {
            return this;
        }
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
        return this;
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.toolbar_layout, this);
        container = findViewById(R.id.rl_tool_bar_container);
        leftText = findViewById(R.id.tv_left);
        rightText = findViewById(R.id.tv_right);
        contentContainer = findViewById(R.id.toolbar);
        leftIcon = findViewById(R.id.iv_left);
        rightContainer = findViewById(R.id.fl_right);
        rightIcon = findViewById(R.id.iv_right);
        titleText = findViewById(R.id.title);
        leftIcon.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each return path calls both tracking exits, so every onClickEventEnter is matched.
        if (v.getId() == R.id.iv_left) {
            if (context == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Nothing happens when the context is not an activity or the activity is already
            // finishing.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                } else {
                    ((Activity) getContext()).finish();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is always consumed here, even when onClick ends up doing nothing.
            findViewById(R.id.iv_left).performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
