/*
 * Animated progress bar that creeps toward 90 while loading, then runs to 100 and hides when
 * loading finishes. startLoading plays three 5-second stages one after another (0 to 60, 60 to 80,
 * 80 to 90, so 15 seconds in all), and a listener stores each value in progress. finishLoading
 * animates from the stored progress to 100 over 300 ms, then hides the view and calls the
 * callback. The loading flag gates the stage listener, so the stages stop moving the bar once
 * finishLoading has run.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.info.AppInfoHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 加载中进度条  
 */

public class LoadingProgressView extends ProgressView {
    
    private float progress;
    
    // 未在加载时为 true
    private boolean loading = true;
    
    // 加载时依次播放三段动画：0到60、60到80、80到90
    private AnimatorSet animatorSet;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        // The view is built with the context from AppInfoHolder, not the context passed in.
        super(AppInfoHolder.getInstance().getContext(), attrs);
    }

    public boolean isLoading() {
        return loading;
    }
    
    public void startLoading() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(VISIBLE);
        }
        loading = false;
        // A set still running from an earlier call is ended before a new set is built.
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.end();
        }
        ValueAnimator animator1 = ValueAnimator.ofFloat(0.0f, 60.0f);
        animator1.setDuration(5000);
        ValueAnimator animator2 = ValueAnimator.ofFloat(60.0f, 80.0f);
        animator2.setDuration(5000);
        ValueAnimator animator3 = ValueAnimator.ofFloat(80.0f, 90.0f);
        animator3.setDuration(5000);
        animator1.addUpdateListener(progressUpdateListener);
        animator2.addUpdateListener(progressUpdateListener);
        animator3.addUpdateListener(progressUpdateListener);
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator1, animator2, animator3);
        animatorSet.start();
    }
    
    public void finishLoading(final ProgressCallback callback) {
        loading = true;
        // Starts from the last value the stage listener stored; e.g. if the stages had reached 72,
        // the bar goes from 72 to 100 in 300 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, 100.0f);
        animator.setDuration(300);
        animator.addUpdateListener(finishUpdateListener);
        animator.addListener(new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before the callback runs. callback is called without a null
                // check, so it must not be null.
                setVisibility(View.GONE);
                callback.onFinished();
            }
            
            @Override
            public void onAnimationStart(Animator animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animator animation) {
                
            }
            
            @Override
            public void onAnimationCancel(Animator animation) {
                
            }
        });
        animator.start();
    }
    
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // After finishLoading sets loading to true, stage animators that are still running no
            // longer touch progress or the bar, so they do not compete with the finish animation.
            if (!loading) {
                progress = (Float) animation.getAnimatedValue();
                setProgress(progress);
            }
        }
    };
    
    private ValueAnimator.AnimatorUpdateListener finishUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            setProgress(value);
        }
    };
    
    public interface ProgressCallback {
        void onFinished();
    }
}
