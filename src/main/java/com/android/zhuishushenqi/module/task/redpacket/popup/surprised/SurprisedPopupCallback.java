/*
 * Receives the FloatingBean result that a surprised popup delivers through onResult.
 */
package com.android.zhuishushenqi.module.task.redpacket.popup.surprised;

public interface SurprisedPopupCallback {
    void onResult(FloatingBean floatingBean);
}
