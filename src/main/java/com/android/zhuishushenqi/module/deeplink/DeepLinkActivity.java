/*
 * Acts as the entry point for an external deep link. It builds a delegate around the splash
 * parser, dispatches the intent it was launched with, and then closes itself.
 */
package com.android.zhuishushenqi.module.deeplink;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

public class DeepLinkActivity extends Activity
{

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseDeepLinkDelegate delegate = new DeepLinkDelegate(new SplashDeepLinkParser());
		try
		{
			delegate.dispatchFrom(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// finish() runs even when dispatch throws, so this screen never stays on the back stack.
		finish();
	}
}
