/*
 * Draws one page of a BLTextView into an offscreen bitmap. setPageIndex records the text view and
 * page to show, onDraw hands the canvas to that text view's paint, and getBookViewSnapshot lays
 * the view out and draws it into a new bitmap.
 */
package com.peltario.epubreader.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.peltario.epubreader.event.BLViewEnums;
import com.peltario.epubreader.view.BookView;

import net.nightwhistler.htmlspanner.ui.BLTextView;

public class DummyView extends View {

    private BLTextView blTextView;
    private BookView bookView;
    private BLViewEnums.PageIndex pageIndex;

    public DummyView(Context context) {
        super(context);
    }

    public DummyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Bitmap getBookViewSnapshot() {
        // The bitmap is a fixed 1080x1920 in ARGB_8888, and layout below uses the same bounds so
        // the drawing fills it exactly.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout(0, 0, 1080, 1920);
        // draw calls onDraw, so setPageIndex must come first or the bitmap holds only the
        // background.
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blTextView != null) {
            blTextView.paint(canvas, pageIndex);
        }
    }

    //设置要绘制的TextView及其页面
    public void setPageIndex(BLTextView textView, BLViewEnums.PageIndex pageIndex,BookView bookView) {
        this.blTextView = textView;
        this.pageIndex = pageIndex;
        this.bookView = bookView;
    }
}
