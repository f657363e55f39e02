package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the gold balance should be fetched again.
 */
public class UpdateCoinEvent {
}
