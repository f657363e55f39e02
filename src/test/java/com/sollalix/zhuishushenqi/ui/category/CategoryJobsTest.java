package com.sollalix.zhuishushenqi.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sollalix.zhuishushenqi.ui.category.activity.CategoryCatDetailListActivity;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryHomePageActivity;
import com.sollalix.zhuishushenqi.ui.category.activity.CategoryTagDetailListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category home, a category's book list with its filters, a tag's book list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return activity;
    }

    @Test
    public void homeShowsTheCategoriesWithTheirBookCounts() throws Exception {
        Activity home = open(CategoryHomePageActivity.class, new Intent(RuntimeEnvironment.getApplication(), CategoryHomePageActivity.class));
        String screen = StartScreen.describeShowing(home, "男生", "女生", "Fantasy", "2本", "Urban");
        // one group per gender on the left; on the right each major category with its book count
        assertTrue(screen, screen.contains("男生") && screen.contains("女生"));
        assertTrue(screen, screen.contains("Fantasy") && screen.contains("2本") && screen.contains("Urban"));
    }

    @Test
    public void categoryListShowsOnlyItsBooks() throws Exception {
        Activity list = open(CategoryCatDetailListActivity.class, CategoryCatDetailListActivity.newIntent(
                RuntimeEnvironment.getApplication(), "male", "Fantasy", "Fantasy", null, null));
        String screen = StartScreen.describeShowing(list, "River of Lamps", "Western Fantasy");
        // the most followed Fantasy book first, with the sub-category filters of Fantasy
        assertTrue(screen, screen.contains("River of Lamps") && screen.contains("Western Fantasy"));
        assertFalse(screen, screen.contains("Ash Market") || screen.contains("City Life"));
    }

    @Test
    public void tagListShowsTheTaggedBooks() throws Exception {
        Activity list = open(CategoryTagDetailListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CategoryTagDetailListActivity.class).putExtra("extra_category_tag", "romance"));
        String screen = StartScreen.describeShowing(list, "Twice Counted Steps");
        // the most followed book tagged romance first
        assertTrue(screen, screen.contains("Twice Counted Steps"));
        assertFalse(screen, screen.contains("River of Lamps") || screen.contains("Ash Market"));
    }

    @Test
    public void filterRowsStackByTheirOwnHeights() {
        // the flow layout of the category list's filters: two 20 px chips fill the first row, a 60 px one wraps
        com.sollalix.zhuishushenqi.ui.category.widget.SpecifiedFlowLayout flow =
                new com.sollalix.zhuishushenqi.ui.category.widget.SpecifiedFlowLayout(RuntimeEnvironment.getApplication());
        for (int height : new int[] {20, 20, 60}) {
            flow.addView(new android.view.View(RuntimeEnvironment.getApplication()), new android.view.ViewGroup.MarginLayoutParams(100, height));
        }
        flow.measure(android.view.View.MeasureSpec.makeMeasureSpec(250, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 250, flow.getMeasuredHeight());
        assertEquals(20, flow.getChildAt(2).getTop());
        assertEquals(80, flow.getMeasuredHeight());
    }
}
