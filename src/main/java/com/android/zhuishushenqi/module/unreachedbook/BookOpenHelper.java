/*
 * Opens an unreachable book in a way chosen by its type, behind a 600 ms tap debounce held in a
 * shared instance. Type 0 launches a web search for the official account and records session and
 * scan state; types 1 and 2 go to the in-app reader; type 3 runs only when a remote switch is on,
 * and asks an external reader app for the book, falling back to the book's URL.
 */
package com.android.zhuishushenqi.module.unreachedbook;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.zhuishushenqi.module.localbook.LocalBookUtil;
import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.sollalix.zhuishushenqi.util.ToastUtil;

public class BookOpenHelper {

  public static BookOpenHelper instance;
  private long lastClickTime = 0; // 点击时间，用于防抖

  /**
   * Lazily creates the instance under a class lock, so callers that go through this method share
   * one debounce timestamp.
   */
  public static BookOpenHelper getInstance() {
    synchronized (BookOpenHelper.class) {
      if (instance == null) {
        synchronized (BookOpenHelper.class) {
          instance = new BookOpenHelper();
        }
      }
    }
    return instance;
  }

  /**
   * True only when the remote config value is "1", ignoring case; a missing value defaults to an
   * empty string and reads as off.
   */
  public static boolean isSwitchOn() {
    Context ctx = app.info.AppInfoHolder.getInstance().getContext();
    String value = AppConstants.getConfigValue(ctx, "switch_unreachable_book", "");
    return "1".equalsIgnoreCase(value);
  }

  public void openBook(
      Activity activity, String officialAccount, String searchTxt, int bookType, String bookUrl) {
    // Example: after a tap at 1000 ms, a tap at 1500 ms is dropped (500 ≤ 600) and one at 1700 ms
    // goes through; the first tap always passes because lastClickTime starts at 0.
    if (lastClickTime > 0 && (System.currentTimeMillis() - lastClickTime <= 600)) {
      return;
    }
    // Stamped before the activity check, so a tap on a finishing activity still starts the
    // debounce window.
    lastClickTime = System.currentTimeMillis();
    if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
      return;
    }
    switch (bookType) {
      case 0:
      {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(
            Uri.parse(
                (String.format("http://m.baidu.com/s?word=%s", officialAccount))));
        activity.startActivity(intent);
        // Marks the pending search result in session prefs, then sets the activity's static action
        // marker and records the scan start time.
        app.prefs.AppPrefs.getSessionPrefs()
            .putBoolean(
                "key_unreachable_book_search_need_consume", true);
        UnreachableBookInfoActivity.localBookAction = 1;
        LocalBookUtil.recordScanStartTime();
        break;
      }
      case 1:
      {
        ReaderLauncher.openBook(activity, "", false);
        break;
      }
      case 2:
      {
        ReaderLauncher.openBook(activity, "", false);
        break;
      }
      case 3:
      {
        String switchVal = AppConstants.getConfigValue(
                app.info.AppInfoHolder.getInstance().getContext(),
                "switch_unreachable_open_dk",
                "");
        // Any value other than "1" ends the call without opening anything.
        if (!"1".equalsIgnoreCase(switchVal)) {
          return;
        }
        try {
          Uri uri = Uri.parse(
              "duokan-reader://bookshelf/open?book_id="
                  + (TextUtils.isEmpty(searchTxt) ? "" : searchTxt));
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          // Restricting the intent to one package makes startActivity throw when that app is not
          // installed, which sends control to the fallback below.
          intent.setPackage("com.duokan.hdreader");
          activity.startActivity(intent);
        } catch (Exception e) {
          // With no book URL there is nothing to fall back to, so the tap does nothing.
          if (TextUtils.isEmpty(bookUrl)) {
            return;
          }
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(bookUrl));
          activity.startActivity(intent);
        }
        break;
      }
    }
  }
}
