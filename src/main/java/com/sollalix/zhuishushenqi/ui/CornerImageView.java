/*
 * Image view whose corner radius is passed to ImageLoader with every URL load. Local URIs are
 * decoded directly from their file path and orientation-corrected before display.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;
import image.loader.ImageSize;

@NBSInstrumented
public class CornerImageView extends SmartImageView
{
    public CornerImageView(final Context context) {
        super(context);
        // Default radius is 2dp converted to pixels for this screen.
        this.radius = SystemUtils.AppUtils.dpToPx(context, 2.0f);
    }
    
    public CornerImageView(final Context context, final AttributeSet set) {
        super(context, set);
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, R.styleable.CornerSmartImageView);
        try {
            // If this lookup throws, the exception is printed and radius keeps its field default
            // of 0. The fallback 2.0f here is a raw pixel value.
            this.radius = (int)obtainStyledAttributes.getDimension(obtainStyledAttributes.getIndex(R.styleable.CornerSmartImageView_radius), 2.0f);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        obtainStyledAttributes.recycle();
    }
    
    @Override
    public void setImageURI(final Uri uri) {
        // Unlike the circular subclass, decode failures are not caught here and reach the caller.
        this.setImageBitmap(ToastUtil.correctOrientation(NBSBitmapFactoryInstrumentation.decodeFile(uri.getPath())));
    }
    
    @Override
    public void setImageUrl(final String s, final int n) {
        // The placeholder resource n and this view's radius are handed to ImageLoader, which
        // performs the actual load.
        ImageLoader.getInstance().displayImageWithSize(this, s, n, this.radius);
    }
    
    /**
     * Same as setImageUrl, but the caller also supplies the target ImageSize.
     */
    public void setImageUrlWithSize(final String s, final int n, final ImageSize imageSize) {
        ImageLoader.getInstance().displayWithOptions(this, s, n, this.radius, imageSize);
    }
    
    private int radius;
}
