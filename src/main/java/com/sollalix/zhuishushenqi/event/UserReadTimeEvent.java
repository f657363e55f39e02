package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the user's total reading time changed.
 */
public class UserReadTimeEvent {
}
