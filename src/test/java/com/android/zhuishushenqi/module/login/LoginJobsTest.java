package com.android.zhuishushenqi.module.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.geetest.sdk.Bind.GT3GeetestUtilsBind;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.plugin.social.weibo.WeiBoAuthAgentActivity;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.squareup.otto.Subscribe;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone + SMS code login against stubs/server, the captcha step, a wrong code, third-party logins, logging out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private final List<LoginEvent> events = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // the account cache is static: drop the one an earlier test signed in
        StartScreen.pastConsent();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = StartScreen.deadline();
        while (!condition.call()) {
            if (!StartScreen.before(end)) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private final List<ActivityController<ZssqLoginActivity>> opened = new ArrayList<>();

    private ZssqLoginActivity openLogin() {
        ActivityController<ZssqLoginActivity> controller = Robolectric.buildActivity(ZssqLoginActivity.class,
                ZssqLoginActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The code countdown keeps ticking on its timer: the screens leave their windows first. */
    @After
    public void closeScreens() {
        for (ActivityController<ZssqLoginActivity> controller : opened) controller.pause().stop().destroy();
    }

    /** Types the phone, asks for a code and returns the one the server sent. */
    public static String requestCode(Activity login, String phone) throws Exception {
        Thread.sleep(1100); // the screen refuses a second request within a second
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        await(() -> StartScreen.backend().smsCode(phone) != null);
        return StartScreen.backend().smsCode(phone);
    }

    public static void submit(Activity login, String code) {
        ((EditText) login.findViewById(R.id.et_phone_number_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void phoneAndSmsCodeLogIn() throws Exception {
        BusHolder.getBus().register(this);
        try {
            ZssqLoginActivity login = openLogin();
            String code = requestCode(login, "13800000001");
            submit(login, code);
            await(login::isFinishing);
            assertTrue(AppHelper.isLoggedIn());
            assertEquals("token-u1", AppHelper.getToken());
            assertEquals(1, events.size());
            // the code is used up
            assertNull(StartScreen.backend().smsCode("13800000001"));
        } finally {
            BusHolder.getBus().unregister(this);
        }
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        ZssqLoginActivity login = openLogin();
        String code = requestCode(login, "13800000002");
        submit(login, code.equals("000000") ? "111111" : "000000");
        await(() -> "请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AppHelper.isLoggedIn());
    }

    /** The screen's second code request goes through the captcha (the server's /sms/config lists smsAuth, geetest). */
    private static void secondRequest(Activity login, String first, String phone, String captchaResult) throws Exception {
        requestCode(login, first);
        GT3GeetestUtilsBind.setResultForTest(captchaResult);
        try {
            Thread.sleep(1100);
            ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
            login.findViewById(R.id.tv_get_code).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            GT3GeetestUtilsBind.setResultForTest(null);
        }
    }

    @Test
    public void aClosedCaptchaSendsNoCode() throws Exception {
        ZssqLoginActivity login = openLogin();
        secondRequest(login, "13900000031", "13900000021", null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(StartScreen.backend().smsCode("13900000021"));
    }

    @Test
    public void aPassedCaptchaGetsTheCode() throws Exception {
        ZssqLoginActivity login = openLogin();
        secondRequest(login, "13900000032", "13900000022",
                "{\"geetest_challenge\":\"c1\",\"geetest_validate\":\"v1\",\"geetest_seccode\":\"s1\"}");
        await(() -> StartScreen.backend().smsCode("13900000022") != null);
        submit(login, StartScreen.backend().smsCode("13900000022"));
        await(login::isFinishing);
        assertTrue(AppHelper.isLoggedIn());
    }

    @Test
    public void thirdPartyLoginsEndCancelledOnTheirStandIns() throws Exception {
        ZssqLoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.iv_login_qq).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("QQ登录取消", ShadowToast.getTextOfLatestToast());
        // Weibo authorises in its own screen
        ShadowToast.reset();
        login.findViewById(R.id.iv_login_weibo).performClick();
        Robolectric.buildActivity(WeiBoAuthAgentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微博登录取消", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.iv_login_wechat).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        login.findViewById(R.id.iv_login_xiaomi).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("小米授权异常，请重新授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void logoutFromSettingsForgetsTheAccount() throws Exception {
        ZssqLoginActivity login = openLogin();
        submit(login, requestCode(login, "13800000001"));
        await(login::isFinishing);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.settings_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertFalse(AppHelper.isLoggedIn());
    }
}
