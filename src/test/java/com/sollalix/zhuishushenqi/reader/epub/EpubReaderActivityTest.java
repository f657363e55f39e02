package com.sollalix.zhuishushenqi.reader.epub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.TocReadRecordHelper;
import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.peltario.epubreader.view.BookView;
import com.peltario.epubreader.view.BookViewManager;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import net.nightwhistler.htmlspanner.ui.BLElement;
import net.nightwhistler.htmlspanner.ui.BLTextLine;
import net.nightwhistler.htmlspanner.ui.BLTextPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The EPUB reader opened the way the app opens a book of content type epub (ReaderLauncher), reading book e1 of
 * the server replacement: pages, chapters, table of contents, purchase of a paid chapter, the menu's back button,
 * a chapter file already on the device, a chapter file that cannot be read, and the read record of a book opened
 * with an empty toc id.
 * Robolectric's legacy Paint measures every character 1 px wide at any size, which the engine's measuring (at size
 * 100, scaled down) rounds to nothing: the shadow below gives a character half its font size, as a monospace font.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EpubReaderActivityTest.MonospacePaint.class)
public class EpubReaderActivityTest {

    @Implements(Paint.class)
    public static class MonospacePaint extends ShadowPaint {
        @Implementation
        @Override
        protected float measureText(String text) {
            return text.length() * getTextSize() / 2f;
        }
    }

