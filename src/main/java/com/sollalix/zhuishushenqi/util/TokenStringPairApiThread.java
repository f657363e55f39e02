/*
 * Calls getUserTask on its own thread with the current account token, read when the thread runs,
 * followed by its two strings. An exception from the account lookup or the call is printed and
 * dropped.
 */
package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.api.ApiServiceHolder;

class TokenStringPairApiThread extends Thread {
   final String firstArg;
   final String secondArg;

   TokenStringPairApiThread(String firstArg, String secondArg) {
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   public void run() {
      try {
         String token = AppHelper.getAccount().getToken();
         ApiServiceHolder.getInstance().getApiService().getUserTask(token, this.firstArg, this.secondArg);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
