/*
 * Shows the current user's book-help posts that are still unpublished, as a single page that does
 * not page further. Loading starts in lazyLoad or from the retry button. Both go through initData,
 * which checks the network before calling update. update sends a GET request with the user's token
 * only when an account exists. Its callback, delivered on the main thread, either fills the list
 * or shows a toast. On destroy, the analytics records keyed by the hosting activity are cleared.
 */
package com.sollalix.zhuishushenqi.community.fragment;

import android.view.View;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.community.adapter.BookHelpWaitCheckAdapter;
import com.sollalix.zhuishushenqi.community.base.LazyLoadFragment;
import com.sollalix.zhuishushenqi.community.widget.LoadingView;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.BookHelpWaitCheckModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.ui.refreshlist.RefreshListener;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import analytics.AnalyticsRecordManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookHelpWaitCheckFragment extends LazyLoadFragment implements LoadingView.OnClickRealodListener {

	private PullLoadMoreRecyclerView mPullRecycle;
	private BookHelpWaitCheckAdapter mAdapter;
	/**
	 * This list is only handed to the adapter. Loaded rows go to the list view through setItems.
	 */
	private List<BookHelpWaitCheckModel.UnpublishedsBean> mDataList = new ArrayList<>();
	private LoadingView mLoadingView;

	public static BookHelpWaitCheckFragment newInstance() {
		return new BookHelpWaitCheckFragment();
	}

	@Override
    protected int getLayoutId() {
		return R.layout.fragment_common_refresh_list;
	}

	@Override
    protected void initAllWidget(View rootView) {
		mPullRecycle = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.pull_recycle);
		mAdapter = new BookHelpWaitCheckAdapter(getActivity(), mDataList);
		mPullRecycle.setLinearLayout(mAdapter);
		mLoadingView = LoadingView.addTo(mPullRecycle.container, this).setErrorStyle0();
		mLoadingView.showLoading(true);
		// Load-more stays off, and onLoadMore below does nothing, because the endpoint returns
		// everything in one response.
		mPullRecycle.setHasMore(false);
		mPullRecycle.setPullLoadMoreListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				update();
			}

			@Override
			public void onLoadMore() {
			}

			@Override
			public void onLoadData() {
			}
		});
		
	}
	
	private void initData() {
		mLoadingView.showLoading(true);
		if (ToastUtil.isNetworkAvailable(getActivity())) {
			update();
		} else {
			// With no network the request is skipped, and the retry view leads back here through
			// onClickReaload.
			mLoadingView.showRetry();
		}
	}

	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		initData();
	}

	@Override
	public void onClickReaload() {
		initData();
	}

	private void update() {
		// Paging is switched off again on every refresh, before the request goes out.
		mPullRecycle.setHasMore(false);
		HttpCallback<BookHelpWaitCheckModel> callback = new HttpCallback<BookHelpWaitCheckModel>() {
			@Override
			public void onSuccess(BookHelpWaitCheckModel t) {
				// The load-more state and the loading view are cleared first, so they reset even
				// when the response is null or reports an error.
				mPullRecycle.finishLoadMore(false);
				mLoadingView.showLoading(false);
				if (t == null) {
					ToastUtil.showToast("网络异常，无内容");
				} else if (!t.isOk()) {
					ToastUtil.showToast(t.getError());
				} else if (!Utils.isEmpty(t.getUnpublisheds())) {
					mPullRecycle.setItems(t.getUnpublisheds());
				}
			}

			@Override
			public void onFailure(HttpError error) {
				ToastUtil.showToast(getActivity(), error.toString());
				mLoadingView.showLoading(false);
				mPullRecycle.finishLoadMoreWithError();
			}

		};
		// Without an account no request is sent, so neither callback runs.
		if (AppHelper.hasAccount() && AppHelper.getAccount() != null) {
			StringBuilder urlBuilder = new StringBuilder();
			String communityHost = ApiService.COMMUNITY_HOST;
			urlBuilder.append("https://community.reader.example");
			urlBuilder.append("/bookAid/unpublished");
			String url = urlBuilder.toString();
			HashMap<String, String> map = new HashMap<>();
			map.put("token", AppHelper.getTokenOrEmpty());
			HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
			builder.setUrl(url);
			builder.setMethod(HttpRequestMethod.GET);
			builder.setResponseClass(BookHelpWaitCheckModel.class);
			builder.setParams(map);
			builder.setCallback(callback);
			// Callbacks are delivered on the main thread, which allows them to update views
			// directly.
			builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);

			HttpRequestBody requestBody = builder.build();
			HttpManager.getInstance().execute2(requestBody);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Records are keyed by the activity's hashCode. Any exception here is printed and
			// ignored so that destruction carries on.
			AnalyticsRecordManager.clearRecords(getActivity().hashCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
