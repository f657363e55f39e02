package com.android.zhuishushenqi.withdraw.launcher;

import android.app.Activity;
import android.app.Dialog;

import android.content.Intent;

import com.android.zhuishushenqi.module.logout.UserSafeActivity;
import com.android.zhuishushenqi.module.task.ttdb.TTDBRunLottery4Helper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The withdraw chain the reader's red-packet float starts, the welfare centre, the daily lottery popup. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
    }

    private static void checkAll(android.view.View v) {
        if (v instanceof android.widget.CompoundButton) ((android.widget.CompoundButton) v).setChecked(true);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) checkAll(((android.view.ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void withdrawChainAsksToBindWeChatFirst() throws Exception {
        StartScreen.signIn("token-u1");
        AppHelper.clearAccount();
        Activity host = Robolectric.buildActivity(com.android.zhuishushenqi.module.logout.UserSafeActivity.class).setup().get();
        com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean convert = new com.google.gson.Gson().fromJson(
                "{\"ok\":true,\"drawCount\":0,\"drawLevel\":1}", com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean.class);
        new ConditionalWithdrawLauncher(convert).launch(host);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, "确定授权", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // the agreement box first, then the WeChat authorisation on its stand-in (no WeChat here)
        checkAll(d.getWindow().getDecorView());
        found.get(0).performClick();
        await(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请安装微信客户端后重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
    private static ZssqWebData nextPage(Activity from) {
        Intent page = shadowOf(from).getNextStartedActivity();
        return page == null ? null : (ZssqWebData) page.getExtras().get("zssq_web_data");
    }

    @Test
    public void afterAWithdrawTheFloatOpensTheWelfareCentre() throws Exception {
        StartScreen.signIn("token-u1");
        AppHelper.clearAccount();
        Activity host = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean convert = new com.google.gson.Gson().fromJson(
                "{\"ecode\":0,\"drawCount\":1,\"drawLevel\":1}", com.sollalix.zhuishushenqi.model.virtualcoin.ConvertNumBean.class);
        new ConditionalWithdrawLauncher(convert).launch(host);
        ZssqWebData page = nextPage(host);
        assertEquals("福利社", page.getTitle());
        assertEquals(AppConstants.redPackageUrl, page.getUrl());
    }

    @Test
    public void theDailyLotteryPopupOpensTheLotteryPage() throws Exception {
        // a round two seconds ahead must still fall on today
        if (java.time.LocalTime.now().isAfter(java.time.LocalTime.of(23, 59, 50))) Thread.sleep(15000);
        StartScreen.signIn("token-u1");
        AppHelper.clearAccount();
        Activity host = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        String soon = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 2000));
        StartScreen.backend().redRainRounds(soon);
        try {
            TTDBRunLottery4Helper.getInstance().fetchRedRain();
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog popup = ShadowDialog.getLatestDialog();
            java.util.ArrayList<android.view.View> text = new java.util.ArrayList<>();
            popup.getWindow().getDecorView().findViewsWithText(text, "天天夺宝", android.view.View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, text.size());
            ((android.view.ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0).performClick();
            ZssqWebData page = nextPage(host);
            assertEquals("天天夺宝", page.getTitle());
            assertEquals(AppConstants.ttDuobaoUrl + "?redRainPeriod=1", page.getUrl());
            assertEquals(false, popup.isShowing());
        } finally {
            StartScreen.backend().redRainRounds();
            TTDBRunLottery4Helper.getInstance().stopAll();
        }
    }
}
