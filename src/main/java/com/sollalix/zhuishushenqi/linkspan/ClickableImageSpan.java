/*
 * Abstract ImageSpan that adds an onSpanClick hook; both constructors pass a bitmap, or a drawable
 * resource with a vertical alignment, straight to ImageSpan.
 */
package com.sollalix.zhuishushenqi.linkspan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 *  可点击的图片Span，子类在 onSpanClick 中处理点击
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(@NonNull Context context, @NonNull Bitmap bitmap) {
        super(context, bitmap);
    }

    public ClickableImageSpan(@NonNull Context context, @DrawableRes int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public abstract void onSpanClick(View view);
}
