package com.android.zhuishushenqi.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the caller's view as a dialog at the given gravity, dimming the screen behind it by
 * dimAmount (0 to 1). Once shown, it shows again only while its ShowCondition, if one is set,
 * allows it.
 */
public class PopupDialog extends Dialog {
    public interface ShowCondition {
        boolean shouldShow();
    }

    private final View contentView;
    private final int gravity;
    private final float dimAmount;
    private ShowCondition showCondition;
    private boolean shownOnce;

    public PopupDialog(Activity activity, View contentView, int gravity, float dimAmount) {
        super(activity);
        this.contentView = contentView;
        this.gravity = gravity;
        this.dimAmount = dimAmount;
    }

    public void setShowCondition(ShowCondition showCondition) {
        this.showCondition = showCondition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
    }

    @Override
    public void show() {
        if (shownOnce && showCondition != null && !showCondition.shouldShow()) {
            return;
        }
        shownOnce = true;
        super.show();
    }
}
