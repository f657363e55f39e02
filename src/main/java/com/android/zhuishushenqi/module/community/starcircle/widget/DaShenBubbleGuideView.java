/*
 * Pulses a guide bubble image to draw attention. startAnimation measures the view with unspecified
 * sizes, pivots at the bottom centre and, after a 1000 ms delay, scales X and Y together from 1 to
 * 1.2 and back, in 500 ms cycles, handing the view to BubbleGuideAnimListener.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhuishushenqi.R;

/**
 * 大神帖，气泡引导提示图
 */
public class DaShenBubbleGuideView extends FrameLayout {

    ImageView guideImage;

    private AnimatorSet bubbleAnimator;

    public DaShenBubbleGuideView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.community_star_circle_bubble_guide_view, this);
        guideImage = findViewById(R.id.iv_dashen_guide);
    }

    public DaShenBubbleGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.community_star_circle_bubble_guide_view, this);
        guideImage = findViewById(R.id.iv_dashen_guide);
    }

    /**
     * 执行动画
     */
    public void startAnimation() {
        // Measured with no constraints so the pivot below can use a real size even before the view
        // has been laid out.
        int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(width, height);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f);

        //指定动画变换的中心位置
        setPivotX(getMeasuredWidth() / 2f);
        // Pivot at the bottom edge, so the bubble grows upward and sideways from its base.
        setPivotY(getMeasuredHeight());


        animatorX.setDuration(500);
        // A repeat count of 3 means four cycles in all, 2000 ms after the delay.
        animatorX.setRepeatCount(3);

        animatorY.setDuration(500);
        animatorY.setRepeatCount(3);

        bubbleAnimator = new AnimatorSet();
        // Both axes run together so the scaling stays uniform.
        bubbleAnimator.playTogether(animatorX, animatorY);
        bubbleAnimator.setStartDelay(1000);
        bubbleAnimator.addListener(new BubbleGuideAnimListener(this));
        bubbleAnimator.start();
    }

}
