/*
 * Shows a purchase panel over the reader for buying chapters of one book, either as a grid of
 * chapter batches or as a single whole-book option. Intent extras fill a ReaderChapterState that
 * is also handed to the presenter and to the chapter adapter, so all three read and write the same
 * object. The presenter loads balances, batches and prices and calls back into the view methods
 * here, which switch between a loading or empty view and the buy content, format prices and build
 * discount badges. Recharge, VIP and explanation pages are added as back-stack fragments over the
 * panel; the panel is hidden while they are open and shown again on back.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.base.di.ComponentManager;
import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.reader.event.ChapBuyEvent;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.model.event.ChangeBackgroundColorEvent;
import com.android.zhuishushenqi.module.buy.readerbuy.monthly.ReaderMonthlyFragment;
import com.android.zhuishushenqi.module.buy.readerbuy.payment.RechargeFragment;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.android.zhuishushenqi.module.buy.readerbuy.util.ReaderChapterState;
import com.android.zhuishushenqi.module.buy.view.BubbleDottedLineTextView;
import com.android.zhuishushenqi.module.buy.view.BuyExplainFragment;
import com.android.zhuishushenqi.module.buy.view.GridSpacingDecoration;
import com.android.zhuishushenqi.module.buy.view.ReaderBuyDiscountView;
import com.android.zhuishushenqi.module.buy.view.ReaderBuyEmptyView;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.scenepopup.scene.specialarea.SpecialAreaSenceCondition;
import com.githang.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultEvent;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.recharge.RechargeManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import analytics.AnalyticsContext;
import app.analytics.charge.ChargeReporter;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.util.NumberFormatUtil;
import app.prefs.AppPrefs;
import app.util.AppUtils;
import cn.jzvd.Utils;

import java.util.Collections;
import java.util.List;

/**
 * Acts as the presenter's ReaderBuyView and is passed to ChapterAdapter as its host, so both the
 * presenter and the chapter grid call back into this activity.
 */
@NBSInstrumented
public class ReaderBuyActivity extends BaseActivity<ReaderBuyPresenter> implements ReaderBuyView, ChapterAdapter.ChapterAdapterHost {

    /**
     * View references are bound in initEventAndData and stay null before it, so no view method
     * here may run earlier.
     */
    TextView wholeBookText;
    TextView chapterBuyText;
    CheckBox autoBuyCheckBox;
    LinearLayout buyContent;
    TextView discountText;
    TextView buyPriceText;
    TextView originPriceText;
    RecyclerView chapterList;
    ImageView refreshButton;
    TextView userBalanceText;
    TextView balanceDescText;
    ImageView closeButton;
    ReaderBuyEmptyView emptyView;
    LinearLayout discountFlagLayout;
    TextView openVipText;
    ProgressBar priceProgress;
    TextView retryPriceText;
    ImageView retryPriceIcon;
    BubbleDottedLineTextView buyTagText;
    LinearLayout activityContent;
    /**
     * Time of the last accepted buy attempt, used by buy() to drop repeat taps within 600 ms; zero
     * means no attempt yet.
     */
    private volatile long lastClickTime = 0L;
    /**
     * Filled in initIntentData and shared by reference with the presenter and the adapter, so
     * changes made by any of them are seen by the others.
     */
    public ReaderChapterState buyInfo;
    /**
     * Set just before finishing after a successful payment, so finish() does not post the
     * not-bought chapter event.
     */
    private boolean paid = false;

    /**
     * Makes the outer content visible, then shows either the buy content or the empty/loading
     * view, keeping exactly one of the two visible.
     */
    final void showBuyContent(boolean showContent) {
        ToastUtil.setVisibility(View.VISIBLE, activityContent);
        if (showContent) {
            ToastUtil.setVisibility(View.VISIBLE, buyContent);
            ToastUtil.setVisibility(View.GONE, emptyView);
            return;
        }
        ToastUtil.setVisibility(View.VISIBLE, emptyView);
        ToastUtil.setVisibility(View.GONE, buyContent);
    }

