/*
 * Single no-argument callback; whoever holds it runs onDismiss.
 */
package com.android.zhuishushenqi.module.homebookcity.callback;

public interface DismissListener {
    void onDismiss();
}
