package com.sollalix.zhuishushenqi.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.baseweb.ZssqWebData;
import com.sollalix.zhuishushenqi.pay.ydmm.activity.YdmmPhoneNumberActivity;
import com.sollalix.zhuishushenqi.pay.ydmm.activity.YdmmWebViewActivity;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.OPenMonthlySuccessActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind a phone, edit the nickname, change the avatar, the pay account, the VIP screen, remove ads, open-month success, carrier monthly pay. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.pastConsent();
    }

    private static void signIn(String token) throws Exception {
        StartScreen.signIn(token);
        AppHelper.clearAccount();
    }

    @Test
    public void bindPhoneWithTheSmsCode() throws Exception {
        signIn("token-u3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class);
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        Thread.sleep(1100); // code requests are at least a second apart
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13900000003");
        bind.findViewById(R.id.tv_bind_get_code).performClick();
        await(() -> StartScreen.backend().smsCode("13900000003") != null);
        ((EditText) bind.findViewById(R.id.et_phone_number_code)).setText(StartScreen.backend().smsCode("13900000003"));
        bind.findViewById(R.id.bt_user_bind_phone).performClick();
        await(bind::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绑定手机成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHelper.getAccount().isBindMobile());
    }

    @Test
    public void wrongBindCodeIsRefused() throws Exception {
        signIn("token-u2");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_number)).setText("13900000009");
        ((EditText) bind.findViewById(R.id.et_phone_number_code)).setText("000000");
        bind.findViewById(R.id.bt_user_bind_phone).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void editTheNickname() throws Exception {
        signIn("token-u1");
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_nickname).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("新名字");
        dialog.findViewById(R.id.btn_save).performClick();
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新名字", AppHelper.getAccount().getUser().getNickname());
    }

    @Test
    public void aNewAvatarShowsOnceUploaded() throws Exception {
        signIn("token-u1");
        ModifyUserInfoActivity info = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.ll_avatar).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        Bitmap cropped = Bitmap.createBitmap(80, 120, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra("output")).getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        await(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        Drawable shown = ((ImageView) info.findViewById(R.id.iv_avatar)).getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        assertEquals(80, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void payAccountShowsTheServerBalance() throws Exception {
        signIn("token-u2");
        StartScreen.backend().giveCoins("token-u2", 35);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayAccountActivity.class)
                .putExtra("key_token", "token-u2");
        PayAccountActivity account = Robolectric.buildActivity(PayAccountActivity.class, intent).setup().get();
        TextView balance = account.findViewById(R.id.tv_account_balance);
        await(() -> balance.getText().toString().startsWith("35"));
        account.findViewById(R.id.ll_account_charge_record).performClick();
        Intent records = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayChargeActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("token-u2", records.getStringExtra("token_key"));
        StartScreen.backend().giveCoins("token-u2", -35);
    }

    @Test
    public void vipScreenShowsTheLevel() throws Exception {
        signIn("token-u1");
        UserVIPActivity vip = Robolectric.buildActivity(UserVIPActivity.class).setup().get();
        TextView discount = vip.findViewById(R.id.tv_user_vip_discount);
        await(() -> discount.getText().length() > 0);
        assertEquals("无折扣", discount.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void removeAdsHandsOnToTheVipCentre() throws Exception {
        signIn("token-u1");
        RemoveAdActivity remove = Robolectric.buildActivity(RemoveAdActivity.class).setup().get();
        assertTrue(remove.isFinishing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZssqWebData data = (ZssqWebData) page.getExtras().get("zssq_web_data");
        assertEquals("VIP中心", data.getTitle());
        assertTrue(data.getUrl(), data.getUrl().contains("/payment/vipCenterAndroid99.html"));
        // in teenager mode only the notice shows
        TeenagerModeManager.saveTeenagerMode(true);
        try {
            Robolectric.buildActivity(RemoveAdActivity.class).setup();
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(ShadowDialog.getLatestDialog() != null);
        } finally {
            TeenagerModeManager.saveTeenagerMode(false);
        }
    }

    @Test
    public void openMonthSuccessShowsTheVouchersAndStoresTheBalance() throws Exception {
        signIn("token-u2");
        StartScreen.backend().giveCoins("token-u2", 12);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), OPenMonthlySuccessActivity.class)
                    .putExtra("voucher", 300).putExtra("price", "30");
            OPenMonthlySuccessActivity done = Robolectric.buildActivity(OPenMonthlySuccessActivity.class, intent).setup().get();
            assertEquals("300追书券", ((TextView) done.findViewById(R.id.tv_month_suc_send_vour)).getText().toString());
            assertEquals("(价值30元)", ((TextView) done.findViewById(R.id.tv_month_suc_vour_price)).getText().toString());
            await(() -> ToastUtil.getInt(done, "user_corn_balance", -1) == 12);
            assertFalse(ToastUtil.getBoolean(done, "user_account_monthly", true));
        } finally {
            StartScreen.backend().giveCoins("token-u2", -12);
        }
    }
    @Test
    public void carrierMonthlyPayOpensTheCarrierPageAndTheOrderStaysUnpaid() throws Exception {
        signIn("token-u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YdmmPhoneNumberActivity.class)
                .putExtra("sms_charge_price", 15f);
        YdmmPhoneNumberActivity phone = Robolectric.buildActivity(YdmmPhoneNumberActivity.class, intent).setup().get();
        // the carrier comes from the number: only China Mobile numbers pay by phone bill here
        ((EditText) phone.findViewById(R.id.edtPhoneNumber)).setText("13000000000");
        phone.findViewById(R.id.btnSend).performClick();
        await(() -> "请输入中国移动的号码！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.edtPhoneNumber)).setText("13800000001");
        phone.findViewById(R.id.btnSend).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YdmmWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("extra_url"), page.getStringExtra("extra_url").contains("/wabp/confirm.html?orderNo=ydmm"));
        java.net.URL orders = new java.net.URL(System.getProperty("zssq.backend") + "/charge/order?token=token-u1");
        try (java.io.InputStream in = orders.openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("（未支付）"));
        }
    }
}
