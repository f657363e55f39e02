/*
 * Click handler that selects the first tab and asks the presenter to load the book city pages for
 * the fragment's new-user tab, passing null as the second argument. Instrumentation and
 * click-tracking calls wrap this work.
 */
package com.android.zhuishushenqi.module.homebookcity.main;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class TabClickListener implements View.OnClickListener {

   final BookCityFragment fragment;


   TabClickListener(BookCityFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      NBSActionInstrumentation.onClickEventEnter(view, this);
      this.fragment.selectTab(0);
      this.fragment.mPresenter.loadBookCityPages(this.fragment.newUserTab, null);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}
