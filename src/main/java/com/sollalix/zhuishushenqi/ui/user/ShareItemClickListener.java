/*
 * Handles the choice of a share target in the share dialog by passing the page's title,
 * description, URL, image URL and the chosen index to ShareHelper. The result listener shows a
 * toast on cancel and on error and does nothing on completion.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.ui.SharePostDialog;
import com.sollalix.zhuishushenqi.util.ShareHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.HashMap;

class ShareItemClickListener implements SharePostDialog.OnSharePostListener
{
	final H5ActionbarWebViewActivity activity;
	
	final String url;
	
	final String desc;
	
	final String title;
	
	final String imageUrl;
	
	/**
	 * The constructor takes title, description, URL, then image URL, which is the order later
	 * passed to ShareHelper.share.
	 */
	ShareItemClickListener(H5ActionbarWebViewActivity activity, String title, String desc, String url,  String imageUrl)
	{
	    this.activity = activity;
	    
	    this.title = title;
	    this.desc = desc;
	    this.url = url;
	    this.imageUrl = imageUrl;
	}

	@Override
	public void onShareSelected(int indexType)
	{
		ShareHelper
				.share(activity, title, desc, url, imageUrl, indexType, new ShareListener()
				{
					@Override
					public void onCancel(SharePlatform platform, int what)
					{
						ToastUtil.showToast(activity, "分享取消");
					}

					@Override
					public void onComplete(SharePlatform platform, int what, HashMap<String, Object> res)
					{
					}

					@Override
					public void onError(SharePlatform platform, int what, Throwable throwable)
					{
						ToastUtil.showToast(activity, "分享失败");
					}
				});
	}
}
