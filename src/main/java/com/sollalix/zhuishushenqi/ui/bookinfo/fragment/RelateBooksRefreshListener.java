/*
 * Handles the page button. Each click moves the related-books window forward by four through
 * showNextPage and marks a click on SearchClickSceneManager, with NBS enter and exit calls around
 * the work.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.view.View;

import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;

@NBSInstrumented
class RelateBooksRefreshListener implements View.OnClickListener {

        final BookLibRelateBooksFragment fragment;

        RelateBooksRefreshListener(BookLibRelateBooksFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            fragment.getActivity();
            int flag = AppConstants.flag;
            fragment.getActivity();
            // Moves both window bounds by four and re-renders. This listener is installed only
            // when more than four books exist.
            BookLibRelateBooksFragment.showNextPage(fragment);
            SearchClickSceneManager.getInstance().setHasClickItem(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }

    }
