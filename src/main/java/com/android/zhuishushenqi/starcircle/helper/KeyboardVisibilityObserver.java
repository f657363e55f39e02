/*
 * Detects whether the soft keyboard is shown by comparing the window's visible frame with the
 * screen height on every global layout pass. Call attach to start listening and detach to stop.
 * The listener hears only transitions, never repeated states.
 */
package com.android.zhuishushenqi.starcircle.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.info.AppInfoHolder;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;

public class KeyboardVisibilityObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Read once when the observer is built, so a later rotation or resize is not reflected.
     */
    private int screenHeight;
    private Rect visibleFrame;
    /**
     * Starts false, so a first layout with no keyboard does not notify the listener.
     */
    private boolean keyboardVisible = false;
    private View targetView;

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean visible, int height);
    }

    private KeyboardStateListener listener;

    public KeyboardVisibilityObserver(View view) {
        targetView = view;
        screenHeight = CommonUtils.getScreenHeight(AppInfoHolder.getInstance().getContext());
        visibleFrame = new Rect();
    }

    public void setListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public void attach() {
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void detach() {
        targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        targetView.getWindowVisibleDisplayFrame(visibleFrame);
        // Example: a screen 2000 high with a visible bottom of 1200 gives 800, which is above
        // 2000/5=400, so the keyboard counts as visible.
        int keyboardHeight = screenHeight - visibleFrame.bottom;
        // treat the keyboard as shown when it covers more than a fifth of the screen
        boolean visible = screenHeight / 5 < Math.abs(keyboardHeight);
        if (keyboardVisible != visible) {
            if (listener != null) {
                listener.onKeyboardStateChanged(visible, keyboardHeight);
            }
            // State is updated even when no listener is set, so a listener added later sees only
            // the next change.
            keyboardVisible = visible;
        }
    }


}
