/*
 * Base for every share parameter type, holding the title, summary and target URL.
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

import java.util.HashMap;

public class ShareParams {
	protected String summary;
	protected String targetUrl;
	protected String title;


	public ShareParams() {
		new HashMap<String, Object>(8);
	}
	/**
	 * The getters return "" instead of null, so callers can store them or test them with
	 * TextUtils.isEmpty without a null check.
	 */
	public String getSummary() {
		return summary == null ? "" : summary;
	}

	public String getTargetUrl() {
		return targetUrl == null ? "" : targetUrl;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}
	
	public ShareParams(String title, String summary) {
		this.title = title;
		this.summary = summary;
		new HashMap<String, Object>(8);
	}
	public ShareParams(String title, String summary, String url) {
		this.title = title;
		this.summary = summary;
		targetUrl = url;
		new HashMap<String, Object>(8);
	}

}
