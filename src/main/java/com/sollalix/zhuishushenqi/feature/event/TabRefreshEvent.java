package com.sollalix.zhuishushenqi.feature.event;

public class TabRefreshEvent {
}
