package start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user's way in on a phone of 360 x 740 dp, by touch from the launcher: the consent dialog, the choice of
 * reading preference, each tab of home, a book of the book city, the bookshelf's menu and the sign-in screen from
 * the last tab. On each screen every visible control and text must have a size, lie on the screen (or in something
 * that scrolls) and, for a control, take a touch at its centre. -Dshots=DIR keeps a picture of each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private final List<String> faults = new ArrayList<>();
    private Activity screen;

    @Test
    public void everyControlOnTheWayInHasRoomAndTakesATouch() throws Exception {
        StartScreen.startBackend();
        com.sollalix.zhuishushenqi.util.AppHelper.clearAccount();
        screen = StartScreen.launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        followStarted();
        Dialog consent = ShadowDialog.getLatestDialog();
        check(consent.getWindow().getDecorView(), "consent dialog");
        touch(((AlertDialog) consent).getButton(AlertDialog.BUTTON_POSITIVE));
        followStarted();
        check(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        touch(screen.findViewById(R.id.choose_boy_container));
        followStarted();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.home_main_tab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            touch(tabs.getChildAt(i));
            assertEquals("the touched tab is shown", i, ((ViewPager) screen.findViewById(R.id.home_main_vp)).getCurrentItem());
            check(screen.getWindow().getDecorView(), "home tab " + i);
        }
        Activity home = screen;
        touch(tabs.getChildAt(1));
        touch(home.findViewById(R.id.book_city_single_book));
        followStarted();
        assertNotSame("the touched book opens", home, screen);
        check(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        screen = home;
        touch(tabs.getChildAt(0));
        touch(screen.findViewById(R.id.home_menu_more_container));
        String[] windows = android.view.WindowManagerGlobal.getInstance().getViewRootNames();
        View menu = android.view.WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        check(menu, "shelf menu");
        menu.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        touch(tabs.getChildAt(tabs.getChildCount() - 1));
        touch(screen.findViewById(R.id.tx_login));
        followStarted();
        assertNotSame("the touched sign-in opens", home, screen);
        check(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** Opens what the app starts (a splash waits before it goes on), until it starts nothing more. */
    private void followStarted() throws Exception {
        for (int hop = 0; hop < 8; hop++) {
            for (int s = 0; s < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; s++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) break;
            Activity started = StartScreen.launch(next);
            if (!started.isFinishing()) screen = started;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A tap at the centre of the view, dispatched to its window as a finger would. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void check(View root, String where) {
        keepPicture(root, where);
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        check(root, root, window, false, where);
    }

    private void check(View view, View root, Rect window, boolean scrolls, String where) {
        if (view.getVisibility() != View.VISIBLE) return;
        boolean control = view.hasOnClickListeners();
        if (control || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            Rect shown = new Rect();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(where + ": " + name(view) + " is " + view.getWidth() + " x " + view.getHeight() + " px");
            } else if (!scrolls && (!view.getGlobalVisibleRect(shown) || !window.contains(place))) {
                faults.add(where + ": " + name(view) + " at " + place.toShortString() + " is not all on the screen");
            } else if (control && !scrolls && !reaches(root, place.centerX(), place.centerY(), view)) {
                faults.add(where + ": " + name(view) + " does not take a touch at its centre");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean scroller = view instanceof ViewPager || view instanceof RecyclerView || view instanceof AbsListView
                    || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView;
            for (int i = 0; i < group.getChildCount(); i++) check(group.getChildAt(i), root, window, scrolls || scroller, where);
        }
    }

    /** Whether the topmost clickable view under the point is the control, one of its children or one it lies in. */
    private static boolean reaches(View root, int x, int y, View control) {
        View top = topClickable(root, x, y);
        if (top == null) return true;
        for (View v = top; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == control) return true;
        for (View v = control; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == top) return true;
        return false;
    }

    private static View topClickable(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = topClickable(group.getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : "#" + Integer.toHexString(view.getId());
        try {
            id = "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException unnamed) {
            // an id the code made
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    private static void keepPicture(View root, String name) {
        String dir = System.getProperty("shots");
        if (dir == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        new java.io.File(dir).mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, name + ".png"))) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
