/*
 * Posted by PhoneNumberActivity.handlePhoneSegment when the lookup reports the checked carrier and
 * a province absent from the unsupported list. run dispatches as ChargeTask does: RdoPayManager
 * when fromMonth is set, else SmsPayManager.
 */
package com.sollalix.zhuishushenqi.pay.sms;

import com.sollalix.zhuishushenqi.recharge.RdoPayManager;
import com.sollalix.zhuishushenqi.recharge.SmsPayManager;

class FallbackChargeTask
  implements Runnable
{
  FallbackChargeTask(PhoneNumberActivity activity, int price)
  {
    this.activity = activity;
    this.price = price;
  }

  public void run()
  {
    if (this.activity.fromMonth)
      new RdoPayManager(this.activity).startPay(this.price, this.activity.phoneNumber);
    else
      new SmsPayManager(this.activity).startPay(this.price, this.activity.phoneNumber);
  }

  final PhoneNumberActivity activity;
  final int price;
}
