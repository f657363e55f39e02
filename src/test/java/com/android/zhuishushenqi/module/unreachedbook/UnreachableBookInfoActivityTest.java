package com.android.zhuishushenqi.module.unreachedbook;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.localbook.LocalBookActivityTest;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail page of a book the app cannot open: its info comes from the server, decrypted. */
@RunWith(RobolectricTestRunner.class)
public class UnreachableBookInfoActivityTest {

    @Test
    public void showsTheBooksInfoFromTheServer() throws Exception {
        StartScreen.startBackend();
        UnreachableBookInfoActivity activity = Robolectric.buildActivity(UnreachableBookInfoActivity.class,
                UnreachableBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup().get();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !shown(activity); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("River of Lamps", ((TextView) activity.findViewById(R.id.book_title)).getText().toString());
    }

    /** 去百度搜索 opens the search; back on the page, the .txt downloaded meanwhile is offered and taken to the shelf. */
    @Test
    public void comingBackFromTheSearchOffersTheDownloadedBook() throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the online switch as the parameter sync stores it (the server sends "1")
        RuntimeEnvironment.getApplication().getSharedPreferences("zs_online_param", Context.MODE_PRIVATE).edit()
                .putString("switch_unreachable_book", "1").commit();
        ActivityController<UnreachableBookInfoActivity> page = Robolectric.buildActivity(UnreachableBookInfoActivity.class,
                UnreachableBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup();
        UnreachableBookInfoActivity activity = page.get();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !shown(activity); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        TextView go = activity.findViewById(R.id.tv_go_browser_b);
        assertEquals("去百度搜索", go.getText().toString());
        go.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().contains("River of Lamps"));
        // the reader downloads the book in the browser, then comes back
        File book = LocalBookActivityTest.writeBook("download", "Lamp River.txt", 210);
        book.setLastModified(System.currentTimeMillis() + 1000);
        page.pause().stop().restart().resume();
        android.app.Fragment found = null;
        for (long until = StartScreen.deadline(); StartScreen.before(until) && found == null; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = activity.getFragmentManager().findFragmentByTag("dialog_local_book_found");
        }
        assertNotNull(found);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = found.getView().findViewById(R.id.rv_local_book_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Lamp River.txt", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_local_book_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tv_local_book_add).performClick();
        assertTrue(LocalBookActivityTest.onShelf(book));
    }

    /** 去阅读 (type 3) opens the other reader app only while its switch is on, and a second tap within 600 ms does nothing. */
    @Test
    public void readButtonOpensTheOtherReaderOnlyWithItsSwitchOn() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BookOpenHelper.instance = null;
        BookOpenHelper.getInstance().openBook(activity, "", "src-7", 3, "http://books.example/7");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RuntimeEnvironment.getApplication().getSharedPreferences("zs_online_param", Context.MODE_PRIVATE).edit()
                .putString("switch_unreachable_open_dk", "1").commit();
        // past the 600 ms between taps
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        BookOpenHelper.getInstance().openBook(activity, "", "src-7", 3, "http://books.example/7");
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.duokan.hdreader", open.getPackage());
        assertTrue(open.getDataString(), open.getDataString().endsWith("book_id=src-7"));
        BookOpenHelper.getInstance().openBook(activity, "", "src-7", 3, "http://books.example/7");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 去阅读 (type 3) on a device without the other reader app, for a book without an address: nothing opens, and the app goes on. */
    @Test
    public void readButtonWithoutTheOtherReaderAndWithoutAnAddressOpensNothing() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BookOpenHelper.instance = null;
        RuntimeEnvironment.getApplication().getSharedPreferences("zs_online_param", Context.MODE_PRIVATE).edit()
                .putString("switch_unreachable_open_dk", "1").commit();
        // the device resolves only the activities it has: not the other reader app
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BookOpenHelper.getInstance().openBook(activity, "", "src-7", 3, "");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static boolean shown(UnreachableBookInfoActivity activity) {
        TextView title = activity.findViewById(R.id.book_title);
        return title != null && "River of Lamps".contentEquals(title.getText());
    }
}
