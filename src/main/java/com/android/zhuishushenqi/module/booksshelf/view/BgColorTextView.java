/*
 * A text view that paints a flat grey rectangle onto the canvas before its normal drawing, so the
 * text appears over a coloured block. The block covers only the first four characters of the first
 * line. Each constructor creates the block's paint, and draw uses it on every frame.
 */
package com.android.zhuishushenqi.module.booksshelf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class BgColorTextView extends AppCompatTextView {
    private Paint paint;

    public BgColorTextView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(0xFF929292);
    }

    @Override
    public void draw(Canvas canvas) {
        // Paints a background block behind the first four characters of the first line.
        try {
            Rect r = new Rect();
            r.top = getLayout().getLineTop(0);
            r.left = (int) getLayout().getLineLeft(0);
            if (!TextUtils.isEmpty(getText()) && getText().length() > 4) {
                // The width is measured with the view's own text paint, so the block follows the
                // text size. Only text longer than four characters gets a block, so text of
                // exactly four characters gets none.
                r.right = (int) getPaint().measureText(getText().subSequence(0, 4).toString()) + getPaddingLeft();
            } else {
                // A zero-width rectangle draws nothing, so short or empty text shows no block.
                r.right = r.left;
            }
            // Extra line spacing is subtracted so the block stops at the glyphs and does not fill
            // the gap below the line.
            r.bottom = (int) (getLayout().getLineBottom(0) - getLayout().getSpacingAdd());
            canvas.drawRect(r, paint);

        } catch (Exception e) {
            // getLayout() is null until the view has been laid out, and the resulting exception
            // lands here; the text is still drawn below.
            e.printStackTrace();
        }
        // Called after the rectangle so the text paints on top of the block.
        super.draw(canvas);
    }

    public BgColorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BgColorTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
