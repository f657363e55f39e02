/*
 * Toggles whether the activity's book is on the shelf when the favorite button is clicked. The
 * activity's onShelf flag picks the branch. Each branch calls the matching static shelf helper,
 * flips the flag, and updates the button label and background. It then records the same event id,
 * with param3 set to 0 for removal or 1 for adding.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
class FavoriteClickListener implements View.OnClickListener {

	final BookPostTabActivity activity;

	FavoriteClickListener(BookPostTabActivity activity) {
        this.activity = activity;
    }

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (activity.onShelf) {
			BookPostTabActivity.removeFromShelf(activity);
			// The flag is flipped right after the helper call, so a second click runs the opposite
			// branch.
			activity.onShelf = false;
			activity.collectView.setText("收藏本书");
			activity.collectView
					.setBackgroundResource(R.drawable.bg_chapter_comment_send);
			// param1 and param2 carry the book id and title read from the activity at click time.
			Map<String, String> eventParams = new HashMap<>();
			eventParams.put("param1", activity.bookId);
			eventParams.put("param2", activity.bookTitle);
			eventParams.put("param3", "0"); // 0取消，1收藏
			AppHelper.recordEventWithParams("Q441",
					AppHelper.buildEventId(), null, eventParams);
		} else {
			BookPostTabActivity.addToShelf(activity);
			activity.onShelf = true;
			activity.collectView.setText("已收藏");
			activity.collectView
					.setBackgroundResource(R.drawable.bg_chapter_comment_has_send);
			Map<String, String> eventParams = new HashMap<>();
			eventParams.put("param1", activity.bookId);
			eventParams.put("param2", activity.bookTitle);
			eventParams.put("param3", "1"); // 0取消，1收藏
			AppHelper.recordEventWithParams("Q441",
					AppHelper.buildEventId(), null, eventParams);
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
