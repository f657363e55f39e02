/*
 * Shows the user's charge history as a paged list under time-band header rows, and refreshes the
 * stored account balance. onCreate sets up the empty view, reads the intent extras, and builds the
 * hidden footer and the adapter, then loadData starts a RecordLoadTask. Each RecordLoadTask
 * fetches 10 orders starting at offset orders.size() and appends them to orders. groupOrdersByTime
 * then rebuilds displayOrders from orders with header rows inserted, and the adapter shows that
 * list. BalanceUpdateTask fetches the balance on create (only when isFromPage is true) and again
 * on destroy, and saves its fields through ToastUtil's put methods.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.model.PayChargeRecord.Order;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The NBS calls in onCreate and the lifecycle overrides at the end report to that agent around
 * each super call; they do not affect the list logic.
 */
@NBSInstrumented
public class PayChargeActivity extends BaseLoadingActivity {

    private ScrollLoadListView listView;
    private boolean fromPage;
    private String token;
    /**
     * Every order fetched so far, in the order the server returned them; its size is the offset
     * sent for the next page.
     */
    private List<Order> orders = new ArrayList<Order>();
    private RecordAdapter adapter;
    /**
     * Footer row shown while a page loads; it is removed for good once a short page marks the end.
     */
    private View loadingView3;
    /**
     * Copy of orders with header rows inserted, rebuilt from scratch after each page, so headers
     * from earlier pages never pile up.
     */
    private List<Order> displayOrders = new ArrayList<Order>();
    /**
     * Latest load task; loadMoreListener checks it so that only one page request runs at a time.
     */
    private RecordLoadTask recordTask;
    private ScrollLoadListView.OnLastItemListener loadMoreListener = new ScrollLoadListView.OnLastItemListener() {
        @Override
        public void onLastItem() {
            // Repeated last-item callbacks while a request is still running are ignored.
            if (recordTask == null || recordTask.getStatus() == AsyncTask.Status.FINISHED) {
                PayChargeActivity.this.loadingView3.setVisibility(View.VISIBLE);
                recordTask = new RecordLoadTask(PayChargeActivity.this);
                recordTask.start(new String[]{token});
            }
        }
    };

    /**
     * Works from index: if the order there is in the range as judged by DateHelper.isInDateRange,
     * a header row is inserted before it. It then skips the run of consecutive in-range orders and
     * returns the index just past them. If the order at index is out of range, no header is added
     * and index comes back unchanged. Example: [A 2 days, B 3 days, C 40 days] with the one-week
     * band gives [H,A,B,C] and returns 3. The next band returns 3 unchanged, and the 30–180 day
     * band inserts its header at 3.
     */
    private int insertTimeFlag(int index, String time, Date... dates) {
        if (index >= displayOrders.size()) {
            // Past the end, MAX_VALUE makes every later band call return at once as well.
            return Integer.MAX_VALUE;
        }
        if (DateHelper.isInDateRange(displayOrders.get(index).getCreated(), dates)) {
            Order timeFlagOrder = new Order();
            timeFlagOrder.setPayType("time_flag");
            timeFlagOrder.setTimeflag(time);
            displayOrders.add(index, timeFlagOrder);
            index++;
        }
        // Only a contiguous run is grouped; a matching order that appears after a non-matching one
        // gets no header of its own.
        while (index < displayOrders.size()
                && DateHelper.isInDateRange(displayOrders.get(index).getCreated(), dates)) {
            index++;
        }
        return index;
    }

    /**
     * Applies five bands from newest to oldest, each continuing from the index the previous one
     * returned. With no orders it returns early and leaves displayOrders as it was.
     */
    static void groupOrdersByTime(PayChargeActivity activity) {
        if (activity.orders == null || activity.orders.size() == 0) {
            return;
        }
        activity.displayOrders.clear();
        activity.displayOrders.addAll(activity.orders);
        // now is captured once so that adjoining bands share exactly the same boundary dates.
        Date now = new Date();
        int index = 0;
        // The long literals are needed. 30 days is 2,592,000,000 ms and 365 days is 31,536,000,000
        // ms, both above the int limit of 2,147,483,647.
        index = activity.insertTimeFlag(index, "一周内", new Date(now.getTime() - 7L * 24 * 3600 * 1000), now);
        index = activity.insertTimeFlag(index, "一周前", new Date(now.getTime() - 30L * 24 * 3600 * 1000),
                new Date(now.getTime() - 7L * 24 * 3600 * 1000));
        index = activity.insertTimeFlag(index, "一月前", new Date(now.getTime() - 180L * 24 * 3600 * 1000),
                new Date(now.getTime() - 30L * 24 * 3600 * 1000));
        index = activity.insertTimeFlag(index, "半年前", new Date(now.getTime() - 365L * 24 * 3600 * 1000),
                new Date(now.getTime() - 180L * 24 * 3600 * 1000));
        // The last band starts at the epoch, and its returned index is not needed.
        activity.insertTimeFlag(index, "一年前", new Date(0), new Date(now.getTime() - 365L * 24 * 3600 * 1000));
    }

