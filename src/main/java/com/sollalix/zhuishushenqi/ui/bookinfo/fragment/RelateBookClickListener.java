/*
 * Opens the detail page of a clicked related book. It attaches exposure extras to the intent and
 * reports an exposure event, then starts the activity and marks a click on
 * SearchClickSceneManager; NBS enter and exit calls bracket the work.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo.fragment;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

import analytics.ExposureReporter;

@NBSInstrumented
class RelateBookClickListener implements View.OnClickListener {

        final BookLibRelateBooksFragment fragment;
        final BookSummary summary;
        /**
         * The wrapped, zero-based list index taken from renderBooks; it is reported everywhere as
         * position + 1.
         */
        final int position;

        RelateBookClickListener(BookLibRelateBooksFragment fragment, BookSummary summary, int position) {
            this.fragment = fragment;
            this.summary = summary;
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            Intent intent = NewBookInfoActivity.createIntent(fragment.getActivity(), summary.getId(), 1);
            BookExposureManager manager = BookExposureManager.getInstance();
            StringBuilder builder = new StringBuilder();
            // The builder turns position + 1 into a string; for example, index 0 becomes "1".
            manager.putExposureExtras(intent, "1000", "-1", "书籍详情页推荐", "-1", builder.append(position + 1).append("").toString(), "-1");
            ExposureReporter.trackExposureWithFlags("书籍曝光", summary.getId(), summary.getTitle(), "详情页以书推书", position + 1, summary.isAllowMonthly(), summary.isAllowFree(), !summary.isSerial());
            // Started only after putExposureExtras has filled the intent, so the new page receives
            // the extras.
            fragment.startActivity(intent);
            SearchClickSceneManager.getInstance().setHasClickItem(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            NBSActionInstrumentation.onClickEventExit();

        }

    }
