/*
 * Handles the camera button on the book help screen. Without a logged-in account, it shows a login
 * toast and opens the login activity. Otherwise it hides the keyboard, checks that the image cache
 * folder can be obtained, and names a JPEG from DateHelper.formatDashDate of the current time. It
 * then launches the system camera to write to that file under request code 889. The name and URI
 * stay on the activity as photoPath and photoUri.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;

import java.io.File;
import java.util.Date;

@NBSInstrumented
class CameraClickListener
  implements View.OnClickListener
{
  final AddBookHelpActivity activity;
  
  CameraClickListener(AddBookHelpActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
    if (AppHelper.getAccount() == null)
    {
      ToastUtil.showToast(activity, "亲,发图需要先登录哦...");
      activity.startActivity(ZssqLoginActivity.createIntent(activity));
    }
    else
    {
      if (activity.inputMethodManager.isActive()) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.descEdit.getWindowToken(), 0);
      }
      // If the cache folder cannot be obtained, the click ends here. The tracking exit calls are
      // repeated because this path returns before the shared ones at the end.
      if (FileCacheUtils.getCacheFolder("/MineNoShenQiShiYuan/cache/img/") == null)
      {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
        return;
      }
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      activity.photoPath = (DateHelper.formatDashDate(new Date(System.currentTimeMillis())) + ".jpg");
      File photoFile = new File(AppConstants.appRoot + "/MineNoShenQiShiYuan/cache/img/" + activity.photoPath);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        activity.photoUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.sollalix.zhuishushenqi.fileprovider", photoFile);
      } else {
        activity.photoUri = Uri.fromFile(photoFile);
      }
      // "output" is the MediaStore.EXTRA_OUTPUT key, which tells the camera app where to write the
      // full-size picture.
      intent.putExtra("output", activity.photoUri);
      activity.startActivityForResult(intent, 889);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
  }
}
