package com.sollalix.zhuishushenqi.ui.sharebook;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.android.zhuishushenqi.module.login.LoginJobsTest;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share a book for free reading time: a reader a share reached (the app's invite lookup names it, the promoter bind
 * reports it) gets the activity's free time and, on a shelf without its books, the share popup once; a reader the
 * same share is reported for after another reader used its link's opening gets neither.
 */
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
        for (long until = StartScreen.deadline(); StartScreen.before(until) && ActivityProcessor.getInstance().shareBookConfig == null; ) Thread.sleep(50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return sharePopup(System.nanoTime() + java.util.concurrent.TimeUnit.SECONDS.toNanos(2));
    }

    /** The share popup once it shows, or null if it has not shown by the time given (System.nanoTime). */
    private static Dialog sharePopup(long until) throws InterruptedException {
        while (StartScreen.before(until)) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(R.id.sharebook_activity_intro_cancel) != null) return d;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** The free reading time (seconds) the server gives this reader for the share activity. */
    private static long freeUntil() throws Exception {
        java.net.URL url = new java.net.URL(System.getProperty("zssq.backend") + "/activity/booksLeftFreeTime?activityId=sa1&token=token-u3");
        try (java.io.InputStream in = url.openStream()) {
            return ((Number) new com.google.gson.Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), java.util.Map.class)
                    .get("expired")).longValue();
        }
    }

    @Test
    public void freeTimeAndTheSharePopupOnlyAfterTheShareTheAppReports() throws Exception {
        // no share reached this reader: asking gives no free time, and the shelf shows no share popup
        assertEquals(0L, freeUntil());
        assertNull(openShelf());
        assertEquals(0L, freeUntil());

        // Reader Two's share link of b1, opened in this device's browser (it sends the device's web user agent); the
        // next start's invite lookup (/springboard) names the share, the shelf reports it, then shows the share popup
        tearDown();
        java.net.HttpURLConnection link = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("zssq.backend")
                + "/h5/sharebook.html?promoter=u2&book=b1").openConnection();
        link.setRequestProperty("User-Agent", android.webkit.WebSettings.getDefaultUserAgent(RuntimeEnvironment.getApplication()));
        link.getInputStream().close();
        openShelf();
        Dialog popup = sharePopup(StartScreen.deadline());
        assertNotNull("no share popup; " + start.StartScreen.describe(home.get()), popup);
        assertEquals("Reader Two", ((TextView) popup.findViewById(R.id.tv_sharebook_invitee_name)).getText().toString());
        long until = freeUntil();
        assertTrue(until > System.currentTimeMillis() / 1000 + 2 * 86400);
        popup.findViewById(R.id.sharebook_activity_intro_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertTrue(ShareBookSettings.getInstance().isPopShown("sharebook_sa1_u3"));

        // a second visit: the pop was seen, so no share popup comes; the free time stays as the share gave it
        tearDown();
        Dialog last = openShelf();
        assertTrue(last == null || last == popup);
        assertEquals(until, freeUntil());

        // Reader One logs in on this device, over the shelf: its login step (ActivityProcessor.doLogin) reports him with
        // the share the app's lookup kept, refused (the link's one opening went to this reader) with its message shown;
        // once that has shown, still no share popup
        ActivityController<ZssqLoginActivity> login = Robolectric.buildActivity(ZssqLoginActivity.class,
                ZssqLoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        LoginJobsTest.submit(login.get(), LoginJobsTest.requestCode(login.get(), "13800000001"));
        StartScreen.waitFor(() -> ShadowToast.showedToast("分享链接未打开"));
        assertTrue(ShadowToast.showedToast("分享链接未打开"));
        assertNull(sharePopup(System.nanoTime() + java.util.concurrent.TimeUnit.SECONDS.toNanos(2)));
        login.pause().stop().destroy();
    }
}
