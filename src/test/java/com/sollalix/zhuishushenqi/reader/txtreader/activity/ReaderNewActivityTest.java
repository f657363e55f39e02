package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The text reader opened the way the app opens it, reading books from the server replacement and local files. */
@RunWith(RobolectricTestRunner.class)
public class ReaderNewActivityTest {

    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private ReaderNewActivity openOnlineBook(String bookId) throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openBook(host, bookId, false);
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the launcher starts the reader", next);
        assertEquals(ReaderNewActivity.class.getName(), next.getComponent().getClassName());
        ReaderNewActivity reader = Robolectric.buildActivity(ReaderNewActivity.class, next).setup().get();
        idle();
        return reader;
    }

    static void dump(android.view.View v, String ind) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        System.out.println(ind + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void readsAnOnlineBook() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        System.out.println(reader.isFinishing() + " " + StartScreen.describe(reader)); dump(reader.getWindow().getDecorView(), "");
        com.peltario.txtreader.lib.model.TxtPage page = reader.readerView.getCurrentPage();
        System.out.println("PAGE " + (page == null ? null : page.title + " | " + page.text + " | " + page.rows + " | " + page.elements));
    }
}
