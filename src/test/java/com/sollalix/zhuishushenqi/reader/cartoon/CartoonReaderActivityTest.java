package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.zhuishushenqi.model.db.dbhelper.BookClickRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookClickRecord;
import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.sollalix.zhuishushenqi.ui.dialog.SVProgressHUD;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The comic reader opened the way the app opens it (ReaderLauncher), with comic c1 from stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class CartoonReaderActivityTest {

    static ActivityController<CartoonReaderActivity> controller;

    static void waitFor(BooleanSupplier cond) throws Exception {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !cond.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Intent nextStarted() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen is started", next);
        return next;
    }

    /** Opens the book as the book detail's read button does, and the reader it starts; waits for the first pages. */
    static CartoonReaderActivity open(String bookId) throws Exception {
        CartoonReaderActivity reader = start(bookId);
        waitFor(() -> reader.chapter != null);
        assertNotNull("the first pages are shown", reader.chapter);
        return reader;
    }

    /** Opens the book as the book detail's read button does, and the reader it starts. */
    static CartoonReaderActivity start(String bookId) throws Exception {
        StartScreen.startBackend();
        // a device's storage is mounted: the reader keeps tocs, page lists and keys there
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "FirstGuidance", false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openBook(host, bookId, false);
        Intent next = nextStarted();
        assertEquals(CartoonReaderActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(CartoonReaderActivity.class, next).setup();
        return controller.get();
    }

    /** The reader is closed as the system closes it (its views and managers are shared singletons). */
    @After
    public void closeReader() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    @Test
    public void opensComicPagesAndSwitchesChapter() throws Exception {
        CartoonReaderActivity reader = open("c1");
        assertEquals(0, reader.chapter.chapterIndex);
        assertEquals(4, reader.chapter.pagerList.size());
        assertTrue(reader.chapter.pagerList.get(2).imgurl.endsWith("/comic-pages/c1/1/3.png"));
        assertTrue(StartScreen.describe(reader).contains("Episode 1"));
        // the day's open of the comic is reported, and kept as sent once the server took it
        waitFor(() -> BookClickRecordHelper.getInstance().getBookClickRecords("c1").stream().anyMatch(BookClickRecord::isSendStatus));
        assertTrue(BookClickRecordHelper.getInstance().getBookClickRecords("c1").stream().anyMatch(BookClickRecord::isSendStatus));

        // a page turn comes back through the reader's listener
        reader.readerManager.onNextPager();
        waitFor(() -> reader.pagerIndex == 1);
        assertEquals(1, reader.pagerIndex);

        reader.menuLayout.findViewById(R.id.ct_tv_pre_page).performClick();
        assertEquals("这是第一章", ShadowToast.getTextOfLatestToast());

        reader.menuLayout.findViewById(R.id.ct_tv_next_page).performClick();
        waitFor(() -> reader.chapter.chapterIndex == 1);
        assertEquals(1, reader.chapter.chapterIndex);
        assertTrue(reader.chapter.pagerList.get(0).imgurl.endsWith("/comic-pages/c1/2/1.png"));
        assertTrue(StartScreen.describe(reader).contains("Episode 2"));

        // the table of contents: a tap on episode 3 opens it
        reader.menuLayout.findViewById(R.id.read_opt_toc).performClick();
        waitFor(() -> reader.getFragmentManager().findFragmentByTag("ReaderTocDialog") != null);
        android.app.DialogFragment toc = (android.app.DialogFragment) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        android.widget.ListView list = toc.getView().findViewById(R.id.dialog_toc_list_2);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        waitFor(() -> reader.chapter.chapterIndex == 2);
        assertEquals(2, reader.chapter.chapterIndex);
    }

    @Test
    public void reopenedComicContinuesWhereReadingStopped() throws Exception {
        // c2 turns its pages sideways (a pager)
        CartoonReaderActivity reader = open("c2");
        reader.menuLayout.findViewById(R.id.ct_tv_next_page).performClick();
        waitFor(() -> reader.chapter.chapterIndex == 1);
        controller.pause().stop().destroy();

        CartoonReaderActivity again = open("c2");
        waitFor(() -> again.chapter.chapterIndex == 1);
        assertEquals(1, again.chapter.chapterIndex);
    }

    @Test
    public void emptyPageListOfAFreeEpisodeEndsTheLoading() throws Exception {
        // episode 1 is free and not kept on the device; the server answers its page list with an empty result
        FileCacheUtils.deleteRecursively(new File(com.sollalix.zhuishushenqi.AppConstants.appRoot, "/MineNoShenQiShiYuan/Chapter/c1"));
        StartScreen.backend().emptyPageList("c1", 0);
        CartoonReaderActivity reader = start("c1");
        waitFor(() -> reader.reloadView.getParent() != null);
        assertNotNull("the load-failure view with its reload button shows", reader.reloadView.getParent());
        assertFalse("the loading indicator is gone", SVProgressHUD.isShowing(reader));
    }

    @Test
    public void lockedEpisodeWithoutAccountAsksForLogin() throws Exception {
        CartoonReaderActivity reader = open("c1");
        // episodes 1-3 are free, episode 4 has no key: the reader offers the purchase, which needs an account
        CartoonReaderActivity.jumpToChapter(reader, 3, 0);
        Intent next = nextStarted();
        assertEquals("com.android.zhuishushenqi.module.login.view.ZssqLoginActivity", next.getComponent().getClassName());
        assertEquals(0, reader.chapter.chapterIndex);
    }
}
