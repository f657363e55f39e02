package com.sollalix.zhuishushenqi.ui.feed;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.List;

/**
 * The feed ("养肥区"): books put aside until enough new chapters have come out. Rows are the
 * feeding read records, most new chapters first; each row can take its book out of the feed. The
 * action bar opens the feed settings, the add button the picker of shelf books.
 */
public class FeedListActivity extends BaseActivity {

	private ListView listView;
	private View emptyView;
	private FeedListAdapter adapter;

	class FeedListAdapter extends BaseItemAdapter<BookReadRecord> {

		FeedListAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.list_item_feed);
		}

		@Override
		protected int[] getViewIds() {
			return new int[] {
					R.id.feed_item_cover,
					R.id.feed_item_title,
					R.id.feed_item_update,
					R.id.feed_item_remove
			};
		}

		@Override
		protected void bindView(int position, BookReadRecord record) {
			findView(0, CoverView.class).setImageUrl(record.getFullCover(), R.drawable.cover_default);
			TextView titleView = findView(1, TextView.class);
			titleView.setText(record.getTitle());
			titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			int added = record.getChapterCount() - record.getChapterCountAtFeed();
			setText(2, getString(R.string.feed_item_update, Math.max(added, 0)));
			findView(3, View.class).setOnClickListener(new FeedRemoveClickListener(this, titleView, record));
		}

		/** The row's book has left the feed: its title is struck through and its list reloads on resume. */
		void markRemoved(TextView titleView) {
			titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_list);
		setActionTitleWithRight(R.string.shelf_feed_entry, R.string.feed_setting, new ActionListener() {
			@Override
			public void onAction() {
				startActivity(new Intent(FeedListActivity.this, FeedSettingActivity.class));
			}
		});
		listView = (ListView) findViewById(R.id.feed_list);
		emptyView = findViewById(R.id.feed_list_empty);
		adapter = new FeedListAdapter(getLayoutInflater());
		listView.setAdapter(adapter);
		findViewById(R.id.feed_list_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FeedListActivity.this, FeedAddActivity.class));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		List<BookReadRecord> records = BookReadRecordHelper.getInstance().getAllFeedingOrderByCount();
		adapter.setItems(records);
		emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
