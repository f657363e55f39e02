package com.android.zhuishushenqi.module.scenepopup.scene.specialarea.event;

/**
 * Posted after the special-area scene switched, so the shelf reloads.
 */
public class AreaSceneSwitchSucceedEvent {
}
