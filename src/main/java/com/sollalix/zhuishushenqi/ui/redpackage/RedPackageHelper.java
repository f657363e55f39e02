/*
 * Static helpers for red-package share text and the cached activity model. Text counts as a
 * red-package message only if it has 【, 】 and 追书神器; the code between the first pair of brackets is
 * what gets bound. fetchRedPackage stores the server model in RedPackageCache. isNewUser and
 * canBind read that cache, so both return false until a fetch has stored a model with ok set and
 * non-null data, and whenever no account is logged in.
 */
package com.sollalix.zhuishushenqi.ui.redpackage;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.RedPackageActiveModel;
import com.sollalix.zhuishushenqi.ui.host.ShituApi;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import app.info.AppInfoHolder;

public class RedPackageHelper {
  /**
   * Uses the first 【 and the first 】, so "复制【AB12】打开追书神器" gives "AB12". Non-matching text, or a 】
   * before the 【, comes back unchanged. "【】" gives an empty string.
   */
  public static String extractCode(String text) {
    if (RedPackageHelper.isRedPackageText(text)) {
      try {
        int startPos = text.indexOf("【");
        int endPos = text.indexOf("】");
        if (endPos > startPos) {
          return text.substring(startPos + 1, endPos);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return text;
  }

  public static void fetchRedPackage(final RedPackageCallback<RedPackageActiveModel> callback) {
    // A config value of "0" skips the request entirely, and the callback is never called.
    String act = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext().getApplicationContext(), "new_year_activity_close");
    if ("0".equals(act)) {
      return;
    }
    ShituApi.getInstance().getRedPackage(new HttpCallback() {
      @Override
      public void onFailure(HttpError err) {
        if (callback != null) {
          callback.onError(err);
        }
      }

      @Override
      public void onSuccess(Object o) {
        RedPackageActiveModel model = (RedPackageActiveModel) o;
        // The model is cached only when a callback was supplied, so a null callback fetches
        // without storing anything.
        if (callback != null && model != null) {
          RedPackageCache.getInstance().setModel(model);
          callback.onSuccess(model);
        }
      }
    });
  }

  public static String readClipboardCode(Context context) {
    String t = null;
    try {
      ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
      // A missing clip, or an item with no text, throws inside this chain. The exception is
      // printed and t stays null.
      t = cm.getPrimaryClip().getItemAt(0).getText().toString().trim();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns "" rather than null whenever the clipboard holds no red-package text.
    return isRedPackageText(t) ? t : "";
  }

  public static boolean isNewUser() {
    if (AppHelper.getAccount() == null) {
      return false;
    }
    RedPackageActiveModel m = RedPackageCache.getInstance().getModel();
    if (m != null && m.ok && m.data != null) {
      return m.data.newuser;
    } else {
      return false;
    }
  }

  private static boolean isRedPackageText(String text) {
    return !TextUtils.isEmpty(text) && text.contains("【") &&
            text.contains("】") && text.contains("追书神器");
  }

  public static boolean canBind() {
    Account act = AppHelper.getAccount();
    if (act == null) {
      return false;
    }
    RedPackageActiveModel m = RedPackageCache.getInstance().getModel();
    if (m != null && m.ok && m.data != null) {
      // Binding needs both flags, so a new user whose canBind is false gets false.
      return m.data.newuser && m.data.canBind;
    } else {
      return false;
    }
  }

}
