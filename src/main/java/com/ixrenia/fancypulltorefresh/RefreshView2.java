/*
 * Horizontal row, centered vertically, holding an image that shows the shelf_animation drawable
 * followed by an empty text view.
 */
package com.ixrenia.fancypulltorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RefreshView2 extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public RefreshView2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        imageView = new ImageView(context);
        addView(imageView);
        // The cast works because addView has already given the child LinearLayout.LayoutParams;
        // margin values here are in pixels.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = 20;
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.shelf_animation);
        // The cast requires shelf_animation to be an animation-list drawable, otherwise
        // construction throws ClassCastException; the animation is not started here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();

        textView= new TextView(context);
        addView(textView);
        // These are the image's own params again, so the image ends with 20px margins on both
        // sides and the text view keeps the wrap-content params that addView gave it.
        LayoutParams params0 = (LayoutParams) imageView.getLayoutParams();
        params0.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params0.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params0.leftMargin = 20;
        params0.rightMargin = 20;
        imageView.setLayoutParams(params0);
    }
}
