/*
 * Avatar image view that draws a faint translucent circle over its image. Remote images load
 * through the rounded loader with a default avatar placeholder. The circle's size comes from the
 * layout_width given in XML.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class CircularSmartImageView extends CornerImageView
{
    public CircularSmartImageView(final Context context, final AttributeSet set) {
        super(context, set);
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, new int[] { android.R.attr.layout_width });
        // layout_width in pixels, or -1 when the attribute is absent; drawOverlay uses it for the
        // circle's center and radius.
        this.diameter = obtainStyledAttributes.getDimensionPixelSize(0, -1);
        context.obtainStyledAttributes(set, R.styleable.CircularSmartImageView).recycle();
    }
    
    @Override
    protected void drawOverlay(final Canvas canvas) {
        final Paint paint = new Paint(overlayPaint);
        // Alpha 34 out of 255 makes the overlay circle mostly transparent.
        paint.setAlpha(34);
        paint.setAntiAlias(true);
        // Integer division: with a diameter of 81 the center is at (40, 40) with radius 40.
        canvas.drawCircle(this.diameter / 2, this.diameter / 2, this.diameter / 2, paint);
    }
    
    @Override
    public void setImageURI(final Uri uri) {
        try {
            // Decode or orientation failures are caught and printed, leaving the current image in
            // place.
            this.setImageBitmap(ToastUtil.correctOrientation(NBSBitmapFactoryInstrumentation.decodeFile(uri.getPath())));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void setImageUrl(final String s, final int n) {
        // The placeholder argument n is ignored; the default avatar drawable is always used.
        super.setRoundImageUrl(s, R.drawable.avatar_default);
    }
    
    private final int diameter;
}
