// Stand-in for the shanyan one-tap sign-in SDK's preference helper: writes the edits asynchronously.
package com.chuanglan.shanyan_sdk.device;

import android.content.SharedPreferences;

public class SpHelper {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
