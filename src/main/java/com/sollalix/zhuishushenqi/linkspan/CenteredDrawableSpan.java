/*
 * Image span whose drawable is centred vertically on the text line instead of resting on the
 * baseline. Its click hook is empty, so tapping it does nothing.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class CenteredDrawableSpan extends ClickableImageSpan {

    public CenteredDrawableSpan(@NonNull Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * Left empty, so a dispatched tap on this span has no effect.
     */
    @Override
    @SensorsDataInstrumented
    public void onSpanClick(View view) {

    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();  // 获取到设置的Drawable
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 计算y方向的位移
        int transY = ((y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2) - drawable.getBounds().bottom / 2;  //除以2，居于中间

        // The save/restore pair keeps this translation from affecting anything drawn later on the
        // same canvas.
        canvas.save();
        //偏移画布后开始绘制
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
