/*
 * Calls postShortComment on its own thread with the current account token, read when the thread
 * runs, followed by its three strings in order. An exception from the account lookup or the call
 * is printed and dropped, with no retry.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

class TokenStringTripleApiThread extends Thread {
   final String firstArg;
   final String secondArg;
   final String thirdArg;

   TokenStringTripleApiThread(String firstArg, String secondArg, String thirdArg) {
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.thirdArg = thirdArg;
   }

   public void run() {
      try {
         String token = AppHelper.getAccount().getToken();
         ApiServiceHolder.getInstance().getApiService().postShortComment(token, this.firstArg, this.secondArg, this.thirdArg);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
