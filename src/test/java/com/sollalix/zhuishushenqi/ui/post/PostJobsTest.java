package com.sollalix.zhuishushenqi.ui.post;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.community.CommunityScreens;
import com.sollalix.zhuishushenqi.linkspan.ClickableImageSpan;
import com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.ui.MyPostActivity;
import com.sollalix.zhuishushenqi.ui.user.UserTopicActivityNew;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing and reading posts: a book-help post, the level rule of game posts, post detail with comments, tweets, fans. */
@RunWith(RobolectricTestRunner.class)
public class PostJobsTest {

    @Test
    public void bookHelpPostIsStoredInTheHelpColumn() throws Exception {
        CommunityScreens.start("token-u1");
        AddBookHelpActivity activity = CommunityScreens.open(AddBookHelpActivity.class,
                new Intent().putExtra("post_block", "help"));
        ((EditText) activity.findViewById(R.id.add_book_help_content_title)).setText("Calm fantasy wanted");
        ((EditText) activity.findViewById(R.id.add_book_help_content_desc)).setText("Something like River of Lamps.");
        activity.findViewById(R.id.actionbar_custom_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(android.R.id.button1).performClick();
        CommunityScreens.await(() -> activity.isFinishing()
                && CommunityScreens.call("GET", "/post/by-block?block=help", null).contains("Calm fantasy wanted"));
        assertTrue(activity.isFinishing());
        String help = CommunityScreens.call("GET", "/post/by-block?block=help", null);
        assertTrue(help, help.contains("Calm fantasy wanted"));
        assertTrue(help, help.contains("Reader One"));
    }

    @Test
    public void girlsTopicIsStoredInTheGirlColumn() throws Exception {
        CommunityScreens.start("token-u2");
        AddGirlTopicActivity activity = CommunityScreens.open(AddGirlTopicActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.add_girl_topic_content_title)).setText("Favourite letters");
        ((EditText) activity.findViewById(R.id.add_girl_topic_content_desc)).setText("Which letter moved you most?");
        activity.findViewById(R.id.actionbar_custom_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        CommunityScreens.await(() -> CommunityScreens.call("GET", "/post/by-block?block=girl", null).contains("Favourite letters"));
        String girl = CommunityScreens.call("GET", "/post/by-block?block=girl", null);
        assertTrue(girl, girl.contains("Favourite letters"));
        assertTrue(girl, girl.contains("Reader Two"));
    }

    @Test
    public void shortTitleIsRefused() throws Exception {
        CommunityScreens.start("token-u1");
        AddBookHelpActivity activity = CommunityScreens.open(AddBookHelpActivity.class,
                new Intent().putExtra("post_block", "help"));
        ((EditText) activity.findViewById(R.id.add_book_help_content_title)).setText("Hi");
        ((EditText) activity.findViewById(R.id.add_book_help_content_desc)).setText("Any book.");
        activity.findViewById(R.id.actionbar_custom_right_text).performClick();
        CommunityScreens.idle();
        assertFalse(CommunityScreens.call("GET", "/post/by-block?block=help", null).contains("Any book."));
    }

    @Test
    public void gamePostNeedsLevelTwo() throws Exception {
        CommunityScreens.start("token-u1");
        AddGamePostActivity activity = CommunityScreens.open(AddGamePostActivity.class, new Intent());
        ((EditText) activity.findViewById(R.id.add_game_post_content)).setText("Who plays tonight?");
        activity.findViewById(R.id.actionbar_custom_right_text).performClick();
        assertEquals("很抱歉，您的等级不够", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(CommunityScreens.call("GET", "/post/by-block?block=game", null).contains("Who plays tonight?"));
    }

    @Test
    public void postDetailShowsThePostAndItsComments() throws Exception {
        CommunityScreens.start("token-u1");
        String posted = CommunityScreens.call("POST", "/post?token=token-u1", "block=ramble&title=Lamp+keeper&content=Chapter+three");
        String id = posted.replaceAll("(?s).*\"_id\":\"(p\\d+)\".*", "$1");
        CommunityScreens.call("POST", "/post/" + id + "/comment?token=token-u2", "content=He+comes+back");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id, "ramble", "u1")),
                "Lamp keeper", "Reader One", "He comes back", "刚刚");
        assertTrue(shown, shown.contains("Lamp keeper"));
        assertTrue(shown, shown.contains("Reader One"));
        assertTrue(shown, shown.contains("He comes back"));
        // the server's UTC time of the new post, as the time since then
        assertTrue(shown, shown.contains("刚刚"));
    }

    @Test
    public void copyInThePostMenuCopiesThePostsTitleAndText() throws Exception {
        CommunityScreens.start("token-u1");
        String posted = CommunityScreens.call("POST", "/post?token=token-u1", "block=ramble&title=Lamp+keeper&content=Chapter+three");
        String id = posted.replaceAll("(?s).*\"_id\":\"(p\\d+)\".*", "$1");
        PostDetailActivity activity = CommunityScreens.open(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id, "ramble", "u1"));
        CommunityScreens.shownWith(activity, "Lamp keeper", "Chapter three");
        activity.findViewById(R.id.post_detail_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.game_post_menu_3).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(copied, copied.startsWith("Lamp keeper\nChapter three\n") && copied.endsWith("/post/" + id));
    }

    @Test
    public void myTweetsListMyOwnPostsWithDelete() throws Exception {
        CommunityScreens.start("token-u1");
        CommunityScreens.call("POST", "/post?token=token-u1", "block=ramble&title=Second&content=Another+one");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(MyTweetActivity.class, new Intent()), "Reader One", "删除", "Second");
        assertTrue(shown, shown.contains("Reader One"));
        assertTrue(shown, shown.contains("删除"));
        assertTrue(shown, shown.contains("Second") && shown.contains("Another one"));
    }

    @Test
    public void myTopicsListThePostsIPublished() throws Exception {
        CommunityScreens.start("token-u1");
        CommunityScreens.call("POST", "/post?token=token-u1", "block=ramble&title=Quiet+harbour&content=Boats+at+dusk");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(UserTopicActivityNew.class, new Intent()),
                "我发布的", "Quiet harbour");
        assertTrue(shown, shown.contains("Quiet harbour"));
    }

    @Test
    public void myTopicsListThePostsICollectedOnThePostPage() throws Exception {
        CommunityScreens.start("token-u1");
        // another reader's post with two pictures
        PostDetailActivity post = CommunityScreens.open(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "p112", "book", "u2"));
        post.findViewById(R.id.post_detail_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.game_post_menu_1).performClick();
        CommunityScreens.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        String shown = CommunityScreens.shownWith(CommunityScreens.open(UserTopicActivityNew.class, new Intent()),
                "我收藏的", "Sketches of the ferry", "Drawn after the last chapter.");
        assertTrue(shown, shown.contains("Sketches of the ferry") && shown.contains("Drawn after the last chapter."));
    }

    @Test
    public void fansListShowsWhoFollows() throws Exception {
        CommunityScreens.start("token-u1");
        CommunityScreens.call("POST", "/user/u1/follow?token=token-u2", "");
        Intent intent = new Intent().putExtra("type", "TYPE_FOLLOWERS").putExtra("userid", "u1");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(FollowerListActivity.class, intent), "Reader Two");
        assertTrue(shown, shown.contains("Reader Two"));
    }

    @Test
    public void bookTagInPostTextOpensTheBook() throws Exception {
        CommunityScreens.start("token-u1");
        String posted = CommunityScreens.call("POST", "/post?token=token-u1",
                "block=ramble&title=Tonight&content=Read+%7B%7Btype%3Abook%2Cid%3Ab1%2Ctitle%3ARiver+of+Lamps%7D%7D+tonight");
        String id = posted.replaceAll("(?s).*\"_id\":\"(p\\d+)\".*", "$1");
        PostDetailActivity activity = CommunityScreens.open(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id, "ramble", "u1"));
        TextView content = activity.findViewById(R.id.post_detail_content);
        CommunityScreens.await(() -> content.getText().toString().startsWith("Read "));
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("Read "));
        // the book tag shows as a book card that opens the book
        ClickableImageSpan[] cards = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableImageSpan.class);
        assertEquals(1, cards.length);
        cards[0].onSpanClick(content);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && String.valueOf(next.getExtras()).contains("b1"));
    }

    @Test
    public void myPostsOpensMyBookHelpWithMyQuestions() throws Exception {
        CommunityScreens.start("token-u1");
        CommunityScreens.call("POST", "/bookAid/question?token=token-u1", "title=Quiet+books+for+winter%3F&tags=fantasy");
        MyPostActivity hub = CommunityScreens.open(MyPostActivity.class, new Intent());
        hub.findViewById(R.id.user_book_help).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyBookHelpActivity.class.getName(), next.getComponent().getClassName());
        String shown = CommunityScreens.shownWith(CommunityScreens.open(MyBookHelpActivity.class, next), "Quiet books for winter?");
        assertTrue(shown, shown.contains("Quiet books for winter?"));
    }

    @Test
    public void myPostsSignedOutAsksToLogIn() throws Exception {
        CommunityScreens.start(null);
        MyPostActivity hub = CommunityScreens.open(MyPostActivity.class, new Intent());
        hub.findViewById(R.id.user_topic_block).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("ZssqLoginActivity"));
    }

    @Test
    public void commentAndPraiseWrittenInPostDetailAreStoredAndShown() throws Exception {
        CommunityScreens.start("token-u2");
        PostDetailActivity activity = CommunityScreens.open(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "p101", "ramble", "u1"));
        ((EditText) activity.findViewById(R.id.comment_input)).setText("The ferry scene too");
        activity.findViewById(R.id.send_content).performClick();
        activity.findViewById(R.id.post_detail_like).performClick();
        CommunityScreens.await(() -> CommunityScreens.call("GET", "/post/p101/comment", null).contains("The ferry scene too")
                && CommunityScreens.shown(activity).contains("The ferry scene too")
                && CommunityScreens.call("GET", "/post/p101", null).contains("\"likeCount\":1"));
        String comments = CommunityScreens.call("GET", "/post/p101/comment", null);
        assertTrue(comments, comments.contains("The ferry scene too"));
        String shown = CommunityScreens.shown(activity);
        assertTrue(shown, shown.contains("The ferry scene too"));
        String post = CommunityScreens.call("GET", "/post/p101", null);
        assertTrue(post, post.contains("\"likeCount\":1"));
    }

    @Test
    public void signedOutCommentIsRefused() throws Exception {
        CommunityScreens.start(null);
        PostDetailActivity activity = CommunityScreens.open(PostDetailActivity.class,
                PostDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "p101", "ramble", "u1"));
        ((EditText) activity.findViewById(R.id.comment_input)).setText("Anonymous words");
        activity.findViewById(R.id.send_content).performClick();
        assertEquals("请登录后再操作", ShadowToast.getTextOfLatestToast());
        assertFalse(CommunityScreens.call("GET", "/post/p101/comment", null).contains("Anonymous words"));
    }
}
