/*
 * Draws the integer passed as dp as text centered on the given point, in the color and text size
 * set by the constructor.
 */
package com.sollalix.zhuishushenqi.x5webview.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * @description 中间画文字的接口实现
 */
public class CenterTextDraw implements ArcProgress.OnCenterDraw {

    private int color = Color.GRAY;
    private int textSize = 50;

    public CenterTextDraw(int ringColor, int textSize) {
        this.color = ringColor;
        this.textSize = textSize;
    }

    @Override
    public void drawCenterText(Canvas canvas, RectF rect, float centerX, float centerY, float radius, int dp) {
        Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 设置画笔
        mCirclePaint.setStrokeWidth(35);
        mCirclePaint.setTextSize(textSize);
        mCirclePaint.setColor(color);

        String drawText = String.valueOf(dp);


        float startX = centerX - (mCirclePaint.measureText(drawText) / 2);
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // down. For example, ascent -37 and descent 9 put the baseline 14 below centerY, which
        // centers the glyphs vertically.
        float startY = centerY - ((mCirclePaint.ascent() + mCirclePaint.descent()) / 2);
        canvas.drawText(drawText, startX, startY, mCirclePaint);
    }
}
