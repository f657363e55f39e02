/*
 * Shows and hides a single float layer view through FloatLayerDisplay and forwards its clicks. The
 * view's close and body callbacks both dismiss the layer first and then notify the listener with
 * the page name cached by the last show call. show loads the image, records whether the display
 * succeeded, and announces the show only on success.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

public class FloatLayerManager implements FloatLayerView.CloseClickListener, FloatLayerView.BodyClickListener,View.OnTouchListener{

	private FloatLayerView view;
	private FloatLayerDisplay helper;
	
	//当前弹窗对应的pageName
	private String pageName;
	
	public static interface FloatLayerShowListener {
	}
	
	public FloatLayerManager(Context context) {
		// The view and the display helper are built once on the application context, not the
		// caller's, and are reused for every show.
		view = new FloatLayerView(context.getApplicationContext());
		view.setBodyListener(this);//点击弹窗
		view.setCloseListener(this);//点击关闭
		helper = new FloatLayerDisplay(context.getApplicationContext());
	}
	
	private FloatLayerShowListener listener;
	
	@Override
	public void onBodyClick() {
		// The layer is dismissed before the listener is told. A set listener must be a
		// FloatLayerManager2, or the cast throws.
		dismiss();
		if (listener != null) {
			((FloatLayerManager2) listener).onFloatLayerClick(pageName);
		}
	}
	
	@Override
	public void onClose() {
		dismiss();
		if (listener != null) {
			((FloatLayerManager2) listener).onFloatLayerClose(pageName);
		}
	}
	
	public void dismiss(){
		if (helper != null) {
			helper.dismiss();
		}
		// Cleared even when there is no helper, so isShowing reads false after any dismiss.
		showing = false;
	}
	
	private boolean showing;
	
	//获取浮层的显示状态
	public boolean isShowing() {
		return showing;
	}
	
    public void setListener(FloatLayerShowListener listener) {
        this.listener = listener;
    }
	
    public void show(final Activity activity,final String pageName,final Bitmap bitmap,final String bitmapUrl){
    	//缓存本次显示的浮层对应的pageName
    	this.pageName = pageName;
    	if(helper != null && view != null){
    		// With no bitmap, the view keeps whatever image it displayed last.
    		if(bitmap != null){
    			view.loadBodyImage(bitmapUrl, bitmap);
    		}
			showing = helper.show(activity, view);
		}
		if(showing){
			if(listener != null){
				//回调显示
				((FloatLayerManager2) listener).onFloatLayerShow(this.pageName);
			}
		}
    }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch events unconsumed.
		return false;
	}
}
