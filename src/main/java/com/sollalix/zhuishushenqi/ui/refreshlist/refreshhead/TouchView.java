/*
 * Draws a single decoded drawable scaled around its centre, in a view sized to the bitmap itself.
 * The scale grows as setRadius accumulates pull increments and redraws the view.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhuishushenqi.R;

@NBSInstrumented
public class TouchView extends View {
    private Matrix matrix=new Matrix();
    /**
     * Decoded in a field initializer, which runs after the superclass constructor, so getResources
     * works here and the next two fields can read the bitmap.
     */
    private Bitmap bitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.c_1);
    private float bitmapWidth=bitmap.getWidth();
    private float bitmapHeight=bitmap.getHeight();
    private float radius;
    public TouchView(Context context){
        this(context,null);
    }
    public TouchView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each axis is scaled by (size + radius) * 0.6 / size, pivoting on the bitmap centre. At
        // radius 0 the image draws at 60%, and a 100 px bitmap reaches full size at a radius of
        // about 66.7.
        matrix.setScale((bitmapWidth+radius)*0.6f/bitmapWidth, (radius+bitmapHeight)*0.6f/bitmapHeight, bitmapWidth/2f, bitmapHeight/2f);
        canvas.drawBitmap(bitmap, matrix, null);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever size the parent allowed with the bitmap's own width and height.
        setMeasuredDimension((int) bitmapWidth, (int) bitmapHeight);
    }
    public void setRadius(float r){
        Log.i("TouchScalView", r + "");

        // Adds half of each increment, so a total pull of 60 raises the radius by 30.
        radius=radius+r/2;
        invalidate();
    }
}
