/*
 * Opens a recharge screen for an Activity, optionally tied to a book ID set beforehand. startPay
 * shows a dialog instead when teenager mode is on, otherwise a config flag picks the unified pay
 * screen or the older charge screen.
 */
package com.sollalix.zhuishushenqi.util;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.text.TextUtils;

import app.info.AppInfoHolder;

import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.ZSChargeActivity;
import com.sollalix.zhuishushenqi.ui.recharge.unite.UnitePayActivity;

public class ChargeHelper
{
  /**
   * Null until setBookId is called, and then passed as is to either screen.
   */
  private String bookId;
  private Activity activity;

  public ChargeHelper(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  // 配置为空、非 0 或解析失败时使用统一支付
  private static boolean useUnitePayApi()
  {
    String str = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "bool_currency_use_unite_pay_api");
    boolean bool1 = TextUtils.isEmpty(str);
    if (!bool1)
    {
      try
      {
        return Integer.parseInt(str) != 0;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return true;
      }
    }
    return true;
  }

  public void setBookId(String paramString)
  {
    this.bookId = paramString;
  }

  public void startPay()
  {
    // Returns before any pay screen opens.
    if (TeenagerModeManager.isTeenagerModeOn())
    {
      DialogUtil.showTeenModeDialog(this.activity);
      return;
    }
    AppInfoHolder.getInstance().getContext();
    if (useUnitePayApi())
    {
      Activity localActivity2 = this.activity;
      String str2 = this.bookId;
      UnitePayActivity.startUnitePay(localActivity2, str2);
      return;
    }
    Activity localActivity1 = this.activity;
    String str1 = this.bookId;
    ZSChargeActivity.start3(localActivity1, str1);
  }
}
