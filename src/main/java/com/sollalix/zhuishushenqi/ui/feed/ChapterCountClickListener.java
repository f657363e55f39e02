/*
 * Shows a dialog for choosing the chapter-count setting on the feed settings screen. On click it
 * maps the activity's current `chapterCount` to a radio index with `AppUtils.amountToIndex`,
 * pre-checks that button, and gives each of the five buttons a `DialogOptionListener` carrying its
 * own index and the starting index.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.zhuishushenqi.R;

@NBSInstrumented
class ChapterCountClickListener implements  View.OnClickListener {
	
	ChapterCountClickListener(FeedSettingActivity activity) {
		this.activity = activity;
	}

	final FeedSettingActivity activity; 
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v,this);
		// The index returned here is used directly into `feedViewIds`, so it must fall in 0..4 or
		// the `check` call below throws.
		int user = activity.chapterCount;
		int select = AppUtils.amountToIndex(user);
		// Array order defines the index contract: position i here is the i passed to
		// `DialogOptionListener` for that button.
		int[] feedViewIds = 
			{ 
				R.id.feed_chapter_10,
				R.id.feed_chapter_20,
				R.id.feed_chapter_50,
				R.id.feed_chapter_100,
				R.id.feed_chapter_200,	
			};

		View view = activity.getLayoutInflater().inflate(R.layout.feed_chapter_count_dialog, null, false);
		uk.me.lewisdeane.ldialogs.DialogBuilder builder = new uk.me.lewisdeane.ldialogs.DialogBuilder(activity);
		builder.title = "选择养肥章节数";
		builder.setView(view);
		builder.negativeText = "取消";
		builder.negativeListener = null;
		AlertDialog dialog = builder.create();
		RadioGroup group =    (RadioGroup) view.findViewById(R.id.feed_group);
		group.check(feedViewIds[select]);
		
		// Each button gets its own listener that holds the dialog, so a choice can act on the
		// setting and close the same dialog that was shown.
		for (int i = 0; i < feedViewIds.length; ++i) {
			RadioButton button = (RadioButton) view.findViewById(feedViewIds[i]);
			button.setOnClickListener(new DialogOptionListener(activity, dialog, i, select));
		}
		dialog.show();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		NBSActionInstrumentation.onClickEventExit();
	}
}
