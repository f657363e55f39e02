package com.android.zhuishushenqi.module.scenepopup.scene.specialarea.crypto;

/**
 * Bus event of the special-area scene (no payload).
 */
public class UserGenderSucceedEvent {
}
