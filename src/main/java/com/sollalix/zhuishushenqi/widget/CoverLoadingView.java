/*
 * Adds a CoverLoadingLayer on top of the cover built by CoverView. The layer is created after
 * inflation, so it stacks above the cover image and the corner marks and fills the view. Its
 * corner radius comes from the cornerRadius attribute, which defaults to 0 and so leaves the layer
 * unclipped. The id lets callers find the layer with findViewById.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zhuishushenqi.R;

public class CoverLoadingView extends CoverView {
    private CoverLoadingLayer loadingLayer;
    private final float cornerRadius;

    public CoverLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverLoadingView);
        cornerRadius = a.getDimension(R.styleable.CoverLoadingView_cornerRadius, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingLayer = new CoverLoadingLayer(getContext());
        loadingLayer.setCornerRadius(cornerRadius);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingLayer.setLayoutParams(coverParams);
        loadingLayer.setId(R.id.cover_loading);
        addView(loadingLayer);
    }
}
