/*
 * Abstract FrameLayout base for the pay-no-buy scene popups. Each constructor inflates the
 * subclass's layout into this view and passes it to bindViews. Clicks are forwarded through a
 * ScenePopupListener that is set after construction.
 */
package com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BasePayNoBuyScenePopupView extends FrameLayout {
    protected Context context;
    /**
     * Null until setPayNoBuyScenePopupListener is called; subclasses check it before each call.
     */
    protected ScenePopupListener listener;

    public interface ScenePopupListener {
        void onGoReadClick();
        void onExitClick();
        void onCloseClick();
        void onPrivateEnterClick();
    }

    protected abstract void bindViews(View view);
    protected abstract int getLayoutId();

    public BasePayNoBuyScenePopupView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Runs during the superclass constructor, so a subclass's own field initializers have not
        // run yet when bindViews executes. Inflating with this as the root attaches the layout and
        // hands this view itself to bindViews.
        bindViews(LayoutInflater.from(context).inflate(getLayoutId(), this));
    }

    public static void setTextContent(TextView textView, CharSequence content) {
        if (textView != null) {
            textView.setText(content);
        }
    }

    public void setPayNoBuyScenePopupListener(ScenePopupListener listener) {
        this.listener = listener;
    }

    public BasePayNoBuyScenePopupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasePayNoBuyScenePopupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
