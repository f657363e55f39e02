package com.sollalix.zhuishushenqi.ui.feed;

import android.os.Bundle;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * Feed settings: how many new chapters make a fed book "fat". The count is kept under
 * "feed_chapter_count" (default 50), where the shelf sync reads it.
 */
public class FeedSettingActivity extends BaseActivity {

	int chapterCount;
	private TextView countView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_setting);
		setActionTitleRes(R.string.feed_setting);
		chapterCount = ToastUtil.getInt(this, "feed_chapter_count", 50);
		countView = (TextView) findViewById(R.id.feed_chapter_count);
		showChapterCount();
		findViewById(R.id.feed_chapter_count_layout).setOnClickListener(new ChapterCountClickListener(this));
	}

	private void showChapterCount() {
		countView.setText(getString(R.string.feed_chapter_count_value, chapterCount));
	}

	/** The dialog's option at this index (10, 20, 50, 100, 200 chapters) was picked. */
	static void onOptionSelected(FeedSettingActivity activity, int index) {
		activity.chapterCount = AppUtils.indexToAmount(index);
		ToastUtil.putInt(activity, "feed_chapter_count", activity.chapterCount);
		activity.showChapterCount();
	}
}
