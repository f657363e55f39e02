/*
 * Adds one name/value pair to a URL. It joins with "&" when the URL already has a query marker and
 * with "?" otherwise.
 */
package com.sollalix.zhuishushenqi.url;

import android.text.TextUtils;

import app.util.AppUtils;

public class UrlUtils {
   public static String appendParam(String url, String paramName, String paramValue) {
      if (url == null) {
         return "";
      } else if (TextUtils.isEmpty(paramName)) {
         return url;
      } else {
         StringBuilder builder = new StringBuilder(url);
         // Encoded question marks count as query markers too: "a%3Fb=1" gets "&", while "a" gets
         // "?".
         boolean hasQuery = !TextUtils.isEmpty(url) && (url.contains("?") || url.contains("%3f") || url.contains("%3F"));
         String queryFlag = hasQuery ? "&" : "?";
         return AppUtils.appendFourToBuilder(builder, queryFlag, paramName, "=", paramValue);
      }
   }
}
