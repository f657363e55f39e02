/*
 * Custom layout for the bookshelf top bar. It wires the search, reading-history, welfare,
 * more-menu and daily-read taps, and shows the user's gold coin count with an approximate money
 * balance. initViews binds views and listeners, and refresh simply reruns it. fetchGoldBalance
 * requests coin data through Rx and feeds the bean into updateGoldBalance, or feeds null on error
 * or when there is no account. The more menu lazily builds a single PopupWindow whose content
 * reports back to this toolbar as its dismiss listener. It dims the host Activity window while
 * showing, and WindowDimResetListener restores it on dismiss.
 */
package com.android.zhuishushenqi.module.booksshelf.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.zhuishushenqi.apimanager.GoldCoinApiManager;
import com.android.zhuishushenqi.base.BaseLayout;
import com.android.zhuishushenqi.base.UserHelper;
import com.android.zhuishushenqi.model.http.response.NormalSubscriber;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.readhistory.ZsReadHistoryActivity;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.font.CustomTypefaceSpan;
import com.sollalix.zhuishushenqi.model.virtualcoin.GoldAndBalanceBean;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.home.stat.StatReporter;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import app.prefs.UserPrefs;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ZSBookShelfToolbar extends BaseLayout implements
    BookShelfPopwindow.PopwindowDismissListener {

  /**
   * These view fields are null until initViews runs. updateGoldBalance dereferences dailyReadText
   * and coinToMoneyText, so calling it earlier throws and lands in its catch block.
   */
  LinearLayout dailyReadLayout;
  RelativeLayout loginSyncLayout;
  ImageView menuMoreIcon;
  TextView shiyuanTitle;
  TextView dailyReadText;
  TextView loginSyncText;
  /**
   * Built once by createPopupWindow and reused for every later show. It stays null until the more
   * menu is first opened.
   */
  private PopupWindow popupWindow;
  TextView coinToMoneyText;
  TextView coinUnitText;
  /**
   * True only until the first initViews call, which always runs refreshState. Later calls run
   * refreshState only while logged out.
   */
  boolean firstRun = true;
  public ZSBookShelfToolbar(@NonNull Context context) {
    super(context);
  }

  public ZSBookShelfToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ZSBookShelfToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Lazily builds the popup around a BookShelfPopwindow, registering this toolbar as its dismiss
   * listener. The width comes from the home_popup_width dimension and the height wraps the
   * content. Every later call returns the same instance without reconfiguring it.
   */
  private PopupWindow createPopupWindow() {
    if (popupWindow == null) {
      BookShelfPopwindow bookShelfPopwindow = new BookShelfPopwindow(getContext());
      bookShelfPopwindow
          .setmPopwindowDismissListener(this);
      popupWindow = new PopupWindow(bookShelfPopwindow,
          getResources().getDimensionPixelSize(R.dimen.home_popup_width),
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // The popup must be focusable so it takes key input, which the MENU handler below depends
      // on.
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(true);
      AppUtils.setPopupBackground(0, popupWindow);
      // The content view also has to be focusable, including in touch mode, or its key listener
      // never receives the MENU event.
      popupWindow.getContentView().setFocusableInTouchMode(true);
      popupWindow.getContentView().setFocusable(true);
      // A MENU key press closes the popup
      popupWindow.getContentView().setOnKeyListener(new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            // Only the initial press is handled, not auto-repeats. The key is consumed even when
            // the popup is already hidden, so the MENU key does nothing else while this view has
            // focus.
            if (event.getRepeatCount() == 0) {
              if (popupWindow != null &&
                  popupWindow.isShowing()) {
                popupWindow.dismiss();
              }
              return true;
            }
          }
          return false;
        }
      });
    }
    return popupWindow;
  }

  /**
   * Dims the host window to 0.7 alpha, then shows the popup at the top-end corner, offset 5dp
   * horizontally. The cast to Activity throws for a non-Activity context; the exception is caught
   * and logged, so no popup appears.
   */
  void showMenuPopup() {
    getContext();
    int defaultValue = AppConstants.flag;
    try {
      Window window = ((Activity) getContext()).getWindow();
      WindowManager.LayoutParams params = window.getAttributes();
      params.alpha = 0.7f;
      window.setAttributes(params);
      View anchorView = findViewById(R.id.home_shelf_overview);
      popupWindow = createPopupWindow();
      popupWindow.setAnimationStyle(R.style.home_menu_anim);
      int offsetX = SystemUtils.AppUtils.dpToPx(getContext(), 5.0F);
      Context themeContext = getContext();
      TypedValue typedValue = new TypedValue();
      // Action bar height from the theme, or 0 when it cannot be resolved
      int actionBarHeight = themeContext.getTheme() != null
          && themeContext.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true)
          ? TypedValue.complexToDimensionPixelSize(typedValue.data, themeContext.getResources().getDisplayMetrics())
          : 0;
      // The y offset places the popup just below the action bar and status bar. For example, an
      // action bar of 168 and a status bar of 72 give y = 240.
      popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.END, offsetX, actionBarHeight + AppHelper.getStatusBarHeight(getContext()));
      // Set again on every show, replacing the previous listener, so each dismissal restores the
      // alpha that was lowered above.
      popupWindow.setOnDismissListener(new WindowDimResetListener(this, window));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  protected int getLayoutId() {
    return R.layout.home_shelf_overall;
  }

  /**
   * Reruns initViews, which rebinds every listener, reapplies the login-dependent visibility and
   * posts a gold update with null data.
   */
  public void refresh() {
    initViews();
  }

  /**
   * Posting to coinToMoneyText's queue runs the update on the UI thread after pending view work.
   * Before initViews has found that view, the call does nothing.
   */
  public void updateGoldBalanceAsync(final GoldAndBalanceBean goldAndBalanceBean) {
    if(coinToMoneyText != null){
      coinToMoneyText.post(new Runnable() {
        @Override
        public void run() {
          updateGoldBalance(goldAndBalanceBean);
        }
      });
    }
  }

  /**
   * Finds the views in the inflated layout and attaches all click handlers. The daily-read and
   * login-sync rows start hidden and the title starts visible. Because refresh calls this again,
   * the listeners are replaced rather than added to.
   */
  @Override
  protected void initViews() {
    menuMoreIcon = findViewById(R.id.home_action_menu_more);
    dailyReadText = findViewById(R.id.tv_home_daily_read);
    loginSyncText = findViewById(R.id.tv_home_login_sync);
    loginSyncLayout = findViewById(R.id.rl_syn_login);
    dailyReadLayout = findViewById(R.id.rl_daily_read);
    shiyuanTitle = findViewById(R.id.tv_shiyuan_title);
    dailyReadLayout.setVisibility(View.GONE);
    loginSyncLayout.setVisibility(View.GONE);
    shiyuanTitle.setVisibility(View.VISIBLE);
    coinToMoneyText = findViewById(R.id.tv_home_coin_to_money);
    coinUnitText = findViewById(R.id.tv_home_coin_unit);
    findViewById(R.id.home_action_menu_welfare).setOnClickListener(new OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        ZSBookShelfToolbar.this.getContext();
        // A static paramValue of "3" is set before report is called, so the report picks up that
        // value.
        StatReporter.paramValue = "3";
        StatReporter.report();
        UserHelper userHelper = UserHelper.getInstance();
        // The "welfare" flag is stored only for a user with a non-empty token, under a key made of
        // "welfare" followed by the token, so each account keeps its own flag.
        if (!TextUtils.isEmpty(userHelper.getToken())) {
          UserPrefs.getUserPrefs().putBoolean(AppUtils.newBuilder("welfare").append(userHelper.getToken()).toString(), false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    findViewById(R.id.home_menu_search_container).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ZSBookShelfToolbar.this.getContext();
        int defaultValue = AppConstants.flag;

        ZSBookShelfToolbar.this.getContext();
        ZSBookShelfToolbar.this.getContext();
        Intent intent = SearchMainActivity.createIntent(ZSBookShelfToolbar.this.getContext());
        // Tags the search as coming from the shelf, then starts it for a result with request code
        // 4. A non-Activity context makes the cast throw, which is caught and logged.
        intent.putExtra("extra_search_source", "searchFromShelf");
        try {
          ((Activity) ZSBookShelfToolbar.this.getContext()).startActivityForResult(intent, 4);
        } catch (Exception e) {
          e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    findViewById(R.id.home_menu_read_history_container).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ZSBookShelfToolbar.this.getContext();
        int defaultValue = AppConstants.flag;

        ZSBookShelfToolbar.this.getContext();
        ZSBookShelfToolbar.this.findViewById(R.id.home_action_menu_read_history);
        Map<String, String> paramsMap = new HashMap<>();
        ZSBookShelfToolbar.this.getContext();
        // Records event "75" with an empty parameter map before the reading-history screen opens.
        AppHelper.recordEventWithParams("75", AppHelper.buildEventId(), null, paramsMap);
        Intent intent = new Intent(ZSBookShelfToolbar.this.getContext(), ZsReadHistoryActivity.class);
        ZSBookShelfToolbar.this.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    findViewById(R.id.home_menu_more_container).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        showMenuPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    findViewById(R.id.tv_home_login_sync).setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Context context = getContext();
        context.startActivity(ZssqLoginActivity.createIntent(context));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Login state is read once here and drives both the refreshState decision and the login-sync
    // text visibility below.
    boolean login = AppHelper.isLoggedIn();
    if (firstRun) {
      firstRun = false;
      refreshState();
    } else {
      if (!login) {
        refreshState();
      }
    }
    // For example, logged in gives GONE and logged out gives VISIBLE. setVisibility is skipped
    // when the text already has that value.
    int visibility = View.GONE;
    if (!login) {
      visibility = View.VISIBLE;
    }
    if (loginSyncText != null && loginSyncText.getVisibility() != visibility) {
      loginSyncText.setVisibility(visibility);
    }
    // Null data renders 0 gold with an empty balance until fetchGoldBalance supplies a real bean.
    updateGoldBalanceAsync(null);
    // Tapping the daily-read row opens login when no account is present.
    dailyReadLayout.setOnClickListener(new LoginClickListener(this));
  }

  /**
   * Shows the gold count in red at 18dp in a custom font. The "约X元" text shows only when gold > 0,
   * and the unit label shows otherwise. A null bean, a not-ok bean or a bean without info shows as
   * 0 gold with an empty balance. Any exception hides all three views.
   */
  public void updateGoldBalance(GoldAndBalanceBean goldBalanceInfo) {
    try {
      int gold = 0;
      String balance = "";
      if (goldBalanceInfo != null && goldBalanceInfo.isOk() && goldBalanceInfo.getInfo() != null) {
        gold = goldBalanceInfo.getInfo().getGold();
        balance = goldBalanceInfo.getInfo().getBalance();
      }
      String value = String.valueOf(gold);
      // End index for all three spans, equal to the digit count. For example, gold 125 gives "125"
      // and spans covering 0 to 3.
      int valueStart = 0 + value.length();
      SpannableStringBuilder ssb = new SpannableStringBuilder(value);
      int foregroundColor = Color.parseColor("#EE4745");
      // Inclusive flags make the spans grow over any text later inserted at either edge of the
      // number.
      ssb.setSpan(new ForegroundColorSpan(foregroundColor), 0, valueStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      ssb.setSpan(new AbsoluteSizeSpan(18, true), 0, valueStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      String font = "fonts/BEBAS_.TTF";
      ssb.setSpan(new CustomTypefaceSpan(getContext(), font), 0, valueStart, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      dailyReadText.setText(ssb);
      coinToMoneyText.setText(String.format("约%s元", balance));
      int gone = View.GONE;
      int visible = View.VISIBLE;
      // For example, gold 0 shows the unit label and hides the money text, while gold 12 hides the
      // unit and shows the balance text.
      ToastUtil.setVisibility((gold > 0 ? gone : visible), coinUnitText);
      ToastUtil.setVisibility(gold > 0 ? visible : gone, coinToMoneyText);
      ToastUtil.setViewVisibility(dailyReadText, visible);
      return;
    } catch (Exception e) {
      e.printStackTrace();
      ToastUtil.setVisibility(View.GONE, dailyReadText, coinToMoneyText, coinUnitText);
    }

  }

  /**
   * Closes the menu popup only when it exists and is showing, so callers may invoke it at any
   * time, even before the menu was ever opened.
   */
  public void dismissPopup() {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }

  }

  /**
   * Apart from returning early when dailyReadText is still unbound, this method has no effect.
   */
  public void refreshState() {
    if (dailyReadText == null) {
      return;
    }
  }

  /**
   * Updates the login-sync text only when its visibility actually differs. Before initViews has
   * bound the view, it does nothing.
   */
  public void setLoginSyncVisibility(int visibility) {
    if (loginSyncText != null && loginSyncText.getVisibility() != visibility) {
      loginSyncText.setVisibility(visibility);
    }
  }

  /**
   * Without an account, this shows the zero-gold state at once and sends no request. Otherwise it
   * requests coins with the stored token, using the schedulers from RxTransformers, and sends the
   * result to updateGoldBalance.
   */
  public void fetchGoldBalance() {
    if (!AppHelper.hasAccount()) {
      updateGoldBalance(null);
      return;
    }

    GoldCoinApiManager.getInstance().getApi()
        .getCoin(AppHelper.getTokenOrEmpty())
        .compose(RxTransformers.applySchedulers())
        .safeSubscribe(new NormalSubscriber() {
          @Override
          public void onError(ErrorType errorType, String s) {
            // Any failure falls back to the same zero-gold, empty-balance display as having no
            // account.
            ZSBookShelfToolbar.this.updateGoldBalance(null);
          }

          @Override
          public void onSuccess(Object o) {
            // The success value must be a GoldAndBalanceBean. Any other type throws
            // ClassCastException here, before updateGoldBalance can catch it.
            GoldAndBalanceBean goldAndBalanceBean = (GoldAndBalanceBean) o;
            ZSBookShelfToolbar.this.updateGoldBalance(goldAndBalanceBean);
          }
        });
  }

}
