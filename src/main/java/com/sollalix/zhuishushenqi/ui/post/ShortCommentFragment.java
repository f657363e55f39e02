/*
 * Shows a book's short comments in a list whose header holds the total count and three sort tabs,
 * loading them from the API in pages of 20. A refresh task fetches the first page at offset 0 and
 * replaces the shared comments list. A load-more task starts when the list is scrolled to its last
 * row and comes to rest, and it appends the next page at an offset equal to the current list size.
 * Both tasks set hasMore from the page size, and the sort tab listeners change sortOrder, which is
 * sent with the book id in each request.
 */
package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.adapter.ShortCommentAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.PostShortSuccessEvent;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.model.ShortComment;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;
import app.util.AppUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ShortCommentFragment extends BookPostListFragment {

	/**
	 * Backing list shared by both tasks and handed to the adapter; its size is the offset of the
	 * next load-more request.
	 */
	private List<ShortComment.DocsBean> comments = new ArrayList<>();
	// 点赞结果提示
	@Subscribe
	public void onClickLike(ProgressEvent event) {
		switch (event.getProgress()){
			case 0:
				ToastUtil.showToast(getActivity(), "点赞成功");
				break;
			case 1:
				ToastUtil.showToast(getActivity(), "不能重复点赞哦~~");
				break;
			case 3:
				ToastUtil.showToast(getActivity(), "点赞失败");
				break;
		}
	}

	@Subscribe
	public void onPostShortSucessEvent(PostShortSuccessEvent event) {
		scrollParentToHeader();
	}

	/**
	 * 滚动父容器到头部并触发刷新
	 */
	final void scrollParentToHeader() {
		// The host must be a BookPostTabActivity, and nothing happens unless both its sticky
		// layout and its refresh layout exist.
		BookPostTabActivity bookPostTabActivity = (BookPostTabActivity) this.getActivity();
		if (bookPostTabActivity instanceof BookPostTabActivity) {
			if (bookPostTabActivity.stickyNavLayout != null && bookPostTabActivity.refreshLayout != null) {
				// The layout is scrolled only when it is not already at y 0, and it moves to y
				// equal to its top view height; autoRefresh runs either way.
				if (bookPostTabActivity.stickyNavLayout.getScrollY() != 0) {
					bookPostTabActivity.stickyNavLayout.scrollTo(0, bookPostTabActivity.stickyNavLayout.getTopViewHeight());
				}
				bookPostTabActivity.refreshLayout.autoRefresh(true);
			}
		}
	}

	private class LoadMoreCommentsTask extends ApiAsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			String[] args = (String[]) params;
			ShortComment shortComment;
			try {
				// Params are {bookId, sortOrder}. The offset is comments.size(), so with 20
				// comments loaded the request asks for 20 more starting at item 20.
				shortComment = ApiServiceHolder.getInstance().getApiService().getShortComments(args[0], comments.size(), args[1], 20);
				// A response that is not ok, has null docs or throws yields null, which
				// onPostExecute reports with a failure toast.
				if (shortComment.isOk() && shortComment.getDocs() != null) {
					return shortComment.getDocs();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			List<ShortComment.DocsBean> shortComments = (List<ShortComment.DocsBean>) result;
			super.onPostExecute(shortComments);
			// Skips all view work if the fragment was detached while the request ran.
			if (getActivity() != null) {
				hideLoading();
				if (!isCancelled()) {
					if (shortComments != null) {
						int size = shortComments.size();
						if (size > 0) {
							for (ShortComment.DocsBean shortComment: shortComments) {
								comments.add(shortComment);
							}
							commentAdapter.setItems(comments);
							// A short page ends paging: 20 items keep hasMore true, 7 items set it
							// false, and an empty page also sets it false.
							if (size < 20) {
								hasMore = false;
							} else {
								hasMore = true;
							}
						} else {
							hasMore = false;
						}
					} else {
						ToastUtil.showToast(getActivity(), "加载失败，请检查网络或重试");
					}
				}
			}
		}
	}

	class RefreshCommentsTask extends ApiAsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			String[] args = (String[]) params;
			ShortComment shortComment;
			try {
				// Always asks for offset 0. totalCount is stored here from the response and read
				// later in onPostExecute.
				shortComment = ApiServiceHolder.getInstance().getApiService().getShortComments(args[0], 0, args[1], 20);
				if (shortComment.isOk() && shortComment.getDocs() != null) {
					ShortCommentFragment.this.totalCount = shortComment.getTotal();
					return shortComment.getDocs();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			List<ShortComment.DocsBean> shortComments = (List<ShortComment.DocsBean>) result;
			super.onPostExecute(shortComments);
			if (getActivity() != null) {
				hideLoading();
				// On failure (null) the current list and count stay as they were and only a toast
				// is shown.
				if (shortComments != null) {
					// A total of 0 hides the count label; otherwise the number is written into it
					// with the short comment unit text.
					if (totalCount == 0) {
						totalCountView.setVisibility(View.GONE);
					} else {
						totalCountView.setVisibility(View.VISIBLE);
						AppUtils.setTextBuilder(new StringBuilder(), totalCount, "条短评", totalCountView);
					}
					// Clearing before adding makes a refresh replace every page loaded so far
					// instead of appending to them.
					comments.clear();
					int size = shortComments.size();
					if (size > 0) {
						listView.setVisibility(View.VISIBLE);
						for (ShortComment.DocsBean shortComment : shortComments) {
							comments.add(shortComment);
						}
						commentAdapter.setItems(comments);
						if (size < 20) {
							hasMore = false;
						} else {
							hasMore = true;
						}
					} else {
						// An empty first page hides the list and shows the empty message.
						showEmptyText();
					}
				} else {
					ToastUtil.showToast(getActivity(), "加载失败，请检查网络或稍后再试");
				}
			}
		}
	}

	private ShortCommentAdapter commentAdapter;
	/** The order the list is requested in: "lastUpdated", "newest" or "mostlike"; set by the sort tabs. */
	String sortOrder;
	private int totalCount;
	/**
	 * True when the last page returned was full; checked before another load-more starts.
	 */
	private boolean hasMore;
	/**
	 * firstVisibleItem + visibleItemCount from the latest onScroll, compared with totalItemCount,
	 * which counts the header row too.
	 */
	private int lastVisibleIndex;
	private int totalItemCount;
	public LoadMoreCommentsTask loadMoreTask;
	public RefreshCommentsTask refreshTask;
	private View headerView;
	private TextView totalCountView;
	TextView newestTab;
	TextView mostLikeTab;
	TextView defaultSortTab;

	/**
	 * Starts a first-page load with the current sortOrder and keeps it in refreshTask so the sort
	 * tabs and load-more can cancel it.
	 */
	public void loadFirstPage() {
		refreshTask = new RefreshCommentsTask();
		refreshTask.start(new String[]{getBookId2(), this.sortOrder});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Inflated with no parent because it is attached to the list as a header below.
		headerView = getActivity().getLayoutInflater().inflate(R.layout.tab_total_guide, null);
		totalCountView = (TextView) headerView.findViewById(R.id.total_count);
		newestTab = (TextView) headerView.findViewById(R.id.newest);
		mostLikeTab = (TextView) headerView.findViewById(R.id.hotest);
		defaultSortTab = (TextView) headerView.findViewById(R.id.defest);

		// The default tab starts styled as selected (red, 16sp, unclickable), which matches the
		// lastUpdated order set below.
		defaultSortTab.setTextColor(getActivity().getResources().getColor(R.color.text_red_EE));
		defaultSortTab.setTextSize(16);
		defaultSortTab.setClickable(false);

		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headerView);
		newestTab.setOnClickListener(new SortNewestClickListener(this));
		mostLikeTab.setOnClickListener(new SortMostLikeClickListener(this));
		defaultSortTab.setOnClickListener(new SortLastUpdatedClickListener(this));
		this.sortOrder = "lastUpdated";
		this.commentAdapter = new ShortCommentAdapter(LayoutInflater.from(getActivity()));
		listView.setAdapter(commentAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				ShortCommentFragment.this.lastVisibleIndex = (firstVisibleItem + visibleItemCount);
				ShortCommentFragment.this.totalItemCount = totalItemCount;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when the last row is on screen (for example, first 15 + 8
				// visible = 23 of 23 rows), scrolling has stopped, and either no load-more has run
				// yet or the last one finished with hasMore true; the first load-more does not
				// check hasMore.
				if ((ShortCommentFragment.this.totalItemCount == ShortCommentFragment.this.lastVisibleIndex) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) &&
						((ShortCommentFragment.this.loadMoreTask == null) || ((ShortCommentFragment.this.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) && (ShortCommentFragment.this.hasMore)))) {
					ShortCommentFragment.this.footerView.setVisibility(View.VISIBLE);
					// An unfinished refresh is cancelled so it cannot clear the list after this
					// page has been appended.
					if (!AppHelper.isTaskFinished(ShortCommentFragment.this.refreshTask)) {
						ShortCommentFragment.this.refreshTask.cancel(true);
					}
					loadMoreTask = new LoadMoreCommentsTask();
					loadMoreTask.start(new String[]{getBookId2(), ShortCommentFragment.this.sortOrder});
				}
			}
		});
		// Called last, so the views, adapter, listeners and sortOrder are all in place before the
		// first request.
		loadFirstPage();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		BookPostTabActivity postTabActivity = (BookPostTabActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with unregister in onDestroy, so bus events reach this fragment for its whole
		// lifetime.
		BusHolder.getBus().register(this);
	}

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    try {
      // Any error from unregistering is printed instead of thrown, so onDestroy always completes.
      BusHolder.getBus().unregister(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

	@Override
	public void showEmptyText() {
		listView.setVisibility(View.GONE);
		// The list is hidden first, and this fragment's message is set after the base call.
		super.showEmptyText();
		emptyText.setText("这里还没有短评，去发布一个吧");
	}

}
