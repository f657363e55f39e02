package com.sollalix.zhuishushenqi.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Watches the soft keyboard of the window an input is in and tells a listener when it opens (with
 * its height) or closes.
 */
public class EditTextLimitHelper {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        default void onKeyboardHidden() {
        }
    }

    private final EditText editText;
    private KeyboardListener listener;
    private boolean shown;

    public EditTextLimitHelper(EditText editText) {
        this.editText = editText;
    }

    public EditTextLimitHelper setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
        final View root = editText.getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int keyboardHeight = root.getHeight() - visible.bottom;
                boolean nowShown = root.getHeight() > 0 && keyboardHeight > root.getHeight() / 4;
                if (nowShown != shown && EditTextLimitHelper.this.listener != null) {
                    shown = nowShown;
                    if (shown) {
                        EditTextLimitHelper.this.listener.onKeyboardShown(keyboardHeight);
                    } else {
                        EditTextLimitHelper.this.listener.onKeyboardHidden();
                    }
                }
            }
        });
        return this;
    }
}
