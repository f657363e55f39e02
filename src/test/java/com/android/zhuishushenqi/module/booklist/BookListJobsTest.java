package com.android.zhuishushenqi.module.booklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhuishushenqi.module.booklist.activity.AddBookOnShelfActivity;
import com.android.zhuishushenqi.module.booklist.activity.BookListCommentActivity;
import com.android.zhuishushenqi.module.booklist.activity.EditBookListActivity;
import com.android.zhuishushenqi.module.booklist.activity.MyBookListActivity;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.android.zhuishushenqi.model.db.dbmodel.BookReadRecord;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.BookTagListActivity;
import com.sollalix.zhuishushenqi.ui.RecommendBookListActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's book lists, creating one, its comments, recommended lists and a tag's books. */
@RunWith(RobolectricTestRunner.class)
public class BookListJobsTest {

    @Before
    public void signIn() throws Exception {
        StartScreen.startBackend();
        User user = new User();
        user.setId("u1");
        user.setNickname("Reader One");
        Account account = new Account();
        account.setToken("token-u1");
        account.setUser(user);
        UserPropertyHelper.getInstance().saveAccount(account);
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "u1bool_user_has_bindPhone", true);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** As the post page and the web toolbar open the user's own lists. */
    private static Intent mine() {
        return intent(MyBookListActivity.class).putExtra("user_page", 1).putExtra("user_id", AppHelper.getUserId());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void myListsShowThePublishedAndCollectedLists() throws Exception {
        Activity mine = open(MyBookListActivity.class, mine());
        String screen = StartScreen.describeShowing(mine, "Lamps and bells", "Letters, markets and steps");
        // published by u1, and collected by u1 from another reader
        assertTrue(screen, screen.contains("Lamps and bells") && screen.contains("Letters, markets and steps"));
    }

    @Test
    public void myListsShowTheirTags() throws Exception {
        Activity mine = open(MyBookListActivity.class, mine());
        StartScreen.describeShowing(mine, "Lamps and bells");
        // the list's tags are its books' categories, shown whole under its title
        View tag = withText(mine.getWindow().getDecorView(), "Fantasy");
        assertNotNull(tag);
        assertTrue(tag.getWidth() >= ((TextView) tag).getPaint().measureText("Fantasy"));
    }

    @Test
    @Config(qualifiers = "h1000dp") // the editor's list shows both picked rows at once
    public void aNewListLeftWithSaveBecomesADraft() throws Exception {
        EditBookListActivity edit = open(EditBookListActivity.class, intent(EditBookListActivity.class));
        ((EditText) edit.findViewById(R.id.et_book_list_title)).setText("Rainy evenings");
        ((EditText) edit.findViewById(R.id.et_book_list_content)).setText("Books for a long rain.");
        // two books on the shelf, added as book detail adds them, ticked in the picker the editor opens
        for (String[] shelved : new String[][]{{"b2", "The Pear Tree Letters"}, {"b3", "Ash Market"}}) {
            BookInfo info = new BookInfo();
            info.setId(shelved[0]);
            info.setTitle(shelved[1]);
            info.setUpdated(new Date());
            BookReadRecordHelper.getInstance().create(info);
        }
        edit.findViewById(R.id.tv_add_book).performClick();
        AddBookOnShelfActivity picker = open(AddBookOnShelfActivity.class, shadowOf(edit).getNextStartedActivity());
        ListView rows = picker.findViewById(R.id.ugc_add_shelf_list);
        for (int i = 0; i < rows.getCount(); i++) {
            String bookId = ((BookReadRecord) rows.getItemAtPosition(i)).getBookId();
            if (bookId.equals("b2") || bookId.equals("b3")) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        assertEquals("已选中(2)", ((TextView) picker.findViewById(R.id.select_ok)).getText().toString());
        picker.findViewById(R.id.select_ok).performClick();
        settle();
        String added = StartScreen.describeShowing(edit, "The Pear Tree Letters", "Ash Market");
        assertTrue(added, added.contains("The Pear Tree Letters") && added.contains("Ash Market"));
        edit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View save = withText(dialog.getWindow().getDecorView(), "保存并离开");
        assertNotNull(save);
        save.performClick();
        settle();
        Activity mine = open(MyBookListActivity.class, mine().putExtra("book_list_fragment_index", 2));
        String screen = StartScreen.describeShowing(mine, "Rainy evenings");
        assertTrue(screen, screen.contains("Rainy evenings"));
    }

    @Test
    public void commentsShowAndANewCommentIsPosted() throws Exception {
        Activity comments = open(BookListCommentActivity.class, intent(BookListCommentActivity.class)
                .putExtra("book_list_id", "bl1").putExtra("book_list_title", "Lamps and bells"));
        String screen = StartScreen.describeShowing(comments, "Bells Beyond the Hills is a fine pick.");
        assertTrue(screen, screen.contains("Bells Beyond the Hills is a fine pick."));
        ((EditText) comments.findViewById(R.id.send_content)).setText("Adding this to my shelf.");
        comments.findViewById(R.id.commit).performClick();
        settle();
        screen = StartScreen.describeShowing(comments, "Adding this to my shelf.");
        assertTrue(screen, screen.contains("Adding this to my shelf."));
    }

    @Test
    public void recommendedListsAreThoseHoldingTheBook() throws Exception {
        Activity lists = open(RecommendBookListActivity.class, intent(RecommendBookListActivity.class).putExtra("bookId", "b2"));
        String screen = StartScreen.describeShowing(lists, "Letters, markets and steps");
        assertTrue(screen, screen.contains("Letters, markets and steps"));
        assertFalse(screen, screen.contains("Lamps and bells"));
    }

    @Test
    public void tagListShowsTheTaggedBooks() throws Exception {
        Activity tags = open(BookTagListActivity.class, BookTagListActivity.createIntent(RuntimeEnvironment.getApplication(), "letters"));
        String screen = StartScreen.describeShowing(tags, "The Pear Tree Letters");
        assertTrue(screen, screen.contains("The Pear Tree Letters"));
        assertFalse(screen, screen.contains("Ash Market"));
        assertNotNull(AppHelper.getAccount());
    }
}
