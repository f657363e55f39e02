/*
 * Lists reading records from `getAllWithTopNoFeed` and lets the user pick several of them to start
 * feeding. Tapping a row toggles the record in `selectedRecords`, and the adapter reads that same
 * list to draw each checkbox. The action-bar confirm button calls `addSelectedBooks`. That method
 * marks each chosen record as feeding, saves it, posts a `BookFeedEvent` and opens
 * `FeedListActivity`. `onResume` rebuilds the adapter, reloads the records and clears the
 * selection, so every visit starts with nothing checked.
 */
package com.sollalix.zhuishushenqi.ui.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.BookFeedEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class FeedAddActivity extends BaseActivity {
	
	/**
	 * Membership is tested with `contains`/`remove`, so toggling depends on `BookReadRecord`
	 * equality. It is emptied on each `onResume`.
	 */
	private ArrayList<BookReadRecord> selectedRecords = new ArrayList<BookReadRecord>();
	private ListView listView;
	
	private class BookFeedAdapter extends BaseItemAdapter {
		
		public BookFeedAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.list_item_feed_add);
		}

		/**
		 * The order here sets the child indices used in `bindView`: 0 is the cover, 1 is the title
		 * and 2 is the checkbox.
		 */
		@Override
		protected int[] getViewIds() {
			return new int[] {
			        R.id.book_feed_add_cover,
			        R.id.book_feed_add_title,
			        R.id.book_feed_add_checkbox
			};
		}

		/**
		 * The checkbox is first reset to unchecked, so a recycled row never keeps the state of the
		 * record it showed before. With an empty selection it stays unchecked.
		 */
		@Override
		protected void bindView(int position, Object object)
        {
            BookReadRecord bookReadRecord = (BookReadRecord)object;
            findView(0, CoverView.class).setImageUrl(bookReadRecord.getFullCover(), R.drawable.cover_default);
            setText(1, bookReadRecord.getTitle());
            CheckBox checkBox = findView(2, CheckBox.class);
            checkBox.setChecked(false);
            BookReadRecord itemRecord = (BookReadRecord)adapter.getItem(position);
            for(int i = 0; i < selectedRecords.size(); i++)
                if(selectedRecords.contains(itemRecord))
                    checkBox.setChecked(true);
                else
                    checkBox.setChecked(false);

        }
	}
	
	/**
	 * Assigned in `onResume`, not `onCreate`. The item-click listener reads this field when the
	 * click happens, so it always uses the current adapter.
	 */
	private BookFeedAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_add);
		
		//状态栏白色和黑色图标
		com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
		// The right-hand action-bar button is the confirm step that moves the selected books into
		// feeding.
		setActionTitleWithRight(R.string.feed_select_book, R.string.feed_add_ok, new ActionListener() {
			
			@Override
			public void onAction() {
				addSelectedBooks(FeedAddActivity.this);
				
			}
		});

		listView = (ListView) findViewById(R.id.book_feed_add_list);
		// Tapping the same row twice adds the record and then removes it. `notifyDataSetChanged`
		// rebinds the rows so the checkboxes follow `selectedRecords`.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
            {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                BookReadRecord bookReadRecord = (BookReadRecord)adapter.getItem(position);
               
                if(selectedRecords.contains(bookReadRecord))
                    selectedRecords.remove(bookReadRecord);
                else
                    selectedRecords.add(bookReadRecord);
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(adapterview, view, position);
                NBSActionInstrumentation.onItemClickExit();
            }
		});
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		
		// A fresh adapter and a database reload on each resume mean that records changed elsewhere
		// since the last visit are reflected in the list.
		adapter = new BookFeedAdapter(getLayoutInflater());
		listView.setAdapter(adapter);
		List<BookReadRecord> allWithTopNoFeed = BookReadRecordHelper.getInstance().getAllWithTopNoFeed();
        adapter.setItems(allWithTopNoFeed);
        // A `false` flag, which means no records came back, hides the list container and shows the
        // empty view instead.
        boolean flag = true;
        if(allWithTopNoFeed.isEmpty())
            flag = false;
        View view = findViewById(R.id.book_feed_add_content);
        View emptyView = findViewById(R.id.book_feed_add_empty);
        if(flag)
        {
            view.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else
        {
            view.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Clearing here keeps the selection in step with the freshly bound rows, which all start
        // unchecked.
        selectedRecords.clear();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	
	  /**
	   * If nothing is selected it only shows a toast and stays on this screen. Otherwise it
	   * processes every selected record and then navigates.
	   */
	  static void addSelectedBooks(FeedAddActivity activity)
	  {
	      if(activity.selectedRecords.isEmpty())
	          ToastUtil.showToast(activity, "\u4F60\u8FD8\u6CA1\u6709\u9009\u62E9\u79FB\u5165\u7684\u4E66\u7C4D");
	      else
	      {
	          Iterator<BookReadRecord> iterator = activity.selectedRecords.iterator();
	          // This do/while with a `break` on `!hasNext()` walks the selection exactly like a
	          // plain `while (iterator.hasNext())` loop.
	          do
	          {
	              if(!iterator.hasNext())
	                  break;
	              BookReadRecord bookReadRecord = iterator.next();
	              bookReadRecord.setFeeding(true);
	              // This stores the record's chapter count at the moment it starts feeding, next
	              // to the feeding flag, before the save.
	              bookReadRecord.setChapterCountAtFeed(bookReadRecord.getChapterCount());
	              BookReadRecordHelper.getInstance().save(bookReadRecord);
	              BusHolder.getBus().post(new BookFeedEvent(bookReadRecord));
	          } while(true);
	          Intent intent = new Intent(activity, FeedListActivity.class);
	          // If `FeedListActivity` is already in the task, `CLEAR_TOP` finishes the activities
	          // above it and brings it forward instead of stacking a second copy.
	          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	          activity.startActivity(intent);
	
	      }
	  }

	/**
	 * This lifecycle override and the ones after it only wrap the `super` call with
	 * performance-tracing hooks.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

}
