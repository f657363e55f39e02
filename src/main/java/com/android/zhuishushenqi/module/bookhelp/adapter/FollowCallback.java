/*
 * Receives the result of a follow request for an answer's author. On success it marks that author
 * as followed in the adapter's items and redraws the row; on failure it shows the error in a
 * toast.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.widget.TextView;

import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class FollowCallback implements RequestCallback {
  final AnswerListAdapter adapter;
  final TextView view;

  FollowCallback(AnswerListAdapter adapter, TextView view) {
    this.adapter = adapter;
    this.view = view;
  }

  @Override
  public void onFailure(String msg) {
    ToastUtil.showToast(msg);
  }

  @Override
  public void onSuccess(Object result) {
    BaseModel model = (BaseModel) result;
    // A null result is ignored, with no toast.
    if (model != null) {
      if (model.ok) {
        ToastUtil.showToast("关注成功");
        // The clicked view's tag must hold the row's adapter position as an Integer, because it
        // chooses both the item to update and the row to redraw.
        int pos = (int)view.getTag();
        adapter.items.get(pos).getAuthor().setFollowing(true);
        adapter.notifyItemChanged(pos);

      } else {
        ToastUtil.showToast(model.error);
      }
    }
  }

}
