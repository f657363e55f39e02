/*
 * Sends a title, summary, target URL and optional image to QQ through the Tencent SDK, reporting
 * outcomes to the listener from PlatformBinding. Each share method builds a Bundle with
 * buildParams on the calling thread, then posts shareToQq to the activity's UI thread. The SDK
 * answers through the shared listener2, including results that onActivityResult passes to
 * Tencent.onActivityResultData.
 */
package com.sollalix.zhuishushenqi.plugin.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.sollalix.zhuishushenqi.plugin.core.PlatformBinding;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ImageShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.LinkShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareImage;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.TextShareParams;

import java.util.HashMap;

public class QqShare extends PlatformBinding {

	protected Tencent tencent;

	public QqShare(Tencent tencent) {
		this.tencent = tencent;
	}
    /**
     * Shared by every share call and by onActivityResult; each callback does nothing when no
     * listener is set.
     */
    protected IUiListener listener2 = new IUiListener() {

		@Override
		public void onCancel() {
			if (QqShare.this.getListener() != null)
				QqShare.this.getListener().onCancel(QqShare.this.getPlatform(), 2);
		}

		@Override
		public void onComplete(Object response) {
	
			// The SDK response object is dropped; the listener always gets a new empty map.
			if (QqShare.this.getListener() != null)
				QqShare.this.getListener().onComplete(QqShare.this.getPlatform(), 2,
						new HashMap<String, Object>(2));

		}

		@Override
		public void onError(UiError error) {
			if (QqShare.this.getListener() != null)
				QqShare.this.getListener().onError(QqShare.this.getPlatform(), 2,
						new Throwable(error.errorMessage));

		}
	};
	/**
	 * The text keys are always present because the ShareParams getters turn null into "". A NET
	 * image adds imageUrl and a LOCAL one adds imageLocalUrl; BITMAP and UNKNOW images add no
	 * image key.
	 */
	private static Bundle buildParams(ShareParams shareParams, ShareImage imageComponent) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareParams.getTitle());
		params.putString("targetUrl", shareParams.getTargetUrl());
		params.putString("summary", shareParams.getSummary());
		if (imageComponent != null) {
			boolean hasText = true;
			// Example: title, summary and target URL all null read as "", so hasText ends false
			// and req_type becomes 5; any one non-empty field keeps 1.
			if ((TextUtils.isEmpty(shareParams.getTitle()))
					&& (TextUtils.isEmpty(shareParams.getTargetUrl()))
					&& (TextUtils.isEmpty(shareParams.getSummary())))
				hasText = false;
			// no text at all: share the image alone
			if (!hasText)
				params.putInt("req_type", 5);
			if (imageComponent.getType() == ShareImage.ImageType.NET)
				params.putString("imageUrl", imageComponent.getUrl());
			else if (imageComponent.isLocal())
				params.putString("imageLocalUrl", imageComponent.getLocalPath());

		}

		return params;
	}


	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// 10103 is the request code of a QQ share
		if (tencent != null && requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					listener2);
		}
	}


	public void shareImage(final Activity activity, ImageShareParams params) {
		// A null activity means the bundle is still built but nothing is sent and no callback
		// fires.
		final Bundle bundle = buildParams(params, params.getImage());

		Runnable task = new Runnable() {

			@Override
			public void run() {
				shareToQq(QqShare.this, activity, bundle);
			}

		};
		if (activity != null) {
			activity.runOnUiThread(task);
		}

	}

	/**
	 * SDK exceptions are caught and passed unchanged to onError; with no listener set they are
	 * dropped.
	 */
	static void shareToQq(final QqShare qqShare, final Activity activity, Bundle bundle) {
		
		try {
			qqShare.tencent.shareToQQ(activity, bundle, qqShare.listener2);
		} catch (Exception e) {
			if (qqShare.getListener() != null) {
				qqShare.getListener().onError(qqShare.getPlatform(), 2,
						e);
			}
		}
	}


	public void shareText(final Activity activity, TextShareParams params) {
		// A null image keeps req_type at 1 and adds no image key, whatever the text fields hold.
		final Bundle bundle = buildParams(params, null);

		Runnable task = new Runnable() {

			@Override
			public void run() {
				shareToQq(QqShare.this,activity, bundle);
			}

		};
		if (activity != null) {
			activity.runOnUiThread(task);
		}
	}


	public void shareLink(final Activity activity, LinkShareParams params) {
		final Bundle bundle = buildParams(params, params.getImage());

		Runnable task = new Runnable() {

			@Override
			public void run() {
				shareToQq(QqShare.this, activity, bundle);
			}

		};
		if (activity != null) {
			activity.runOnUiThread(task);
		}
		
	}

}
