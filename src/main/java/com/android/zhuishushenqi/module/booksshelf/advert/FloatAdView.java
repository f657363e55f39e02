/*
 * Floating advert view built on the ad SDK's native container. Each constructor inflates one
 * layout that holds a poster image and a close button, and adds it as the only child. The setters
 * pass a bitmap, an image URL or click listeners to those two children. Each setter does nothing
 * when its child was not found in the layout.
 */
package com.android.zhuishushenqi.module.booksshelf.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.zhuishushenqi.R;

public class FloatAdView extends NativeAdContainer {

    private SmartImageView posterView;
    private ImageView closeView;

    public FloatAdView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with a null parent, so the layout's root layout_* attributes are ignored;
        // addView then attaches it with the container's default params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_float_ad, null);
        posterView = inflate.findViewById(R.id.iv_ad_poster);
        closeView = inflate.findViewById(R.id.iv_ad_close);
        addView(inflate);
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        // findViewById returns null when the id is missing from the layout, so every setter guards
        // its child.
        if (posterView != null) {
            posterView.setImageBitmap(bitmap);
        }
    }

    /**
     * SmartImageView loads the image from the path itself; no bitmap is needed here.
     */
    public void setAdImageUrl(String path) {
        if (posterView != null) {
            posterView.setImageUrl(path);
        }
    }

    public void setOnAdCloseClickListener(OnClickListener listener) {
        if (closeView != null) {
            closeView.setOnClickListener(listener);
        }
    }

    /**
     * Only the poster gets this listener; taps on the close button go to
     * setOnAdCloseClickListener.
     */
    public void setOnAdImageClickListener(OnClickListener listener) {
        if (posterView != null) {
            posterView.setOnClickListener(listener);
        }
    }
}
