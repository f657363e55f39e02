/*
 * Holds a bitmap, an image URL and a width and height alongside the base text fields;
 * MediaShareParams builds on it.
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

import android.graphics.Bitmap;

public class BitmapShareParams extends ShareParams {

	private Bitmap bitmap;
	private String imageUrl;
	private int width;
	private int height;

	public BitmapShareParams(int width, int height, String url, Bitmap bitmap) {
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
		this.imageUrl = url;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * This overload fills title, summary and target URL through the base class, so url becomes the
	 * target URL here.
	 */
	public BitmapShareParams(int width, int height, String url,
			String title, String summary, Bitmap bitmap) {
		super(title, summary, url);
		this.width = width;
		this.height = height;
		this.bitmap = bitmap;
	}

}
