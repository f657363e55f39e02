package com.sollalix.zhuishushenqi.adunlock;

import android.os.Looper;

import com.sollalix.zhuishushenqi.util.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward-video unlock of read-aloud: the day's configuration, and the unlock's expiry. */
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
        for (int i = 0; i < 200 && VideoAdUnlockHelper.leftNum != expected; i++) {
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
}
