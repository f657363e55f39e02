package com.android.zhuishushenqi.module.localbook;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbmodel.BookFile;
import com.android.zhuishushenqi.module.localbook.localfile.LocalFolderActivity;
import com.android.zhuishushenqi.module.localbook.search.LocalSearchBookActivity;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.model.TxtFileObject;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local books: the storage scan finds a .txt written for the run, and importing puts it on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookActivityTest {

    public static File writeBook(String dir, String name, int kb) throws Exception {
        File folder = new File(AppConstants.externalRoot, dir);
        folder.mkdirs();
        File file = new File(folder, name);
        StringBuilder text = new StringBuilder("第一章 Tide\n");
        while (text.length() < kb * 1024) text.append("The tide turned slowly under the pier lamps.\n");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes("UTF-8"));
        }
        return file;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static boolean onShelf(File file) {
        for (BookFile f : TxtFileObject.getTxtFiles()) {
            if (file.getAbsolutePath().equals(new File(f.getFilePath()).getAbsolutePath())) return true;
        }
        return false;
    }

    @Test
    public void scanFindsTxtFilesAndImportsThemToTheShelf() throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File book = writeBook("download", "Tide Tables.txt", 150);
        LocalBookActivity activity = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_book_list);
        waitFor(() -> activity.findViewById(R.id.tv_local_retry).getVisibility() == android.view.View.VISIBLE);
        assertTrue(activity.findViewById(R.id.tv_local_retry).getVisibility() == android.view.View.VISIBLE);
        assertTrue("rows " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() >= 1);
        activity.findViewById(R.id.tv_local_select_all).performClick();
        activity.findViewById(R.id.bt_import_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(onShelf(book));
    }

    @Test
    public void aBookIsATxtOfTheMinimumSizeWithoutLogNames() throws Exception {
        File book = writeBook("books", "Tide Tables.txt", 120);
        File small = writeBook("books", "Short Note.txt", 20);
        File debug = writeBook("books", "debug dump.txt", 120);
        assertTrue(BookFileUtils.isTxtFile(book) && BookFileUtils.isBookCandidate(book, 100 * 1024));
        assertTrue(!BookFileUtils.isBookCandidate(small, 100 * 1024));
        assertTrue(!BookFileUtils.isBookCandidate(debug, 100 * 1024));
        assertTrue(!BookFileUtils.isNotMediaDir(new File(AppConstants.externalRoot, "DCIM/camera")));
        assertTrue(BookFileUtils.isNotMediaDir(new File(AppConstants.externalRoot, "download")));
    }

    private static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_local_book_title);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void browsingFoldersImportsTheTickedFile() throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File book = writeBook("novels", "Lantern Road.txt", 10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalFolderActivity activity = Robolectric.buildActivity(LocalFolderActivity.class).setup().get();
        // the system answers the screen's storage request
        activity.onRequestPermissionsResult(0x63, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView list = activity.findViewById(R.id.rv_book_list);
        row(list, "novels").performClick();
        row(list, "Lantern Road.txt").findViewById(R.id.iv_local_checkbox).performClick();
        activity.findViewById(R.id.bt_import_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onShelf(book));
        assertTrue(activity.isFinishing());
    }

    /** A file row drawn in a holder that last showed another folder: a tap on its body leaves the open folder as it is. */
    @Test
    public void aFileRowTapStaysInTheOpenFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writeBook("atlas", "Sea Charts.txt", 10);
        writeBook("atlas/maps", "Harbour Plan.txt", 10);
        writeBook("novels", "Lantern Road.txt", 10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalFolderActivity activity = Robolectric.buildActivity(LocalFolderActivity.class).setup().get();
        activity.onRequestPermissionsResult(0x63, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        RecyclerView list = activity.findViewById(R.id.rv_book_list);
        // the root lists novels then atlas; atlas lists its file, then maps
        row(list, "atlas").performClick();
        row(list, "Sea Charts.txt").performClick();
        String path = ((TextView) activity.findViewById(R.id.tv_scan_path)).getText().toString();
        assertTrue(path, path.endsWith("/atlas"));
        row(list, "Sea Charts.txt");
    }

    /** With the storage request denied the folder list is never built; import only asks for a choice. */
    @Test
    public void importWithStorageDeniedAsksToChooseBooks() throws Exception {
        LocalFolderActivity activity = Robolectric.buildActivity(LocalFolderActivity.class).setup().get();
        activity.onRequestPermissionsResult(0x63, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        activity.findViewById(R.id.bt_import_book).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择导入的书籍", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void searchFindsScannedFilesByName() throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writeBook("download", "Salt Harbour.txt", 150);
        writeBook("download", "Pine Valley.txt", 150);
        LocalBookActivity activity = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_local_retry).getVisibility() == View.VISIBLE);
        activity.getWindow().getDecorView().findViewById(R.id.iv_action_search).performClick();
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("SCAN_COMPLETED_STATUS", false));
        LocalSearchBookActivity search = Robolectric.buildActivity(LocalSearchBookActivity.class, next).setup().get();
        ((TextView) search.getWindow().getDecorView().findViewById(R.id.search_input_edit)).setText("Harbour");
        search.getWindow().getDecorView().findViewById(R.id.btn_search).performClick();
        RecyclerView list = search.findViewById(R.id.rv_book_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, "Salt Harbour.txt");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The sort icon's popup reorders the list by name; the size popup's 500K rule drops the smaller file. */
    @Test
    public void sortAndSizePopupsReorderAndFilterTheList() throws Exception {
        StartScreen.startBackend();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writeBook("download", "Alder.txt", 150).setLastModified(System.currentTimeMillis() - 100000);
        writeBook("download", "Birch.txt", 600);
        LocalBookActivity activity = Robolectric.buildActivity(LocalBookActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_book_list);
        waitFor(() -> activity.findViewById(R.id.tv_local_retry).getVisibility() == View.VISIBLE);
        assertTrue(row(list, "Birch.txt").getTop() < row(list, "Alder.txt").getTop());
        activity.getWindow().getDecorView().findViewById(R.id.iv_action_sort).performClick();
        View sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.view.ViewGroup) sorts.findViewById(R.id.ll_sort_rule)).getChildAt(4).performClick(); // 按名称排序
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list, "Alder.txt").getTop() < row(list, "Birch.txt").getTop());
        activity.findViewById(R.id.tv_select_size).performClick();
        View sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.view.ViewGroup) sizes.findViewById(R.id.ll_size_rule)).getChildAt(1).performClick(); // 大于500K
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大于500K", ((TextView) activity.findViewById(R.id.tv_select_size)).getText().toString());
        row(list, "Birch.txt");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The background finder offers at most five books, newest first, leaving out flagged files and repeats. */
    @Test
    public void finderOffersAtMostFiveNewBooksNewestFirst() throws Exception {
        androidx.fragment.app.FragmentActivity activity =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        UnreachedBookCollector collector = new UnreachedBookCollector(activity);
        long base = System.currentTimeMillis() - 100000;
        File[] books = new File[7];
        for (int i = 0; i < 7; i++) {
            books[i] = writeBook("download", "Found " + i + ".txt", 1);
            books[i].setLastModified(base + i * 1000L);
            // the newest one is flagged (already on the shelf)
            collector.onFileFound(new TxtFileWrapper(books[i], i == 6));
        }
        collector.onFileFound(new TxtFileWrapper(books[3], false));
        collector.onFinish();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("dialog_local_book_found");
        java.util.ArrayList<TxtFileWrapper> offered = dialog.getArguments().getParcelableArrayList("local_book_list");
        StringBuilder names = new StringBuilder();
        for (TxtFileWrapper w : offered) names.append(w.getBookFile().getName()).append(',');
        assertEquals("Found 5.txt,Found 4.txt,Found 3.txt,Found 2.txt,Found 1.txt,", names.toString());
        // the next scan skips files older than the newest one offered
        assertEquals(books[5].lastModified(), com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs.getInstance()
                .getLong("key_scan_book_last_time", 0L));
    }

    /** The home screen's background scan runs only with its online switch on, then waits out its interval (12 hours). */
    @Test
    public void homeScanRunsWithItsSwitchThenWaitsItsInterval() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        androidx.fragment.app.FragmentActivity activity =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        // the reader once looked for an unreachable book, so the home scan may run
        app.prefs.AppPrefs.getSessionPrefs().putLong("key_unreachable_book_search_time", 1L);
        File book = writeBook("download", "Night Ferry.txt", 210);
        book.setLastModified(System.currentTimeMillis() + 1000);
        LocalBookUtil.scanBooksOnHome(activity);
        assertEquals(0L, app.prefs.AppPrefs.getSessionPrefs().getLong("key_first_home_scan_book_time", 0L));
        RuntimeEnvironment.getApplication().getSharedPreferences("zs_online_param", android.content.Context.MODE_PRIVATE)
                .edit().putString("switch_local_book_scan_in_home", "1").commit();
        LocalBookUtil.scanBooksOnHome(activity);
        long scannedAt = app.prefs.AppPrefs.getSessionPrefs().getLong("key_first_home_scan_book_time", 0L);
        assertTrue(scannedAt > 0);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("dialog_local_book_found") != null);
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("dialog_local_book_found");
        java.util.ArrayList<TxtFileWrapper> offered = dialog.getArguments().getParcelableArrayList("local_book_list");
        assertEquals("Night Ferry.txt", offered.get(0).getBookFile().getName());
        // again within the interval: no new scan
        LocalBookUtil.scanBooksOnHome(activity);
        assertEquals(scannedAt, app.prefs.AppPrefs.getSessionPrefs().getLong("key_first_home_scan_book_time", 0L));
    }
}
