/*
 * Sends its two strings to postRecommendInfo on a thread of its own, so the caller does not wait
 * for the network. Any exception is printed and the call is not retried.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

class StringPairApiThread extends Thread {
   final String firstArg;
   final String secondArg;

   StringPairApiThread(String firstArg, String secondArg) {
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   public void run() {
      try {
         ApiServiceHolder.getInstance().getApiService().postRecommendInfo(this.firstArg, this.secondArg);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
