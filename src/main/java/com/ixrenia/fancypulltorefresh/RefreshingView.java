/*
 * Refresh indicator made of a horizontal row with an animated icon and a short message chosen at
 * random from the refresh_text_array resource. startRefreshing shows the row, starts the frame
 * animation and picks a message; stopRefreshing removes the row from layout and stops the
 * animation. Both constructors build the same children through initViews.
 */
package com.ixrenia.fancypulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class RefreshingView extends LinearLayout {
    private ImageView icon;
    private TextView message;
    private AnimationDrawable animation;
    private String[] texts;

    public RefreshingView(Context context) {
        super(context);
        initViews(context);
    }

    public RefreshingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        addView(icon);
        LayoutParams params = (LayoutParams) icon.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = 35;
        icon.setLayoutParams(params);
        icon.setImageResource(R.drawable.shelf_animation);
        // Kept for the start and stop calls; the drawable must be an animation-list or the
        // constructor throws.
        animation = (AnimationDrawable) icon.getDrawable();

        message = new TextView(context);
        addView(message);
        LayoutParams params2 = (LayoutParams) message.getLayoutParams();
        params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params2.leftMargin = 15;
        params2.rightMargin = 15;
        message.setLayoutParams(params2);
        message.setTextColor(Color.parseColor("#835451"));
        // setTextSize with a bare float uses sp, while the margins above are raw pixels.
        message.setTextSize(12);
        // Loaded once here and indexed on every startRefreshing call.
        texts = context.getResources().getStringArray(R.array.refresh_text_array);
    }
    public void startRefreshing() {
        setVisibility(VISIBLE);
        animation.start();
        try {
            Random random = new Random();
            // nextInt(99) yields 0 to 98; any exception during the lookup is printed and the
            // previous text stays shown.
            int index = random.nextInt(99);
            message.setText(texts[index]);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }
    public void stopRefreshing() {
        // GONE takes the row out of layout, so it frees its space instead of only turning
        // invisible.
        setVisibility(GONE);
        animation.stop();
    }
}
