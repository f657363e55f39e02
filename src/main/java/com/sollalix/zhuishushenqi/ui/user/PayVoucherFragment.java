/*
 * Lists one category of a user's pay vouchers, chosen by the tag_index_key argument, and loads
 * them in pages of 10. onCreateView reads the parameter and empty-text arrays and builds the
 * pull-to-refresh list with a hidden loading footer. onActivityCreated clears the shared vouchers
 * list and starts the first LoadVoucherTask. Each task requests 10 records at offset
 * vouchers.size() using the token_key argument, appends the results and sets or removes the
 * last-item listener that fetches the next page. VoucherAdapter renders the shared list and styles
 * its rows by the same tag index.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord.Voucher;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class PayVoucherFragment extends Fragment {

	private PullToRefreshListView pullRefreshList;
	private ListView listView;
	private VoucherAdapter adapter;
	/**
	 * Shared by the tasks and the adapter. Its size is the offset of the next page request, so it
	 * must hold exactly the rows loaded so far.
	 */
	List<Voucher> vouchers = new ArrayList<Voucher>();
	/**
	 * Both arrays are indexed by tag_index_key: voucherParams gives the API category parameter and
	 * emptyTexts gives the text shown when that category has no vouchers.
	 */
	private String[] voucherParams;
	private String[] emptyTexts;
	private View loadingView;
	View emptyView;
	/**
	 * A loading row that is visible only while a next-page task runs.
	 */
	private View footerView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment", container);
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_pay_voucher, container,
				false);
		voucherParams = getActivity().getResources().getStringArray(
				R.array.pay_voucher_params);
		emptyTexts = getActivity().getResources().getStringArray(
				R.array.pay_voucher_empty_texts);
		pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.ptr_list);
		listView = pullRefreshList.getRefreshableView();
		loadingView = view.findViewById(R.id.pb_loading);
		emptyView = view.findViewById(R.id.empty_view);
		TextView emptyText = (TextView) view.findViewById(R.id.voucher_empty_text);
		// The argument is used directly as an array index, so it must be in range for both
		// resource arrays, and getArguments() must be non-null.
		int tagIndex = getArguments().getInt("tag_index_key");
		emptyText.setText(emptyTexts[tagIndex]);
		
		LayoutInflater inflater2 = LayoutInflater.from(getActivity());
		footerView = inflater2.inflate(R.layout.loading_item, null);
		if (SystemUtils.AppUtils.isAboveKitKat()) {
			listView.setFooterDividersEnabled(false);
		}
		// The footer is added before setAdapter, which older platform versions require, and is
		// then just hidden. Later loads only toggle its visibility.
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		
		  listView.setOnItemClickListener(new ListItemClickListener(this));
		  pullRefreshList.setOnRefreshListener(new PullRefreshListener(this));
		
		adapter = new VoucherAdapter(inflater2);
		listView.setAdapter(adapter);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment");
		return view;
	}

	// Loads the next page when the last item becomes visible
	private PullToRefreshBase.OnLastItemVisibleListener loadMoreListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			// A new load starts only when no task is running. This stops repeated end-of-list
			// events during a request from fetching the same offset twice.
			if (loadTask == null
					|| loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				footerView.setVisibility(View.VISIBLE);
				loadTask = new LoadVoucherTask(getActivity());
				loadTask.start(new String[0]);
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// List and adapter are reset before the first request, so the first offset sent is 0.
		loadingView.setVisibility(View.VISIBLE);
		vouchers.clear();
		adapter.vouchers = vouchers;
		adapter.notifyDataSetChanged();
		// No last-item listener is set yet; onPostExecute adds one only after a full page arrives.
		loadTask = new LoadVoucherTask(getActivity());
		loadTask.start(new String[0]);
	}

	LoadVoucherTask loadTask;

	/**
	 * Fetches one page in the background, then merges it into vouchers and updates the list views
	 * on the main thread.
	 */
	class LoadVoucherTask extends ApiAsyncTask {
		public LoadVoucherTask(Context context) {
			super(context);
		}

		public LoadVoucherTask(Context context, boolean showLoading) {
			super(context);
		}

		@Override
		protected Object doInBackground(Object... params) {
			PayVoucherRecord use = null;
			try {
				// Example: with 20 vouchers already shown for tag index 1, the call sends
				// voucherParams[1], offset 20 and count 10.
				int tagIndex = getArguments().getInt("tag_index_key");
				String token = getArguments().getString("token_key");
				// loads a page of 10 vouchers, starting after those already shown
				use = ApiServiceHolder.getInstance().getApiService()
					.getPayVoucherRecord(token, voucherParams[tagIndex], vouchers.size(), 10);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return use;
		}

		@Override
		protected void onPostExecute(Object result) {
			PayVoucherRecord use = (PayVoucherRecord) result;
			super.onPostExecute(use);
			// Every progress indicator is cleared and the refresh gesture is completed before the
			// result is examined, whatever the outcome.
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			pullRefreshList.onRefreshComplete();
			List<Voucher> temp = null;
			// temp stays null for a null or not-ok result. An ok result with no voucher array
			// becomes an empty list.
			if (use != null && use.isOk()) {
				temp = new ArrayList<Voucher>();
				Voucher[] list = use.getVouchers();
				if (list != null)
					temp = Arrays.asList(list);
			}
			// Read before appending, so it tells whether this page was the first one.
			boolean empty = vouchers.isEmpty();
			if (null != temp) {
				int size = temp.size();
				if (size > 0) {
					vouchers.addAll(temp);
					adapter.vouchers = vouchers;
					adapter.notifyDataSetChanged();
					// A short page is taken as the last. For example, 7 records stop paging, while
					// exactly 10 set the listener again, and if the next page then returns 0
					// records, paging stops.
					if (size < 10) {
						pullRefreshList.setOnLastItemVisibleListener(null);
					} else {
						pullRefreshList.setOnLastItemVisibleListener(loadMoreListener);
					}
				} else {
					// No records: on the first page the empty view appears, and on a later page
					// paging stops.
					if (empty) {
						emptyView.setVisibility(View.VISIBLE);
					}else{
						pullRefreshList.setOnLastItemVisibleListener(null);
					}
				}
			} else {
				// On failure the listener is set again, so scrolling to the end retries the same
				// offset; a toast reports the error.
				pullRefreshList.setOnLastItemVisibleListener(loadMoreListener);
				ToastUtil.showToast(getActivity(), "加载失败，请检查网络或稍后再试");
			}
		}
	}

	/**
	 * Draws the shared vouchers list and reuses row views through a ViewHolder kept as each row's
	 * tag.
	 */
	private class VoucherAdapter extends BaseAdapter {
		List<Voucher> vouchers;
		LayoutInflater inflater;
		/**
		 * Read once from the arguments and used to style every row in getView.
		 */
		int tagIndex;

		public VoucherAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			vouchers = new ArrayList<Voucher>();
			tagIndex = getArguments().getInt("tag_index_key");
		}

		@Override
		public int getCount() {
			return vouchers.size();
		}

		@Override
		public Object getItem(int arg0) {
			return vouchers.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Voucher voucher = vouchers.get(position);
			ViewHolder holder = null;
			// New rows are inflated without a parent and their child views are looked up once.
			// Recycled rows get their holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.list_item_voucher_2, null);
				holder.amountUse = (TextView) convertView.findViewById(R.id.voucher_amount_use);
				holder.amountUseDesc = (TextView) convertView.findViewById(R.id.voucher_amount_use_desc);
				holder.amountTotal = (TextView) convertView.findViewById(R.id.voucher_amount_total);
				holder.validityPeriod = (TextView) convertView.findViewById(R.id.voucher_validity_period);
				holder.container = (RelativeLayout) convertView.findViewById(R.id.voucher_container);
				holder.amountFrom = (TextView) convertView.findViewById(R.id.voucher_amount_from);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.amountFrom.setText(voucher.getFrom());
			// Concatenating with a string hands setText text instead of an int, which setText
			// would treat as a resource id.
			holder.amountUse.setText(voucher.getBalance() + "");
			holder.amountTotal.setText(AppUtils.newBuilder("总额")
					.append(voucher.getAmount()).append("").toString());
		       holder.validityPeriod.setText(AppUtils.newBuilder("有效期" + "  ")
		          .append(DateHelper.formatDate(voucher.getCreated()))
		          .append(" - ").append(DateHelper.formatDate(voucher.getExpired())).toString());

		        // 0: usable, 1: used, 2: expired
		        switch (tagIndex) {
		          // Tag 0 only sets the background and keeps the inflated text colors. Tags 1 and
		          // 2 recolor the text and reset the validity text, and differ only in the
		          // container background. Any other tag value leaves the row as inflated.
		          case 0: 
		            holder.container.setBackgroundResource(R.drawable.voucher_enable);
		            break;
		          case 1: 
		            // Text colors are raw ARGB int values, the same for tags 1 and 2.
		            holder.amountUse.setTextColor(-5921371);
		            holder.amountTotal.setTextColor(-4802890);
		            holder.validityPeriod.setTextColor(-4802890);
		            holder.amountFrom.setTextColor(-2302756);
		            holder.amountFrom.setBackgroundResource(R.drawable.unable_voucher_bg);
		            holder.amountUseDesc.setTextColor(-5921371);
		            holder.validityPeriod.setText(AppUtils.newBuilder("有效期  ").append(DateHelper.formatDate(voucher.getCreated()))
		              .append(" - ").append(DateHelper.formatDate(voucher.getExpired())).toString());
		            holder.container.setBackgroundResource(R.drawable.voucher_used);
		            break;
		          case 2: 
		            holder.amountUse.setTextColor(-5921371);
		            holder.amountTotal.setTextColor(-4802890);
		            holder.validityPeriod.setTextColor(-4802890);
		            holder.amountFrom.setTextColor(-2302756);
		            holder.amountFrom.setBackgroundResource(R.drawable.unable_voucher_bg);
		            holder.amountUseDesc.setTextColor(-5921371);
		            holder.validityPeriod.setText(AppUtils.newBuilder("有效期  ").append(DateHelper.formatDate(voucher.getCreated()))
		              .append(" - ").append(DateHelper.formatDate(voucher.getExpired())).toString());
		            holder.container.setBackgroundResource(R.drawable.voucher_disable);
		        }		
			return convertView;
		}

		/**
		 * Holds a row's child views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			public TextView amountUseDesc;
			public TextView amountTotal;
			public TextView amountFrom;
			public TextView amountUse;
			public TextView validityPeriod;
			public RelativeLayout container;
		}
	}

	/**
	 * This and the lifecycle overrides below only call the superclass, with tracing and analytics
	 * calls around it.
	 */
	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment");
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment");
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}
}
