/*
 * When run, asks the fragment to refresh its current fragment.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

class ReloadRunnable implements Runnable {

   final BookCityFragment fragment;


   ReloadRunnable(BookCityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.refreshCurrentFragment();
   }
}
