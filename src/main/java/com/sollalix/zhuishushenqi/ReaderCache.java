/*
 * In-memory, process-wide cache reached through getInstance, holding boolean flags and string
 * values by key, chapter-link arrays by key, and four lists. Every map and list starts as null and
 * is created on first need. The list and link-map getters return the live collections, so callers
 * add to and remove from them directly. The flag and value accessors hide the null state: reads
 * return false or null and removals do nothing until a put has created the map.
 */
package com.sollalix.zhuishushenqi;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.ChapterLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderCache {
	
	private static volatile ReaderCache instance;
	
	private Map<String, Boolean> flags;
	
	private Map<String, String> values;
	
	private Map<String, ChapterLink[]> chapterLinks;
	
	private List<String> chapterIds = null;
	
	private List<String> pendingIds = null;
	
	private List<String> downloadedIds = null;
	
	private List<Long> timestamps = null;

	/**
	 * Double-checked locking on the volatile field, so concurrent first calls still share a single
	 * instance.
	 */
	public static ReaderCache getInstance() {
		if (instance == null) {
			synchronized (ReaderCache.class) {
				if (instance == null) {
					instance = new ReaderCache();
				}
			}
		}
		return instance;
	}
	
	public void removeFlag(String key) {
		if (flags == null || TextUtils.isEmpty(key)) {
			return;
		}
		if (flags.containsKey(key)) {
			flags.remove(key);
		}
	}
	
	public void removeValue(String key) {
		if (values == null || TextUtils.isEmpty(key)) {
			return;
		}
		if (values.containsKey(key)) {
			values.remove(key);
		}
	}
	
	/**
	 * Returns null both when no value has ever been put, so the map does not exist yet, and when
	 * the key is simply absent.
	 */
	public String getValue(String key) {
		return values != null ? values.get(key) : null;
	}
	
	/**
	 * Creates the list on the first call and returns the stored list itself, so anything a caller
	 * adds stays in the cache.
	 */
	public List<String> getChapterIds() {
		if (chapterIds == null) {
			chapterIds = new ArrayList<String>();
		}
		return chapterIds;
	}
	
	public Map<String, ChapterLink[]> getChapterLinks() {
		if (chapterLinks == null) {
			chapterLinks = new HashMap<String, ChapterLink[]>();
		}
		return chapterLinks;
	}
	
	public List<String> getPendingIds() {
		if (pendingIds == null) {
			pendingIds = new ArrayList<String>();
		}
		return pendingIds;
	}
	
	public List<String> getDownloadedIds() {
		if (downloadedIds == null) {
			downloadedIds = new ArrayList<String>();
		}
		return downloadedIds;
	}
	
	public List<Long> getTimestamps() {
		if (timestamps == null) {
			timestamps = new ArrayList<Long>();
		}
		return timestamps;
	}
	
	/**
	 * Returns false for a missing map, an empty key, an absent key or a null stored value. For
	 * example, after putFlag("a", true), getFlag("a") is true and getFlag("b") is false.
	 */
	public boolean getFlag(String key) {
		return flags != null && !TextUtils.isEmpty(key)
				&& flags.containsKey(key) && flags.get(key) != null
				&& flags.get(key).booleanValue();
	}
	
	public void putFlag(String key, boolean value) {
		if (flags == null) {
			// Initial capacity 4 with load factor 1, so the map holds four entries before it first
			// resizes.
			flags = new HashMap<String, Boolean>(4, 1);
		}
		if (!TextUtils.isEmpty(key)) {
			flags.put(key, Boolean.valueOf(value));
		}
	}
	
	/**
	 * An empty key or value is dropped silently, so putting an empty string cannot clear a stored
	 * value. Only removeValue can do that.
	 */
	public void putValue(String key, String value) {
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			return;
		}
		if (values == null) {
			values = new HashMap<String, String>(4, 1);
		}
		values.put(key, value);
	}
}
