/*
 * Dialog base that shows a supplied content view in the ScenePopupDialog style. onCreate installs
 * the view without a title bar on a transparent background. It then calls the subclass hook
 * applyWindowParams, so size, gravity and dimming are set once the content exists.
 */
package com.android.zhuishushenqi.module.reader.gold.reward2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.zhuishushenqi.R;

public abstract class BasePopupDialog extends Dialog {
    protected View contentView;

    /**
     * Called from onCreate after setContentView, when the window is ready for layout changes.
     */
    protected abstract void applyWindowParams();

    public BasePopupDialog(Context context, View contentView) {
        super(context, R.style.ScenePopupDialog);
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(this.contentView);
        // ColorDrawable(0) is fully transparent, so only the content view's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        applyWindowParams();
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key events, the back key included, are left to the default handling
                return false;
            }
        });
    }
}
