package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the activity float layer should be loaded again.
 */
public class ActivityFloatLayerEvent {
}
