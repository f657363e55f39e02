/*
 * LruCache of FastBitmapDrawable by String key. It destroys a drawable when it is removed or
 * replaced explicitly, but not when it is evicted for space.
 */
package com.peltario.epubreader.image;

import android.util.LruCache;

import com.peltario.epubreader.view.FastBitmapDrawable;

public class MyLruCache<K,V> extends LruCache<String,FastBitmapDrawable> {

	public MyLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected void entryRemoved(boolean evicted, String key,
			FastBitmapDrawable oldValue, FastBitmapDrawable newValue) {
		
		if (!evicted) {
			oldValue.destroy();
		}
		
	   
	}

}
