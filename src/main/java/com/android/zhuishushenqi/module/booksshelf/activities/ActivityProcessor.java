/*
 * Runs the app's startup and bookshelf background work through one shared processor: online
 * params, user, VIP and voucher state, popups, float layers and the bookshelf list. getInstance
 * builds the lazy singleton. Entry points such as initUserAgent, initAll, initAppEvent, doLogin,
 * showActivities, createBookShelf and initBookShelfEvent hand their network calls to TaskExecutor
 * or RxJava threads, then store results in preferences or post bus events. Boolean flags such as
 * activitiesShown, loginHandled and bookShelfCreated let each entry point run its work once per
 * instance. releaseCache clears shared shelf-tab state and drops the singleton, so the next
 * getInstance starts with all flags cleared.
 */
package com.android.zhuishushenqi.module.booksshelf.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.base.TaskExecutor;
import com.android.base.ZSThreadFactory;
import com.android.zhuishushenqi.base.BaseComponent;
import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.base.MethodTimeCounter;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.scenepopup.ScenePopupManager;
import com.android.zhuishushenqi.redpacket.readtask.expand.UserExpandUploader;
import com.android.zhuishushenqi.vipcopy.VipCopyWritingHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.event.UserSecordGiftEvent;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.analysis.appevent.appinstall.AppListUploader;
import com.android.zhuishushenqi.module.analysis.appevent.appinstall.InstalledAppUploader;
import com.android.zhuishushenqi.module.booksshelf.advert.FloatAdManager;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookCacheManager;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfSyncProcessor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.BookShelfV3Processor;
import com.android.zhuishushenqi.module.booksshelf.bookcache.ShelfItem;
import com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView;
import com.android.zhuishushenqi.module.login.manager.LoginManager;
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper;
import com.tencent.smtt.sdk.WebView;
import com.sollalix.zhuishushenqi.AppState;
import com.sollalix.zhuishushenqi.ConfigStore;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.DefaultEvent;
import com.sollalix.zhuishushenqi.event.HideAdEvent;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.CityBean;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.SentVoucherRoot;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.model.sharebook.ShareBookActivityConfig;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupManager;
import com.sollalix.zhuishushenqi.ui.bookapi.BookInfoApiService;
import com.sollalix.zhuishushenqi.ui.floatlayer.FloatLayerManager2;
import com.sollalix.zhuishushenqi.ui.promotion.PromotionManager;
import com.sollalix.zhuishushenqi.ui.sharebook.ShareBookManager;
import com.sollalix.zhuishushenqi.ui.coin.ShituManager;
import com.sollalix.zhuishushenqi.ui.coin.task.AccountCoinRequest;
import com.sollalix.zhuishushenqi.ui.coin.task.InviteIdRequest;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.NewUserWelfareManager;
import com.sollalix.zhuishushenqi.loginconfig.LoginConfigLoader;
import com.sollalix.zhuishushenqi.util.AccountUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.SplashManager;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.gdt.GdtActivation;
import com.sollalix.zhuishushenqi.voucher.VoucherHelper;

import app.info.AppInfoHolder;
import app.prefs.AppPrefs;
import app.prefs.UserPrefs;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;

public class ActivityProcessor extends BaseComponent {
  /**
   * Told by EventPostTask when the phone binding it waited for has finished.
   */
  public interface EventListener {
  }

  /**
   * Set on the first showActivities call, so every later call on this instance returns at once.
   */
  private boolean activitiesShown;
  
  /**
   * Limits createBookShelf to one background shelf load per instance.
   */
  private boolean bookShelfCreated = false;
  
  /**
   * Limits initBookShelfEvent to one sync task per instance.
   */
  private boolean bookShelfEventStarted = false;
  
  /**
   * Supplies the list that createBookShelf loads. It is never assigned in this class, so it relies
   * on the injection in initialize.
   */
  BookShelfV3Processor shelfCache;
  
  /**
   * Holds the last result of sendVoucherIfEligible. It is true only when no first-voucher request
   * was attempted, and only then does showActivities go on to the second-gift flow.
   */
  public boolean canShowVoucher = true;
  
