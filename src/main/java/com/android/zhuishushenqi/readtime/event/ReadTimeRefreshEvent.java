/*
 * Empty marker class with no state; only its type carries meaning.
 */
package com.android.zhuishushenqi.readtime.event;

public final class ReadTimeRefreshEvent {}
