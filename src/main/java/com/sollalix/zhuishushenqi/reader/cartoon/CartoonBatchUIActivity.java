/*
 * Runs the bottom-sheet purchase screen for comic chapters: it loads discount tiers, lets the
 * reader pick a chapter count, shows the price and balance, and either buys, opens recharge or
 * re-requests the price. onCreate reads the intent and starts BatchLevelTask, whose result builds
 * the option list and fires the first price request. Price and purchase replies are stored in the
 * priceResponse and payResponse fields and handed to messageHandler, which applies them on the
 * main looper. payState, set by each price or balance update, decides what the pay button does.
 * Successful purchases are announced on the event bus before the screen closes.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.adapter.BatchChapterAdapter;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.v.ResultCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.BuyStartEvent;
import com.sollalix.zhuishushenqi.event.ChaptersEvent;
import com.sollalix.zhuishushenqi.event.PaidChaptersEvent;
import com.sollalix.zhuishushenqi.event.SeedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.comic.PurchaseRepository;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import app.info.AppInfoHolder;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that is its own click and list-item listener, so onClick and onItemClick dispatch on
 * view id or list position; the NBS and Sensors calls only wrap callbacks for instrumentation.
 */
@NBSInstrumented
public class CartoonBatchUIActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Preference keys: the chapter-list position last picked, whether the info panel is collapsed,
     * and a prefix that gets bookId appended so auto-buy is remembered per book.
     */
    private static final String NEW_BATCH_CHOOSE_CHAPTER_POSITION = "new_batch_choonse_chatper_position";
    private static final String NEW_BATCH_PAY_LAYOUT_STATE = "new_batch_pay_layout_state";
    private static final String AUTO_BUY_CHAPTER = "auto_buy_chapter";

    private String whereFrom;
    private int currentChapter;
    private int totalChapters;

    /**
     * Set in readIntent as totalChapters minus currentChapter. BatchLevelTask compares it with
     * each tier size and with 100 to pick the default entry.
     */
    private int remainingChapters = -1; // 剩余章节数

    /**
     * Greater than zero switches the chapter label to downloadNumber plus freeChapterCount and
     * makes a purchase post ChaptersEvent instead of PaidChaptersEvent.
     */
    private int downloadNumber;
    private int freeChapterCount;

    private View configLayout;
    private View chooseLayout;
    private View explainLayout;
    /**
     * Tracks whether msgLayout is hidden; the switch-layout click toggles it and writes the new
     * state under NEW_BATCH_PAY_LAYOUT_STATE.
     */
    private boolean layoutCollapsed = false;
    private View emptyConfigLayout;
    private LinearLayout switchLayout;
    private TextView switchText;
    private ImageView switchImage;
    private TextView explainText;
    private TextView chapterLeftText;
    private TextView chapterNumText;
    private TextView chapterRightText;
    private TextView totalPriceText;
    private FrameLayout moreLayout;
    private TextView discountText;
    private TextView discountTypeText;
    private TextView discountAmountText;
    private TextView voucherLeftText;
    private TextView voucherTagText;
    private TextView voucherText;
    private TextView balanceText;
    private LinearLayout refreshLayout;
    private CheckBox autoBuyCheck;
    private TextView payLeftText;
    private TextView payAmountText;
    private Button payButton;

    private TextView chapterFreeText;
    private View chapterBackLayout;
    private View chapterEmptyLayout;
    private BatchChapterAdapter chapterAdapter;
    private ListView chapterListView;
    private View explainBackLayout;
    private View explainEmptyLayout;
    /**
     * Entry of the chapter list that the price request and the purchase are based on; its num is
     * either "本话" or a label such as "已选10话" or "剩余7话" whose digits give the chapter count.
     */
    private BatchResponse.Batch selectedBatch;

    /**
     * Copied from the last successful price response and checked by BalanceTask before it rewrites
     * the voucher text.
     */
    private boolean allowVoucher;
    private int payState = -1; // 1: buy, 2: recharge, 3: reload the price

    private int selectedIndex = -1;
    /**
     * Set only in the offers branch of applyPriceResponse; BalanceTask compares the refreshed
     * balance against it when AppState.nightMode is set.
     */
    private int realPrice;

    /**
     * cornBalance and voucherBalance mirror the "user_corn_balance" and "user_voucher_balance"
     * keys; availableBalance is what applyPriceResponse counts as spendable for the current price.
     */
    private int cornBalance;
    private int voucherBalance;
    private int availableBalance;
    private Account account;
    private View msgLayout;
    private TextView goToTaskText;
    /**
     * Main-looper handler that turns repository callbacks into UI work: what 1 applies
     * priceResponse, what 2 runs finishBatchPay with payResponse. The data travels in fields
     * rather than in the Message, so the handler reads whichever response was stored last when the
     * message is processed.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            try {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        applyPriceResponse(priceResponse);
                        break;
                    case 2:
                        finishBatchPay(CartoonBatchUIActivity.this, payResponse);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Theme used both for the window and for the inflater handed to BatchChapterAdapter, so list
     * rows match the sheet.
     */
    private int themeRes;
    /**
     * Tier sizes and discounts from BatchLevelTask; addBatchOptions uses them to price the "剩余"
     * entry. Tiers the server does not supply stay at 0.
     */
    private int lowestTier;
    private int middleTier;
    private int highestTier;
    private float middleDiscount;
    private float lowestDiscount;
    private float highestDiscount;
    private LinearLayout batchMoreLayout;
    /**
     * Intent flag "type". When true the screen buys a fixed order list from orders instead of a
     * tier, hides the tier picker and uses fetchBuyInfo and batchBuyOrders.
     */
    private boolean typeFlag;
    private String orders;
    /**
     * Last replies from the purchase and price callbacks, written before the matching message is
     * sent to messageHandler.
     */
    BatchPayResponse payResponse;
    BatchPayPriceResponse priceResponse;
    private String bookId;
    private String tocId;

    /**
     * Applies a purchase reply on the main thread. On an ok reply it lowers the cached balances,
     * saves the auto-buy choice for the book, posts chapter and SeedEvent events, then closes the
     * screen once the chapter list is non-null. A null or non-ok reply does nothing, so the sheet
     * stays open.
     */
    static void finishBatchPay(CartoonBatchUIActivity context, BatchPayResponse payResponse) {
        if (payResponse != null) try {
            if (payResponse.isOk()) {
                // Subtracts the spent amounts from the balances held in the fields and writes them
                // back under the balance keys, so later reads of those keys see the new figure
                // without a balance request; e.g. 120 corn minus 45 spent stores 75.
                ToastUtil.putInt(context, "user_corn_balance", context.cornBalance - payResponse.getUseCurrency());
                ToastUtil.putInt(context, "user_voucher_balance", context.voucherBalance - payResponse.getUseVoucher());
                payResponse.getUseCurrency();
                payResponse.getUseVoucher();
                payResponse.getUseBeanVoucher();
                // Same key as AUTO_BUY_CHAPTER + bookId, so the checkbox state in effect at
                // purchase time is what BatchLevelTask restores next time.
                ToastUtil.putBoolean(context, "auto_buy_chapter" + context.bookId, context.autoBuyCheck.isChecked());
                if (payResponse.getChapters() != null) {
                    if (payResponse.getChapters().size() > 0) {
                        ToastUtil.showToast(context, context.getString(R.string.but_success_str));
                        if (context.selectedBatch != null) {
                            // A positive downloadNumber marks the purchased chapters with
                            // ChaptersEvent; otherwise they go out as PaidChaptersEvent.
                            if (context.downloadNumber > 0) {
                                BusHolder.getBus().post(new ChaptersEvent(payResponse.getChapters()));

                            } else {
                                BusHolder.getBus().post(new PaidChaptersEvent(payResponse.getChapters()));

                            }
                            // "本话" must be tested first because it holds no digits: extractDigits
                            // would give "" and Integer.parseInt would throw. Other labels give
                            // their count, e.g. "剩余7话" posts SeedEvent(7).
                            if (context.selectedBatch.getNum().equals("本话")) {
                                BusHolder.getBus().post(new SeedEvent(1));
                            } else {
                                BusHolder.getBus().post(new SeedEvent(Integer.parseInt(extractDigits(context.selectedBatch.getNum()))));
                            }
                        }
                    } else {
                        // An empty chapter list skips the success toast and chapter events but
                        // still posts the SeedEvent with the selected count.
                        if (context.selectedBatch != null) {
                            if (context.selectedBatch.getNum().equals("本话")) {
                                BusHolder.getBus().post(new SeedEvent(1));
                            } else {
                                BusHolder.getBus().post(new SeedEvent(Integer.parseInt(extractDigits(context.selectedBatch.getNum()))));
                            }
                        }
                    }
                    // Reached for any non-null chapter list, empty or not; a null list leaves the
                    // screen open.
                    context.finish(); // exit the Activity
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the option list in place: "本话" is inserted at index 0 and a "剩余N话" entry is
     * appended, so the server tiers sit between them. Callers rely on this layout when they pick
     * position 0 or 1.
     */
    static void addBatchOptions(CartoonBatchUIActivity context, List<BatchResponse.Batch> list) {
        try {
            // The single-chapter entry carries no discount and is always clickable, whatever the
            // remaining count.
            BatchResponse.Batch other = new BatchResponse.Batch();
            other.setDiscount(0f);
            other.setNum("本话");
            other.setCanClick(true);
            list.add(0, other);

            BatchResponse.Batch remaining = new BatchResponse.Batch();
            // Same figure as remainingChapters from readIntent, recomputed from the two chapter
            // fields.
            int remain = context.totalChapters - context.currentChapter;
            // Picks the tier discount for the remaining count. With tiers 10, 30, 50: 60 gets
            // highestDiscount, 40 gets middleDiscount, 20 gets lowestDiscount, exactly 50 or
            // exactly 10 get the matching discount by equality. A count of 30, or below 10,
            // matches no branch, so setDiscount is not called for it.
            if (remain > context.highestTier) {
                remaining.setDiscount(context.highestDiscount);
            } else if (remain > context.middleTier && context.highestTier > remain) {
                remaining.setDiscount(context.middleDiscount);
            } else if (remain > context.lowestTier && context.middleTier > remain) {
                remaining.setDiscount(context.lowestDiscount);
            } else if (remain == context.highestTier) {
                remaining.setDiscount(context.highestDiscount);
            } else if (remain == context.lowestTier) {
                remaining.setDiscount(context.lowestDiscount);
            }
            remaining.setCanClick(true);
            // A remaining count of zero or less is shown as "剩余1话", so the label always holds a
            // positive number for extractDigits.
            if (remain <= 0) {
                remaining.setNum("剩余" + 1 + "话");
            } else {
                remaining.setNum("剩余" + remain + "话");
            }
            list.add(remaining);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the price of the explicit order list; the reply goes to BatchPayPriceCallback built
     * around this activity instead of through messageHandler.
     */
    static void fetchBuyInfo(CartoonBatchUIActivity context, String bookId, String orders, String token) {
        PurchaseRepository.getInstance().loadBatchPriceByOrders(bookId, orders, token, new BatchPayPriceCallback(context));
    }


    /**
     * Loads the discount tiers off the main thread and, in onPostExecute, builds the option list,
     * picks the default entry and starts the first price request.
     */
    private class BatchLevelTask extends ApiAsyncTask {

        @Override
        protected Object doInBackground(Object[] array) {
            BatchResponse response = null;
            try {

                // Any exception from the API call is printed and null returned, which
                // onPostExecute handles through its failure branch.
                response = ApiServiceHolder.getInstance().getApiService().getBatchLevels();


                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result from doInBackground fails the isOk test below and shows the reload UI
            // with payState 3.
            BatchResponse data = (BatchResponse) result;
            try {
                super.onPostExecute(data);
                if (data != null && data.isOk()) {
                    if (data.getLevels() != null) {
                        List<BatchResponse.Batch> batches = data.getLevels();
                        if (batches.size() > 0) {
                            // Treats index 0 as the lowest tier and the last index as the highest.
                            // With one level only the highest is set; with two the middle tier
                            // keeps its earlier value; with more than three no case matches and
                            // all tiers keep their earlier values.
                            switch (batches.size()) {
                                case 0:
                                    highestTier = 0;
                                    middleTier = 0;
                                    lowestTier = 0;
                                    highestDiscount = 0;
                                    middleDiscount = 0;
                                    lowestDiscount = 0;
                                    break;
                                case 1:
                                    highestTier = Integer.parseInt(batches.get(0).getNum());
                                    highestDiscount = batches.get(0).getDiscount();
                                    break;
                                case 2:
                                    highestTier = Integer.parseInt(batches.get(1).getNum());
                                    lowestTier = Integer.parseInt(batches.get(0).getNum());
                                    highestDiscount = batches.get(1).getDiscount();
                                    lowestDiscount = batches.get(0).getDiscount();
                                    break;
                                case 3:
                                    highestTier = Integer.parseInt(batches.get(2).getNum());
                                    middleTier = Integer.parseInt(batches.get(1).getNum());
                                    lowestTier = Integer.parseInt(batches.get(0).getNum());
                                    highestDiscount = batches.get(2).getDiscount();
                                    middleDiscount = batches.get(1).getDiscount();
                                    lowestDiscount = batches.get(0).getDiscount();
                                    break;
                            }
                            // A tier is clickable only when strictly more chapters remain than it
                            // holds; with 25 remaining and tiers 10, 30, 50 only the 10 entry is
                            // enabled. This must run before the relabelling below, after which
                            // getNum is no longer numeric and parseInt would throw.
                            for (int i = 0; i < batches.size(); i++) {
                                if (remainingChapters > Integer.parseInt(batches.get(i).getNum())) {
                                    batches.get(i).setCanClick(true);
                                } else {
                                    batches.get(i).setCanClick(false);
                                }
                            }
                            // Turns a bare count such as "10" into the label "已选10话";
                            // extractDigits later recovers 10 from it.
                            for (int i = 0; i < batches.size(); i++) {
                                batches.get(i).setNum("已选" + batches.get(i).getNum() + "话");
                            }
                        }

                        // 加入本话和剩余章节
                        addBatchOptions(CartoonBatchUIActivity.this, batches);
                        // The adapter now holds "本话" first, the server tiers, and the "剩余" entry
                        // last.
                        chapterAdapter.setItems(batches);
                        chapterAdapter.notifyDataSetChanged();
                        // In order mode the entry at position 1 becomes selectedBatch, but the
                        // price comes from orders via fetchBuyInfo, not from that entry's count.
                        if (typeFlag) {
                            if (account != null && account.getToken() != null &&
                                    bookId != null &&
                                    tocId != null) {
                                selectedBatch = (BatchResponse.Batch) chapterAdapter.getItem(1);
                                fetchBuyInfo(CartoonBatchUIActivity.this, bookId, orders, account.getToken());
                            }
                        } else {
                            // With fewer than 100 chapters left the default is "本话" at position 0;
                            // otherwise position 1, which is the first server tier, or the "剩余"
                            // entry when the server sent no tiers.
                            if (remainingChapters < 100) {
                                selectedBatch = (BatchResponse.Batch) chapterAdapter.getItem(0);
                                chapterAdapter.setSelectedPosition(0);
                                if (selectedBatch.getNum().equals("本话")) {
                                    if (account != null && account.getToken() != null &&
                                            bookId != null &&
                                            tocId != null) {
                                        // The source argument is currentChapter joined with the
                                        // no_obj_str string, and the row count "1" asks for a
                                        // single chapter.
                                        requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), "1", account.getToken(), tocId);
                                        selectedIndex = 0;
                                    }
                                } else {
                                    if (account != null && account.getToken() != null &&
                                            bookId != null &&
                                            tocId != null) {
                                        requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), extractDigits(((BatchResponse.Batch)chapterAdapter.getItem(0)).getNum()), account.getToken(), tocId);
                                        selectedIndex = 0;
                                    }
                                }
                            } else {
                                chapterAdapter.setSelectedPosition(1);
                                selectedBatch = (BatchResponse.Batch) chapterAdapter.getItem(1);
                                if (selectedBatch.getNum().equals("本话")) {
                                    if (account != null && account.getToken() != null &&
                                            bookId != null &&
                                            tocId != null) {
                                        requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), "1", account.getToken(), tocId);
                                        selectedIndex = 0;
                                    }
                                } else {
                                    if (account != null && account.getToken() != null &&
                                            bookId != null &&
                                            tocId != null) {
                                        requestBatchPrice(bookId,currentChapter + getString(R.string.no_obj_str), extractDigits(((BatchResponse.Batch)chapterAdapter.getItem(1)).getNum()), account.getToken(), tocId);
                                        selectedIndex = 1;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Failure layout when the tier request failed or was not ok: balances are
                    // shown from the cached fields and payState 3 makes the pay button re-request
                    // the price. addBatchOptions is not reached here, so the list stays empty.
                    payAmountText.setVisibility(View.VISIBLE);
                    voucherText.setText(voucherBalance + "书币");
                    balanceText.setText(cornBalance + "书币");
                    totalPriceText.setText("章节总额获取失败");
                    discountAmountText.setText("优惠信息获取失败");
                    autoBuyCheck.setChecked(false);
                    payAmountText.setText("服务器开了一个小差，请重新获取应付金额");
                    payAmountText.setTextColor(getResources().getColor(R.color.text_gray_B7));
                    payAmountText.setTextSize(13);
                    payButton.setText("重新获取");
                    payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_reload_buy_info_bg));
                    payState = 3;
                }
                // Runs after either branch, so the saved per-book choice, defaulting to checked,
                // replaces the unchecked state set in the failure branch.
                boolean autoBuyChapter = ToastUtil.getBoolean(CartoonBatchUIActivity.this, AUTO_BUY_CHAPTER + bookId, true);
                autoBuyCheck.setChecked(autoBuyChapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Buys count chapters of the tier starting at source; str is the account token. An ok-or-not
     * reply is stored in payResponse and routed to finishBatchPay through message 2; onError does
     * nothing, so the sheet keeps its current state.
     */
    private void submitBatchPay(String str, String bookId, String tocId, String source, String number) {
        PurchaseRepository.getInstance().batchBuy(tocId, bookId, source, number, str, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    payResponse = (BatchPayResponse) o;
                    Message msg = new Message();
                    msg.what = 2;
                    messageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object o) {

            }
        });
    }

    /**
     * Asks for the price of row chapters starting at source. The reply is stored in priceResponse
     * and applied by applyPriceResponse through message 1; an error leaves the last price on
     * screen.
     */
    private void requestBatchPrice(final String bookId, final String source, final String row, final String token, final String tocId) {
        PurchaseRepository.getInstance().loadBatchPrice(bookId, source, row, token, tocId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                try {
                    priceResponse = (BatchPayPriceResponse) o;
                    Message msg = new Message();
                    msg.what = 1;
                    messageHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object o) {

            }
        });
    }


    /**
     * Reads the launch parameters; any exception is printed and the fields keep their defaults.
     */
    private void readIntent() {
        try {
            Intent intent = getIntent();
            // Both intent numbers are offset: currentChapterNumber 4 and totalChapterNumber 10
            // give currentChapter 5 and totalChapters 12.
            currentChapter = 1 + intent.getIntExtra("currentChapterNumber", 0);
            totalChapters  = 2 + intent.getIntExtra("totalChapterNumber", 0);
            bookId = intent.getStringExtra("bookId");
            tocId = intent.getStringExtra("tocID");
            intent.getBooleanExtra("needPay", false);
            whereFrom = intent.getStringExtra("WhereFrom");
            typeFlag = intent.getBooleanExtra("type", false);
            orders = intent.getStringExtra("orders");
            downloadNumber = intent.getIntExtra("downloadNumber", 0);
            freeChapterCount = intent.getIntExtra("freeChapterCount", 0);
            // Computed from the offset values above; with 12 and 5 it is 7. Must be set before
            // BatchLevelTask runs, which decides clickable tiers and the default entry from it.
            remainingChapters = totalChapters - currentChapter;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the account balance in the background; params[0] must be the account token.
     */
    private class BalanceTask extends ApiAsyncTask {
        public BalanceTask(Context ctx) {
            super(ctx);
        }

        @Override
        protected Object doInBackground(Object[] array) {
            String[] params = (String[]) array;
            PayBalance response = null;
            try {
                // Exceptions are printed and null returned, so onPostExecute then does nothing.
                response = ApiServiceHolder.getInstance().getApiService().getPayBalance(params[0], false);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            PayBalance data = (PayBalance) result;
            if (data != null) try {
                if (data.isOk()) {
                    // Writes the combined, corn, voucher and bean balances under their keys, then
                    // reloads the corn and voucher fields from those keys so both stay in step.
                    ToastUtil.putInt(CartoonBatchUIActivity.this, "user_account_balance", data.getBalance() + data.getVoucherBalance());
                    ToastUtil.putInt(CartoonBatchUIActivity.this, "user_corn_balance", data.getBalance());
                    ToastUtil.putInt(CartoonBatchUIActivity.this, "user_voucher_balance", data.getVoucherBalance());
                    ToastUtil.putInt(CartoonBatchUIActivity.this, "user_bean_balance", data.getBeanVoucherBalance());
                    cornBalance = ToastUtil.getInt(CartoonBatchUIActivity.this, "user_corn_balance", 0);
                    voucherBalance = ToastUtil.getInt(CartoonBatchUIActivity.this, "user_voucher_balance", 0);
                    // AppState.nightMode acts as a one-shot flag here: when set, the pay button is
                    // re-evaluated against realPrice and the flag is cleared; otherwise only a
                    // success toast is shown. E.g. corn 50 plus voucher 40 against realPrice 80
                    // gives state 1; against 100 gives state 2.
                    if (AppState.nightMode) {
                        if (cornBalance + voucherBalance >= realPrice) {
                            payButton.setText(R.string.go_on_buy_str);
                            payButton.setBackgroundColor(Color.parseColor("#FFE40C0C"));
                            payState = 1;
                        } else {
                            payButton.setText(R.string.no_money_str);
                            payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));
                            payState = 2;
                        }

                        AppState.nightMode = false;
                    } else {
                        ToastUtil.showToast(CartoonBatchUIActivity.this, "更新余额成功");
                    }
                    // The voucher text is rewritten only if the last price reply allowed vouchers,
                    // so the not-supported message is kept otherwise.
                    if (allowVoucher) {
                        voucherText.setText(voucherBalance + "书币");
                    }
                    balanceText.setText(cornBalance + "书币");
                } else if ("TOKEN_INVALID".equals(data.getCode())) {
                    ToastUtil.showToast(CartoonBatchUIActivity.this, "帐号无效或过期，请退出登录后重试");
                } else {
                    ToastUtil.showToast(CartoonBatchUIActivity.this, "更新余额失败，请重新获取");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the price panel from a price reply and sets payState. The offers and no-offers
     * branches show the same price, discount, voucher and balance data and differ only in how the
     * chapter count is labelled. A non-numeric price throws NumberFormatException, which the outer
     * catch prints, leaving the panel partly updated.
     */
    private void applyPriceResponse(BatchPayPriceResponse response) {
        try {
            // Null or non-ok reply: show the gray reload state; payState 3 makes the next button
            // press repeat the price request for selectedBatch.
            if (response == null || !response.isOk()) {

                payAmountText.setVisibility(View.VISIBLE);
                voucherText.setText(voucherBalance + "书币");
                balanceText.setText(cornBalance + "书币");
                totalPriceText.setText("章节总额获取失败");
                discountAmountText.setText("优惠信息获取失败");
                autoBuyCheck.setChecked(false);
                payAmountText.setText("服务器开了一个小差，请重新获取应付金额");
                payAmountText.setTextColor(Color.parseColor("#999999"));
                payAmountText.setTextSize(13);
                payButton.setText("重新获取");
                payButton.setBackgroundColor(Color.parseColor("#999999"));
                payState = 3;

            } else {

                payLeftText.setVisibility(View.VISIBLE);
                payAmountText.setVisibility(View.VISIBLE);
                allowVoucher = response.isAllowVoucher();
                // A null offers list returns after only the pay texts are shown, so the earlier
                // price, button and payState stay.
                if (response.getOffers() == null) {
                    return;
                }
                if (response.getOffers().size() > 0) {


                    if (selectedBatch != null) {

                        // A single chapter, whether "本话" or a label whose digits are "1", is
                        // displayed as "本话" with the side labels hidden. "本话" yields "" from
                        // extractDigits, so only one of the two inner tests matches.
                        if (selectedBatch.getNum().equals("本话") || extractDigits(selectedBatch.getNum()).equals("1")) {
                            chapterFreeText.setText("(" + freeChapterCount + "话免费)");
                            if (selectedBatch.getNum().equals("本话")) {
                                chapterNumText.setText(selectedBatch.getNum());
                                chapterLeftText.setVisibility(View.INVISIBLE);
                                chapterRightText.setVisibility(View.INVISIBLE);
                            }
                            if (extractDigits(selectedBatch.getNum()).equals("1")) {
                                chapterNumText.setText("本话");
                                chapterLeftText.setVisibility(View.INVISIBLE);
                                chapterRightText.setVisibility(View.INVISIBLE);
                            }

                        } else {

                            // With a download count the shown number becomes downloadNumber plus
                            // freeChapterCount, replacing the digits set just before it; e.g. 8
                            // and 2 show "10".
                            if (downloadNumber > 0) {
                                chapterFreeText.setText("(" + freeChapterCount + "话免费)");
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                                chapterNumText.setText(extractDigits(selectedBatch.getNum()));
                                chapterNumText.setText((downloadNumber + freeChapterCount) + "");
                            } else {

                                chapterNumText.setText(extractDigits(selectedBatch.getNum()));
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        // Without a selection, as in order mode before a choice, the count shown
                        // is downloadNumber with the "已选" label.
                        chapterNumText.setText(downloadNumber + "");
                        chapterFreeText.setText("(" + freeChapterCount + "话免费)");
                        chapterLeftText.setVisibility(View.VISIBLE);
                        chapterLeftText.setText("已选");
                        chapterRightText.setVisibility(View.VISIBLE);
                    }

                    // Price fields are strings; they are shown as is and parsed only for the
                    // arithmetic below.
                    totalPriceText.setText(response.getPrice() + "书币");
                    // A discount within 0.0001 of 0 or of 1 counts as none, so a reply of 0 or 1.0
                    // shows "(无)" and hides the discount type.
                    if (-0.0001f < response.getDiscount() && response.getDiscount() < 0.0001f) {
                        discountText.setText("优惠折扣  (无)");
                        discountTypeText.setVisibility(View.GONE);
                    } else if (Math.abs(response.getDiscount() - 1.0f) < 0.0001f) {
                        discountText.setText("优惠折扣  (无)");
                        discountTypeText.setVisibility(View.GONE);
                    } else {
                        // The discount factor is scaled to tenths with one decimal place: 0.85
                        // gives "8.5", 0.8 gives "8.0".
                        DecimalFormat format = new DecimalFormat("##0.0");
                        float value = response.getDiscount() * 10;
                        String result = format.format(value);
                        discountText.setText("优惠折扣  (" + result + "折)");
                        if (response.getDiscountType() != null) {
                            discountTypeText.setVisibility(View.VISIBLE);
                            discountTypeText.setText(response.getDiscountType());
                        }
                    }
                    // Also stores the real price in realPrice for BalanceTask. E.g. price "100"
                    // and real price "85" give a saving of 15.
                    int disCount = (Integer.parseInt(response.getPrice()) - (realPrice = Integer.parseInt(response.getRealPrice())));
                    discountAmountText.setText("优惠" + disCount + "书币");
                    if (response.isAllowVoucher()) {
                        if (voucherBalance > 0) {
                            voucherText.setText(voucherBalance + "书币");
                        } else {
                            voucherText.setText("0书币");
                        }
                        if (!response.isAllowBeanVoucher()) {
                            voucherTagText.setVisibility(View.VISIBLE);
                        } else {
                            voucherTagText.setVisibility(View.GONE);
                        }
                    } else {
                        voucherTagText.setVisibility(View.GONE);
                        voucherText.setText("本书不支持追书券折扣");
                        voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
                        voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
                    }
                    balanceText.setText(cornBalance + "书币");
                    payAmountText.setText(response.getRealPrice() + "书币");

                    // Vouchers count toward the spendable amount when either flag allows them;
                    // corn 50 and voucher 40 give 90 if allowed, else 50.
                    if (response.isAllowVoucher() == false) {
                        availableBalance = cornBalance;
                    } else {
                        availableBalance = cornBalance + voucherBalance;
                    }
                    if (response.isAllowBeanVoucher()) {
                        availableBalance = cornBalance + voucherBalance;
                    }
                    // Enough balance makes the button buy (state 1), otherwise it opens recharge
                    // (state 2); event "37" records param2 "1" or "0" for these two cases.
                    if (availableBalance >= Integer.parseInt(response.getRealPrice())) {
                        payButton.setText("确认购买");
                        payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
                        payState = 1;

                        HashMap hashMap = new HashMap<>();
                        hashMap.put("param1", bookId);
                        hashMap.put("param2", "1");
                        AppHelper.recordEventWithParams("37",AppHelper.buildEventId(), null, hashMap);

                    } else {
                        payButton.setText(R.string.no_money_str);
                        payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_yuebuzu_bg));
                        payState = 2;
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("param1", bookId);
                        hashMap.put("param2", "0");
                        AppHelper.recordEventWithParams("37",AppHelper.buildEventId(), null, hashMap);
                    }
                } else {

                    // Branch for an empty offers list. Unlike the branch above it does not assign
                    // realPrice, so BalanceTask keeps comparing against the value from the last
                    // offers reply.
                    if (selectedBatch != null) {
                        if (selectedBatch.getNum().equals("本话") || extractDigits(selectedBatch.getNum()).equals("1")) {
                            if (selectedBatch.getNum().equals("本话")) {
                                // Here "本话" is shown as the number "1" with both side labels
                                // visible, while a label with digits "1" is shown as "本话" with
                                // them hidden.
                                chapterNumText.setText("1");
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                            }
                            if (extractDigits(selectedBatch.getNum()).equals("1")) {
                                chapterNumText.setText("本话");
                                chapterLeftText.setVisibility(View.INVISIBLE);
                                chapterRightText.setVisibility(View.INVISIBLE);

                            }
                        } else {
                            if (downloadNumber > 0) {
                                chapterFreeText.setText("(" + freeChapterCount + "话免费)");
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                                chapterNumText.setText(extractDigits(selectedBatch.getNum()));
                                chapterNumText.setText((downloadNumber + freeChapterCount) + "");
                            } else {
                                chapterNumText.setText(extractDigits(selectedBatch.getNum()));
                                chapterLeftText.setVisibility(View.VISIBLE);
                                chapterRightText.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {
                        // Without a selection this branch shows downloadNumber plus
                        // freeChapterCount, e.g. 8 and 2 show "10".
                        chapterNumText.setText((downloadNumber + freeChapterCount) + "");
                        chapterFreeText.setText("(" + freeChapterCount + "话免费)");
                        chapterLeftText.setVisibility(View.VISIBLE);
                        chapterLeftText.setText("已选");
                        chapterRightText.setVisibility(View.VISIBLE);

                    }

                    totalPriceText.setText(response.getPrice() + "书币");
                    if (-0.0001f < response.getDiscount() && response.getDiscount() < 0.0001f) {
                        discountText.setText("优惠折扣  (无)");
                        discountTypeText.setVisibility(View.GONE);
                    } else if (Math.abs(response.getDiscount() - 1.0f) < 0.0001f) {
                        discountText.setText("优惠折扣  (无)");
                        discountTypeText.setVisibility(View.GONE);
                    } else {
                        DecimalFormat format = new DecimalFormat("##0.0");
                        float value = response.getDiscount() * 10;
                        String result = format.format(value);
                        discountText.setText("优惠折扣  (" + result + "折)");
                        if (response.getDiscountType() != null) {
                            discountTypeText.setVisibility(View.VISIBLE);
                            discountTypeText.setText(response.getDiscountType());
                        }
                    }
                    // Same saving as in the offers branch, e.g. 100 minus 85 gives 15, but
                    // realPrice is left unchanged.
                    int disCount = Integer.parseInt(response.getPrice()) - Integer.parseInt(response.getRealPrice());
                    discountAmountText.setText("优惠" + disCount + "书币");
                    if (response.isAllowVoucher()) {

                        if (response.isAllowBeanVoucher()) {
                            voucherTagText.setVisibility(View.GONE);
                        } else {
                            voucherTagText.setVisibility(View.VISIBLE);
                        }

                        if (voucherBalance > 0) {
                            voucherText.setText(voucherBalance + "书币");
                        } else {
                            voucherText.setText("0书币");
                        }
                    } else {
                        voucherTagText.setVisibility(View.GONE);
                        voucherText.setText("本书不支持追书券折扣");
                        voucherLeftText.setTextColor(Color.parseColor("#FFdfdfdf"));
                        voucherText.setTextColor(Color.parseColor("#FFdfdfdf"));
                    }
                    balanceText.setText(cornBalance + "书币");
                    payAmountText.setText(response.getRealPrice() + "书币");

                    if (response.isAllowVoucher() == false) {
                        availableBalance = cornBalance;
                    } else {
                        availableBalance = cornBalance + voucherBalance;
                    }
                    if (response.isAllowBeanVoucher()) {
                        availableBalance = cornBalance + voucherBalance;
                    }
                    if (availableBalance >= Integer.parseInt(response.getRealPrice())) {
                        payButton.setText("确认购买");
                        payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
                        payState = 1;

                        HashMap hashMap = new HashMap<>();
                        hashMap.put("param1", bookId);
                        hashMap.put("param2", "1");
                        AppHelper.recordEventWithParams("37",AppHelper.buildEventId(), null, hashMap);
                    } else {
                        payButton.setText(R.string.no_money_str);
                        payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_yuebuzu_bg));
                        payState = 2;
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("param1", bookId);
                        hashMap.put("param2", "0");
                        AppHelper.recordEventWithParams("37",AppHelper.buildEventId(), null, hashMap);
                    }
                }
                // A real price of "0" only relabels the button; the payState from above stays,
                // which is 1 whenever availableBalance is at least 0.
                try {
                    if (response.getRealPrice().equals("0"))
                        payButton.setText("免费下载");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips every character that is not an ASCII digit, turning labels into counts: "剩余12话" gives
     * "12", "已选10话" gives "10", and "本话" gives an empty string, so callers test for "本话" before
     * parsing.
     */
    private static String extractDigits(String str) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(str);
        String result = matcher.replaceAll("");
        return result.trim();
    }

    /**
     * Back closes the sheet with the same slide animation as the outside-tap handlers.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by view id: the three empty areas close the sheet, the more, explain and
     * back views swap between the config, chooser and explanation panels, and the pay button acts
     * on payState.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.new_buy_config_empty_layout) {
            finish();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } else if (id == R.id.new_buy_chapter_empty_layout) {
            finish();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } else if (id == R.id.new_buy_explain_empty_layout) {
            finish();
            overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        } else if (id == R.id.new_buy_config_more_layout) {
            // Only one of configLayout, chooseLayout and explainLayout is shown at a time; the
            // back layouts further down restore configLayout.
            configLayout.setVisibility(View.GONE);
            chooseLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.new_buy_config_explain_tv) {
            configLayout.setVisibility(View.GONE);
            explainLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.new_buy_config_switch_layout) {
            // Toggles the info panel and stores true under NEW_BATCH_PAY_LAYOUT_STATE when it is
            // collapsed, which onCreate reads to restore the panel.
            if (layoutCollapsed) {
                msgLayout.setVisibility(View.VISIBLE);
                layoutCollapsed = false;
                ToastUtil.putBoolean(CartoonBatchUIActivity.this, NEW_BATCH_PAY_LAYOUT_STATE, false);
                switchText.setText("收起");
                switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
            } else {
                ToastUtil.putBoolean(CartoonBatchUIActivity.this, NEW_BATCH_PAY_LAYOUT_STATE, true);
                msgLayout.setVisibility(View.GONE);
                switchText.setText("展开");
                switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);
                layoutCollapsed = true;
            }
        } else if (id == R.id.new_buy_config_check) {
            // The CheckBox has already toggled when this listener runs, so isChecked is the new
            // state. Checking shows a notice whose button only dismisses it; the choice is saved
            // at once in either case.
            if (autoBuyCheck.isChecked()) {
                uk.me.lewisdeane.ldialogs.DialogBuilder dialog = new uk.me.lewisdeane.ldialogs.DialogBuilder(this);
                dialog.setCancelable(true);
                dialog.setTitle(R.string.auto_buy_chapter_prompt_title);
                dialog.setMessage(R.string.cartoon_auto_buy_chapter_prompt_content);
                String confirmStr = getString(R.string.confrim_str);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                };
                dialog.positiveText = confirmStr;
                dialog.positiveListener = listener;
                dialog.show();
                ToastUtil.putBoolean(CartoonBatchUIActivity.this, AUTO_BUY_CHAPTER + bookId, autoBuyCheck.isChecked());
            } else {


                ToastUtil.putBoolean(CartoonBatchUIActivity.this, AUTO_BUY_CHAPTER + bookId, false);
            }
        } else if (id == R.id.new_buy_config_pay_btn) {
            // payState 1 buys, 2 opens recharge, 3 repeats the price request; -1 or any other
            // value does nothing.
            switch (payState) {
                case 1:
                    try {

                        // BuyStartEvent is posted before the request is sent and independently of
                        // whether it succeeds.
                        BusHolder.getBus().post(new BuyStartEvent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Order mode buys the orders list through batchBuyOrders and BatchPayCallback;
                    // tier mode goes through submitBatchPay and messageHandler.
                    if (typeFlag) {
                        if (account.getToken() != null &&
                                bookId != null &&
                                tocId != null) {
                            PurchaseRepository.getInstance().batchBuyOrders(tocId, bookId, orders, account.getToken(), new BatchPayCallback(this));
                        }
                    } else {

                        // The count sent is "1" for "本话" and the label's digits otherwise, e.g.
                        // "已选20话" sends "20".
                        if (selectedBatch != null && selectedBatch.getNum() != null) {
                            if (selectedBatch.getNum().equals("本话")) {

                                if (account.getToken() != null &&
                                        bookId != null &&
                                        tocId != null) {

                                    submitBatchPay(account.getToken(), bookId, tocId, currentChapter + getString(R.string.no_obj_str), "1");
                                }
                            } else {
                                if (account.getToken() != null &&
                                        bookId != null &&
                                        tocId != null) {

                                    submitBatchPay(account.getToken(), bookId, tocId, currentChapter + getString(R.string.no_obj_str), extractDigits(selectedBatch.getNum()));
                                }
                            }
                            // Event "38" records the chapter count with the label words removed
                            // and param3 "0" for a purchase; the recharge path sends "2".
                            try {
                                HashMap hashMap = new HashMap<>();
                                hashMap.put("param1", bookId);
                                if ("本话".equals(selectedBatch.getNum())){
                                    hashMap.put("param2", "1");
                                }else{
                                    hashMap.put("param2", selectedBatch.getNum().replace("已选","").replace("话","").replace("剩余",""));
                                }
                                hashMap.put("param3", "0");
                                AppHelper.recordEventWithParams("38",AppHelper.buildEventId(), null, hashMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 2:
                    // Starts the recharge flow, then after 2000 ms re-enables the pay button on
                    // the click thread's looper.
                    ChargeHelper payHelper = new ChargeHelper(CartoonBatchUIActivity.this);
                    payHelper.startPay();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            payButton.setClickable(true);
                            payButton.setEnabled(true);
                            payButton.setBackgroundColor(Color.parseColor("#FFEF801D"));

                        }
                    }, 2000);

                    try {
                        HashMap hashMap = new HashMap<>();
                        hashMap.put("param1", bookId);

                        if ("本话".equals(selectedBatch.getNum())){
                            hashMap.put("param2", "1");
                        }else{
                            hashMap.put("param2", selectedBatch.getNum().replace("已选","").replace("话","").replace("剩余",""));
                        }
                        hashMap.put("param3", "2");
                        AppHelper.recordEventWithParams("38",AppHelper.buildEventId(), null, hashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    // Repeats the price request for the current selection using the same count
                    // rules as a purchase; nothing happens without a selection.
                    if (selectedBatch != null) {
                        if (selectedBatch.getNum() != null) {
                            if (selectedBatch.getNum().equals("本话")) {
                                if (account.getToken()!=null && bookId!=null && tocId!=null){
                                    requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), "1", account.getToken(), tocId);
                                }
                            } else {
                                if (account.getToken()!=null && bookId!=null && tocId!=null){
                                    requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), extractDigits(selectedBatch.getNum()), account.getToken(), tocId);
                                }
                            }
                        }
                    }

                    break;
            }

        } else if (id == R.id.new_buy_config_refersh_layout) {
            // Refreshes the balance through BalanceTask when an account is present.
            if (AppHelper.getAccount() != null) {
                new BalanceTask(this).start(new String[]{AppHelper.getAccount().getToken()});
            }
        } else if (id == R.id.new_buy_chapter_back_layout) {
            // Back from the chooser or the explanation returns to the config panel without
            // changing the selection.
            configLayout.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.GONE);
        } else if (id == R.id.new_buy_explain_back_layout) {
            configLayout.setVisibility(View.VISIBLE);
            explainLayout.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets up the sheet in a fixed order: window flags and theme before the layout, view binding
     * and listeners, saved panel state, cached balances, readIntent, then BatchLevelTask. The tier
     * task must start last because its callback reads the intent fields and the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this precedes the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        themeRes = R.style.New_Bottom_ACTIVITY_DF;
        setTheme(themeRes);
        setContentView(R.layout.cartoon_reader_page_buy_layout);
        boolean debug = AppState.debugMode;
        // Cleared here so that onResume only fetches a new balance once some other code sets
        // autoPlay again.
        AppState.autoPlay = false;
        account = AppHelper.getAccount();
        // Registers for bus events; onDestroy unregisters.
        BusHolder.getBus().register(this);
        configLayout = findViewById(R.id.new_buy_config_layout);
        chooseLayout = findViewById(R.id.new_buy_choose_layout);
        explainLayout = findViewById(R.id.new_buy_msg_layout);
        emptyConfigLayout = findViewById(R.id.new_buy_config_empty_layout);
        switchLayout = (LinearLayout) findViewById(R.id.new_buy_config_switch_layout);
        switchText = (TextView) findViewById(R.id.new_buy_config_switch_tv);
        switchImage = (ImageView) findViewById(R.id.new_buy_config_switch_image);
        switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
        explainText = (TextView) findViewById(R.id.new_buy_config_explain_tv);
        chapterLeftText = (TextView) findViewById(R.id.new_buy_config_chapter_left_tv);
        chapterNumText = (TextView) findViewById(R.id.new_buy_config_chapter_num_tv);
        batchMoreLayout = (LinearLayout) findViewById(R.id.ll_batch_more_select);
        chapterRightText = (TextView) findViewById(R.id.new_buy_config_chapter_right_tv);
        totalPriceText = (TextView) findViewById(R.id.new_buy_config_total_ban_tv);
        moreLayout = (FrameLayout) findViewById(R.id.new_buy_config_more_layout);
        discountText = (TextView) findViewById(R.id.new_buy_config_discount_tv);
        discountTypeText = (TextView) findViewById(R.id.new_buy_config_discount_type);
        discountAmountText = (TextView) findViewById(R.id.new_buy_config_dis_ban_tv);
        voucherLeftText = (TextView) findViewById(R.id.new_buy_config_dis_vour_left_tv);
        voucherTagText = (TextView) findViewById(R.id.new_buy_config_dis_vour_tag_tv);
        voucherText = (TextView) findViewById(R.id.new_buy_config_dis_vour_tv);
        balanceText = (TextView) findViewById(R.id.new_buy_config_ban_tv);
        refreshLayout = (LinearLayout) findViewById(R.id.new_buy_config_refersh_layout);
        autoBuyCheck = (CheckBox) findViewById(R.id.new_buy_config_check);
        payLeftText = (TextView) findViewById(R.id.new_buy_config_pay_left_tv);
        payAmountText = (TextView) findViewById(R.id.new_buy_config_pay_ban_tv);
        payButton = (Button) findViewById(R.id.new_buy_config_pay_btn);
        msgLayout = findViewById(R.id.buy_config_msg_layout);
        goToTaskText = (TextView) findViewById(R.id.go_to_task);
        chapterFreeText = (TextView) findViewById(R.id.tv_chapter_free_number);
        chapterBackLayout = (LinearLayout) findViewById(R.id.new_buy_chapter_back_layout);
        chapterEmptyLayout = findViewById(R.id.new_buy_chapter_empty_layout);
        chapterListView = (ListView) findViewById(R.id.new_buy_chapter_listview);
        explainBackLayout = (LinearLayout) findViewById(R.id.new_buy_explain_back_layout);

        ToastUtil.setText((TextView) findViewById(R.id.charge_intro),R.string.batches_msg);
        explainEmptyLayout = findViewById(R.id.new_buy_explain_empty_layout);

        try {
            emptyConfigLayout.setOnClickListener(this);
            explainText.setOnClickListener(this);
            switchLayout.setOnClickListener(this);
            refreshLayout.setOnClickListener(this);
            autoBuyCheck.setOnClickListener(this);
            payButton.setOnClickListener(this);
            goToTaskText.setOnClickListener(this);
            moreLayout.setOnClickListener(this);
            // The adapter gets lowestTier while it is still 0, since tiers arrive later from
            // BatchLevelTask.
            chapterAdapter = new BatchChapterAdapter(this, LayoutInflater.from(new ContextThemeWrapper(this, themeRes)), lowestTier, themeRes);
            chapterListView.setAdapter(chapterAdapter);
            chapterListView.setOnItemClickListener(this);
            chapterEmptyLayout.setOnClickListener(this);
            chapterBackLayout.setOnClickListener(this);
            explainEmptyLayout.setOnClickListener(this);
            explainBackLayout.setOnClickListener(this);
            Context ctx = AppInfoHolder.getInstance().getContext().getApplicationContext();
            // True means the panel was collapsed last time, so msgLayout starts hidden with the
            // expand text.
            boolean isOpen = ToastUtil.getBoolean(ctx, NEW_BATCH_PAY_LAYOUT_STATE, false);

            if (isOpen) {
                msgLayout.setVisibility(View.GONE);
                switchText.setText("展开");
                switchImage.setBackgroundResource(R.drawable.new_buy_layout_open);

            } else {
                msgLayout.setVisibility(View.VISIBLE);
                switchText.setText("收起");
                switchImage.setBackgroundResource(R.drawable.new_buy_layout_close);
            }

            // Cached balances are loaded before any price arrives so the failure and price layouts
            // can show them.
            cornBalance = ToastUtil.getInt(this, "user_corn_balance", 0);
            voucherBalance = ToastUtil.getInt(this, "user_voucher_balance", 0);
            // Must run before the typeFlag check and the tier request, both of which depend on the
            // intent values.
            readIntent();

            // Order mode hides the tier picker and makes moreLayout unclickable, so the chooser
            // cannot be opened.
            if (typeFlag) {
                batchMoreLayout.setVisibility(View.GONE);
                chapterFreeText.setVisibility(View.VISIBLE);
                moreLayout.setClickable(false);
            } else {
                batchMoreLayout.setVisibility(View.VISIBLE);
                chapterFreeText.setVisibility(View.GONE);
                moreLayout.setClickable(true);
            }

            // query batch level from server
            BatchLevelTask task = new BatchLevelTask();
            // The tier list, default selection and first price all come from this task's
            // onPostExecute.
            task.start(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Unregistering pairs with the register call in onCreate.
            BusHolder.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting an entry re-prices the sheet. selectedBatch is updated even for a disabled entry,
     * but only enabled entries close the chooser, move the highlight, store the position and
     * request a price.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        selectedBatch = (BatchResponse.Batch) chapterAdapter.getItem(position);
        if (selectedBatch != null) {

            if (((BatchResponse.Batch) chapterAdapter.getItem(position)).isCanClick()) {
                configLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.GONE);
                selectedIndex = position;
                chapterAdapter.setSelectedPosition(position);
                // "剩余" positions are not stored under NEW_BATCH_CHOOSE_CHAPTER_POSITION, only "本话"
                // and tier positions.
                if (!selectedBatch.getNum().contains("剩余")) {
                    ToastUtil.putInt(CartoonBatchUIActivity.this, NEW_BATCH_CHOOSE_CHAPTER_POSITION, position);
                }
            }
            // "本话" asks for one chapter; other entries send their label digits, e.g. "已选30话" sends
            // "30".
            if (selectedBatch.isCanClick()) {
                if (selectedBatch.getNum().equals("本话")) {
                    if (account!=null && account.getToken()!=null && bookId!=null && tocId!=null)
                    requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), "1", account.getToken(), tocId);
                } else {
                    if (account!=null && account.getToken()!=null && bookId!=null && tocId!=null)
                    requestBatchPrice(bookId, currentChapter + getString(R.string.no_obj_str), extractDigits(selectedBatch.getNum()), account.getToken(), tocId);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
        NBSActionInstrumentation.onItemClickExit();
    }


    /**
     * Reloads the cached balances each time the sheet resumes, and asks the server for the balance
     * only when AppState.nightMode or AppState.autoPlay is set and an account exists.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        cornBalance = ToastUtil.getInt(this, "user_corn_balance", 0);
        voucherBalance = ToastUtil.getInt(this, "user_voucher_balance", 0);
        if (AppHelper.getAccount() != null) {
            if (AppState.nightMode || AppState.autoPlay) {
                new BalanceTask(CartoonBatchUIActivity.this).start(new String[]{AppHelper.getAccount().getToken()});
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The key, restart, start and stop overrides only add instrumentation calls around the default
     * behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
}
