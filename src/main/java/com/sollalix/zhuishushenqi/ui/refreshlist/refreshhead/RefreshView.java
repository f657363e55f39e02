/*
 * Builds in code a centred horizontal row holding an animated icon and a caption, and shows it
 * while a refresh runs. initView adds both children and loads the caption array. showRefreshing
 * makes the row visible, starts the frame animation and picks a random caption, while
 * hideRefreshing hides the row and stops the animation again.
 */
package com.sollalix.zhuishushenqi.ui.refreshlist.refreshhead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuishushenqi.R;

import java.util.Random;

public class RefreshView extends LinearLayout {

    private ImageView icon;
    private TextView textView;
    private AnimationDrawable animation;
    private String[] texts;

    public RefreshView(Context context) {
        super(context);
        initView(context);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL);

        //中心的动画图标
        icon = new ImageView(context); //动画对应的图
        addView(icon);
        // The params are read only after addView, which assigns LinearLayout params; before that
        // call getLayoutParams returns null.
        LayoutParams iconLayout = (LayoutParams) icon.getLayoutParams();
        iconLayout.height = LayoutParams.WRAP_CONTENT;
        iconLayout.width = LayoutParams.WRAP_CONTENT;
        iconLayout.leftMargin = 35;
        icon.setLayoutParams(iconLayout);
        icon.setImageResource(R.drawable.shelf_animation);
        // This cast requires shelf_animation to be an animation-list drawable.
        animation = (AnimationDrawable) icon.getDrawable();

        //设置文字
        textView = new TextView(context);
        addView(textView);
        LayoutParams textLayout = (LayoutParams) textView.getLayoutParams();
        textLayout.height = LayoutParams.WRAP_CONTENT;
        textLayout.width = LayoutParams.WRAP_CONTENT;
        textLayout.leftMargin = 15;
        textLayout.rightMargin = 15;
        textView.setLayoutParams(textLayout);
        textView.setTextColor(Color.parseColor("#835451"));
        textView.setTextSize(12);

        // The caption array comes from another library's R class, not from this app's R.
        texts = context.getResources().getStringArray(com.ixrenia.fancypulltorefresh.R.array.refresh_text_array);

    }

    public void showRefreshing() {
        setVisibility(VISIBLE);
        animation.start();
        try {
            int max = 99;
            Random rand = new Random();
            // nextInt(99) yields 0 to 98; any exception from the array lookup is printed and the
            // caption keeps its previous text.
            int random = rand.nextInt(max);
            textView.setText(texts[random]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideRefreshing() {
        setVisibility(GONE);
        animation.stop();
    }

    public void setShelfTextColor(int shelfTextColorPrimary) {
        textView.setTextColor(shelfTextColorPrimary);
    }
}
