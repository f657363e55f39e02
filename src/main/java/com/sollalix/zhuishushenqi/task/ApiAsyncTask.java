/*
 * Base for background API tasks; each instance takes the shared ApiService when it is constructed.
 * After any result arrives, onPostExecute checks for an invalid-token reply. A TokenCode whose
 * code is "TOKEN_INVALID" logs the user out: it opens login for Activity contexts, clears user
 * properties, posts a LogoutEvent, and zeroes notification times, ad-removal duration and
 * monthly-account state. Subclasses are launched through start.
 */
package com.sollalix.zhuishushenqi.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.TokenCode;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public abstract class ApiAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
  private final ApiService mApiService;
  public Context context;

  /**
   * With this constructor the context stays null, so the invalid-token handling in onPostExecute
   * is skipped.
   */
  public ApiAsyncTask()
  {
    this.mApiService = ApiServiceHolder.getInstance().getApiService();
  }

  public ApiAsyncTask(Context context)
  {
    this.context = context;
    this.mApiService = ApiServiceHolder.getInstance().getApiService();
  }

  public ApiService getApiService()
  {
    return this.mApiService;
  }

  @Override
  protected void onPostExecute(Result result)
  {
    super.onPostExecute(result);
    // Invalid token: log the user out and reset the user's stored state
    if (((result instanceof TokenCode)) && ("TOKEN_INVALID".equals(((TokenCode)result).getCode())) && (this.context != null))
    {
      if ((this.context instanceof Activity))
        ZssqLoginActivity.start(this.context);
      UserPropertyHelper.getInstance().clear();
      BusHolder.getBus().post(new LogoutEvent());
      if (this.context != null)
      {
        ToastUtil.putString(this.context, "pref_new_unimp_notif_time", "0");
        ToastUtil.putString(this.context, "pref_new_imp_notif_time", "0");
        ToastUtil.putLong(this.context, "remove_ad_duration", 0L);
        ToastUtil.putBoolean(this.context, "user_account_monthly", false);
        ToastUtil.putLong(this.context, "user_account_monthly_time", 0L);
      }
    }
  }

  /**
   * Runs tasks in parallel on the shared pool rather than the serial default executor. If
   * execution throws, for example when the task was already started, the trace is printed and null
   * is returned.
   */
  public final AsyncTask<Params, Progress, Result> start(Params... params)
  {
    try
    {
      return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
