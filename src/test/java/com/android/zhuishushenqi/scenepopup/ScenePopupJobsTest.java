package com.android.zhuishushenqi.scenepopup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.zhuishushenqi.module.homebookcity.adapter.BookCityPagerAdapter;
import com.android.zhuishushenqi.module.homebookcity.main.BookCityNativeFragment;
import com.android.zhuishushenqi.module.localbook.paths.LocalBookHelper;
import com.android.zhuishushenqi.module.scenepopup.scene.bookcity.view.BookCityBottomStyle;
import com.android.zhuishushenqi.module.scenepopup.scene.e.SearchClickSceneManager;
import com.android.zhuishushenqi.module.scenepopup.scene.fivescreen.FiveScreenPopup;
import com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview.BasePayNoBuyPushBookPopupView;
import com.android.zhuishushenqi.module.scenepopup.scene.paynobuy.pushview.PayNoBuyPushBookManager;
import com.android.zhuishushenqi.module.scenepopup.scene.searchnoitemclick.SceneSearchNoItemClickManager;
import com.sollalix.zhuishushenqi.model.scenepopup.ScenePopupBean;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.dialog.ReaderTocDialog;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.endpage.shelf.EndPageShelfHelper;
import com.sollalix.zhuishushenqi.ui.SplashActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.activity.SearchMainActivity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.entity.SearchSceneRecommendBookEntity;
import com.sollalix.zhuishushenqi.ui.search.newsearch.view.adapter.SearchResultAdapter;
import com.sollalix.zhuishushenqi.ui.refreshlist.PullLoadMoreRecyclerView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.zhuishushenqi.R;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scene popups: the configuration from /activity/popup/scenes/init, the book of a scene from
 * /activity/popup/scenes, and the per-scene rules (minutes between two displays, displays per day).
 */