    /**
     * Shows a dialog with the given message while it fetches the balance for the token passed as
     * the first parameter.
     */
    private class BalanceUpdateTask extends DialogAsyncTask {

        public BalanceUpdateTask(Activity context, String message) {
            super(context, message);
        }

        @Override
        public void doStuffWithResult(Object result) {
            PayBalance account = (PayBalance) result;
            if (account != null) {
                // On success the combined total is stored too: a balance of 300 with 50 in
                // vouchers saves 350 under user_account_balance. Non-ok codes other than
                // TOKEN_INVALID save nothing and show nothing.
                if (account.isOk()) {
                    ToastUtil.putBoolean(PayChargeActivity.this, "is_new_user", account.isNewUser());
                    ToastUtil.putLong(PayChargeActivity.this, "new_user_overtime", account.getTime());

                    ToastUtil.putBoolean(PayChargeActivity.this, "user_account_monthly", account.isMonthly());
                    ToastUtil.putLong(PayChargeActivity.this, "user_account_monthly_time", account.getMonthly());
                    ToastUtil.putInt(PayChargeActivity.this, "user_account_balance",
                            account.getBalance() + account.getVoucherBalance());
                    ToastUtil.putInt(PayChargeActivity.this, "user_corn_balance", account.getBalance());
                    ToastUtil.putInt(PayChargeActivity.this, "user_voucher_balance", account.getVoucherBalance());
                } else if ("TOKEN_INVALID".equals(account.getCode())) {
                    ToastUtil.showToast(PayChargeActivity.this,
                            "帐号无效或过期，请退出登录后重试");
                }
            } else {
                // A null result, which includes the IOException case in doTaskInBackground, is
                // reported as a network failure.
                ToastUtil.showToast(PayChargeActivity.this,
                        "获取余额失败，请检查网络后重试");
            }
        }

        @Override
        public Object doTaskInBackground(Object[] params) {
            String[] req = (String[]) params;
            PayBalance account = null;
            try {
                account = ApiServiceHolder.getInstance().getApiService().getPayBalance(req[0], true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return account;
        }
    }
    
    @Override
	protected void loadData() {
		showLoading();
		recordTask = new RecordLoadTask(this);
		recordTask.start(new String[] { token });
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
        setContentLayout(R.layout.scroll_listview);
        TextView zeroV = (TextView) findViewById(R.id.common_list_empty);
        zeroV.setGravity(Gravity.CENTER_HORIZONTAL);
        zeroV.setText("您还没有充值记录");
        Drawable drawable = getResources().getDrawable(R.drawable.pay_account_empty);
        zeroV.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The dimension's pixel value is divided by 3 and applied in sp units.
        zeroV.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_15) / 3);
        zeroV.setCompoundDrawablePadding((int) (getResources().getDimension(R.dimen.dp_24)));

        fromPage = getIntent().getBooleanExtra("isFromPage", false);
        setActionTitle(getIntent().getStringExtra("title_key"));
        token = getIntent().getStringExtra("token_key");
        // The immediate refresh uses the token from AppHelper.getAccount(), not the token_key
        // extra used for loading records.
        if(fromPage) {
            BalanceUpdateTask balanceUpdateTask = new BalanceUpdateTask(PayChargeActivity.this, "正在更新资产信息...");
            balanceUpdateTask.start(new String[]{AppHelper.getAccount().getToken()});
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingView3 = inflater.inflate(R.layout.loading_item, null);
        loadingView3.setVisibility(View.GONE);
        // A failure while setting up the list is only printed; loadData still runs, and
        // RecordLoadTask later uses listView and adapter.
        try {
            listView = (ScrollLoadListView) findViewById(R.id.content_scroll_list);
            listView.addFooterView(loadingView3);
            listView.setDividerHeight(0);
            // The adapter starts out on the empty orders list and is switched to displayOrders
            // after the first non-empty page.
            adapter = new RecordAdapter(orders);
            listView.setAdapter(adapter);

        } catch (Exception e0) {
            e0.printStackTrace();
        }
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The balance refresh on exit runs only when a token extra was given and the current
        // account and its token are both present.
        if (token != null){
            if (AppHelper.getAccount() != null) {
                if (AppHelper.getAccount().getToken() != null) {
                    BalanceUpdateTask balanceUpdateTask = new BalanceUpdateTask(PayChargeActivity.this, "正在更新资产信息...");
                    balanceUpdateTask.start(new String[]{AppHelper.getAccount().getToken()});
                }
            }
        }
    }

