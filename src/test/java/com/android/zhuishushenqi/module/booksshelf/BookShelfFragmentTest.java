package com.android.zhuishushenqi.module.booksshelf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbhelper.BookDlRecordHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookDlRecord;
import com.sollalix.zhuishushenqi.reader.dl.BookDownloader;
import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.android.zhuishushenqi.module.booksshelf.batchprocessing.BookShelfBatchProcessActivity;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.SettingsActivity;
import com.sollalix.zhuishushenqi.ui.WifiActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.android.zhuishushenqi.module.readhistory.ZsReadHistoryActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf tab of the home screen: rows from read records and local TXT files, taps and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {
    private static ActivityController<HomeActivity> home;
    private File txt;

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // process-wide state a fresh start of the app would not carry over
        AppHelper.clearAccount();
        com.android.zhuishushenqi.module.booksshelf.recommend.RecommendDisplayHelper.reset();
        com.android.zhuishushenqi.module.booksshelf.activities.ActivityProcessor.getInstance().clearBookShelfList();
        txt = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Harbour Notes.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第一章 Harbour\nThe boats came in at dawn.\n".getBytes("UTF-8"));
        }
        BookFile file = new BookFile(txt);
        file.setUpdated(new Date());
        TxtFileObject.add(file);
    }

    @After
    public void tearDown() {
        // HomeActivity refuses a second instance until the first is destroyed
        if (home != null) home.pause().stop().destroy();
        home = null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Opens the home screen on the shelf tab, then adds an online book to the shelf as book detail does. */
    static RecyclerView openShelfWithBook(String id, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity activity = home.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        BookInfo info = new BookInfo();
        info.setId(id);
        info.setTitle(title);
        info.setUpdated(new Date());
        BookReadRecordHelper.getInstance().create(info);
        RecyclerView rows = shelf(activity).getView().findViewById(R.id.rv_shelf);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    static BookShelfFragment shelf(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookShelfFragment) return (BookShelfFragment) f;
        }
        throw new AssertionError("no shelf fragment");
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static View row(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rows));
    }

    @Test
    public void shelfListsReadRecordsAndLocalTxtFiles() throws Exception {
        RecyclerView rows = openShelfWithBook("b1", "River of Lamps");
        String shown = texts(rows);
        assertTrue(shown, shown.contains("River of Lamps"));
        assertTrue(shown, shown.contains("Harbour Notes"));
        // signed out, the sign-in strip above the shelf stays hidden
        assertEquals(View.GONE, strip(shelf(home.get()).getView()).getVisibility());
    }

    /** The question's book picker lists the shelf's books: one with no update time, beside the local txt. */
    @Test
    public void bookPickerListsAShelfBookWithNoUpdateTime() throws Exception {
        BookInfo info = new BookInfo();
        info.setId("b1");
        info.setTitle("River of Lamps");
        BookReadRecordHelper.getInstance().create(info);
        ListView books = Robolectric.buildActivity(com.sollalix.zhuishushenqi.newbookhelp.AddBookActivity.class)
                .setup().get().findViewById(R.id.book_list);
        books.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        books.layout(0, 0, 1080, 1920);
        assertTrue(texts(books), texts(books).contains("River of Lamps"));
    }

    static com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView strip(View view) {
        if (view instanceof com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView) {
            return (com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView found = strip(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void topRecommendWithoutEditorCommentShowsTheShortIntro() throws Exception {
        openShelfWithBook("b1", "River of Lamps");
        com.android.zhuishushenqi.module.booksshelf.sign.BookShelfTabView strip = strip(shelf(home.get()).getView());
        strip.setEmptyRecommend(new com.google.gson.Gson().fromJson(
                "{\"_id\":\"b4\",\"title\":\"Bells Beyond the Hills\",\"shortIntro\":\"A bell-maker's year.\"}",
                com.sollalix.zhuishushenqi.model.bookshelf.BookShelfEmptyRecommendBean.class));
        assertEquals("A bell-maker's year.", ((TextView) strip.findViewById(R.id.tv_rec_book_intro)).getText().toString());
    }

    /** Signed in: the strip shows the server's top recommendation, and the shelf runs ActivityProcessor's start-up work. */
    @Test
    public void signedInShelfShowsTheStripAndRunsTheStartUpWork() throws Exception {
        StartScreen.signIn("token-u1");
        AppHelper.clearAccount();
        // today's shelf activity popup already seen: no popup races the checks below
        com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupSettings.getInstance().putString(
                "ACTIVITY_POPUP_SHOW_LAST_TIME" + "ap2", String.valueOf(com.sollalix.zhuishushenqi.util.DateHelper.todayAsInt()));
        Context app = RuntimeEnvironment.getApplication();
        openShelfWithBook("b2", "The Pear Tree Letters");
        View strip = strip(shelf(home.get()).getView());
        TextView recommended = strip.findViewById(R.id.tv_rec_book_name);
        com.android.zhuishushenqi.base.UserHelper user = com.android.zhuishushenqi.base.UserHelper.getInstance();
        waitFor(() -> strip.getVisibility() == View.VISIBLE && recommended.getText().length() > 0
                && ToastUtil.getInt(app, "send_voucher_dialog_time", 0) > 0 && user.hasSecondGift());
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertTrue(recommended.getText().length() > 0);
        // the home sync brought u1's cloud shelf (b1, b3) in, with titles
        waitFor(() -> onShelf("b1") && onShelf("b3"));
        assertEquals("Ash Market", BookReadRecordHelper.getInstance().get("b3").getTitle());
        // showActivities ran once: the voucher check counted, the second-gift state was asked and stored
        assertEquals(1, ToastUtil.getInt(app, "send_voucher_dialog_time", 0));
        assertTrue(user.hasSecondGift());
    }

    /** The task list the reader check reads: the home screen on top. */
    static void homeOnTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @Test
    public void tappingALocalTxtOpensTheReader() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView rows = openShelfWithBook("b1", "River of Lamps");
        homeOnTop();
        row(rows, "Harbour Notes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void longPressMenuPinsTheBook() throws Exception {
        RecyclerView rows = openShelfWithBook("b1", "River of Lamps");
        row(rows, "River of Lamps").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        ListView items = menu.findViewById(R.id.item_list);
        assertEquals(6, items.getAdapter().getCount());
        items.performItemClick(null, 0, 0);
        waitFor(() -> BookReadRecordHelper.getInstance().get("b1").isTop());
        assertTrue(BookReadRecordHelper.getInstance().get("b1").isTop());
    }

    @Test
    public void longPressMenuOpensDetailAndMovesTheBookToTheFeed() throws Exception {
        RecyclerView rows = openShelfWithBook("b1", "River of Lamps");
        ((ListView) showMenu(rows, "River of Lamps").findViewById(R.id.item_list)).performItemClick(null, 1, 1);
        assertEquals(com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity.class.getName(), nextScreen());
        ((ListView) showMenu(rows, "River of Lamps").findViewById(R.id.item_list)).performItemClick(null, 2, 2);
        waitFor(() -> BookReadRecordHelper.getInstance().get("b1").isFeeding());
        assertTrue(BookReadRecordHelper.getInstance().get("b1").isFeeding());
        // the first book fed brings the feed's intro dialog
        assertNotNull(home.get().getFragmentManager().findFragmentByTag("dialog_feed_intro"));
    }

    static Dialog showMenu(RecyclerView rows, String title) {
        row(rows, title).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        return menu;
    }

    static boolean onShelf(String bookId) {
        for (BookReadRecord record : BookReadRecordHelper.getInstance().getAllNotDeleted()) {
            if (bookId.equals(record.getBookId())) return true;
        }
        return false;
    }

    @Test
    public void batchModeDeletesTheSelectedBook() throws Exception {
        RecyclerView rows = openShelfWithBook("b2", "The Pear Tree Letters");
        ListView items = showMenu(rows, "The Pear Tree Letters").findViewById(R.id.item_list);
        items.performItemClick(null, 5, 5);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookShelfBatchProcessActivity.class.getName(), next.getComponent().getClassName());
        BookShelfBatchProcessActivity batch = Robolectric.buildActivity(BookShelfBatchProcessActivity.class, next).setup().get();
        RecyclerView list = batch.findViewById(R.id.book_shelf_batch);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        row(list, "The Pear Tree Letters").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("删除(1)", ((TextView) batch.findViewById(R.id.delete)).getText().toString());
        batch.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> !onShelf("b2"));
        assertTrue(!onShelf("b2"));
    }

    @Test
    public void pullToRefreshSyncsTheSignedInUsersCloudShelf() throws Exception {
        User user = new User();
        user.setId("u1");
        user.setNickname("Reader One");
        Account account = new Account();
        account.setToken("token-u1");
        account.setUser(user);
        UserPropertyHelper.getInstance().saveAccount(account);
        AppHelper.clearAccount();
        // the signed-in reader adds b2 from its book detail page (not on the shelf yet)
        BookReadRecordHelper.getInstance().trulyDelete("b2");
        com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity detail = Robolectric.buildActivity(
                com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity.class,
                com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity.createIntent(
                        RuntimeEnvironment.getApplication(), "b2")).setup().get();
        waitFor(() -> detail.findViewById(R.id.book_title) != null
                && "The Pear Tree Letters".equals(((TextView) detail.findViewById(R.id.book_title)).getText().toString()));
        detail.findViewById(R.id.book_detail_info_add).performClick();
        waitFor(() -> onShelf("b2"));
        detail.finish();
        RecyclerView rows = openShelfWithBook("b3", "Ash Market");
        ViewGroup refresh = (ViewGroup) rows.getParent();
        while (!(refresh instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) refresh = (ViewGroup) refresh.getParent();
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1080, 1920);
        long time = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (float y = 70; y <= 900; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 900, 0));
        // u1's cloud shelf on the server holds b1 and b3
        waitFor(() -> onShelf("b1") && onShelf("b3"));
        assertTrue(onShelf("b1") && onShelf("b3"));
        // the book added on the phone stays there and reaches the server's shelf
        waitFor(() -> serverShelf("token-u1").contains("\"b2\""));
        assertTrue(serverShelf("token-u1"), serverShelf("token-u1").contains("\"b2\""));
        assertTrue(onShelf("b2"));
    }

    static String serverShelf(String token) {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("zssq.backend") + "/v3/user/bookshelf?token=" + token).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return e.toString();
        }
    }

    static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void toolbarAndOverflowOpenTheirScreens() throws Exception {
        RecyclerView rows = openShelfWithBook("b1", "River of Lamps");
        View shelfView = shelf(home.get()).getView();
        shelfView.findViewById(R.id.home_menu_search_container).performClick();
        assertEquals(SearchMainActivity.class.getName(), nextScreen());
        shelfView.findViewById(R.id.home_menu_read_history_container).performClick();
        assertEquals(ZsReadHistoryActivity.class.getName(), nextScreen());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shelfView.findViewById(R.id.home_menu_more_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow overflow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(overflow != null && overflow.isShowing());
        overflow.getContentView().findViewById(R.id.home_menu_wifi_transfer).performClick();
        assertEquals(WifiActivity.class.getName(), nextScreen());
        overflow.getContentView().findViewById(R.id.home_menu_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextScreen());
        // messages ask a signed-out reader to sign in first
        overflow.getContentView().findViewById(R.id.home_menu_msg).performClick();
        assertEquals(com.android.zhuishushenqi.module.login.view.ZssqLoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void deletingABookAlsoDeletesItsCachedChapters() throws Exception {
        File chapters = FileCacheUtils.getCacheFolder(AppConstants.chapterDir + File.separator + "b4" + File.separator);
        chapters.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(chapters, "0"))) {
            out.write("chapter one".getBytes("UTF-8"));
        }
        RecyclerView rows = openShelfWithBook("b4", "Bells Beyond the Hills");
        ListView items = showMenu(rows, "Bells Beyond the Hills").findViewById(R.id.item_list);
        items.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.remove_shelf_cache).performClick();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        waitFor(() -> !onShelf("b4") && !chapters.exists());
        assertTrue(!onShelf("b4"));
        assertTrue(!chapters.exists());
    }

    @Test
    public void emptyShelfRecommendsOneBookAtMostOnceInThreeDays() throws Exception {
        for (BookReadRecord record : BookReadRecordHelper.getInstance().getAll()) {
            BookReadRecordHelper.getInstance().trulyDelete(record.getBookId());
        }
        // nothing recommended in the last three days (the other tests' empty shelves showed one)
        app.prefs.AppPrefs.getSessionPrefs().putLong("BOOKSHELF_RECOMMEND_BOOK_WHEN_EMPTY_HAS_SHOW_TIME", 0L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 0);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        View recommend = shelf(home.get()).getView().findViewById(R.id.view_empty_recommend_book);
        waitFor(() -> recommend.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        String title = ((TextView) recommend.findViewById(R.id.tv_empty_recommend_book_title)).getText().toString();
        assertTrue(title, title.length() > 0);
        long shownAt = app.prefs.AppPrefs.getSessionPrefs().getLong("BOOKSHELF_RECOMMEND_BOOK_WHEN_EMPTY_HAS_SHOW_TIME", 0L);
        assertTrue(shownAt > 0);
        tearDown();
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        View again = shelf(home.get()).getView().findViewById(R.id.view_empty_recommend_book);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(again.getVisibility() != View.VISIBLE);
    }

    @Test
    public void cachingTheWholeBookDownloadsItsFreeChaptersButNoUnboughtOne() throws Exception {
        RecyclerView rows = openShelfWithBook("b5", "Twice Counted Steps");
        ListView items = showMenu(rows, "Twice Counted Steps").findViewById(R.id.item_list);
        items.performItemClick(null, 3, 3);
        BookDlRecordHelper downloads = BookDlRecordHelper.getInstance();
        waitFor(() -> downloads.get("b5") != null && downloads.get("b5").getStatus() == BookDownloader.STATUS_DONE);
        BookDlRecord record = downloads.get("b5");
        assertEquals(BookDownloader.STATUS_DONE, record.getStatus());
        assertEquals(9, record.getTotal());
        assertEquals(record.getTotal(), record.getProgress());
        for (int i = 0; i < 3; i++) { // the free chapters, on disk where the reader reads them
            assertTrue(FileCacheUtils.isChapterCached("b5", "MIX_TOC_IDb5",
                    com.sollalix.zhuishushenqi.util.AppHelper.urlEncode("book:b5:" + i)));
        }
        // the paid ones, not bought, are not written
        assertFalse(FileCacheUtils.isChapterCached("b5", "MIX_TOC_IDb5",
                com.sollalix.zhuishushenqi.util.AppHelper.urlEncode("book:b5:3")));
        // the row opens the reader, which has chapter 3 (never read) from the disk
        homeOnTop();
        row(rows, "Twice Counted Steps").performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderNewActivity.class.getName(), next.getComponent().getClassName());
        ReaderNewActivity reader = Robolectric.buildActivity(ReaderNewActivity.class, next).setup().get();
        com.sollalix.zhuishushenqi.reader.settings.ReaderManager session =
                com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance();
        waitFor(() -> session.getChapterCount() > 0 && reader.readerView.getCurrentPage() != null);
        assertEquals(2, session.getChapterStatus(2));
        reader.finish();
    }

    @Test
    public void aWholeCachedBookReadsItsCachedChapterWithTheServerStopped() throws Exception {
        RecyclerView rows = openShelfWithBook("b4", "Bells Beyond the Hills");
        ((ListView) showMenu(rows, "Bells Beyond the Hills").findViewById(R.id.item_list)).performItemClick(null, 3, 3);
        BookDlRecordHelper downloads = BookDlRecordHelper.getInstance();
        waitFor(() -> downloads.get("b4") != null && downloads.get("b4").getStatus() == BookDownloader.STATUS_DONE);
        StartScreen.backend().stop();
        try {
            homeOnTop();
            row(rows, "Bells Beyond the Hills").performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            ReaderNewActivity reader = Robolectric.buildActivity(ReaderNewActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            java.util.function.Supplier<String> page = () -> reader.readerView.getCurrentPage() == null ? "no page"
                    : reader.readerView.getCurrentPage().title + "\n" + reader.readerView.getCurrentPage().text;
            waitFor(() -> page.get().contains("Bells Beyond the Hills, chapter 1, part 1."));
            assertTrue(page.get(), page.get().contains("Bells Beyond the Hills, chapter 1, part 1."));
            reader.finish();
        } finally {
            // the later cases of this class get a server again
            System.clearProperty("zssq.backend");
            StartScreen.startBackend();
        }
    }
}
