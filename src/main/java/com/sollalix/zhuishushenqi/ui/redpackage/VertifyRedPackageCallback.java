/*
 * Bridges the bind-code HTTP request to a RedPackageCallback. Failures go to onError, and a
 * non-null VertifyRedPackageModel goes to onSuccess. When the response has both ok and bind set, a
 * RedPackageBindEvent is also posted on the bus, whether or not a listener was given.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.RedPackageBindEvent;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.VertifyRedPackageModel;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class VertifyRedPackageCallback implements HttpCallback {
  final RedPackageCallback listener;

  VertifyRedPackageCallback(RedPackageCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onFailure(HttpError err) {
    if (listener != null) {
      listener.onError(err);
    }
  }

  @Override
  public void onSuccess(Object o) {
    VertifyRedPackageModel res = (VertifyRedPackageModel) o;
    if (listener != null && res != null) {
      listener.onSuccess(res);
    }
    if (res != null && res.ok && res.bind) {
      BusHolder.getBus().post(new RedPackageBindEvent());
    }
  }

}
