package com.sollalix.zhuishushenqi.ui;

import android.content.Intent;
import android.widget.GridView;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 么么直播: the server's live-stream stars in a grid, a page at a time as it scrolls. */
@RunWith(RobolectricTestRunner.class)
public class FunMemeActivityTest {

    @Test
    public void theGridShowsTheMostWatchedStarsAndLoadsTheNextPageAtItsEnd() throws Exception {
        StartScreen.startBackend();
        FunMemeActivity meme = Robolectric.buildActivity(FunMemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FunMemeActivity.class)).setup().get();
        String shown = StartScreen.describeShowing(meme, "十一", "4923");
        assertTrue(shown, shown.contains("十一") && shown.contains("4923"));
        assertFalse(shown, shown.contains("加载失败"));
        GridView grid = meme.findViewById(R.id.meme_grid_view);
        assertEquals(20, grid.getCount()); // the first page
        grid.setSelection(grid.getCount() - 1);
        StartScreen.waitFor(() -> grid.getCount() > 20);
        assertEquals(24, grid.getCount()); // and the last one, shorter
        grid.setSelection(23);
        shown = StartScreen.describeShowing(meme, "小鹿");
        assertTrue(shown, shown.contains("小鹿") && shown.contains("300")); // the least watched
    }
}
