/*
 * Base class for a popup that inflates one shared layout as its content, wraps its size to that
 * content, and becomes focusable and closable by outside touches. It also applies a translucent
 * background and an animation style before calling the subclass's initView. showDropDown shows it
 * under the anchor given at construction.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zhuishushenqi.R;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected View contentView;
    protected View anchorView;
    
    protected BasePopupWindow(Context context, View anchorView) {
        super();
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.reader_new_popupwindow_layout, null);

        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        //设置视图，加载控件
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x50000000));
        // 设置弹入弹出动画
        int animStyle = R.style.home_menu_anim;
        if (animStyle > 0) {
            setAnimationStyle(animStyle);
        }

        // initView runs inside this superclass constructor, before any subclass field initializers
        // execute, so a subclass must not rely on its own initialized fields there.
        initView(context, contentView);
    }

    protected abstract void initView(Context context, View contentView);

    public void showDropDown(final int xOffset, final int yOffset) {
        // Posting to the anchor's queue defers showing until the anchor is attached and laid out,
        // which showAsDropDown needs.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                BasePopupWindow.this.showAsDropDown(anchorView, xOffset, yOffset);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
