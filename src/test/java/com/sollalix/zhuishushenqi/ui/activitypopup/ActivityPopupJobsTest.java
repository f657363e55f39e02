package com.sollalix.zhuishushenqi.ui.activitypopup;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.DateHelper;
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
import java.util.function.BooleanSupplier;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity popups: the home screen's shelf fetches the configuration and shows its popup once a day. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPopupJobsTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        StartScreen.signInPastConsent("token-u1");
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
        home = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // the clock goes on as it waits: the popup is shown by a delayed post
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Opens home with the extras and waits for a popup to show. */
    private ActivityPopupManager popupShownOn(Intent extras) throws InterruptedException {
        home = Robolectric.buildActivity(HomeActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        ActivityPopupManager manager = ActivityPopupManager.getInstance();
        waitFor(manager::hasPopupShowing);
        assertTrue(manager.hasPopupShowing());
        return manager;
    }

    @Test
    public void shelfShowsItsPopupAndClosingMarksItShownToday() throws Exception {
        ActivityPopupManager manager = popupShownOn(new Intent().putExtra("home_tab_index", 0));
        assertEquals("ap2", manager.currentBean.get_id());
        assertEquals("userShelf", manager.currentBean.getFloatLayerPage());

        View cancel = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.activity_intro_cancel);
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.hasPopupShowing());
        assertEquals(String.valueOf(DateHelper.todayAsInt()),
                ActivityPopupSettings.getInstance().getString("ACTIVITY_POPUP_SHOW_LAST_TIME" + "ap2"));
        // shown today: the same configuration no longer offers it on this page
        assertTrue(ActivityPopupCondition.selectFirstMatch(home.get(), java.util.Collections.singletonList(manager.currentBean)) == null);
    }

    @Test
    public void bookCityShowsItsOwnPopup() throws Exception {
        // the server-driven book city, as a new user's home opens it
        ActivityPopupManager manager = popupShownOn(new Intent().putExtra("home_tab_index", 1).putExtra("key_new_user_tab", "new_user"));
        assertEquals("ap1", manager.currentBean.get_id());
        assertEquals("bookMall", manager.currentBean.getFloatLayerPage());
    }
}
