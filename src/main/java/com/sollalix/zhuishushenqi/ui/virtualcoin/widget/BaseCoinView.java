/*
 * Base FrameLayout for the coin pop-up views, holding the single click listener that subclasses
 * call when the user confirms or cancels. The host registers it through the setter, and subclasses
 * read the protected field from their own click handlers.
 */
package com.sollalix.zhuishushenqi.ui.virtualcoin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseCoinView extends FrameLayout {
    public BaseCoinView(@NonNull Context context) {
        super(context);
    }

    public BaseCoinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCoinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Null until a host calls the setter, so every subclass checks it before calling. A new call
     * replaces the previous listener, and passing null turns callbacks off.
     */
    protected CoinClickListener listener;
    public interface CoinClickListener {
        void onConfirm();

        void onCancel();
    }

    public void setOnCoinViewClickListener(CoinClickListener listener) {
        this.listener = listener;
    }
}
