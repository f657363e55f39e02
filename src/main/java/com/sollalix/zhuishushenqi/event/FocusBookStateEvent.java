package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the follow state of a book changed.
 */
public class FocusBookStateEvent {
}
