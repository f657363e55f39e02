/*
 * Weibo platform adapter: login launches WeiBoAuthAgentActivity, and shareToFriend routes sharing
 * through a lazily created WeiboShareClient whose results come back through onActivityResult. Both
 * paths first call installSdk, which sets up the Weibo SDK once using the WB_APP_KEY meta-data.
 * setAppInfo stores two strings that getOpenId and getAccessToken then return.
 */
package com.sollalix.zhuishushenqi.plugin.social.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.plugin.core.platform.ShareListener;
import com.sollalix.zhuishushenqi.plugin.core.platform.SharePlatform;
import com.sollalix.zhuishushenqi.plugin.social.shareparam.ShareParams;
import com.sollalix.zhuishushenqi.plugin.social.weibo.share.WeiboShareClient;

public class WeiboAuthAgent extends SharePlatform
{
  private String appKey;
  private String redirectUrl;
  private WeiboShareClient shareClient;

  public static void installSdk(Context context)
  {
    // A throw from WbSdk.checkInit is read as the SDK not yet being installed; if it returns
    // normally, nothing more is done.
    boolean initialized = false;
    try
    {
      WbSdk.checkInit();
      initialized = true;
    }
    catch (Exception e)
    {
      // SDK not installed yet
    }
    if (initialized)
      return;
    Context appContext = context.getApplicationContext();
    AuthInfo authInfo = new AuthInfo(appContext, CommonHelper.getMetaData(appContext, "WB_APP_KEY"), "http://redirect.example", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
    // When the app key meta-data is missing or empty the SDK stays uninstalled, so each later call
    // tries again.
    if ((!TextUtils.isEmpty(authInfo.getAppKey())) && (!TextUtils.isEmpty(authInfo.getRedirectUrl())))
      WbSdk.install(appContext, authInfo);
  }

  @Override
  public String getAccessToken()
  {
    return this.redirectUrl;
  }

  @Override
  public String getOpenId()
  {
    return this.appKey;
  }

  @Override
  public void login(Activity activity)
  {
    installSdk(activity);
    try
    {
      activity.startActivity(new Intent(activity, WeiBoAuthAgentActivity.class));
      return;
    }
    catch (Exception e)
    {
      // A launch failure is only printed; the caller gets no callback.
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
  {
    // Only share results are forwarded here; login results reach WeiBoAuthAgentActivity directly.
    if (this.shareClient != null)
      this.shareClient.onShareResult(intent);
  }

  public void setAppInfo(String paramString1, String paramString2)
  {
    this.appKey = paramString1;
    this.redirectUrl = paramString2;
  }

  @Override
  public void shareToFriend(Context context, ShareParams shareParams, ShareListener shareListener)
  {
    // For a non-Activity context nothing happens and the listener is never called.
    if ((context instanceof Activity))
    {
      installSdk(context);
      if (this.shareClient == null)
        this.shareClient = new WeiboShareClient();
      Activity activity = (Activity)context;
      this.shareClient.setPlatform(this);
      this.shareClient.setListener(shareListener);
      this.shareClient.share(activity, shareParams);
    }
  }
}
