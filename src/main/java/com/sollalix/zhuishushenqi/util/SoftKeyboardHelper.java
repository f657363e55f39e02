package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard of an activity opens or closes, from the height of the
 * window part left visible above it.
 */
public class SoftKeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown(int visibleHeight);

        void onKeyboardHidden();
    }

    public static void observe(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                boolean nowShown = height > 0 && height - visible.bottom > height / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        listener.onKeyboardShown(visible.height());
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        });
    }
}
