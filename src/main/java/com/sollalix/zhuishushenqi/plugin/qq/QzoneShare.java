/*
 * Sends the same content to Qzone instead of QQ, reusing the tencent field and listener2 inherited
 * from QqShare. Instances come only from create, since the constructor is private. Each share
 * method builds a Qzone bundle on the calling thread and posts one of the Qzone task classes to
 * the UI thread, and every task ends in shareToQzone. shareAny chooses the same path from the
 * runtime type of its parameters.
 */
package com.sollalix.zhuishushenqi.plugin.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ImageShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.LinkShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareImage;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.TextShareParams;

import java.util.ArrayList;

public class QzoneShare extends QqShare {
	private QzoneShare(Tencent paramTencent) {
		super(paramTencent);
	}
	/**
	 * Hides QqShare's private builder. Unlike it, req_type stays 1 even with no text, and the
	 * image goes as a one-element list under imageUrl, holding a URL for a NET image or a file
	 * path for a LOCAL one. For a BITMAP or UNKNOW image the list is empty but is still stored.
	 */
	private static Bundle buildParams(ShareParams shareParams,
			ShareImage imageComponent) {

		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", shareParams.getTitle());
		bundle.putString("summary", shareParams.getSummary());
		bundle.putString("targetUrl", shareParams.getTargetUrl());
		if (imageComponent != null) {
			ArrayList<String> pathList = new ArrayList<String>(2);
			if (imageComponent.getType() == ShareImage.ImageType.NET) {
				pathList.add(imageComponent.getUrl());
			} else if (imageComponent.isLocal()) {
				pathList.add(imageComponent.getLocalPath());
			}
			bundle.putStringArrayList("imageUrl", pathList);
		}
		return bundle;
	}

	static void shareToQzone(final QzoneShare qzone,
			final Activity activity, Bundle bundle) {
		try {
			// Failures reach the listener as a new Throwable carrying only the exception's
			// message, whereas QqShare passes the exception itself.
			qzone.tencent.shareToQzone(activity, bundle, qzone.listener2);
		} catch (Exception e) {
			if (qzone.getListener() != null) {
				qzone.getListener().onError(qzone.getPlatform(), 2,
						new Throwable(e.getMessage()));
			}
		}
	}
	
	public static QzoneShare create(Tencent paramTencent)
	{
	    return new QzoneShare(paramTencent);
	}
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// 10104 is the request code of a Qzone share
		if (tencent != null && requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data,
					listener2);
		}
	}



	@Override
	public void shareImage(final Activity activity, ImageShareParams params) {
		final Bundle bundle = buildParams(params, params.getImage());
		QzoneImageTask imageTask = new QzoneImageTask(this, activity, bundle);

		if (activity != null) {
			activity.runOnUiThread(imageTask);
		}

	}


	@Override
	public void shareText(final Activity activity, TextShareParams params) {
		final Bundle bundle = buildParams(params, null);
		QzoneTextTask textTask = new QzoneTextTask(this, activity, bundle);

		if (activity != null) {
			activity.runOnUiThread(textTask);
		}
	}


	@Override
	public void shareLink(final Activity activity, LinkShareParams params) {
		final Bundle bundle = buildParams(params, params.getImage());
		QzoneLinkTask linkTask = new QzoneLinkTask(this, activity, bundle);

		if (activity != null) {
			activity.runOnUiThread(linkTask);
		}
	}


	/**
	 * TextShareParams, ImageShareParams and LinkShareParams are sibling classes, so at most one
	 * branch matches; any other ShareParams type, such as BitmapShareParams or MediaShareParams,
	 * is ignored without a callback. As elsewhere, a null activity means the bundle is built but
	 * never sent.
	 */
	public void shareAny(Activity activity, ShareParams params) {
		if (params instanceof TextShareParams) {
			Bundle bundle = buildParams((TextShareParams) params, null);
			QzoneTextTask textTask = new QzoneTextTask(this, activity, bundle);

			if (activity != null) {
				activity.runOnUiThread(textTask);
			}
		} else if (params instanceof ImageShareParams) {
			Bundle bundle = buildParams((ImageShareParams) params,
					((ImageShareParams) params).getImage());
			QzoneImageTask imageTask = new QzoneImageTask(this, activity, bundle);

			if (activity != null) {
				activity.runOnUiThread(imageTask);
			}

		} else if (params instanceof LinkShareParams) {
			Bundle bundle = buildParams((LinkShareParams) params,
					((LinkShareParams) params).getImage());
			QzoneLinkTask linkTask = new QzoneLinkTask(this, activity, bundle);

			if (activity != null) {
				activity.runOnUiThread(linkTask);
			}

		}
	}

}
