/*
 * Runnable that redraws the progress view for one page onto a given canvas through its owning
 * PageRenderer, then invalidates the owner's page view so the result is shown; it does nothing
 * while the TextView holds no text.
 */
package com.peltario.txtreader.lib.reader.draw;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.TextView;

import com.peltario.txtreader.lib.model.TxtPage;

class PageDrawTask implements Runnable {
    final TextView textView;
    final Canvas canvas;
    final TxtPage pageModel;
    final PageRenderer owner;

    PageDrawTask(PageRenderer owner, TextView textView, Canvas canvas, TxtPage pageModel) {
        this.owner = owner;
        this.textView = textView;
        this.canvas = canvas;
        this.pageModel = pageModel;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(textView.getText())) {
            owner.drawProgressView(canvas, pageModel, textView);
            owner.pageView.invalidate();
        }
    }
}
