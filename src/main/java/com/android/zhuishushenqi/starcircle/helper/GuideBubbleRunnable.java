/*
 * Runnable that shows a one-time guide bubble above the fourth tab of a CommonTabLayout.
 * StarCircleHelper.showGuideBubble posts it after a delay. It adds a DaShenBubbleGuideView
 * straight onto the window's decor view and starts its animation. It does nothing once the session
 * flag has been set.
 */
package com.android.zhuishushenqi.starcircle.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.zhuishushenqi.module.community.starcircle.widget.DaShenBubbleGuideView;
import com.flyco.tablayout.CommonTabLayout;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import app.info.AppInfoHolder;

class GuideBubbleRunnable implements Runnable {
    final Activity activity;
    final CommonTabLayout tabLayout;

    GuideBubbleRunnable(Activity activity, final CommonTabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // The flag is read with a default of false, so the bubble is shown until something stores
        // true under this key.
        boolean showed = SessionPrefs.getInstance().getBoolean("sp_community_red_dot_clicked", Boolean.FALSE);
        if (!showed) {
            // The runnable runs after a delay, so the activity may have closed meanwhile; views
            // are touched only while it is alive.
            if (activity == null || activity.getWindow() == null
                    || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            try {
                // Index 3 is the fourth child. If it is missing, the null view fails in the next
                // call, and the catch below absorbs it.
                View lastTabLayout = tabLayout.getChildAt(3);
                Rect rect = new Rect();
                lastTabLayout.getGlobalVisibleRect(rect);

                // This cast assumes the decor view is a FrameLayout; a ClassCastException is
                // absorbed by the catch.
                FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();

                DaShenBubbleGuideView bubbleGuideView = new DaShenBubbleGuideView(activity);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int w = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 128.0F);
                int h = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 32.0F);
                int hh = cn.jzvd.Utils.dpToPx(AppInfoHolder.getInstance().getContext(), 3.0F);
                // place the bubble above the tab, centered horizontally on it
                params.topMargin = rect.top + hh - h;
                // Same example: a tab with left=600 and right=800 gives a leftMargin of
                // 700-128=572.
                params.leftMargin = (rect.left + rect.right) / 2 - (w / 2);
                bubbleGuideView.setLayoutParams(params);
                // The tag lets other code find and remove this bubble from the decor view.
                bubbleGuideView.setTag("dashen_guideview");
                decorView.addView(bubbleGuideView);

                bubbleGuideView.startAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
