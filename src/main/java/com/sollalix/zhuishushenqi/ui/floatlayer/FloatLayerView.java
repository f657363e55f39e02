/*
 * Custom view that holds the float layer's body image and close button, both taken from an
 * inflated layout. Clicks on either are routed by view id to a close or body listener set from
 * outside. loadBodyImage chooses between setting a static bitmap and an animated load through the
 * image loader. All three constructors run the same setup, so both image views exist once
 * construction finishes.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhuishushenqi.R;
import image.loader.ImageLoader;

@NBSInstrumented
public class FloatLayerView extends RelativeLayout implements View.OnClickListener{

	private CloseClickListener closeListener;
	private BodyClickListener bodyListener;
	private ImageView closeView;
	private ImageView bodyView;
	
	public interface CloseClickListener{
		public void onClose();
	}

	public interface BodyClickListener{
		public void onBodyClick();
	}
	public FloatLayerView(Context context){
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Inflated without a parent and then added as this layout's only child, so the layout's
		// root sits inside this RelativeLayout.
		View view = inflate(context, R.layout.layout_floating_layer, null);
		bodyView = (ImageView) view.findViewById(R.id.iv_floating_layer);
		closeView = (ImageView) view.findViewById(R.id.iv_floating_close);
		bodyView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		this.addView(view);
	}

	/**
	 * 加载body图片
	 * @param url 图片地址
	 * @param bitmap 已获取到的图片，gif时作为占位图
	 */
	public void loadBodyImage(String url, Bitmap bitmap){
		if (bodyView != null) {
			try {
				//判断后缀是否为gif动图
				boolean gifFlag = false;
				// The gif test is a case-insensitive suffix check on the whole URL, so a name
				// ending in .GIF counts, but a URL with a query string after .gif does not.
				if(!TextUtils.isEmpty(url)){
					String lowUrl = url.toLowerCase();
					gifFlag = lowUrl != null && lowUrl.endsWith(".gif");
				}
				if(gifFlag){
					// For a gif, the bitmap already fetched is wrapped as a placeholder while the
					// loader fetches the URL; any other image shows the bitmap directly.
					BitmapDrawable redDrawable = new BitmapDrawable(getResources(), bitmap);
					ImageLoader.getInstance().displayPlaceholder(bodyView, url, redDrawable);	
				}else{
					bodyView.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Clicks on ids other than the two image views fall through without a callback, and a
		// listener that has not been set is skipped.
		switch (v.getId()) {
		case R.id.iv_floating_close:
			if (closeListener != null) {
				closeListener.onClose();
			}
			break;

		case R.id.iv_floating_layer:
			if (bodyListener != null) {
				bodyListener.onBodyClick();
			}
			break;
			
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setBodyBitmap(Bitmap bitmap) {
		try {
			bodyView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBodyListener(BodyClickListener bodyListener) {
		this.bodyListener = bodyListener;
	}
	
	public void setCloseListener(CloseClickListener closeListener) {
		this.closeListener = closeListener;
	}
	
	public FloatLayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public FloatLayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
}
