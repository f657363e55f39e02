package com.android.zhuishushenqi.widget.welcome;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import app.prefs.UserPrefs;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The welcome popup a signed-in reader gets over the shelf tab, once a day. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePopupTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // today's shelf activity popup already seen: the welcome popup does not wait behind it
        StartScreen.signInPastConsent("token-u1", "ap2");
        // not yet shown today (an earlier test class's shelf may have shown it)
        UserPrefs.getUserPrefs().putString("flag_today_welcome_shawn", "");
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
        home = null;
    }

    /** Opens the shelf and waits (the shelf loads off the main thread) until a popup other than before shows. */
    private HomeActivity openShelf(PopupWindow before) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // a first visit waits for its popup as long as the machine needs; a later one as long as a popup took before
        long until = before == null ? StartScreen.deadline() : System.nanoTime() + java.util.concurrent.TimeUnit.SECONDS.toNanos(6);
        while (StartScreen.before(until) && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == before) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return home.get();
    }

    @Test
    public void shelfShowsTheWelcomePopupOnceADay() throws Exception {
        openShelf(null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertNotNull(popup.getContentView().findViewById(R.id.tv_welcome_name));
        assertTrue(WelcomeHelperKt.isShownToday());

        // a second visit the same day brings no new popup
        tearDown();
        openShelf(popup);
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(popup.isShowing());
    }
}
