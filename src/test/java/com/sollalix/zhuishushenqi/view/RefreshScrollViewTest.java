package com.sollalix.zhuishushenqi.view;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Pull to refresh on the scroll view: a pull past the header starts a refresh, which the owner ends. */
@RunWith(RobolectricTestRunner.class)
public class RefreshScrollViewTest {

    private static void pull(RefreshScrollView view) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 4 * view.headerHeight, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 4 * view.headerHeight, 0));
    }

    @Test
    public void anEndedRefreshHidesTheHeaderAndTheNextPullRefreshesAgain() {
        RefreshScrollView view = new RefreshScrollView(RuntimeEnvironment.getApplication());
        int[] refreshes = new int[1];
        view.setOnRefreshScrollViewListener(() -> refreshes[0]++);
        pull(view);
        assertEquals(1, refreshes[0]);
        ScrollViewHeader header = (ScrollViewHeader) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        // the header settles showing its loading state until the refresh ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
        assertEquals(0, header.getTopMargin());
        view.stopRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
        assertEquals(-view.headerHeight, header.getTopMargin());
        assertEquals("下拉刷新", ((TextView) header.findViewById(com.zhuishushenqi.R.id.refresh_text)).getText().toString());
        pull(view);
        assertEquals(2, refreshes[0]);
    }
}
