package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the activity popups should be offered again.
 */
public class ActivityPopupEvent {
}
