package com.sollalix.zhuishushenqi.event;

/**
 * Posted when books were removed from the shelf.
 */
public class BookShelfUpdateEvent {
}