@RunWith(RobolectricTestRunner.class)
// the reader's reading timer (TimeTracker) reads System.currentTimeMillis: instrumented, it reads the test's clock
@Config(instrumentedPackages = "com.android.zhuishushenqi.module.reader.gold.reward")
public class ScenePopupJobsTest {
    private FiveScreenPopup fiveScreen;

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        AppHelper.clearAccount();
        StartScreen.signIn("token-u1");
        FiveScreenPopup.reset();
        // the scene configuration comes with the first launch's work, once the terms are agreed on the splash;
        // the splash then opens home
        Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ScenePopupManager.getInstance().getConfig("payNoBuy") != null
                && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        assertEquals(3, ScenePopupManager.getInstance().getMaxScenesPerDay());
    }

    @After
    public void tearDown() {
        if (fiveScreen != null) fiveScreen.stopCountdown();
        FiveScreenPopup.reset();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void bookCityFiveScreensWithoutClickShowsTheSceneBookOnceThenWaitsItsInterval() throws Exception {
        // the book city opens on its home tab (type 3), whose "guess you like" feed pages in as it is scrolled
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("home_tab_index", 1)
                .putExtra("key_new_user_tab", "new_user");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        ViewPager pager = home.get().findViewById(R.id.vp_book_city);
        waitFor(() -> homeTab(pager) != null && rows(homeTab(pager)) > 1
                && ScenePopupManager.getInstance().getPopup("bookCityFiveNoClick") != null);
        BookCityNativeFragment tab = homeTab(pager);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        BookCityBottomStyle bottom = tab.getView().findViewById(R.id.book_city_scene_bottom_recommend);
        // less than five screens down: nothing
        list.scrollBy(0, EndPageShelfHelper.getScreenHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, bottom.getVisibility());
        // scrolled on without a click, past five screens: the scene book, one u1 lacks (b1 stands on its shelf)
        waitFor(() -> {
            list.scrollBy(0, 100);
            return bottom.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, bottom.getVisibility());
        String book = ((TextView) bottom.findViewById(R.id.tv_title)).getText().toString();
        assertFalse(book.isEmpty() || book.equals("River of Lamps"));
        assertFalse(LocalBookHelper.isIntervalElapsed(60, "fiveScreenNoClick_last_tigger_time_stamp"));
        fiveScreen = FiveScreenPopup.getInstance();
        fiveScreen.stopCountdown();
        home.pause().stop().destroy();

        // a new book city within the scene's 60 minutes (and once a day): scrolled as far, nothing
        FiveScreenPopup.reset();
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        ViewPager again = home.get().findViewById(R.id.vp_book_city);
        waitFor(() -> homeTab(again) != null && rows(homeTab(again)) > 1);
        RecyclerView list2 = homeTab(again).getView().findViewById(R.id.recycler_view);
        waitFor(() -> {
            list2.scrollBy(0, 100);
            return list2.computeVerticalScrollOffset() >= 5 * EndPageShelfHelper.getScreenHeight();
        });
        assertTrue(list2.computeVerticalScrollOffset() >= 5 * EndPageShelfHelper.getScreenHeight());
        assertEquals(View.GONE, homeTab(again).getView().findViewById(R.id.book_city_scene_bottom_recommend).getVisibility());
        home.pause().stop().destroy();
    }

    /** The book city's selected tab, its home tab, once the pager has made it. */
    private static BookCityNativeFragment homeTab(ViewPager pager) {
        Object tab = pager.getAdapter() == null ? null : ((BookCityPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem());
        return tab instanceof BookCityNativeFragment && ((BookCityNativeFragment) tab).getView() != null
                ? (BookCityNativeFragment) tab : null;
    }

    private static int rows(BookCityNativeFragment tab) {
        return ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void leavingASearchWithoutAClickOffersTheSceneBookAndItsButtonOpensTheReader() throws Exception {
        SceneSearchNoItemClickManager.getInstance().reset();
        Intent intent = SearchMainActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("keyword", "Lin Qiao");
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        waitFor(() -> pending(SceneSearchNoItemClickManager.getInstance()) != null);
        // back from the results, then back out of the search: the popup holds the search first
        search.onBackPressed();
        search.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertFalse(search.isFinishing());
        // Lin Qiao's books are b1 (on u1's shelf) and b4
        assertEquals("Bells Beyond the Hills", ((android.widget.TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        popup.findViewById(R.id.btn_start_read).performClick();
        List<String> started = new ArrayList<>();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) started.add(next.getComponent().getClassName());
            return started.contains(ReaderNewActivity.class.getName());
        });
        assertTrue(started.toString(), started.contains(ReaderNewActivity.class.getName()));
    }

    @Test
    public void bookOpenedFromSearchAndLeftUnreadAddsARecommendedBookToTheResults() throws Exception {
        SceneSearchNoItemClickManager.getInstance().reset();
        Intent intent = SearchMainActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("keyword", "An Su");
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        // the results list comes with its fragment, once the search has run
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = search.findViewById(R.id.recycler_view)) != null);
        RecyclerView results = list[0];
        waitFor(() -> firstBook(results) >= 0 && results.getLayoutManager().findViewByPosition(firstBook(results)) != null
                && pending(SceneSearchNoItemClickManager.getInstance()) != null);
        // the book the search would offer on leaving is ready
        assertNotNull(pending(SceneSearchNoItemClickManager.getInstance()));
        int book = firstBook(results);
        // An Su's one book, b5
        assertEquals("b5", ((SearchBookEntity) data(results).get(book)).getBookSummary().getId());
        results.getLayoutManager().findViewByPosition(book).performClick();
        Intent opened = shadowOf(search).getNextStartedActivityForResult().intent;

        // on the book's page: scrolled past a screen and stayed 5 s, then back without reading or adding it
        NewBookInfoActivity detail = Robolectric.buildActivity(NewBookInfoActivity.class, opened).setup().get();
        waitFor(() -> {
            detail.mainScrollView.scrollTo(0, detail.mainScrollView.getChildAt(0).getHeight());
            return detail.mainScrollView.getScrollY() > EndPageShelfHelper.getScreenHeight();
        });
        assertTrue(detail.mainScrollView.getScrollY() > EndPageShelfHelper.getScreenHeight());
        waitFor(ScenePopupJobsTest::stayedLongEnough);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        shadowOf(search).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());

        // a book recommended for it (the store's other romance, not in the results) comes in at its row
        waitFor(() -> data(results).get(book) instanceof SearchSceneRecommendBookEntity);
        assertEquals("b2", ((SearchSceneRecommendBookEntity) data(results).get(book)).getSceneRecommendBook().getId());

        // a result was clicked: leaving the search offers no book for the search text
        search.onBackPressed();
        search.onBackPressed();
        assertTrue(search.isFinishing());
    }

    private static List<?> data(RecyclerView results) {
        return ((SearchResultAdapter) results.getAdapter()).getData();
    }

    /** The row of the first book found (the rows above it are the search's other parts). */
    private static int firstBook(RecyclerView results) {
        List<?> data = results.getAdapter() == null ? null : data(results);
        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.get(i) instanceof SearchBookEntity) return i;
        }
        return -1;
    }

    /** The book page's 5 s timer has run out (the manager shows it nowhere). */
    private static boolean stayedLongEnough() {
        try {
            Field f = SearchClickSceneManager.class.getDeclaredField("hasStayOverLimitTime");
            f.setAccessible(true);
            return (boolean) f.get(SearchClickSceneManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rulesIntervalBetweenDisplaysAndDisplaysPerDay() {
        // searchNoAddBook: 10 minutes between two, twice a day
        assertNotNull(ScenePopupManager.getInstance().getConfig("searchNoAddBook"));
        assertTrue(SceneSearchNoItemClickManager.matchScenePopupCondition(ScenePopupManager.getInstance().getConfig("searchNoAddBook")));
        LocalBookHelper.recordDisplay("scene_type_search_result_no_item_click_last_show_time_stamp", "searchNoAddBook_success_time");
        assertFalse(SceneSearchNoItemClickManager.matchScenePopupCondition(ScenePopupManager.getInstance().getConfig("searchNoAddBook")));
        // a scene with no interval (searchListClickNoConversion: twice a day) stops at its daily cap
        assertTrue(SceneSearchNoItemClickManager.matchScenePopupCondition(ScenePopupManager.getInstance().getConfig("searchListClickNoConversion")));
        LocalBookHelper.recordDisplay("scene_type_search_result_no_item_click_last_show_time_stamp", "searchNoAddBook_success_time");
        assertFalse(SceneSearchNoItemClickManager.matchScenePopupCondition(ScenePopupManager.getInstance().getConfig("searchListClickNoConversion")));
        // no limit (-1), and no configuration at all
        assertTrue(LocalBookHelper.isUnderDisplayLimit(-1, "scene_type_search_result_no_item_click_last_show_time_stamp", "searchNoAddBook_success_time"));
        assertFalse(SceneSearchNoItemClickManager.matchScenePopupCondition(null));
    }

    @Test
    public void leavingAPaidBookAfterItsFreeChaptersPushesAnotherBook() throws Exception {
        PayNoBuyPushBookManager.destroy();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openBook(host, "b5", false);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReaderNewActivity reader = Robolectric.buildActivity(ReaderNewActivity.class, next).setup().get();
        // the reader asks /book/recommendv3 for the books to push when it is left
        waitFor(() -> pushBooks() != null);
        assertFalse(pushBooks().isEmpty());
        // the free chapters read up to the paid chapter 5, once the table of contents has come
        waitFor(() -> com.sollalix.zhuishushenqi.reader.settings.ReaderManager.getInstance().getTocList() != null
                && reader.currentPage != null);
        // a minute on the first page, then the volume key turns it: the reader's timer reports the page's time (30 s at most)
        Object first = reader.currentPage;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        waitFor(() -> reader.currentPage != first);
        reader.showTocDialog();
        waitFor(() -> reader.getFragmentManager().findFragmentByTag("ReaderTocDialog") != null);
        ReaderTocDialog toc = (ReaderTocDialog) reader.getFragmentManager().findFragmentByTag("ReaderTocDialog");
        RecyclerView list = ((PullLoadMoreRecyclerView) toc.getView().findViewById(R.id.dialog_toc_recycleview)).recyclerView;
        waitFor(() -> list.getChildCount() > 4);
        clickable(list.getChildAt(4)).performClick();
        waitFor(() -> reader.chapterIndex == 4);

        // leaving without buying: the push-book popup shows (5 chapters, within 3..11) and the reader stays
        reader.onBackPressed();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof ScenePopupDialog && popup.isShowing());
        assertFalse(reader.isFinishing());
        assertEquals(1, ToastUtil.getInt(RuntimeEnvironment.getApplication(),
                app.util.AppUtils.concatTwo(DateHelper.formatDate(new Date()), "ReaderScenetodayShowCount"), 0));
        // "continue" closes it and the reader is left
        find(popup.getWindow().getDecorView(), BasePayNoBuyPushBookPopupView.class).onContinueClick();
        assertFalse(popup.isShowing());
        assertTrue(reader.isFinishing());
    }

    private static List<?> pushBooks() {
        try {
            Field f = PayNoBuyPushBookManager.class.getDeclaredField("recommendBooks");
            f.setAccessible(true);
            return (List<?>) f.get(PayNoBuyPushBookManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickable(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The scene book the search screen holds for its popup (no getter in the app). */
    private static ScenePopupBean pending(SceneSearchNoItemClickManager m) {
        try {
            Field f = SceneSearchNoItemClickManager.class.getDeclaredField("scenePopupBean");
            f.setAccessible(true);
            return (ScenePopupBean) f.get(m);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
