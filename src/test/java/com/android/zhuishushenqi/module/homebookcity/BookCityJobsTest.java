package com.android.zhuishushenqi.module.homebookcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.model.db.dbhelper.BookReadExposureRecordHelper;
import com.android.zhuishushenqi.module.homebookcity.activity.BookCityChannelActivity;
import com.android.zhuishushenqi.module.homebookcity.activity.BookCityDragActivity;
import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreBookActivity;
import com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreCommunityActivity;
import com.android.zhuishushenqi.module.homebookcity.cardrecommend.CardBookRecommendActivity;
import com.android.zhuishushenqi.module.homebookcity.itembean.AdvItemEntity;
import com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityVipTopBannerViewHolder;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.ApiServiceHolder;
import com.sollalix.zhuishushenqi.model.homebookcity.nativepage.AdvBean;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book-city tab, the server-driven book city, its channel, "more" and card screens. */
@RunWith(RobolectricTestRunner.class)
public class BookCityJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Home keeps one instance alive at a time: each test closes what it opened. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void bookCityTabShowsTheAssetBooksAndATapOpensDetail() throws Exception {
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("home_tab_index", 1));
        String screen = StartScreen.describeShowing(home, "Ash Market", "The Pear Tree Letters");
        assertTrue(screen, screen.contains("Ash Market") && screen.contains("The Pear Tree Letters"));
        RecyclerView hot = home.findViewById(R.id.hot_recycler);
        hot.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b3", next.getStringExtra("book_id"));
    }

    @Test
    public void newUserHomeOpensTheServerBookCity() throws Exception {
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("home_tab_index", 1)
                .putExtra("key_new_user_tab", "new_user"));
        String screen = StartScreen.describeShowing(home, "精选", "女生", "Ash Market");
        assertTrue(screen, screen.contains("精选") && screen.contains("女生"));
        assertTrue(screen, screen.contains("Ash Market"));
    }

    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void onATallScreenTheLoadMoreRowShowsAndIsRecycledLikeTheOthers() throws Exception {
        // every row fits: the load-more row binds at once, asks for the next page, and is recycled as it changes
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("home_tab_index", 1)
                .putExtra("key_new_user_tab", "new_user"));
        String screen = StartScreen.describeShowing(home, "精选", "Ash Market");
        assertTrue(screen, screen.contains("[row 0]") && screen.contains("Ash Market"));
    }

    @Test
    public void moreBooksListsTheNodesBooksMostFollowedFirst() throws Exception {
        Activity more = open(BookCityMoreBookActivity.class, intent(BookCityMoreBookActivity.class)
                .putExtra("extra_more_book_note_id", "female").putExtra("extra_tab_title", "女生"));
        String screen = StartScreen.describeShowing(more, "Twice Counted Steps", "The Pear Tree Letters");
        assertTrue(screen, screen.indexOf("Twice Counted Steps") < screen.indexOf("The Pear Tree Letters"));
        assertFalse(screen, screen.contains("Ash Market"));

        // a tap opens the book, whose source (page, 1-based position) is kept for its detail page
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        RecyclerView list = more.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        assertEquals("b5", shadowOf(more).getNextStartedActivity().getStringExtra("book_id"));
        com.talvavan.analysis.sensors.model.SensorsBookExposureBean source =
                (com.talvavan.analysis.sensors.model.SensorsBookExposureBean) analytics.BookExposureCache.readFromDisk("b5");
        assertEquals("女生", source.getExposure_category2());
        assertEquals(Integer.valueOf(1), source.getExposure_index());
    }

    @Test
    public void channelShowsItsNativePage() throws Exception {
        Activity channel = open(BookCityChannelActivity.class, intent(BookCityChannelActivity.class)
                .putExtra("extra_tab_id", "male").putExtra("extra_tab_title", "男生"));
        String screen = StartScreen.describeShowing(channel, "River of Lamps");
        assertTrue(screen, screen.contains("River of Lamps"));
        assertFalse(screen, screen.contains("The Pear Tree Letters"));
    }

    @Test
    public void aFourCoversRowShowsItsTitle() throws Exception {
        Activity channel = open(BookCityChannelActivity.class, intent(BookCityChannelActivity.class)
                .putExtra("extra_tab_id", "female").putExtra("extra_tab_title", "女生"));
        String screen = StartScreen.describeShowing(channel, "Twice Counted Steps");
        assertEquals(screen, View.VISIBLE, channel.findViewById(R.id.book_city_time_limit_title).getVisibility());
    }

    @Test
    public void aTapOnAVipBannerPageKeepsTheBooksSource() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Activity activity = open(BookCityChannelActivity.class, intent(BookCityChannelActivity.class)
                .putExtra("extra_tab_id", "male").putExtra("extra_tab_title", "男生"));
        // the banner row as the book city binds it, on the screen (its pages are made once it is laid out)
        ViewGroup content = activity.findViewById(android.R.id.content);
        View row = LayoutInflater.from(activity).inflate(R.layout.book_city_vip_top_banner_recycler_item, content, false);
        content.addView(row);
        BookCityVipTopBannerViewHolder holder = new BookCityVipTopBannerViewHolder(row);
        holder.setBelongFragment(null);
        AdvItemEntity item = new AdvItemEntity();
        item.setAdvList(Collections.singletonList(new com.google.gson.Gson().fromJson(
                "{\"img\":\"/covers/b4.png\",\"link\":\"[[book:b4 Bells Beyond the Hills]]\"}", AdvBean.class)));
        holder.bindItem(activity, item);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        ViewGroup pager = (ViewGroup) ((ViewGroup) row.findViewById(R.id.top_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals("b4", shadowOf(activity).getNextStartedActivity().getStringExtra("book_id"));
        // the book's source is kept for its detail page, as a tap on the other banners keeps it
        assertNotNull(analytics.BookExposureCache.readFromDisk("b4"));
    }

    @Test
    public void dragScreenListsTheSavedChannels() throws Exception {
        open(HomeActivity.class, intent(HomeActivity.class).putExtra("home_tab_index", 1)
                .putExtra("key_new_user_tab", "new_user"));
        Activity drag = open(BookCityDragActivity.class, intent(BookCityDragActivity.class));
        // the channels the server-driven book city saved, in their order
        String screen = StartScreen.describeShowing(drag, "精选", "男生", "女生");
        assertTrue(screen, screen.indexOf("精选") < screen.indexOf("男生") && screen.indexOf("男生") < screen.indexOf("女生"));
    }

    @Test
    public void cardGalleryShowsTheCentredBookWithItsFirstChapter() throws Exception {
        Activity card = open(CardBookRecommendActivity.class, intent(CardBookRecommendActivity.class)
                .putExtra("extra_more_book_note_id", "featured").putExtra("extra_tab_title", "精选"));
        TextView title = card.findViewById(R.id.tv_book_title);
        TextView chapter = card.findViewById(R.id.tv_chapter);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !(chapter.isShown() && chapter.getText().toString().startsWith("Chapter 1")); ) {
            Thread.sleep(100); // the first chapter comes from the server
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        String screen = StartScreen.describe(card);
        assertFalse(screen, title.getText().toString().isEmpty());
        assertTrue(screen, chapter.isShown() && chapter.getText().toString().startsWith("Chapter 1"));
    }

    @Test
    public void moreCommunityListsTheServersBookListsAndAnswers() throws Exception {
        String lists = StartScreen.describeShowing(open(BookCityMoreCommunityActivity.class, intent(BookCityMoreCommunityActivity.class)
                .putExtra("extra_more_book_note_id", "featured").putExtra("extra_node_title", 81)), "Lamps and bells");
        assertTrue(lists, lists.contains("Lamps and bells"));
        String answers = StartScreen.describeShowing(open(BookCityMoreCommunityActivity.class, intent(BookCityMoreCommunityActivity.class)
                .putExtra("extra_more_book_note_id", "featured").putExtra("extra_node_title", 83)),
                "Books like River of Lamps?", "TryBellsBeyondtheHills");
        assertTrue(answers, answers.contains("Books like River of Lamps?") && answers.contains("TryBellsBeyondtheHills"));
    }

    /** An answer's book tag shows as the book's title in 《》, also when the title has spaces. */
    @Test
    public void anAnswersBookTagShowsTheBookTitle() throws Exception {
        Activity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean answer = new com.google.gson.Gson().fromJson(
                "{\"_id\":\"a1\",\"title\":\"Books like River of Lamps?\",\"content\":\"Try {{type:book,id:b1,title:Ash Market}} next.\"}",
                com.sollalix.zhuishushenqi.model.homebookcity.nativepage.BookAnswerBean.class);
        com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookHelpView card =
                new com.android.zhuishushenqi.module.homebookcity.widget.BookCitySingleBookHelpView(activity);
        card.bindData(answer, "featured", "问答", "featured", true, 0L);
        TextView content = card.findViewById(R.id.tv_book_help_answer_content);
        assertEquals("Try《Ash Market》next.", content.getText().toString());
    }

    /** A recommended-book card dated by its editor heads with the month and the node's title, a percent sign included. */
    @Test
    public void aCardHeadsWithItsMonthAndTitle() throws Exception {
        Activity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem card =
                new com.android.zhuishushenqi.module.homebookcity.itembean.BookCityBookItem();
        card.setItemType(35);
        card.setSubtitle("好评率98%");
        card.setBook(new com.google.gson.Gson().fromJson("{\"_id\":\"b1\",\"title\":\"Ash Market\",\"editorDate\":\"2024-05-15\"}",
                com.sollalix.zhuishushenqi.model.homebookcity.itembean.BookCityBookBean.class));
        com.android.zhuishushenqi.module.homebookcity.viewholder.BookCityBaseViewHolder holder =
                com.android.zhuishushenqi.bookcity.tracking.BookCityTracker.createBookCityViewHolder(35,
                        new android.widget.FrameLayout(activity), android.view.LayoutInflater.from(activity));
        holder.setBelongFragment(null); // as the adapter does before binding, here with no book-city page
        holder.bindItem(activity, card);
        TextView header = holder.itemView.findViewById(R.id.tv_month_and_title);
        assertEquals(" / 5月 / 好评率98%", header.getText().toString());
    }

    /** "More community" pages by 20: at the list's end the next page is asked for and added below the first. */
    @Test
    public void moreCommunityAddsTheNextPageAtTheEnd() throws Exception {
        ApiService api = ApiServiceHolder.getInstance().getApiService();
        for (int i = 1; i <= 21; i++) {
            api.postBookHelpAnswer("q109", "Reply" + i + "x", "token-u1", null);
        }
        Activity more = open(BookCityMoreCommunityActivity.class, intent(BookCityMoreCommunityActivity.class)
                .putExtra("extra_more_book_note_id", "featured").putExtra("extra_node_title", 83));
        RecyclerView list = more.findViewById(R.id.recycler_view);
        int firstPage = list.getAdapter().getItemCount();
        assertFalse(StartScreen.describe(more).contains("Reply21x"));
        list.scrollToPosition(firstPage - 1);
        settle();
        StartScreen.waitFor(() -> list.getAdapter().getItemCount() > firstPage);
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        String screen = StartScreen.describe(more);
        assertTrue(screen, screen.contains("Reply21x"));
    }

    /** The web tab of the server-driven book city: its page loads when the tab shows, and its links run in the app. */
    @Test
    public void webTabLoadsItsPageAndItsLinksOpenBooks() throws Exception {
        HomeActivity home = open(HomeActivity.class, intent(HomeActivity.class).putExtra("home_tab_index", 1)
                .putExtra("key_new_user_tab", "new_user"));
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.vp_book_city);
        StartScreen.describeShowing(home, "精选", "女生"); // the server's channels
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        settle();
        com.android.zhuishushenqi.module.homebookcity.main.BookCityWebFragment tab =
                (com.android.zhuishushenqi.module.homebookcity.main.BookCityWebFragment)
                        ((com.android.zhuishushenqi.module.homebookcity.adapter.BookCityPagerAdapter) pager.getAdapter()).getFragment(3);
        android.webkit.WebView web = tab.getView().findViewById(R.id.webview);
        for (long until = StartScreen.deadline(); StartScreen.before(until) && shadowOf(web).getLastLoadedUrl() == null; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(System.getProperty("zssq.backend") + "/h5/bookcity.html"));
        // the page lists the server's books, most followed first; its first link opens that book
        String page;
        try (java.io.InputStream in = new java.net.URL(loaded).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains(">Ash Market</a> Zhou Heng") && page.contains(">Twice Counted Steps</a> An Su"));
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(jsbridge:[^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewBookInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b3", next.getStringExtra("book_id"));
    }

    @Test
    public void bookCityRecordsTheBooksItShowed() throws Exception {
        open(HomeActivity.class, intent(HomeActivity.class).putExtra("home_tab_index", 1)
                .putExtra("key_new_user_tab", "new_user"));
        // the exposure records (not the read records that collectExposedBookIds also merges)
        List<String> exposed = new ArrayList<>();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && exposed.isEmpty(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            exposed = new ArrayList<>(BookReadExposureRecordHelper.getInstance().queryBookExposureInAllPosition());
        }
        assertFalse(exposed.isEmpty());
    }
}
