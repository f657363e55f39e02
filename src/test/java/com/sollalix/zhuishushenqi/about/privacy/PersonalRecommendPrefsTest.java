package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal-recommendation switch of the privacy settings: its tips turn it off and on, and the row shows it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecommendPrefsTest {

    /**
     * The row's state opens the close tips (giving up leaves it on, closing turns it off), then the open tips
     * turn it on again; PermissionUtils reads what they wrote under the same key.
     */
    @Test
    public void theRowsTipsTurnTheRecommendationOffAndOn() {
        // opened as the about screen's privacy setting opens it
        PrivacyPermissionActivity privacy = Robolectric.buildActivity(PrivacyPermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivacyPermissionActivity.class)).setup().get();
        assertEquals("已开启", state(privacy).getText().toString());

        answerTips(privacy, R.id.tv_give_up_close);
        assertTrue(PermissionUtils.isAllGranted());

        answerTips(privacy, R.id.tv_close);
        assertFalse(PermissionUtils.isAllGranted());
        assertEquals("去设置", state(privacy).getText().toString());

        answerTips(privacy, R.id.tv_open_confirm);
        assertTrue(PermissionUtils.isAllGranted());
        assertEquals("已开启", state(privacy).getText().toString());
    }

    /** Taps the row's state, then the button of the tips that show, which close. */
    private static void answerTips(PrivacyPermissionActivity privacy, int button) {
        state(privacy).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(button).performClick();
        assertFalse(tips.isShowing());
    }

    /** The state view of the last row (the recommendation), as the list shows it now. */
    private static TextView state(PrivacyPermissionActivity privacy) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = privacy.findViewById(R.id.privacy_recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return row.itemView.findViewById(R.id.tv_privacy_permission_state);
    }
}
