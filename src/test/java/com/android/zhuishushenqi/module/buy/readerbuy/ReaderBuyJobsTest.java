package com.android.zhuishushenqi.module.buy.readerbuy;

import android.content.Intent;
import android.widget.TextView;

import com.android.zhuishushenqi.module.buy.readerbuy.payment.RechargeFragment;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 14, job 6: buying a paid chapter from the reader's purchase sheet. */
@RunWith(RobolectricTestRunner.class)
public class ReaderBuyJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
    }

    /** The sheet as the reader opens it on chapter 4 (the first paid one) of book b1. */
    private ReaderBuyActivity open(String token) throws Exception {
        StartScreen.signIn(token);
        AppHelper.clearAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderBuyActivity.class)
                .putExtra("bookId", "b1").putExtra("tocID", "b1").putExtra("currentChapterNumber", 4)
                .putExtra("totalChapterNumber", 12).putExtra("charge_category2", "click_source_buy");
        ReaderBuyActivity buy = Robolectric.buildActivity(ReaderBuyActivity.class, intent).setup().get();
        TextView action = buy.findViewById(R.id.tv_chapter_buy);
        await(() -> action.getText().length() > 0 && !action.getText().toString().contains("计算中"));
        return buy;
    }

    private static String consumed(String token) throws Exception {
        URL url = new URL(System.getProperty("zssq.backend") + "/purchase/consume?token=" + token);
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
        buy.findViewById(R.id.tv_chapter_buy).performClick();
        await(() -> hasRechargeSheet(buy));
        assertFalse(consumed("token-u2").contains("章节购买"));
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
}
