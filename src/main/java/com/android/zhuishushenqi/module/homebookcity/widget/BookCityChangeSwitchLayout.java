/*
 * Two-position switch that chooses between the normal and the new-user book city. The starting
 * thumb position and label colours come from the stored NewUserSwitch state. A click animates the
 * thumb toward the other side. onSwitchToggled writes isNewUser back to NewUserSwitch, records an
 * analytics event and recolours the labels. isNewUser is shared by these steps and is read, not
 * changed, by the code here.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.zhuishushenqi.module.homebookcity.helper.NewUserSwitch;
import com.android.zhuishushenqi.module.homebookcity.exposure.ExposureTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import cn.jzvd.JZUtils;

public class BookCityChangeSwitchLayout extends LinearLayout {

    private TextView normalTextView;
    private TextView newUserTextView;
    private View thumb;
    /**
     * Thumb translation for the new-user side, 38dp converted to pixels. The normal side is
     * translation 0.
     */
    private int thumbOffset;
    /**
     * Package-private so the static helpers and same-package code such as
     * ChangeSwitchAnimatorListener can read it.
     */
    boolean isNewUser;
    /**
     * Kept so that a click during a running animation can cancel it before a new one starts.
     */
    private ObjectAnimator animator;

    public BookCityChangeSwitchLayout(Context context) {
        super(context);
        initView(context);
    }

    public BookCityChangeSwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BookCityChangeSwitchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.book_city_change_switch_layout, this);
        thumb = findViewById(R.id.thumb);
        normalTextView = (TextView) findViewById(R.id.tv_normal_book_city);
        newUserTextView = (TextView) findViewById(R.id.tv_new_user_book_city);
        thumbOffset = JZUtils.dip2px(AppInfoHolder.getInstance().getContext(), 38.0f);

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                animateThumb(BookCityChangeSwitchLayout.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Places the thumb to match the saved state without animation, so the first click moves it
        // to the other side.
        isNewUser = NewUserSwitch.getInstance().isEnabled();
        thumb.setTranslationX(isNewUser ? thumbOffset : 0f);
        updateTextColors();
    }

    /**
     * The target is the opposite of isNewUser: when isNewUser is true the thumb goes to 0,
     * otherwise to thumbOffset. Cancelling first stops two animators from driving translationX at
     * once. A new animator is built for each click.
     */
    static void animateThumb(BookCityChangeSwitchLayout layout) {
        if (layout.animator != null) {
            layout.animator.cancel();
        }
        float toTranslationX = layout.isNewUser ? 0f : layout.thumbOffset;
        layout.animator = ObjectAnimator.ofFloat(layout.thumb, "translationX", toTranslationX);
        layout.animator.setDuration(250);
        // The listener is given this layout. Nothing else in this method changes isNewUser before
        // start.
        layout.animator.addListener(new ChangeSwitchAnimatorListener(layout));
        layout.animator.start();
    }

    /**
     * The selected side is drawn in R.color.text_red_EE and the other side in translucent white
     * (ARGB 0xb3ffffff).
     */
    private void updateTextColors() {
        if (isNewUser) {
            normalTextView.setTextColor(0xb3ffffff);
            newUserTextView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
        } else {
            normalTextView.setTextColor(ContextCompat.getColor(AppInfoHolder.getInstance().getContext(), R.color.text_red_EE));
            newUserTextView.setTextColor(0xb3ffffff);
        }
    }

    // Stores and reports the current switch state, then refreshes the labels.
    static void onSwitchToggled(BookCityChangeSwitchLayout layout) {
        NewUserSwitch.getInstance().setEnabled(layout.isNewUser);
        ExposureTracker.getInstance();
        // Event B10 carries 1 for the new-user side and 2 for the normal side.
        AppHelper.recordEvent("B10", null, layout.isNewUser ? "1" : "2");
        layout.updateTextColors();
    }
}
