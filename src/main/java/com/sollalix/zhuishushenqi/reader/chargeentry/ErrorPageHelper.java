/*
 * Decides what the reader shows in place of a chapter it cannot display: an error page with a
 * retry link, or a pay page offering login, purchase or VIP reading. handleMsgCode reads a
 * chapter's message code and clears cached chapter data for decryption and empty-content failures.
 * It records the code, chapter title and sub-message through showErrorMessage. showPage later
 * renders that stored state into a given view and colours it for the night theme or the current
 * background mode. getInstance hands out a lazily created shared instance that keeps this state
 * between those calls, and onClick forwards taps to the activity given to setReaderCallback.
 */
package com.sollalix.zhuishushenqi.reader.chargeentry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.vipcopy.VipCopyWritingHelper;
import com.android.zhuishushenqi.module.login.LoginConstants;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.scenepopup.scene.d.PayPageSceneManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.reader.ReaderResources;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController;
import com.sollalix.zhuishushenqi.reader.stats.ReaderEventLogger;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.ui.bookdetail.BookRequests;
import com.sollalix.zhuishushenqi.ui.readmarket.ReadMarketViewHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.util.thread.MainThreadHandler;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.zhuishushenqi.R;
import app.analytics.charge.ChargeReporter;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The helper registers itself as the click listener for every button and text it wires up, so
 * onClick tells them apart only by view id.
 */
