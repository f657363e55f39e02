/*
 * Maps incoming URI strings to DeepLinkEntry targets. Its only entry routes the openDeepLink URI
 * to SplashActivity as a class-type link.
 */
package com.android.zhuishushenqi.module.deeplink;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;
import com.sollalix.zhuishushenqi.ui.SplashActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final  class SplashDeepLinkParser implements Parser
{

	public static final List<DeepLinkEntry> entries = Collections.unmodifiableList(Arrays.asList(

			new DeepLinkEntry("zssqshiyuan://openDeepLink", DeepLinkEntry.Type.CLASS, SplashActivity.class, null)
	));

	/**
	 * Checks entries in list order and returns the first match; a URI that matches none yields
	 * null for the delegate to handle.
	 */
	@Override public DeepLinkEntry parseUri(String uri) {
		for (DeepLinkEntry entry : entries) {
			if (entry.matches(uri)) {
				return entry;
			}
		}
		return null;
	}
}
