/*
 * A single entry point that starts a withdraw flow from a Context. Each implementation decides
 * which flow.
 */
package com.android.zhuishushenqi.withdraw.launcher;

import android.content.Context;

public interface WithdrawLauncher {

    void launch(Context context);
}
