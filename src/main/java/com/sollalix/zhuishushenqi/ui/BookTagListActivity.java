/*
 * Shows the books that match one tag and loads more pages as the user scrolls. onCreate reads the
 * tag and source flags from the launching intent, then asks SearchRequester for the first 50
 * results. Results are shown through BookAdapter in a list with a loading footer. fetchBooks asks
 * for later pages starting at the current size of books, and the shared loading flag marks a
 * request in flight. The callback classes given to searchTags receive the results. Each bound row
 * records an exposure, and onBookClicked opens the detail screen with extras saying where the user
 * came from.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.model.BookExposureBean;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.searchdata.SearchRequester;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.BookExposureManager;
import com.sollalix.zhuishushenqi.widget.CoverView;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;
import com.zhuishushenqi.R;

import analytics.ExposureReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class BookTagListActivity extends BaseLoadingActivity {

	ScrollLoadListView listView;
	private String tagName;
	BookAdapter adapter;
	/**
	 * The adapter holds this same list object, so books added here appear once the adapter is
	 * notified of the change.
	 */
	List<BookSummary> books = new ArrayList<BookSummary>();
	private Context context = this;
	private boolean fromSearch;
	private boolean labelFromBookinfo;
	private String searchWord;
	/**
	 * Set in onCreate to "25" when the screen was opened from search and "275" otherwise; it is
	 * passed to every exposure record and to the detail-screen extras.
	 */
	private String sourceTag = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.scroll_listview);
		// tagName is null when the intent lacks this extra, and it is used both as the title and
		// as the search query.
		tagName = getIntent().getStringExtra("TAG_LIST_KEY");

		fromSearch = getIntent().getBooleanExtra("fromSearch", false);
		if (fromSearch) {
			sourceTag = "25";
		} else {
			sourceTag = "275";
		}

		searchWord = getIntent().getStringExtra("searchWord");
		if (searchWord == null) {
			// "-1" stands in when no search word was passed; it is forwarded to putExposureExtras
			// on click.
			searchWord = "-1";
		}

		labelFromBookinfo = getIntent().getBooleanExtra("labelFromBookinfo", false);

		setActionTitle(tagName);
		loadingView2 = LayoutInflater.from(this).inflate(R.layout.loading_item, null);
		// The footer stays hidden until a load-more request makes it visible.
		loadingView2.setVisibility(View.GONE);
		listView = (ScrollLoadListView) findViewById(R.id.content_scroll_list);
		listView.addFooterView(loadingView2);
		listView.setOnItemClickListener(new BookTagItemClickListener(this));
		adapter = new BookAdapter(books, context);
		listView.setAdapter(adapter);// add footerView before setAdapter
		loadData();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	ScrollLoadListView.OnLastItemListener loadMoreListener = new ScrollLoadListView.OnLastItemListener() {

		@Override
		public void onLastItem() {
			// The loading check stops a second page request from starting while one is still
			// pending.
			if (!loading) {
				loadingView2.setVisibility(View.VISIBLE);
				fetchBooks(BookTagListActivity.this);
			}
		}
	};

	@Override
	protected void loadData() {
		showLoading();
		// The first page always starts at offset 0 with limit 50; later pages come from
		// fetchBooks.
		HashMap<String, String> params = buildParams(tagName, 0, 50);
		SearchRequester.getInstance().searchTags(params, new BookTagListLoadCallback(this));
	}

	/**
	 * The token entry is added only for a logged-in user, so anonymous requests carry four keys
	 * instead of five.
	 */
	private HashMap<String, String> buildParams(String tag, int start, int limit) {
		HashMap<String, String> params = new HashMap<String, String>(8);
		params.put("query", tag);
		params.put("packageName", "com.android.sys.ctscom.kyy.mlxx");
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		if (AppHelper.isLoggedIn()) {
			params.put("token", AppHelper.getTokenOrEmpty());
		}
		return params;
	}

	/**
	 * Set to true by fetchBooks and read by loadMoreListener before another page is requested.
	 */
	boolean loading;
	View loadingView2;

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class BookViewHolder {
		public CoverView cover;
		public TextView title;
		public TextView shortIntro;
		public TagsLayout tagsLayout;

	}

	class BookAdapter extends BaseAdapter {

		private List<BookSummary> books;
		private LayoutInflater inflater;

		public BookAdapter(List<BookSummary> books, Context context) {
			this.books = books;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int position) {
			return books.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row and its holder only when there is no view to recycle, then rebinds cover,
		 * title, intro and tag chips for the book at this position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			BookViewHolder holder = null;
			if (convertView == null) {
				view = inflater.inflate(R.layout.list_item_book_tags, parent, false);
				holder = new BookViewHolder();
				holder.cover = (CoverView) view.findViewById(R.id.iv_cover);
				holder.title = (TextView) view.findViewById(R.id.tv_title);
				holder.shortIntro = (TextView) view.findViewById(R.id.tv_short_intro);
				LinearLayout ll_lebals_tags_container = (LinearLayout) view.findViewById(R.id.ll_lebals_tags_container);
				LinearLayout mInfoRoot = (LinearLayout) view.findViewById(R.id.book_info_label_root);
				holder.tagsLayout = (TagsLayout) view.findViewById(R.id.label_tags_layout);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (BookViewHolder) view.getTag();
			}
			
			BookSummary bookSummary=books.get(position);
			
			//曝光上报
			BookExposureBean mBookExposureBean=new BookExposureBean("1006", sourceTag, bookSummary.getId(), bookSummary.getTitle(), tagName, "0", 1+position);
			BookExposureManager.getInstance().addExposure(mBookExposureBean);
			ExposureReporter.trackSceneExposureForContext(null, bookSummary.getId(), bookSummary.getTitle(), "标签书籍列表", 1+position, bookSummary.isAllowMonthly(), bookSummary.isAllowFree(), !bookSummary.isSerial());
			
			holder.cover.setImageUrl(books.get(position));
			holder.title.setText(books.get(position).getTitle());
			holder.shortIntro.setText(books.get(position).getShortIntro());

			String[] tags = books.get(position).getTags();
			// A book with null tags gets a length of 0, so no tag views are added.
			int len = tags  != null ? tags.length : 0;
			// 6dp is converted to pixels for this screen and used as both the width and the height
			// layout param of each tag view.
			int widthAndHeight = SystemUtils.AppUtils.dpToPx(BookTagListActivity.this, 6.0F);
			// A recycled row still holds the previous book's tag views, so they are cleared before
			// the new ones are added.
			if (holder.tagsLayout.getChildCount() != 0) {
				holder.tagsLayout.removeAllViews();
			}
			for (int i = 0; i < len; i++) {
				TextView tagTextView = (TextView) inflater.inflate(
						R.layout.book_info_label_tags_item, holder.tagsLayout, false).findViewById(R.id.tag_text);
				tagTextView.setText(tags[i]);
				holder.tagsLayout.addView(tagTextView, new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight));
			}
			return view;
		}

	}

	/**
	 * Only TAG_LIST_KEY is set, so a screen opened this way has fromSearch false, sourceTag "275"
	 * and searchWord "-1".
	 */
	public static Intent createIntent(Context context, String tagName) {
		IntentBuilder builder = new IntentBuilder();
		builder.setTarget(context, BookTagListActivity.class);
		builder.putString("TAG_LIST_KEY", tagName);
		return builder.build();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	/**
	 * Uses the number of books already loaded as the offset, so with 50 books loaded the next
	 * request asks for start 50, limit 50.
	 */
	static void fetchBooks(BookTagListActivity app) {
		app.loading = true;
		HashMap<String, String> params = app.buildParams(app.tagName, app.books.size(), 50);
		SearchRequester.getInstance().searchTags(params, new BookTagListMoreCallback(
				app));
	}

	/**
	 * A null book is ignored. pos is 0-based, and pos + 1 is the rank sent to both exposure calls.
	 */
	static void onBookClicked(BookTagListActivity app, BookSummary book, int pos) {
		if (book != null) {
			Intent infoIntent = NewBookInfoActivity.createIntent(app, book.getId());
			infoIntent.putExtra("isFromBookTag", true);
			if(app.fromSearch){//是否从搜索而来
				infoIntent.putExtra("fromInput", app.fromSearch);
			}else{
				infoIntent.putExtra("labelFromBookinfo", app.labelFromBookinfo);
			}
			infoIntent.putExtra("fromInput", app.fromSearch);
			BookExposureManager.getInstance().putExposureExtras(infoIntent, app.sourceTag, app.searchWord, app.tagName, "-1", (pos + 1) + "", "-1");
			ExposureReporter.trackExposureWithFlags("书籍曝光", book.getId(), book.getTitle(), "标签书籍列表", pos + 1, book.isAllowMonthly(), book.isAllowFree(), !book.isSerial());
			app.startActivity(infoIntent);
		}
	}

}
