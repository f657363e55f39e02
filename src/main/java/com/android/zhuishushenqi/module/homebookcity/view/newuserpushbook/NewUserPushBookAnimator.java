/*
 * Plays a damped side-to-side swing on a view by chaining translationX animations. start2 sets the
 * view and the starting distance, and each animation's end triggers the next, smaller swing in the
 * opposite direction.
 */
package com.android.zhuishushenqi.module.homebookcity.view.newuserpushbook;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class NewUserPushBookAnimator {
    private View view;
    private float slideDistance;
    /**
     * Counts swings started; the chain stops when it reaches 10, so at most nine animations play.
     */
    private int swingCount = 0;
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            swing(0.3F);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Each call scales the distance by f and flips its sign on every step. Starting from 100: -100
     * over 300 ms, then +30 over 90 ms, then -9 over 90 ms, shrinking until the ninth step, which
     * leaves the view a tiny fraction of a pixel from 0.
     */
    public void swing(float f) {
        this.swingCount++;
        if (this.swingCount >= 10) {
            return;
        }
        this.slideDistance *= f;
        ViewPropertyAnimator animator = this.view.animate().setListener(this.animationListener);
        double d = this.slideDistance;
        double pow = Math.pow(-1.0d, this.swingCount);
        Double.isNaN(d);
        animator.translationX((float) (pow * d)).setDuration((long) (f * 300.0f)).setInterpolator(new LinearInterpolator()).start();
    }


    /**
     * Must be called before any swing, since swing uses view and slideDistance. start2 does not
     * reset swingCount, so a second call on the same instance plays fewer swings.
     */
    public void start2(@NonNull View view, @NonNull float f) {
        this.view = view;
        this.slideDistance = f;
        swing(1.0f);
    }
}
