/*
 * Image view that plays the login_scale animation when a finger presses it and clears that
 * animation when the finger lifts.
 */
package com.android.zhuishushenqi.module.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.zhuishushenqi.R;

public class LoginIconView extends AppCompatImageView {

    private Context context;

    public LoginIconView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The animation is loaded again on every press, replacing any earlier one still
            // running on this view.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.login_scale);
            startAnimation(animation);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            clearAnimation();
        }
        // The event is still passed to super, so the press effect does not consume the touch and
        // click handling keeps working.
        return super.onTouchEvent(event);
    }

    public LoginIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LoginIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
}