    /** Runs the main looper (server answers, the engine's tasks) and draws the page, which ends a page turn. */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            BookView view = BookViewManager.getInstance().mBookView;
            if (view != null && view.getWidth() > 0) {
                view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The text of the page the reader shows. */
    private static String pageText() {
        BookViewManager manager = BookViewManager.getInstance();
        List<BLTextPage> pages = manager.mBookView == null ? null : manager.mBookView.getPageList();
        int current = manager.getCurrentPageNumber();
        if (pages == null || current < 1 || current > pages.size()) return "";
        return text(pages.get(current - 1));
    }

    /** The text of all pages of the open chapter file. */
    private static String chapterText() {
        StringBuilder out = new StringBuilder();
        BookView view = BookViewManager.getInstance().mBookView;
        if (view != null && view.getPageList() != null) for (BLTextPage page : view.getPageList()) out.append(text(page));
        return out.toString();
    }

    private static String text(BLTextPage page) {
        StringBuilder out = new StringBuilder();
        for (BLTextLine line : page.getLines()) {
            for (BLElement e : line.getElementList()) out.append(e.text);
        }
        return out.toString();
    }

    private static void tap(float xShare) throws Exception {
        BookView view = BookViewManager.getInstance().mBookView;
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * xShare, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static EpubReaderActivity open(String bookId) throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openBook(host, bookId, false);
        Intent next = null;
        for (long until = StartScreen.deadline(); StartScreen.before(until) && next == null; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the launcher starts the reader", next);
        assertEquals(EpubReaderActivity.class.getName(), next.getComponent().getClassName());
        EpubReaderActivity reader = Robolectric.buildActivity(EpubReaderActivity.class, next).setup().get();
        // until its pages show, or it says the file could not be opened
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !shows(reader)
                && !"打开文件失败".equals(ShadowToast.getTextOfLatestToast()); ) idle();
        return reader;
    }

    /** The reader has laid out the pages of its chapter file. */
    private static boolean shows(EpubReaderActivity reader) {
        BookView view = BookViewManager.getInstance().mBookView;
        return view != null && view.getContext() == reader && BookViewManager.getInstance().getTotalPageNumber() > 0;
    }

    /** What the reader does with its shared views when it closes (releaseResources), so the next test starts afresh. */
    @After
    public void closeReader() {
        com.sollalix.zhuishushenqi.user.UserPropertyHelper.getInstance().clear();
        com.sollalix.zhuishushenqi.util.AppHelper.clearAccount();
        File dir = chapterFile("x").getParentFile();
        for (File f : dir.listFiles()) f.delete();
        ReaderBottomMenu.getInstance().clearView();
        ReaderBottomMenu.getInstance().releaseInstance();
        EpubSettingView.getInstance().reset();
        TocListViewFactory.getInstance().clearView();
        BookViewManager.getInstance().release();
        EpubChapterManager.getInstance().clearInstance();
    }

    /** Opens the table of contents from the menu and taps the row of the chapter with this index. */
    private static void jumpTo(EpubReaderActivity reader, int chapterIndex) throws Exception {
        tap(0.5f); // the middle of the page: the menu
        reader.findViewById(R.id.read_opt_toc).performClick();
        idle();
        EpubReaderTocDialog toc = (EpubReaderTocDialog) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        ListView list = (ListView) toc.getView().findViewById(R.id.dialog_toc_list_2);
        View row = list.getAdapter().getView(chapterIndex, null, list);
        assertEquals("Chapter " + (chapterIndex + 1), ((TextView) row.findViewById(R.id.tv_title_2)).getText().toString());
        list.performItemClick(row, chapterIndex, chapterIndex);
        idle();
    }

    /** A line that ends inside a word (not on a space or a paragraph end) ends with the engine's hyphen. */
    private static void assertWordsBrokenWithAHyphen() {
        BookViewManager manager = BookViewManager.getInstance();
        int broken = 0;
        for (BLTextLine line : manager.mBookView.getPageList().get(manager.getCurrentPageNumber() - 1).getLines()) {
            List<BLElement> elements = line.getElementList();
            String last = elements.isEmpty() ? "\n" : elements.get(elements.size() - 1).text;
            if (last.endsWith("\n") || last.endsWith(" ")) continue;
            broken++;
            assertTrue(last, last.endsWith("-"));
        }
        assertTrue(broken > 0);
    }

    @Test
    @Config(qualifiers = "w360dp") // a line width that is no whole number of characters leaves room for the hyphen
    public void aWordBrokenAtTheLineEndCarriesAHyphen() throws Exception {
        open("e1");
        tap(0.9f);
        assertTrue(pageText(), pageText().startsWith("Chapter 1"));
        assertWordsBrokenWithAHyphen();
    }

    @Test
    public void pagesThroughChaptersAndJumpsFromTheTableOfContents() throws Exception {
        EpubReaderActivity reader = open("e1");
        assertEquals(1, BookViewManager.getInstance().getCurrentPageNumber()); // the cover page of the book
        tap(0.9f);
        assertTrue(pageText(), pageText().startsWith("Chapter 1"));
        assertTrue(pageText(), pageText().contains("Lamplight Ledger, chapter 1, part 1."));
        int pages = BookViewManager.getInstance().getTotalPageNumber();
        assertTrue("pages: " + pages, pages > 2);
        tap(0.9f);
        assertEquals(3, BookViewManager.getInstance().getCurrentPageNumber());
        tap(0.1f);
        assertTrue(pageText(), pageText().startsWith("Chapter 1"));
        for (int i = 2; i <= pages; i++) tap(0.9f); // past the last page: the next chapter file opens
        for (long until = StartScreen.deadline(); StartScreen.before(until) && EpubChapterManager.getInstance().getCategoryIndex() != 1; ) idle();
        assertEquals(1, EpubChapterManager.getInstance().getCategoryIndex());
        assertTrue(chapterText(), chapterText().startsWith("Chapter 2"));
        assertTrue(chapterText(), chapterText().contains("Lamplight Ledger, chapter 2, part 1."));
        assertEquals(1, BookViewManager.getInstance().getCurrentPageNumber());
        assertTrue(pageText(), pageText().startsWith("Chapter 2")); // its first page, not a blank cover page

        jumpTo(reader, 2);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && EpubChapterManager.getInstance().getCategoryIndex() != 2; ) idle(); // downloaded first
        assertEquals(2, EpubChapterManager.getInstance().getCategoryIndex());
        assertTrue(chapterText(), chapterText().startsWith("Chapter 3"));
    }

