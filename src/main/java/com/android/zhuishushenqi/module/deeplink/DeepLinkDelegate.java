/*
 * Wraps the single splash parser into the list that the DeepLinkDispatch base delegate expects, so
 * that delegate routing consults only that parser.
 */
package com.android.zhuishushenqi.module.deeplink;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

import java.util.Arrays;

public  final class DeepLinkDelegate extends BaseDeepLinkDelegate
{
	public DeepLinkDelegate(SplashDeepLinkParser deepLinkParser) {
		super(Arrays.asList(deepLinkParser));
	}
}
