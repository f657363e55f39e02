/*
 * Title, summary and target URL with an optional ShareImage; the QQ and Qzone builders attach an
 * image only when one is set.
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

public class LinkShareParams extends ShareParams {
	private ShareImage image;

	public LinkShareParams() {
	}

	public ShareImage getImage() {
		return image;
	}


	public void setImage(ShareImage image) {
		this.image = image;
	}
	
	public LinkShareParams(String title, String summary, String targetUrl) {
		super(title, summary, targetUrl);
	}
}
