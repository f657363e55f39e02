package com.android.zhuishushenqi.module.task.redpacket.logic;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.zhuishushenqi.module.active.ExitConfirmDialog;
import com.android.zhuishushenqi.module.task.ks.KsContentAllianceActivity;
import com.android.zhuishushenqi.module.task.redpacket.popup.view.RedPacketGuidePopupView;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Task state from the server, a completed task reported once (its cash credited), the invite code. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u3");
        AppHelper.clearAccount();
    }

    /** The account's red-packet cash in cents, as the coin host's account answers it. */
    private static long cashCents() throws Exception {
        try (InputStream in = new URL(System.getProperty("zssq.backend") + "/account?token=token-u3").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"balance\":\"([0-9.]+)\"").matcher(body);
            assertTrue(body, m.find());
            return Math.round(Double.parseDouble(m.group(1)) * 100);
        }
    }

    @Test
    public void aTaskIsReportedOnceAndPaysItsCash() throws Exception {
        TaskHelper.INSTANCE.updateTaskList();
        await(() -> TaskHelper.INSTANCE.canCompleteTask("rw-sign-in"));
        assertFalse(TaskHelper.INSTANCE.canCompleteTask("no-such-task"));
        long before = cashCents();
        TaskHelper.INSTANCE.postCompleteTask2("rw-sign-in");
        await(() -> cashCents() == before + 10);
        // the refreshed list marks it done, so it is not reported again
        TaskHelper.INSTANCE.updateTaskList();
        await(() -> !TaskHelper.INSTANCE.canCompleteTask("rw-sign-in"));
        assertTrue(TaskHelper.INSTANCE.canCompleteTask("rw-withdraw-read"));
    }
    /** The invite popup the home screen shows for a code it found on the clipboard, or null. */
    private static Dialog invitePopup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && hasGuideView(d.getWindow().getDecorView())) return d;
        }
        return null;
    }

    private static boolean hasGuideView(android.view.View v) {
        if (v instanceof RedPacketGuidePopupView) return true;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasGuideView(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @Test
    public void theInviteCodeOnTheClipboardIsBoundOnce() throws Exception {
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        copy("来一起读书【yqhy_u1】【from_wx_friend】");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            // no online parameters yet (the splash loads them): the activity counts as ended, the code is used up
            await(() -> "邀新活动已结束～".equals(ShadowToast.getTextOfLatestToast()));
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(null, invitePopup());
            // the server's parameters switch the activity on
            RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.ONLINE_PARAM_PREFS, 0).edit()
                    .putString("switch_red_packet_guide_popup", "1").commit();
            copy("来一起读书【yqhy_u1】【from_wx_friend】");
            InviteHelper.INSTANCE.detectInviteCode(home.get());
            await(() -> invitePopup() != null);
            ShadowToast.reset();
            invitePopup().findViewById(R.id.iv_open).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("去福利社领取新人福利", ShadowToast.getTextOfLatestToast());
            // a second code: the account is bound already
            copy("【yqhy_u2】");
            InviteHelper.INSTANCE.detectInviteCode(home.get());
            await(() -> invitePopup() != null);
            ShadowToast.reset();
            invitePopup().findViewById(R.id.iv_open).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("已绑定过邀请码", ShadowToast.getTextOfLatestToast());
        } finally {
            home.pause().stop().destroy();
        }
    }

    @Test
    public void leavingTheVideoPageAsksOnlyInItsFirstMinute() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KsContentAllianceActivity.class)
                .putExtra("ks_appId", "90010").putExtra("ks_posId", "90010001");
        KsContentAllianceActivity page = Robolectric.buildActivity(KsContentAllianceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        ExitConfirmDialog dialog = null;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExitConfirmDialog) dialog = (ExitConfirmDialog) f;
        }
        assertTrue(dialog != null);
        // "keep watching", then a minute more on the page: back leaves without asking
        dialog.getDialog().findViewById(R.id.tv_confirm_continue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
