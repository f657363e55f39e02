package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

/**
 * Calls sendVoucher on its own thread. Exceptions are printed and the call is not retried.
 */
class StringTripleApiThread2 extends Thread {
   final String firstArg;
   final String secondArg;
   final String thirdArg;

   StringTripleApiThread2(String firstArg, String secondArg, String thirdArg) {
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   public void run() {
      try {
         ApiServiceHolder.getInstance().getApiService().sendVoucher(this.firstArg, this.secondArg, this.thirdArg);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
