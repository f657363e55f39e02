package com.sollalix.zhuishushenqi.ui.readmarket;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.sollalix.zhuishushenqi.ui.recharge.unite.UnitePayActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The reading-market banner: fetched when the reader opens, shown on the charge page, a tap opens charging, hidden once closed. */
@RunWith(RobolectricTestRunner.class)
public class ReadMarketJobsTest {
    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
        StartScreen.signIn("token-u1");
        ReadMarketViewHelper.getInstance().reset();
        ReadMarketManager.getInstance().dismissCurrent();
    }

    @After
    public void tearDown() {
        ReadMarketViewHelper.getInstance().reset();
        ReadMarketManager.getInstance().dismissCurrent();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void chargePageShowsTheBannerAndAClosedOneStaysHidden() throws Exception {
        // the reader fetches the activities as it opens
        ReadMarketManager.getInstance().fetchActivities();
        waitFor(() -> ReadMarketManager.getInstance().getCurrentActivity() != null);
        assertNotNull(ReadMarketManager.getInstance().getCurrentActivity());
        assertEquals("rm1", ReadMarketManager.getInstance().getCurrentActivity().get_id());

        // the charge page (layout_new_view_loading_fail) shows it in its container
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.layout_new_view_loading_fail);
        View container = activity.findViewById(R.id.rl_readmarket_container);
        container.setVisibility(View.GONE);
        ReadMarketViewHelper.getInstance().show(activity, null, container);
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, container.getVisibility());
        // the configuration gives no close button (adShowConfig false)
        assertEquals(View.GONE, activity.findViewById(R.id.iv_readmarket_close).getVisibility());
        // a tap on the banner opens the charge screen its redirect names
        activity.findViewById(R.id.iv_readmarket_intro).performClick();
        android.content.Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(UnitePayActivity.class.getName(), opened.getComponent().getClassName());

        // with adShowConfig the banner has a close button; once closed it stays hidden on the next charge page
        ReadMarketManager.getInstance().getCurrentActivity().setAdShowConfig(true);
        ReadMarketViewHelper.getInstance().show(activity, null, container);
        View close = activity.findViewById(R.id.iv_readmarket_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(View.GONE, container.getVisibility());
        ReadMarketViewHelper.getInstance().show(activity, null, container);
        assertEquals(View.GONE, container.getVisibility());
    }
}
