/*
 * Turns message interaction types ("like", "follow", "comment") and a settings toggle into
 * analytics event codes, recording each one through AppHelper with a newly built event id. Each
 * method picks the code by comparing type against literals, so a null type throws. Where a value
 * is given, it goes into the "param1" entry. An unlisted type records nothing, except in
 * reportAction, which falls back to a generic code carrying the type's title.
 */
package com.sollalix.zhuishushenqi.message;

import android.content.Context;

import app.info.AppInfoHolder;
import app.util.AppUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;

import java.util.HashMap;

public class MessageStats
{
  public static final int defaultValue = 0;
  /**
   * Read once, when the class is first loaded.
   */
  static Context context = AppInfoHolder.getInstance().getContext();

  /**
   * like → 8321, follow → 8331, comment → 8342; any other type records nothing.
   */
  public static void reportActivation(String type, String value)
  {
    HashMap map = AppUtils.newMap("param1", value);
    if (type.equals("like"))
    {
      AppHelper.recordEventWithParams("8321", AppHelper.buildEventId(), null, map);
      return;
    }
    if (type.equals("follow"))
    {
      AppHelper.recordEventWithParams("8331", AppHelper.buildEventId(), null, map);
      return;
    }
    if (type.equals("comment"))
    {
      AppHelper.recordEventWithParams("8342", AppHelper.buildEventId(), null, map);
    }
  }

  /**
   * like, follow and comment record 8320, 8330 and 8340 with an empty map. Any other type, for
   * example "system", records 8350 with param1 set to MessageTypes.getTitleForType("system").
   */
  public static void reportAction(String type)
  {
    HashMap map = new HashMap();
    if (type.equals("like"))
    {
      AppHelper.recordEventWithParams("8320", AppHelper.buildEventId(), null, map);
      return;
    }
    if (type.equals("follow"))
    {
      AppHelper.recordEventWithParams("8330", AppHelper.buildEventId(), null, map);
      return;
    }
    if (type.equals("comment"))
    {
      AppHelper.recordEventWithParams("8340", AppHelper.buildEventId(), null, map);
      return;
    }
    map.put("param1", MessageTypes.getTitleForType(type));
    AppHelper.recordEventWithParams("8350", AppHelper.buildEventId(), null, map);
  }

  /**
   * Only comment (8343) and like (8322) are handled; follow and any other type record nothing.
   */
  public static void reportDeactivation(String type, String value)
  {
    HashMap map = AppUtils.newMap("param1", value);
    if (type.equals("comment"))
    {
      AppHelper.recordEventWithParams("8343", AppHelper.buildEventId(), null, map);
      return;
    }
    if (type.equals("like"))
    {
      AppHelper.recordEventWithParams("8322", AppHelper.buildEventId(), null, map);
    }
  }

  /**
   * Only comment (8341) and follow (8332) are handled; like and any other type record nothing.
   */
  public static void reportRevocation(String type, String value)
  {
    HashMap map = AppUtils.newMap("param1", value);
    if (type.equals("comment"))
    {
      AppHelper.recordEventWithParams("8341", AppHelper.buildEventId(), null, map);
      return;
    }
    if (type.equals("follow"))
    {
      AppHelper.recordEventWithParams("8332", AppHelper.buildEventId(), null, map);
    }
  }

  /**
   * Event 8312 carries param1 "1" when enabled is true and "0" when it is false.
   */
  public static void reportSetting(boolean enabled)
  {
    HashMap map = new HashMap();
    map.put("param1", enabled ? "1" : "0");
    AppHelper.recordEventWithParams("8312", AppHelper.buildEventId(), null, map);
  }
}
