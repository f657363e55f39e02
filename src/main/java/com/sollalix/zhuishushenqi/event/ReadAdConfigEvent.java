package com.sollalix.zhuishushenqi.event;

public class ReadAdConfigEvent {
}
