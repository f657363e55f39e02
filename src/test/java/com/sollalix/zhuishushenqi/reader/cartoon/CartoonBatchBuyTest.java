package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.sdkinit.SdkInitializer;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buying comic chapters from the reader: the batch-buy screen against stubs/server's coins. */
@RunWith(RobolectricTestRunner.class)
public class CartoonBatchBuyTest {

    private static String text(CartoonBatchUIActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void lockedEpisodeOpensBatchBuyWhichPaysWithCoins() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u1");
        // the content SDK with its key file (its native part the stand-in in stubs/native), as the splash starts it
        SdkInitializer.initSdk(RuntimeEnvironment.getApplication());
        CartoonReaderActivity reader = CartoonReaderActivityTest.open("c1");
        for (int chapter = 1; chapter <= 2; chapter++) {
            reader.menuLayout.findViewById(R.id.ct_tv_next_page).performClick();
            int expected = chapter;
            CartoonReaderActivityTest.waitFor(() -> reader.chapter.chapterIndex == expected);
        }
        // episode 4 is the first paid one and the account holds no key for it
        reader.menuLayout.findViewById(R.id.ct_tv_next_page).performClick();
        Intent next = CartoonReaderActivityTest.nextStarted();
        assertEquals(CartoonBatchUIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("currentChapterNumber", -1));
        CartoonBatchUIActivity buy = Robolectric.buildActivity(CartoonBatchUIActivity.class, next).setup().get();
        CartoonReaderActivityTest.waitFor(() -> text(buy, R.id.new_buy_config_pay_ban_tv).endsWith("书币"));
        assertEquals("20书币", text(buy, R.id.new_buy_config_pay_ban_tv));

        // no coins: the button goes to the recharge, whose payment (a stand-in) stays unpaid
        assertEquals(buy.getString(R.string.no_money_str), text(buy, R.id.new_buy_config_pay_btn));
        buy.findViewById(R.id.new_buy_config_pay_btn).performClick();
        Intent pay = CartoonReaderActivityTest.nextStarted();
        assertEquals("com.sollalix.zhuishushenqi.ui.recharge.unite.UnitePayActivity", pay.getComponent().getClassName());
        assertFalse(buy.isFinishing());

        // coins given as a paid recharge would; the balance is fetched again and the quote taken again
        StartScreen.backend().giveCoins("token-u1", 100);
        buy.findViewById(R.id.new_buy_config_refersh_layout).performClick();
        CartoonReaderActivityTest.waitFor(() -> "100书币".equals(text(buy, R.id.new_buy_config_ban_tv)));
        buy.findViewById(R.id.new_buy_config_more_layout).performClick();
        ((ListView) buy.findViewById(R.id.new_buy_chapter_listview)).performItemClick(null, 0, 0);
        CartoonReaderActivityTest.waitFor(() -> "确认购买".equals(text(buy, R.id.new_buy_config_pay_btn)));
        buy.findViewById(R.id.new_buy_config_pay_btn).performClick();
        CartoonReaderActivityTest.waitFor(buy::isFinishing);
        assertTrue("the purchase closes the screen", buy.isFinishing());
        // the reader got the bought episode's key (order 4) through the purchase event
        assertTrue(CartoonChapterManager.getInstance().getChapterKeyMap().containsKey(4));
        assertEquals(80, ToastUtil.getInt(buy, "user_corn_balance", -1));
        // the bought episode's page list comes sealed; its key opens it and the reader shows its pages
        CartoonReaderActivityTest.waitFor(() -> reader.chapter.chapterIndex == 3);
        assertEquals(3, reader.chapter.chapterIndex);
        assertEquals(4, reader.chapter.pagerList.size());
        // its pages are at the addresses only the opened list names; the episode's plain page address is refused
        String page = reader.chapter.pagerList.get(0).imgurl;
        assertTrue(page, page.matches(".*/comic-pages/c1/4/[0-9a-f]+/1\\.png"));
        assertEquals(200, status(page));
        assertEquals(403, status(page.replaceFirst("/4/[0-9a-f]+/", "/4/")));
    }

    private static int status(String url) throws Exception {
        return ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode();
    }
}
