package com.sollalix.zhuishushenqi.message;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.community.CommunityScreens;
import com.sollalix.zhuishushenqi.message.activity.MesDetailActivity;
import com.sollalix.zhuishushenqi.message.activity.MessageActivity;
import com.sollalix.zhuishushenqi.message.activity.ReplyActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the home counters, a group's rows, the follow notice another user's action leaves. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Test
    public void aNewFollowerIsCountedAndListed() throws Exception {
        CommunityScreens.start("token-u1");
        // notices other tests of this class left (they share the server) are read: only the new follower counts
        CommunityScreens.call("GET", "/notification/unread/clear?token=token-u1", null);
        CommunityScreens.call("POST", "/user/u1/unfollow?token=token-u2", "");
        CommunityScreens.call("POST", "/user/u1/follow?token=token-u2", "");
        MessageActivity home = CommunityScreens.open(MessageActivity.class, new Intent());
        CommunityScreens.await(() -> "1".equals(((TextView) home.findViewById(R.id.tx_view3)).getText().toString()));
        assertEquals("1", ((TextView) home.findViewById(R.id.tx_view3)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tx_view1)).getText().toString());

        home.findViewById(R.id.rl_3).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("follow", next.getStringExtra("group"));
        String shown = CommunityScreens.shownWith(CommunityScreens.open(MesDetailActivity.class, next), "Reader Two", "关注了你");
        assertTrue(shown, shown.contains("Reader Two"));
        assertTrue(shown, shown.contains("关注了你"));
    }

    @Test
    public void homeListsTheOtherNotices() throws Exception {
        CommunityScreens.start("token-u1");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(MessageActivity.class, new Intent()),
                "我的消息", "Reader Two replied to your post.");
        assertTrue(shown, shown.contains("我的消息"));
        assertTrue(shown, shown.contains("Reader Two replied to your post."));
    }

    @Test
    public void likeOfAPostReachesItsAuthor() throws Exception {
        CommunityScreens.start("token-u1");
        String posted = CommunityScreens.call("POST", "/post?token=token-u1", "block=ramble&title=Lamps&content=On+chapter+3");
        String id = posted.replaceAll("(?s).*\"_id\":\"(p\\d+)\".*", "$1");
        CommunityScreens.call("POST", "/post/" + id + "/like?token=token-u2", "");
        Intent intent = new Intent().putExtra("group", "like").putExtra("title", "收到的赞与收藏");
        String shown = CommunityScreens.shownWith(CommunityScreens.open(MesDetailActivity.class, intent), "Reader Two", "赞了你的帖子");
        assertTrue(shown, shown.contains("Reader Two"));
        assertTrue(shown, shown.contains("赞了你的帖子"));
    }

    @Test
    public void replyToABookHelpAnswerIsStored() throws Exception {
        CommunityScreens.start("token-u1");
        // as BindPhoneActivity records a bound phone (u1 has one on stubs/server)
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "u1bool_user_has_bindPhone", true);
        String answers = CommunityScreens.call("GET", "/bookAid/answers?tab=myAnswer&user=u1", null);
        String answerId = answers.replaceAll("(?s).*?\"_id\":\"(a\\d+)\".*", "$1");
        Intent intent = new Intent().putExtra("id", answerId).putExtra("kind", "11");
        ReplyActivity activity = CommunityScreens.open(ReplyActivity.class, intent);
        ((EditText) activity.findViewById(R.id.send_content)).setText("Thanks for the tip");
        activity.findViewById(R.id.commit).performClick();
        CommunityScreens.await(() -> CommunityScreens.call("GET", "/bookAid/answer/" + answerId + "/comments", null)
                .contains("Thanks for the tip"));
        String comments = CommunityScreens.call("GET", "/bookAid/answer/" + answerId + "/comments", null);
        assertTrue(comments, comments.contains("Thanks for the tip"));
    }

    @Test
    public void signedOutHomeOffersRetry() throws Exception {
        CommunityScreens.start(null);
        String shown = CommunityScreens.shownWith(CommunityScreens.open(MessageActivity.class, new Intent()), "刷新");
        assertTrue(shown, shown.contains("刷新"));
    }
}
