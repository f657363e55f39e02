/*
 * Moves the view pager to an index reported by the tab callback, without animation, and only when
 * it differs from the fragment's current tab index.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import com.android.zhuishushenqi.module.homebookcity.callback.IndexCallback;

class TabSelectListener implements IndexCallback {

   final BookCityFragment fragment;


   TabSelectListener(BookCityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onIndexChanged(int index) {
      if(this.fragment.currentTabIndex != index) {
         this.fragment.viewPager.setCurrentItem(index, false);
      }
   }
}
