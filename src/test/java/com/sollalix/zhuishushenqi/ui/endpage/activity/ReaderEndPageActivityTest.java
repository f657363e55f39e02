package com.sollalix.zhuishushenqi.ui.endpage.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.StartScreen;

import static com.sollalix.zhuishushenqi.community.CommunityScreens.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The newer end page of a book and its "more related" list, opened by the intent its helpers build. */
@RunWith(RobolectricTestRunner.class)
public class ReaderEndPageActivityTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void endPageShowsRelatedBooksAndOpensMore() throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderEndPageActivity.class)
                .putExtra("extra_book_id", "b1");
        ReaderEndPageActivity activity = Robolectric.buildActivity(ReaderEndPageActivity.class, intent).setup().get();
        settle();
        String screen = StartScreen.describeShowing(activity, "Bells Beyond the Hills", "41%的读者读完了这本书");
        assertTrue(screen, screen.contains("Bells Beyond the Hills"));
        assertTrue(screen, screen.contains("41%的读者读完了这本书"));
        activity.findViewById(R.id.tv_recommend_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreRelatedBookActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("b1", more.getStringExtra("extra_book_id"));
    }

    @Test
    public void menuShareSheetCopiesTheBookLink() throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderEndPageActivity.class)
                .putExtra("extra_book_id", "b1");
        ReaderEndPageActivity activity = Robolectric.buildActivity(ReaderEndPageActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.iv_right).performClick();
        java.lang.reflect.Field menu = ReaderEndPageActivity.class.getDeclaredField("popupMenu");
        menu.setAccessible(true);
        ((android.widget.PopupWindow) menu.get(activity)).getContentView().findViewById(R.id.tv_book_share).performClick();
        settle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.AbsListView channels = find(sheet.getWindow().getDecorView());
        // the sheet lists the channels of R.menu.share_post; the last one copies the link
        int copy = channels.getAdapter().getCount() - 1;
        assertEquals("复制链接", channels.getAdapter().getItem(copy).toString());
        channels.performItemClick(null, copy, copy);
        settle();
        await(() -> ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip() != null);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/books/b1"));
    }

    private static android.widget.AbsListView find(View view) {
        if (view instanceof android.widget.AbsListView) return (android.widget.AbsListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.AbsListView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void moreRelatedAddsABookToTheShelf() throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreRelatedBookActivity.class)
                .putExtra("extra_book_id", "b1");
        MoreRelatedBookActivity activity = Robolectric.buildActivity(MoreRelatedBookActivity.class, intent).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rv_more_recommend_book);
        await(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("Bells Beyond the Hills", ((TextView) row.findViewById(R.id.tv_book_title)).getText().toString());
        assertNull(BookReadRecordHelper.getInstance().getOnShelf("b4"));
        TextView button = row.findViewById(R.id.tv_book_button);
        button.performClick();
        settle();
        await(() -> BookReadRecordHelper.getInstance().getOnShelf("b4") != null);
        assertNotNull(BookReadRecordHelper.getInstance().getOnShelf("b4"));
    }
}
