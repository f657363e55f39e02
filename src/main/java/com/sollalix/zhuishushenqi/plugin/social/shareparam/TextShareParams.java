/*
 * Title and summary only; the target URL reads as "".
 */
package com.sollalix.zhuishushenqi.plugin.social.shareparam;

public class TextShareParams extends ShareParams {
	public TextShareParams(String title, String summary) {
		super(title, summary);
	}
}