  /**
   * Application context taken when the instance is built; every preference read and write here
   * goes through it.
   */
  Context context = AppInfoHolder.getInstance().getContext();
  
  /**
   * Once fetchFloatLayer reports success, later showFloatLayer calls only re-post the layer
   * instead of fetching again.
   */
  private boolean floatLayerShown;
  
  /**
   * Volatile because the bookshelf background thread in createBookShelf writes it while other
   * threads read it; null means not loaded yet or cleared.
   */
  private volatile List<ShelfItem> bookShelfList;
  
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile ActivityProcessor instance;
  
  public volatile int maxCacheSize = 40;
  
  /**
   * Once requestPopupData succeeds, later showActivityPopup calls only schedule a refresh.
   */
  private boolean popupShown;
  
  public ShareBookActivityConfig shareBookConfig;
  
  /**
   * Reset whenever the user is logged out, so the sign tasks can run again after the next login.
   */
  private boolean signEventStarted;
  
  public String userAgent;
  
  /**
   * Injected session used for the token, user id, login state and second-gift flag.
   */
  UserHelper userSession;
  
  /**
   * Makes doLogin run its work once per instance; it is cleared only when releaseCache makes a new
   * instance.
   */
  private boolean loginHandled;
  
  /**
   * Re-posts an already loaded layer, or fetches one with the token and records whether that
   * worked; an empty token does nothing. Exceptions are caught so a float-layer failure cannot
   * stop the caller's later startup steps.
   */
  private void showFloatLayer(final String authToken) {
    try {
      if (this.floatLayerShown) {
        FloatLayerManager2.getInstance().postShow();
        return;
      } 
      if (TextUtils.isEmpty(authToken))
        return; 
      this.floatLayerShown = FloatLayerManager2.getInstance().fetchFloatLayer(authToken);
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  /**
   * Returns false when it attempted the new-user voucher request, whatever the outcome, and true
   * otherwise. A logged-out user returns true without touching the counter.
   */
  static boolean sendVoucherIfEligible(ActivityProcessor p0) {
    if (p0.userSession.isLoggedIn()) {
      Context context = p0.context;
      int flag = AppConstants.flag;
      // The attempt counter is raised on every logged-in call before it is checked. Only stored
      // values 0, 1 and 2 can send; for example, the fourth call reads 3 and returns true.
      int i = ToastUtil.getInt(context, "send_voucher_dialog_time", 0);
      ToastUtil.putInt(context, "send_voucher_dialog_time", i + 1);
      if (i < 3 && p0.userSession.isNewUser()) {
        try {
          String source = VoucherHelper.getSource();
          String versionParam = AppHelper.getVersionName();
          SentVoucherRoot sentVoucherRoot = ApiServiceHolder.getInstance().getApiService().sendVoucher(source, versionParam, p0.userSession.getToken());
          // Only an ok response that carries an activity is stored. A non-ok response still
          // returns false, so that attempt is used up.
          if (sentVoucherRoot.isOk() && sentVoucherRoot.getActivity() != null) {
            SentVoucherRoot.SendVoucherActivity sendVoucherActivity = sentVoucherRoot.getActivity();
            ToastUtil.putInt(p0.context, "send_voucher_count", sendVoucherActivity.getCurrency());
            ToastUtil.putLong(p0.context, "send_voucher_expired_date", sendVoucherActivity.getExpiredInSecond());
            ToastUtil.putString(p0.context, "send_voucher_new", sendVoucherActivity.getUserTypeLimit());
            VoucherHelper.onVoucherSent();
          } 
          return false;
        } catch (IOException iOException) {
          iOException.printStackTrace();
          return false;
        } 
      } 
    } 
    return true;
  }
  
  /**
   * Writes only while the stored value is 0, meaning never set, so the first recorded launch time
   * is kept. Old users get today's date moved back to the year 2000, so they count as
   * long-installed. New users get the current time.
   */
  static void initFirstLaunchTime(ActivityProcessor p0) {
    try {
      if (ToastUtil.getLong(p0.context, "PREF_FIRST_LAUNCH_TIME", 0L) == 0L) {
        if (BookReadRecordHelper.getInstance().isOldUser()) {
          Calendar calendar = Calendar.getInstance();
          calendar.set(Calendar.YEAR, 2000);
          ToastUtil.putLong(p0.context, "PREF_FIRST_LAUNCH_TIME", calendar.getTimeInMillis());
        } else {
          ToastUtil.putLong(p0.context, "PREF_FIRST_LAUNCH_TIME", Calendar.getInstance().getTimeInMillis());
        } 
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  // Reads the META-INF/DATA entry packed into the installed APK, or null if it is missing.
  static String readApkMetaData(ActivityProcessor p0) {
    // Locks on the processor, so two callers of the same instance never scan the APK at once.
    synchronized (p0) {
      String sourceDir = p0.context.getApplicationInfo().sourceDir;
      ZipFile zipFile = null;
      String data = null;
      try {
        zipFile = new ZipFile(sourceDir);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
          ZipEntry entry = entries.nextElement();
          // Lines are joined with no separator, so line breaks in the entry are lost; the loop
          // stops at the first matching entry.
          if (entry.getName().equals("META-INF/DATA")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
              builder.append(line); 
            reader.close();
            data = builder.toString();
            break;
          } 
        } 
      } catch (IOException iOException) {
        iOException.printStackTrace();
      } finally {
        // The zip is closed in finally even when reading fails. An IOException before a match
        // leaves data null.
        if (zipFile != null)
          try {
            zipFile.close();
          } catch (IOException iOException) {
            iOException.printStackTrace();
          }  
      } 
      return data;
    } 
  }
  
  /**
   * Double-checked locking: the unlocked check keeps the common path cheap, and the locked check
   * stops two threads from each building an instance. After releaseCache sets instance to null,
   * the next call builds a fresh one.
   */
  public static ActivityProcessor getInstance() {
    if (instance == null)
      synchronized (ActivityProcessor.class) {
        if (instance == null)
          instance = new ActivityProcessor(); 
      }  
    return instance;
  }
  
  /**
   * Does nothing for an empty token or when LoginManager disables updates. Otherwise it fetches
   * user info on the default executor and caches the scale-2 avatar URL and the nickname; an
   * IOException leaves the old cached values.
   */
  private void syncUserInfo(final String authToken) {
    if (TextUtils.isEmpty(authToken))
      return; 
    if (LoginManager.getInstance().isUpdateDisabled())
      return; 
    TaskExecutor.getDefaultExecutor().execute(new Runnable() {
          @Override
          public void run() {
            try {
              UserInfo userInfo = ApiServiceHolder.getInstance().getApiService().getUserInfo(authToken);
              String avatarUrl = userInfo.getScaleAvatar(2);
              ToastUtil.putString(ActivityProcessor.this.context, "user_hear_icon_url", avatarUrl);
              ToastUtil.putString(ActivityProcessor.this.context, "user_hear_user_name", userInfo.getNickname());
            } catch (IOException iOException) {
              iOException.printStackTrace();
            } 
          }
        });
  }
  
  public void releaseCache() {
    LogUtil.info("ActivityProcessor", "releaseCache");
    try {
      int nextGiftDays = BookShelfTabView.nextGiftDays;
      // The sign counters go back to -1 and the gift text to null, so the next shelf tab shows no
      // sign-in data from the released session.
      BookShelfTabView.nextGiftDays = -1;
      BookShelfTabView.signedDays = -1;
      BookShelfTabView.giftText = null;
      BookShelfTabView.redPacketAvailable = false;
      BookCacheManager.getInstance().release();
      UserHelper.getInstance().resetSplashState();
      FloatLayerManager2.release();
      // Only the singleton reference is cleared. Code still holding this object keeps its
      // once-only flags, while getInstance callers get a new instance.
      instance = null;
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  /**
   * Runs once per instance. A one-item Flowable is delayed one second and handled on a new thread,
   * so the blocking API calls in onSuccess stay off the caller's thread.
   */
  public void showActivities(final Activity activity) {
    if (this.activitiesShown)
      return; 
    this.activitiesShown = true;
    (new Flowable<String>() {
        @Override
        protected void subscribeActual(Subscriber<? super String> subscriber) {
          subscriber.onNext("ok");
        }
      }).delaySubscription(1000L, TimeUnit.MILLISECONDS).observeOn(Schedulers.newThread()).safeSubscribe(new NormalSubscriber() {
          @Override
          public void onError(NormalSubscriber.ErrorType errorType, String message) {}
          
          @Override
          public void onSuccess(Object result) {
            LogUtil.info("ActivityProcessor", "showActivities");
            final String token = ActivityProcessor.this.userSession.getToken();
            try {
              AccountUtils.reportEvent(token, "launch");
            } catch (Exception exception) {
              exception.printStackTrace();
            } 
            NewUserWelfareManager.requestWelfare(new NewUserWelfareCallback(ActivityProcessor.this));
            ActivityProcessor.this.showActivityPopup();
            ActivityProcessor.this.showFloatLayer(token);
            ActivityProcessor activityProcessor = ActivityProcessor.this;
            // The first-voucher step runs before the second-gift step. If a voucher request was
            // attempted this time, canShowVoucher is false and the second-gift flow is skipped.
            activityProcessor.canShowVoucher = ActivityProcessor.sendVoucherIfEligible(activityProcessor);
            final ActivityProcessor processor = ActivityProcessor.this;
            if (processor.canShowVoucher && processor.userSession.isLoggedIn() && !processor.userSession.hasSecondGift()) {
              try {
                UserVipInfo userVipInfo = ApiServiceHolder.getInstance().getApiService().getUserVipInfo(token);
                if (!userVipInfo.isOk()) {
                  "TOKEN_INVALID".equals(userVipInfo.getCode());
                } else if (userVipInfo.isAppUpdateReward()) {
                  boolean notRewarded;
                  if (!TextUtils.isEmpty(processor.userSession.getUserId())) {
                    notRewarded = !ToastUtil.getBoolean(activity, "updateSendVoucher" + processor.userSession.getUserId(), false);
                  } else {
                    notRewarded = true;
                  } 
                  if (notRewarded && !TextUtils.isEmpty(processor.userSession.getUserId()))
                    ToastUtil.putBoolean(activity, "updateSendVoucher" + processor.userSession.getUserId(), true); 
                } else if (!TextUtils.isEmpty(processor.userSession.getUserId())) {
                  UserHelper userHelper = processor.userSession;
                  boolean eligible;
                  // The reward status is requested only while a user id exists and the second gift
                  // is not yet marked.
                  if (!TextUtils.isEmpty(userHelper.getUserId()) && !userHelper.hasSecondGift()) {
                    boolean debugMode = AppState.debugMode;
                    eligible = true;
                  } else {
                    eligible = false;
                  } 
                  if (eligible) {
                    NewUserRewardStatus newUserRewardStatus = ApiServiceHolder.getInstance().getApiService().getNewUserRewardStatus(token);
                    // A missing or failed status marks the second gift as handled, so later
                    // launches stop asking.
                    if (newUserRewardStatus == null || !newUserRewardStatus.isOk()) {
                      processor.userSession.markSecondGift();
                    } else {
                      String advertImg;
                      if (newUserRewardStatus.getData() != null && newUserRewardStatus.getData().getAdvert() != null) {
                        advertImg = newUserRewardStatus.getData().getAdvert().getImg();
                      } else {
                        advertImg = "";
                      } 
                      // If the gift cannot be received today, the advert image, when present, is
                      // posted once before the gift is marked handled.
                      if (newUserRewardStatus.getData() == null || !newUserRewardStatus.getData().isCanRecvGiftBagTheNDay()) {
                        if (newUserRewardStatus.getData() != null && newUserRewardStatus.getData().getAdvert() != null && !processor.userSession.hasSecondGift())
                          BusHolder.getBus().post(new UserSecordGiftEvent(newUserRewardStatus.getData().getAdvert().getImg())); 
                        processor.userSession.markSecondGift();
                      } else {
                        ApiService apiService = ApiServiceHolder.getInstance().getApiService();
                        boolean debugMode = AppState.debugMode;
                        // On a successful send, the stored voucher balance grows by num and the
                        // monthly time by day days in milliseconds. For example, day 3 adds
                        // 3*24*3600*1000 = 259,200,000 ms; the 24L keeps that arithmetic in long.
                        NewUserSendVourBean newUserSendVourBean = apiService.sendNewUserVoucher(token, "A");
                        if (newUserSendVourBean != null && newUserSendVourBean.isOk()) {
                          try {
                            processor.userSession.markSecondGift();
                            ToastUtil.putInt(activity, "user_voucher_balance", ToastUtil.getInt(activity, "user_voucher_balance", 0) + newUserSendVourBean.getNum());
                            ToastUtil.putLong(activity, "user_account_monthly_time", ToastUtil.getLong(activity, "user_account_monthly_time", 0L) + newUserSendVourBean.getDay() * 24L * 3600 * 1000);
                            ToastUtil.putBoolean(activity, "user_account_monthly", true);
                            BusHolder.getBus().post(new DefaultEvent());
                            // advertImg was set to "" when there is no advert, so the gift event
                            // is posted only when an image exists.
                            if (!cn.jzvd.Utils.isBlank(advertImg))
                              BusHolder.getBus().post(new UserSecordGiftEvent(newUserRewardStatus.getData().getAdvert().getImg())); 
                          } catch (Exception exception) {
                            exception.printStackTrace();
                          } 
                        } 
                      } 
                    } 
                  } 
                } 
              } catch (IOException iOException) {
                iOException.printStackTrace();
              } 
            } 
            // Returns to the UI thread only if the activity is still alive, since the work above
            // may finish after it is gone.
            if (SystemUtils.AppUtils.isActivityAlive(activity))
              activity.runOnUiThread(new EventPostTask(null)); 
          }
        });
  }
  
  public void setBookShelfList(List<ShelfItem> shelfItems) {
    this.bookShelfList = shelfItems;
  }
  
  public void checkBindPhone(final String authToken) {
    try {
      if (TextUtils.isEmpty(authToken))
        return; 
      // The key is the user id followed by the suffix, so each account has its own bind flag.
      if (ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), AppHelper.getUserId() + "bool_user_has_bindPhone", false))
        return; 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  @Override
  protected void initialize() {
    getDefaultHelper().inject(this);
  }
  
  public void clearBookShelfList() {
    this.bookShelfList = null;
  }
  
  /**
   * Runs once per instance. The work runs in subscribeActual on an io thread, and the status
   * string comes back on the main thread. With an empty token it emits "" and nothing is recorded.
   */
  public void doLogin(final Activity activity, final String token) {
    LogUtil.debug(this.tag, AppUtils.newBuilder("haslogin:").append(this.loginHandled).toString());
    if (this.loginHandled)
      return; 
    this.loginHandled = true;
    (new Flowable<String>() {
        @Override
        protected void subscribeActual(Subscriber<? super String> subscriber) {
          // Logs only "***" for a present token, so the token itself never reaches the log.
          LogUtil.info("ActivityProcessor", AppUtils.newBuilder("doLoginEvent ").append(TextUtils.isEmpty(token) ? "" : "***").toString());
          boolean tokenEmpty = TextUtils.isEmpty(token);
          String status = "";
          if (!tokenEmpty) {
            ActivityProcessor processor = ActivityProcessor.this;
            try {
              String shituId = AppPrefs.getSessionPrefs().getString("shitu_id", "");
              String shituGroup = AppPrefs.getSessionPrefs().getString("shitu_group", "");
              ShituManager.getInstance();
              Account account = AppHelper.getAccount();
              new AccountCoinRequest(account).fetchBalance();
              // Binds a promotion only when both shitu id and group are stored and the group is
              // not "awaken"; otherwise it runs the general promotion check.
              if (!TextUtils.isEmpty(shituId) && !TextUtils.isEmpty(shituGroup) && !shituGroup.equals("awaken")) {
                ShituManager.getInstance().bindPromotion("", "", AppHelper.getAccount(), new BindPromotionCallback(processor, activity));
              } else {
                PromotionManager.getInstance().checkPromotion();
              } 
            } catch (Exception exception) {
              exception.printStackTrace();
            } 
            processor.syncVipInfo(token);
            if (!TextUtils.isEmpty(token)) {
              if (LoginManager.getInstance().isUpdateDisabled()) {
                // This is the only non-empty status; it reaches ToastUtil.recordEvent on the main
                // thread.
                status = "no need update";
              } else {
                TaskExecutor.getDefaultExecutor().execute(new UserBalanceTask(processor, token));
              } 
            } 
            processor.syncUserInfo(token);
            if (!TextUtils.isEmpty(token))
              TaskExecutor.getDefaultExecutor().execute(new UserAdminTask(processor, token)); 
            processor.checkBindPhone(token);
            processor.showFloatLayer(token);
          } 
          // Exactly one value is emitted on every path, including an empty token.
          subscriber.onNext(status);
        }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).safeSubscribe(new NormalSubscriber() {
          @Override
          public void onError(NormalSubscriber.ErrorType errorType, String message) {}
          
          @Override
          public void onSuccess(Object result) {
            String message = (String) result;
            if (!TextUtils.isEmpty(message))
              try {
                ToastUtil.recordEvent(message);
              } catch (Exception exception) {
                exception.printStackTrace();
              }  
          }
        });
  }
  
  public void showActivityPopup() {
    if (this.popupShown) {
      ActivityPopupManager.getInstance().scheduleRefresh();
      return;
    } 
    // Records whether the popup data request succeeded, so a success switches later calls to
    // scheduleRefresh.
    this.popupShown = ActivityPopupManager.getInstance().requestPopupData();
  }
  
  /**
   * Only queues the sync and returns "" at once; the params arrive later on the executor.
   */
  public String syncOnlineParams() {
    TaskExecutor.getDefaultExecutor().execute(new OnlineParamSyncTask(this));
    return "";
  }
  
  public List<ShelfItem> getBookShelfList() {
    return this.bookShelfList;
  }
  
  /**
   * Returns "" with no request when either token or user id is empty.
   */
  public String syncUserAttributes(final String token, final String userId) {
    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId))
      return ""; 
    TaskExecutor.getDefaultExecutor().execute(new Runnable() {
          @Override
          public void run() {
            try {
              final UserAttribute userAttribute = ApiServiceHolder.getInstance().getApiService().getUserAttribute(token, userId);
              if (userAttribute != null)
                ConfigStore.getInstance(ActivityProcessor.this.context).putAll(new Properties() {
                      private static final long serialVersionUID = 3678003540860403412L;
                      
                      {
                        if (userAttribute != null) {
                          if (userAttribute.isPurchase()) {
                            setProperty("userAttribute.isPurchase", "1");
                          } else {
                            setProperty("userAttribute.isPurchase", "0");
                          } 
                          if (userAttribute.isCharge()) {
                            setProperty("userAttribute.isCharge", "1");
                          } else {
                            setProperty("userAttribute.isCharge", "0");
                          } 
                          if (userAttribute.isRegister()) {
                            setProperty("userAttribute.isRegister", "1");
                          } else {
                            setProperty("userAttribute.isRegister", "0");
                          } 
                        } 
                      }
                    });
            } catch (Exception exception) {
              exception.printStackTrace();
            } 
          }
        });
    return "";
  }
  
  /**
   * Stores the remaining ad-free time in ms. A value above 0 also posts HideAdEvent; zero or less
   * is stored with no event.
   */
  public void syncVipInfo(final String token) {
    if (TextUtils.isEmpty(token))
      return; 
    TaskExecutor.getDefaultExecutor().execute(new Runnable() {
          @Override
          public void run() {
            try {
              UserVipInfo userVipInfo = ApiServiceHolder.getInstance().getApiService().getUserVipInfo(token);
              ToastUtil.putLong(ActivityProcessor.this.context, "remove_ad_duration", userVipInfo.getDueInMs());
              if (userVipInfo.getDueInMs() > 0L)
                BusHolder.getBus().post(new HideAdEvent()); 
            } catch (IOException iOException) {
              iOException.printStackTrace();
            } 
          }
        });
  }
  
  public boolean hasBookShelfData() {
    return !cn.jzvd.Utils.isEmpty(this.bookShelfList);
  }
  
  /**
   * The user agent is read on the calling thread and captured for the task. The task waits 200 ms
   * at background priority, then runs the update check, invite id request, activation report and
   * app-list uploads, and finally reports "fl-open".
   */
  public void initAppEvent() {
    final String ua = (new WebView(AppInfoHolder.getInstance().getContext())).getSettings().getUserAgentString();
    TaskExecutor.getDefaultExecutor().execute(new Runnable() {
          @Override
          public void run() {
            LogUtil.info("ActivityProcessor", "initAppEvent");
            // Background priority keeps this startup reporting from competing with foreground
            // threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            final String token = ActivityProcessor.this.userSession.getToken();
            try {
              Thread.sleep(200L);
            } catch (InterruptedException interruptedException) {
              interruptedException.printStackTrace();
            } 
            // The timing span covers only the calls up to endTiming; UpdateCheckTask runs
            // separately on the executor.
            MethodTimeCounter.getInstance().startTiming("initAppEvent");
            TaskExecutor.getDefaultExecutor().execute(new UpdateCheckTask(ActivityProcessor.this));
            ShituManager.getInstance();
            try {
              new InviteIdRequest(ua).fetch();
            } catch (Exception exception) {
              exception.printStackTrace();
            } 
            GdtActivation.getInstance().reportActivation(ActivityProcessor.this.context);
            InstalledAppUploader.uploadInstalledApps(null);
            AppListUploader.uploadAppList(false);
            MethodTimeCounter.getInstance().endTiming("initAppEvent");
            AccountUtils.reportEvent(token, "fl-open");
          }
        });
  }
  
  public void initUserAgent() {
    String cachedUserAgent = AppPrefs.getSessionPrefs().getString("string_web_user_agent", "");
    // A cached user agent is reused unless it is empty or contains the current Build.BOOTLOADER.
    // Otherwise a WebView is created to read a fresh one, which is then cached.
    if (!TextUtils.isEmpty(cachedUserAgent) && !cachedUserAgent.contains(Build.BOOTLOADER)) {
      this.userAgent = cachedUserAgent;
    } else {
      this.userAgent = (new WebView(AppInfoHolder.getInstance().getContext())).getSettings().getUserAgentString();
      AppPrefs.getSessionPrefs().putString("string_web_user_agent", this.userAgent);
    } 
    boolean protocolAccepted = HttpCacheHelper.isProtocolAccepted();
    if (protocolAccepted)
      HttpCacheHelper.getInstance(); 
    HttpCacheHelper.getInstance().initHttpCache();
    FloatAdManager.getInstance();
    // Resets the shelf float-ad last-show time on every call.
    UserPrefs.getUserPrefs().putLong("long_shelf_float_ad_last_show_timestamps", 0L);
    // The protocol-accepted flag read above is passed to the startup task.
    TaskExecutor.getDefaultExecutor().execute(new AppStartInitTask(this, protocolAccepted));
  }
  
  /**
   * Runs once per instance and does nothing when LoginManager disables sync. After the home shelf
   * sync, a logged-in user missing user info or account info gets a refresh.
   */
  public void initBookShelfEvent() {
    if (!this.bookShelfEventStarted) {
      LogUtil.info("ActivityProcessor", AppUtils.newBuilder("initBookShelfEvent").append(this.bookShelfEventStarted).toString());
      this.bookShelfEventStarted = true;
      TaskExecutor.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
              if (LoginManager.getInstance().isSyncDisabled())
                return; 
              BookShelfSyncProcessor.getInstance().sync(BookShelfSyncProcessor.BookShelfSyncType.BOOKSHELF_HOME_SYNC, false, null);
              if (ActivityProcessor.this.userSession.isLoggedIn() && (!LoginManager.getInstance().hasUserInfo() || !LoginManager.getInstance().hasAccountInfo()))
                LoginManager.getInstance().refreshUserInfo(); 
            }
          });
    } 
  }
  
  /**
   * Runs once per instance on a bookshelf thread at background priority. It starts the sign tasks
   * first, then loads the list into bookShelfList, where getBookShelfList and hasBookShelfData
   * read it.
   */
  public void createBookShelf() {
    if (!this.bookShelfCreated) {
      LogUtil.info("ActivityProcessor", AppUtils.newBuilder("initBookShelfEvent").append(this.bookShelfEventStarted).toString());
      this.bookShelfCreated = true;
      TaskExecutor.getBackgroundExecutor().execute(ZSThreadFactory.bookshelf().newThread(new Runnable() {
              @Override
              public void run() {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                ActivityProcessor.this.initBookShelfSignEvent();
                MethodTimeCounter.getInstance().startTiming("createBookShelf");
                ActivityProcessor.this.bookShelfList = ActivityProcessor.this.shelfCache.getBookShelfList();
                MethodTimeCounter.getInstance().endTiming("createBookShelf");
              }
            }));
    } 
  }
  
  /**
   * While logged out the flag is cleared on each call, so the tasks are queued every time. While
   * logged in they are queued once, until the user logs out.
   */
  public void initBookShelfSignEvent() {
    LogUtil.info("ActivityProcessor", AppUtils.newBuilder("initBookShelfSignEvent").append(this.signEventStarted).toString());
    if (!this.userSession.isLoggedIn())
      this.signEventStarted = false; 
    if (!this.signEventStarted) {
      TaskExecutor.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
              android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
              TaskHelper taskHelper = TaskHelper.INSTANCE;
              taskHelper.refreshAccountProfile();
              taskHelper.updateTaskList();
              Flowable<Boolean> flowable2 = taskHelper.getUserTypeFlowable();
              // The user-type stream is subscribed with no handlers, only for its side effects,
              // and only when one is returned.
              if (flowable2 != null)
                flowable2.subscribe(); 
              UserExpandUploader.uploadUserExpand();
              taskHelper.refreshRedPacketState();
            }
          });
      // The flag is set right after queueing, before the task runs, so a second call made
      // meanwhile does not queue it again.
      this.signEventStarted = true;
    } 
  }
  
  /**
   * Startup fan-out: the token is read once, and most steps hand off to executors or HttpManager
   * callbacks. Steps that need a login check for an empty token themselves or guard with the check
   * here.
   */
  public void initAll() {
    final String token = this.userSession.getToken();
    TaskExecutor.getDefaultExecutor().execute(new OnlineParamSyncTask(this));
    LoginConfigLoader.loadLoginConfig();
    TeenagerModeManager.fetchTeenagerState();
    NewUserWelfareManager.refreshWelfare();
    // The city URL is built on the API host, and the response goes to CityInfoCallback.
    String cityUrl = AppUtils.appendApiHost(new StringBuilder(), "/user/getCity");
    HttpManager.getInstance().get(cityUrl, null, CityBean.class, new CityInfoCallback(this));
    TaskExecutor.getDefaultExecutor().execute(new IpCityFetchTask(this));
    showFloatLayer(token);
    SplashManager.getInstance(this.context).updateSplashes();
    ScenePopupManager.getInstance().fetchScenePopupConfig();
    showActivityPopup();
    syncUserInfo(token);
    if (!TextUtils.isEmpty(token))
      TaskExecutor.getDefaultExecutor().execute(new UserAdminTask(this, token)); 
    checkBindPhone(token);
    syncVipInfo(token);
    ShareBookManager.fetchActivityConfig();
    // Queued only while the session flag ActivityProcessor-postRecommendInfo is false.
    if (!AppPrefs.getSessionPrefs().getBoolean("ActivityProcessor-postRecommendInfo", Boolean.FALSE))
      TaskExecutor.getDefaultExecutor().execute(new PostRecommendInfoTask(this)); 
    TaskExecutor.getDefaultExecutor().execute(new IntroGameSaveTask(this));
    cn.jzvd.Utils.getReaderCallback().onReaderTitleChanged(token);
    VipCopyWritingHelper.getInstance().loadCopyWritings();
    BookInfoApiService.getInstance().loadDetailConfig();
  }
}
