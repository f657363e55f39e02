package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import start.StartScreen;

import static com.sollalix.zhuishushenqi.community.CommunityScreens.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Author's books, a tag's books, the comics reader's end page and the report sheet. */
@RunWith(RobolectricTestRunner.class)
public class BookPagesTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The texts of every row the list's adapter holds, laid out or not. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        StartScreen.startBackend();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void authorBooksListsOnlyThatAuthorsBooks() throws Exception {
        AuthorBooksActivity activity = open(AuthorBooksActivity.class,
                AuthorBooksActivity.createIntent(RuntimeEnvironment.getApplication(), "Lin Qiao"));
        ListView found = activity.findViewById(R.id.search_list);
        await(() -> found.getAdapter() != null && rows(found).contains("River of Lamps") && rows(found).contains("Bells Beyond the Hills"));
        String screen = rows(found);
        assertTrue(screen, screen.contains("River of Lamps"));
        assertTrue(screen, screen.contains("Bells Beyond the Hills"));
        assertFalse(screen, screen.contains("Ash Market"));
    }

    @Test
    public void tagListShowsTheTaggedBooksAndOpensOne() throws Exception {
        BookTagListActivity activity = open(BookTagListActivity.class,
                BookTagListActivity.createIntent(RuntimeEnvironment.getApplication(), "romance"));
        ListView list = activity.findViewById(R.id.content_scroll_list);
        await(() -> list.getAdapter() != null && rows(list).contains("Twice Counted Steps")
                && rows(list).contains("The Pear Tree Letters") && list.getChildCount() > 0);
        String screen = rows(list);
        assertTrue(screen, screen.contains("Twice Counted Steps"));
        assertTrue(screen, screen.contains("The Pear Tree Letters"));
        assertFalse(screen, screen.contains("River of Lamps"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void comicEndPageShowsRelatedBooksAndGoesBackToTheShelf() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderSlideEndPageActivity.class)
                .putExtra("book_id", "b1").putExtra("cartoon_flag", true);
        ReaderSlideEndPageActivity activity = open(ReaderSlideEndPageActivity.class, intent);
        String screen = StartScreen.describeShowing(activity, "Bells Beyond the Hills");
        assertTrue(screen, screen.contains("Bells Beyond the Hills"));
        activity.findViewById(R.id.cartoon_to_shelf).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reportSheetHandsTheChosenReasonOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        Dialog sheet = new ReportDialogBuilder(activity, "举报", new String[] {"广告", "色情", "其他"}, -1,
                (view, index) -> chosen.add(index)).createDialog();
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = sheet.findViewById(R.id.item_list);
        assertEquals(3, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals(List.of(1), chosen);
        assertFalse(sheet.isShowing());
    }
}
