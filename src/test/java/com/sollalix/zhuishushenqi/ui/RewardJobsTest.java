package com.sollalix.zhuishushenqi.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.sollalix.zhuishushenqi.ui.recharge.unite.UnitePayActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tipping an author from RewardActivity; the server takes the coins or refuses. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
    }

    /** Opens the tip screen for book b1, picks the 100-coin plan and confirms it. */
    private static String tip(String token) throws Exception {
        StartScreen.signIn(token);
        AppHelper.clearAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("reward_id", "b1");
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        GridView plans = reward.findViewById(R.id.reward_price_grid);
        // the plan's tap reads the balance the server answers
        await(() -> plans.getChildCount() > 0 && reward.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RewardActionFragment && ((RewardActionFragment) f).balance > 0));
        plans.getChildAt(0).findViewById(R.id.reward_grid_item).performClick();
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.reward_comment) != null) dialog = (AlertDialog) shown;
        }
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void tipWithoutCoinsOffersTheRecharge() throws Exception {
        StartScreen.signIn("token-u2");
        AppHelper.clearAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("reward_id", "b1");
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        GridView plans = reward.findViewById(R.id.reward_price_grid);
        await(() -> plans.getChildCount() > 0 && reward.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RewardActionFragment && ((RewardActionFragment) f).balance == 0));
        plans.getChildAt(0).findViewById(R.id.reward_grid_item).performClick();
        android.widget.Button recharge = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && "充值".contentEquals(((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE).getText())) {
                recharge = ((AlertDialog) shown).getButton(AlertDialog.BUTTON_POSITIVE);
            }
        }
        recharge.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent charge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnitePayActivity.class.getName(), charge.getComponent().getClassName());
    }

    @Test
    public void tipWithCoinsIsTaken() throws Exception {
        StartScreen.backend().giveCoins("token-u3", 100);
        assertEquals("打赏成功！", tip("token-u3"));
    }
}