    @Test
    public void aPaidChapterOpensAfterItIsBought() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u1");
        StartScreen.backend().giveCoins("token-u1", 60);
        EpubReaderActivity reader = open("e1");
        // before the purchase the app's download of chapter 5's file is refused and leaves no file
        Object[] refused = new Object[1];
        com.sollalix.zhuishushenqi.epubpurchase.EpubPurchaseApi.getInstance().downloadEpub("e1", "MIX_TOC_IDe1", "epub:e1:4",
                new com.sollalix.zhuishushenqi.v.ResultCallback<Object>() {
                    public void onError(Object error) { refused[0] = error; }
                    public void onSuccess(Object path) { refused[0] = path; }
                });
        for (long until = StartScreen.deadline(); StartScreen.before(until) && refused[0] == null; ) idle();
        assertTrue(String.valueOf(refused[0]), refused[0] instanceof Exception);
        assertFalse(chapterFile("epub%3Ae1%3A4.epub").exists());
        jumpTo(reader, 4); // chapter 5 is paid: the purchase sheet opens
        assertNotNull(reader.bottomSheet);
        assertTrue(reader.bottomSheet.isShowing());
        idle();
        reader.bottomSheet.findViewById(R.id.epub_new_buy_config_pay_btn).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && EpubChapterManager.getInstance().getCategoryIndex() != 4; ) idle();
        assertFalse(reader.bottomSheet.isShowing());
        assertEquals(4, EpubChapterManager.getInstance().getCategoryIndex());
        assertTrue(chapterText(), chapterText().startsWith("Chapter 5"));
        assertTrue(pageText(), pageText().startsWith("Chapter 5")); // a jump and a purchase open a chapter at its start
        assertTrue(EpubChapterManager.getInstance().getChapterKeys().containsKey(6)); // bought from here to the end
    }

    @Test
    public void aBookOpenedWithAnEmptyTocIdContinuesAtItsReadRecord() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        // the position the reader keeps at exit for a book without toc id: under the book's id (resolveTocId)
        TocReadRecordHelper.getInstance().create("e1", "e1", "", "Chapter 3", 2, 0, 0, 0);
        ReaderIntentBookInfo info = new ReaderIntentBookInfo();
        info.bookId = "e1";
        info.contentType = "epub";
        info.tocId = "";
        // offline: the request for the table of contents fails (the server has none under an empty id)
        String backend = System.getProperty("zssq.backend");
        System.setProperty("zssq.backend", "http://localhost:1");
        com.sollalix.zhuishushenqi.api.ApiService.reset();
        try {
            // created: the chapter it hands on to be opened once the table of contents is in
            Robolectric.buildActivity(EpubReaderActivity.class,
                    CommonHelper.buildReaderIntent(RuntimeEnvironment.getApplication(), EpubReaderActivity.class, info)).create();
            assertEquals(2, EpubChapterManager.getInstance().chapterIndex);
            for (long until = StartScreen.deadline(); StartScreen.before(until) && !"获取目录失败".equals(ShadowToast.getTextOfLatestToast()); ) idle();
        } finally {
            System.setProperty("zssq.backend", backend);
            com.sollalix.zhuishushenqi.api.ApiService.reset();
        }
    }

    @Test
    public void withoutAnAccountAPaidChapterAsksForSignIn() throws Exception {
        EpubReaderActivity reader = open("e1");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        jumpTo(reader, 3);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("ZssqLoginActivity"));
        assertEquals(0, EpubChapterManager.getInstance().getCategoryIndex());
    }

    @Test
    public void theMenusBackButtonOffersToKeepTheBook() throws Exception {
        EpubReaderActivity reader = open("e1");
        tap(0.5f);
        reader.findViewById(R.id.reader_oper_back).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(shadowOf(dialog).getTitle()) + shadowOf((android.app.AlertDialog) dialog).getMessage(),
                String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()).contains("是否将本书加入我的书架"));
    }

    private static File chapterFile(String name) {
        File dir = new File(com.sollalix.zhuishushenqi.AppConstants.appRoot,
                "/MineNoShenQiShiYuan/Chapter/Epub/e1/MIX_TOC_IDe1");
        dir.mkdirs();
        return new File(dir, name);
    }

    @Test
    public void aChapterFileOnTheDeviceIsReadWithoutDownload() throws Exception {
        File file = chapterFile("epub%3Ae1%3A0.epub");
        String xhtml = "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>Kept</title></head><body>"
                + "<h1>Kept on the device</h1><p>This chapter file was made for the run.</p></body></html>";
        String[][] entries = {{"mimetype", "application/epub+zip"},
                {"META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:"
                        + "opendocument:xmlns:container\"><rootfiles><rootfile full-path=\"content.opf\" media-type="
                        + "\"application/oebps-package+xml\"/></rootfiles></container>"},
                {"content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                        + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>Kept</dc:title></metadata>"
                        + "<manifest><item id=\"c\" href=\"c.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                        + "<spine><itemref idref=\"c\"/></spine></package>"},
                {"c.xhtml", xhtml}};
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String[] e : entries) {
                zip.putNextEntry(new ZipEntry(e[0]));
                zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        open("e1");
        tap(0.9f);
        assertTrue(pageText(), pageText().startsWith("Kept on the device"));
        assertTrue(pageText(), pageText().contains("This chapter file was made for the run."));
    }

    @Test
    public void aChapterFileThatIsNoEpubIsDroppedWithItsKey() throws Exception {
        File file = chapterFile("epub%3Ae1%3A0.epub");
        java.nio.file.Files.write(file.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        open("e1");
        for (long until = StartScreen.deadline(); StartScreen.before(until) && file.exists(); ) idle();
        assertFalse("the unreadable file is deleted", file.exists());
        assertFalse(EpubChapterManager.getInstance().getChapterKeys().containsKey(1));
        assertEquals("打开文件失败", ShadowToast.getTextOfLatestToast());
    }
}

