/*
 * Opens the book detail page for the activity's current book when the book info entry is clicked.
 * The book id is read from the shared activity field at click time. The intent gets exposure
 * extras before the activity starts, and the whole handler is wrapped in paired enter and exit
 * instrumentation calls.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookExposureManager;

@NBSInstrumented
class BookInfoClickListener implements View.OnClickListener {

	final BookPostTabActivity activity;

	BookInfoClickListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		//去简介
        Intent intent = NewBookInfoActivity.createIntent(activity,
                activity.bookId);
        // The exposure extras are fixed literals, so every open from this listener is tagged the
        // same way whichever book is shown.
        BookExposureManager.getInstance().putExposureExtras(intent,"Q","-1","书籍社区","-1","1","-1");
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
