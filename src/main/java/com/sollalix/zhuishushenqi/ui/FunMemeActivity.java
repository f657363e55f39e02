/*
 * Shows a grid of entries fetched page by page from the API, each with an image, a name and an
 * audience count, and loads more as the user scrolls to the bottom. MemeLoadTask fetches page
 * pageIndex in the background. On success it appends the results to memes, advances pageIndex,
 * sets reachedEnd when a page is short, and hands the whole list to MemeGridAdapter. The scroll
 * listener starts a new task only when the last item is visible and neither loading nor reachedEnd
 * is set, so the loading flag keeps requests from overlapping. The lifecycle overrides wrap the
 * superclass calls with performance-monitoring hooks.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.MemeDataRoot;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class FunMemeActivity extends BaseLoadingActivity {
	static boolean staticFlag;
	public static final int DEFAULT_VALUE = 0;
	private GridView gridView;
	/**
	 * Pages start at 1. pageIndex advances only after a page loads, so a failed page is requested
	 * again.
	 */
	private int pageIndex = 1;
	/**
	 * Also the end-of-data test: a page with fewer than 20 items means there is nothing more to
	 * fetch.
	 */
	private int pageSize = 20;
	private boolean reachedEnd = false;
	/**
	 * Starts true so that scroll callbacks fired while the grid is first laid out cannot start a
	 * second request while the one from onCreate is still running.
	 */
	private boolean loading = true;
	/**
	 * Accumulates every loaded page in order; the adapter receives this same list after each
	 * successful load.
	 */
	private List<MemeDataRoot.MemeData> memes;
	private MemeGridAdapter adapter;

	/**
	 * Retries the request for the current pageIndex, which after a failure is still the page that
	 * failed.
	 */
	@Override
	protected void loadData() {
		showLoading();
		MemeLoadTask task = new MemeLoadTask();
		task.start(new Void[0]);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// When the activity was opened with the from_splash extra, the home activity is started
		// before finishing, so leaving this screen lands there.
		if (getIntent().getBooleanExtra("from_splash", false)) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_meme_gridview);
		setActionTitle("么么直播");
		memes = new ArrayList<MemeDataRoot.MemeData>();
		gridView = (GridView) findViewById(R.id.meme_grid_view);
		adapter = new MemeGridAdapter(LayoutInflater.from(this));
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Bottom test: for example, with firstVisibleItem 15, 5 visible and 20 total, 15 +
				// 5 >= 20 holds. An empty grid gives 0 + 0 >= 0, which is also true, so the flags
				// below are what prevent repeated requests.
				if (firstVisibleItem + visibleItemCount >= totalItemCount) {
					if (!reachedEnd && !loading) {
						// Set on the UI thread before the task starts, so the next scroll
						// callback, which may arrive at once, already sees it.
						loading = true;
						MemeLoadTask task = new MemeLoadTask();
						task.start(new Void[0]);
					}
				}
			}
		});
		// Initial load of page 1 with the loading view shown.
		showLoading();
		MemeLoadTask task = new MemeLoadTask();
		task.start(new Void[0]);
		NBSAppInstrumentation.activityCreateEndIns();
	}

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
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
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

	public class MemeLoadTask extends ApiAsyncTask<Void, Void, MemeDataRoot> {
		@Override
		protected MemeDataRoot doInBackground(Void... params) {
			try {
				// Set here as well for tasks started by loadData; the scroll listener sets it itself.
				loading = true;
				// An IOException is caught and logged, and null is returned, which onPostExecute
				// turns into the error view.
				return ApiServiceHolder.getInstance().getApiService().getMemeList(pageIndex, pageSize);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final MemeDataRoot result) {
			super.onPostExecute(result);
			// Cleared on both success and failure so that a later scroll or loadData can request
			// again.
			loading = false;
			// A null result or a missing data array shows the error view, even when earlier pages
			// are already on screen.
			if ((result == null) || (result.getData() == null)) {
				showError();
				return;
			}
			pageIndex++;
			MemeDataRoot.MemeData[] data = result.getData();
			if (data.length > 0)
				memes.addAll(Arrays.asList(data));
			// For example, with pageSize 20, a page of 7 sets reachedEnd and stops further scroll
			// loads. A full page of 20 leaves it false, so the next page is requested even if that
			// page turns out empty.
			reachedEnd = data.length < pageSize;
			// Only an empty list shows the empty view; an empty later page keeps the items already
			// loaded.
			if (memes.size() > 0) {
				adapter.setItems(memes);
				showContent();
			} else {
				showEmpty();
			}
		}
	}

	/**
	 * Binds each MemeData to meme_grid_item. The findView and setText indexes refer to positions
	 * in the getViewIds array.
	 */
	public class MemeGridAdapter extends BaseItemAdapter {
		final FunMemeActivity activity = FunMemeActivity.this;

		public MemeGridAdapter(LayoutInflater inflater) {
			super(inflater, R.layout.meme_grid_item);
		}

		@Override
		protected void bindView(int i, Object o) {
			bindItem((MemeDataRoot.MemeData) o);
		}

		protected void bindItem(final MemeDataRoot.MemeData data) {
			// Indexes 0 to 3 follow getViewIds: the item root, the photo, the name and the
			// audience count.
			View view = findView(0, View.class);
			CornerImageView imageView = findView(1, CornerImageView.class);
			imageView.setImageUrl(data.getImage_url(), R.drawable.meme_default_image);
			setText(2, data.getStar_name());
			setText(3, data.getAudience_num() + "");
			// A fresh listener is attached on every bind, so the cell launches the item it
			// currently shows.
			view.setOnClickListener(new MemeLaunchClickListener(this, data));
		}

		@Override
		protected int[] getViewIds() {
			return new int[] { R.id.meme_grid_item, R.id.meme_player_photo, R.id.meme_player_name, R.id.meme_play_count };
		}

	}
}
