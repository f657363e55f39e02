package com.sollalix.zhuishushenqi.about.privacy;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.android.zhuishushenqi.widget.PopupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal-recommendation switch: written by the close-tips answer, read by PermissionUtils under the same key. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecommendPrefsTest {

    /**
     * The open-tips answer turns the switch on, the close-tips answer turns it off (cancel leaves it), and
     * PermissionUtils reads what they wrote under the same key.
     */
    @Test
    public void answersAreReadBackByPermissionUtils() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialog dialog = new PopupDialog(activity, new View(activity), Gravity.BOTTOM, 0.5f);
        dialog.show();
        new PrivacyTipsHelper.OpenTipsListener(dialog, null).onConfirm();
        assertFalse(dialog.isShowing());
        assertTrue(PermissionUtils.isAllGranted());
        dialog.show();
        new CloseTipsListener(dialog, null).onCancel();
        assertTrue(PermissionUtils.isAllGranted());
        dialog.show();
        new CloseTipsListener(dialog, null).onConfirm();
        assertFalse(dialog.isShowing());
        assertFalse(PermissionUtils.isAllGranted());
    }
}
