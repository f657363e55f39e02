package com.peltario.txtreader.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtPage;

/**
 * Text view of one page in the vertical reader. When the page carries the rows laid out by
 * PageLayoutBuilder, each character is drawn in its own (justified) rect, so the page looks the
 * same as in the horizontal reader; otherwise the view draws as a plain TextView.
 */
public class JustifyTextView extends TextView {
    private TxtPage textPage;

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextPage(TxtPage page) {
        this.textPage = page;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        TxtPage page = this.textPage;
        if (page == null || page.rows == null || page.rows.isEmpty() || text == null) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Element rects are in page coordinates whose first row starts at the first row's top.
        int originY = page.rows.get(0).bounds != null ? page.rows.get(0).bounds.top : 0;
        for (PageRow row : page.rows) {
            if (row.elements == null) {
                continue;
            }
            for (PageElement element : row.elements) {
                int index = (int) (element.offset - page.startOffset);
                if (element.bounds == null || index < 0 || index >= text.length()) {
                    continue;
                }
                char c = text.charAt(index);
                if (c == '\n') {
                    continue;
                }
                float baseline = element.bounds.top - originY - metrics.top;
                canvas.drawText(String.valueOf(c), element.bounds.left, baseline, paint);
            }
        }
    }
}
