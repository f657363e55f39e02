package com.sollalix.zhuishushenqi.ui.bookapi;

import android.view.View;

import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The book detail page shows the sections the server's configuration lists, and no others. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoApiServiceTest {

    @Test
    public void theServersModulesAloneAreShown() throws Exception {
        StartScreen.startBackend();
        // as the app loads it at start; until then every section shows
        BookInfoApiService.getInstance().loadDetailConfig();
        StartScreen.waitFor(() -> !BookInfoApiService.getInstance().getViewConfig().isShowOpenVip());
        NewBookInfoActivity page = Robolectric.buildActivity(NewBookInfoActivity.class,
                NewBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "b1")).setup().get();
        String screen = StartScreen.describeShowing(page, "River of Lamps", "作者其他作品");
        // the server lists every module but "openvip"
        assertTrue(screen, screen.contains("作者其他作品"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_open_monthly).getVisibility());
    }
}
