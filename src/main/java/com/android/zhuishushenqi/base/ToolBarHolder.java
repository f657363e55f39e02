/*
 * Wraps a ZSToolBar given through setToolBar and forwards title, subtitle, icon and center-view
 * updates to it, returning the bar so calls can be chained.
 */
package com.android.zhuishushenqi.base;

import android.view.View;

import com.android.zhuishushenqi.widget.ZSToolBar;

public class ToolBarHolder {
    /**
     * Null until setToolBar runs, and every forwarding method dereferences it, so calling one
     * first throws NullPointerException.
     */
    private ZSToolBar toolBar;

    public ZSToolBar getToolBar() {
        return toolBar;
    }

    public void hide() {
        // Hidden with View.GONE, so the bar also gives up its layout space.
        toolBar.setVisibility(View.GONE);
    }

    public ZSToolBar showTitle(String title) {
        toolBar.setTextsAndIcons(title, "", -1, 0);
        return toolBar;
    }

    public ZSToolBar showTitleAndSubtitle(String title, String subtitle) {
        toolBar.setTextsAndIcons(title, subtitle, 0, 0);
        return toolBar;
    }

    public ZSToolBar showTitleWithStyle(String title, String subtitle, int leftIcon, int rightIcon) {
        toolBar.setTextsAndIcons(title, subtitle, leftIcon, rightIcon);
        return toolBar;
    }

    public ZSToolBar addContentView(View view) {
        toolBar.setCenterView(view);
        return toolBar;
    }

    public void setToolBar(ZSToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
