/*
 * Builds and shows the ShiTu popups, keeping at most one on screen through a single
 * ActivityPopupHandler. showShiTu picks the earnings, new-version or bind view from a model,
 * skipping any type whose daily timestamp shows it was already handled today. showByType builds a
 * given view type directly from a text argument. The view buttons dismiss the popup, and all but
 * the withdrawal view also write that type's timestamp; the bind view closes only when
 * BindPopCallback reports success.
 */
package com.sollalix.zhuishushenqi.ui.popup.view;

import android.app.Activity;
import android.view.View;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.model.shitu.ShiTuPopV2Model;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupCondition;
import com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupHandler;
import com.sollalix.zhuishushenqi.ui.host.ShituHelper;
import com.sollalix.zhuishushenqi.ui.prefs.UserPrefs;
import com.sollalix.zhuishushenqi.ui.virtualcoin.widget.BaseCoinView;
import com.sollalix.zhuishushenqi.ui.virtualcoin.widget.ShelfBindSuccessView;
import com.sollalix.zhuishushenqi.ui.virtualcoin.widget.ShelfCoinDialogBindView;
import com.sollalix.zhuishushenqi.ui.virtualcoin.widget.ShelfCoinDialogEarnView;
import com.sollalix.zhuishushenqi.ui.virtualcoin.widget.ShelfCoinDialogNewVersionView;
import com.sollalix.zhuishushenqi.ui.virtualcoin.widget.ShelfWithDrawSuccessView;

import java.util.List;

/**
 * 师徒相关弹框的构建与展示。
 */
public class ShiTuPopDialog {

  static final String TAG = "com.sollalix.zhuishushenqi.ui.f1.c.b";

  /** 上次展示的时间不在今天时返回 true */
  private boolean isPopDue(String popType) {
    // A stored time from an earlier day, or the default 0 for a type never handled, makes the type
    // due.
    long last = UserPrefs.getInstance().getLong(popType, 0L);
    return !SystemUtils.AppUtils.isSameDay(last, System.currentTimeMillis());
  }

  /**
   * Records when a popup type was handled; isPopDue compares this value with today, so storing the
   * current time suppresses that type until the next day.
   */
  static void saveTimestamp(ShiTuPopDialog dialog, String type, long value) {
    UserPrefs.getInstance().putLong(type, value);
  }

  /**
   * 根据给出的 ShiTuPopV2Model 对象和其持有的信息，按收益、新版、绑定的顺序选择唯一一个将展现的视图。<br>
   *
   * @param activity 拥有窗口的 activity，弹框会在这个页面上弹出。
   * @param data 展示弹窗时用的数据，仅在 model 持有弹框配置且对应弹框今天还没展示过时才展示。
   */
  private View selectView(Activity activity, ShiTuPopV2Model data) {
    // Branch order sets priority: earnings before new-version before bind, all with fromTag 58.
    // Example: hasEarningsPop true but stamped earlier today, hasNewVersionPop true and not
    // stamped, so type 2 is built.
    if (data.hasEarningsPop() && isPopDue("long_shitu_earnings_pop_show_timestamp")) {
      return buildView(activity, 1, data, 58, "");
    } else if (data.hasNewVersionPop() && isPopDue("long_shitu_newversion_pop_show_timestamp")) {
      return buildView(activity, 2, data, 58, "");
    } else if (data.hasBindPop() && isPopDue("long_shitu_bind_pop_show_timestamp")) {
      return buildView(activity, 3, data, 58, "");
    }
    // Null when nothing is due, which makes showShiTu show nothing.
    return null;
  }

