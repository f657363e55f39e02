package com.peltario.epubreader.image;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.peltario.epubreader.view.FastBitmapDrawable;

public class BitmapCacheUtils {

	private MyLruCache<String, FastBitmapDrawable> lruCache;
	
	public BitmapCacheUtils() {
		long maxMemory = Runtime.getRuntime().maxMemory();
		// The budget is one eighth of the maximum heap, in bytes to match sizeOf. For example, a
		// 256 MB heap gives 32 MB.
		int cacheSize = (int) (maxMemory / 8);
		Log.d("jdoe", "add bitmap to cache=======max cache size==" + cacheSize/1024/1024);
		lruCache = new MyLruCache<String, FastBitmapDrawable>(cacheSize) {
			
			/**
			 * Measure item size in integer units.
			 *
			 * @param key the key of a cached entry
			 * @param value the value of a cached entry
			 * @return items size in integer units
			 */
			@Override
			protected int sizeOf(String key, FastBitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}
	
	/**
	 * 将图片对象添加到cache中
	 * @param bookName
	 * @param bitmapDrawable
	 */
	public void addBitmap(String bookName, FastBitmapDrawable bitmapDrawable) {
		// An existing entry is never replaced. Replacing it would pass the old drawable to
		// MyLruCache.entryRemoved with evicted false, which destroys it.
		FastBitmapDrawable bitmap = getBitmap(bookName);
		if (bitmap == null) {
			lruCache.put(bookName, bitmapDrawable);
			Log.d("jdoe", "add bitmap to cache=======cache size==" + lruCache.size() / 1024/1024);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void cleanCache() {
		// Removes every entry. Entries removed by trimming arrive with evicted true, so their
		// drawables are not destroyed.
		lruCache.trimToSize(-1);
		Log.d("jdoe", "clean cache=======cache size==" + lruCache.size());
	}
	
	public FastBitmapDrawable getBitmap(String bookName) {
		return lruCache.get(bookName);
	}
	
	/**
	 * 判断图片是否已经被缓存
	 * @param bookName
	 */
	public boolean hasCached(String bookName) {
		return getBitmap(bookName) != null;
	}
	
	public void removeBitmap(String bookName) {
		// An explicit removal destroys the drawable through MyLruCache.entryRemoved.
		lruCache.remove(bookName);
	}
	
}
