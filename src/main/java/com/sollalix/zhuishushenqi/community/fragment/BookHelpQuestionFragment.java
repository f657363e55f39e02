/*
 * Shows one user's book-help questions as a paged pull-to-refresh list, with paging driven by a
 * cursor string held in next. The user id and tab position arrive through fragment arguments and
 * are read back in onAttach, before the views are built. Tab 0 loads as soon as its views exist,
 * while other tabs wait for lazyLoad. Every load, whether first, refresh or retry, ends in
 * updateData, whose callback either replaces or extends mQuestionlist depending on whether next
 * was empty when the response came back.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.socialbase.appdownloader.CommunityHelper;
import com.sollalix.zhuishushenqi.community.adapter.QuestionListAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.community.BookHelpQuestionModel;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class BookHelpQuestionFragment extends LazyLoadFragment implements LoadingView.OnClickRealodListener {

	private PullLoadMoreRecyclerView mPullLoadMoreRecycleView;
	private QuestionListAdapter mBookShelfAdapter;
	private LoadingView mLoadingView;

	private String userId;
	private int position;
	/**
	 * Paging cursor: an empty string asks for the first page, and each response sets it to the
	 * server's next value.
	 */
	private String next = "";

	private List<BookHelpQuestionModel.Question> mQuestionlist = new ArrayList<>();

	/**
	 * Callers should create the fragment here, because onAttach reads both keys from
	 * getArguments() and would fail if no arguments were set.
	 */
	public static BookHelpQuestionFragment newInstance(String author, int position) {
		BookHelpQuestionFragment fragment = new BookHelpQuestionFragment();
		Bundle args = new Bundle();
		args.putString("user_id", author);
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
    protected int getLayoutId() {
		return R.layout.fragment_common_refresh_list;
	}

	@Override
    protected void initAllWidget(View rootView) {
		BusHolder.getBus().register(this);
		mPullLoadMoreRecycleView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pull_recycle);
		mPullLoadMoreRecycleView.setPullLoadMoreListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing the cursor makes updateData treat the response as a first page and
				// replace the list instead of appending to it.
				next = "";
				updateData();
			}

			@Override
			public void onLoadData() {
			}

			@Override
			public void onLoadMore() {
				// Guards against asking for another page once the list view reports that paging
				// has ended.
				if (mPullLoadMoreRecycleView.canLoadMore()) {
					updateData();
				}
			}
		});

		mBookShelfAdapter = new QuestionListAdapter(getActivity(), mQuestionlist, position);
		mPullLoadMoreRecycleView.setLinearLayout(mBookShelfAdapter);

		mLoadingView = LoadingView.addTo(mPullLoadMoreRecycleView.container, this).setErrorStyle0();
		mLoadingView.showLoading(true);

		// Tab 0 loads right away, since lazyLoad below skips it and it would otherwise never load.
		if (position == 0) {
			initData();
		}
	}
	
	public void initData() {
		mLoadingView.showLoading(true);
		if (ToastUtil.isNetworkAvailable(getActivity())) {
			updateData();
		} else {
			mLoadingView.showRetry();
		}
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		if (position != 0) {
			initData();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle args = getArguments();
		userId = args.getString("user_id");
		// onAttach runs before initAllWidget, so position is already set when the adapter is built
		// and when the tab-0 check runs.
		position = args.getInt("position");
	}

	@Override
	public void onClickReaload() {
		if (!ToastUtil.isNetworkAvailable(getActivity())) {
			ToastUtil.showToast(getActivity(), "网络请求异常");
			mLoadingView.showRetry();
		} else {
			initData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Reports the tab as shown each time it becomes visible, not only on the first load.
			CommunityHelper.reportBookHelpTabShown(position);
		}
	}

	public void updateData() {
		CommunityApi.loadMyQuestions(position, userId, next, new RequestCallback<BookHelpQuestionModel>() {
			@Override
			public void onSuccess(BookHelpQuestionModel t) {
				mLoadingView.showLoading(false);
				// The cursor still holds the value sent with this request, so an empty value here
				// means the response is a first page. For example, a first page of 20 questions
				// with next "p2" gives a list of 20, and the next page is appended to it.
				if (TextUtils.isEmpty(next)) {
					mQuestionlist = new ArrayList<>(t.questions);
				} else {
					mQuestionlist.addAll(t.questions);
				}
				next = t.next;
				if (!mQuestionlist.isEmpty()) {//完成有数据
					// The list view is told whether more pages exist from isLast, and paging is
					// also switched off when no cursor comes back.
					mPullLoadMoreRecycleView.finishLoadMore(!t.isLast());
					if (TextUtils.isEmpty(next)) {
						mPullLoadMoreRecycleView.setHasMore(false);
					}
					mPullLoadMoreRecycleView.setItems(mQuestionlist);
				} else {
					// An empty list together with no cursor means the user has no questions at
					// all. An empty list that does come with a cursor only closes the load-more
					// footer.
					if (TextUtils.isEmpty(next)) {//没数据
						mLoadingView.showEmpty();
					} else {//没有更多
						mPullLoadMoreRecycleView.finishLoadMore(false);
					}
				}
			}

			@Override
			public void onFailure(String message) {
				ToastUtil.showToast(getActivity(), message);
				mLoadingView.showLoading(false);
				mPullLoadMoreRecycleView.finishLoadMoreWithError();
			}
		});
	}
}
