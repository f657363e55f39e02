/*
 * Adds a progress dialog to the API task that stays up while the background work runs.
 * onPreExecute shows the dialog, and doInBackground wraps the subclass's doTaskInBackground.
 * onPostExecute runs the token check, then the pre-dismiss hook, then dismisses the dialog and
 * calls doStuffWithResult. The Activity passed in also becomes the context for the base class's
 * token handling.
 */
package com.sollalix.zhuishushenqi.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

public abstract class DialogAsyncTask<Input, E> extends ApiAsyncTask<Input, Void, E>
{
  protected boolean mEnableDialog = true;
  private Activity mActivity;
  private boolean cancelable = true;
  private String mLoadingMsg;
  private ProgressDialog mProDialog;

  public DialogAsyncTask(Activity activity)
  {
    this.mActivity = activity;
    this.mLoadingMsg = activity.getString(R.string.loading);
    this.context = activity;
  }

  public DialogAsyncTask(Activity activity, int msgResId)
  {
    this.mActivity = activity;
    this.mLoadingMsg = activity.getString(msgResId);
    this.context = activity;
  }

  public DialogAsyncTask(Activity activity, int msgResId, boolean enableDialog)
  {
    this(activity, msgResId);
    this.mEnableDialog = enableDialog;
  }

  public DialogAsyncTask(Activity activity, String loadingMsg)
  {
    this.mActivity = activity;
    this.mLoadingMsg = loadingMsg;
    this.context = activity;
  }

  protected void cancelMsg()
  {
    ToastUtil.showToast(this.mActivity, "已取消", Toast.LENGTH_SHORT);
  }

  public abstract void doStuffWithResult(E result);

  protected void doStuffWithResultBeforeDismissDialog(E result)
  {
  }

  public abstract E doTaskInBackground(Input... params);

  /**
   * Any exception from the subclass work goes to handException and leaves the result null, so
   * doStuffWithResult must accept null on failure.
   */
  @Override
  public E doInBackground(Input... params)
  {
    Object result = null;
    try
    {
      result = doTaskInBackground(params);
    }
    catch (Exception e)
    {
      handException(e);
    }

    return (E) result;
  }

  public Activity getActivity()
  {
    return this.mActivity;
  }

  protected void handException(Exception e)
  {
    e.printStackTrace();
  }

  @Override
  public void onCancelled()
  {
    super.onCancelled();
    cancelMsg();
  }

  /**
   * A failing dismiss is swallowed and the field is still cleared, so doStuffWithResult always
   * runs after the hook.
   */
  @Override
  public void onPostExecute(E result)
  {
    super.onPostExecute(result);
    doStuffWithResultBeforeDismissDialog(result);
    try
    {
      if (this.mProDialog != null)
      {
        this.mProDialog.dismiss();
      }
    }
    catch (Exception e)
    {
    }
    finally
    {
      this.mProDialog = null;
    }
    doStuffWithResult(result);
  }

  @Override
  public void onPreExecute()
  {
    String loadingMsg = this.mLoadingMsg;
    // Cancelling the dialog cancels the task with interruption, so onCancelled and its toast run
    // instead of onPostExecute.
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener()
    {
      @Override
      public void onCancel(DialogInterface dialog) {
        DialogAsyncTask.this.cancel(true);
      }
    };
    // When the activity is finishing or the dialog is disabled, mProDialog stays null, which
    // onPostExecute tolerates.
    if ((!this.mActivity.isFinishing()) && (this.mEnableDialog))
    {
      this.mProDialog = ProgressDialog.show(this.mActivity, null, loadingMsg, true, this.cancelable, cancelListener);
      this.mProDialog.setCanceledOnTouchOutside(false);
    }
    super.onPreExecute();
  }

  /**
   * The flag is read only in onPreExecute, so it must be set before the task starts.
   */
  public void setCancelable(boolean cancelable)
  {
    this.cancelable = cancelable;
  }
}