  /** @param type 1 收益，2 新版引导，3 绑定，4 绑定成功，5 提现成功 */
  private View buildView(final Activity activity, int type, ShiTuPopV2Model data, int fromTag,
      String textTag) {
    // Each of types 1 to 5 returns a fresh view with its own click handling; any other type
    // returns null.
    if (1 == type) {
      ShelfCoinDialogEarnView view = new ShelfCoinDialogEarnView(activity);
      // With null data the earnings numbers are left unset.
      if (data != null) {
        ShiTuPopV2Model.EarningsBean earnings = data.getEarnings();
        view.setEarnData(earnings.getPreNumValue(), earnings.getBalanceValue());
      }
      view.setOnCoinViewClickListener(new BaseCoinView.CoinClickListener() {
        @Override
        public void onConfirm() {
          // Confirm and cancel both stamp the earnings time, so either answer hides this popup for
          // the rest of the day; confirm also opens the invite flow.
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_earnings_pop_show_timestamp",
              System.currentTimeMillis());
          dismiss();
          ShituHelper.inviteFriend(activity, 1);
        }

        @Override
        public void onCancel() {
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_earnings_pop_show_timestamp",
              System.currentTimeMillis());
          dismiss();
        }
      });
      return view;
    } else if (2 == type) {
      ShelfCoinDialogNewVersionView view = new ShelfCoinDialogNewVersionView(activity);
      if (data != null) {
        List<ShiTuPopV2Model.ImageConfig> config = data.getConfig();
        if (!Utils.isEmpty(config)) {
          for (ShiTuPopV2Model.ImageConfig c : config) {
            // Uses the first config entry of type pop as the image; if none exists, the view's
            // image is left unset.
            if (c != null && "pop".equals(c.getType())) {
              view.setImageUrl(c.getFullImage());
              break;
            }
          }
        }
      }
      view.setOnCoinViewClickListener(new BaseCoinView.CoinClickListener() {
        @Override
        public void onConfirm() {
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_newversion_pop_show_timestamp",
              System.currentTimeMillis());
          dismiss();
          ShituHelper.inviteFriend(activity, 2);
        }

        @Override
        public void onCancel() {
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_newversion_pop_show_timestamp",
              System.currentTimeMillis());
          dismiss();
        }
      });
      return view;
    } else if (3 == type) {
      ShelfCoinDialogBindView view = new ShelfCoinDialogBindView(activity);
      view.setFromTag(fromTag);
      view.setOnBindViewClickListener(new ShelfCoinDialogBindView.BindViewListener() {
        @Override
        public void onSubmit(String code) {
          // Submitting stamps the day but does not dismiss; the popup closes only when the bind
          // succeeds through BindPopCallback.
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_bind_pop_show_timestamp",
              System.currentTimeMillis());
          ShituHelper.bindSelf(code, new BindPopCallback(ShiTuPopDialog.this));
        }

        @Override
        public void onCancel() {
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_bind_pop_show_timestamp",
              System.currentTimeMillis());
          dismiss();
        }
      });
      return view;
    } else if (4 == type) {
      ShelfBindSuccessView view = new ShelfBindSuccessView(activity);
      // textTag carries the inviter name here and the withdrawal amount in type 5.
      view.setInviterName(textTag);
      view.setOnCoinViewClickListener(new BaseCoinView.CoinClickListener() {
        @Override
        public void onConfirm() {
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_bind_success_pop_show_timestamp",
              System.currentTimeMillis());
          dismiss();
          ShituHelper.inviteFriend(activity, 6);
        }

        @Override
        public void onCancel() {
          dismiss();
          saveTimestamp(ShiTuPopDialog.this, "long_shitu_bind_success_pop_show_timestamp",
              System.currentTimeMillis());
        }
      });
      return view;
    } else if (5 == type) {
      // Withdrawal success writes no timestamp, so it is not limited to once a day.
      ShelfWithDrawSuccessView view = new ShelfWithDrawSuccessView(activity);
      view.setMoneyNum(textTag);
      view.setOnCoinViewClickListener(new BaseCoinView.CoinClickListener() {
        @Override
        public void onConfirm() {
          dismiss();
          ShituHelper.inviteFriend(activity, 6);
        }

        @Override
        public void onCancel() {
          dismiss();
        }
      });
      return view;
    }
    return null;
  }

  /**
   * Handle of the popup currently shown, or null; both show paths assign it and dismiss clears it.
   */
  private ActivityPopupHandler popupHandle;

  public void dismiss() {
    if (popupHandle != null) {
      popupHandle.dismiss2();
    }
    popupHandle = null;
  }

  public boolean isShowing() {
    return popupHandle != null && popupHandle.isShowing(TAG);
  }

  public void showByType(Activity activity, int type, ShiTuPopV2Model data, int
      fromTag, String text) {
    // Dismissing first keeps at most one popup from this dialog on screen.
    dismiss();
    // A dead activity cannot host the popup window, so nothing is shown.
    if (!SystemUtils.AppUtils.isActivityAlive(activity)) {
      return;
    }
    try {
      // Data is passed as null here, so only fromTag and text shape the view.
      final View view = buildView(activity, type, null, fromTag, text);
      if (view != null) {
        popupHandle = ActivityPopupCondition.createPopup(activity, view);
        popupHandle.show(view, TAG);
      }
      if (isShowing()) {
        if (view instanceof ShelfCoinDialogEarnView) {
          ((ShelfCoinDialogEarnView) view).releaseGif();
        }
      }
    } catch (Exception e) {
      // Any failure while building or showing is printed and swallowed, so callers never see it.
      e.printStackTrace();
    }
  }

  /** 按 model 的配置选出一个弹框展示 */
  public void showShiTu(Activity activity, Object o) {
    dismiss();
    if (!SystemUtils.AppUtils.isActivityAlive(activity)) {
      return;
    }
    try {
      // A null argument, or one that is not a ShiTuPopV2Model, throws here and is caught below, so
      // such input shows nothing.
      final View view = selectView(activity, (ShiTuPopV2Model) o);
      if (view != null) {
        popupHandle = ActivityPopupCondition.createPopup(activity, view);
        popupHandle.show(view, TAG);
      }
      if (isShowing()) {
        if (view instanceof ShelfCoinDialogEarnView) {
          ((ShelfCoinDialogEarnView) view).releaseGif();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
