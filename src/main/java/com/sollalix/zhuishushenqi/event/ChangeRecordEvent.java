package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a read record changed.
 */
public class ChangeRecordEvent {
}
