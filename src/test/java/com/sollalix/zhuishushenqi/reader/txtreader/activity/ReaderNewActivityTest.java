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

    private org.robolectric.android.controller.ActivityController<ReaderNewActivity> controller;

    private static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @org.junit.Before
    public void signedOut() {
        com.sollalix.zhuishushenqi.user.UserPropertyHelper.getInstance().clear(); // the account is kept in memory between cases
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
        controller = Robolectric.buildActivity(ReaderNewActivity.class, next).setup();
        idle();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getTocList() == null; ) {
            idle(); // the table of contents has not come yet
        }
        return controller.get();
    }

    /** Opens the reader's table of contents and taps the chapter of this row. */
    private static void tapTocRow(ReaderNewActivity reader, int row) throws Exception {
        reader.showTocDialog();
        idle();
        ReaderTocDialog toc = (ReaderTocDialog) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        RecyclerView list = ((com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView) toc.getView()
                .findViewById(com.zhuishushenqi.R.id.dialog_toc_recycleview)).recyclerView;
        clickable(list.getChildAt(row)).performClick();
        idle();
    }

    private static void await(java.util.function.BooleanSupplier done) throws Exception {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        float y = view.getHeight() / 8f; // above the chapter-end comment block of a short chapter
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    private static void tap(android.view.View view, float x, float y) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void readsAnOnlineBook() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 1, part 1."));
        swipe(reader.readerView, reader.readerView.getWidth() - 20, 40);
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 2, part 1."));
    }

    /** The read record of a free chapter (b1's first) tells the app-log receiver that the chapter was free. */
    @Test
    public void aFreeChapterIsRecordedAsFreeInTheReadRecords() throws Exception {
        openOnlineBook("b1");
        com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventPostBody.ReadEventModel record = null;
        for (com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventPostBody.ReadEventModel r
                : new java.util.ArrayList<>(com.android.zhuishushenqi.module.analysis.appevent.read.ReadEventManager.getInstance().pendingEvents)) {
            if ("b1".equals(r.getBook_id()) && "1".equals(r.getCustom_param1())) record = r;
        }
        assertNotNull("reading the chapter queues its record", record);
        assertEquals(1, record.getIs_free());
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
        controller = Robolectric.buildActivity(ReaderNewActivity.class, intent).setup();
        ReaderNewActivity reader = controller.get();
        idle();
        assertTrue(pageText(reader), pageText(reader).contains("河边的灯一盏一盏亮了起来。"));
        swipe(reader.readerView, reader.readerView.getWidth() - 20, 40);
        assertTrue(pageText(reader), pageText(reader).contains("摆渡人在雾里等了一夜。"));
        controller.pause().stop(); // leaving keeps the position with the file
        idle();
        ReaderNewActivity again = Robolectric.buildActivity(ReaderNewActivity.class, intent).setup().get();
        idle();
        assertTrue(pageText(again), pageText(again).contains("摆渡人在雾里等了一夜。"));
    }

    @Test
    public void aChapterEndShowsTheServersEntryForTheBookAndATapOpensIt() throws Exception {
        StartScreen.startBackend();
        // the entries come with the first launch's work, once the terms are agreed on the splash
        Robolectric.buildActivity(com.sollalix.zhuishushenqi.ui.SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .setClass(RuntimeEnvironment.getApplication(), com.sollalix.zhuishushenqi.ui.SplashActivity.class)).setup();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        Intent fromSplash = null; // and the splash goes on to its next screen
        for (int i = 0; i < 10 && (fromSplash == null
                || com.android.zhuishushenqi.model.db.dbhelper.IntroGameInfoHelper.getInstance().getGameByBookID("b1") == null); i++) {
            idle();
            if (fromSplash == null) fromSplash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ReaderNewActivity reader = openOnlineBook("b1");
        swipe(reader.readerView, reader.readerView.getWidth() - 20, 40); // chapter 2: signed out, the entry shows at every other chapter's end
        android.widget.TextView entry = reader.findViewById(com.zhuishushenqi.R.id.tv_talk_enter);
        assertEquals("同作者新书《Bells Beyond the Hills》>", entry.getText().toString());
        entry.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b4", next.getStringExtra("book_id"));
    }

    @Test
    public void aBookThatCameBeforeTheLayoutIsNotOpenedAgainWhenTheReaderIsResized() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openBook(host, "b1", false);
        idle();
        controller = Robolectric.buildActivity(ReaderNewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().postCreate(null).resume();
        ReaderNewActivity reader = controller.get();
        await(() -> reader.readerController != null && reader.readerController.book != null); // the chapter is there, the window not yet
        controller.visible(); // the first layout opens it
        idle();
        swipe(reader.readerView, reader.readerView.getWidth() - 20, 40);
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 2, part 1."));
        Object opened = reader.readerController.parser.document;
        android.view.View view = reader.readerView;
        view.layout(0, 0, view.getWidth(), view.getHeight() - 50); // the window gives the reader less room
        idle();
        org.junit.Assert.assertSame(opened, reader.readerController.parser.document); // the book is not parsed and opened again
        assertTrue(pageText(reader), pageText(reader).contains("River of Lamps, chapter 2, part 1."));
    }

    @Test
    public void theMenusChangeBookEntryOpensAnotherBook() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        new com.sollalix.zhuishushenqi.reader.settings.ReaderTouchHandler(reader, reader).showMenu()
                .findViewById(com.zhuishushenqi.R.id.reader_ll_change).performClick(); // 换一本
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("a reader opens " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next[0]);
        String bookId = ((com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo)
                next[0].getSerializableExtra("ReaderIntentBookInfo")).getBookId();
        assertTrue(bookId, bookId != null && !"b1".equals(bookId));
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
        tapTocRow(reader, 4); // chapter 5: paid, and nobody is signed in
        com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter page =
                (com.sollalix.zhuishushenqi.reader.txtreader.model.BookChapter) reader.readerController.book;
        assertEquals(9, com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getChapterStatus(4)); // sign in, then buy
        assertEquals(4, page.chapter.chapterIndex);
        assertTrue(!pageText(reader).contains("chapter 5"));
    }

    @Test
    public void tapsVolumeKeysAndSwipesTurnBothWays() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        android.view.View view = reader.readerView;
        tap(view, view.getWidth() - 20, view.getHeight() / 8f); // right third: next page (the next chapter here)
        assertTrue(pageText(reader), pageText(reader).contains("chapter 2, part 1."));
        tap(view, 20, view.getHeight() / 8f); // left third, above the chapter-end comment block: previous page
        assertTrue(pageText(reader), pageText(reader).contains("chapter 1, part 1."));
        reader.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_DOWN));
        idle();
        assertTrue(pageText(reader), pageText(reader).contains("chapter 2, part 1."));
        swipe(view, 40, view.getWidth() - 20); // a swipe to the right goes back a chapter
        assertTrue(pageText(reader), pageText(reader).contains("chapter 1, part 1."));
    }

    @Test
    public void settingsPanelChangesSizeThemeAndNightModeAndRefusesAutoReadingWithoutVip() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        int size = com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.getTextSize();
        int fontPx = reader.readerController.settings.getFontSize();
        reader.addSettingView();
        idle();
        com.sollalix.zhuishushenqi.reader.txtreader.widget.SettingView panel =
                find(reader.rootLayout, com.sollalix.zhuishushenqi.reader.txtreader.widget.SettingView.class);
        panel.findViewById(com.zhuishushenqi.R.id.btn_increase).performClick();
        idle();
        assertEquals(size + 1, com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.getTextSize());
        assertTrue(reader.readerController.settings.getFontSize() > fontPx);
        assertTrue(pageText(reader), pageText(reader).contains("chapter 1, part 1."));
        panel.findViewById(com.zhuishushenqi.R.id.reader_set_bg_3).performClick();
        idle();
        assertEquals(2, com.sollalix.zhuishushenqi.reader.settings.ReaderSettingsController.getBackgroundMode());
        panel.findViewById(com.zhuishushenqi.R.id.image_reader_auto).performClick(); // auto reading is for VIP readers
        idle();
        assertTrue(reader.readerController.settings.getPageStyle()
                != com.peltario.txtreader.lib.settings.PageStyle.AUTO_SCROLL);

        new com.sollalix.zhuishushenqi.reader.settings.ReaderTouchHandler(reader, reader).showMenu()
                .findViewById(com.zhuishushenqi.R.id.ic_mode_image).performClick();
        idle();
        assertTrue(com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.isCustomerNightTheme());
        assertEquals(com.peltario.txtreader.lib.settings.Theme.NIGHT_LIGHT, reader.readerController.settings.getTheme());
    }

    @Test
    public void readingPositionIsRestoredOnTheNextOpen() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        android.view.View view = reader.readerView;
        tap(view, view.getWidth() - 20, view.getHeight() / 8f);
        tap(view, view.getWidth() - 20, view.getHeight() / 8f);
        assertTrue(pageText(reader), pageText(reader).contains("chapter 3, part 1."));
        String tocId = reader.intentBookInfo.tocId;
        controller.pause().stop();
        for (long until = StartScreen.deadline(); StartScreen.before(until); ) {
            com.android.zhuishushenqi.model.db.dbmodel.TocReadRecord record =
                    com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper.getInstance().get(tocId);
            if (record != null && record.getChapterIndex() == 2) break;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ReaderNewActivity again = openOnlineBook("b1");
        assertTrue(pageText(again), pageText(again).contains("chapter 3, part 1."));
    }

    @Test
    public void aFontIsDownloadedFromTheServerAndApplied() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        reader.showFontSettingDialog();
        idle();
        android.app.Fragment dialog = reader.getFragmentManager().findFragmentByTag("NewFontSettingDialog");
        android.widget.ListView list = (android.widget.ListView) dialog.getView().findViewById(com.zhuishushenqi.R.id.lv_font);
        com.sollalix.zhuishushenqi.model.FontDataModel syht =
                (com.sollalix.zhuishushenqi.model.FontDataModel) list.getAdapter().getItem(1);
        assertEquals("syht", syht.getFileName());
        java.io.File file = new java.io.File(com.sollalix.zhuishushenqi.AppConstants.appRoot
                + com.sollalix.zhuishushenqi.AppConstants.fontsDir + "syht.TTF");
        file.delete();
        list.getAdapter().getView(1, null, list).findViewById(com.zhuishushenqi.R.id.btn_font_down).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && syht.getState() != 2; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, syht.getState()); // downloaded, ready to use
        assertTrue(file.length() > 1000);
        list.getAdapter().getView(1, null, list).findViewById(com.zhuishushenqi.R.id.start_font_using_item).performClick();
        idle();
        assertEquals("syht.TTF", com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.getFontType());
        assertEquals(4, ((com.sollalix.zhuishushenqi.model.FontDataModel) list.getAdapter().getItem(1)).getState()); // in use
    }

    @Test
    public void chapterCommentsNeedASignInToPostAndAreReadBack() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        reader.showCommentDialog();
        idle();
        android.view.View dialog = reader.getFragmentManager().findFragmentByTag("NewChapterCommentDialog").getView();
        android.widget.TextView count = (android.widget.TextView) dialog.findViewById(com.zhuishushenqi.R.id.chapter_comment_count);
        assertEquals("0条评论", count.getText().toString());
        android.view.View send = dialog.findViewById(com.zhuishushenqi.R.id.chapter_edit_view);
        ((android.widget.EditText) send.findViewById(com.zhuishushenqi.R.id.send_content)).setText("河边的灯亮了");
        send.findViewById(com.zhuishushenqi.R.id.commit).performClick(); // nobody signed in: the login screen opens
        assertEquals(com.android.zhuishushenqi.module.login.view.ZssqLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        StartScreen.signIn("token-u1");
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "u1bool_user_has_bindPhone", true);
        send.findViewById(com.zhuishushenqi.R.id.commit).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !"1条评论".equals(count.getText().toString()); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("1条评论", count.getText().toString());
    }

    @Test
    public void anErrorInAChapterIsReportedFromTheOverflowMenu() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        new com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderPopupMenuDialog(reader, reader.readerView)
                .getContentView().findViewById(com.zhuishushenqi.R.id.menu_item_2).performClick();
        idle();
        android.widget.ListView reasons = (android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.zhuishushenqi.R.id.item_list);
        assertEquals("错字漏字", reasons.getAdapter().getItem(0).toString());
        shadowOf(reasons).performItemClick(0);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !"报错成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("报错成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // the server took the report
    }

    @Test
    public void aSignedInReaderSeesThePayPageOfAPaidChapterAndItStaysUnpaid() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u1");
        ReaderNewActivity reader = openOnlineBook("b1");
        tapTocRow(reader, 4); // chapter 5: paid
        android.view.View buy = reader.rootLayout.findViewById(com.zhuishushenqi.R.id.btn_buy);
        assertNotNull("the pay page", buy);
        assertEquals(3, com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getChapterStatus(4)); // auto-buy off
        // the page shows a snapshot of the pay page; a tap on its buy button reaches the button through the reader view
        assertEquals(android.view.View.VISIBLE, ((android.view.View) buy.getParent()).getVisibility());
        assertEquals(android.view.View.VISIBLE, buy.getVisibility());
        int[] at = new int[2], origin = new int[2];
        buy.getLocationInWindow(at);
        reader.readerView.getLocationInWindow(origin);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        long t = android.os.SystemClock.uptimeMillis();
        float x = at[0] - origin[0] + buy.getWidth() / 2f, y = at[1] - origin[1] + buy.getHeight() / 2f;
        reader.readerView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        reader.readerView.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the buy button opens the purchase screen", next);
        assertEquals(com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().resume(); // back without a purchase: the pay page stays
        idle();
        assertEquals(3, com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getChapterStatus(4));
        assertTrue(!pageText(reader).contains("chapter 5"));
    }

    /** The reader's own request for a chapter, waited for: what the server handed the session for it. */
    private static com.sollalix.zhuishushenqi.model.Chapter fetch(int index) throws Exception {
        boolean[] done = new boolean[1];
        com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().requestChapter(index,
                new com.sollalix.zhuishushenqi.v.HttpCallback() {
                    public void onSuccess(Object result) { done[0] = true; }
                    public void onFailure(com.sollalix.zhuishushenqi.httputils.HttpError error) { done[0] = true; }
                });
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done[0]; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getChapterData(index);
    }

    @Test
    public void aPaidChaptersTextReachesOnlyTheAccountThatBoughtIt() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u1");
        openOnlineBook("b1");
        // chapter 4, the first paid one, as the reader requests it: without a purchase it comes without text
        com.sollalix.zhuishushenqi.model.Chapter unbought = fetch(3);
        assertTrue(unbought.isContentEmpty());
        assertEquals(null, unbought.getContent());
        // bought with coins on the reader's purchase sheet: the same request brings its text
        StartScreen.backend().giveCoins("token-u1", 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity.class)
                .putExtra("bookId", "b1").putExtra("tocID", "b1").putExtra("currentChapterNumber", 3)
                .putExtra("totalChapterNumber", 12).putExtra("charge_category2", "click_source_buy");
        android.app.Activity buy = Robolectric.buildActivity(com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity.class, intent)
                .setup().get();
        android.widget.TextView action = buy.findViewById(com.zhuishushenqi.R.id.tv_chapter_buy);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && (action.getText().length() == 0 || action.getText().toString().contains("计算中")); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        action.performClick();
        String bought = null;
        for (long until = StartScreen.deadline(); StartScreen.before(until) && (bought == null || !bought.contains("chapter 4")); ) {
            bought = fetch(3).getContent();
        }
        assertTrue(bought, bought != null && bought.contains("River of Lamps, chapter 4"));
    }

    @Test
    public void aChapterBoughtWithCoinsOpensWhereThePurchaseStarted() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u3");
        StartScreen.backend().giveCoins("token-u3", 1000);
        ReaderNewActivity reader = openOnlineBook("b4"); // a book no other case reads
        tapTocRow(reader, 4); // chapter 5: paid
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        reader.rootLayout.findViewById(com.zhuishushenqi.R.id.btn_buy).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity.class.getName(), next.getComponent().getClassName());
        controller.pause();
        com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity buy =
                Robolectric.buildActivity(com.android.zhuishushenqi.module.buy.readerbuy.ReaderBuyActivity.class, next).setup().get();
        android.widget.TextView action = buy.findViewById(com.zhuishushenqi.R.id.tv_chapter_buy);
        await(() -> action.getText().length() > 0 && !action.getText().toString().contains("计算中"));
        action.performClick(); // the coins pay for it: the sheet closes
        await(buy::isFinishing);
        controller.resume();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !pageText(reader).contains("chapter 5, part 1."); ) {
            idle();
        }
        assertTrue(pageText(reader), pageText(reader).contains("Bells Beyond the Hills, chapter 5, part 1."));
        reader.finish();
        ReaderNewActivity again = openOnlineBook("b2"); // a reader opened after the purchase shows its book
        assertTrue(pageText(again), pageText(again).contains("chapter"));
    }

    @Test
    public void chaptersAreCachedFromTheMenuAndTheBookGoesOnTheShelf() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.sollalix.zhuishushenqi.util.cache.FileCacheUtils.deleteRecursively(new java.io.File(
                com.sollalix.zhuishushenqi.AppConstants.appRoot + com.sollalix.zhuishushenqi.AppConstants.chapterDir, "b1"));
        ReaderNewActivity reader = openOnlineBook("b1");
        com.sollalix.zhuishushenqi.reader.settings.ReaderManager session =
                com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance();
        assertEquals(1, session.getChapterStatus(2)); // chapter 3 not fetched yet
        new com.sollalix.zhuishushenqi.reader.settings.ReaderTouchHandler(reader, reader).showMenu()
                .findViewById(com.zhuishushenqi.R.id.ic_read_opt_download).performClick();
        idle();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the rest of the book
        for (long until = StartScreen.deadline(); StartScreen.before(until) && session.getChapterStatus(2) != 2; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, session.getChapterStatus(2));
        assertEquals(9, session.getChapterStatus(4)); // a paid chapter is not fetched without a purchase
        assertNotNull(com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper.getInstance().getOnShelf("b1"));
        String link = com.sollalix.zhuishushenqi.util.AppHelper.urlEncode(session.getChapterLink(2).getLink());
        reader.finish(); // the session's chapters go, the cached ones stay on the device
        assertTrue(com.sollalix.zhuishushenqi.util.cache.FileCacheUtils.isChapterCached("b1", reader.intentBookInfo.tocId, link));
    }

    /** The reading time the server holds for a user: a post of no further seconds answers the running total. */
    private static int readSecondsOnServer(String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("zssq.backend")
                + "/redPacket/readTime").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("third-token", token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write("data=0".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return ((Number) new com.google.gson.Gson().fromJson(body, java.util.Map.class).get("readTime")).intValue();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w200dp-h300dp") // a small screen: a chapter takes several pages
    public void readingTimeOfASignedInReaderIsPostedForTheReadingRewardAtAChapterChange() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u3");
        int before = readSecondsOnServer("token-u3");
        ReaderNewActivity reader = openOnlineBook("b3"); // a book no other case reads: it opens at its first chapter
        android.view.View view = reader.readerView;
        for (int i = 0; i < 5 && reader.currentPage.isFirst; i++) {
            tap(view, view.getWidth() - 10, view.getHeight() / 8f); // a page after a chapter's first, read for a while
        }
        assertTrue(!reader.currentPage.isFirst);
        int chapter = reader.currentPage.chapter.chapterIndex;
        Thread.sleep(1500);
        for (int i = 0; i < 30 && reader.currentPage.chapter.chapterIndex == chapter; i++) {
            tap(view, view.getWidth() - 10, view.getHeight() / 8f);
        }
        assertEquals(chapter + 1, reader.currentPage.chapter.chapterIndex);
        assertTrue(reader.readPageCount >= 2); // the pages turned to
        for (long until = StartScreen.deadline(); StartScreen.before(until) && readSecondsOnServer("token-u3") == before; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(readSecondsOnServer("token-u3") > before); // the time on the page left is credited
        assertEquals(0, readSecondsOnServer("token-none")); // an unknown reader's time is refused
    }

    @Test
    public void spacingEyeProtectionBrightnessTraditionalChineseAndScreenOffTimeTakeEffectInTheReader() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        com.peltario.txtreader.lib.settings.ReaderSettings settings = reader.readerController.settings;
        reader.addSettingView();
        idle();
        com.sollalix.zhuishushenqi.reader.txtreader.widget.SettingView panel =
                find(reader.rootLayout, com.sollalix.zhuishushenqi.reader.txtreader.widget.SettingView.class);
        panel.findViewById(com.zhuishushenqi.R.id.small).performClick();
        int small = settings.getLineSpace();
        panel.findViewById(com.zhuishushenqi.R.id.big).performClick();
        idle();
        assertTrue(settings.getLineSpace() > small);
        assertEquals(2, com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.getTextLineMode());

        boolean eye = com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.isProtectEye();
        panel.findViewById(com.zhuishushenqi.R.id.iv_protect_eye).performClick(); // a colour filter on the page layer
        assertEquals(!eye, com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.isProtectEye());
        assertEquals(eye, reader.readerView.getLayerType() == android.view.View.LAYER_TYPE_NONE);

        boolean system = com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.isUseSystemBrightness();
        panel.findViewById(com.zhuishushenqi.R.id.cb_system_brightness).performClick(); // the window's own brightness
        assertEquals(!system, com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.isUseSystemBrightness());
        assertEquals(system, reader.getWindow().getAttributes().screenBrightness >= 0);

        com.peltario.txtreader.lib.settings.FontType type = settings.getFontType();
        panel.findViewById(com.zhuishushenqi.R.id.iv_font_hant).performClick();
        assertTrue(settings.getFontType() != type);
        assertEquals(settings.getFontType() == com.peltario.txtreader.lib.settings.FontType.TRADITIONAL,
                com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.isConvertToTraditional());

        long t = android.os.SystemClock.uptimeMillis(); // a touch keeps the screen on for the screen-off time, then lets it go
        reader.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue((reader.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(0, reader.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        panel.findViewById(com.zhuishushenqi.R.id.reader_set_more).performClick(); // the options screen
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderNewOptionActivity.class.getName(), more.getComponent().getClassName());
        ReaderNewOptionActivity options = Robolectric.buildActivity(ReaderNewOptionActivity.class, more).setup().get();
        options.findViewById(com.zhuishushenqi.R.id.reader_option_page_scroll).performClick();
        idle();
        shadowOf((android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.zhuishushenqi.R.id.item_list)).performItemClick(3); // 覆盖
        idle();
        assertEquals(com.peltario.txtreader.lib.settings.PageStyle.COVER, settings.getPageStyle());
        options.findViewById(com.zhuishushenqi.R.id.reader_option_screen_off_time).performClick();
        idle();
        shadowOf((android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.zhuishushenqi.R.id.item_list)).performItemClick(1); // 5分钟
        assertEquals(5 * 60 * 1000, com.sollalix.zhuishushenqi.reader.settings.ReaderHelper.getScreenOffTime());
    }

    @Test
    public void theBookIsSharedFromTheOverflowMenuByItsLink() throws Exception {
        ReaderNewActivity reader = openOnlineBook("b1");
        new com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderPopupMenuDialog(reader, reader.readerView)
                .getContentView().findViewById(com.zhuishushenqi.R.id.menu_item_1).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.zhuishushenqi.R.id.share_book_copy).performClick();
        idle();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                reader.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.reader.example/books/b1?shareFrom=app",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static String http(String method, String pathAndQuery, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("zssq.backend")
                + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void aSignedInReadersPositionGoesToTheServerAndComesBackWithTheShelfSync() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u2"); // b2 is on u2's shelf
        ReaderNewActivity reader = openOnlineBook("b2");
        android.view.View view = reader.readerView;
        for (int i = 0; i < 5 && reader.currentPage.chapter.chapterIndex == 0; i++) {
            tap(view, view.getWidth() - 20, view.getHeight() / 8f);
        }
        int at = reader.currentPage.chapter.chapterIndex;
        assertTrue(pageText(reader), at > 0);
        controller.pause().stop(); // leaving the reader uploads the position
        String diff = "";
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !diff.contains("readRecord"); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            diff = http("POST", "/v3/user/bookshelf/diff", "books=b2&token=token-u2");
        }
        com.sollalix.zhuishushenqi.model.RemoteBookShelf shelf =
                new com.google.gson.Gson().fromJson(diff, com.sollalix.zhuishushenqi.model.RemoteBookShelf.class);
        com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper.getInstance().createBook(shelf.getBooks()[0], false);
        com.android.zhuishushenqi.model.db.dbmodel.CloudReadRecord cloud =
                com.android.zhuishushenqi.model.db.dbhelper.CloudReadRecordHelper.getInstance().get("b2");
        assertEquals(at, cloud.getBookOrder()); // the sync keeps the server's record as the cloud position
        assertEquals(reader.intentBookInfo.tocId, cloud.getTocId());
        assertTrue(http("POST", "/v3/user/bookRecord", "token=token-none&records=[]").contains("TOKEN_INVALID"));
    }
}
