package com.sollalix.zhuishushenqi.ui.bookapi;

import android.os.Looper;

import com.sollalix.zhuishushenqi.model.BookInfoViewConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import start.StartScreen;

import static com.sollalix.zhuishushenqi.community.CommunityScreens.await;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book detail page shows the sections the server's configuration lists, and no others. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoApiServiceTest {

    @Test
    public void theServersModulesAloneAreShown() throws Exception {
        StartScreen.startBackend();
        BookInfoApiService.getInstance().loadDetailConfig();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        BookInfoViewConfig config = BookInfoApiService.getInstance().getViewConfig();
        await(() -> config.isShowCatalog() && config.isShowAuthorBook() && config.isShowBookList());
        // the server lists every module but "openvip"
        assertFalse(config.isShowOpenVip());
        assertTrue(config.isShowCatalog());
        assertTrue(config.isShowAuthorBook());
        assertTrue(config.isShowBookList());
    }
}
