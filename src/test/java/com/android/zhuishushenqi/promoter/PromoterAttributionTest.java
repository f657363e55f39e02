package com.android.zhuishushenqi.promoter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promoter attribution: a deep link's promoter is stored with its book and reported once signed in. */
@RunWith(RobolectricTestRunner.class)
public class PromoterAttributionTest {

    @Test
    public void deepLinkPromoterIsStoredThenReported() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        Intent link = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("is_deep_link_flag", true).putExtra("function", "bookDetail")
                .putExtra("param", "b1").putExtra("promoteId", "p9");
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        // after the consent the splash routes to home, whose resume runs the link's scene
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String promoter = PromoterUtils.getCurrentPromoter();
        // the splash's own next screen may be started in the same queue, before or after the book page
        String started = "";
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            started += next.getComponent().getClassName() + " ";
        }
        assertTrue(started, started.contains(NewBookInfoActivity.class.getName()));
        assertEquals("b1_p9", promoter);

        StartScreen.signIn("token-u1");
        PromoterUtils.uploadPromoterSales();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !PromoterUtils.getCurrentPromoter().isEmpty(); ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the server took the report: the stored list is cleared
        assertEquals("", PromoterUtils.getCurrentPromoter());
    }
}
