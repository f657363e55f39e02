/*
 * Lists the book-help questions that wait for the current user's answer, using a presenter that
 * calls back through the BookHelpQuestionView methods. onCreate wraps the arguments in a TagArgs,
 * whose tag filters each request. initViewAndData then wires the refresh header and the adapter's
 * load-more listener and starts the first load. Requests pass the cursor in next and a page size
 * of 20. The final flag is false for the first page or a refresh, and true for load-more.
 * setContentState switches between list, empty view and progress bar using codes 0 to 3.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Utils;

import com.android.base.di.AppComponent;
import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.BaseFragment;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.bookhelp.args.TagArgs;
import com.android.zhuishushenqi.bookhelp.view.BookHelpQuestionView;
import com.android.zhuishushenqi.bookcity.tracking.QuestionListPresenter;
import com.android.zhuishushenqi.module.booksshelf.ZSRefreshHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sollalix.zhuishushenqi.community.adapter.BookHelWaitAnswerAdapter;
import com.sollalix.zhuishushenqi.model.bookhelp.ActiveRanking;
import com.sollalix.zhuishushenqi.model.bookhelp.NewBookHelpQuestionBean;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.Objects;

/**
 * 待我回答列表页面
 */

public class BookHelpWaitAnswerFragment extends BaseFragment<QuestionListPresenter> implements BookHelpQuestionView, OnRefreshListener {

	private RecyclerView mPullRefreshList;
	private BookHelWaitAnswerAdapter mAdapter;
	private static final int LIMIT = 20;
	/**
	 * Server cursor for the next page. It is reset to "" before the first page, and it is then
	 * overwritten by every response that is not null.
	 */
	private String next;
	private ProgressBar mPbLoading;
	private LinearLayout mEmptyView;
	private TextView mVoucherEmptyText;
	private SmartRefreshLayout mRefreshLayout;
	private TagArgs intentHelper;

	public static BookHelpWaitAnswerFragment newInstance(String key_tag, String extra_post_source_module, String extra_post_source_position_id,
																											 String extra_post_source_direct_path) {
		BookHelpWaitAnswerFragment fragment = new BookHelpWaitAnswerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_tag", key_tag);
		bundle.putString("extra_post_source_module", extra_post_source_module);
		bundle.putString("extra_post_source_position_id", extra_post_source_position_id);
		bundle.putString("extra_post_source_direct_path", extra_post_source_direct_path);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_fragment_book_help_my_wait_answer;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRefreshLayout != null) {
			mRefreshLayout.setOnRefreshListener(null);
			mRefreshLayout.setOnLoadMoreListener(null);
		}
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		initData();
		// Closes the refresh header after a fixed 1200 ms delay, whether or not the data request
		// has finished by then.
		mRefreshLayout.finishRefresh(1200);
	}

	public void initData() {
		// Before injection the presenter is null, and in that case neither the cursor is reset nor
		// a request sent.
		if (mPresenter != null) {
			next = "";
			LoadData();
		}
	}

	private void LoadData() {
		// Sends false as the last argument, while the load-more listener sends true with otherwise
		// the same arguments.
		mPresenter.loadInviteAnswerQuestions(AppHelper.getTokenOrEmpty(), intentHelper.getTag(), next, LIMIT,false);
	}

	@Override
	protected void initInject() {
		// the app component has to exist before the presenter is injected
		AppComponent appComponent = ComponentManager.getInstance().getAppComponent();
		Objects.requireNonNull(appComponent);
		QuestionListPresenter presenter = new QuestionListPresenter();
		new UserHelper();
		// Hands the new presenter to the fragment, which then uses it as mPresenter in initData
		// and in the load-more listener.
		BaseActivityMembersInjector.injectFragmentPresenter(this, presenter);
	}

	@Override
	protected void initViewAndData(View inflater) {
		mRefreshLayout = (SmartRefreshLayout) inflater.findViewById(R.id.refresh_layout);
		mPullRefreshList = (RecyclerView) inflater.findViewById(R.id.pull_refresh_list);
		mPbLoading = (ProgressBar) inflater.findViewById(R.id.pb_loading);
		mEmptyView = (LinearLayout) inflater.findViewById(R.id.empty_view);
		mVoucherEmptyText = (TextView) inflater.findViewById(R.id.voucher_empty_text);
		// The adapter starts with no data. Rows arrive later through setNewData or addData.
		mAdapter = new BookHelWaitAnswerAdapter(null, this, intentHelper);
		mPullRefreshList.setLayoutManager(new LinearLayoutManager(getContext()));
		mPullRefreshList.setAdapter(mAdapter);
		BaseQuickAdapter.RequestLoadMoreListener listener = new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				if (mPresenter != null) {
					mPresenter.loadInviteAnswerQuestions(AppHelper.getTokenOrEmpty(),
							intentHelper.getTag(), next, LIMIT, true);
				}
			}
		};
		ZSRefreshHeaderView header = new ZSRefreshHeaderView(getContext());
		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setRefreshHeader(header);
		mRefreshLayout.setOnRefreshListener(this);

		mAdapter.setOnLoadMoreListener(listener, mPullRefreshList);

		// State 3 shows only the progress bar until the first response switches the view.
		setContentState(3);
		initData();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		if (getArguments() != null) {
			// With no arguments an empty bundle is used, so intentHelper is never null when getTag
			// is called.
			intentHelper = new TagArgs(getArguments());
		} else {
			intentHelper = new TagArgs(new Bundle());
		}
	}

	public void setContentState(int state) {
		// Unknown codes fall to default and leave the views as they are. Any exception, such as
		// views not yet being bound, is printed and swallowed.
		try {
			switch (state) {
				case 1:
					// 显示数据
					mPullRefreshList.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					mPbLoading.setVisibility(View.GONE);
					break;
				// 空数据
				case 0:
				case 2: // 加载错误
					mPullRefreshList.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
					mPbLoading.setVisibility(View.GONE);
					mVoucherEmptyText.setText("暂无待回答的问题");
					break;
				case 3: // 正在加载中
					mPbLoading.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
					mPullRefreshList.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showDataList(NewBookHelpQuestionBean beans) {
		setContentState(1);
		// A null bean still shows the list, but it leaves the cursor and the rows unchanged.
		if (beans != null) {
			next = beans.getNext();
			if (!Utils.isEmpty(beans.getQuestions())) {
				// The rows are replaced only when the page has questions. An empty page keeps
				// whatever the adapter already held.
				mAdapter.setNewData(beans.getQuestions());
			}
			if (!TextUtils.isEmpty(next)) {
				mAdapter.loadMoreComplete();
			} else {
				// No cursor means the last page has been reached, so the load-more footer is ended
				// instead of being re-armed.
				mAdapter.loadMoreEnd(true);
			}
		}
	}

	@Override
	public void showLoadMoreDataList(NewBookHelpQuestionBean beans) {
		if (beans != null) {
			next = beans.getNext();
			if (!Utils.isEmpty(beans.getQuestions())) {
				// Appends to the existing rows, unlike showDataList, which replaces them.
				mAdapter.addData(beans.getQuestions());
			}
			if (!TextUtils.isEmpty(next)) {
				mAdapter.loadMoreComplete();
			} else {
				mAdapter.loadMoreEnd(true);
			}
		}
	}

	@Override
	public void showEmptyData() {
		setContentState(0);
	}

	@Override
	public void showErrorData() {
		setContentState(2);

	}

	@Override
	public void showLoadMoreFailView() {
		mAdapter.loadMoreFail();
	}

	public void addHeadViewData(ActiveRanking data) {

	}
}
