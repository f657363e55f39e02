/*
 * Row of five fixed-size star images, sized and spaced in dp, all drawing one decoded bitmap. init
 * computes the sizes and decodes the bitmap in every constructor. The stars are added only in
 * onFinishInflate, so a StarView built in code rather than inflated from XML stays empty.
 */
package com.sollalix.zhuishushenqi.ui.endpage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

@NBSInstrumented
public class StarView extends LinearLayout {

    private int           starCount;
    private int           margin;
    private int           starSize;
    private Bitmap        starBitmap;

    public StarView(Context context) {
        super(context);
        init(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        starCount = 5;
        margin = AppHelper.dpToPx(context, 7F);
        starSize = AppHelper.dpToPx(context, 18F);

        starBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.star_edit_short_dark);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This one LayoutParams instance is shared by all five ImageViews, so changing it later
        // changes every star's size and margin together.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starSize, starSize);
        // The end margin follows layout direction, so in right-to-left layouts the gap falls on
        // the left; the last star carries the margin too.
        params.setMarginEnd(margin);

        for(int i=0;i<starCount;i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            // FIT_XY stretches the shared bitmap to the square star size regardless of the
            // bitmap's own aspect ratio.
            imageView.setImageBitmap(starBitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView);
        }
    }
}
