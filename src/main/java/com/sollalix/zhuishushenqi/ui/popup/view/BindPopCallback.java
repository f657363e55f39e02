/*
 * Bind result listener that closes the ShiTuPopDialog after a successful bind and only logs a
 * failure, leaving the bind popup open.
 */
package com.sollalix.zhuishushenqi.ui.popup.view;

import com.sollalix.zhuishushenqi.ui.host.ShituHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;

class BindPopCallback implements ShituHelper.BindListener {

  final ShiTuPopDialog dialog;

  BindPopCallback(ShiTuPopDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onSuccess() {
    dialog.dismiss();
  }

  @Override
  public void onFailure() {
    LogUtil.debug(ShiTuPopDialog.TAG, "bindFail");
  }
}
