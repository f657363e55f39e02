package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a book was followed.
 */
public class FocusBookEvent {
}
