/*
 * Turns category filter and rank queries into analytics parameter maps and records them as event
 * "H31"; page views go out as "H3". Null query fields become the placeholder "全部", and
 * comma-separated values have their commas replaced with "|".
 */
package com.sollalix.zhuishushenqi.ui.category.stat;

import com.sollalix.zhuishushenqi.ui.category.model.CategoryQuery;
import com.sollalix.zhuishushenqi.ui.category.model.CategorySearchQuery;
import com.sollalix.zhuishushenqi.util.AppHelper;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.HashMap;

public class CategoryStats
{
  /**
   * A null query records nothing. param1 is null for any gender other than the four known ones.
   * param6 is assembled from the sort label, the word count and the period code, separated by "|".
   * Example: sort "false", word count null and update time "7" give the parts "1", "全部" and "2".
   */
  public static void reportFilter(CategoryQuery query, String gender, String param2, String eventValue)
  {
    if (query == null)
      return;
    String sortLabel = null;
    String stateLabel = query.getState() == null ? "全部" : query.getState().replace(",", "|");
    String cover = query.getCover();
    // Sort takes precedence over category: sort "true" gives "2" and any other sort gives "1".
    // Category "true" gives "3", while any other category leaves sortLabel null.
    if ((query.getSort() == null) && (query.getCategory() == null))
      sortLabel = "全部";
    else if (query.getSort() != null)
      sortLabel = "true".equals(query.getSort()) ? "2" : "1";
    else if ("true".equals(query.getCategory()))
      sortLabel = "3";
    String sortWordsPeriod = AppUtils.concatFive(sortLabel, "|", query.getWordCount() == null ? "全部" : query.getWordCount(), "|",
        query.getUpdateTime() == null ? "全部" : translatePeriod(query.getUpdateTime()));
    String serialStatus = query.getSerialStatus() != null ? query.getSerialStatus().replace(",", "|") : "全部";
    HashMap params = new HashMap();
    params.put("param1", translateGender(gender));
    params.put("param2", param2);
    params.put("param3", stateLabel);
    // param4 is always "-1" in both reports.
    params.put("param4", "-1");
    params.put("param5", cover);
    params.put("param6", sortWordsPeriod);
    params.put("param7", serialStatus);
    AppInfoHolder.getInstance().getContext();
    AppHelper.recordEventWithParams("H31", AppHelper.buildEventId(), eventValue, params);
  }

  public static void reportPageView(String itemName, String pageId)
  {
    AppUtils.reportEvent("H3", pageId, AppUtils.newMap("param1", itemName));
  }

  /**
   * A null query records nothing. param1 and param2 are passed through unchanged, and param5 is
   * the raw sort value, which may be null. A missing author uses the placeholder "全部标签" in place
   * of "全部".
   */
  public static void reportRank(CategorySearchQuery query, String param1, String param2, String eventValue)
  {
    if (query == null)
      return;
    String authorTags = query.getAuthor() == null ? "全部标签" : query.getAuthor().replace(",", "|");
    String sort = query.getSort();
    String statusCoverPeriod = AppUtils.concatFive(query.getStatus() == null ? "全部" : query.getStatus(), "|",
        query.getCover() == null ? "全部" : query.getCover(), "|",
        query.getLastUpdate() == null ? "全部" : translatePeriod(query.getLastUpdate()));
    String types = query.getType() != null ? query.getType().replace(",", "|") : "全部";
    HashMap params = AppUtils.newMapTwoPairs("param1", param1, "param2", param2);
    params.put("param3", authorTags);
    params.put("param4", "-1");
    params.put("param5", sort);
    params.put("param6", statusCoverPeriod);
    params.put("param7", types);
    AppInfoHolder.getInstance().getContext();
    AppHelper.recordEventWithParams("H31", AppHelper.buildEventId(), eventValue, params);
  }

  /**
   * Null input and unknown values both return null.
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
    // The initial "3" survives only for "15". For example, "30" maps to "4" and "10" maps to "-1".
    // Both callers check for null first, because a switch on a null string throws.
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
