/*
 * Runs the reader's chapter purchase panel. loadBookPrice checks whether the book is priced as a
 * whole and sets buyType to 9 or 0. loadBatchConfigs then either prices the whole book directly or
 * fetches batch levels, picks a starting batch and prices it through loadBatchPayPrice.
 * loadUserBalance refreshes coins and vouchers and, when asked, decides whether the balance covers
 * the price, and buyChapter uses that result to start batchBuy or show what is lacking. All of
 * these steps read and write the shared ReaderChapterState in buyInfo, so one request's results
 * feed the next.
 */
package com.android.zhuishushenqi.module.buy.readerbuy;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.base.IPresenter;
import com.android.zhuishushenqi.apimanager.AccountApiManager;
import com.android.zhuishushenqi.apimanager.ApiHolder;
import com.android.zhuishushenqi.apimanager.GoldCoinApiManager;
import com.android.zhuishushenqi.base.BasePresenter;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.reader.event.ChapBuyEvent;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BatchDiscountPlanner;
import com.android.zhuishushenqi.module.buy.readerbuy.util.BuyUtil;
import com.android.zhuishushenqi.module.buy.readerbuy.util.ReaderChapterState;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.cps.ChannelHelper;
import com.sollalix.zhuishushenqi.event.AutoBuyEvent;
import com.sollalix.zhuishushenqi.event.BatchBuyStartEvent;
import com.sollalix.zhuishushenqi.event.BatchChaptersEvent;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse.Batch;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PurchaseBookPriceInfo;
import com.sollalix.zhuishushenqi.model.virtualcoin.CoinConfigBean;
import com.sollalix.zhuishushenqi.reader.cache.ChapterBatchLimiter;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.mineno.encrypt.sdk.ZsApiClient;
import com.zhuishushenqi.R;
import com.talvavan.analysis.sensors.model.SensorsPayExtDataBean;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;
import app.prefs.AppPrefs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the reader's purchase panel. Every request and callback reads the shared buyInfo,
 * so setBuyInfo must run before any load or buy call. detach sets buyInfo to null, and the
 * filters then drop late responses and report them through onPresenterMissing.
 */
public class ReaderBuyPresenter extends BasePresenter<ReaderBuyView> implements IPresenter {

  /**
   * Shared ApiHolder singleton used for the price, batch and purchase endpoints; the balance and
   * gold-coin calls go through their own managers instead.
   */
  private final ApiHolder apiHolder = ApiHolder.getInstance();

  /**
   * Purchase state for the open panel: book ids, chapter counts, selected batch and position,
   * buyType, cached balances and price. Callbacks also write buyType, selectedBatch,
   * selectedPosition and the balances, so values set by one request are what later requests and
   * buyChapter read.
   */
  ReaderChapterState buyInfo = null;