    /**
     * When the flag is true the whole-book button is sized and shown and the chapter grid and
     * auto-buy box are hidden; otherwise the grid and box are shown and the button hidden.
     */
    private void showWholeBookMode(boolean chapterMode) {
        if (chapterMode) {
            // 整本购买
            try {
                // Width is half the screen minus 32dp; for example a 1080px screen at density 3
                // gives (1080 - 96) / 2 = 492px, with a fixed 45dp height. Any failure here only
                // skips the resizing and keeps the default layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((SystemUtils.AppUtils.getScreenWidth(this)
                        - SystemUtils.AppUtils.systemDpToPx(32f)) / 2f), SystemUtils.AppUtils.systemDpToPx(45f));
                params.setMargins(SystemUtils.AppUtils.systemDpToPx(16f),
                        SystemUtils.AppUtils.systemDpToPx(9f), SystemUtils.AppUtils.systemDpToPx(9f), SystemUtils.AppUtils.systemDpToPx(9f));
                wholeBookText.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Selected state marks the whole-book button as the chosen option, since there is no
            // grid selection in this mode.
            wholeBookText.setSelected(true);
            ToastUtil.setVisibility(View.VISIBLE, wholeBookText);
            ToastUtil.setVisibility(View.GONE, chapterList, autoBuyCheckBox);
        } else {
            ToastUtil.setVisibility(View.VISIBLE, chapterList, autoBuyCheckBox);
            ToastUtil.setVisibility(View.GONE, wholeBookText);
        }
    }

    // 加载自动购买标志并设置
    private void loadAutoBuySetting() {
        // Balances come from the cached preference values, so the panel can show them before the
        // presenter has loaded fresh ones.
        buyInfo.coinBalance = AppPrefs.getLegacyPrefs().getInt("user_corn_balance", 0);
        buyInfo.voucherBalance = AppPrefs.getLegacyPrefs().getInt("user_voucher_balance", 0);
        // The auto-buy flag is stored per book under the key "auto_buy_chapter" plus the book id,
        // and defaults to true when unset.
        boolean autoBuy = AppPrefs.getLegacyPrefs().getBoolean(AppUtils.newBuilder("auto_buy_chapter").append(buyInfo.bookId).toString(), Boolean.TRUE);
        // The box is checked before the new listener is attached, so the first restore does not
        // write back; on later calls from onResume the earlier listener is still attached and
        // writes the same value back.
        autoBuyCheckBox.setChecked(autoBuy);
        autoBuyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.getLegacyPrefs().putBoolean(AppUtils.newBuilder("auto_buy_chapter").append(buyInfo.bookId).toString(), isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Runs when a back-stack page is closed: it clears the explanation flag, shows the panel again
     * and, if the first load had not yet shown buy content, restarts the price request.
     */
    private void reloadBuyInfo() {
        buyInfo.explainShown = false;
        showLoading(false);
        // The empty view is still visible only while the initial price load has not produced
        // content, so a finished panel is not reloaded.
        if (emptyView.getVisibility() == (View.VISIBLE)) {
            showBuyContent(false);
            emptyView.showErrorMsg(2, "正在加载数据...");
            mPresenter.loadBookPrice(buyInfo.bookId, true);
        }
    }

    /**
     * While a price is being computed, the price area shows a spinner and placeholder labels and
     * hides the original price, discount badges, VIP entry and retry controls.
     */
    private void showPriceLoading(boolean show) {
        if (show) {
            // These "calculating" labels are what buy() looks for to refuse a purchase until a
            // price arrives.
            buyPriceText.setText("计算中...");
            discountText.setText("优惠计算中");
            chapterBuyText.setText("计算中...");
            ToastUtil.setVisibility(View.VISIBLE, priceProgress, buyPriceText);
            ToastUtil.setVisibility(View.GONE, originPriceText, discountFlagLayout, openVipText, retryPriceText, retryPriceIcon);
        } else {
            // Only the spinner and retry controls are hidden here; buyPriceText and the other
            // labels are replaced later by showBatchPrice.
            ToastUtil.setVisibility(View.GONE, retryPriceIcon, retryPriceText, priceProgress);
            ToastUtil.setVisibility(View.VISIBLE, originPriceText, discountFlagLayout, openVipText);
        }
    }

    /**
     * Called after a successful purchase: it shows the success toast, records the payment and
     * closes the panel.
     */
    @Override
    public void showLoading() {
        ToastUtil.showToast("支付成功，已购买所选章节");
        // Must be set before finish() so that finish() treats this close as a paid one.
        paid = true;
        finish();
    }

    @Override
    public void showPriceInfo(int coinBalance, int voucherBalance, boolean canUseVoucher, int needAmount) {
        // Hides the panel (after the 150 ms delay) so the recharge page takes its place;
        // onBackPressed shows it again.
        showLoading(true);
        String chargeSource = "click_source_buy".equals(buyInfo.clickSource) ? "余额不足底部弹层" : "点击缓存余额不足底部弹层";
        if (!TextUtils.isEmpty(chargeSource)) {
            ChargeReporter.reportChargeWithBook("ChargePageShow", "阅读器", chargeSource, "书币", buyInfo.currentChapter,
                    buyInfo.bookId, buyInfo.bookTitle);
        }
        int layoutId = R.id.fl_content;
        // tipText holds whatever showMessage last received, or null if it was never called.
        String message = tipText;
        // The transaction is skipped while the activity is closing, and commitAllowingStateLoss
        // avoids an exception when state has already been saved.
        if (!isFinishing() && !isDestroyed()) {
            try {
                getSupportFragmentManager().beginTransaction()
                        .add(layoutId, RechargeFragment.newInstance(coinBalance, voucherBalance, canUseVoucher, needAmount, message))
                        .addToBackStack(null).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        showBuyContent(true);
        ToastUtil.setVisibility(View.GONE, discountFlagLayout, priceProgress, buyPriceText, originPriceText, openVipText);
        ToastUtil.setVisibility(View.VISIBLE, retryPriceText, retryPriceIcon);
        // This label makes buy() refuse with a retry hint until a price loads.
        chapterBuyText.setText("价格获取失败");
        discountText.setText("优惠获取失败");
    }

    /**
     * Last tip message, forwarded to RechargeFragment when the recharge page opens.
     */
    private String tipText;

    @Override
    public void showMessage(String message) {
        boolean shown = !TextUtils.isEmpty(message);
        tipText = message;
        ToastUtil.setVisibility(shown ? View.VISIBLE : View.GONE, buyTagText);
        if (shown) {
            buyTagText.setText(message);
        }
    }

    @Override
    public void updateSelection(int coinBalance, int voucherBalance, boolean enoughCurrency) {
        userBalanceText.setText(String.format("%s书币+%s书券", coinBalance, voucherBalance));
        boolean isFreeChapter = buyInfo != null && buyInfo.freeFlag == 0;
        // With freeFlag 0 the label is "continue reading" if the balance is enough and "free
        // download" if not; any other freeFlag gives the "recharge and buy" label.
        chapterBuyText.setText(isFreeChapter ? (enoughCurrency ? "继续阅读" : "免费下载") : "余额不足，充值并购买");
        // buy() reads the label just set: a "continue reading" label makes it stop with an
        // in-progress toast, while the other labels let it reach the presenter.
        if (enoughCurrency) {
            buy();
        }
    }

    @Override
    public void updateProgress(int coinBalance, int voucherBalance) {
        userBalanceText.setText(String.format("%s书币+%s书券", coinBalance, voucherBalance));
    }

    @Override
    public void onPresenterMissing() {
        ToastUtil.showToast("参数异常，请尝试重新进入阅读器");
    }

    @Override
    public void showDialog(int resId, String text) {
        if (resId > 0) {
            try {
                ToastUtil.showToast(this, getResources().getString(resId));
                return;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, text);
        }
    }

    @Override
    public void hideDialog() {
        ZssqLoginActivity.start(this);
        finish();
    }

    @Override
    public void refreshList() {
        runOnUiThread(new RetryErrorRunnable(this, "服务器开小差了"));
    }

    public void reload() {
        reloadBuyInfo();
    }

    @Override
    public void showBatchPrice(List<BatchPayPriceResponse.DiscountInfoBean> mDiscountInfo, int originPrice, int discount, int price, boolean canUseVoucher, boolean enoughCurrency) {
        int visibleVal = chapterList.getVisibility() == View.VISIBLE ? 1 : 0;
        // Rebinds the grid only when it is visible, so selection changes show next to the new
        // price.
        if (visibleVal == 1 && chapterAdapter != null) {
            chapterAdapter.notifyDataSetChanged();
        }
        showLoading(false);
        showBuyContent(true);
        showPriceLoading(false);
        // Mode is decided again here because buyType may have changed since showBatches ran.
        showWholeBookMode(buyInfo.buyType == 9);
        String priceText = String.format("%s书币", price);
        SpannableString priceSpan;
        // For example a price of 128 gives "128书币", 7 characters, which is long enough for the
        // styled branch, so bold, size and color spans cover all of it.
        if (TextUtils.isEmpty(priceText)) {
            priceSpan = new SpannableString("");
        } else if (priceText.length() < 3) {
            priceSpan = new SpannableString(priceText);
        } else {
            // 价格加粗、放大并着色
            int length = priceText.length();
            priceSpan = new SpannableString(priceText);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(-1161403);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1333333F);
            // The spans cover the full text. The size span scales by about 1.13, so 15sp text
            // renders near 17sp.
            priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(sizeSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceSpan.setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        buyPriceText.setText(priceSpan);
        // The voucher line tells whether vouchers are used first or only coins are accepted,
        // following canUseVoucher.
        balanceDescText.setText(canUseVoucher ? "(支付时，优先使用书券抵扣)" : "(本书仅支持书币购买)");
        userBalanceText.setText(String.format("%s书币+%s书券", buyInfo.coinBalance, buyInfo.voucherBalance));
        // A price of 0 gives the free-download label; otherwise the label depends on whether the
        // balance covers the price, and buy() reads it later.
        chapterBuyText.setText(price == 0 ? "免费下载" : (enoughCurrency ? "确认购买" : "余额不足，充值并购买"));
        // A recharge-entry impression is reported only when the book costs something and the
        // balance is short.
        if (price != 0 && !enoughCurrency) {
            String chargeSource = "click_source_buy".equals(buyInfo.clickSource) ? "余额不足底部弹层" : "点击缓存余额不足底部弹层";
            ChargeReporter.reportChargeWithBook("ChargeEntranceShow", "阅读器", chargeSource, "书币",
                    buyInfo.currentChapter, buyInfo.bookId, buyInfo.bookTitle);
        }
        if (buyInfo == null) {
            ToastUtil.showToast("参数异常，请尝试重新进入阅读器");
        } else {
            // Monthly books advertise free reading with VIP; other books advertise the VIP
            // discount.
            openVipText.setText(buyInfo.monthlyBook ? "开通VIP免费看" : "开通VIP再享8折");
            int visibleVipCancel;
            // The VIP entry shows only for users without a monthly account and a positive price,
            // and then only outside whole-book mode or for monthly books; for example buyType 9, a
            // non-monthly book and price 50 gives 0, so it stays hidden.
            if (!AppHelper.loadMonthlyAccountState(this) && price > 0) {
                boolean notChapterBatch = buyInfo.buyType != 9;
                visibleVipCancel = notChapterBatch || buyInfo.monthlyBook ? 1 : 0;
            } else {
                visibleVipCancel = 0;
            }
            ToastUtil.setVisibility(visibleVipCancel != 0 ? View.VISIBLE : View.GONE, openVipText);
            if (visibleVipCancel != 0) {
                String chargeSource = "click_source_buy".equals(buyInfo.clickSource) ? "底部弹层" : "点击缓存底部弹层";
                ChargeReporter.reportChargeWithBook("ChargeEntranceShow", "阅读器", chargeSource, "vip", buyInfo.currentChapter,
                        buyInfo.bookId, buyInfo.bookTitle);
            }
            String originText = String.format("%s书币", originPrice);
            SpannableString origin;
            if (TextUtils.isEmpty(originText)) {
                origin = new SpannableString("");
            } else {
                // The original price is struck through and shown only when both it and the
                // discount are positive.
                origin = new SpannableString(originText.trim());
                origin.setSpan(new StrikethroughSpan(), 0, origin.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            originPriceText.setText(origin);
            discountText.setText(discount > 0 ? String.format("已优惠%s书币", discount) : "无优惠");
            ToastUtil.setVisibility(originPrice > 0 && discount > 0 ? View.VISIBLE : View.GONE, originPriceText);
            ToastUtil.setVisibility(discount > 0 ? View.VISIBLE : View.GONE, discountFlagLayout);
            // Together with a zero price and with a monthly account reading a monthly book, this
            // hides the discount line; for example buyType 9, a non-monthly book and discount 0
            // hide it.
            boolean shouldShowOtherDiscount = !buyInfo.monthlyBook && buyInfo.buyType == 9 && discount == 0;
            ToastUtil.setVisibility(price == 0 || (AppHelper.loadMonthlyAccountState(this) && buyInfo.monthlyBook) || shouldShowOtherDiscount ? View.GONE : View.VISIBLE, discountText);
        }
        LinearLayout discountLayout = discountFlagLayout;
        int noVal = ReaderBuyDiscountView.NO_FLAG;
        // This block sets the final visibility of the badge row, overriding the discount-based
        // choice above, and rebuilds the badges from the list each time.
        if (!Utils.isEmpty(mDiscountInfo) && discountLayout != null) {
            ToastUtil.setVisibility(View.VISIBLE, discountLayout);
            try {
                discountLayout.removeAllViews();
                // Sorts the caller's list in place using the natural order of DiscountInfoBean.
                Collections.sort(mDiscountInfo);
                int size = mDiscountInfo.size();
                for (int i = 0; i < size; i++) {
                    BatchPayPriceResponse.DiscountInfoBean discountInfoBean = mDiscountInfo.get(i);
                    // Entries that are null or have no positive discount add neither a badge nor a
                    // separator.
                    if (discountInfoBean != null && !(discountInfoBean.getDiscount() <= 0.0)) {
                        if (discountInfoBean.getType() == 1) {
                            ReaderBuyDiscountView readerBuyDiscountView = new ReaderBuyDiscountView(discountLayout.getContext());
                            // The discount factor is multiplied by 10 before formatting, so 0.8
                            // becomes the string "8.0" passed to formatDecimal and shown before
                            // "折".
                            readerBuyDiscountView.setData("批量", NumberFormatUtil.formatDecimal("" + discountInfoBean.getDiscount() * 10.0), "折");
                            discountLayout.addView(readerBuyDiscountView);
                        } else if (discountInfoBean.getType() == 2) {
                            ReaderBuyDiscountView readerBuyDiscountView2 = new ReaderBuyDiscountView(discountLayout.getContext());
                            readerBuyDiscountView2.setData("限时", NumberFormatUtil.formatDecimal("" + discountInfoBean.getDiscount() * 10.0), "折");
                            discountLayout.addView(readerBuyDiscountView2);
                        } else if (discountInfoBean.getType() == 0) {
                            ImageView imageView = new ImageView(discountLayout.getContext());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.AppUtils.systemDpToPx(25f));
                            layoutParams.setMargins(SystemUtils.AppUtils.systemDpToPx(3f), 0, 0, 0);
                            imageView.setImageResource(R.drawable.icon_vip_discount_flag);
                            imageView.setLayoutParams(layoutParams);
                            discountLayout.addView(imageView);
                        }
                        // A multiply icon follows each kept entry except the one at the last list
                        // index, so the badges read like a product of discounts.
                        if (i < size - 1) {
                            ImageView imageView2 = new ImageView(discountLayout.getContext());
                            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SystemUtils.AppUtils.systemDpToPx(25f));
                            layoutParams2.setMargins(SystemUtils.AppUtils.systemDpToPx(3f), 0, 0, 0);
                            layoutParams2.gravity = Gravity.CENTER_VERTICAL;
                            imageView2.setImageResource(R.drawable.icon_buy_discount_x);
                            imageView2.setLayoutParams(layoutParams2);
                            discountLayout.addView(imageView2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LinearLayout discountLayout2 = discountFlagLayout;
            ToastUtil.setVisibility(View.GONE, discountLayout2);
        }
        // The coin config is requested only after a price has been rendered.
        mPresenter.loadGoldCoinConfig();
    }

    /**
     * Hiding is delayed by 150 ms so a newly added page can appear first; showing is immediate.
     * Errors are only logged.
     */
    public void showLoading(boolean show) {
        try {
            if (show) {
                // 延迟隐藏主内容，给弹出的页面让位
                CommonUtils.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.setVisibility(View.GONE, ReaderBuyActivity.this.activityContent);
                    }
                }, 150);
            } else {
                ToastUtil.setVisibility(View.VISIBLE, activityContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the buy button and for automatic buys from updateSelection; it checks the
     * debounce, the button label, teenager mode and buyInfo before asking the presenter to buy.
     */
    void buy() {
        // For example a tap at 1000 ms after one at 600 ms is 400 ms later and is dropped; the
        // timestamp is updated even when a later check rejects the tap.
        if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // The label acts as state: "calculating", "price failed" and "continue reading" each block
        // the purchase with a matching toast.
        CharSequence text = chapterBuyText.getText();
        if (!TextUtils.isEmpty(text) && text.toString().contains("计算中")) {
            ToastUtil.showToast("计算中，请稍后再试");
            return;
        }
        if (!TextUtils.isEmpty(text) && text.toString().contains("价格获取失败")) {
            ToastUtil.showToast("价格获取失败，请重试");
            return;
        }
        if (!TextUtils.isEmpty(text) && text.toString().contains("继续阅读")) {
            ToastUtil.showToast("章节购买中");
            return;
        }
        // In teenager mode a dialog is shown instead of buying.
        if (TeenagerModeManager.isTeenagerModeOn()) {
            DialogUtil.showTeenModeDialog(this);
            return;
        }
        if (buyInfo == null) {
            ToastUtil.showToast("参数异常，请尝试重新进入阅读器");
            return;
        }
        mPresenter.buyChapter();
    }

    /**
     * Spins the refresh icon and reloads the balance from the presenter.
     */
    void refreshPrice() {
        BuyUtil.spinView(refreshButton);
        mPresenter.loadUserBalance(false, true);
    }

    /**
     * Shows the price spinner again and recomputes the price for the batch stored as
     * selectedPosition.
     */
    void retryPrice() {
        if (buyInfo == null) {
            ToastUtil.showToast("参数异常，请尝试重新进入阅读器");
            return;
        }
        showPriceLoading(true);
        mPresenter.onBatchPositionSelected(buyInfo.selectedPosition);
    }

    @Override
    public void onBackPressed() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                reloadBuyInfo();
            } else {
                overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
        // Undoes the toast suppression set in initEventAndData and clears the reader no-buy flag
        // on every back press.
        RechargeManager.setSuppressSuccessToast(false);
        SpecialAreaSenceCondition.updateReaderNoBuyFlag(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        paid = false;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        loadAutoBuySetting();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void setCustomersStyle() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
        String[] values = ReaderSettingsController.pageAnimationNames;
        setTheme(ReaderHelper.isCustomerNightTheme() ? R.style.ReaderBuyThemeDark : R.style.ReaderBuyThemeLight);
        overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
    }

    @Override
    public boolean isBuyEnabled() {
        if (buyInfo == null) {
            return false;
        }
        return autoBuyCheckBox == null ? AppPrefs.getLegacyPrefs().getBoolean(AppUtils.newBuilder("auto_buy_chapter").append(buyInfo.bookId).toString())
                : autoBuyCheckBox.isChecked();
    }

    @Override
    protected boolean hasCustomerTheme() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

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

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.new_batch_up, R.anim.new_batch_down);
        if (buyInfo != null && buyInfo.buySense > 0 && !paid) {
            Utils.postAudChapBuyEvent(buyInfo.bookId, new ChapBuyEvent(2, null, buyInfo.bookId, buyInfo.currentChapter, 0));
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_activity_reader_buy;
    }

    @Override
    public void showBatches(List<BatchResponse.Batch> batches, int selectedBatch) {
        showLoading(false);
        showWholeBookMode(buyInfo.buyType == 9);
        userBalanceText.setText(String.format("%s书币+%s书券", buyInfo.coinBalance, buyInfo.voucherBalance));
        if (chapterAdapter == null) {
            chapterAdapter = new ChapterAdapter(this);
            // The adapter receives the same buyInfo object, so its selection and the activity's
            // state stay shared.
            chapterAdapter.setBuyHelper(buyInfo);
            chapterList.addItemDecoration(new GridSpacingDecoration());
            final GridLayoutManager manager = new GridLayoutManager(this, 2);
            chapterList.setAdapter(chapterAdapter);
            chapterList.setLayoutManager(manager);
        }
        chapterAdapter.setChapters(batches);
        chapterAdapter.setSelectedPosition(selectedBatch);
    }

    private ChapterAdapter chapterAdapter;

    /**
     * Asks the presenter to refresh the balance after a recharge.
     */
    public void onRechargeSuccess() {
        LogUtil.debug(TAG, "onBookCoinRechargeSuccess");
        mPresenter.refreshBalance();
    }

    @Override
    protected void initEventAndData() {
        // Posts a background-color change event on the bus before any view setup.
        BusHolder.getBus().post(new ChangeBackgroundColorEvent());
        FrameLayout topContentLayout = findViewById(R.id.fl_top_content);
        activityContent = findViewById(R.id.ll_activity_content);
        wholeBookText = findViewById(R.id.tv_whole_book);
        chapterBuyText = findViewById(R.id.tv_chapter_buy);
        autoBuyCheckBox = findViewById(R.id.cb_auto_buy);
        LinearLayout amountLayout = findViewById(R.id.ll_amount);
        buyContent = findViewById(R.id.ll_buy_content);
        discountText = findViewById(R.id.tv_discount);
        buyPriceText = findViewById(R.id.tv_buy_price);
        originPriceText = findViewById(R.id.tv_buy_origin_price);
        chapterList = findViewById(R.id.rv_buy_chapter);
        refreshButton = findViewById(R.id.iv_buy_refresh);
        userBalanceText = findViewById(R.id.tv_user_balance);
        balanceDescText = findViewById(R.id.tv_balance_desc);
        closeButton = findViewById(R.id.iv_buy_close);
        emptyView = findViewById(R.id.view_empty_reader_buy);
        discountFlagLayout = findViewById(R.id.ll_discount_flag);
        LinearLayout discountLayout = findViewById(R.id.ll_discount);
        openVipText = findViewById(R.id.tv_open_vip);
        priceProgress = findViewById(R.id.pb_price_waiting);
        retryPriceText = findViewById(R.id.tv_retry_price);
        retryPriceIcon = findViewById(R.id.iv_retry_price);
        FrameLayout contentLayout = findViewById(R.id.fl_content);
        FrameLayout topBarLayout = findViewById(R.id.fl_top_bar);
        buyTagText = findViewById(R.id.tv_buy_tag);

        // Each listener wraps its action in click instrumentation and analytics tracking hooks.
        chapterBuyText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                buy();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                refreshPrice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        openVipText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The VIP entry needs buyInfo and is blocked in teenager mode; otherwise it hides
                // the panel, reports the page view and opens the monthly page on the back stack.
                if (buyInfo == null) {
                    ToastUtil.showToast("参数异常，请尝试重新进入阅读器");
                } else if (TeenagerModeManager.isTeenagerModeOn()) {
                    DialogUtil.showTeenModeDialog(ReaderBuyActivity.this);
                } else {
                    showLoading(true);
                    String chargeSource = "click_source_buy".equals(buyInfo.clickSource) ? "底部弹层" : "点击缓存底部弹层";
                    ChargeReporter.reportChargeWithBook("ChargePageShow", "阅读器", chargeSource, "vip", buyInfo.currentChapter,
                            buyInfo.bookId, buyInfo.bookTitle);
                    int layoutId = R.id.fl_content;
                    if (!isFinishing() && !isDestroyed()) {
                        try {
                            getSupportFragmentManager().beginTransaction()
                                    .add(layoutId, new ReaderMonthlyFragment())
                                    .addToBackStack(null).commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SystemUtils.AppUtils.reportClickEvent("reader_buy");
                    }
                    BookCityTracker.reportChapterBuyClick(buyInfo, "5");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        retryPriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                retryPrice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        retryPriceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                retryPrice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Clears the reader no-buy flag before closing, as onBackPressed also does.
                SpecialAreaSenceCondition.updateReaderNoBuyFlag(false);
                ReaderBuyActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findViewById(R.id.tv_buy_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReaderBuyActivity.this.showLoading(true);
                int layoutId = R.id.fl_content;
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        getSupportFragmentManager().beginTransaction()
                                .add(layoutId, new BuyExplainFragment())
                                .addToBackStack(null).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Marks the explanation page as open; reloadBuyInfo clears this when the user
                // comes back.
                buyInfo.explainShown = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Reads cached balances and the auto-buy flag before the first request, so the balance
        // line has values to show.
        loadAutoBuySetting();
        showBuyContent(false);
        emptyView.showErrorMsg(2, "正在加载数据...");
        // Clears the global autoPlay flag before loading.
        boolean active = AppState.autoPlay;
        AppState.autoPlay = false;
        mPresenter.loadUserBalance(false, false);
        mPresenter.loadBookPrice(buyInfo.bookId, false);
        // Recharge success toasts stay suppressed while this panel is open; onBackPressed turns
        // them back on.
        RechargeManager.setSuppressSuccessToast(true);
        // Collects book attributes for analytics.
        if (buyInfo != null) {
            final AnalyticsContext analyticsContext = AnalyticsContext.create();
            analyticsContext.putString("book_id", buyInfo.bookId);
            analyticsContext.putString("book_name", buyInfo.bookTitle);
            analyticsContext.putBoolean("is_vip_book", buyInfo.monthlyBook);
            analyticsContext.putBoolean("is_finish_book", !buyInfo.serial);
            analyticsContext.putBoolean("is_freeread_book", buyInfo.allowFree);
            analyticsContext.putInt("chapter_order_num", buyInfo.chapterOrder);
        }
    }

    @Override
    protected void initInject() {
        ComponentManager.getInstance().getComponent().getClass();
        ReaderBuyPresenter presenter = new ReaderBuyPresenter();
        new NightThemeHelper();
        BaseActivityMembersInjector.injectPresenter(this, presenter);
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        buyInfo = new ReaderChapterState();
        getIntent().getStringExtra("chapterName");
        buyInfo.chapterOrder = getIntent().getIntExtra("currentChapterOrder", 0);
        buyInfo.currentChapter = getIntent().getIntExtra("currentChapterNumber", 0);
        buyInfo.bookChapterCount = getIntent().getIntExtra("totalChapterNumber", 0);
        buyInfo.bookId = getIntent().getStringExtra("bookId");
        buyInfo.bookTitle = getIntent().getStringExtra("bookTitle");
        buyInfo.bookSource = getIntent().getStringExtra("tocID");
        getIntent().getBooleanExtra("needPay", false);
        buyInfo.whereFrom = getIntent().getStringExtra("WhereFrom");
        buyInfo.canUseFreeBuy = getIntent().getBooleanExtra("CAN_USE_FREE_BUY", false);
        buyInfo.buyType = getIntent().getIntExtra("BATCH_BOOK_BUY_TYPE", 0);
        getIntent().getStringExtra("chapterName");
        // Remaining chapters are total minus current; for example 120 total with current chapter
        // 30 gives 90.
        buyInfo.remainChapterCount = buyInfo.bookChapterCount - buyInfo.currentChapter;
        buyInfo.serial = getIntent().getBooleanExtra("isSerial", true);
        buyInfo.questionUser = getIntent().getBooleanExtra("question_user", false);
        buyInfo.monthlyBook = getIntent().getBooleanExtra("isBookIsMonthly", false);
        buyInfo.allowFree = getIntent().getBooleanExtra("isAllowFree", false);
        buyInfo.notQuestionOrAnswerUser = getIntent().getBooleanExtra("not_question_or_answer_user", false);
        buyInfo.clickSource = getIntent().getStringExtra("charge_category2");
        buyInfo.buySense = getIntent().getIntExtra("buySense", 0);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            buyInfo.bookInfoDecorator = (BookInfoDecorator) extras.getSerializable("bookInfoDecorator");
        }
        mPresenter.setBuyInfo(buyInfo);
    }

    @Override
    protected void initToolbar(ToolBarHolder toolBarHolder) {
        toolBarHolder.hide();
    }

    /**
     * Shows the price spinner, then asks the presenter to price the batch at the given index.
     */
    public void requestPrice(int chapterIndex) {
        showPriceLoading(true);
        mPresenter.onBatchPositionSelected(chapterIndex);
    }

    /**
     * Reloads the balance after a recharge; a monthly book posts a DefaultEvent and closes the
     * panel, any other book reloads its price.
     */
    public void onRechargeSuccessRefresh() {
        LogUtil.debug(TAG, "onBookCoinRechargeSuccess");
        boolean active = AppState.autoPlay;
        AppState.autoPlay = false;
        mPresenter.loadUserBalance(false, false);
        if (buyInfo != null && buyInfo.monthlyBook) {
            BusHolder.getBus().post(new DefaultEvent());
            finish();
            return;
        }
        mPresenter.loadBookPrice(buyInfo.bookId, false);
    }
}
