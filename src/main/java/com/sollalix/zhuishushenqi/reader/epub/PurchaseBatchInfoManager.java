/*
 * Shows and drives the panel for buying a batch of EPUB chapters. The constructor inflates the
 * layout into the view itself, wires clicks and starts a balance query. Static helpers take the
 * manager as an argument: they post refresh work, request the batch price, fill the price,
 * discount, voucher and balance views, and merge bought chapter keys into the file cache.
 * showPriceInfo sets insufficientBalance, which onClick reads to choose between top-up and
 * purchase, and setBookInfo supplies the ids that the price request and the purchase send.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.epubpurchase.EpubPurchaseApi;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ChargeHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.zhuishushenqi.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class PurchaseBatchInfoManager extends LinearLayout implements View.OnClickListener {
  private TextView balanceView;
  private String bookId;
  private String chapterId;
  Context context;
  private View layoutView;
  private Button payButton;
  private TextView realPriceView;
  private TextView totalPriceView;
  private TextView discountView;
  private TextView discountTypeView;
  private TextView discountAmountView;
  private TextView voucherTagView;
  private TextView voucherView;
  private TextView voucherLeftView;
  private LinearLayout refreshLayout;
  private String volumeId;
  private String source;
  BuyChapterKeyListener listener;
  /**
   * Spendable total computed in showPriceInfo from balance plus, when vouchers are allowed,
   * voucherBalance; it is compared with the real price.
   */
  private int availableCoins = 0;
  /**
   * Set only by showPriceInfo; while true the pay button starts a top-up instead of a purchase,
   * and it stays false until a price arrives.
   */
  private boolean insufficientBalance = false;

  /**
   * Coin and voucher balances read by showPriceInfo; nothing in this class assigns them, so they
   * stay 0 until set from outside.
   */
  int balance;
  int voucherBalance;

  /**
   * Must run before requestBatchPrice or a pay click, since both send these fields and they start
   * as null.
   */
  public void setBookInfo(String bookId2, String chapterId2, String volumeId2, String source2) {
    this.bookId = bookId2;
    this.chapterId = chapterId2;
    this.volumeId = volumeId2;
    this.source = source2;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    int id = v.getId();
    // Queries the balance again; the second BalanceQueryCallback argument is true here and false
    // for the query the constructor starts.
    if (id == R.id.epub_new_buy_config_refersh_layout) {
      EpubPurchaseApi.getInstance()
          .getBalance(
              AppHelper.getAccount().getToken(),
              new BalanceQueryCallback(this, true));
    } else if (id == R.id.epub_new_buy_config_pay_btn) {
      // The flag comes from the latest showPriceInfo, so a click before any price arrives goes
      // straight to batchBuy. Top-up casts context to Activity, so the panel must be built with an
      // Activity context.
      if (this.insufficientBalance) {
        new ChargeHelper((Activity) this.context).startPay();
        HashMap dic = new HashMap<>();
        dic.put("param1", this.bookId);
        dic.put("param2", this.source);
        dic.put("param3", "2");
        // Both pay paths record event "38" with the book id and source; param3 is "2" for top-up
        // and "0" for purchase.
        AppHelper.recordEventWithParams("38", AppHelper.buildEventId(), null, dic);
      } else {
        EpubPurchaseApi api2 = EpubPurchaseApi.getInstance();
        String token = AppHelper.getAccount().getToken();
        String str = this.bookId;
        String str2 = this.chapterId;
        api2.batchBuy(
            token,
            str,
            str2,
            this.volumeId,
            this.source,
            new PurchaseResultCallback(this));
        HashMap dic2 = new HashMap<>();
        dic2.put("param1", this.bookId);
        dic2.put("param2", this.source);
        dic2.put("param3", "0");
        AppHelper.recordEventWithParams("38", AppHelper.buildEventId(), null, dic2);
      }
    } else if (id == R.id.new_buy_config_switch_layout) {
      // layoutView is this panel itself, because inflate with a root returns the root, so the
      // whole panel is hidden.
      this.layoutView.setVisibility(View.GONE);
      BuyChapterKeyListener buyChapterKeyListener = this.listener;
      // The listener must be an EpubReaderActivity.ReaderBuyListener or the cast throws; a null
      // listener only skips hiding the reader's progress.
      if (buyChapterKeyListener != null) {
        ((EpubReaderActivity.ReaderBuyListener) buyChapterKeyListener)
            .readerActivity
            .setProgressVisible(false);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
  }

  public PurchaseBatchInfoManager(Context context) {
    super(context);
    this.context = context;
    this.layoutView =
        LayoutInflater.from(context).inflate(R.layout.epub_reader_buy_page_layout, this);
    LinearLayout priceSwitchLayout =
        (LinearLayout) this.layoutView.findViewById(R.id.new_buy_config_switch_layout);
    this.totalPriceView = (TextView) this.layoutView.findViewById(R.id.epub_buy_total_price);
    this.discountView =
        (TextView) this.layoutView.findViewById(R.id.epub_buy_config_discount_tv);
    this.discountTypeView =
        (TextView) this.layoutView.findViewById(R.id.epub_new_buy_config_discount_type);
    this.discountAmountView =
        (TextView) this.layoutView.findViewById(R.id.epub_buy_price_discount_num);
    this.voucherTagView =
        (TextView) this.layoutView.findViewById(R.id.epub_new_buy_config_dis_vour_tag_tv);
    this.voucherView =
        (TextView) this.layoutView.findViewById(R.id.epub_new_buy_config_dis_vour_tv);
    this.voucherLeftView =
        (TextView) this.layoutView.findViewById(R.id.epub_new_buy_config_dis_vour_left_tv);
    this.balanceView =
        (TextView) this.layoutView.findViewById(R.id.epub_new_buy_config_ban_tv);
    this.refreshLayout =
        (LinearLayout) this.layoutView.findViewById(R.id.epub_new_buy_config_refersh_layout);
    this.realPriceView =
        (TextView) this.layoutView.findViewById(R.id.epub_new_buy_config_pay_ban_tv);
    this.payButton = (Button) this.layoutView.findViewById(R.id.epub_new_buy_config_pay_btn);
    // Only the pay button, the refresh layout and the panel itself get this listener; the switch
    // layout found above is not registered here.
    this.payButton.setOnClickListener(this);
    this.refreshLayout.setOnClickListener(this);
    this.layoutView.setOnClickListener(this);
    // Requires a logged-in account, since getAccount() is dereferenced without a null check; the
    // same holds for every API call in this class.
    EpubPurchaseApi.getInstance()
        .getBalance(
            AppHelper.getAccount().getToken(),
            new BalanceQueryCallback(this, false));
  }

  static void postRefreshTask(PurchaseBatchInfoManager manager) {
    // Posts a RefreshTask for this manager to the main thread so its view updates run there.
    MainThreadHandler.post(new RefreshTask(manager));
  }

  // Stores the keys of the bought chapters, keeping keys that are already known.
  static void saveChapterKeys(
      PurchaseBatchInfoManager manager, BatchPayResponse response) {
    List<BatchPayResponse.ChaptersBean> chapterList = response.getChapters();
    if (chapterList != null) {
      Map cryptoMap;
      // New users merge into the index from loadUpdIndex and others into loadEpubIndex; a missing
      // index starts as an empty map.
      if (AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())) {
        cryptoMap = FileCacheUtils.loadUpdIndex(manager.bookId);
      } else {
        cryptoMap = FileCacheUtils.loadEpubIndex(manager.bookId);
      }
      if (cryptoMap == null) {
        cryptoMap = new HashMap<>();
      }
      for (int i = 0; i < chapterList.size(); i++) {
        // A key is added only when it is not blank and its order has no entry yet, so a cached key
        // for order 3 wins over a new key for order 3.
        if (!com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.isBlank(chapterList.get(i).getKey())
            && !cryptoMap.containsKey(chapterList.get(i).getOrder())) {
          cryptoMap.put(chapterList.get(i).getOrder(), chapterList.get(i).getKey());
        }
      }
      try {
        // The merged map is written to epubCryptoDir whichever index was loaded, and a write
        // failure is only printed; a null chapter list writes nothing.
        FileCacheUtils.writeSerialized(
            cryptoMap,
            AppConstants.epubCryptoDir,
            manager.bookId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  static void showPriceInfo(
      PurchaseBatchInfoManager manager, BatchPayPriceResponse response) {
    manager.totalPriceView.setText(response.getPrice());
    // Discounts within 0.0001 of 0 or of 1 both mean no discount and hide the type label;
    // otherwise the factor times ten is shown with one decimal, so 0.85 becomes "8.5折".
    if (-1.0E-4f < response.getDiscount() && response.getDiscount() < 1.0E-4f) {
      manager.discountView.setText("优惠折扣  (无)");
      manager.discountTypeView.setVisibility(View.GONE);
    } else if (Math.abs(response.getDiscount() - 1.0f) < 1.0E-4f) {
      manager.discountView.setText("优惠折扣  (无)");
      manager.discountTypeView.setVisibility(View.GONE);
    } else {
      String formatDiscount =
          new DecimalFormat("##0.0").format((double) (response.getDiscount() * 10.0f));
      manager.discountView.setText("优惠折扣  (" + formatDiscount + "折)");
      // The type label is made visible only when a type is present; with none it keeps its
      // previous visibility.
      if (response.getDiscountType() != null) {
        manager.discountTypeView.setVisibility(View.VISIBLE);
        manager.discountTypeView.setText(response.getDiscountType());
      }
    }
    // Null or non-numeric prices count as 0; with price "100" and real price "80" the saving shows
    // as 20.
    int price = 0;
    if (response.getPrice() != null) {
      try {
        price = Integer.parseInt(response.getPrice());
      } catch (Exception e) {
        // not a number: counted as 0
      }
    }
    int realPriceInt2 = 0;
    if (response.getRealPrice() != null) {
      try {
        realPriceInt2 = Integer.parseInt(response.getRealPrice());
      } catch (Exception e2) {
        // not a number: counted as 0
      }
    }
    manager.discountAmountView.setText("优惠" + (price - realPriceInt2) + "书币");
    // The voucher balance is shown only when positive, otherwise as 0; the tag appears when
    // vouchers are allowed but bean vouchers are not.
    if (response.isAllowVoucher()) {
      if (manager.voucherBalance > 0) {
        AppUtils.setTextBuilder(
            new StringBuilder(), manager.voucherBalance, "书币", manager.voucherView);
      } else {
        manager.voucherView.setText("0书币");
      }
      if (!response.isAllowBeanVoucher()) {
        manager.voucherTagView.setVisibility(View.VISIBLE);
      } else {
        manager.voucherTagView.setVisibility(View.GONE);
      }
    } else {
      // Greys out both voucher texts for a book whose response does not allow vouchers.
      manager.voucherTagView.setVisibility(View.GONE);
      manager.voucherView.setText("本书不支持追书券折扣");
      manager.voucherLeftView.setTextColor(Color.parseColor("#FFdfdfdf"));
      manager.voucherView.setTextColor(Color.parseColor("#FFdfdfdf"));
    }
    AppUtils.setTextBuilder(
        new StringBuilder(), manager.balance, "书币", manager.balanceView);
    manager.realPriceView.setText(response.getRealPrice() + "书币");
    // Either voucher flag adds voucherBalance: with balance 50, voucherBalance 40 and real price
    // 80, an allowed voucher gives 90 and a purchase, while 50 alone means top-up.
    if (response.isAllowVoucher()) {
      manager.availableCoins = manager.balance + manager.voucherBalance;
    } else {
      manager.availableCoins = manager.balance;
    }
    if (response.isAllowBeanVoucher()) {
      manager.availableCoins = manager.balance + manager.voucherBalance;
    }
    // The comparison uses the parsed real price, so an unparsable real price counts as 0 and
    // permits purchase whenever availableCoins is not negative.
    if (manager.availableCoins >= realPriceInt2) {
      manager.payButton.setText("确认购买");
      manager.insufficientBalance = false;
      manager.payButton.setBackgroundDrawable(
          manager.context.getResources().getDrawable(R.drawable.bt_confirm_buy_bg));
    } else {
      manager.payButton.setText(R.string.no_money_str);
      manager.insufficientBalance = true;
      manager.payButton.setBackgroundDrawable(
          manager.context.getResources().getDrawable(R.drawable.btn_yuebuzu_bg));
    }
    HashMap dic = new HashMap<>();
    dic.put("param1", manager.bookId);
    String str = "1";
    // Event "37" records the book id with "1" when the purchase is affordable and "0" when top-up
    // is needed.
    dic.put("param2", manager.insufficientBalance ? "0" : str);
    AppHelper.recordEventWithParams("37", AppHelper.buildEventId(), null, dic);
  }

  static void requestBatchPrice(PurchaseBatchInfoManager manager) {
    // The price result goes to a PriceQueryCallback for this manager; bookId must already be set
    // through setBookInfo.
    EpubPurchaseApi.getInstance()
        .getBatchPrice(
            AppHelper.getAccount().getToken(),
            manager.bookId,
            new PriceQueryCallback(manager));
  }

  public void setBuyChapterKeyListener(BuyChapterKeyListener buyChapterKeyListener) {
    this.listener = buyChapterKeyListener;
  }

  /**
   * Marker interface with no methods; onClick still casts it to
   * EpubReaderActivity.ReaderBuyListener.
   */
  public interface BuyChapterKeyListener {}
}
