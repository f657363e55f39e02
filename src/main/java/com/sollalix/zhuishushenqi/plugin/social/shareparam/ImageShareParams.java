/*
 * Text fields plus an optional ShareImage; a null image sends text only.
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

public class ImageShareParams extends ShareParams {
	private ShareImage image;

	public ShareImage getImage() {
		return image;
	}

	public void setImage(ShareImage image) {
		this.image = image;
	}
}
