/*
 * Empty marker class with no fields; its type is the whole message.
 */
package com.android.zhuishushenqi.readtime.event;

public final class ReadTimeUpdateEvent {}
