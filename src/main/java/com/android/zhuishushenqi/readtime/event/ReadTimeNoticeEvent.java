/*
 * Empty marker class; an instance carries meaning only through its type.
 */
package com.android.zhuishushenqi.readtime.event;

public final class ReadTimeNoticeEvent {}