    private class RecordLoadTask extends ApiAsyncTask {

        public RecordLoadTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String[] strings = (String[]) objects;
            PayChargeRecord record = null;
            try {
                // Reads orders.size() on the background thread as the offset, and asks for a page
                // size of 10; an IOException yields null.
                record = PayChargeActivity.this.apiClient.getApiService().getChargeRecords(strings[0], orders.size(), 10);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return record;
        }

        @Override
        protected void onPostExecute(Object resultObj) {
            PayChargeRecord result = (PayChargeRecord) resultObj;
            super.onPostExecute(result);
            loadingView3.setVisibility(View.GONE);
            List<Order> newOrders = null;
            // A null or failed response leaves newOrders null; an ok response without orders gives
            // an empty list.
            if (result != null && result.isOk()) {
                newOrders = result.getOrders() != null ? Arrays.asList(result.getOrders()) : new ArrayList<Order>();
            }
            if (newOrders != null) {
                int size = newOrders.size();
                if (size > 0) {
                    showContent();
                    orders.addAll(newOrders);
                    groupOrdersByTime(PayChargeActivity.this);
                    // Points the adapter at displayOrders; later pages mutate this same list, so
                    // the assignment is then a no-op.
                    adapter.items = displayOrders;
                    adapter.notifyDataSetChanged();
                    if (size < 10) {
                        listView.setOnLastItemListener(null);
                        listView.removeFooterView(loadingView3);
                    } else {
                        listView.setOnLastItemListener(loadMoreListener);
                    }
                } else if (orders.size() == 0) {
                    showEmpty();
                }
            } else if (orders.size() == 0) {
                showError();
            }
        }
    }


    /**
     * Rows are either header rows or order rows; the item id is simply the position.
     */
    private class RecordAdapter extends BaseAdapter {

        List<Order> items;

        public RecordAdapter(List<Order> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Views are reused through the holder tag, and each branch sets both contentLayout and
            // flagView visibility so that a recycled view never keeps its previous row type.
            ViewHolder holder = null;
            Order item = items.get(i);
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(PayChargeActivity.this).inflate(R.layout.list_item_pay_record, null);
                holder.contentLayout = view.findViewById(R.id.pay_record_content_layout);
                holder.icon = (ImageView) view.findViewById(R.id.pay_record_item_icon);
                holder.dateView = (TextView) view.findViewById(R.id.pay_record_item_date);
                holder.voucherView = (TextView) view.findViewById(R.id.pay_record_item_voucher);
                holder.priceView = (TextView) view.findViewById(R.id.pay_record_item_price);
                holder.timeView = (TextView) view.findViewById(R.id.pay_record_item_time);
                holder.flagView = (TextView) view.findViewById(R.id.pay_record_item_flag);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Header rows are recognised by the time_flag pay type; equals and the switch both
            // need a non-null pay type on every row.
            if (item.getPayType().equals("time_flag")) {
                holder.contentLayout.setVisibility(View.GONE);
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setText(item.getTimeflag());
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.flagView.setVisibility(View.GONE);
                holder.voucherView.setText(item.getChargeString());
                // Always shows two decimals, so a price of 6 reads 6.00元.
                holder.priceView.setText(new DecimalFormat("0.00").format(item.getPrice()) + "元");
                // The Alipay icon is the default, so Alipay types and any unlisted pay type keep
                // it.
                int imageId = R.drawable.pay_alipay_c;
                switch (item.getPayType()) {
                    case "youyifupay":
                    case "rdopay":
                    case "youyifuMonthlypay":
                    case "rdoMonthlypay":
                    case "ydmmMonthlypay":
                        imageId = R.drawable.pay_messenger_c;
                        break;
                    case "weixinpay":
                    case "androidWeixinMonthly":
                        imageId = R.drawable.pay_wechat_c;
                        break;

                    case "alipay":
                    case "androidAliMonthly":
                        break;
                }
                // A null created date leaves both the date and time text empty.
                holder.dateView.setText(item.getCreated() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(item.getCreated()));
                holder.timeView.setText(item.getCreated() == null ? "" : new SimpleDateFormat("HH:mm").format(item.getCreated()));
                holder.icon.setImageResource(imageId);
            }
            return view;
        }

        class ViewHolder {
            public View contentLayout;
            public ImageView icon;
            public TextView dateView;
            public TextView timeView;
            public TextView voucherView;
            public TextView priceView;
            public TextView flagView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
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
}
