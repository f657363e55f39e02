/*
 * Describes an image as raw bytes, a file or a URL; getType reports the kind from whichever of
 * them is usable.
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

import android.text.TextUtils;

import java.io.File;

public class ShareImage {
	public enum ImageType {
		UNKNOW, LOCAL, BITMAP, NET
	}

	private byte[] bytes;
	private File file;
	private String url;

	public ShareImage() {
	}

	public ShareImage(String url) {
		this.url = url;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getLocalPath() {
		return file != null && file.exists() ? file.getAbsolutePath() : null;
	}

	/**
	 * Checked in the order bytes, file, URL, and the first that applies wins: an image with an
	 * existing file and a URL is LOCAL, while a file that no longer exists falls through to NET or
	 * UNKNOW.
	 */
	public ImageType getType() {
		if (bytes != null && bytes.length > 0) {
			return ImageType.BITMAP;
		}
		if (file != null && file.exists()) {
			return ImageType.LOCAL;
		}
		if (!TextUtils.isEmpty(url)) {
			return ImageType.NET;
		}
		return ImageType.UNKNOW;
	}

	public String getUrl() {
		return url;

	}

	public boolean isLocal() {
		return getType() == ImageType.LOCAL;
	}


	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}

	public void setFile(File file){
		this.file=file;
	}
}
