package com.sollalix.zhuishushenqi.throttle;

/**
 * 判断距上次调用是否未超过给定间隔, 并记录本次调用时间.
 */
public class ClickThrottle {
  private static long lastCallTime;
  public static boolean isWithin(long intervalInMilli) {
    long now = System.currentTimeMillis();
    boolean within = now - lastCallTime < intervalInMilli;
    // The time is recorded even when the call falls within the interval, so repeated taps keep
    // pushing the window forward.
    lastCallTime = now;
    return within;
  }

  private long lastClickTime;

  /**
   * Same check as isWithin, against the last call on this instance.
   */
  public boolean isFastClick(long intervalInMilli) {
    long now = System.currentTimeMillis();
    boolean within = now - lastClickTime < intervalInMilli;
    lastClickTime = now;
    return within;
  }
}
