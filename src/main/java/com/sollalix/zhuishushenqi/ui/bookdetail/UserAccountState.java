/*
 * Reads stored preference values once, at construction, and turns them into account flags.
 * monthlyActive and newUser each require a stored true flag plus a negative AppUtils.elapsedSince
 * result for its stored time. Missing keys read as false and 0. showMonthlyHint holds only when
 * monthly access is inactive and the stored state is "0". The constructor never writes the
 * remaining public flags, so they start false for callers to set.
 */
package com.sollalix.zhuishushenqi.ui.bookdetail;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import app.info.AppInfoHolder;
import app.util.AppUtils;

public class UserAccountState
{
  /**
   * dismissed, enabled, loggedOut, pendingPrompt and the price flags stay at false here.
   */
  public boolean dismissed;
  /** Price state of the open book, raised by the price answer: free, limited-time free, discounted. */
  public boolean isFree;
  public boolean isLimitFree;
  public boolean isDiscount;
  public boolean enabled;
  public boolean loggedOut;
  public boolean monthlyActive;
  public boolean newUser;
  public boolean pendingPrompt;
  public boolean showMonthlyHint;

  public UserAccountState()
  {
    boolean monthlyFlag = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly", false);
    long monthlyTime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly_time", 0L);
    this.monthlyActive = (monthlyFlag) && (AppUtils.elapsedSince(1000L, monthlyTime) < 0L);
    boolean newUserFlag = ToastUtil.getBoolean(AppInfoHolder.getInstance().getContext().getApplicationContext(), "is_new_user", false);
    long newUserOvertime = ToastUtil.getLong(AppInfoHolder.getInstance().getContext().getApplicationContext(), "new_user_overtime", 0L);
    this.newUser = (newUserFlag) && (AppUtils.elapsedSince(1000L, newUserOvertime) < 0L);
    AppHelper.hasAccount();
    // The "0" default means that a user with no stored state still gets the hint if monthly access
    // is inactive.
    String monthlyState = ToastUtil.getString(AppInfoHolder.getInstance().getContext().getApplicationContext(), "user_account_monthly_state", "0");
    this.showMonthlyHint = (!this.monthlyActive) && (TextUtils.equals(monthlyState, "0"));
  }
}
