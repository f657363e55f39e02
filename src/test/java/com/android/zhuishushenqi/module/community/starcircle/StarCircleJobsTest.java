package com.android.zhuishushenqi.module.community.starcircle;

import android.content.Intent;
import android.view.View;

import com.android.zhuishushenqi.module.community.starcircle.activity.StarVideoActivity;
import com.sollalix.zhuishushenqi.community.CommunityScreens;
import com.zhuishushenqi.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Star circle: a video topic with its author, praise, collect and subscribe stored on the server. */
@RunWith(RobolectricTestRunner.class)
public class StarCircleJobsTest {

    private static StarVideoActivity open(String topicId) {
        return CommunityScreens.open(StarVideoActivity.class, new Intent().putExtra("extra_topic_id", topicId));
    }

    @Test
    public void videoTopicShowsAndIsPraisedCollectedAndSubscribed() throws Exception {
        CommunityScreens.start("token-u1");
        StarVideoActivity activity = open("t1");
        String shown = CommunityScreens.shownWith(activity, "Lamps on the river at night", "@Reader Two");
        assertTrue(shown, shown.contains("Lamps on the river at night"));
        assertTrue(shown, shown.contains("@Reader Two"));

        activity.findViewById(R.id.rl_praise).performClick();
        activity.findViewById(R.id.iv_collect).performClick();
        activity.findViewById(R.id.iv_subscribe).performClick();
        CommunityScreens.await(() -> {
            String now = CommunityScreens.call("GET", "/api/topic/detail?token=token-u1&topicId=t1", null);
            return now.contains("\"praised\":true") && now.contains("\"collected\":true") && now.contains("\"subscribed\":true")
                    && now.contains("\"viewCount\":1");
        });
        String detail = CommunityScreens.call("GET", "/api/topic/detail?token=token-u1&topicId=t1", null);
        assertTrue(detail, detail.contains("\"praiseCount\":1,\"praised\":true"));
        assertTrue(detail, detail.contains("\"collectCount\":1,\"collected\":true"));
        assertTrue(detail, detail.contains("\"subscribed\":true"));
        assertTrue(detail, detail.contains("\"viewCount\":1"));

        // the more menu shows its report entry, which opens the report reasons
        activity.findViewById(R.id.iv_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> entry = new ArrayList<>();
        menu.findViewsWithText(entry, "举报", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, entry.size());
        menu.performClick();
        String reason = activity.getResources().getStringArray(R.array.post_detail_report)[0];
        shown = CommunityScreens.shownWith(activity, reason);
        assertTrue(shown, shown.contains(reason));
    }

    @Test
    public void missingTopicSaysItCouldNotLoad() throws Exception {
        CommunityScreens.start("token-u1");
        open("t404");
        CommunityScreens.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内容加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
