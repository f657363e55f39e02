package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.info.AppInfoHolder;
import h.j.a.a_2;
import h.j.a.b;
import h.j.a.k_2;

/**
 * 加载中进度条  
 */

public class LoadingProgressView extends ProgressView {
    
    private float progress;
    
    // 未在加载时为 true
    private boolean loading = true;
    
    // 加载时依次播放三段动画：0到60、60到80、80到90
    private b animatorSet;

    public LoadingProgressView(Context context, AttributeSet attrs) {
        // Uses the context from AppInfoHolder instead of the one passed in.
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
        if (null != animatorSet && animatorSet.e()) {
            animatorSet.d();
        }
        k_2 animator1 = k_2.A(0.0f, 60.0f);
        // The three stages take 5000 ms each, 15 s in all, and stop at 90, so 100 is only reached
        // through finishLoading.
        animator1.C(5000);
        k_2 animator2 = k_2.A(60.0f, 80.0f);
        animator2.C(5000);
        k_2 animator3 = k_2.A(80.0f, 90.0f);
        animator3.C(5000);
        animator1.s(progressUpdateListener);
        animator2.s(progressUpdateListener);
        animator3.s(progressUpdateListener);
        animatorSet = new b();
        animatorSet.n(animator1, animator2, animator3);
        animatorSet.g();
    }
    
    public void finishLoading(final ProgressCallback callback) {
        loading = true;
        // Runs from the last staged value to 100 in 300 ms. For example, 72 is reached partway
        // through the 60 to 80 stage.
        k_2 animator = k_2.A(progress, 100.0f);
        animator.C(300);
        animator.s(finishUpdateListener);
        animator.b(new a_2.a_3() {
            
            @Override
            public void d(a_2 animation) {
                setVisibility(View.GONE);
                // The callback must not be null. The view is hidden before it is notified.
                callback.onFinished();
            }
            
            @Override
            public void c(a_2 animation) {
                
            }
            
            @Override
            public void b(a_2 animation) {
                
            }
            
            @Override
            public void a(a_2 animation) {
                
            }
        });
        animator.g();
    }
    
    private k_2.g progressUpdateListener = new k_2.g() {
        
        @Override
        public void e(k_2 animation) {
            // After finishLoading sets loading to true, values from the staged animators are
            // ignored. This stops them overwriting the finish animation, and progress stays at the
            // last staged value.
            if (!loading) {
                progress = (Float) animation.y();
                setProgress(progress);
            }
        }
    };
    
    private k_2.g finishUpdateListener = new k_2.g() {
        
        @Override
        public void e(k_2 animation) {
            float value = (Float) animation.y();
            setProgress(value);
        }
    };
    
    public interface ProgressCallback {
        void onFinished();
    }
}
