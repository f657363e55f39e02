package com.android.zhuishushenqi.module.logout;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static com.android.zhuishushenqi.module.login.LoginJobsTest.requestCode;
import static com.android.zhuishushenqi.module.login.LoginJobsTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account cancellation from UserSafeActivity to the confirmation, then withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class AccountCancellationTest {
    private static final String PHONE = "13700000077";

    @Before
    public void setUp() throws Exception {
        StartScreen.pastConsent();
    }

    private static ZssqLoginActivity logIn() throws Exception {
        ZssqLoginActivity login = Robolectric.buildActivity(ZssqLoginActivity.class).setup().get();
        submit(login, requestCode(login, PHONE));
        return login;
    }

    /** The next screen the app started, opened from its intent. */
    private static Activity next(Class<? extends Activity> expected) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    @Test
    public void applyVerifyConfirmThenWithdraw() throws Exception {
        ZssqLoginActivity login = logIn();
        await(login::isFinishing);
        String token = AppHelper.getToken();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        UserSafeActivity safe = Robolectric.buildActivity(UserSafeActivity.class).setup().get();
        safe.findViewById(R.id.container).performClick();
        Activity apply = next(ApplyLogoutActivity.class);
        apply.findViewById(R.id.bt_agree_logout).performClick();
        Activity verify = next(ApplyLogoutVerificationActivity.class);
        Thread.sleep(1100);
        ((EditText) verify.findViewById(R.id.et_phone_number)).setText(PHONE);
        verify.findViewById(R.id.btn_get_code).performClick();
        await(() -> StartScreen.backend().smsCode(PHONE) != null);
        ((EditText) verify.findViewById(R.id.edit_code)).setText(StartScreen.backend().smsCode(PHONE));
        verify.findViewById(R.id.commit).performClick();
        next(ApplyLogoutConfirmActivity.class);
        assertFalse(AppHelper.isLoggedIn());

        // logging in again offers to withdraw the cancellation
        AppHelper.clearAccount();
        ZssqLoginActivity again = logIn();
        android.view.View[] withdraw = new android.view.View[1];
        await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.btn_login_off_cancel) != null) {
                    withdraw[0] = d.findViewById(R.id.btn_login_off_cancel);
                }
            }
            return withdraw[0] != null;
        });
        withdraw[0].performClick();
        Activity cancel = next(LogoutCancelActivity.class);
        cancel.findViewById(R.id.confirm_cancel).performClick();
        await(cancel::isFinishing);
        assertFalse(again.isFinishing() && AppHelper.isLoggedIn());
        // the account's token works again
        java.net.URL url = new java.net.URL(System.getProperty("zssq.backend") + "/user/account?token=" + token);
        try (java.io.InputStream in = url.openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("\"ok\":true"));
        }
    }
}
