/*
 * Click handler that opens AuthorBooksActivity for the author of the fragment's current book and
 * marks the launch with two boolean extras.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.AuthorBooksActivity;

@NBSInstrumented
class AuthorBooksClickListener implements View.OnClickListener {

   final AuthorBooksFragment fragment;

   AuthorBooksClickListener(AuthorBooksFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      // This call is paired with onClickEventExit at the end, and the two bracket the whole
      // handler.
      NBSActionInstrumentation.onClickEventEnter(view, this);
      Intent intent = AuthorBooksActivity.createIntent(this.fragment.getActivity(), this.fragment.bookAuthor);
      // Both extras are set to true so the opened page can tell this entry path apart from others.
      intent.putExtra("fromBookinfo", true);
      intent.putExtra("fromBookinfoRecommend", true);
      this.fragment.startActivity(intent);
      // Records in the search scene manager that an item was clicked.
      SearchClickSceneManager.getInstance().setHasClickItem(true);
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      NBSActionInstrumentation.onClickEventExit();
   }
}
