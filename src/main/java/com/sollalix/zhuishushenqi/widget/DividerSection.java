/*
 * Lays a one-pixel divider along the bottom and a full-size FrameLayout container over the rest;
 * the container stays hidden until showContainer returns it for callers to fill. The divider's
 * background is the divider_drawable attribute when given, and the find_divider drawable
 * otherwise. setDividerMatchParent replaces the background with the list_divider color.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public class DividerSection extends RelativeLayout {

    private final Drawable dividerDrawable;
	private final View divider;
    private final FrameLayout container;

	//底部添加divider或者自定义drawable,并且留出容器用于放置其他view.
    public DividerSection(Context context, AttributeSet attrs) {
        super(context, attrs);

		divider = new View(context);
        //add divider
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerSection);
        dividerDrawable = a.getDrawable(R.styleable.DividerSection_divider_drawable);
        if (dividerDrawable != null){
            divider.setBackgroundDrawable(dividerDrawable);
        } else {
            boolean bThemeNight = ToastUtil.getBoolean(getContext(), "customer_night_theme", false);
            if (bThemeNight){
                //darkMode
                divider.setBackgroundResource(R.drawable.find_divider);
            } else {
                divider.setBackgroundResource(R.drawable.find_divider);
            }
        }
        a.recycle();
        // The height of 1 is in pixels, not dp.
        LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);//底部
        flp.addRule(ALIGN_PARENT_BOTTOM);
		divider.setLayoutParams(flp);
		addView(divider);

        //add container panel
		container = new FrameLayout(context);
        LayoutParams mlp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		container.setLayoutParams(mlp);
		// Added after the divider, so the container draws over it where the two overlap.
		addView(container);
        container.setVisibility(View.GONE);
	}
	
	/**
	 * 显示容器,添加itemView
	 * @return 放置itemView的容器
	 */
	public FrameLayout showContainer(){
		// Every call returns the same container, and any children added earlier remain in it.
		container.setVisibility(View.VISIBLE);
		return container;
	}
	
	public void setDividerMatchParent() {
		divider.setBackgroundColor(getResources().getColor(R.color.list_divider));
	}
}
