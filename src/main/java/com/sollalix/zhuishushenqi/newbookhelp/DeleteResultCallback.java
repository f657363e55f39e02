/*
 * Receives the result of deleting an answer from the answer detail screen and shows a toast. Only
 * an ok result closes the screen, with result code 1001, so the caller can tell that a deletion
 * happened.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class DeleteResultCallback
  implements HttpCallback
{
  final NewBookHelpAnswerDetailActivity activity;

  DeleteResultCallback(NewBookHelpAnswerDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpError error)
  {
    ToastUtil.showToast(this.activity, "删除失败");
  }

  @Override
  public void onSuccess(Object response)
  {
    DeleteResult result = (DeleteResult)response;
    // A null body counts as a failure, the same as a transport error in onFailure.
    if ((result == null) || (!result.isOk()))
    {
      ToastUtil.showToast(this.activity, "删除失败");
    } else {
      ToastUtil.showToast(this.activity, "删除成功");
      // The result has to be set before finish() for the caller to receive it.
      this.activity.setResult(1001);
      this.activity.finish();
    }
  }
}
