/*
 * Draws a bitmap image as a circle filling the shorter side of the view, and falls back to normal
 * ImageView drawing when there is no drawable or it is not a BitmapDrawable. onMeasure stores the
 * size and radius that onDraw uses.
 */
package com.android.zhuishushenqi.module.audio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private Paint paint;
    private Matrix shaderMatrix;
    // 绘制时控制X的坐标
    private float viewWidth;
    // 绘制时控制Y的坐标
    private float viewHeight;
    // 半径
    private float radius;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        shaderMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The larger ratio makes the scaled bitmap cover the whole view; a 200x400 bitmap in a
            // 100x100 view scales by max(0.5, 0.25) = 0.5 to 100x200.
            float scale = Math.max(viewWidth / (float) bmp.getWidth(), viewHeight / (float) bmp.getHeight());
            // shader的变换矩阵，我们这里主要用于放大或者缩小
            shaderMatrix.setScale(scale, scale);
            // No translation is applied, so the shader is anchored at the top-left and, in that
            // example, the circle shows the top 100 px of the scaled image.
            shader.setLocalMatrix(shaderMatrix);
            // 设置着色器
            paint.setShader(shader);
            // 绘制圆形
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, paint);
            // Returning here skips super.onDraw, so the drawable is not also drawn as a square
            // underneath.
            return;
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 控件的宽度
        viewWidth = getMeasuredWidth();
        // 控件的高度
        viewHeight = getMeasuredHeight();
        // 取控件宽高的最小值
        radius = Math.min(viewWidth, viewHeight) / 2;
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
