/*
 * Describes a downloadable apk: its name, size text, a URL that is resolved against the resource
 * base when relative, and download progress, task status and whether a callback has fired. The
 * setters store values as given, and getUrl is the only method that derives a value.
 */
package com.sollalix.zhuishushenqi.model.apppromote;

import android.webkit.URLUtil;

import com.sollalix.zhuishushenqi.api.ApiService;

import java.io.Serializable;

// 下载信息
public class DownLoadApk implements Serializable {
	
	private String name; // apk名称
	private String size;
	private String url; // 下载url 
	private boolean hasCallback; //是否已经回调过
	private int downloadProgress;
	/**
	 * Each new instance starts with status 12 until setDownloadTaskStatus replaces it.
	 */
	private int downloadTaskStatus = 12;

	
	public int getDownloadProgress() {
		return downloadProgress;
	}

	public int getDownloadTaskStatus() {
		return downloadTaskStatus;
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}

	/**
	 * Returns null when url is null. Returns the url unchanged when URLUtil sees an http or https
	 * address. Otherwise returns ApiService.RESOURCE_BASE_URL followed by url, so "apk/a.apk"
	 * becomes the base plus "apk/a.apk".
	 */
	public String getUrl() {
		if (url != null) {
			if (URLUtil.isNetworkUrl(url)) return url;
			return ApiService.RESOURCE_BASE_URL + url;
		}
		return url;
	}

	public boolean isHasCallback() {
		return hasCallback;
	}
	
	public void setDownloadProgress(int downloadProgress) {
		this.downloadProgress = downloadProgress;
	}

	public void setDownloadTaskStatus(int downloadTaskStatus) {
		this.downloadTaskStatus = downloadTaskStatus;
	}

	public void setHasCallback(boolean hasCallback) {
		this.hasCallback = hasCallback;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Prints the raw url field, not the resolved getUrl value.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("DownLoadApk{");
		sb.append("name='")
				.append(name)
				.append('\'');
		sb.append(", size='")
				.append(size)
				.append('\'');
		sb.append(", url='")
				.append(url)
				.append('\'');
		sb.append(", hasCallback=")
				.append(hasCallback);
		sb.append(", downloadProgress=")
				.append(downloadProgress);
		sb.append(", downloadTaskStatus=")
				.append(downloadTaskStatus);
		sb.append('}');
		return sb.toString();
	}
}
