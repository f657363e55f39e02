/*
 * Click handler for the activity's image button. A user with no account gets a toast asking them
 * to log in and is sent to the login screen. A logged-in user has the keyboard closed and the
 * gallery picker opened, and the picked image comes back to the activity's onActivityResult under
 * request code 888.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

@NBSInstrumented
class PickImageClickListener
        implements View.OnClickListener
{

  PickImageClickListener(AddBookHelpActivity activity)
  {
    this.activity = activity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if (AppHelper.getAccount() == null)
    {
      ToastUtil.showToast(activity, "亲,发图需要先登录哦...");
      activity.startActivity(ZssqLoginActivity.createIntent(activity));
    }
    else
    {
      // The keyboard is hidden only while the input method manager reports itself active, so the
      // picker does not open with the keyboard still over the activity.
      if (activity.inputMethodManager.isActive())
        activity.inputMethodManager.hideSoftInputFromWindow(activity.descEdit.getWindowToken(), 0);
      Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      activity.startActivityForResult(intent, 888);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  final AddBookHelpActivity activity;
}
