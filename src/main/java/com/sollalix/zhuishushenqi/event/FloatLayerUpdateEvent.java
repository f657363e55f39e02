package com.sollalix.zhuishushenqi.event;

public class FloatLayerUpdateEvent {
}
