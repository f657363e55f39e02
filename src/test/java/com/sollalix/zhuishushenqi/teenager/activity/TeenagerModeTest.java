package com.sollalix.zhuishushenqi.teenager.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.server.BackendServer;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartScreen.waitFor;

/** Teenager mode: turning it on, the restricted home, turning it off with an SMS code, the server's state. */
@RunWith(RobolectricTestRunner.class)
public class TeenagerModeTest {
    private static final String PHONE = "13800000001";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void signedIn() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(app(), "click_protocal", true);
        // signed in with the server's profile of u1, its bound phone PHONE included
        StartScreen.signIn("token-u1");
        // the flag lives in the user's prefs, which are kept in memory between cases
        TeenagerModeManager.saveTeenagerMode(false);
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app(), type)).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0] == null || next[0].getComponent() == null ? null : next[0].getComponent().getClassName();
    }

    private static Dialog bindPhoneDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dialog_content_1) != null) found = d;
        }
        assertNotNull(found);
        return found;
    }

    /** Turns the mode on through its screen: the button, then "confirm" in the bind-phone dialog. */
    private void turnOn() throws InterruptedException {
        OpenTeenagerModeActivity activity = open(OpenTeenagerModeActivity.class);
        activity.findViewById(R.id.bt_open_teenager).performClick();
        Dialog dialog = bindPhoneDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.dialog_content_1)).getText().toString().endsWith(PHONE));
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // earlier screens
        }
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertEquals(TeenagerModeHomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void turningItOnOpensTheTeenagerHomeAndTheServerKeepsIt() throws Exception {
        turnOn();
        assertTrue(TeenagerModeManager.isTeenagerModeOn());
        // the server's state comes back through the config request
        TeenagerModeManager.saveTeenagerMode(false);
        TeenagerModeManager.fetchTeenagerState();
        waitFor(TeenagerModeManager::isTeenagerModeOn);
        assertTrue(TeenagerModeManager.isTeenagerModeOn());
    }

    @Test
    public void cancellingTheDialogLeavesItOff() {
        OpenTeenagerModeActivity activity = open(OpenTeenagerModeActivity.class);
        activity.findViewById(R.id.bt_open_teenager).performClick();
        bindPhoneDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(TeenagerModeManager.isTeenagerModeOn());
    }

    @Test
    public void theTeenagerHomeHasTheWebBookCityAndSettings() {
        TeenagerModeManager.saveTeenagerMode(true);
        TeenagerModeHomeActivity home = open(TeenagerModeHomeActivity.class);
        assertNotNull(home.getSupportFragmentManager().getFragments());
        List<String> names = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            names.add(f.getClass().getSimpleName());
        }
        assertTrue(names.toString(), names.contains("TeenagerBookCityWebFragment"));
        assertTrue(names.toString(), names.contains("TeenagerSettingFragment"));
    }

    @Test
    public void turningItOffNeedsTheSmsCodeSentToThePhone() throws Exception {
        turnOn();
        BackendServer server = StartScreen.backend();
        CloseTeenagerModeActivity close = open(CloseTeenagerModeActivity.class);
        ((EditText) close.findViewById(R.id.et_phone_number)).setText(PHONE);
        close.findViewById(R.id.btn_get_code).performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        String code = server.smsCode(PHONE);
        assertNotNull(code);

        // a wrong code is refused and the mode stays on
        ((EditText) close.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
        close.findViewById(R.id.commit).performClick();
        waitFor(() -> "AUTH_CODE_ERROR".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("AUTH_CODE_ERROR", ShadowToast.getTextOfLatestToast());
        assertTrue(TeenagerModeManager.isTeenagerModeOn());

        ((EditText) close.findViewById(R.id.edit_code)).setText(code);
        close.findViewById(R.id.commit).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertFalse(TeenagerModeManager.isTeenagerModeOn());
    }
}
