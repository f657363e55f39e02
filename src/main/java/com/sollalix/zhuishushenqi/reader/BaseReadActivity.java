/*
 * Base activity for reading screens that dims the whole window with a translucent black view added
 * through the WindowManager when the "customer_night_theme" preference is on. The preference is
 * checked only in onCreate, so a change takes effect the next time the activity is created.
 * onPause and onResume only delegate.
 */
package com.sollalix.zhuishushenqi.reader;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class BaseReadActivity extends FragmentActivity {

	private WindowManager.LayoutParams layoutParams;
	
	private WindowManager windowManager = null;
	
	private View nightView = null;
	
	/**
	 * Set once the overlay is attached, so it is never added twice; it also marks that nightView
	 * and windowManager hold what must be removed.
	 */
	private boolean overlayAdded;

	public BaseReadActivity() {
		ApiServiceHolder.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 如果打开了夜间模式，则显示一个半透明的蒙版
		boolean nightTheme = ToastUtil.getBoolean(BaseReadActivity.this, "customer_night_theme", false);
		if (nightTheme) {
			if (!overlayAdded) {
				// Not focusable and not touchable, so the overlay only darkens the screen while
				// touches and keys still reach the activity's views beneath it.
				layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
				layoutParams.gravity = Gravity.TOP;
				windowManager = getWindowManager();
				nightView = new TextView(BaseReadActivity.this);
				// Black at alpha 0xaa (170 of 255), roughly two thirds opaque.
				nightView.setBackgroundColor(Color.argb(0xaa, 0, 0, 0x00));
				windowManager.addView(nightView, layoutParams);
				overlayAdded = true;
			}
		} else if (overlayAdded && nightView != null) {
			windowManager.removeViewImmediate(nightView);
			nightView = null;
			windowManager = null;
			overlayAdded = false;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
