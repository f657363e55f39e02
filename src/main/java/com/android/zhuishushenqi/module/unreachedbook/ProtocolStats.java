/*
 * Holds the source context for book-read analytics in one shared, lazily created instance and
 * sends read and book events with it. Callers set the channel, book source and page source;
 * trackReadEvent then folds its flags into a result code. reset clears the three fields to empty
 * strings.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;
import app.util.AppUtils;

public class ProtocolStats {

  private String channel;
  private String bookSource;
  private String pageSource;
  /**
   * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile ProtocolStats instance;

  public static ProtocolStats getInstance() {
    if (instance == null) {
      synchronized (ProtocolStats.class) {
        if (instance == null) {
          instance = new ProtocolStats();
        }
      }
    }
    return instance;
  }

  public void trackReadEvent(String bookId, String chapterIndex, boolean guestCancel,
      boolean loginCancel, boolean autoPager, int searchType) {
    // When guestCancel is true the result is 4, 0, 6 or 2, and when false it is 5, 1, 7 or 3.
    // These follow loginCancel, then autoPager, then searchType 2, then none, in that priority.
    // Example: guestCancel false, loginCancel false and autoPager true yields 1.
    int result;
    if (guestCancel) {
      if (loginCancel) {
        result = 4;
      } else if (autoPager) {
        result = 0;
      } else if (searchType == 2) {
        result = 6;
      } else {
        result = 2;
      }
    } else {
      if (loginCancel) {
        result = 5;
      } else if (autoPager) {
        result = 1;
      } else if (searchType == 2) {
        result = 7;
      } else {
        result = 3;
      }
    }
    HashMap<String, String> params = AppUtils.newMap("param1", bookId);
    params.put("param2", "" + chapterIndex);
    // Fields not yet set are sent as null; after reset they are sent as empty strings.
    params.put("param3", channel);
    params.put("param4", "-1");
    params.put("param5", bookSource);
    params.put("param6", "" + result);
    params.put("param7", pageSource);
    params.put("param8", "");
    app.info.AppInfoHolder.getInstance().getContext();
    String event = AppHelper.buildEventId();
    AppHelper.recordEventWithParams("27", event, "25", params);
  }

  public void trackBookEvent(String value) {
    // The same value fills both params.
    AppUtils.reportEvent("929", "-1",
        AppUtils.newMapTwoPairs("param1", value, "param2", value));
  }

  public void reset() {
    channel = "";
    bookSource = "";
    pageSource = "";
  }

  public void setChannel(String channel_) { this.channel = channel_; }

  public void setBookSource(String bookSource_) { this.bookSource = bookSource_; }

  public void setPageSource(String pageSource_) { this.pageSource = pageSource_; }
}
