package com.android.zhuishushenqi.module.scenepopup.scene.specialarea.event;

public class IpInfoEvent {
}
