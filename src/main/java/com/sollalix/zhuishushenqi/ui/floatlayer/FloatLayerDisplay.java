/*
 * Shows a caller-supplied view as a floating overlay inside an activity's content frame, pinned to
 * the bottom-right corner, and removes it again. FloatLayerDisplay hands show and dismiss to a
 * Display strategy, which here is always a DecorViewDisplay built when the field is initialised. A
 * successful show keeps the content group and the view so that a later hide can remove that same
 * view, and hide then forgets both. Showing fails, returning false, unless the activity is
 * non-null, neither finishing nor destroyed, and currently holds window focus.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.util.AppUtils;

public class FloatLayerDisplay {

    /**
     * Strategy for attaching content: show reports whether the view was actually added, and hide
     * undoes the most recent show.
     */
    public interface Display {
        boolean show(Activity activity, View content);

        void hide();
    }

    private static class DecorViewDisplay implements Display {
        private static final String TAG = "d$a";
        /**
         * Set by show and cleared by hide; hide removes the view only when both this and view are
         * non-null.
         */
        private ViewGroup contentGroup;
        /**
         * The view takes its own measured size in both directions.
         */
        private android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        private View view;

        /**
         * Layout params give margins in pixels, so 130 and 20 are raw pixels from the bottom and
         * right edges, not density-scaled values.
         */
        public DecorViewDisplay() {
            this.layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            this.layoutParams.bottomMargin = 130;
            this.layoutParams.rightMargin = 20;
        }

        public boolean show(Activity activity, View content) {
            // Cleared first so a failed precondition leaves nothing to add; contentGroup may still
            // hold an earlier value, but with view null the add is skipped and false is returned.
            view = null;
            if (isActivityUsable(activity) && content != null) {
                contentGroup = findContentView(activity);
                if (contentGroup != null) {
                    view = content;
                }
            }
            boolean showed = false;
            if (contentGroup != null && view != null) {
                // Runs before addView, because ViewGroup.addView throws when the child already has
                // a parent; any exception from the add is caught, logged and turns into a false
                // result.
                ToastUtil.removeFromParent(view);
                try {
                    contentGroup.addView(view, layoutParams);
                    showed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug(TAG, AppUtils.newBuilder("showOnDecorView exception:").append(e.getMessage()).toString());
                }
            }
            return showed;
        }

        /**
         * Safe to call repeatedly: after the first call both references are null and later calls
         * only reset them again.
         */
        public void hide() {
            if (contentGroup != null && view != null) {
                try {
                    contentGroup.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.debug(TAG, AppUtils.newBuilder("removeFromDecorView exception:").append(e.getMessage()).toString());
                }
            }
            view = null;
            contentGroup = null;
        }
    }

    private Display display = new DecorViewDisplay();

    public FloatLayerDisplay(Context context) {

    }

    public boolean show(Activity activity, View view) {
        if (display != null) {
            return display.show(activity, view);
        }
        return false;
    }

    public void dismiss() {
        if (display != null) display.hide();
    }

    /**
     * android.R.id.content is the frame that holds the activity's own content view; returns null
     * for an unusable activity or when the lookup or cast throws.
     */
    static ViewGroup findContentView(Activity activity) {
        if (isActivityUsable(activity)) {
            try {
                return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requires window focus, so show fails before the window gains focus or while another window
     * such as a dialog holds it.
     */
    private static boolean isActivityUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.hasWindowFocus();
    }

}
