/*
 * Holds a single public static string that any code can read or overwrite.
 */
package com.sollalix.zhuishushenqi.util.h0;

public class ConfigHolder
{
  public static String value = "";
}
