/*
 * Night mode lays a translucent black view over the whole window and tints the status bar the same
 * color, while day mode does nothing.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.base;

import android.view.View;
import android.view.ViewGroup;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.ui.BaseActivity;

/**
 * 夜间模式下在窗口上覆盖一层半透明遮罩
 */
public abstract class FixNightBaseActivity extends BaseActivity {
    View statusBarMask;
    ViewGroup decorView;

    @Override
    public void changeToNight() {
        // The null check keeps the mask from being added twice when night mode is applied
        // repeatedly; 0xaa000000 is black with alpha 0xaa out of 0xff.
        if(statusBarMask == null){
            statusBarMask = new View(this);
            statusBarMask.setBackgroundColor(0xaa000000);
            decorView = (ViewGroup) getWindow().getDecorView();
            StatusBarCompat.setStatusBarColor(this, 0xaa000000);
            decorView.addView(statusBarMask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void changeToDay() {
    }
}
