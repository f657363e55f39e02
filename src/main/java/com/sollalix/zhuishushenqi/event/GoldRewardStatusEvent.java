package com.sollalix.zhuishushenqi.event;

public class GoldRewardStatusEvent {
}
