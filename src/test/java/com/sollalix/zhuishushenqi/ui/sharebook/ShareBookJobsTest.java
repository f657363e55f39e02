package com.sollalix.zhuishushenqi.ui.sharebook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share a book for free reading time: the shelf of a user without the activity's books shows the share popup once. */
@RunWith(RobolectricTestRunner.class)
public class ShareBookJobsTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // today's shelf activity popup already seen: only the share popup is due
        StartScreen.signInPastConsent("token-u3", "ap2");
        ToastUtil.putInt(RuntimeEnvironment.getApplication(), "update_protocal_version", Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
        home = null;
    }

    /** Opens the (empty) shelf and waits until a dialog with the share popup's cancel view shows, or gives up. */
    private Dialog openShelf() throws InterruptedException {
        // the share activity's configuration, fetched at start (ActivityProcessor.initAll)
        ShareBookManager.fetchActivityConfig();
        for (int i = 0; i < 100 && ActivityProcessor.getInstance().shareBookConfig == null; i++) Thread.sleep(50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        for (int i = 0; i < 100; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.sharebook_activity_intro_cancel) != null) return d;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void shelfShowsTheSharePopupOnce() throws Exception {
        Dialog popup = openShelf();
        assertNotNull("no share popup; config " + ShareBookManager.findConfigById("sa1") + ", " + start.StartScreen.describe(home.get()), popup);
        assertEquals("Moderator", ((TextView) popup.findViewById(R.id.tv_sharebook_invitee_name)).getText().toString());
        popup.findViewById(R.id.sharebook_activity_intro_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertTrue(ShareBookSettings.getInstance().isPopShown("sharebook_sa1_u3"));

        // a second visit: the pop was seen, so no share popup comes
        tearDown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Dialog last = ShadowDialog.getLatestDialog();
        assertFalse(last != null && last != popup && last.isShowing() && last.findViewById(R.id.sharebook_activity_intro_cancel) != null);
    }
}
