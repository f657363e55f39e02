package com.android.zhuishushenqi.module.unreachedbook;

import android.os.Looper;
import android.widget.TextView;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The detail page of a book the app cannot open: its info comes from the server, decrypted. */
@RunWith(RobolectricTestRunner.class)
public class UnreachableBookInfoActivityTest {

    @Test
    public void showsTheBooksInfoFromTheServer() throws Exception {
        StartScreen.startBackend();
        UnreachableBookInfoActivity activity = Robolectric.buildActivity(UnreachableBookInfoActivity.class,
                UnreachableBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup().get();
        for (int i = 0; i < 100 && !shown(activity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("River of Lamps", ((TextView) activity.findViewById(R.id.book_title)).getText().toString());
    }

    private static boolean shown(UnreachableBookInfoActivity activity) {
        TextView title = activity.findViewById(R.id.book_title);
        return title != null && "River of Lamps".contentEquals(title.getText());
    }
}
