package com.sollalix.zhuishushenqi.event;

import android.os.Looper;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.StartScreen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Developer test screen: "clear device" drops the signed-in user's device registration on the server. */
@RunWith(RobolectricTestRunner.class)
public class CodeTestActivityTest {

    @Test
    public void clearDeviceAsksTheServerAndCloses() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u1");
        CodeTestActivity screen = Robolectric.buildActivity(CodeTestActivity.class).setup().get();
        screen.findViewById(R.id.clear_device_id).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !screen.isFinishing(); ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the screen closes only when the server answered ok
        assertTrue(screen.isFinishing());
    }
}
