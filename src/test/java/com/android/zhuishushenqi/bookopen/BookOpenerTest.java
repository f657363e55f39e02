package com.android.zhuishushenqi.bookopen;

import android.app.Activity;
import android.content.Intent;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.util.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opening a book through BookOpener asks a signed-out reader to sign in first. */
@RunWith(RobolectricTestRunner.class)
public class BookOpenerTest {

    @Test
    public void signedOutReaderIsSentToSignIn() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo info = new BookInfo();
        info.setId("b1");
        BookOpener.openBook(activity, info, null, "b1");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZssqLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
