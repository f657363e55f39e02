package com.sollalix.zhuishushenqi.ui.newuserwelfare;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.ui.NewUserChooseSexActivity;
import com.sollalix.zhuishushenqi.ui.UserPreferenceBookActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.newuserwelfare.activity.NewUserChoosePreferenceActivity;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.zhuishushenqi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new user picks a sex, preference categories and recommended books that land on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        // a new user: nobody signed in
        UserPropertyHelper.getInstance().remove("user.id", "account.token");
    }

    /** Lets the requests answer without moving the clock (the sex screen gives up on them after 3 s). */
    static void answer() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Like answer(), but until the condition holds (the requests answer as fast as the machine is), until the deadline at most. */
    static void answer(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !condition.getAsBoolean(); ) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        answer();
        return activity;
    }

    @Test
    public void choosingFemalePutsThePushedBooksOnTheShelfAndOpensHomeOnce() throws Exception {
        NewUserChooseSexActivity sex = open(NewUserChooseSexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserChooseSexActivity.class));
        sex.findViewById(R.id.choose_girl_container).performClick();
        Intent[] started = new Intent[1];
        answer(() -> (started[0] = shadowOf(sex).getNextStartedActivity()) != null);
        Intent home = started[0];
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("home_tab_index", -1));
        // the three most followed books: Ash Market, River of Lamps, Twice Counted Steps
        assertNotNull(BookReadRecordHelper.getInstance().get("b3"));
        assertNotNull(BookReadRecordHelper.getInstance().get("b1"));
        assertNotNull(BookReadRecordHelper.getInstance().get("b5"));
        assertNull(BookReadRecordHelper.getInstance().get("b4"));
        // the 3 s wait runs out after home has opened and the screen has finished: home opens once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(sex).getNextStartedActivity());
    }

    @Test
    public void choosingMaleOpensTheNewUserBookCity() throws Exception {
        NewUserChooseSexActivity sex = open(NewUserChooseSexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserChooseSexActivity.class));
        sex.findViewById(R.id.choose_boy_container).performClick();
        // home opens at once on the new user's book city
        Intent home = shadowOf(sex).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("new_user", home.getStringExtra("key_new_user_tab"));
        assertTrue(sex.isFinishing());
    }

    @Test
    public void choosingMaleAfterTheBooksHaveArrivedOpensHomeOnceAndShelvesThem() throws Exception {
        // open() lets the recommendation request answer before the tap
        NewUserChooseSexActivity sex = open(NewUserChooseSexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserChooseSexActivity.class));
        sex.findViewById(R.id.choose_boy_container).performClick();
        answer(() -> BookReadRecordHelper.getInstance().get("b3") != null);
        assertNotNull(BookReadRecordHelper.getInstance().get("b3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(HomeActivity.class.getName(), shadowOf(sex).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(sex).getNextStartedActivity());
    }

    @Test
    public void preferenceTagsLeadToTheirBooksWhichLandOnTheShelf() throws Exception {
        NewUserChoosePreferenceActivity prefs = open(NewUserChoosePreferenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewUserChoosePreferenceActivity.class));
        answer(() -> StartScreen.describe(prefs).contains("Eastern Fantasy") && StartScreen.describe(prefs).contains("Modern Romance"));
        String screen = StartScreen.describe(prefs);
        assertTrue(screen, screen.contains("Eastern Fantasy") && screen.contains("Modern Romance"));
        RecyclerView tags = prefs.findViewById(R.id.tag_list);
        tags.getChildAt(1).findViewById(R.id.normal_tv).performClick();
        prefs.findViewById(R.id.tv_start_read).performClick();
        Intent next = shadowOf(prefs).getNextStartedActivity();
        assertEquals(UserPreferenceBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Eastern Fantasy", next.getStringExtra("preference_str"));
        UserPreferenceBookActivity books = open(UserPreferenceBookActivity.class, next);
        answer(() -> StartScreen.describe(books).contains("River of Lamps"));
        screen = StartScreen.describe(books);
        assertTrue(screen, screen.contains("River of Lamps") && !screen.contains("Ash Market"));
        books.findViewById(R.id.need_book).performClick();
        answer(() -> BookReadRecordHelper.getInstance().get("b1") != null);
        assertNotNull(BookReadRecordHelper.getInstance().get("b1"));
    }
}
