package com.android.zhuishushenqi.splash;

import android.content.Intent;
import android.os.Looper;

import com.sollalix.zhuishushenqi.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen after consent: no ad is filled, so its countdown ends and the app goes on. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void splashWithoutAnAdGoesOnToTheNextScreen() throws Exception {
        StartScreen.pastConsent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup().get();
        Intent next = null;
        for (long until = StartScreen.deadline(); StartScreen.before(until) && next == null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertNotNull("no next screen", next);
        // the sex choice on a first start, else home (a reading record kept by an earlier test in this process)
        String name = next.getComponent().getClassName();
        assertTrue(name, name.endsWith(".NewUserChooseSexActivity") || name.endsWith(".HomeActivity"));
        assertTrue(splash.isFinishing());
    }
}
