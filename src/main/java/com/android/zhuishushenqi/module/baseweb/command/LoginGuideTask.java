/*
 * A Runnable that shows the WeChat login guide dialog over the given activity and tags the request
 * with the red-packet popup login-guide source.
 */
package com.android.zhuishushenqi.module.baseweb.command;

import android.app.Activity;

import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.task.redpacket.logic.LoginGuideHelper;

public final class LoginGuideTask implements Runnable {

   public final Activity activity;

   public LoginGuideTask(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      LoginGuideHelper.showWeChatLoginDialog(this.activity, LoginConstants.Source.RED_PACKET_FLS_POPUP_LOGIN_GUIDE);
   }
}