  /**
   * Buys chapterCount chapters and routes the result to the reader. buyChapter passes true for
   * isEvent on whole-book buys and false on batch buys, and only the regular endpoint forwards it.
   * buyInfo is read while the request is being built, so it is needed even before the null filter
   * applies.
   */
  public void batchBuy(final String bookId, String bookSource, final String bookName,
      String chapterCount, final boolean isEvent) {
    // The requested count goes to the ChapterBatchLimiter singleton before the request is sent, so
    // it is set whether or not the purchase later succeeds.
    ChapterBatchLimiter.getInstance().setBatchNum(chapterCount);

    Flowable<BatchPayResponse> apiCallable;
    // The regular endpoint is used unless the stored prefs mark the user as new and
    // buyInfo.newUserBuyUsed is still false. Only that case calls newUserBatchBuy, which sends
    // just the tokens, book fields and count.
    if (!AppHelper.isNewUserFromPrefs(AppInfoHolder.getInstance().getContext())
        || this.buyInfo.newUserBuyUsed) {
      AppInfoHolder.getInstance().getContext();
      // The reward flag is sent as "1" or "0" from ReaderHelper, and the tracking ext data is null
      // when buyInfo has no bookInfoDecorator.
      apiCallable = this.apiHolder.getApi().postBatchBuy(ZsApiClient.getToken(),
          AppHelper.getTokenOrEmpty(),
          bookId, bookSource, bookName, chapterCount,
          "1001", ReaderHelper.isRewardModeEnabled()
              ? "1" : "0", "false",
          ChannelHelper.getChannelName(),
          "android",
          AppHelper.getVersionName(), isEvent,
          this.buyInfo.bookInfoDecorator == null ? null : SensorsPayExtDataBean.getExtData(this.buyInfo.bookInfoDecorator),
          ChannelHelper.getSubChannel());
    } else {
      apiCallable = this.apiHolder.getApi().newUserBatchBuy(ZsApiClient.getToken(),
          AppHelper.getTokenOrEmpty(), bookId, bookSource,
          bookName, chapterCount);
    }
    // Binding to the view lifecycle ends delivery with the view, and applySchedulers sets the
    // threads on which the filter and subscriber below run.
    apiCallable.compose(RxTransformers.bindToLifecycle(this.view)).compose(RxTransformers.applySchedulers())
        .filter(new Predicate<BatchPayResponse>() {
          @Override
          public boolean test(BatchPayResponse batchPayResponse) throws Exception {
            LogUtil.debug("ReaderBuyPresenter",
                AppUtils.newBuilder("getBatchConfigList currentThread:")
                    .append(Thread.currentThread().getName()).toString());

            // A null buyInfo means detach ran while the request was pending; the response is
            // dropped here so onSuccess, which reads buyInfo without checks, never receives it.
            if (buyInfo == null) {
              view.onPresenterMissing();
            }
            return buyInfo != null;
          }
        }).safeSubscribe(new NormalSubscriber<BatchPayResponse>() {

      @Override
      public void onError(NormalSubscriber.ErrorType errorType, String errorMsg) {
        LogUtil.debug("ReaderBuyPresenter", "batchPay onError " + errorMsg);
        // Callers with a non-zero requestSource receive a failure ChapBuyEvent (first argument 1,
        // no chapters, count 0) through cn.jzvd.Utils.postAudChapBuyEvent; bus-based callers get
        // no event here.
        if (buyInfo.requestSource > 0) {
          cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(1, null, bookId, buyInfo.chapterOrder, 0));
        }

        // Reports the failure to ReaderHelper with a null response, the same call the non-balance
        // failure branch makes below.
        ReaderHelper.handleBatchPayResponse(null);
        ToastUtil.showToast("batchBuy onError :" + errorMsg);
      }

      @Override
      public void onSuccess(BatchPayResponse batchPayResponse) {
        // Success needs a non-null response whose isOk() is true; everything else goes to the
        // failure branch, which handles insufficient balance apart from other errors.
        if (batchPayResponse != null && batchPayResponse.isOk()) {
          LogUtil.debug("ReaderBuyPresenter", "batchPay onSuccess " + batchPayResponse);
          // Cached balances are updated locally by subtracting what the response says was spent,
          // e.g. 500 coins minus a getUseCurrency() of 120 stores 380, with no new balance
          // request.
          AppPrefs.getLegacyPrefs().putInt("user_corn_balance",
              buyInfo.coinBalance - batchPayResponse.getUseCurrency());
          AppPrefs.getLegacyPrefs().putInt("user_voucher_balance",
              buyInfo.voucherBalance - batchPayResponse.getUseVoucher());

          // The view's auto-buy toggle is stored per book under "auto_buy_chapter" followed by
          // bookId.
          AppPrefs.getLegacyPrefs()
              .putBoolean(AppUtils.newBuilder("auto_buy_chapter").append(bookId).toString(),
                  view.isBuyEnabled());
          // Stays true until detach resets it.
          AppState.debugMode = true;

          // With a null chapter list nothing is posted and showLoading is skipped. With an empty
          // list only the selectedBatch branch further down notifies, and it passes the empty list
          // along.
          if (batchPayResponse.getChapters() != null) {
            if (batchPayResponse.getChapters().size() > 0) {
              BookCityTracker.logScreenFlags(buyInfo.trackSource, buyInfo.trackPosition);
              // requestSource 0 notifies through the bus. Any other value goes through cn.jzvd.Utils.postAudChapBuyEvent
              // keyed by bookId.
              if (buyInfo.requestSource == 0) {
                BusHolder.getBus()
                    .post(new BatchChaptersEvent(batchPayResponse.getChapters(), bookId));
              }

              // A book-based buy sends the bus an AutoBuyEvent sized by bookChapterCount, while
              // other sources get a ChapBuyEvent with count 0. It returns straight after
              // showLoading, so the per-batch handling below is skipped.
              if (buyInfo.buyType == 9) {// 包本购买
                if (buyInfo.requestSource == 0) {
                  BusHolder.getBus().post(new AutoBuyEvent(buyInfo.bookChapterCount));
                } else {
                  cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                      buyInfo.chapterOrder, 0));
                }

                view.showLoading();
                return;
              }
              // 分章购买
              try {
                // The count comes from the selected batch label. "本章" means 1; any other label
                // goes through BuyUtil.extractDigits and Integer.parseInt, so a result of "10"
                // posts a count of 10. Bus callers get an AutoBuyEvent, and other sources get a
                // ChapBuyEvent carrying the chapters.
                if (buyInfo.selectedBatch != null) {
                  try {
                    if (buyInfo.selectedBatch.getNum().equals("本章")) {
                      if (buyInfo.requestSource == 0) {
                        BusHolder.getBus().post(new AutoBuyEvent(1));
                      } else {
                        cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                            buyInfo.chapterOrder, 1));
                      }
                    } else {
                      int nunInt = Integer.parseInt(
                          BuyUtil.extractDigits(buyInfo.selectedBatch.getNum()));
                      if (buyInfo.requestSource == 0) {
                        BusHolder.getBus().post(new AutoBuyEvent(nunInt));
                      } else {
                        cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                            buyInfo.chapterOrder, nunInt));
                      }
                    }
                  } catch (Exception e) {
                    // After an exception the same dispatch runs again. If it throws a second time,
                    // the outer handler only prints the trace, no event is posted, and showLoading
                    // still runs.
                    if (buyInfo.selectedBatch.getNum().equals("本章")) {
                      if (buyInfo.requestSource == 0) {
                        BusHolder.getBus().post(new AutoBuyEvent(1));
                      } else {
                        cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                            buyInfo.chapterOrder, 1));
                      }
                    } else {
                      int nunInt = Integer.parseInt(
                          BuyUtil.extractDigits(buyInfo.selectedBatch.getNum()));
                      if (buyInfo.requestSource == 0) {
                        BusHolder.getBus().post(new AutoBuyEvent(nunInt));
                      } else {
                        cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                            buyInfo.chapterOrder, nunInt));
                      }
                    }
                    e.printStackTrace();
                  }
                }
              } catch (Exception e2) {
                e2.printStackTrace();
              }
            } else if (buyInfo.selectedBatch != null) {
              // An empty chapter list still sends the count taken from the label; non-zero sources
              // receive the empty list with it.
              try {
                if (buyInfo.selectedBatch.getNum().equals("本章")) {
                  if (buyInfo.requestSource == 0) {
                    BusHolder.getBus().post(new AutoBuyEvent(1));
                  } else {
                    cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                        buyInfo.chapterOrder, 1));
                  }
                } else {
                  int nunInt2 = Integer.parseInt(
                      BuyUtil.extractDigits(buyInfo.selectedBatch.getNum()));
                  if (buyInfo.requestSource == 0) {
                    BusHolder.getBus().post(new AutoBuyEvent(nunInt2));
                  } else {
                    cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(0, batchPayResponse.getChapters(), bookId,
                        buyInfo.chapterOrder, nunInt2));
                  }
                }
              } catch (Exception e3) {
                e3.printStackTrace();
              }
            }

            // Runs whenever the chapter list was non-null, including after the per-batch dispatch
            // threw.
            view.showLoading();
          }
        } else {
          // A rejected purchase notifies non-zero sources the same way a transport error does.
          if (buyInfo.requestSource > 0) {
            cn.jzvd.Utils.postAudChapBuyEvent(bookId, new ChapBuyEvent(1, null, bookId, buyInfo.chapterOrder, 0));
          }

          LogUtil.debug("ReaderBuyPresenter", "batchPay onSuccess FALSE");
          if (batchPayResponse == null || !batchPayResponse.isBalanceNotEnough()) {
            ReaderHelper.handleBatchPayResponse(null);
            if (batchPayResponse != null && "COPYRIGHT_EXPIRED".equals(batchPayResponse.getCode())) {
              view.showDialog(0, batchPayResponse.getMsg());
            } else if (batchPayResponse == null || batchPayResponse.isOk()) {
              view.showDialog(R.string.intent_fail_str, null);
            } else {
              view.showDialog(0, batchPayResponse.getMsg());
            }
          } else {
            ReaderHelper.handleBatchPayResponse(batchPayResponse);
          }
        }
      }
    });
  }

  /**
   * buyType 9 skips the batch list and prices the whole book directly, with currentChapter in the
   * title slot and bookChapterCount as the count. Other types fetch the batch levels, build the
   * list on a computation thread, pick a starting batch and price it.
   */
  public void loadBatchConfigs(int buyType, final boolean fromExp) {
    if (buyType == 9) {
      loadBatchPayPrice(buyInfo.bookId, buyInfo.bookSource, AppUtils.appendIntString(new StringBuilder(),
          buyInfo.currentChapter, ""), AppUtils.appendIntString(new StringBuilder(), buyInfo.bookChapterCount, ""));
    } else {
      this.apiHolder.getApi().getBatchConfigList(ZsApiClient.getToken())
          .compose(RxTransformers.bindToLifecycle(this.view)).subscribeOn(
          Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter(
          new Predicate<BatchResponse>() {
            @Override
            public boolean test(BatchResponse batchPayResponse) throws Exception {
              LogUtil.debug("ReaderBuyPresenter",
                  AppUtils.newBuilder("getBatchConfigList currentThread:")
                      .append(Thread.currentThread().getName()).toString());
              if (buyInfo == null) {
                view.onPresenterMissing();
              }

              // A non-ok response only triggers a toast and is not filtered out; the flatMap below
              // turns it into an empty list.
              if (batchPayResponse != null && !batchPayResponse.isOk()) {
                ToastUtil.showToast(
                    AppUtils.newBuilder("getBatchConfigList on error : ").append(
                        !TextUtils.isEmpty(batchPayResponse.getMsg()) ? batchPayResponse.getMsg()
                            : "msg is null").toString());
              }
              return buyInfo != null;
            }
          }).observeOn(
          Schedulers.computation()).flatMap(new Function<BatchResponse, Flowable<List<Batch>>>() {
        @Override
        public Flowable<List<Batch>> apply(BatchResponse response) throws Exception {
          // BatchDiscountPlanner builds the selectable batches from the server levels and
          // remainChapterCount. A null, non-ok or level-less response yields an empty list, which
          // onSuccess treats as nothing to select.
          List<Batch> arrayList = new ArrayList<>();
          if (response != null && response.isOk() && response.getLevels() != null) {
            arrayList = new BatchDiscountPlanner(response.getLevels(), buyInfo.remainChapterCount).buildBatchList();
          }
          return Flowable.just(arrayList);
        }
      }).observeOn(AndroidSchedulers.mainThread()).safeSubscribe(new NormalSubscriber<List<Batch>>() {
        @Override
        public void onError(ErrorType errorType, String error) {
          LogUtil.debug("ReaderBuyPresenter", "getBatchConfigList onError " + error);
          // On error the list is refreshed with no batch selected or priced.
          view.refreshList();
          ToastUtil.showToast("getBatchConfigList onError : " + error);
        }

        @Override
        public void onSuccess(List<Batch> batchList) {
          LogUtil.debug("ReaderBuyPresenter",
              AppUtils.newBuilder("getBatchConfigList onSuccess batches size= ")
                  .append(cn.jzvd.Utils.sizeOf(batchList)).toString());
          // When cn.jzvd.Utils.isEmpty returns true, the list is only refreshed and no batch is selected or
          // priced.
          if (cn.jzvd.Utils.isEmpty(batchList)) {
            view.refreshList();
            return;
          }
          // A value of -1 means no choice was saved, and the defaultBatchType rules below decide
          // instead.
          int temPosition = -1;
          if (fromExp) {
            temPosition = AppPrefs.getLegacyPrefs()
                .getInt("new_batch_choonse_chatper_position_from_explain", -1);
          } else {
            // A normal load reads the last chosen position and copies it to the explain key, so a
            // later load with fromExp true restores the same choice.
            temPosition = AppPrefs.getLegacyPrefs()
                .getInt("new_batch_choonse_chatper_position", -1);
            AppPrefs.getLegacyPrefs()
                .putInt("new_batch_choonse_chatper_position_from_explain", temPosition);
          }
          // Index of the last batch, used as the pick when few chapters remain.
          int siz = batchList.size() - 1;
          final String bookId = buyInfo.bookId;
          final String bookSource = buyInfo.bookSource;
          final int isFrom = buyInfo.remainChapterCount;
          // The title sent to the price API is currentChapter followed by the no_obj_str string
          // resource.
          final String bookName = buyInfo.currentChapter
              + AppInfoHolder.getInstance().getContext().getResources().getString(R.string.no_obj_str);
          boolean isLogin = UserHelper.getInstance().isLoggedIn();
          boolean canBuy =
              !TextUtils.isEmpty(bookId) && !TextUtils.isEmpty(bookSource) ? true : false;
          // Logged-out users get the dialog hidden, and missing book ids only refresh the list; in
          // neither case is showBatches called.
          if (!isLogin) {
            view.hideDialog();
          } else if (!canBuy) {
            view.refreshList();
          } else {
            if (temPosition >= 0) {
              // With fewer than 100 chapters remaining, the saved position is ignored and the last
              // batch is taken, e.g. 4 batches selects index 3. At 100 or more, the saved index is
              // used directly, so it has to still fall inside the list.
              if (isFrom < 100) {
                Batch batch = batchList.get(siz);
                buyInfo.selectedBatch = batch;
                // A "本章" label is priced as 1 chapter and sets selectedPosition to 0, whatever its
                // index in the list.
                if (batch.getNum().equals("本章")) {
                  buyInfo.selectedPosition = 0;
                  loadBatchPayPrice(bookId, bookSource, bookName, "1");
                } else {
                  buyInfo.selectedPosition = siz;
                  loadBatchPayPrice(bookId, bookSource, bookName,
                      BuyUtil.extractDigits(batch.getNum()));
                }
              } else {
                Batch batch = batchList.get(temPosition);
                buyInfo.selectedBatch = batch;
                if (batch.getNum().equals("本章")) {
                  buyInfo.selectedPosition = 0;
                  loadBatchPayPrice(bookId, bookSource, bookName, "1");
                } else {
                  buyInfo.selectedPosition = temPosition;
                  loadBatchPayPrice(bookId, bookSource,
                      bookName,
                      BuyUtil.extractDigits(batch.getNum()));
                }
              }
            } else {
              Batch batch;
              // Without a saved choice, "1" picks index 1 when at least 10 chapters remain and the
              // last index otherwise, e.g. 7 remaining selects siz. "2" selects index 0 but prices
              // it only when its label is "本章". Any other value leaves the selection as it was and
              // requests no price.
              switch (buyInfo.defaultBatchType) {
                case "1":
                  if (buyInfo.remainChapterCount >= 10) {
                    buyInfo.selectedPosition = 1;
                    batch = batchList.get(buyInfo.selectedPosition);
                    buyInfo.selectedBatch = batch;
                    loadBatchPayPrice(bookId, bookSource, bookName,
                        BuyUtil.extractDigits(batchList.get(1).getNum()));
                    break;
                  }
                  buyInfo.selectedPosition = siz;
                  batch = batchList.get(buyInfo.selectedPosition);
                  buyInfo.selectedBatch = batch;
                  loadBatchPayPrice(bookId, bookSource, bookName,
                      BuyUtil.extractDigits(batch.getNum()));
                  break;
                case "2":
                  batch = batchList.get(0);
                  buyInfo.selectedBatch = batch;
                  if (batch.getNum().equals("本章")) {
                    buyInfo.selectedPosition = 0;
                    loadBatchPayPrice(bookId, bookSource, bookName, "1");
                    break;
                  }
                  break;
              }
            }
            // Shows the list with selectedPosition as it stands now, which keeps its earlier value
            // in the cases above that do not set it.
            view.showBatches(batchList, buyInfo.selectedPosition);
          }
        }
      });
    }
  }

  /**
   * Requests the price for batch_number chapters. Disposables registered earlier, such as the
   * subscriber from a previous selection, are cleared before this one is added, so only the latest
   * price request stays subscribed.
   */
  public void loadBatchPayPrice(final String bookId, final String bookSource,
      final String bookTitle, final String batch_number) {
    clearDisposables();
    BatchPriceSubscriber subscriber = new BatchPriceSubscriber(this);
    this.apiHolder.getApi().getBatchPayPrice(ZsApiClient.getToken(),
        AppHelper.getTokenOrEmpty(),
        bookId, bookSource, bookTitle, batch_number).compose(
        RxTransformers.bindToLifecycle(this.view)).compose(RxTransformers.applySchedulers())
        .filter(new BatchPriceFilter(this)).safeSubscribe(subscriber);
    // Registered so that the next price request, or any other clearing, can dispose it.
    addDisposable(subscriber);
  }


  /**
   * Saves the chosen position and reprices. It prices buyInfo.selectedBatch rather than the batch
   * at position, and a null selectedBatch is reported through onPresenterMissing.
   */
  public void onBatchPositionSelected(int position) {
    if (this.view == null) {
      return;
    }
    Batch tempChapterBatch = buyInfo.selectedBatch;
    if (tempChapterBatch == null) {
      this.view.onPresenterMissing();
      return;
    }
    // Labels containing "剩余" are not saved as the normal choice, only under the explain key, so a
    // later load restores them only when fromExp is true.
    if (!tempChapterBatch.getNum().contains("剩余")) {
      AppPrefs.getLegacyPrefs().putInt("new_batch_choonse_chatper_position", position);
    }
    AppPrefs.getLegacyPrefs()
        .putInt("new_batch_choonse_chatper_position_from_explain", position);
    // A missing token or book id, or a book-based buy (buyType 9), leaves the current price as it
    // is; the empty branch is that no-op.
    if (AppHelper.getTokenOrEmpty() == null || buyInfo.bookId == null || buyInfo.bookSource == null
        || buyInfo.buyType == 9) {
    } else {
      loadBatchPayPrice(buyInfo.bookId, buyInfo.bookSource,
          buyInfo.currentChapter + AppInfoHolder.getInstance().getContext().getResources().getString(R.string.no_obj_str),
          tempChapterBatch.getNum().equals("本章") ? "1"
              : BuyUtil.extractDigits(tempChapterBatch.getNum()));
    }
  }

  public void loadGoldCoinConfig() {
    // When the returned data is ok, its purchaseText is shown in the view. No onError is
    // overridden here.
    GoldCoinApiManager.getInstance().getApi().getGoldCoinConfig("minenoFree",
        "android", ChannelHelper.getChannelName()).compose(RxTransformers.applySchedulers())
        .compose(RxTransformers.bindToLifecycle(this.view))
        .safeSubscribe(new NormalSubscriber<CoinConfigBean>() {

          @Override
          public void onSuccess(CoinConfigBean coinConfigBean) {
            if (coinConfigBean != null && coinConfigBean.isDataOk()) {
              view.showMessage(coinConfigBean.data.purchaseText);
            }
          }
        });
  }

  /**
   * A price type of BOOK_BASED, compared case-insensitively, sets buyType 9. Anything else,
   * including a null or non-ok response, sets 0, and loadBatchConfigs follows. On error buyType
   * keeps its current value and batch configs still load.
   */
  public void loadBookPrice(String bookId, final boolean fromExp) {
    this.apiHolder.getApi().getPurchaseBookPrice(ZsApiClient.getToken(), "android", bookId)
        .compose(RxTransformers.bindToLifecycle(this.view)).compose(RxTransformers.applySchedulers())
        .filter(new Predicate<PurchaseBookPriceInfo>() {
          @Override
          public boolean test(PurchaseBookPriceInfo priceInfo) throws Exception {
            LogUtil.debug("ReaderBuyPresenter",
                AppUtils.newBuilder("getPurchaseBookPrice currentThread:")
                    .append(Thread.currentThread().getName()).toString());
            if (buyInfo == null) {
              view.onPresenterMissing();
            }
            return buyInfo != null;
          }
        }).safeSubscribe(new NormalSubscriber<PurchaseBookPriceInfo>() {

      @Override
      public void onError(ErrorType errorType, String errorMsg) {
        LogUtil.debug("ReaderBuyPresenter", "getPurchaseBookPrice onError:" + errorMsg);
        // Once the panel is marked dismissed, the chain stops here with no toast and no further
        // request.
        if (buyInfo.dismissed) {
          return;
        }
        ToastUtil.showToast("book/price error : " + errorMsg);
        loadBatchConfigs(buyInfo.buyType, fromExp);
      }

      @Override
      public void onSuccess(PurchaseBookPriceInfo priceInfo) {
        LogUtil.debug("ReaderBuyPresenter", "getPurchaseBookPrice onSuccess");
        if (buyInfo.dismissed) {
          return;
        }

        boolean isBookBased = false;

        if (priceInfo != null && priceInfo.isOk() && priceInfo.getPrice() != null
            && priceInfo.getPrice().getEvent() != null) {
          priceInfo.getPrice().getEvent().getEventTypeDesc();
        }

        if (priceInfo != null && priceInfo.isOk() && priceInfo.getPrice() != null && "BOOK_BASED"
            .equalsIgnoreCase(priceInfo.getPrice().getPriceType())) {
          isBookBased = true;
        }

        if (priceInfo != null && priceInfo.isOk() && priceInfo.getPrice() != null) {
          priceInfo.getPrice().getOriginalPrice();
        }

        buyInfo.buyType = (isBookBased) ? 9 : 0;
        loadBatchConfigs(buyInfo.buyType, fromExp);
      }
    });
  }

  public void loadUserBalance(final boolean fromExp, final boolean showDialog) {
    // The map step writes the total, coin, voucher and bean balances to legacy prefs before the
    // schedulers are applied. The total is coins plus vouchers, e.g. 300 + 50 stores 350.
    AccountApiManager.getInstance().getApi()
        .getPayBalance(AppHelper.getTokenOrEmpty(), "", ChannelHelper.getPayChannel())
        .compose(RxTransformers.bindToLifecycle(this.view)).map(new Function<PayBalance, PayBalance>() {
      @Override
      public PayBalance apply(PayBalance pay) throws Exception {
        LogUtil.debug("ReaderBuyPresenter",
            AppUtils.newBuilder("getUserBalance currentThread:")
                .append(Thread.currentThread().getName()).toString());
        if (pay != null && pay.isOk()) {
          AppPrefs.getLegacyPrefs().putInt("user_account_balance",
              pay.getBalance() + pay.getVoucherBalance());
          AppPrefs.getLegacyPrefs().putInt("user_corn_balance", pay.getBalance());
          AppPrefs.getLegacyPrefs()
              .putInt("user_voucher_balance", pay.getVoucherBalance());
          AppPrefs.getLegacyPrefs()
              .putInt("user_bean_balance", pay.getBeanVoucherBalance());
        }
        return pay;
      }
    }).compose(RxTransformers.applySchedulers()).safeSubscribe(new NormalSubscriber<PayBalance>() {
      @Override
      public void onError(ErrorType errorType, String errorMsg) {
        LogUtil.debug("ReaderBuyPresenter", "getPayBalance" + errorMsg);
        ToastUtil.showToast("更新余额失败，请重新获取");
      }

      @Override
      public void onSuccess(PayBalance payBalance) {
        if (payBalance != null) {
          if (payBalance.isOk()) {
            // This callback has no null filter, so buyInfo is checked before each use.
            if (buyInfo != null) {
              buyInfo.coinBalance = payBalance.getBalance();
              buyInfo.voucherBalance = payBalance.getVoucherBalance();
            }
            if (buyInfo != null && fromExp) {
              boolean max10Level = false;
              // With fromExp, affordability is worked out again, and vouchers count only when
              // useVoucher is on. E.g. coins 80, vouchers 30, price 100: with vouchers 110 ≥ 100,
              // so balanceEnough is true; without them 80 falls short and lackAmount becomes 20.
              int myBalance = buyInfo.coinBalance
                  + (buyInfo.useVoucher ? buyInfo.voucherBalance : 0);
              if (myBalance >= buyInfo.price) {
                max10Level = true;
              }
              buyInfo.balanceEnough = max10Level;
              // lackAmount is written only when the balance falls short; otherwise it keeps its
              // previous value.
              if (!max10Level) {
                buyInfo.lackAmount = buyInfo.price
                    - myBalance;
              }
              view.updateSelection(payBalance.getBalance(), payBalance.getVoucherBalance(),
                  max10Level);
            } else {
              // Without fromExp, or without buyInfo, the view only receives the new figures.
              view.updateProgress(payBalance.getBalance(), payBalance.getVoucherBalance());
            }

            // showDialog only controls the success toast; failures always show a toast.
            if (showDialog) {
              ToastUtil.showToast("更新余额成功");
            }
          } else if ("TOKEN_INVALID".equals(payBalance.getCode())) {
            ToastUtil.showToast("帐号无效或过期，请退出登录后重试");
          } else {
            ToastUtil.showToast("更新余额失败，请重新获取");
          }
        }
      }
    });
  }

  /**
   * With no account the panel is hidden. Otherwise balances reload with fromExp true, which
   * recomputes balanceEnough and lackAmount against the current price, and no success toast is
   * shown.
   */
  public void refreshBalance() {
    if (!AppHelper.hasAccount() && this.view != null) {
      this.view.hideDialog();
    } else {
      loadUserBalance(true, false);
    }
  }

  /**
   * Relies on balanceEnough as last set by loadUserBalance. When it is set, batchBuy runs for the
   * whole remainder (buyType 9) or for the selected batch's getChapterCount, and analytics event
   * "38" is recorded. When it is not set, the view shows what is lacking, and events "43" and "38"
   * are recorded.
   */
  public void buyChapter() {
    if (this.view != null) {
      if (this.buyInfo == null) {
        this.view.onPresenterMissing();
      } else {

        Batch tempChapterBatch = this.buyInfo.selectedBatch;
        // If the token or a book id is null, the buy is skipped and onPresenterMissing is called
        // after the balance check.
        boolean canBuy =
            AppHelper.getTokenOrEmpty() != null && this.buyInfo.bookId != null
                && this.buyInfo.bookSource != null;
        boolean isBookBased = this.buyInfo.buyType == 9;
        if (this.buyInfo.balanceEnough) {
          try {
            // The start event is posted before canBuy is checked, so it goes out even when the buy
            // is then skipped.
            BusHolder.getBus().post(new BatchBuyStartEvent());
          } catch (Exception e) {
            e.printStackTrace();
          }
          if (canBuy) {
            if (isBookBased) {
              batchBuy(this.buyInfo.bookId, this.buyInfo.bookSource,
                  this.buyInfo.currentChapter
                      + AppInfoHolder.getInstance().getContext().getResources().getString(R.string.no_obj_str),
                  AppUtils.appendIntString(new StringBuilder(), this.buyInfo.remainChapterCount,
                      ""), true);
            } else if (tempChapterBatch == null || tempChapterBatch.getNum() == null) {
              this.view.onPresenterMissing();
              return;
            } else {
              batchBuy(this.buyInfo.bookId, this.buyInfo.bookSource,
                  this.buyInfo.currentChapter
                      + AppInfoHolder.getInstance().getContext().getResources().getString(R.string.no_obj_str),
                  tempChapterBatch.getChapterCount() + "", false);
            }

            // Positions 0 to 4 map to the batch_item_one to batch_item_five strings; other
            // positions leave it empty.
            String batchDesc = "";
            int pos = this.buyInfo.selectedPosition;
            try {
              Resources res = AppInfoHolder.getInstance().getContext().getResources();
              if (pos == 0) {
                batchDesc = res.getString(R.string.batch_item_one);
              } else if (pos == 1) {
                batchDesc = res.getString(R.string.batch_item_two);
              } else if (pos == 2) {
                batchDesc = res.getString(R.string.batch_item_three);
              } else if (pos == 3) {
                batchDesc = res.getString(R.string.batch_item_four);
              } else if (pos == 4) {
                batchDesc = res.getString(R.string.batch_item_five);
              }
            } catch (Resources.NotFoundException e2) {
              e2.printStackTrace();
            }

            boolean isDisplay = TextUtils.isEmpty(batchDesc);
            BookCityTracker.logScreenFlags(this.buyInfo.trackSource, this.buyInfo.trackPosition);

            String bookId = this.buyInfo.bookId;
            String priceStr = AppUtils.appendIntString(new StringBuilder(), this.buyInfo.currentChapter, "");
            // For a book-based buy, the analytics count is the remaining chapters; otherwise it is
            // the selected batch's count.
            int chapterCount = isBookBased ? this.buyInfo.remainChapterCount
                : tempChapterBatch.getChapterCount();

            // Event "38" parameters: param1 bookId, param2 chapter count, param3 "0" on this buy
            // path ("4" on the lacking-balance path), param4 "-1", param5 currentChapter as text.
            Map<String, String> extMap = AppUtils.newMap("param1", bookId);
            extMap.put("param2", chapterCount + "");
            extMap.put("param3", "0");
            extMap.put("param4", "-1");
            extMap.put("param5", priceStr);

            AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("38",
                AppHelper.buildEventId(), null, extMap);

            String key = chapterCount + "";
            if ("本章".equals(key)) {
              AppInfoHolder.getInstance().getContext();
              int flag = AppConstants.flag;
            } else if ("后10章".equals(key)) {
              AppInfoHolder.getInstance().getContext();
              int flag = AppConstants.flag;
            } else if ("后40章".equals(key)) {
              AppInfoHolder.getInstance().getContext();
              int flag = AppConstants.flag;
            } else if ("后100章".equals(key)) {
              AppInfoHolder.getInstance().getContext();
              int flag = AppConstants.flag;
            } else {
              AppInfoHolder.getInstance().getContext();
              int flag = AppConstants.flag;
            }
            AppInfoHolder.getInstance().getContext();

            return;
          }
          this.view.onPresenterMissing();
        } else {
          // Shows coins, vouchers, the voucher toggle and lackAmount so the view can display how
          // much is missing.
          this.view.showPriceInfo(this.buyInfo.coinBalance, this.buyInfo.voucherBalance,
              this.buyInfo.useVoucher, this.buyInfo.lackAmount);
          String bookId = this.buyInfo.bookId;
          String str2 = AppUtils.appendIntString(new StringBuilder(), this.buyInfo.currentChapter, "");
          // A missing selected batch counts as 0 chapters here instead of failing.
          int chapterCount = isBookBased ? this.buyInfo.remainChapterCount
              : tempChapterBatch == null ? 0 : tempChapterBatch.getChapterCount();
          AppInfoHolder.getInstance().getContext();
          int flag = AppConstants.flag;
          Map<String, String> params = AppUtils.newMap("param1", "2");
          // Event "43" is reported with param1 "2".
          AppUtils.reportEvent("43", null,
              params);
          // Any exception from recording this event is caught and printed, so it cannot stop the
          // method.
          try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", bookId);
            hashMap.put("param2", chapterCount + "");
            hashMap.put("param3", "4");
            hashMap.put("param4", "-1");
            hashMap.put("param5", str2);
            AppInfoHolder.getInstance().getContext();
            AppHelper.recordEventWithParams("38",
                AppHelper.buildEventId(), null, hashMap);
          } catch (Exception e3) {
            e3.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * The reference is kept as given, so the presenter's writes to buyType, selectedBatch and
   * balances show up on the caller's object.
   */
  public void setBuyInfo(@NonNull ReaderChapterState buyInfo) {
    this.buyInfo = buyInfo;
  }

  @Override
  public void detach() {
    super.detach();
    this.buyInfo = null;
    AppState.debugMode = false;
  }
}
