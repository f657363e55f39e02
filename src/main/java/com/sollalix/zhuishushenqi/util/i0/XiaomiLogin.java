/*
 * Starts a Xiaomi OAuth access-token request from the given activity. It passes the pending future
 * to an OAuthTask, which later calls the callback with the token or a failure.
 */
package com.sollalix.zhuishushenqi.util.i0;

import android.app.Activity;

import com.sollalix.zhuishushenqi.AppConstants;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;
import com.xiaomi.account.openauth.XiaomiOAuthorize;

public class XiaomiLogin
{
  public static void startLogin(Activity activity, final LoginCallback callback)
  {
    // If building the request or starting the task throws, the exception is swallowed and the
    // callback is never called.
    try {
      int[] scopes = { 1, 3 };
      XiaomiOAuthFuture<XiaomiOAuthResults> future = new XiaomiOAuthorize()
        .setAppId(AppConstants.pushAppId)
        .setRedirectUrl("http://redirect.example")
        .setScope(scopes)
        .startGetAccessToken(activity);

      OAuthTask authTask = new OAuthTask(future, callback);
      // AsyncTask.execute must be called on the main thread, and startLogin inherits that
      // requirement.
      authTask.execute(new Void[0]);
    }
    catch (Exception e) {
    }
  }

  public static abstract interface LoginCallback
  {
    public abstract void onSuccess(String accessToken);

    public abstract void onFailure();
  }
}
