/*
 * Runs a pending Xiaomi OAuth request to completion on a background thread and reports the outcome
 * to a LoginCallback on the main thread. doInBackground stores any IOException, cancellation or
 * authentication error in error and returns null. onPostExecute then calls onSuccess with the
 * access token when the result is a XiaomiOAuthResults, and onFailure otherwise.
 */
package com.sollalix.zhuishushenqi.util.i0;

import android.accounts.OperationCanceledException;
import android.os.AsyncTask;

import com.xiaomi.account.openauth.XMAuthericationException;
import com.xiaomi.account.openauth.XiaomiOAuthFuture;
import com.xiaomi.account.openauth.XiaomiOAuthResults;

import java.io.IOException;

class OAuthTask extends AsyncTask
{
  final XiaomiOAuthFuture future;
  final XiaomiLogin.LoginCallback callback;
  /**
   * Set only in doInBackground. onPostExecute decides from the result alone.
   */
  Exception error;

  OAuthTask(XiaomiOAuthFuture future, XiaomiLogin.LoginCallback callback)
  {
    this.future = future;
    this.callback = callback;
  }

  @Override
  protected void onPreExecute()
  {
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    Object result = null;
    try {
      result = this.future.getResult();
    } catch (IOException e) {
      this.error = e;
    } catch (OperationCanceledException e) {
      this.error = e;
    } catch (XMAuthericationException e) {
      this.error = e;
    }
    return result;
  }

  @Override
  protected void onPostExecute(Object result)
  {
    if ((result == null) || (!(result instanceof XiaomiOAuthResults))) {
      this.callback.onFailure();
    } else {
      XiaomiOAuthResults results = (XiaomiOAuthResults)result;
      String token = results.getAccessToken();
      this.callback.onSuccess(token);
    }
  }
}
