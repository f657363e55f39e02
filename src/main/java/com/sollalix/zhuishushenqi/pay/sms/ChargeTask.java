/*
 * Posted by PhoneNumberActivity.handlePhoneSegment when the carrier lookup throws. run starts a
 * payment of price for the activity's phoneNumber through RdoPayManager if fromMonth is set, else
 * through SmsPayManager.
 */
package com.sollalix.zhuishushenqi.pay.sms;

import com.sollalix.zhuishushenqi.recharge.RdoPayManager;
import com.sollalix.zhuishushenqi.recharge.SmsPayManager;

class ChargeTask
  implements Runnable
{
  ChargeTask(PhoneNumberActivity activity, int price)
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
