package com.android.zhuishushenqi.floatingbanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.module.task.floating.view.FloatingBannerView;
import com.android.zhuishushenqi.module.task.redpacket.logic.TaskHelper;
import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.virtualcoin.CompleteTaskBean;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Floating reward banners after a task completes: gold and experience first, then the upgrade, then the red packet. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBannerJobsTest {
    private static final String REWARDS = "{\"ecode\":0,\"data\":{\"gold\":{\"num\":20,\"from\":\"签到\"},"
            + "\"exp\":{\"num\":5,\"from\":\"签到\"},\"upgrade\":{\"num\":2}}}";
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        StartScreen.signInPastConsent("token-u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 1);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        FloatingBannerManager.reset();
        home.pause().stop().destroy();
    }

    private static List<View> windowViews(Activity activity) {
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    /** The banner's title now on the activity's window, or null. */
    private String shownTitle() {
        Activity activity = home.get();
        for (View v : windowViews(activity)) {
            if (v instanceof FloatingBannerView) return ((TextView) v.findViewById(R.id.tv_banner_title)).getText().toString();
        }
        return null;
    }

    /** Titles the banner shows, one after another, until none is left. */
    private List<String> watchBanners() throws InterruptedException {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            String title = shownTitle();
            if (title != null && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(title))) seen.add(title);
        }
        return seen;
    }

    @Test
    public void completedTaskShowsItsRewardsInOrder() throws Exception {
        TaskHelper.INSTANCE.showFloatLayerAfterTaskComplete(false, new Gson().fromJson(REWARDS, CompleteTaskBean.class));
        List<String> seen = watchBanners();
        // the withdraw banner comes from the red-packet count the server gives (u1 has 0.00 yuan)
        assertEquals(seen.toString(), 4, seen.size());
        assertEquals("+20金币 签到已完成", seen.get(0));
        assertEquals("+5经验 签到已完成", seen.get(1));
        assertEquals("恭喜你，成功升到2级", seen.get(2));
        assertEquals("有0.00元可立即提现", seen.get(3));
        assertNull(shownTitle());
    }

    @Test
    public void switchedOffKindsAreSkippedAndAClickDropsTheRest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(AppConstants.ONLINE_PARAM_PREFS, Context.MODE_PRIVATE).edit()
                .putString("switch_gold_finish_task_floating_toast", "0").commit();
        TaskHelper.INSTANCE.showFloatLayerAfterTaskComplete(true, new Gson().fromJson(REWARDS, CompleteTaskBean.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("+5经验 签到已完成", shownTitle());

        // a click on the banner removes it and the upgrade banner waiting behind it
        View banner = null;
        for (View v : windowViews(home.get())) {
            if (v instanceof FloatingBannerView) banner = v;
        }
        banner.performClick();
        assertTrue(watchBanners().isEmpty());
    }
}
