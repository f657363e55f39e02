/*
 * Keeps the tab indicator in step with the view pager by forwarding scroll state, scroll progress
 * and selection to it. It also records the selected page index on the fragment.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PageChangeListener implements ViewPager.OnPageChangeListener {

   final BookCityFragment fragment;


   PageChangeListener(BookCityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      this.fragment.mTabLayout.getMagicIndicator().onPageScrollStateChanged(state);
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      this.fragment.mTabLayout.getMagicIndicator().onPageScrolled(position, positionOffset, positionOffsetPixels);
   }

   @Override
   public void onPageSelected(int position) {
      // Instrumentation enter and exit calls wrap the handler body.
      NBSActionInstrumentation.onPageSelectedEnter(position, this);
      // TabSelectListener compares against this index and skips setCurrentItem when the two match.
      this.fragment.currentTabIndex = position;
      this.fragment.mTabLayout.getMagicIndicator().onPageSelected(position);
      NBSActionInstrumentation.onPageSelectedExit();
   }
}
