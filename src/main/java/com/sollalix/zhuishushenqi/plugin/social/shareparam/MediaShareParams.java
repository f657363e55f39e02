/*
 * Adds a media URL, a low-band URL and thumbnail bytes to BitmapShareParams.
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

public class MediaShareParams extends BitmapShareParams {
	private byte[] thumbData = null;
	private String url;
	private String lowBandUrl;

	public MediaShareParams(int width, int height, String thumbUrl,
			String title, String summary, String url, String lowBandUrl,
			byte[] thumbData) {
		// thumbUrl goes to the base constructor's url slot, so it becomes the target URL, and the
		// bitmap is always null.
		super(width, height, thumbUrl, title, summary, null);
		this.url = url;
		this.lowBandUrl = lowBandUrl;
		this.thumbData = thumbData;
	}

	public byte[] getThumbData() {
		return this.thumbData;
	}

	public String getUrl() {
		return this.url;
	}

	public String getLowBandUrl() {
		return this.lowBandUrl;
	}
}
