package com.sollalix.zhuishushenqi.ui.bookinfo.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.ui.bookinfo.fragment.NewBookInfoTocDialog;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book detail page, opened by the intent its callers build, against the server's book b1. */
@RunWith(RobolectricTestRunner.class)
public class NewBookInfoActivityTest {

    /** Lets the background requests answer and their callbacks run on the main thread. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Lets the main looper run until the condition holds (the server answers on other threads), until the deadline at most. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !condition.getAsBoolean(); ) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static NewBookInfoActivity open(String bookId) throws Exception {
        StartScreen.startBackend();
        NewBookInfoActivity activity = Robolectric.buildActivity(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), bookId)).setup().get();
        settle();
        return activity;
    }

    @Test
    public void showsTheBookTheServerHolds() throws Exception {
        NewBookInfoActivity activity = open("b1");
        StartScreen.describeShowing(activity, "River of Lamps", "Lin Qiao", "作者其他作品", "Bells Beyond the Hills",
                "Lamps and bells", "Fantasy人气榜");
        assertEquals("River of Lamps", ((TextView) activity.findViewById(R.id.book_title)).getText().toString());
        assertEquals("Lin Qiao", ((TextView) activity.findViewById(R.id.book_author)).getText().toString());
        String screen = StartScreen.describe(activity);
        // the author's other book and the book lists holding this book come from their own requests
        assertTrue(screen, screen.contains("作者其他作品"));
        assertTrue(screen, screen.contains("Bells Beyond the Hills"));
        assertTrue(screen, screen.contains("Lamps and bells"));
        assertTrue(screen, screen.contains("Fantasy人气榜"));
    }

    @Test
    public void addAndRemoveShelf() throws Exception {
        NewBookInfoActivity activity = open("b1");
        assertNull(BookReadRecordHelper.getInstance().getOnShelf("b1"));
        activity.findViewById(R.id.book_detail_info_add).performClick();
        settle();
        waitFor(() -> BookReadRecordHelper.getInstance().getOnShelf("b1") != null && activity.getString(R.string.book_info_remove_book)
                .equals(((TextView) activity.findViewById(R.id.book_detail_info_add_text)).getText().toString()));
        assertNotNull(BookReadRecordHelper.getInstance().getOnShelf("b1"));
        assertEquals(activity.getString(R.string.book_info_remove_book),
                ((TextView) activity.findViewById(R.id.book_detail_info_add_text)).getText().toString());
        activity.findViewById(R.id.book_detail_info_add).performClick();
        settle();
        waitFor(() -> BookReadRecordHelper.getInstance().getOnShelf("b1") == null);
        assertNull(BookReadRecordHelper.getInstance().getOnShelf("b1"));
    }

    @Test
    public void shareSheetCopiesTheBookLink() throws Exception {
        NewBookInfoActivity activity = open("b1");
        activity.findViewById(R.id.rl_share_container).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.share_book_copy).performClick();
        settle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(clipboard::hasPrimaryClip);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/books/b1"));
    }

    @Test
    public void tocListsTheChaptersAndReadOpensTheReader() throws Exception {
        NewBookInfoActivity activity = open("b1");
        activity.findViewById(R.id.book_info_toc_container).performClick();
        settle();
        waitFor(() -> {
            NewBookInfoTocDialog shown = (NewBookInfoTocDialog) activity.getFragmentManager().findFragmentByTag("NewBookInfoTocDialog");
            return shown != null && shown.tocAdapter != null && shown.tocAdapter.getCount() == 12;
        });
        NewBookInfoTocDialog toc = (NewBookInfoTocDialog) activity.getFragmentManager().findFragmentByTag("NewBookInfoTocDialog");
        // b1 has 12 chapters on the server
        assertEquals(12, toc.tocAdapter.getCount());
        StringBuilder texts = new StringBuilder();
        collect(toc.tocAdapter.getView(0, null, null), texts);
        assertTrue(texts.toString(), texts.toString().contains("Chapter 1"));
        toc.dismiss();
        settle();
        activity.findViewById(R.id.book_detail_info_search).performClick();
        settle();
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        android.content.Intent next = started[0];
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().contains("Reader"));
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    @Test
    public void relatedBooksAreHiddenWhenTheirRequestFails() throws Exception {
        StartScreen.startBackend();
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment related =
                new com.sollalix.zhuishushenqi.ui.bookinfo.fragment.BookLibRelateBooksFragment();
        android.os.Bundle args = new android.os.Bundle();
        // the server has no route for this id, so the request fails (404)
        args.putString("book_id", "no-such-book");
        related.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, related).commitNow();
        waitFor(() -> related.getView().getVisibility() == View.GONE);
        assertEquals(View.GONE, related.getView().getVisibility());
    }

    @Test
    public void unknownBookShowsTheErrorState() throws Exception {
        NewBookInfoActivity activity = open("nope");
        waitFor(() -> activity.findViewById(R.id.load_error_hint_btn).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.load_error_hint_btn).getVisibility());
    }
}
