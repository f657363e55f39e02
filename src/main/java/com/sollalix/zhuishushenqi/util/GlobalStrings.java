/*
 * Holds three shared static strings that stay null until assigned.
 */
package com.sollalix.zhuishushenqi.util;

public class GlobalStrings
{
	public static String first;
	public static String second;
	public static String third;

	public GlobalStrings()
	{
	}
}
