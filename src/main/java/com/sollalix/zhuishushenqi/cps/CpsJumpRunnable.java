/*
 * Decides whether a channel's info should start a promoter splash session and, if so, installs
 * one. Nothing happens unless the info's scene type is valid. The jump then goes ahead unless both
 * the CPS id and the UA channel id are empty, "-1", or already in the session's stored jump-id
 * string. When it goes ahead, a splash handler built from the info replaces the PromoterSession's
 * session, and the session is refreshed.
 */
package com.sollalix.zhuishushenqi.cps;

import android.text.TextUtils;

import com.android.zhuishushenqi.promoter.PromoterSession;
import com.android.zhuishushenqi.splash.handler.CpsChannelSplashHandler;
import com.sollalix.zhuishushenqi.model.CpsChannelInfo;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;

class CpsJumpRunnable
  implements Runnable
{
  final CpsChannelInfo channelInfo;

  CpsJumpRunnable(ChannelHelper.ChannelTask listener, CpsChannelInfo channelInfo)
  {
    this.channelInfo = channelInfo;
  }

  @Override
  public void run()
  {
    if (this.channelInfo.isSceneTypeValid())
    {
      CpsChannelInfo info = this.channelInfo;
      // Skip only when neither id is usable or not yet recorded as jumped
      boolean cpsIdHandled = (info == null) || (TextUtils.isEmpty(info.getCpsId())) || ("-1".equals(info.getCpsId()))
          || SessionPrefs.getInstance().getString("channel_jump_ids", "").contains(info.getCpsId());
      if (cpsIdHandled)
      {
        boolean uaChannelIdHandled = (info == null) || (TextUtils.isEmpty(info.getUaChannelId())) || ("-1".equals(info.getUaChannelId()))
            || SessionPrefs.getInstance().getString("channel_jump_ids", "").contains(info.getUaChannelId());
        if (uaChannelIdHandled)
          return;
      }
      PromoterSession session = PromoterSession.getInstance();
      session.setSession(this.channelInfo == null ? null : new CpsChannelSplashHandler(this.channelInfo));
      session.refreshSession();
    }
  }
}
