package com.sollalix.zhuishushenqi.adunlock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.adcenter.ui.DirectVideoPlayActivity;
import com.sollalix.zhuishushenqi.adcenter.ui.DirectVideoSkipPageActivity;
import com.sollalix.zhuishushenqi.model.Advert;

import com.sollalix.zhuishushenqi.util.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.zhuishushenqi.R;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reward-video unlock of read-aloud: the day's configuration, and the unlock's expiry. The direct
 * video ad screens, opened with the Advert they are handed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdUnlockTest {
    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
        VideoAdUnlockHelper.resetUnlock();
    }

    @After
    public void tearDown() {
        VideoAdUnlockHelper.resetUnlock();
    }

    private static void waitForLeftNum(int expected) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && VideoAdUnlockHelper.leftNum != expected; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void signedInUserGetsTheDaysUnlocksButNoTimeUntilAVideoIsWatched() throws Exception {
        StartScreen.signIn("token-u1");
        VideoAdUnlockHelper.requestAdConfig();
        waitForLeftNum(3);
        assertEquals(3, VideoAdUnlockHelper.leftNum);
        // no time left to listen: not unlocked
        assertFalse(VideoAdUnlockHelper.isUnlocked());
    }

    @Test
    public void guestIsOfferedNoneAndAnUnlockEndsAtItsExpiry() throws Exception {
        VideoAdUnlockHelper.setExpireAfter(600);
        assertTrue(VideoAdUnlockHelper.isUnlocked());
        VideoAdUnlockHelper.leftNum = 5;
        VideoAdUnlockHelper.requestAdConfig();
        waitForLeftNum(0);
        assertEquals(0, VideoAdUnlockHelper.leftNum);
        assertFalse(VideoAdUnlockHelper.isUnlocked());
    }

    @Test
    public void directVideoAdPlaysFromTheStartWhenFirstOpened() {
        Advert advert = new Gson().fromJson("{\"title\":\"新书抢先看\",\"desc\":\"限时免费\",\"apk\":false}", Advert.class);
        Bundle data = new Bundle();
        data.putSerializable("data", advert);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectVideoPlayActivity.class).putExtra("data", data);
        DirectVideoPlayActivity play = Robolectric.buildActivity(DirectVideoPlayActivity.class, intent).setup().get();
        assertTrue(((VideoView) play.findViewById(R.id.videoView)).isPlaying());
        // while it plays the end pop is hidden and the ad's info bar shows
        assertEquals(View.INVISIBLE, play.findViewById(R.id.llyt_pop_closeLayout).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.rlyt_video_info_container).getVisibility());
    }

    @Test
    public void directVideoScreensShowTheAdvertTheyAreHandedAndTheSkipPageReturnsItsProgress() {
        Advert advert = new Gson().fromJson("{\"title\":\"新书抢先看\",\"desc\":\"限时免费\",\"apk\":false,"
                + "\"url\":\"/h5/ad.html\",\"data\":{\"targetPageDesc\":\"看完领书券\"}}", Advert.class);
        Bundle data = new Bundle();
        data.putSerializable("data", advert);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectVideoPlayActivity.class).putExtra("data", data);
        DirectVideoPlayActivity play = Robolectric.buildActivity(DirectVideoPlayActivity.class, intent).setup().get();
        assertEquals("新书抢先看", ((TextView) play.findViewById(R.id.tv_ad_title)).getText().toString());
        assertEquals("限时免费", ((TextView) play.findViewById(R.id.tv_desc_pop)).getText().toString());
        // a web page ad, not an app download
        assertEquals("查看详情", ((TextView) play.findViewById(R.id.tv_skip_pop)).getText().toString());
        play.findViewById(R.id.iv_close).performClick();
        assertTrue(play.isFinishing());

        intent = new Intent(RuntimeEnvironment.getApplication(), DirectVideoSkipPageActivity.class).putExtra("data", data);
        DirectVideoSkipPageActivity skip = Robolectric.buildActivity(DirectVideoSkipPageActivity.class, intent).setup().get();
        assertEquals("看完领书券", ((TextView) skip.findViewById(R.id.tv_title)).getText().toString());
        skip.findViewById(R.id.btn_close).performClick();
        assertEquals(10001, shadowOf(skip).getResultCode());
        assertTrue(shadowOf(skip).getResultIntent().hasExtra("video_play_progress"));
        assertTrue(skip.isFinishing());
    }
}
