/*
 * Lazily creates one shared ServiceHolder on the first getInstance call and returns it afterwards.
 */
package com.sollalix.zhuishushenqi.adunlock;

public class ServiceHolder {
   private static ServiceHolder instance;

   public static ServiceHolder getInstance() {
      if (instance == null) {
         instance = new ServiceHolder();
      }

      return instance;
   }

   public void release() {
   }
}
