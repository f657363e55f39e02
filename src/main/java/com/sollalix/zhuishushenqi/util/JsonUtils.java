/*
 * Wraps one shared Gson instance, built with a lenient Date deserializer, behind static helpers
 * that parse and serialize JSON through NBSGsonInstrumentation. It also offers converters that
 * turn Gson trees into plain lists and maps. The helpers fail in different ways: parseList, toJson
 * and listToJson return null, and isValidJson returns false. fromJson, fromJsonType and
 * parsePushMessage instead let Gson's exceptions reach the caller.
 */
package com.sollalix.zhuishushenqi.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.push.PushMessageBean;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public final class JsonUtils
{
  public static final int NONE = 0;
  /**
   * Shared by every helper here, so the Date adapter below decides how every Date field is parsed.
   */
  private static final Gson GSON = new GsonBuilder()

   .registerTypeAdapter(Date.class, new JsonDeserializer()
  {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException
    {
      Date date = null;
      String jsonStr = json.getAsString();

      // SimpleDateFormat's Z expects a numeric offset, not the letter, so a value ending in
      // ".678Z" is rewritten to end in ".678+0000" before matching.
      jsonStr = jsonStr.replace("Z", "+0000");
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
      // Parsing with a ParsePosition returns null on a mismatch instead of throwing, which is what
      // lets the fallback below run.
      date = simpleDateFormat.parse(jsonStr, new ParsePosition(0));

      // Dates without milliseconds: drop the trailing "Z" and add ".0+0000"
      if (date == null && json.getAsString().length() > 0)
      {
        jsonStr = json.getAsString();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // This takes the last character to be the zone letter. An empty string skips this step and
        // gives null, and a second mismatch returns null.
        date = simpleDateFormat.parse(jsonStr.substring(0, jsonStr.length() - 1) + ".0+0000", new ParsePosition(0));
      }
      return date;
    }
  })
  .create();

  /**
   * Malformed input throws Gson's exception to the caller rather than returning null.
   */
  public static PushMessageBean parsePushMessage(String json)
  {
    Gson gson = GSON;
    if (gson == null)
      return null;
    return !(gson instanceof Gson) ? gson.fromJson(json, PushMessageBean.class) : NBSGsonInstrumentation.fromJson(gson, json, PushMessageBean.class);
  }

  /**
   * Each element is bound to clazz on its own. Any failure, including input that is not a JSON
   * array, discards the whole result and returns null, while an empty array yields an empty list.
   */
  public static <V> List<V> parseList(String json, Class<V> clazz)
  {
    try
    {
      JsonParser parser = new JsonParser();
      JsonArray array = parser.parse(json).getAsJsonArray();
      List resultList = new ArrayList();
      for (JsonElement jsonElement : array) {
        Gson gson = GSON; resultList.add(!(gson instanceof Gson) ? gson.fromJson(jsonElement, clazz) : NBSGsonInstrumentation.fromJson(gson, jsonElement, clazz));
      }
      return resultList;
    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static boolean isValidJson(String json)
  {
    // Only JsonParseException is caught, so any other exception from the parser reaches the
    // caller.
    if ((json == null) || (json.length() == 0)) return false;
    try {
      JsonParser parser = new JsonParser();
      parser.parse(json);
      return true;
    } catch (JsonParseException e) {
      return false;
    }
  }

  /**
   * Any serialization error becomes a null return.
   */
  public static String toJson(Object object) {
    try {
      Gson gson = GSON;
      return !(gson instanceof Gson) ? gson.toJson(object) : NBSGsonInstrumentation.toJson(gson, object);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Unlike parseList, parse errors and a mismatched shape are thrown instead of being returned as
   * null.
   */
  public static <T> T fromJson(String json, Class<T> classOfT)
  {
    Gson gson = GSON;
    return !(gson instanceof Gson) ? gson.fromJson(json, classOfT) : NBSGsonInstrumentation.fromJson(gson, json, classOfT);
  }

  /**
   * Takes a Type, such as one from a Gson TypeToken, for generic targets that a Class cannot
   * express.
   */
  public static <T> T fromJsonType(String json, Type type) {
    Gson gson = GSON;
    return !(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type);
  }

  // Nested arrays and objects become lists and maps; other elements are kept as they are
  public static List<Object> toList(JsonArray array) {
    List list = new ArrayList();
    for (int i = 0; i < array.size(); i++) {
      JsonElement value = array.get(i);
      if ((value instanceof JsonArray)) {
        list.add(toList((JsonArray)value));
      } else if ((value instanceof JsonObject)) {
        list.add(toMap((JsonObject)value));
      }
      else {
        list.add(value);
      }
    }
    return list;
  }

  // Primitive values are stored as strings with their quotes removed
  public static Map<String, Object> toMap(JsonObject jsonObject) {
    Map map = new HashMap();
    for (Map.Entry entry : jsonObject.entrySet()) {
      String key = (String)entry.getKey();
      Object value = entry.getValue();
      if ((value instanceof JsonArray)) {
        map.put(key, toList((JsonArray)value)); continue;
      }
      if ((value instanceof JsonObject)) {
        map.put(key, toMap((JsonObject)value)); continue;
      }
      // Primitives and JSON null go through toString. A string value therefore loses both its
      // surrounding quotes and any quote characters inside it, and JSON null becomes the text
      // null.
      map.put(key, value.toString().replaceAll("\"", ""));
    }
    return map;
  }

  /**
   * Returns null for a null list, an empty list and a failure alike, so callers cannot tell these
   * cases apart.
   */
  public static <T> String listToJson(List<T> list) {
    try {
      if ((list != null) && (!list.isEmpty())) {
        Gson gson = GSON;
        return !(gson instanceof Gson) ? gson.toJson(list) : NBSGsonInstrumentation.toJson(gson, list);
      }
    } catch (Exception e) {
    }
    return null;
  }
}
