package com.sollalix.zhuishushenqi.community.widget.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable photo that grows out of the thumbnail it was opened from (its rect on screen) and
 * shrinks back into it when the preview closes, while the container's background fades.
 */
public class AnimPhotoView extends PhotoView {
    private static final long DURATION = 250;

    public interface OnEnterAnimEndListener {
        void onEnterAnimEnd();
    }

    public interface OnExitAnimEndListener {
        void onExitAnimEnd();
    }

    public AnimPhotoView(Context context) {
        super(context);
    }

    public AnimPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void moveTo(Rect rect) {
        if (rect == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        setPivotX(0);
        setPivotY(0);
        setScaleX(rect.width() / (float) getWidth());
        setScaleY(rect.height() / (float) getHeight());
        int[] location = new int[2];
        getLocationOnScreen(location);
        setTranslationX(rect.left - location[0]);
        setTranslationY(rect.top - location[1]);
    }

    public void playEnterAnim(Rect fromRect, View container, final OnEnterAnimEndListener listener) {
        moveTo(fromRect);
        if (container != null) {
            container.setAlpha(0f);
            container.animate().alpha(1f).setDuration(DURATION).start();
        }
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onEnterAnimEnd();
                        }
                    }
                }).start();
    }

    public void playExitAnim(Rect toRect, View container, final OnExitAnimEndListener listener) {
        if (container != null) {
            container.animate().alpha(0f).setDuration(DURATION).start();
        }
        if (toRect == null || getWidth() == 0 || getHeight() == 0) {
            if (listener != null) {
                listener.onExitAnimEnd();
            }
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(toRect.width() / (float) getWidth()).scaleY(toRect.height() / (float) getHeight())
                .translationX(toRect.left - location[0]).translationY(toRect.top - location[1]).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onExitAnimEnd();
                        }
                    }
                }).start();
    }
}
