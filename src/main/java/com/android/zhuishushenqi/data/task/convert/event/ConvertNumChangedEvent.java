package com.android.zhuishushenqi.data.task.convert.event;

/**
 * Posted when the red-packet convert counts (currency or withdrawable data) changed.
 */
public class ConvertNumChangedEvent {
}
