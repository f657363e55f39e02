/*
 * Empty marker class; it holds no data, so its type alone is the signal.
 */
package com.android.zhuishushenqi.readtime.event;

public final class ReadTimeSignalEvent {}
