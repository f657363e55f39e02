package com.sollalix.zhuishushenqi.ui.search.newsearch.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sollalix.zhuishushenqi.ui.search.NewSearchHotwordActivity;
import com.sollalix.zhuishushenqi.ui.search.codedebug.CodeDebugActivity;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.StartScreen;

import static com.sollalix.zhuishushenqi.community.CommunityScreens.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen as the book city and shelf search bars open it, against the server's books. */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static SearchMainActivity open(String keyword) throws Exception {
        StartScreen.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMainActivity.class);
        if (keyword != null) intent.putExtra("keyword", keyword);
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static void typeAndSearch(SearchMainActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.search_input_edit)).setText(text);
        settle();
        activity.findViewById(R.id.tv_search).performClick();
        settle();
    }

    @Test
    public void keywordFindsTheServersMatchingBooks() throws Exception {
        String screen = StartScreen.describeShowing(open("Lamp"), "River of Lamps");
        assertTrue(screen, screen.contains("River of Lamps"));
        assertFalse(screen, screen.contains("Ash Market"));
    }

    @Test
    public void hotWordsAndHistoryKeptAndCleared() throws Exception {
        SearchMainActivity activity = open(null);
        assertTrue(StartScreen.describeShowing(activity, "Ash Market").contains("Ash Market"));
        typeAndSearch(activity, "Bells");
        assertTrue(StartScreen.describeShowing(activity, "Bells Beyond the Hills").contains("Bells Beyond the Hills"));
        activity.onBackPressed();
        settle();
        ViewGroup history = activity.findViewById(R.id.search_history_view_v2);
        await(() -> history.getVisibility() == View.VISIBLE && StartScreen.describe(activity).contains("Bells"));
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(StartScreen.describe(activity).contains("Bells"));
        history.findViewById(R.id.iv_garbage).performClick();
        settle();
        await(() -> history.getVisibility() == View.GONE);
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void typingShowsSuggestions() throws Exception {
        SearchMainActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.search_input_edit)).setText("Lin");
        settle();
        RecyclerView suggestions = activity.findViewById(R.id.rv_auto_complete_view);
        await(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter() != null
                && suggestions.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertTrue(suggestions.getAdapter().getItemCount() > 0);
    }

    @Test
    public void bookListAndPostTabs() throws Exception {
        SearchMainActivity activity = open("Lamp");
        ViewPager pager = activity.findViewById(R.id.vp_search_result);
        pager.setCurrentItem(2);
        settle();
        String screen = StartScreen.describeShowing(activity, "Lamps and bells");
        assertTrue(screen, screen.contains("Lamps and bells"));
        // a post with pictures shows its text in the 社区 tab, without the pictures' tags
        typeAndSearch(activity, "Sketches");
        pager.setCurrentItem(3);
        settle();
        screen = StartScreen.describeShowing(activity, "Drawn after the last chapter.");
        assertTrue(screen, screen.contains("Drawn after the last chapter.") && !screen.contains("{{type:image"));
    }

    @Test
    public void unknownWordShowsTheEmptyResult() throws Exception {
        SearchMainActivity activity = open("zzzz");
        await(() -> activity.findViewById(R.id.rl_empty_container).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_container).getVisibility());
        assertFalse(StartScreen.describe(activity).contains("River of Lamps"));
    }

    @Test
    public void hotWordScreenSearchesTheTappedWord() throws Exception {
        StartScreen.startBackend();
        NewSearchHotwordActivity activity = Robolectric.buildActivity(NewSearchHotwordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSearchHotwordActivity.class)).setup().get();
        settle();
        ListView words = activity.findViewById(R.id.read_history_list);
        await(() -> words.getChildCount() > 0);
        words.performItemClick(words.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ash Market", next.getStringExtra("keyword"));
    }

    @Test
    public void debugKeywordOpensTheDeveloperScreen() throws Exception {
        SearchMainActivity activity = open(null);
        typeAndSearch(activity, "code:debug");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CodeDebugActivity.class.getName(), next.getComponent().getClassName());
    }
}
