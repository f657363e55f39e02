/*
 * Base for float-layer preference stores: a subclass names the SharedPreferences file, and every
 * key is prefixed with the current user id plus an underscore, so each account reads and writes
 * its own values.
 */
package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.zhuishushenqi.util.AppHelper;
import app.info.AppInfoHolder;

/**
 * 浮层偏好设置基类
 *
 */
public abstract class FloatLayerPrefs {
	private SharedPreferences prefs;
	public abstract String getPrefsName();
	public FloatLayerPrefs() {
		// getPrefsName runs from the base constructor, before subclass fields are set, so it must
		// not rely on them.
		prefs = AppInfoHolder.getInstance().getContext().getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
	}
	
	//添加用户id前缀
	private static String prefixKey(String key){
		return AppHelper.getUserId() + "_" +key; 
	}
	
	public String getString(String key){
		return prefs.getString(prefixKey(key), "");
	}
	
	public void putString(String key,String value){
		prefs.edit().putString(prefixKey(key), value).commit();
	}
}
