/*
 * Frame layout that inflates mascot_view into itself, starts three twinkling star animations at
 * construction, and switches the caption images for a mascot state. setState forwards the state to
 * the inner MascotView and then shows only the captions for that state. Each constructor calls
 * initView, so the children exist before setState is used.
 */
package com.android.zhuishushenqi.module.login.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

public class MascotAnimationImageView extends FrameLayout {

    private ImageView state1TextUp;
    private ImageView state1TextDown;
    private ImageView state2Text;
    private ImageView state3Text;
    private MascotView mascotView;
    private ImageView star1, star2, star3;


    public MascotAnimationImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mascot_view, this);
        state1TextUp = findViewById(R.id.state_1_text_up);
        state1TextDown = findViewById(R.id.state_1_text_down);
        state2Text = findViewById(R.id.state_2_text);
        state3Text = findViewById(R.id.state_3_text);
        mascotView = findViewById(R.id.iv_shenmie);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);

        // Each star fades alpha from 0 to 1 over 800 ms, reverses, and repeats forever. The start
        // delays of 1000, 1500 and 1800 ms stagger them: star 2 first peaks at 1500 + 800 = 2300
        // ms.
        ObjectAnimator star1Animator = ObjectAnimator.ofFloat(star1, "alpha", 0, 1);
        ObjectAnimator star2Animator = ObjectAnimator.ofFloat(star2, "alpha", 0, 1);
        ObjectAnimator star3Animator = ObjectAnimator.ofFloat(star3, "alpha", 0, 1);
        star1Animator.setDuration(800);
        star1Animator.setStartDelay(1000);
        star1Animator.setRepeatMode(ObjectAnimator.REVERSE);
        star1Animator.setRepeatCount(ObjectAnimator.INFINITE);

        star2Animator.setDuration(800);
        star2Animator.setStartDelay(1500);
        star2Animator.setRepeatMode(ObjectAnimator.REVERSE);
        star2Animator.setRepeatCount(ObjectAnimator.INFINITE);

        star3Animator.setDuration(800);
        star3Animator.setStartDelay(1800);
        star3Animator.setRepeatMode(ObjectAnimator.REVERSE);
        star3Animator.setRepeatCount(ObjectAnimator.INFINITE);

        // They start at construction rather than on attach, so the delays count from when the
        // layout is inflated.
        star1Animator.start();
        star2Animator.start();
        star3Animator.start();
    }

    /**
     * State 1 shows both state-1 captions and state 2 shows only state2Text. Any other value,
     * including 3, 0 or a negative number, falls to the last branch and shows only state3Text.
     */
    public void setState(int state) {
        // MascotView treats 1 and 3 alike and any other value as the animated state. So a value
        // such as 0 gives the state-3 caption here but the animated picture there.
        mascotView.setState(state);
        if (state == 1) {
            state1TextDown.setVisibility(VISIBLE);
            state1TextUp.setVisibility(VISIBLE);
            state2Text.setVisibility(GONE);
            state3Text.setVisibility(GONE);

        } else if (state == 2) {
            state1TextDown.setVisibility(GONE);
            state1TextUp.setVisibility(GONE);
            state2Text.setVisibility(VISIBLE);
            state3Text.setVisibility(GONE);

        } else {
            state1TextDown.setVisibility(GONE);
            state1TextUp.setVisibility(GONE);
            state2Text.setVisibility(GONE);
            state3Text.setVisibility(VISIBLE);

        }
    }

    public MascotAnimationImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MascotAnimationImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
