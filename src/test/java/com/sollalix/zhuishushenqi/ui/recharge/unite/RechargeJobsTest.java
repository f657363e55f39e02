package com.sollalix.zhuishushenqi.ui.recharge.unite;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.TitleEvent;
import com.sollalix.zhuishushenqi.event.ToggleEvent;
import com.sollalix.zhuishushenqi.ui.ZSChargeActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.squareup.otto.Subscribe;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A recharge on the billing stand-in makes an order that stays unpaid (the screen withdraws it); the balance stays. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("zssq.backend") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void payingLeavesTheOrderUnpaidAndTheBalanceAsItWas() throws Exception {
        StartScreen.signIn("token-u2");
        AppHelper.clearAccount();
        UnitePayActivity pay = Robolectric.buildActivity(UnitePayActivity.class).setup().get();
        RecyclerView products = pay.findViewById(R.id.rv_products);
        TextView balance = pay.findViewById(R.id.tv_balance);
        await(() -> products.getChildCount() > 0 && balance.getText().length() > 0);
        // the pay tip comes from the coin host's configuration (the first product with bonus vouchers)
        TextView tip = pay.findViewById(R.id.tv_payment_tip);
        await(() -> "充30元送300书券".equals(tip.getText().toString()));
        PayEvents events = new PayEvents();
        BusHolder.getBus().register(events);
        try {
            products.getChildAt(0).performClick();
            pay.findViewById(R.id.bt_pay).performClick();
            await(() -> !events.paid.isEmpty());
        } finally {
            BusHolder.getBus().unregister(events);
        }
        // the server made the order, the stand-in answered unpaid, and the screen withdrew the order
        assertEquals(1, events.orders.size());
        assertEquals(false, events.paid.get(0));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        await(() -> !get("/charge/order?token=token-u2").contains("未支付"));
        assertTrue(balance.getText().toString().startsWith("余额：0书币"));
        assertTrue(get("/user/account?token=token-u2").contains("\"balance\":0"));
    }

    @Test
    public void chargePlanListMarksTheChosenPlan() throws Exception {
        StartScreen.signIn("token-u2");
        AppHelper.clearAccount();
        ZSChargeActivity charge = Robolectric.buildActivity(ZSChargeActivity.class).setup().get();
        ListView plans = charge.findViewById(R.id.monthly_buy_list_view);
        await(() -> plans.getAdapter() != null && plans.getChildCount() > 2);
        // the first plan is chosen when the list opens
        assertEquals(R.drawable.open_month_selected, iconOf(plans, 0));
        assertEquals(R.drawable.open_month_noselected, iconOf(plans, 1));
        plans.performItemClick(plans.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.open_month_noselected, iconOf(plans, 0));
        assertEquals(R.drawable.open_month_selected, iconOf(plans, 1));
    }

    private static int iconOf(ListView plans, int row) {
        ImageView icon = plans.getChildAt(row).findViewById(R.id.iv_month_select);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The pay flow's bus events: the ids of the orders the server made, and the pay channel's answers. */
    public static class PayEvents {
        public final List<String> orders = new ArrayList<>();
        public final List<Boolean> paid = new ArrayList<>();

        @Subscribe
        public void onOrder(TitleEvent event) {
            orders.add(event.getTitle());
        }

        @Subscribe
        public void onPayResult(ToggleEvent event) {
            paid.add(event.isEnabled());
        }
    }
}
