/*
 * Posts a JSON body of log records to the app-log receiver, with a signed query string, and writes
 * today's date to session preferences when an open (1) or close (7) post succeeds. The signature
 * is an MD5 digest over the content, a random number and the timestamp. The same random number and
 * timestamp are sent in the URL, so both sides hash the same values. A failed post, or any other
 * action code, leaves the stored dates unchanged.
 */
package com.android.zhuishushenqi.module.analysis.appevent.applog;

import android.util.Base64;

import com.android.zhuishushenqi.deviceinfo.DeviceInfo;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.AddBookResponse;
import com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils;
import com.sollalix.zhuishushenqi.util.DateHelper;
import app.prefs.AppPrefs;

public class AppEventUploader {
  public static void sendAppEvent(String content, final int action) {
    String url = null;
    try {
      String timestamp = DeviceInfo.getTimestamp();
      // Math.random() is in [0,1), so (x*9+1)*100000 is in [100000,1000000) and the cast gives a
      // six-digit number; for example 0.5 gives 5.5, which becomes 550000.
      String random = "" + (int) ((Math.random() * 9. + 1) * 100000);

      // The parameters are hashed in a fixed order, and this string must match what the receiver
      // rebuilds. The 16-byte MD5 becomes 22 URL-safe characters without padding, and the newline
      // that Android's Base64 adds when NO_WRAP is not set is stripped.
      String sign = Base64.encodeToString(AppUtils.md5Bytes(String.format(
              "app_secret=YOUR_APP_SECRET&biz_content=%s&rn=%s&sign_type=MD5&timestamp=%s&product_line=1001", content, random, timestamp)),
              Base64.URL_SAFE | Base64.NO_PADDING).replaceAll("\n", "").trim();
      // The array order must follow the placeholders in the format below: timestamp, rn, sign,
      // product_line.
      Object[] args = new Object[4];
      args[0] = timestamp;
      args[1] = random;
      args[2] = sign;
      String productLine = DeviceInfo.productLine;
      args[3] = productLine;
      url = String.format(
              "http://applog.example:50207/v1.0.0/h/warehouse/log/applog/batch/receive?timestamp=%s&rn=%s&sign_type=MD5&sign=%s&product_line=%s",
              args);
    } catch (Exception e) {
      e.printStackTrace();
    }

    HttpManager.getInstance()
            .post(HttpRequestMethod.HEADJSON, url, content, AddBookResponse.class, new HttpCallback() {
              @Override public void onSuccess(Object result) {
                AddBookResponse response = (AddBookResponse) result;
                // The code is compared as a string, so a null response or a null code counts as
                // not successful.
                if (response != null && response.getCode() != null && "200".equals(response.getCode())) {
                  // Only actions 1 and 7 store a date; read uploads pass 0 and write nothing here.
                  if (action == 1) {
                    AppPrefs.getSessionPrefs()
                            .putString("sp_last_time_post_open_app_action",
                                    String.valueOf(DateHelper.todayAsInt()));
                  }
                  if (action == 7) {
                    AppPrefs.getSessionPrefs()
                            .putString("sp_last_time_post_close_app_action",
                                    String.valueOf(DateHelper.todayAsInt()));
                  }
                }
              }

              @Override public void onFailure(HttpError error) {
              }
            });
  }
}
