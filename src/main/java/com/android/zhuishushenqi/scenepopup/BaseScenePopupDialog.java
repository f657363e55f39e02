/*
 * Dialog that puts a caller-supplied view into a titleless, transparent, full-screen window that
 * closes on an outside touch. It hands each Back key release to an optional listener. The view is
 * given at construction but only attached in onCreate. The listener field is read at key time, so
 * setBackKeyListener works before or after show.
 */
package com.android.zhuishushenqi.scenepopup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zhuishushenqi.R;

/**
 * Dialog基类, 加入Back键拦截
 */
public abstract class BaseScenePopupDialog extends Dialog {

    /**
     * A null listener leaves Back to the dialog's default handling. It may be set or replaced at
     * any time.
     */
    protected BackKeyListener backKeyListener;
    protected View contentView;

    /**
     * The ScenePopupDialog style is applied here. contentView is stored now but only attached in
     * onCreate.
     */
    public BaseScenePopupDialog(Context context, View contentView) {
        super(context, R.style.ScenePopupDialog);
        this.contentView = contentView;
    }

    /**
     * 设置返回按钮的监听事件
     */
    public void setBackKeyListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(this.contentView);
        this.setCanceledOnTouchOutside(true);
        // ColorDrawable(0) is a fully transparent color, which removes the default dialog
        // background so only contentView draws.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ScenePopupDialog dialog = (ScenePopupDialog) this;
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The transparent window fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The listener runs on key up only, and its return value decides whether Back is
                // consumed. Returning false lets the dialog still handle Back itself.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP
                        && BaseScenePopupDialog.this.backKeyListener != null) {
                    return BaseScenePopupDialog.this.backKeyListener.onBackKey();
                }

                return false;
            }
        });
    }

    /**
     * Returning true consumes the Back release, so the dialog is not cancelled by it.
     */
    public interface BackKeyListener {
        boolean onBackKey();
    }

}
