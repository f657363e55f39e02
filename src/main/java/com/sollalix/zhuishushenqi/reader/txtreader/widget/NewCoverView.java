/*
 * A RelativeLayout that shows a book cover in one full-size ImageView, set up from XML attributes:
 * an optional default drawable, a corner radius and a circle flag. The image view is created in
 * onFinishInflate, so setImageResource and setImageUrl rely on inflation having finished.
 * setImageUrl picks a loader call from the attributes, with the circle flag taking precedence over
 * the radius.
 */
package com.sollalix.zhuishushenqi.reader.txtreader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.zhuishushenqi.R;
import image.loader.ImageLoader;

public class NewCoverView extends RelativeLayout {
    private ImageView coverImage;
    Context context;
    private final int coverResId;
    private int radius;
    private boolean circle;

    public NewCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.NewCoverView);
        // A resource id of 0 means no default drawable; onFinishInflate checks for it before
        // setting one.
        coverResId = typedArray.getResourceId(R.styleable.NewCoverView_new_cover, 0);
        // Read as whole pixels, defaulting to 0, which setImageUrl treats as square corners.
        radius = typedArray.getDimensionPixelOffset(R.styleable.NewCoverView_new_rad, 0);
        circle = typedArray.getBoolean(R.styleable.NewCoverView_new_circle, false);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coverImage = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(layoutParams);
        if (coverResId != 0) {
            coverImage.setImageResource(coverResId);
        }
        addView(coverImage);
    }

    public void setApiImageUrl(String path, int placeholder) {
        // The path is appended directly to IMG_BASE_URL, so it must carry any separator the base
        // URL lacks.
        setImageUrl(ApiService.IMG_BASE_URL + path, placeholder);
    }

    public void setImageResource(int res) {
        coverImage.setImageResource(res);
    }

    public void setImageUrl(String url, int placeholder) {
        // A circle flag overrides any radius, and a non-zero radius selects the sized loader call;
        // otherwise the plain call uses the placeholder as its error image.
        if (circle) {
            ImageLoader.getInstance().displayWithPlaceholder(coverImage, url, placeholder);
        } else if (radius != 0) {
            ImageLoader.getInstance().displayImageWithSize(coverImage, url, placeholder, radius);
        } else {
            ImageLoader.getInstance().displayWithError(coverImage, url, placeholder);
        }
    }
}