@NBSInstrumented
public class ErrorPageHelper
  implements View.OnClickListener
{
  /**
   * Static, so it is shared by every instance. Once set, the purchase price is requested only once
   * until reset() clears it.
   */
  private static boolean adRequested;
  /**
   * Lazily created by getInstance and dropped by reset().
   */
  private static ErrorPageHelper instance;
  Activity activity;
  public Button advertBuyButton;
  private boolean advertClicked;
  public Button buyButton;
  public TextView buyTextView;
  private TextView chapterTypeExplainView;
  private TextView errorTitleView;
  private TextView failBigTextView;
  private TextView failSubTextView;
  private View lineImgShow1;
  private View lineImgShow2;
  private View lineShow1;
  private View lineShow2;
  private Button loginButton;
  /**
   * Negative values are error codes handled by showErrorPage, positive values (1 to 4) select a
   * pay-page layout, and zero means nothing to show.
   */
  private int msgCode;
  /**
   * Keys join a book id with a chapter order. An entry means that decryption-failure chapter has
   * already been retried once, so a second failure shows the error page instead of retrying again.
   */
  public Map<String, Integer> pendingOrders;
  private TextView payTitleView;
  private Resources resources;
  ErrorPageHelper.ReaderCallback readerCallback;
  TxtReaderView readerView;
  private String subMessage;
  private TextView showTitleView;
  private String title;
  public Button vipReadButton;
  public TextView vipAdvertExplainView;

  /**
   * Resources come from the application context, so the colours and drawables looked up later do
   * not depend on the activity passed to setReaderView.
   */
  public ErrorPageHelper()
  {
    AppInfoHolder appInfoHolder = AppInfoHolder.getInstance();
    this.resources = appInfoHolder.getContext().getResources();
    this.pendingOrders = new HashMap<>();
  }

  /**
   * Shows the error layout and hides the pay layout, binding the text views each time because the
   * view passed in may differ between calls. The retry link is wired before the switch, so it
   * stays registered even when the code is unknown.
   */
  private void showErrorPage(View v) {
    View bugInfoPage = v.findViewById(R.id.ll_bug_info_page);
    bugInfoPage.setVisibility(View.GONE);
    v.findViewById(R.id.ll_error_page).setVisibility(View.VISIBLE);
    failBigTextView = ((TextView)v.findViewById(R.id.fail_big_tv));
    errorTitleView = ((TextView)v.findViewById(R.id.new_reader_error_title_tv));
    failSubTextView = ((TextView)v.findViewById(R.id.fail_sm_tv));
    ((TextView)v.findViewById(R.id.fail_try_tv)).setOnClickListener(this);
    // Each known negative code sets a headline and a sub-line; some codes pass through the
    // sub-message stored by showErrorMessage. For example, -8 uses a fixed "try later" sub-line
    // and ignores subMessage.
    switch (msgCode)
    {
    case -3:
      setErrorText("本章节暂无文字", "CPContent为空");
      return;
    case -9:
      setErrorText("网络请求异常", subMessage);
      return;
    case -10:
      setErrorText("章节购买失败", subMessage);
      return;
    case -6:
      setErrorText("请求章节失败", subMessage);
      return;
    case -8:
      setErrorText("网络未链接", "    请稍后再试");
      return;
    case -7:
      setErrorText("解密章节失败", "请稍后再试");
      return;
    case -5:
      setErrorText("此来源尚未更新，请稍后重试", "");
      return;
    case -4:
      setErrorText("本来源暂无该小说", subMessage);
      return;
      case -2:
        setErrorText("此来源尚未更新，请稍后再试", "");
        return;
      case -1:
        setErrorText("链接超时，再试试？", "请刷新重试");
        return;
    }
    // Reached for any code without a case, including 0, so an unrecognised code leaves the error
    // layout hidden rather than showing stale text.
    v.findViewById(R.id.ll_error_page).setVisibility(View.GONE);
  }

  public static boolean isInstanceCreated()
  {
    if (instance != null)
      return true;
    return false;
  }

  /**
   * Looks up copy text for the given chapter order and book through VipCopyWritingHelper, always
   * passing 0 as the first argument.
   */
  public static String getChapterKey(int chapterOrder,int bookId){
    return VipCopyWritingHelper.getInstance().getMainCopy(0,chapterOrder,bookId);
  }

  /**
   * The title line always shows the chapter title stored by the last showErrorMessage call,
   * whichever error is shown.
   */
  private void setErrorText(String bigText, String subText)
  {
    this.failBigTextView.setText(bigText);
    this.failSubTextView.setText(subText);
    this.errorTitleView.setText(this.title);
  }

  public static ErrorPageHelper getInstance()
  {
    if (instance == null)
      instance = new ErrorPageHelper();
    return instance;
  }

  /**
   * Enables or disables the payment scene popup, but only when a scene manager already exists and
   * the current book is not a new handmade free book; otherwise the call changes nothing.
   */
  private void showScenePopup(boolean enabled)
  {
    boolean hasScene = PayPageSceneManager.hasInstance();
    if (!hasScene)
      return;
    ReaderManager readerManager = ReaderManager.getInstance();
    boolean isNewHandmadeFreeBook = readerManager.isNewHandmadeFreeBook;
    if (isNewHandmadeFreeBook)
      return;
    PayPageSceneManager.getInstance().setPopupEnabled(enabled);
  }

  /**
   * Each branch resets the chapter's code to 0, so the same chapter is not handled twice. The
   * positive codes 1 to 4 go straight to showErrorMessage without a sub-message.
   */
  public void handleMsgCode(BookChapter chapter, ReaderIntentBookInfo info)
  {
    if (chapter.getMsgCode() == 2)
    {
      chapter.setMsgCode(0);
      showErrorMessage(2, chapter.chapter.name);
    }
    else if (chapter.getMsgCode() == 3)
    {
      chapter.setMsgCode(0);
      showErrorMessage(3, chapter.chapter.name);
    }
    else if (chapter.getMsgCode() == 1)
    {
      chapter.setMsgCode(0);
      showErrorMessage(1, chapter.chapter.name);
    }
    else if (chapter.getMsgCode() == 4)
    {
      chapter.setMsgCode(0);
      showErrorMessage(4, chapter.chapter.name);
    }

    // The first chain has already set any positive code to 0 by this point, so this second chain
    // only matches the negative error codes.
    if (chapter.getMsgCode() == -4 || chapter.getMsgCode() == -1 || chapter.getMsgCode() == -5 || chapter.getMsgCode() == -2 || chapter.getMsgCode() == -8)
    {
      // Here the chapter's own error text becomes the sub-message; the code is cleared after the
      // read, because getMsgCode is passed in first.
      showErrorMessage(chapter.getMsgCode(), chapter.chapter.name, chapter.getMsgError());
      chapter.setMsgCode(0);
    }else if (chapter.getMsgCode() == -7)
    {
      // Decryption failure: the cached copy is probably corrupt, so it is removed from memory,
      // from the file cache and from the saved list of cached orders before any retry.
      chapter.setMsgCode(0);
      // Looks up the chapter by its index in the reader's own chapter list and URL-encodes its
      // link, giving the key used by both the memory cache and the file cache.
      String chapterLink = AppHelper.urlEncode(ReaderManager.getInstance().getChapter(chapter.chapter.chapterIndex).getLink());
      if (ReaderManager.getInstance().chapterCache.containsKey(chapterLink))
        ReaderManager.getInstance().chapterCache.remove(chapterLink);
      FileCacheUtils.removeChapterFile(chapter.bookId, info.tocId, chapterLink);
      ReaderManager.getInstance().getCachedOrders().remove(Integer.valueOf(ReaderManager.getInstance().getChapter(chapter.chapter.chapterIndex).getOrder()));
      // Persists the shrunken order list so that a restart does not treat the removed chapter as
      // still cached.
      ReaderManager.getInstance().saveCachedOrders();
      String bookId = chapter.bookId;
      int chapterOrder = ReaderManager.getInstance().getChapter(chapter.chapter.chapterIndex).getOrder();
      // The first failure for this book and order records it and retries the chapter through
      // ErrorCodeRunnable. Later failures show the -7 error page instead.
      if(!pendingOrders.containsKey(bookId+chapterOrder)){
        pendingOrders.put(AppUtils.concatStrIntPlain(bookId,chapterOrder),chapterOrder);
        // The runnable is posted to the main thread rather than run here, so the retry starts
        // after this method returns.
        MainThreadHandler.post(new ErrorCodeRunnable(this));
      }else{
        showErrorMessage(-7, chapter.chapter.name);
      }


    } else if (chapter.getMsgCode() == -6)
    {
      chapter.setMsgCode(0);
      if(chapter.getMsgError().contains("NO_CHAPTER")){
        boolean isNewOrientation = ReaderHelper.isNewReaderOrientation();
        if(isNewOrientation){
          showErrorMessage(-6,chapter.chapter.name,"版权到期，无法阅读，非常歉意");
        }
      }else{
        showErrorMessage(-6, chapter.chapter.name, chapter.getMsgError());
      }


    } else if (chapter.getMsgCode() == -3)
    {
      // Empty content: the cached copy is removed as for -7, but without touching the cached-order
      // list and without a retry.
      chapter.setMsgCode(0);
      String chapterLink = AppHelper.urlEncode(ReaderManager.getInstance().getChapter(chapter.chapter.chapterIndex).getLink());
      if (ReaderManager.getInstance().chapterCache.containsKey(chapterLink))
        ReaderManager.getInstance().chapterCache.remove(chapterLink);
      FileCacheUtils.removeChapterFile(chapter.bookId, info.tocId, chapterLink);
      showErrorMessage(-3, chapter.chapter.name);
    }else if(chapter.getMsgCode() == -9){
      chapter.setMsgCode(0);
      showErrorMessage(-9, chapter.chapter.name,chapter.getMsgError());
    }else if(chapter.getMsgCode() == -10){
      chapter.setMsgCode(0);
      showErrorMessage(-10, chapter.chapter.name,chapter.getMsgError());
    }
  }

  public int getMsgCode()
  {
    return this.msgCode;
  }

  /**
   * Needs showErrorMessage to have run first, since it renders the stored msgCode and title. The
   * book id, chapter order and chapter name feed only the charge reports and the price request.
   */
  public void showPage(View view, String bookId, int chapterOrder, String chapterName, String url)
  {
    // Any code of 0 or below goes to the error page. A positive code without network becomes -9
    // and shows the network error instead of a pay page that could not complete a purchase.
    if (this.msgCode <= 0)
    {
      showErrorPage(view);
      return;
    }else if (!ToastUtil.isNetworkAvailable(AppInfoHolder.getInstance().getContext()))
    {
      this.msgCode = -9;
      showErrorPage(view);
      return;
    }

    // Pay page: the views are looked up again on every call, so the fields always point into the
    // view just passed in.
    view.findViewById(R.id.ll_error_page).setVisibility(View.GONE);
    view.findViewById(R.id.ll_bug_info_page).setVisibility(View.VISIBLE);
    this.buyButton = ((Button)view.findViewById(R.id.btn_buy));
    this.vipReadButton = ((Button)view.findViewById(R.id.btn_vip_read));
    this.advertBuyButton = ((Button)view.findViewById(R.id.btn_advet_buy));
    this.loginButton = ((Button)view.findViewById(R.id.btn_login));
    (payTitleView = (TextView)view.findViewById(R.id.new_reader_pay_title_tv)).setText(this.title);
    this.buyTextView = ((TextView)view.findViewById(R.id.tx_buy));
    this.showTitleView = ((TextView)view.findViewById(R.id.tv_show_title));
    this.lineShow1 = view.findViewById(R.id.line_show1);
    this.lineShow2 = view.findViewById(R.id.line_show2);
    this.vipAdvertExplainView = ((TextView)view.findViewById(R.id.tv_vip_advert_buy_explain));
    this.lineImgShow1 = view.findViewById(R.id.line_img_show1);
    this.lineImgShow2 = view.findViewById(R.id.line_img_show2);
    this.chapterTypeExplainView = ((TextView)view.findViewById(R.id.tv_chapter_type_explain));
    int msgCode = this.msgCode;
    switch (msgCode)
    {


      // Code 1 asks the user to log in. The headline and explanation differ for new handmade free
      // books, and the read-market panel is hidden.
      case 1:
        this.loginButton.setVisibility(View.VISIBLE);
        this.buyButton.setVisibility(View.GONE);
        this.vipReadButton.setVisibility(View.GONE);
        this.buyTextView.setVisibility(View.GONE);
        this.loginButton.setOnClickListener(this);
        ToastUtil.setViewVisibility(this.chapterTypeExplainView, View.GONE);
        ReadMarketViewHelper.getInstance().hide();
        if (ReaderManager.getInstance().isNewHandmadeFreeBook)
        {
          ToastUtil.setViewVisibility(this.chapterTypeExplainView, View.VISIBLE);
          ToastUtil.setText(this.chapterTypeExplainView, "更多精彩章节");
          ToastUtil.setText(this.showTitleView, "登录继续 免！费！看！");
        }else{
          ToastUtil.setViewVisibility(this.chapterTypeExplainView, View.GONE);
          ToastUtil.setText(this.showTitleView, "登录解锁更多精彩");
        }
        break;
      // Code 3 is a VIP chapter. The charge-entrance exposure is reported only if no charge was
      // recorded recently, and recordChargeTime then starts that window again, which keeps
      // repeated page shows from being reported each time.
      case 3:
        this.loginButton.setVisibility(View.GONE);
        this.vipReadButton.setVisibility(View.VISIBLE);
        if(!ChargeReporter.isRecentCharge()){
          LogUtil.error("ErrorPageHelper","曝光一次8");
          ChargeReporter.reportChargeWithBook("ChargeEntranceShow","阅读器","书籍阅读器中间","vip",chapterOrder,bookId,chapterName);
          ChargeReporter.recordChargeTime();
        }
        Utils.getReaderCallback().onReaderPageAdded(this);
        this.vipReadButton.setOnClickListener(this);
        this.buyTextView.setOnClickListener(this);
        ToastUtil.setViewVisibility(this.chapterTypeExplainView, View.VISIBLE);
        ToastUtil.setText(this.chapterTypeExplainView, "已进入VIP章节");
        ToastUtil.setText(this.showTitleView, "作者码字辛苦 希望多多支持");
        ReadMarketViewHelper.getInstance().show(this.activity, this.readerView, view.findViewById(R.id.rl_readmarket_container));
        ReaderEventLogger.reportReadProgress(true);
        this.advertBuyButton.setVisibility(View.GONE);
        break;

          // Code 2 is a paid chapter. The price request's callback gets the chapter details, and
          // the static flag limits it to one request until reset().
          case 2:
              loginButton.setVisibility(View.GONE);
              buyTextView.setVisibility(View.VISIBLE);
              buyButton.setVisibility(View.VISIBLE);
              vipReadButton.setVisibility(View.GONE);
              buyButton.setOnClickListener(this);
              ToastUtil.setViewVisibility(this.chapterTypeExplainView, View.VISIBLE);
              ToastUtil.setText(this.chapterTypeExplainView, "已进入付费章节");
              ToastUtil.setText(this.showTitleView, "作者码字辛苦 希望多多支持");
              ReadMarketViewHelper.getInstance().show(this.activity, this.readerView, view.findViewById(R.id.rl_readmarket_container));
              ReaderEventLogger.reportReadProgress(true);
              if(!adRequested){
                  adRequested =  true;
                  BookRequests.loadPurchasePrice(bookId, new PriceInfoCallback(this, chapterOrder, bookId, chapterName));
              }
              advertBuyButton.setVisibility(View.GONE);
              break;
      // Code 4 is a VIP chapter that may also offer an advert option. When the
      // new_reader_orientation preference is read, the fallback passed is the negation of
      // reader_orientation, which itself falls back to true.
      case 4:
        loginButton.setVisibility(View.GONE);
        vipReadButton.setVisibility(View.VISIBLE);
        if(!ChargeReporter.isRecentCharge()){
          LogUtil.error("ErrorPageHelper","曝光一次0");
          ChargeReporter.reportChargeWithBook("ChargeEntranceShow","阅读器","书籍阅读器中间","vip",chapterOrder,bookId,chapterName);
          ChargeReporter.recordChargeTime();
        }
        buyTextView.setVisibility(View.VISIBLE);
        buyTextView.setText("书币书券购买，免广告 >");
        vipReadButton.setOnClickListener(this);
        buyTextView.setOnClickListener(this);
        ToastUtil.setViewVisibility(this.chapterTypeExplainView, View.VISIBLE);
        ToastUtil.setText(this.chapterTypeExplainView, "已进入VIP章节");
        ToastUtil.setText(this.showTitleView, "作者码字辛苦 希望多多支持");

        boolean newOrientation = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "new_reader_orientation", !ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext(), "reader_orientation", true));
        // With the new orientation, the advert button and its explanation are hidden and
        // reportReadProgress(false) is logged. Either way, reportReadProgress(true) is logged
        // again a few lines below.
        if(newOrientation){
          advertBuyButton.setVisibility(View.GONE);
          vipAdvertExplainView.setVisibility(View.GONE);
          ReaderEventLogger.reportReadProgress(false);
        }else{
          vipAdvertExplainView.setVisibility(View.VISIBLE);
          advertBuyButton.setVisibility(View.VISIBLE);
          advertBuyButton.setOnClickListener(this);
          ReaderEventLogger.reportReadProgress(true);
        }
        Utils.getReaderCallback().onReaderPageLoaded(this, 3);
        ReadMarketViewHelper.getInstance().show(this.activity, this.readerView, view.findViewById(R.id.rl_readmarket_container));
        ReaderEventLogger.reportReadProgress(true);

        break;
    }

    // Stops text-to-speech on every pay page, so reading aloud does not continue past a chapter
    // the user cannot read.
    if (TtsManager.isServiceRunning())
      TtsManager.getInstance().release();


    // The night theme uses fixed night colours. Every other theme indexes colour arrays by the
    // current background mode.
    if (ReaderHelper.isCustomerNightTheme())
    {
      TextView titleView = payTitleView;
      Resources titleResources = resources;
      int titleColorId = ReaderResources.nightPayTitleColor;
      int titleColor = titleResources.getColor(titleColorId);
      titleView.setTextColor(titleColor);
      TextView showTitle = showTitleView;
      Resources showTitleResources = resources;
      int showTitleColorId = ReaderResources.nightTextColor;
      int showTitleColor = showTitleResources.getColor(showTitleColorId);
      showTitle.setTextColor(showTitleColor);
      TextView buyText = buyTextView;
      Resources buyTextResources = resources;
      int buyTextColorId = ReaderResources.nightTextColor;
      int buyTextColor = buyTextResources.getColor(buyTextColorId);
      buyText.setTextColor(buyTextColor);
      View firstLine = lineShow1;
      Resources firstLineResources = resources;
      int firstLineColorId = ReaderResources.nightTextColor;
      int firstLineColor = firstLineResources.getColor(firstLineColorId);
      firstLine.setBackgroundColor(firstLineColor);
      Drawable firstLineBackground = lineShow1.getBackground();
      // An alpha of 112 out of 255 draws the divider at roughly 44 percent opacity; the same value
      // is used for the button backgrounds.
      firstLineBackground.setAlpha(112);
      View secondLine = lineShow2;
      Resources secondLineResources = resources;
      int secondLineColorId = ReaderResources.nightTextColor;
      int secondLineColor = secondLineResources.getColor(secondLineColorId);
      secondLine.setBackgroundColor(secondLineColor);
      Drawable secondLineBackground = lineShow2.getBackground();
      secondLineBackground.setAlpha(112);
      View firstStar = lineImgShow1;
      if (firstStar != null)
        firstStar.setBackgroundResource(R.drawable.new_buy_star_bg_dark);

      if (lineImgShow2 != null)
        lineImgShow2.setBackgroundResource(R.drawable.new_buy_star_bg_dark);

      if (advertBuyButton != null)
        advertBuyButton.setBackgroundResource(R.drawable.reader_open_vip_bg_dark);

      if (advertBuyButton != null)
        advertBuyButton.setTextColor(Color.parseColor("#A70A0B"));

      if (chapterTypeExplainView != null)
      {
        TextView explainView = chapterTypeExplainView;
        Resources explainResources = resources;
        int explainColorId = ReaderResources.nightTextColor;
        int explainColor = explainResources.getColor(explainColorId);
        explainView.setTextColor(explainColor);
      }
      applyVipButtonStyle(vipReadButton);
      applyVipButtonStyle(loginButton);
      applyVipButtonStyle(buyButton);

      if (vipAdvertExplainView != null)
      {
        TextView advertExplainView = vipAdvertExplainView;
        Drawable icon = resources.getDrawable(ReaderResources.nightVipExplainIcon);
        int origin = 0;
        int iconWidth = icon.getMinimumWidth();
        int iconHeight = icon.getMinimumHeight();
        // setCompoundDrawables draws a drawable with its existing bounds, so the bounds are set to
        // the icon's minimum size first; without them the icon would not show.
        icon.setBounds(origin, origin, iconWidth, iconHeight);
        advertExplainView.setCompoundDrawables(icon, null, null, null);
        TextView advertExplainText = vipAdvertExplainView;
        Resources advertExplainResources = resources;
        int advertExplainColorId = ReaderResources.nightTextColor;
        int advertExplainColor = advertExplainResources.getColor(advertExplainColorId);
        advertExplainText.setTextColor(advertExplainColor);
      }
    }
    else
    {
      // mode is used directly as an index, so every colour, background and icon array must have an
      // entry for each background mode.
      int mode = ReaderSettingsController.getBackgroundMode();
      TextView titleView = payTitleView;
      Resources titleResources = resources;
      int[] titleColorIds = ReaderResources.payTitleColors;
      int titleColorId = titleColorIds[mode];
      int titleColor = titleResources.getColor(titleColorId);
      titleView.setTextColor(titleColor);
      TextView showTitle = showTitleView;
      Resources showTitleResources = resources;
      int[] showTitleColorIds = ReaderResources.textColors;
      int showTitleColorId = showTitleColorIds[mode];
      int showTitleColor = showTitleResources.getColor(showTitleColorId);
      showTitle.setTextColor(showTitleColor);
      TextView explainView = chapterTypeExplainView;
      Resources explainResources = resources;
      int[] explainColorIds = ReaderResources.textColors;
      int explainColorId = explainColorIds[mode];
      int explainColor = explainResources.getColor(explainColorId);
      explainView.setTextColor(explainColor);
      TextView buyText = buyTextView;
      Resources buyTextResources = resources;
      int[] buyTextColorIds = ReaderResources.textColors;
      int buyTextColorId = buyTextColorIds[mode];
      int buyTextColor = buyTextResources.getColor(buyTextColorId);
      buyText.setTextColor(buyTextColor);
      View firstLine = lineShow1;
      Resources firstLineResources = resources;
      int[] firstLineColorIds = ReaderResources.textColors;
      int firstLineColorId = firstLineColorIds[mode];
      int firstLineColor = firstLineResources.getColor(firstLineColorId);
      firstLine.setBackgroundColor(firstLineColor);
      Drawable firstLineBackground = lineShow1.getBackground();
      firstLineBackground.setAlpha(112);
      View secondLine = lineShow2;
      Resources secondLineResources = resources;
      int[] secondLineColorIds = ReaderResources.textColors;
      int secondLineColorId = secondLineColorIds[mode];
      int secondLineColor = secondLineResources.getColor(secondLineColorId);
      secondLine.setBackgroundColor(secondLineColor);
      Drawable secondLineBackground = lineShow2.getBackground();
      secondLineBackground.setAlpha(112);
      View firstStar = lineImgShow1;
      if (firstStar != null)
        firstStar.setBackgroundResource(R.drawable.new_buy_star_bg);

      if (lineImgShow2 != null)
        lineImgShow2.setBackgroundResource(R.drawable.new_buy_star_bg);

      if (advertBuyButton != null)
        advertBuyButton.setBackgroundResource(R.drawable.reader_open_vip_bg);

      if (advertBuyButton != null)
        advertBuyButton.setTextColor(Color.parseColor("#A70A0B"));

      if (chapterTypeExplainView != null)
      {
        TextView typeExplainView = chapterTypeExplainView;
        Resources typeExplainResources = resources;
        int[] typeExplainColorIds = ReaderResources.textColors;
        int typeExplainColorId = typeExplainColorIds[mode];
        int typeExplainColor = typeExplainResources.getColor(typeExplainColorId);
        typeExplainView.setTextColor(typeExplainColor);
      }
      applyButtonStyle(vipReadButton, mode);
      applyButtonStyle(loginButton, mode);
      applyButtonStyle(buyButton, mode);



      TextView advertExplainText = vipAdvertExplainView;
      // Any exception while styling the advert explanation is printed and then ignored, so the
      // rest of the page keeps the styling already applied.
      try {
        Resources advertExplainResources = resources;
        int[] advertExplainColorIds = ReaderResources.textColors;
        int advertExplainColorId = advertExplainColorIds[mode];
        int advertExplainColor = advertExplainResources.getColor(advertExplainColorId);
        advertExplainText.setTextColor(advertExplainColor);
        Drawable icon = resources.getDrawable(ReaderResources.vipExplainIcons[mode]);
        int origin = 0;
        int iconWidth = icon.getMinimumWidth();
        int iconHeight = icon.getMinimumHeight();
        icon.setBounds(origin, origin, iconWidth, iconHeight);
        TextView advertExplainView = vipAdvertExplainView;
        advertExplainView.setCompoundDrawables(icon, null, null, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Starts the scene manager's timer for this pay page, except for new handmade free books,
    // matching the rule in showScenePopup.
    if (PayPageSceneManager.hasInstance()) {
      if (ReaderManager.getInstance().isNewHandmadeFreeBook)
        return;

      PayPageSceneManager.getInstance().startTimer();
    }
  }

  /**
   * True only when the user has no active monthly VIP and the stored monthly state is "0". A
   * missing preference counts as "0", so for example a new user without VIP gets true.
   */
  public boolean shouldShowLogin(){
    Context context = AppInfoHolder.getInstance().getContext().getApplicationContext();
    boolean resultLimitReader = TextUtils.equals(ToastUtil.getString(context, "user_account_monthly_state", "0"), "0");
    return !(UserHelper.getInstance().isMonthlyVipActive()) && resultLimitReader;
  }

  /**
   * Night-theme button style: the night text colour and night background at alpha 112.
   */
  public void applyVipButtonStyle(Button button)
  {
    Resources res = this.resources;
    int colorId = ReaderResources.nightTextColor;
    int color = res.getColor(colorId);
    button.setTextColor(color);
    button.setBackgroundResource(ReaderResources.nightButtonBackground);
    button.getBackground().setAlpha(112);
  }

  /**
   * Same as the night style but indexed by background mode. Any exception, such as an index
   * outside the arrays, is printed and the button keeps its previous look.
   */
  public void applyButtonStyle(Button button, int mode)
  {
    try {
      Resources res = resources;
      int[] colorIds = ReaderResources.textColors;
      int colorId = colorIds[mode];
      int color = res.getColor(colorId);
      button.setTextColor(color);
      int[] backgroundIds = ReaderResources.buttonBackgrounds;
      int backgroundId = backgroundIds[mode];
      button.setBackgroundResource(backgroundId);
      Drawable background = button.getBackground();
      background.setAlpha(112);
    }catch (Exception e){e.printStackTrace();}
  }

  /**
   * Clears both statics, so the next getInstance builds a new helper with an empty pendingOrders
   * map, letting decryption failures retry again and the price be requested again.
   */
  public void reset()
  {
    adRequested = false;
    instance = null;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view)
  {
    // The instrumentation enter call is paired with the exit call at the end, and both run for
    // every id, including ids that match no branch.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    int id = view.getId();
    // Retry passes the current msgCode back to the activity. Every branch casts readerCallback to
    // ReaderNewActivity, so setReaderCallback must have been given that activity before any tap.
    if (id == R.id.fail_try_tv) {
      ((ReaderNewActivity)readerCallback).retryLoadChapter(msgCode);
    } else if (id == R.id.btn_login) {
      // Opens login tagged with the reader error-page source, then records an event with the
      // current book id.
      Activity context = (ReaderNewActivity) readerCallback;
      Intent i = ZssqLoginActivity.createIntent(context);
      i.putExtra("KEY_SOURCE", LoginConstants.Source.READER_ERROR_PAGE_PAY);
      context.startActivity(i);
      AppHelper.recordEvent("347", null, ReaderManager.getInstance().getBookId());
    } else if (id == R.id.btn_buy) {
      // The purchase, VIP-read and buy-text taps all enable the scene popup first, then hand off
      // to the activity.
      showScenePopup(true);
      ((ReaderNewActivity) readerCallback).buyCurrentChapter();
    } else if (id == R.id.btn_vip_read) {
      showScenePopup(true);
      ((ReaderNewActivity) readerCallback).showReaderStatistics();
    } else if (id == R.id.tx_buy) {
      showScenePopup(true);
      ((ReaderNewActivity) readerCallback).buyCurrentChapter();
    } else if (id == R.id.btn_advet_buy) {
      // For the advert button, only codes 2 and 3 do anything: with no network a toast is shown,
      // otherwise advertClicked is set on the first tap and stays true for the life of this
      // instance.
      showScenePopup(true);
      int i = msgCode;
      String  bookId;
      if(i==2 || i==3){
        bookId = ReaderManager.getInstance().getBookId();
        boolean networkAvailable = ToastUtil.isNetworkAvailable();
        if (!networkAvailable)
        {
          ToastUtil.showToast("网络异常");
        }
        else if (!advertClicked)
        {
          advertClicked = true;
        }
      }

    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
    NBSActionInstrumentation.onClickEventExit();
  }

  public void setReaderCallback(ErrorPageHelper.ReaderCallback callback)
  {
    this.readerCallback = callback;
  }

  /**
   * Stores the activity and reader view that the read-market panel uses in showPage. The reader
   * view is also used by showErrorMessage to release page resources.
   */
  public void setReaderView(Activity activity, TxtReaderView txtReaderView)
  {
    this.activity = activity;
    this.readerView = txtReaderView;
  }

  /**
   * Only stores state for the next showPage call; the optional sub-message is the first extra
   * argument, or an empty string when there is none.
   */
  public void showErrorMessage(int msgCode, String chapterTitle, String ... messages){
    this.msgCode = msgCode;
    title = chapterTitle;
    subMessage = messages.length == 0 ? "" : messages[0];
    // Resource release is posted to the main looper, so this method can be called from any thread,
    // and the release runs after the calls already queued there.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if(readerView!=null && readerView.readerView!=null) readerView.readerView.releaseResources();
      }
    });
  }

  /**
   * Has no members, so onClick relies on the implementing object being a ReaderNewActivity.
   */
  public interface ReaderCallback
  {
  }
}
