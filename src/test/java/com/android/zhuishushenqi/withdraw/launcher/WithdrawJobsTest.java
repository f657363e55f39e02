package com.android.zhuishushenqi.withdraw.launcher;

import android.app.Activity;
import android.app.Dialog;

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

/** Issue 14, job 9: the withdraw chain the reader's red-packet float starts. */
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
}
