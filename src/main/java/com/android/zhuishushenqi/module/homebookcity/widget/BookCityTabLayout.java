/*
 * Wraps a tab strip from its layout together with a change-tab button and a shadow image above it.
 * Both icons are tinted in code, the button with bt_red_EE and the shadow with white. A click on
 * the button goes to an OnChangeTabClickListener if one is set. The shadow's visibility is toggled
 * from outside.
 */
package com.android.zhuishushenqi.module.homebookcity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;

import java.util.ArrayList;

public class BookCityTabLayout extends RelativeLayout {
	private ImageView tabChangeView;
	private Drawable tabChangeDrawable;
	private Drawable tabChangeShadowDrawable;
	private ImageView tabChangeShadowView;

	public BookCityTabLayout(Context context) {
		super(context);
		initView(context);
	}

	public BookCityTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BookCityTabLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Called by each constructor. It inflates with this view as the root, so calling it again
	 * would add a second copy of the layout.
	 */
	public void initView(Context context) {
		LayoutInflater
				.from(context).inflate(R.layout.book_city_tab_layout, this);
		tabChangeView = (ImageView) findViewById(R.id.iv_tab_change);
		tabChangeShadowView = (ImageView) findViewById(R.id.iv_tab_change_shadow);
		TabLayout layout = (TabLayout) findViewById(R.id.tab_layout);
		// The listener field is read at click time, so setOnChangeTabClickListener may be called
		// after construction.
		tabChangeView.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (changeTabListener != null) {
					changeTabListener.onChangeTabClick();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// The drawables are wrapped so that DrawableCompat.setTint applies on all supported API
		// levels. The wrapped instances are the ones handed to the image views, so the tint stays
		// in effect.
		tabChangeDrawable = DrawableCompat
				.wrap(ContextCompat.getDrawable(context,
						R.drawable.ic_book_city_tab_change));
		tabChangeShadowDrawable = DrawableCompat
				.wrap(ContextCompat.getDrawable(context,
						R.drawable.ic_book_city_tab_change_shadow));
		int tabColor = ContextCompat.getColor(context, R.color.bt_red_EE);
		int shadowColor = ContextCompat.getColor(
				context, R.color.white);
		DrawableCompat.setTint(tabChangeDrawable, tabColor);
		DrawableCompat.setTint(tabChangeShadowDrawable, shadowColor);
		tabChangeView.setImageDrawable(tabChangeDrawable);
		tabChangeShadowView.setImageDrawable(tabChangeShadowDrawable);

		new ArrayList<>();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private OnChangeTabClickListener changeTabListener;

	/**
	 * GONE removes the shadow from the layout entirely. The null check covers a view that was not
	 * found.
	 */
	public void setIvTabChangeShadowVisiable(boolean visable) {
		if (tabChangeShadowView != null) {
			tabChangeShadowView.setVisibility(visable ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Only one listener is held, and each call replaces the previous one.
	 */
	public void setOnChangeTabClickListener(OnChangeTabClickListener changeTabListener) {
		this.changeTabListener = changeTabListener;
	}

	public interface OnChangeTabClickListener {
		void onChangeTabClick();
	}
}
