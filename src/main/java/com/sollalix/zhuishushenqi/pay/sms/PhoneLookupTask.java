/*
 * Runs on the worker thread that onClick starts, passing the stored phoneNumber to
 * handlePhoneSegment.
 */
package com.sollalix.zhuishushenqi.pay.sms;

class PhoneLookupTask
  implements Runnable
{
  PhoneLookupTask(PhoneNumberActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    PhoneNumberActivity.handlePhoneSegment(this.activity, this.activity.phoneNumber);
  }

  final PhoneNumberActivity activity;
}
