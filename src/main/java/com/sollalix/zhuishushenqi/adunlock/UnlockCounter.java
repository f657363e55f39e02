/*
 * Holds a single static count that starts at -1, returns to -1 on reset, and takes any value from
 * setCount.
 */
package com.sollalix.zhuishushenqi.adunlock;

public class UnlockCounter {
   private static int count;

   static {
      count = -1;
   }

   public static int getCount() {
      return count;
   }

   public static void reset() {
      count = -1;
   }

   public static void setCount(int count) {
      UnlockCounter.count = count;
   }
}
