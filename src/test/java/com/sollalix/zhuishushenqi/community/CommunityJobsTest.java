package com.sollalix.zhuishushenqi.community;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.sollalix.zhuishushenqi.community.activity.BigVRecommendActivity;
import com.sollalix.zhuishushenqi.community.activity.ChannelListActivity;
import com.sollalix.zhuishushenqi.community.activity.ChannelListBookCircleActivity;
import com.sollalix.zhuishushenqi.community.activity.CommunityBookShelfActivity;
import com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity;
import com.sollalix.zhuishushenqi.community.activity.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.activity.PrivacyActivity;
import com.sollalix.zhuishushenqi.mine.activity.MineFollowActivity;
import com.sollalix.zhuishushenqi.ui.PermissionActivity;
import com.sollalix.zhuishushenqi.ui.post.FollowFeedFragment;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community jobs: a column's posts, a book's discussion area, user pages, privacy toggles, image preview. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    @Test
    public void columnListsThePostsWrittenToIt() throws Exception {
        CommunityScreens.start(null);
        CommunityScreens.call("POST", "/post?token=token-u2", "block=ramble&title=Tea+and+rain&content=A+quiet+evening");
        ChannelListActivity activity = CommunityScreens.open(ChannelListActivity.class,
                ChannelListActivity.createIntent(RuntimeEnvironment.getApplication(), "ramble"));
        String shown = CommunityScreens.shownWith(activity, "综合讨论", "帖子 1", "Tea and rain");
        assertTrue(shown, shown.contains("综合讨论"));
        assertTrue(shown, shown.contains("帖子 1"));
        assertTrue(shown, shown.contains("Tea and rain"));
    }

    @Test
    public void girlsColumnShowsPostsWithImagesAndPreviewsOne() throws Exception {
        CommunityScreens.start("token-u2");
        CommunityScreens.call("POST", "/post?token=token-u2", "block=girl&title=Two+sketches&content="
                + URLEncoder.encode("{{type:image,url:%2Fpost%2F1.png}} {{type:image,url:%2Fpost%2F2.png}}", "UTF-8"));
        CommunityScreens.call("POST", "/post?token=token-u2", "block=girl&title=Spring+sketch&content="
                + URLEncoder.encode("My drawing {{type:image,url:%2Fpost%2F3.png}}", "UTF-8"));
        ChannelListActivity activity = CommunityScreens.open(ChannelListActivity.class,
                ChannelListActivity.createIntent(RuntimeEnvironment.getApplication(), "girl"));
        String shown = CommunityScreens.shownWith(activity, "Spring sketch", "Two sketches");
        assertTrue(shown, shown.contains("Spring sketch") && shown.contains("Two sketches"));
        activity.findViewById(R.id.one_img_icon).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("/post/3.png"), preview.getSerializableExtra(ImagePreviewActivity.IMAGE_INFO));
    }

    @Test
    public void bookDiscussionAreaCountsTheBooksPosts() throws Exception {
        CommunityScreens.start(null);
        ChannelListBookCircleActivity activity = CommunityScreens.open(ChannelListBookCircleActivity.class,
                ChannelListBookCircleActivity.createIntent(RuntimeEnvironment.getApplication(), null, "b1"));
        String shown = CommunityScreens.shownWith(activity, "River of Lamps", "帖子 2", "短评 2");
        assertTrue(shown, shown.contains("River of Lamps"));
        assertTrue(shown, shown.contains("帖子 2"));
        assertTrue(shown, shown.contains("短评 2"));
    }

    @Test
    public void reviewsOfABookWithoutAnyShowTheEmptyView() throws Exception {
        CommunityScreens.start(null);
        ChannelListBookCircleActivity activity = CommunityScreens.open(ChannelListBookCircleActivity.class,
                ChannelListBookCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "book", "b2", 2));
        CommunityScreens.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_content) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.empty_view).isShown());
        View fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        assertTrue(fragment.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void aBooksShortReviewTabListsItsShortReviews() throws Exception {
        CommunityScreens.start(null);
        ChannelListBookCircleActivity activity = CommunityScreens.open(ChannelListBookCircleActivity.class,
                ChannelListBookCircleActivity.createIntent(RuntimeEnvironment.getApplication(), "book", "b1", 3));
        String shown = CommunityScreens.shownWith(activity, "Slow start, strong ending.");
        assertTrue(shown, shown.contains("Slow start, strong ending."));
    }

    @Test
    public void profileShowsTheUserAndTheirPosts() throws Exception {
        CommunityScreens.start("token-u1");
        PersonalMesActivity activity = CommunityScreens.open(PersonalMesActivity.class,
                PersonalMesActivity.createIntent(RuntimeEnvironment.getApplication(), "u2"));
        String shown = CommunityScreens.shownWith(activity, "Reader Two", "全部 1 本");
        assertTrue(shown, shown.contains("Reader Two") && shown.contains("全部 1 本"));
        // the user's posts, listed below the header: the reader scrolls down to them
        PullLoadMoreRecyclerView list = activity.findViewById(R.id.pull_recycle);
        list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        shown = CommunityScreens.shownWith(activity, "Favourite character");
        assertTrue(shown, shown.contains("Favourite character"));
    }

    @Test
    public void usersBookshelfListsTheirBooks() throws Exception {
        CommunityScreens.start("token-u1");
        Intent intent = new Intent().putExtra("user_id", "u1").putExtra("user_name", "Reader One");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(CommunityBookShelfActivity.class, intent),
                "River of Lamps", "Ash Market");
        assertTrue(shown, shown.contains("River of Lamps"));
        assertTrue(shown, shown.contains("Ash Market"));
        assertFalse(shown, shown.contains("The Pear Tree Letters"));
    }

    @Test
    public void privacyToggleIsStoredAndReadBack() throws Exception {
        CommunityScreens.start("token-u1");
        PrivacyActivity activity = CommunityScreens.open(PrivacyActivity.class, new Intent());
        ImageView shelf = activity.findViewById(R.id.img_book_shelf);
        CommunityScreens.await(shelf::isSelected);
        assertTrue(shelf.isSelected());
        shelf.performClick();
        CommunityScreens.await(() -> !shelf.isSelected()
                && CommunityScreens.call("GET", "/user/privacy?token=token-u1", null).contains("\"bookshelfEnabled\":false"));
        assertFalse(shelf.isSelected());
        assertTrue(CommunityScreens.call("GET", "/user/privacy?token=token-u1", null).contains("\"bookshelfEnabled\":false"));
    }

    @Test
    public void imagePreviewPagesThroughThePostImages() throws Exception {
        CommunityScreens.start(null);
        Intent intent = new Intent().putExtra(ImagePreviewActivity.IMAGE_INFO,
                new ArrayList<>(Arrays.asList("/post/1.png", "/post/2.png"))).putExtra(ImagePreviewActivity.CURRENT_ITEM, 1)
                .putExtra(ImagePreviewActivity.IMAGE_RECT, new ArrayList<>(Arrays.asList(new Rect(0, 0, 90, 90), new Rect(100, 0, 190, 90))));
        ImagePreviewActivity activity = CommunityScreens.open(ImagePreviewActivity.class, intent);
        assertFalse(activity.isFinishing());
        assertTrue(CommunityScreens.shown(activity), CommunityScreens.shown(activity).contains("2 / 2"));
    }

    @Test
    public void recommendedUsersAreListedAndFollowed() throws Exception {
        CommunityScreens.start("token-u1");
        // not the first visit: the contacts permission screen is not opened again
        ToastUtil.putString(RuntimeEnvironment.getApplication(), "BIGV_GRANTED", "launch");
        CommunityScreens.call("POST", "/user/u2/follow?token=token-u3", ""); // the most followed comes first
        BigVRecommendActivity activity = CommunityScreens.open(BigVRecommendActivity.class, new Intent());
        String shown = CommunityScreens.shownWith(activity, "Reader Two");
        assertTrue(shown, shown.contains("Reader Two"));
        assertFalse(shown, shown.contains("Reader One"));
        activity.findViewById(R.id.big_v_attion_text).performClick();
        CommunityScreens.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        String followings = CommunityScreens.call("GET", "/user/followings/u1", null);
        assertTrue(followings, followings.contains("Reader Two"));
    }

    @Test
    public void followListsShowFollowingsAndFans() throws Exception {
        CommunityScreens.start("token-u1");
        CommunityScreens.call("POST", "/user/u2/follow?token=token-u1", "");
        CommunityScreens.call("POST", "/user/u1/follow?token=token-u3", "");
        // the phone's address book holds Reader Two's number: the friends tab lists them with the contact's name
        RoboCursor book = new RoboCursor();
        book.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        book.setResults(new Object[][]{{"Lin at work", "138 0000 0002"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, book);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MineFollowActivity activity = CommunityScreens.open(MineFollowActivity.class, new Intent().putExtra("user_id", "u1"));
        String shown = CommunityScreens.shownWith(activity, "Reader Two", "Moderator", "通讯录:Lin at work", "1个好友也在用追书");
        assertTrue(shown, shown.contains("Reader Two"));
        assertTrue(shown, shown.contains("Moderator"));
        assertTrue(shown, shown.contains("通讯录:Lin at work"));
        assertTrue(shown, shown.contains("1个好友也在用追书"));
    }

    @Test
    public void friendsTabAsksForContactsPermission() throws Exception {
        CommunityScreens.start("token-u1");
        MineFollowActivity activity = CommunityScreens.open(MineFollowActivity.class, new Intent().putExtra("user_id", "u1"));
        View open = activity.findViewById(R.id.btn_open_contact);
        assertTrue(open.isShown());
        open.performClick();
        PermissionActivity asking = CommunityScreens.open(PermissionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS),
                Arrays.asList(shadowOf(asking).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void usersBookHelpListsTheirQuestions() throws Exception {
        CommunityScreens.start("token-u1");
        MyBookHelpActivity activity = CommunityScreens.open(MyBookHelpActivity.class, new Intent().putExtra("user_id", "u1"));
        String shown = CommunityScreens.shownWith(activity, "A romance with letters?");
        assertTrue(shown, shown.contains("A romance with letters?"));
    }

    @Test
    public void usersBookHelpOpenedOnTheAnswersTabListsTheirAnswers() throws Exception {
        CommunityScreens.start("token-u1");
        MyBookHelpActivity activity = CommunityScreens.open(MyBookHelpActivity.class,
                new Intent().putExtra("user_id", "u1").putExtra(MyBookHelpActivity.LOCATE_TAB, 1));
        String shown = CommunityScreens.shownWith(activity, "Try Bells Beyond the Hills");
        assertTrue(shown, shown.contains("Try Bells Beyond the Hills"));
    }

    /** The community's follow page (nothing in the app hosts it yet): a followed user's book review, users to follow. */
    @Test
    public void followFeedShowsReviewsOfFollowedUsers() throws Exception {
        CommunityScreens.start("token-u3");
        CommunityScreens.call("POST", "/user/u1/follow?token=token-u3", "");
        CommunityScreens.call("POST", "/post/review?token=token-u1", "book=b3&rating=4&title=Kites+over+the+dyke&content=Windy");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FollowFeedFragment()).commitNow();
        String shown = CommunityScreens.shownWith(host, "Kites over the dyke", "Ash Market", "Reader Two");
        assertTrue(shown, shown.contains("Kites over the dyke"));
        assertTrue(shown, shown.contains("Ash Market"));
        assertTrue(shown, shown.contains("Reader Two"));
        // the review is listed on its writer's profile too
        PersonalMesActivity profile = CommunityScreens.open(PersonalMesActivity.class,
                PersonalMesActivity.createIntent(RuntimeEnvironment.getApplication(), "u1"));
        PullLoadMoreRecyclerView list = profile.findViewById(R.id.pull_recycle);
        CommunityScreens.await(() -> list.recyclerView.getAdapter().getItemCount() > 1);
        list.recyclerView.scrollToPosition(list.recyclerView.getAdapter().getItemCount() - 1);
        shown = CommunityScreens.shownWith(profile, "Kites over the dyke");
        assertTrue(shown, shown.contains("Kites over the dyke"));
    }
}
