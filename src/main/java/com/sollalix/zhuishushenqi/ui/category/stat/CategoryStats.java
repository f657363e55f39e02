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
  public static void reportFilter(CategoryQuery paramCategoryQuery, String gender, String paramString2, String paramString3)
  {
    if (paramCategoryQuery == null)
      return;
    String sortLabel = null;
    // Commas in a multi-value state become "|", and null is reported as "全部".
    String stateLabel = paramCategoryQuery.getState() == null ? "全部" : paramCategoryQuery.getState().replace(",", "|");
    String cover = paramCategoryQuery.getCover();
    // Sort takes precedence over category: sort "true" gives "2" and any other sort gives "1".
    // Category "true" gives "3", while any other category leaves sortLabel null.
    if ((paramCategoryQuery.getSort() == null) && (paramCategoryQuery.getCategory() == null))
      sortLabel = "全部";
    else if (paramCategoryQuery.getSort() != null)
      sortLabel = "true".equals(paramCategoryQuery.getSort()) ? "2" : "1";
    else if ("true".equals(paramCategoryQuery.getCategory()))
      sortLabel = "3";
    // Three parts go to concatFive with "|" between them; a null update time gives "全部" instead of
    // a period code.
    String sortWordsPeriod = AppUtils.concatFive(sortLabel, "|", paramCategoryQuery.getWordCount() == null ? "全部" : paramCategoryQuery.getWordCount(), "|",
        paramCategoryQuery.getUpdateTime() == null ? "全部" : translatePeriod(paramCategoryQuery.getUpdateTime()));
    String serialStatus = paramCategoryQuery.getSerialStatus() != null ? paramCategoryQuery.getSerialStatus().replace(",", "|") : "全部";
    HashMap localHashMap = new HashMap();
    localHashMap.put("param1", translateGender(gender));
    localHashMap.put("param2", paramString2);
    localHashMap.put("param3", stateLabel);
    // param4 is always "-1" in both reports.
    localHashMap.put("param4", "-1");
    localHashMap.put("param5", cover);
    localHashMap.put("param6", sortWordsPeriod);
    localHashMap.put("param7", serialStatus);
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
    String authorTags = paramCategorySearchQuery.getAuthor() == null ? "全部标签" : paramCategorySearchQuery.getAuthor().replace(",", "|");
    String sort = paramCategorySearchQuery.getSort();
    String statusCoverPeriod = AppUtils.concatFive(paramCategorySearchQuery.getStatus() == null ? "全部" : paramCategorySearchQuery.getStatus(), "|",
        paramCategorySearchQuery.getCover() == null ? "全部" : paramCategorySearchQuery.getCover(), "|",
        paramCategorySearchQuery.getLastUpdate() == null ? "全部" : translatePeriod(paramCategorySearchQuery.getLastUpdate()));
    String types = paramCategorySearchQuery.getType() != null ? paramCategorySearchQuery.getType().replace(",", "|") : "全部";
    // Unlike reportFilter, param1 is passed through without translateGender.
    HashMap localHashMap = AppUtils.newMapTwoPairs("param1", paramString1, "param2", paramString2);
    localHashMap.put("param3", authorTags);
    localHashMap.put("param4", "-1");
    localHashMap.put("param5", sort);
    localHashMap.put("param6", statusCoverPeriod);
    localHashMap.put("param7", types);
    AppInfoHolder.getInstance().getContext();
    AppHelper.recordEventWithParams("H31", AppHelper.buildEventId(), paramString3, localHashMap);
  }

  /**
   * Returns null for null and for any value not listed.
   */
  public static String translateGender(String gender)
  {
    String label = null;
    if (gender == null)
      return null;
    switch (gender)
    {
    case "female":
      label = "女生";
      break;
    case "picture":
      label = "漫画";
      break;
    case "male":
      label = "男生";
      break;
    case "press":
      label = "出版";
      break;
    default:
      break;
    }
    return label;
  }

  // maps an update period in days to its report code
  private static String translatePeriod(String days)
  {
    // "15" keeps this default "3". For example "30" gives "4", and an unlisted value gives "-1".
    // Callers check for null first, since switching on a null String throws NullPointerException.
    String code = "3";
    switch (days)
    {
    case "3":
      code = "1";
      break;
    case "7":
      code = "2";
      break;
    case "15":
      break;
    case "30":
      code = "4";
      break;
    default:
      code = "-1";
      break;
    }
    return code;
  }
}
