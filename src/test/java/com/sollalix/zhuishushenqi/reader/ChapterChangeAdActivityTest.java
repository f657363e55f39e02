package com.sollalix.zhuishushenqi.reader;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.StartScreen;

import static org.junit.Assert.assertTrue;

/** The chapter-change ad screen: with no ad filled it closes at once and the reader goes on. */
@RunWith(RobolectricTestRunner.class)
public class ChapterChangeAdActivityTest {

    @Test
    public void noAdClosesTheScreen() throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterChangeAdActivity.class)
                .putExtra("book_title", "Harbour Notes").putExtra("chapter_title", "第一章");
        ChapterChangeAdActivity activity = Robolectric.buildActivity(ChapterChangeAdActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
