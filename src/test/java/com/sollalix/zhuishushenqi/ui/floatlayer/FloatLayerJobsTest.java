package com.sollalix.zhuishushenqi.ui.floatlayer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.prefs.AppPrefs;
import com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Float layers: the shelf fetches the configuration and shows the layer its page is given, once a day. */
@RunWith(RobolectricTestRunner.class)
public class FloatLayerJobsTest {
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        // today's activity popups already seen: only the float layer is due
        StartScreen.signInPastConsent("token-u1", "ap1", "ap2", "ap3");
        // the book city's once-a-day personal-recommend dialog already seen
        AppPrefs.getSessionPrefs().putLong("sp_last_time_privacy_persional_recommend_opened_in_bookcity", System.currentTimeMillis());
        // and the privacy policy's latest version accepted: no update dialog either
        ToastUtil.putInt(RuntimeEnvironment.getApplication(), "update_protocal_version", Integer.MAX_VALUE);
    }

    @After
    public void tearDown() {
        if (home != null) home.pause().stop().destroy();
        home = null;
        // the app drops its start-up state (float layer fetched once) with the shelf's caches
        ActivityProcessor.getInstance().releaseCache();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private HomeActivity open(int tab) {
        // tab 1 with key_new_user_tab: the online book city (the plain one is a fixed list from the assets)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", tab)
                .putExtra("key_new_user_tab", "new_user");
        home = Robolectric.buildActivity(HomeActivity.class, intent).create().start().postCreate(null).resume();
        // as on a device, the window has focus as soon as it is shown: visible() runs the app's posted work, on a
        // busy machine the whole float layer fetch, and the layer is not added to a window without focus
        home.get().getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View decor) {
                Shadow.<ShadowViewRootImpl>extract(decor.getViewRootImpl()).callWindowFocusChanged(true);
            }

            public void onViewDetachedFromWindow(View decor) {
            }
        });
        home.visible().topActivityResumed(true);
        return home.get();
    }

    @Test
    public void shelfShowsItsFloatLayerAndClosingHidesItForToday() throws Exception {
        HomeActivity activity = open(0);
        FloatLayerView layer = activity.findViewById(R.id.home_city_floatlayer);
        waitFor(() -> layer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals("fl2", FloatLayerManager2.getInstance().findMatchingActivity(activity).get_id());
        // its container is lifted above the tab bar (no recommendation showing)
        assertEquals(com.sollalix.zhuishushenqi.reader.share.SystemUtils.AppUtils.systemDpToPx(35f),
                ((ViewGroup.MarginLayoutParams) ((View) layer.getParent()).getLayoutParams()).bottomMargin);

        layer.findViewById(R.id.iv_floating_close).performClick();
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(String.valueOf(DateHelper.todayAsInt()),
                FloatLayerSettings.getInstance().getString("LAST_FLOATLAYER_SHOW_TIME" + "fl2"));
        // closed today: the next update finds only the welfare page's layer, which the shelf does not show
        assertEquals("fl3", FloatLayerManager2.getInstance().findMatchingActivity(activity).get_id());
        FloatLayerManager2.getInstance().postShow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, layer.getVisibility());
    }

    @Test
    public void bookMallShowsItsLayerOverTheScreenAndAGuestGetsNone() throws Exception {
        HomeActivity activity = open(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        waitFor(() -> overlay(content) != null);
        assertNotNull(overlay(content));
        assertEquals("fl1", FloatLayerManager2.getInstance().findMatchingActivity(activity).get_id());
        overlay(content).findViewById(R.id.iv_floating_close).performClick();
        assertNull(overlay(content));
        assertEquals(String.valueOf(DateHelper.todayAsInt()),
                FloatLayerSettings.getInstance().getString("LAST_FLOATLAYER_SHOW_TIME" + "fl1"));

        // signed out (the stored account gone, as the settings' sign-out does), the float layer is neither fetched
        // nor shown: the welfare page's layer, which matches every screen, would otherwise show here
        tearDown();
        UserPropertyHelper.getInstance().clear();
        AppHelper.clearAccount();
        assertFalse(FloatLayerManager2.getInstance().fetchFloatLayer(""));
        activity = open(1);
        ViewGroup guestContent = activity.findViewById(android.R.id.content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(overlay(guestContent));
    }

    /** The float layer the book mall adds over the screen, or null. */
    private static FloatLayerView overlay(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatLayerView) return (FloatLayerView) content.getChildAt(i);
        }
        return null;
    }
}
