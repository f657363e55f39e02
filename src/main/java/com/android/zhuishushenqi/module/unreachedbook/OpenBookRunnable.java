/*
 * Opens the current book through the shared helper, then reports one analytics event whose code
 * depends on the book type: one code for type 0, one for types 1 and 2, and one for every other
 * type, each carrying the book id.
 */
package com.android.zhuishushenqi.module.unreachedbook;

import java.util.HashMap;
import app.util.AppUtils;

class OpenBookRunnable implements Runnable {

  final UnreachableBookInfoActivity activity;

  OpenBookRunnable(UnreachableBookInfoActivity activity_) { this.activity = activity_; }

  @Override
  public void run() {
    BookOpenHelper.getInstance()
        .openBook(
            this.activity,
            this.activity.isNoOfficialCopyright ? this.activity.searchTxt : this.activity.officialAccount,
            this.activity.srcBookId,
            this.activity.bookType,
            this.activity.bookUrl);
    // The event is reported even when the helper returned early on a debounced tap or an off
    // switch.
    if (activity.bookType == 0) {
      ProtocolStats.getInstance();
      HashMap<String, String> params = new HashMap<>();
      params.put("param1", activity.bookId);
      AppUtils.reportEvent("283", "25", params);
    } else if (activity.bookType == 1 || activity.bookType == 2) {
      ProtocolStats.getInstance();
      HashMap<String, String> params = new HashMap<>();
      params.put("param1", activity.bookId);
      AppUtils.reportEvent("285", "25", params);
    } else {
      ProtocolStats.getInstance();
      HashMap<String, String> params = new HashMap<>();
      params.put("param1", activity.bookId);
      AppUtils.reportEvent("284", "25", params);
    }
  }
}
