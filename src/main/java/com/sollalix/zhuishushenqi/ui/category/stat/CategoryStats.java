package com.sollalix.zhuishushenqi.ui.category.stat;

import com.sollalix.zhuishushenqi.ui.category.model.CategoryQuery;
import com.sollalix.zhuishushenqi.ui.category.model.CategorySearchQuery;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

/**
 * Both reports send event "H31" with keys param1 to param7 and a fresh event id. A null query
 * sends nothing.
 */
public class CategoryStats
{
  public static void reportFilter(CategoryQuery paramCategoryQuery, String paramString1, String paramString2, String paramString3)
  {
    if (paramCategoryQuery == null)
      return;
    String str1 = null;
    // Commas in a multi-value state become "|", and null is reported as "全部".
    String str2 = paramCategoryQuery.getState() == null ? "全部" : paramCategoryQuery.getState().replace(",", "|");
    String str3 = paramCategoryQuery.getCover();
    // Sort takes precedence over category: sort "true" gives "2" and any other sort gives "1".
    // Category "true" gives "3", while any other category leaves str1 null.
    if ((paramCategoryQuery.getSort() == null) && (paramCategoryQuery.getCategory() == null))
      str1 = "全部";
    else if (paramCategoryQuery.getSort() != null)
      str1 = "true".equals(paramCategoryQuery.getSort()) ? "2" : "1";
    else if ("true".equals(paramCategoryQuery.getCategory()))
      str1 = "3";
    // Three parts go to concatFive with "|" between them; a null update time gives "全部" instead of
    // a period code.
    String str4 = AppUtils.concatFive(str1, "|", paramCategoryQuery.getWordCount() == null ? "全部" : paramCategoryQuery.getWordCount(), "|",
        paramCategoryQuery.getUpdateTime() == null ? "全部" : translatePeriod(paramCategoryQuery.getUpdateTime()));
    String str5 = paramCategoryQuery.getSerialStatus() != null ? paramCategoryQuery.getSerialStatus().replace(",", "|") : "全部";
    HashMap localHashMap = new HashMap();
    localHashMap.put("param1", translateGender(paramString1));
    localHashMap.put("param2", paramString2);
    localHashMap.put("param3", str2);
    // param4 is always "-1" in both reports.
    localHashMap.put("param4", "-1");
    localHashMap.put("param5", str3);
    localHashMap.put("param6", str4);
    localHashMap.put("param7", str5);
    AppInfoHolder.getInstance().getContext();
    AppHelper.recordEventWithParams("H31", AppHelper.buildEventId(), paramString3, localHashMap);
  }

  public static void reportPageView(String paramString1, String paramString2)
  {
    AppUtils.reportEvent("H3", paramString2, AppUtils.newMap("param1", paramString1));
  }

  public static void reportRank(CategorySearchQuery paramCategorySearchQuery, String paramString1, String paramString2, String paramString3)
  {
    if (paramCategorySearchQuery == null)
      return;
    String str1 = paramCategorySearchQuery.getAuthor() == null ? "全部标签" : paramCategorySearchQuery.getAuthor().replace(",", "|");
    String str2 = paramCategorySearchQuery.getSort();
    String str3 = AppUtils.concatFive(paramCategorySearchQuery.getStatus() == null ? "全部" : paramCategorySearchQuery.getStatus(), "|",
        paramCategorySearchQuery.getCover() == null ? "全部" : paramCategorySearchQuery.getCover(), "|",
        paramCategorySearchQuery.getLastUpdate() == null ? "全部" : translatePeriod(paramCategorySearchQuery.getLastUpdate()));
    String str4 = paramCategorySearchQuery.getType() != null ? paramCategorySearchQuery.getType().replace(",", "|") : "全部";
    // Unlike reportFilter, param1 is passed through without translateGender.
    HashMap localHashMap = AppUtils.newMapTwoPairs("param1", paramString1, "param2", paramString2);
    localHashMap.put("param3", str1);
    localHashMap.put("param4", "-1");
    localHashMap.put("param5", str2);
    localHashMap.put("param6", str3);
    localHashMap.put("param7", str4);
    AppInfoHolder.getInstance().getContext();
    AppHelper.recordEventWithParams("H31", AppHelper.buildEventId(), paramString3, localHashMap);
  }

  /**
   * Returns null for null and for any value not listed.
   */
  public static String translateGender(String paramString)
  {
    String str = null;
    if (paramString == null)
      return null;
    switch (paramString)
    {
    case "female":
      str = "女生";
      break;
    case "picture":
      str = "漫画";
      break;
    case "male":
      str = "男生";
      break;
    case "press":
      str = "出版";
      break;
    default:
      break;
    }
    return str;
  }

  // maps an update period in days to its report code
  private static String translatePeriod(String paramString)
  {
    // "15" keeps this default "3". For example "30" gives "4", and an unlisted value gives "-1".
    // Callers check for null first, since switching on a null String throws NullPointerException.
    String str = "3";
    switch (paramString)
    {
    case "3":
      str = "1";
      break;
    case "7":
      str = "2";
      break;
    case "15":
      break;
    case "30":
      str = "4";
      break;
    default:
      str = "-1";
      break;
    }
    return str;
  }
}
