package com.sollalix.zhuishushenqi.reddot.values;

/**
 * Bus event telling the home screen that the red-dot state changed, so it refreshes the activity
 * listeners for the current account.
 */
public class RedDotUpdateEvent {
}
