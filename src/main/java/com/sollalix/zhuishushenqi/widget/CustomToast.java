package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short notices (such as "press again to exit" on the home screen).
 */
public class CustomToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
