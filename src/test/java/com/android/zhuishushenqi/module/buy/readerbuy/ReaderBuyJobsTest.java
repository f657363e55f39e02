package com.android.zhuishushenqi.module.buy.readerbuy;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import com.android.zhuishushenqi.module.buy.readerbuy.monthly.ReaderMonthlyFragment;
import com.android.zhuishushenqi.module.buy.readerbuy.payment.RechargeFragment;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.ui.recharge.unite.RechargeJobsTest;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying a paid chapter from the reader's purchase sheet; its monthly VIP sheet. */
@RunWith(RobolectricTestRunner.class)
// real font metrics (the tip bubble's size); one graphics mode for the class keeps its cases in one sandbox, whose backend they share
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderBuyJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
    }

    /** The sheet as the reader opens it on chapter 4 (index 3, the first paid one) of book b1. */
    private ReaderBuyActivity open(String token) throws Exception {
        StartScreen.signIn(token);
        AppHelper.clearAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderBuyActivity.class)
                .putExtra("bookId", "b1").putExtra("tocID", "b1").putExtra("currentChapterNumber", 3)
                .putExtra("totalChapterNumber", 12).putExtra("charge_category2", "click_source_buy");
        ReaderBuyActivity buy = Robolectric.buildActivity(ReaderBuyActivity.class, intent).setup().get();
        TextView action = buy.findViewById(R.id.tv_chapter_buy);
        await(() -> action.getText().length() > 0 && !action.getText().toString().contains("计算中"));
        return buy;
    }

    private static String consumed(String token) throws Exception {
        return get("/purchase/consume?token=" + token);
    }

    private static String get(String path) throws Exception {
        URL url = new URL(System.getProperty("zssq.backend") + path);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static boolean hasRechargeSheet(ReaderBuyActivity buy) {
        return buy.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RechargeFragment);
    }

    @Test
    public void withoutCoinsTheRechargeSheetShows() throws Exception {
        ReaderBuyActivity buy = open("token-u2");
        // the tag over the action shows the coin host's purchase tip, which the recharge sheet gets too
        await(() -> buy.findViewById(R.id.tv_buy_tag).getVisibility() == android.view.View.VISIBLE);
        buy.findViewById(R.id.tv_chapter_buy).performClick();
        await(() -> hasRechargeSheet(buy));
        assertEquals("前3章免费，之后每章20书币", buy.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RechargeFragment).findFirst().get().getArguments()
                .getString("need_charge_zs_coin_present_tag"));
        assertFalse(consumed("token-u2").contains("章节购买"));
    }

    /** The purchase tip's bubble is as tall as its 11 dp text, with 5 dp inside and 1 dp outside above and below. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void theTipBubbleFitsItsText() throws Exception {
        ReaderBuyActivity buy = open("token-u2");
        android.view.View tag = buy.findViewById(R.id.tv_buy_tag);
        await(() -> tag.getVisibility() == android.view.View.VISIBLE);
        tag.measure(0, 0);
        Paint text = new Paint();
        text.setTextSize(33);
        Paint.FontMetrics metrics = text.getFontMetrics();
        assertEquals((int) (15 * 2 + 3 * 2 + (metrics.bottom - metrics.top)), tag.getMeasuredHeight());
    }

    @Test
    public void withCoinsThePurchaseIsRecorded() throws Exception {
        StartScreen.backend().giveCoins("token-u1", 200);
        ReaderBuyActivity buy = open("token-u1");
        buy.findViewById(R.id.tv_chapter_buy).performClick();
        await(() -> consumed("token-u1").contains("章节购买"));
        assertFalse(hasRechargeSheet(buy));
        System.out.println(StartScreen.describe(buy));
    }
    @Test
    public void openVipShowsTheMonthlySheetWhoseOrderStaysUnpaid() throws Exception {
        ReaderBuyActivity buy = open("token-u2");
        TextView openVip = buy.findViewById(R.id.tv_open_vip);
        assertEquals(android.view.View.VISIBLE, openVip.getVisibility());
        openVip.performClick();
        await(() -> buy.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReaderMonthlyFragment && f.getView() != null));
        android.view.View sheet = buy.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReaderMonthlyFragment).findFirst().get().getView();
        android.view.ViewGroup plans = sheet.findViewById(R.id.ll_monthly_container);
        await(() -> ((TextView) ((android.view.ViewGroup) plans.getChildAt(0)).getChildAt(0)).getText().toString().equals("¥15"));
        assertEquals("连续包月", ((TextView) ((android.view.ViewGroup) plans.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(" 未开通", ((TextView) sheet.findViewById(R.id.tv_my_vip)).getText().toString());
        RechargeJobsTest.PayEvents events = new RechargeJobsTest.PayEvents();
        BusHolder.getBus().register(events);
        try {
            sheet.findViewById(R.id.tv_confirm_pay).performClick();
            await(() -> !events.paid.isEmpty());
        } finally {
            BusHolder.getBus().unregister(events);
        }
        // an order for the plan was made on the server and the stand-in answered unpaid
        assertEquals(1, events.orders.size());
        assertEquals(false, events.paid.get(0));
        assertFalse(get("/user/account?token=token-u2").contains("\"isMonthly\":true"));
    }
}
