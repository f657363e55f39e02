package com.sollalix.zhuishushenqi.reader.txtreader.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderTocDialog;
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
import static org.junit.Assert.assertTrue;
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

    private static void collect(android.view.View v, StringBuilder out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    private static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String pageText(ReaderNewActivity reader) {
        com.peltario.txtreader.lib.model.TxtPage page = reader.readerView.getCurrentPage();
        return page == null ? "" : page.title + "\n" + page.text;
    }

    private static void swipe(android.view.View view, float fromX, float toX) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void readsAnOnlineBook() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 1, part 1."));
        swipe(reader.readerView, reader.readerView.getWidth() - 20, 40);
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 2, part 1."));
    }

    @Test
    public void readsALocalTxtFile() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.txt");
        java.nio.file.Files.write(file.toPath(), ("第一章 灯塔\n河边的灯一盏一盏亮了起来。\n第二章 渡口\n摆渡人在雾里等了一夜。\n")
                .getBytes("GBK"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo info =
                new com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo();
        info.filePath = file.getPath();
        info.fileName = "lamp";
        info.txtLocalFlag = "TXT_LOCAL_FLAG";
        Intent intent = com.sollalix.zhuishushenqi.message.presenter.CommonHelper.buildReaderIntent(host,
                ReaderNewActivity.class, info);
        ReaderNewActivity reader = Robolectric.buildActivity(ReaderNewActivity.class, intent).setup().get();
        idle();
        assertTrue(pageText(reader), pageText(reader).contains("河边的灯一盏一盏亮了起来。"));
        swipe(reader.readerView, reader.readerView.getWidth() - 20, 40);
        assertTrue(pageText(reader), pageText(reader).contains("摆渡人在雾里等了一夜。"));
    }

    @Test
    public void tableOfContentsJumpsToAChapter() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        reader.showTocDialog();
        idle();
        ReaderTocDialog toc = (ReaderTocDialog) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        RecyclerView list = ((com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView) toc.getView()
                .findViewById(com.zhuishushenqi.R.id.dialog_toc_recycleview)).recyclerView;
        StringBuilder row = new StringBuilder();
        collect(list.getChildAt(2), row);
        assertEquals("3. Chapter 3|", row.toString());
        clickable(list.getChildAt(2)).performClick();
        idle();
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 3, part 1."));
    }

    @Test
    public void aPaidChapterIsNotOpenedWithoutAPurchase() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        reader.showTocDialog();
        idle();
        ReaderTocDialog toc = (ReaderTocDialog) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        RecyclerView list = ((com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView) toc.getView()
                .findViewById(com.zhuishushenqi.R.id.dialog_toc_recycleview)).recyclerView;
        clickable(list.getChildAt(4)).performClick(); // chapter 5: paid, and nobody is signed in
        idle();
        com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter page =
                (com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter) reader.readerController.book;
        assertEquals(9, com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getChapterStatus(4)); // sign in, then buy
        assertEquals(4, page.chapter.chapterIndex);
        assertTrue(!pageText(reader).contains("chapter 5"));
    }
}
