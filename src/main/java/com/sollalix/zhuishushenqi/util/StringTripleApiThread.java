/*
 * Calls reportBookClick with its three strings on a separate thread, keeping the network call off
 * the caller's thread. Exceptions are printed and dropped, and nothing is returned or retried.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

class StringTripleApiThread extends Thread {
   final String firstArg;
   final String secondArg;
   final String thirdArg;

   StringTripleApiThread(String firstArg, String secondArg, String thirdArg) {
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   public void run() {
      try {
         ApiServiceHolder.getInstance().getApiService().reportBookClick(this.firstArg, this.secondArg, this.thirdArg);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
