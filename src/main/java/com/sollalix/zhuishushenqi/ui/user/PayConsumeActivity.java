/*
 * Lists the signed-in user's consumption records ten at a time and lets a row open a popup with a
 * copy action and, for multi-chapter orders, an expand or collapse action. onCreate reads the
 * token, sets up the list with a footer spinner, and calls loadData. That starts a
 * LoadRecordsTask, which fetches one page in the background at an offset equal to the number of
 * orders already held. onPostExecute appends the page to the shared orders list, hands the whole
 * list to RecordAdapter, and attaches the end-of-list listener only after a full page, so
 * scrolling to the end fetches the next page. Each row's more icon goes through MoreClickListener
 * and ShowPopupTask to showDetailPopup, which reads the adapter's per-row expanded flags.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.widget.PayRecordCollapseItem;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.zhuishushenqi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class PayConsumeActivity extends BaseLoadingActivity {

    /**
     * Used as the index of the token in the parameter array that LoadRecordsTask receives, not as
     * a paging offset.
     */
    public static final int PAGE_START = 0;

    RelativeLayout baseLayout;

    ScrollLoadListView listView;

    private RecordAdapter adapter;

    /**
     * Footer row shown only while a load started by scrolling is running; the first load uses the
     * full-screen loading state.
     */
    private View loadingView4;
    private String token;
    /**
     * Holds every order loaded so far, in page order. Its size is the offset of the next request,
     * so it must grow only by whole pages as they arrive.
     */
    private List<PayConsumeRecord.Order> orders = new ArrayList<>();
    /**
     * The current or most recent fetch. The scroll listener checks it so two page loads never
     * overlap.
     */
    private LoadRecordsTask loadTask;
    /**
     * Attached to the list only after a page came back full.
     */
    private ScrollLoadListView.OnLastItemListener scrollListener = new ScrollLoadListView.OnLastItemListener() {
        @Override
        public void onLastItem() {
            // If a fetch is still pending or running, reaching the end again is ignored, so the
            // same offset is never requested twice.
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadingView4.setVisibility(View.VISIBLE);
                loadTask = new LoadRecordsTask(PayConsumeActivity.this);
                loadTask.start(new String[]{token});
            }
        }
    };

    /**
     * Builds the launch intent. The two extra keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String token, String title) {
        IntentBuilder intentBuilder = new IntentBuilder();
        intentBuilder.setTarget(context, PayConsumeActivity.class);
        intentBuilder.putString("token_key", token);
        intentBuilder.putString("title_key", title);
        return intentBuilder.build();
    }

    /**
     * Because the offset comes from orders.size(), a second call after data has loaded continues
     * from the next page rather than starting over.
     */
    @Override
    protected void loadData() {
        showLoading();
        loadTask = new LoadRecordsTask(PayConsumeActivity.this);
        loadTask.start(new String[]{token});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.scroll_listview);

        baseLayout = (RelativeLayout) findViewById(R.id.base_layout);

        TextView emptyView = (TextView) findViewById(R.id.common_list_empty);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setText("您还没有消费记录");
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.pay_account_empty), null, null);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_15) / 3);
        emptyView.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.dp_24));

        // The token must be read before loadData runs below, because the task sends it with every
        // request.
        setActionTitle(getIntent().getStringExtra("title_key"));
        token = getIntent().getStringExtra("token_key");
        LayoutInflater inflater = LayoutInflater.from(this);
        loadingView4 = inflater.inflate(R.layout.loading_item, null);
        loadingView4.setVisibility(View.GONE);
        listView = (ScrollLoadListView) findViewById(R.id.content_scroll_list);
        // The footer is added before setAdapter; older ListView versions reject footers added
        // after an adapter is set.
        listView.addFooterView(loadingView4);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new PayConsumeScrollListener(this));
        adapter = new RecordAdapter(inflater);
        listView.setAdapter(adapter);

        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * The lifecycle and key overrides below only report events to the analytics agent around the
     * normal superclass calls.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Keeps its own copy of the orders and one expanded flag per row. expanded must stay as long
     * as items, because getView and showDetailPopup index it by position.
     */
    class RecordAdapter extends BaseAdapter {

        private List<PayConsumeRecord.Order> items;
        private LayoutInflater inflater;
        /**
         * True where a multi-chapter row shows its sub-item container; read by getView and
         * showDetailPopup.
         */
        boolean[] expanded;

        public RecordAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
            this.items = new ArrayList<>();
            expanded = new boolean[0];
        }

        public class ViewHolder {
            TextView bookView;
            TextView chapterView;

            TextView typeView;
            TextView timeView;

            TextView currencyView;
            TextView currencyAddView;

            TextView voucherView;

            View currencyLayout;
            View voucherLayout;
            View beanLayout;
            TextView beanView;
            TextView beanAddView;

            ImageView moreView;
            View containerView;
        }

        /**
         * The list is copied, so changes the activity makes to its own list later show up only
         * after another call. A new array of the same length replaces expanded, so every row
         * collapses whenever a page is appended.
         */
        public void setOrders(List<PayConsumeRecord.Order> orders) {
            items.clear();
            items.addAll(orders);
            expanded = new boolean[items.size()];
            notifyDataSetChanged();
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
            // The row position serves as the id; ids are not stable across setOrders calls.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Child views are looked up once when a row is inflated and cached in the tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                view = inflater.inflate(R.layout.layout_consume_collapse_item, parent, false);
                holder = new ViewHolder();
                holder.bookView = (TextView) view.findViewById(R.id.consume_record_book);
                holder.chapterView = (TextView) view.findViewById(R.id.consume_record_chapter);
                holder.typeView = (TextView) view.findViewById(R.id.consume_record_type);
                holder.timeView = (TextView) view.findViewById(R.id.consume_record_time);
                holder.currencyView = (TextView) view.findViewById(R.id.consume_record_currency);
                holder.currencyAddView = (TextView) view.findViewById(R.id.consume_record_add);
                holder.voucherView = (TextView) view.findViewById(R.id.consume_record_voucher);
                holder.currencyLayout = view.findViewById(R.id.consume_record_currency_layout);
                holder.voucherLayout = view.findViewById(R.id.consume_record_voucher_layout);
                holder.beanAddView = (TextView) view.findViewById(R.id.consume_bean_add);
                holder.beanLayout = view.findViewById(R.id.consume_record_bean_layout);
                holder.beanView = (TextView) view.findViewById(R.id.consume_record_bean);
                holder.containerView = view.findViewById(R.id.item_container);
                holder.moreView = (ImageView) view.findViewById(R.id.consume_record_more);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            PayConsumeRecord.Order order = items.get(position);
            PayConsumeRecord.PayType payType = order.getPayType();
            String bookName = order.getBookName();
            // Names longer than 8 characters are cut: a 12-character name becomes its first 8
            // characters followed by "...".
            if (bookName != null && bookName.length() > 8) {
                bookName = bookName.substring(0, 8) + "...";
            }

            holder.bookView.setText(bookName);
            holder.currencyView.setText(order.getUseCurrency()+ "");

            // The three amount rows (currency, voucher, bean voucher) and their add views are all
            // set on each bind, because a recycled view keeps the visibility left by its previous
            // row.
            if (order.getUseBeanVoucher() > 0) {
                holder.beanLayout.setVisibility(View.VISIBLE);
                holder.beanView.setText(order.getUseBeanVoucher() + "");
                // Example: bean 5, voucher 0, currency 0 shows only the bean row, with no add
                // views.
                if (order.getUseVoucher() == 0 && order.getUseCurrency() == 0) {
                    holder.voucherLayout.setVisibility(View.GONE);
                    holder.currencyLayout.setVisibility(View.GONE);
                    holder.beanAddView.setVisibility(View.GONE);
                    holder.currencyAddView.setVisibility(View.GONE);
                } else if (order.getUseVoucher() >= 0 && order.getUseCurrency() == 0) {
                    holder.beanAddView.setVisibility(View.VISIBLE);
                    holder.voucherLayout.setVisibility(View.VISIBLE);
                    holder.voucherView.setText(order.getUseVoucher() + "");
                    holder.beanView.setText(order.getUseBeanVoucher() + "");
                    holder.currencyLayout.setVisibility(View.GONE);
                    holder.currencyAddView.setVisibility(View.GONE);
                } else if (order.getUseVoucher() == 0 && order.getUseCurrency() > 0) {
                    holder.voucherLayout.setVisibility(View.GONE);
                    holder.currencyAddView.setVisibility(View.GONE);
                    holder.beanAddView.setVisibility(View.VISIBLE);
                    holder.beanLayout.setVisibility(View.VISIBLE);
                    holder.beanView.setText(order.getUseBeanVoucher() + "");
                } else {
                    holder.voucherLayout.setVisibility(View.VISIBLE);
                    holder.currencyLayout.setVisibility(View.VISIBLE);
                    holder.beanLayout.setVisibility(View.VISIBLE);
                    holder.beanAddView.setVisibility(View.VISIBLE);
                    holder.currencyAddView.setVisibility(View.VISIBLE);
                    holder.beanView.setText(order.getUseBeanVoucher() + "");
                    holder.voucherView.setText(order.getUseVoucher() + "");
                }
            } else {
                // No bean voucher was used, so the bean row and its add view hide and only voucher
                // and currency are considered.
                holder.beanLayout.setVisibility(View.GONE);
                holder.beanAddView.setVisibility(View.GONE);
                // Example: voucher 3, currency 0 shows only the voucher row; voucher 3, currency 2
                // shows both rows and the currency add view.
                if (order.getUseVoucher() > 0) {
                    holder.voucherLayout.setVisibility(View.VISIBLE);
                    holder.voucherView.setText(order.getUseVoucher() + "");
                    if (order.getUseCurrency() == 0) {
                        holder.currencyLayout.setVisibility(View.GONE);
                        holder.currencyAddView.setVisibility(View.GONE);
                    } else {
                        holder.currencyLayout.setVisibility(View.VISIBLE);
                        holder.currencyAddView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Neither bean nor voucher was used, so the currency row shows even when its
                    // amount is 0.
                    holder.voucherLayout.setVisibility(View.GONE);
                    holder.currencyLayout.setVisibility(View.VISIBLE);
                }
            }
            holder.timeView.setText(DateHelper.formatNullableRelativeTime(order.getCreated()));
            holder.typeView.setText(order.getPayTypeString());
            // These three types carry no single chapter, so the chapter line hides.
            if (payType == PayConsumeRecord.PayType.WHOLE_BOOK || payType == PayConsumeRecord.PayType.FULL || payType == PayConsumeRecord.PayType.MULTIPLE_CHAPTERS) {
                holder.chapterView.setVisibility(View.GONE);
            } else {
                holder.chapterView.setVisibility(View.VISIBLE);
                // For VIP service the full, untruncated name goes into the book view and the
                // chapter title into the type view. Chapter and time are cleared, overwriting the
                // values set above.
                if (payType == PayConsumeRecord.PayType.VIP_SERVICE) {
                    holder.bookView.setText(order.getBookName());
                    holder.typeView.setText(order.getChapterTitle());
                    holder.chapterView.setText("");
                    holder.timeView.setText("");
                } else {
                    holder.bookView.setVisibility(View.VISIBLE);
                    String title = order.getChapterTitle();
                    // Titles longer than 10 characters keep their first 10 characters plus "...".
                    if (title.length() > 10) {
                        title = title.substring(0, 10) + "...";
                    }
                    holder.chapterView.setText(title);
                }
            }

            // Multi-chapter rows cast the inflated root to PayRecordCollapseItem, so the row
            // layout's root must be that widget. Its sub-item container is visible only when this
            // position is flagged expanded.
            if (payType == PayConsumeRecord.PayType.MULTIPLE_CHAPTERS) {
                PayRecordCollapseItem collapseItem = (PayRecordCollapseItem) view;
                collapseItem.setSubItems(order.getTitles(), position);
                holder.containerView.setVisibility(expanded[position] ? View.VISIBLE : View.GONE);
            } else {
                holder.containerView.setVisibility(View.GONE);
            }

            // A new listener is made on every bind so it holds this row's current order and
            // position, not those of the row the view showed before.
            holder.moreView.setOnClickListener(new MoreClickListener(this, order, holder.moreView, view, position));
            return view;
        }

        /**
         * Builds and shows the detail popup for one row, anchored to its more icon. It is static,
         * so it reaches the activity through adapter.getPayConsumeActivity().
         */
        static void showDetailPopup(final RecordAdapter adapter, PayConsumeRecord.Order order, View button, View itemView, final int position) {
            View contentView = adapter.inflater.inflate(R.layout.pay_record_popupwindow, null);
            PopupWindow popupWindow = new PopupWindow(contentView, adapter.getPayConsumeActivity().getResources().getDimensionPixelSize(R.dimen.reader_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // A transparent background drawable is set, which PopupWindow needs on older platforms
            // before outside touches and the back key dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.getContentView().setFocusableInTouchMode(true);
            popupWindow.getContentView().setFocusable(true);

            View copyView = contentView.findViewById(R.id.consume_record_copy);
            View lineView = contentView.findViewById(R.id.consume_record_line);
            // The desc label reads the row's current expanded flag, so it offers to collapse an
            // expanded row and to expand a collapsed one.
            View descView = contentView.findViewById(R.id.consume_record_desc);
            PayRecordCollapseItem collapseItem = (PayRecordCollapseItem) itemView;
            ((TextView)descView).setText(adapter.expanded[position] ? "收起详情" : "展开详情");
            copyView.setOnClickListener(new CopyClickListener(adapter, order, popupWindow));
            descView.setOnClickListener(new PopupCheckItemClickListener(adapter, position, popupWindow));

            // The separator and the expand or collapse action apply only to multi-chapter orders;
            // other orders get just the copy action.
            if (order.getPayType() == PayConsumeRecord.PayType.MULTIPLE_CHAPTERS) {
                lineView.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
            }

            // From KitKat the gravity overload of showAsDropDown aligns the popup to the icon's
            // right edge with no offset; older versions lack that overload and shift it 160dp to
            // the right.
            if (SystemUtils.AppUtils.isAboveKitKat()) {
                popupWindow.showAsDropDown(button, SystemUtils.AppUtils.dpToPx(adapter.getPayConsumeActivity(), 0.0F), 0, Gravity.TOP | Gravity.RIGHT);
            } else {
                popupWindow.showAsDropDown(button, SystemUtils.AppUtils.dpToPx(adapter.getPayConsumeActivity(), 160.0F), 0);
            }
        }

        /**
         * Gives the static showDetailPopup access to the enclosing activity.
         */
        PayConsumeActivity getPayConsumeActivity() {
            return PayConsumeActivity.this;
        }
    }

    /**
     * Fetches one page of records off the main thread and merges it into the list on the main
     * thread.
     */
    private class LoadRecordsTask extends ApiAsyncTask {

        public LoadRecordsTask(Context context) {
            super(context);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String[] tokens  = (String[])params;
            PayConsumeRecord payRecord = null;
            try {
                // Requests up to 10 orders starting at the number already held; for example, after
                // two full pages the offset is 20. On an IOException the result stays null and is
                // treated like an empty page.
                payRecord = PayConsumeActivity.this.apiClient.getApiService().getPayConsumeRecord(tokens[PAGE_START], orders.size(), 10);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return payRecord;
        }

        @Override
        protected void onPostExecute(Object o) {
            PayConsumeRecord payRecord = (PayConsumeRecord) o;
            super.onPostExecute(payRecord);

            // The footer spinner hides whatever the outcome.
            loadingView4.setVisibility(View.GONE);

            // Starts empty, so a null result, a response that is not ok, or a missing orders array
            // all count as zero orders.
            List<PayConsumeRecord.Order> orders = new ArrayList<>();
            if (payRecord != null && payRecord.isOk() && payRecord.getOrders() != null) {
                orders = Arrays.asList(payRecord.getOrders());
            }

            if (orders != null) {
                int count = orders.size();
                if (count > 0) {
                    showContent();
                    // The page is appended to the activity's list, and the whole list is then
                    // handed to the adapter, which replaces its copy.
                    PayConsumeActivity.this.orders.addAll(orders);
                    PayConsumeActivity.this.adapter.setOrders(PayConsumeActivity.this.orders);
                    // A page shorter than 10 is taken as the last one and detaches the scroll
                    // listener; a full page of 10 keeps it attached.
                    if (count < 10) {
                        listView.setOnLastItemListener(null);
                    } else {
                        listView.setOnLastItemListener(scrollListener);
                    }
                } else {
                    // An empty page shows the empty state only when nothing has been loaded yet;
                    // otherwise the rows already shown stay and the listener is left as it was.
                    if (PayConsumeActivity.this.orders.size() == 0) {
                        showEmpty();
                    }
                }
            } else {
                showError();
            }
        }
    }
}
