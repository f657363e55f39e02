package com.sollalix.zhuishushenqi.ui.recharge.unite;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.util.AppHelper;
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

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertTrue;

/** Issue 14, job 4: a recharge on the billing stand-in makes an order that stays unpaid; the balance stays. */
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
        products.getChildAt(0).performClick();
        pay.findViewById(R.id.bt_pay).performClick();
        await(() -> get("/charge/order?token=token-u2").contains("未支付"));
        assertTrue(balance.getText().toString().startsWith("余额：0书币"));
        assertTrue(get("/user/account?token=token-u2").contains("\"balance\":0"));
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
    }
}
