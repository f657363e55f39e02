/*
 * Abstract Button that accepts an AppItem through setAppItem, which ignores its argument at this
 * level and can be overridden by subclasses.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.sollalix.zhuishushenqi.model.AppItem;

public abstract class AbsDownloadButton extends Button {

	public AbsDownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setAppItem(AppItem appItem){
		
	}
}
