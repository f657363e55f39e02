package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.peltario.epubreader.view.BookViewManager;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every activity the manifest declares opens through its intent, with the extras its callers in the app put in it,
 * for a reader who consented and signed in (token-u1 of stubs/server), and shows its content: some visible text, and
 * for the screens in SHOWS the text of what they load for those extras. A screen that closes itself at once (it hands
 * over to another) is left out of the content check.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {

    /** The extras each screen's callers put in its intent (as key, value pairs). */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();
    /** Texts each of these screens shows once it has loaded its content (from stubs/server or the device). */
    private static final Map<String, String[]> SHOWS = new HashMap<>();
    /** Search screens open on an empty input: the reader types this and searches (the keyboard's search key). */
    private static final Map<String, String> TYPED = new HashMap<>();
    /** Screens whose content is a picture or a video: a visible image or video view is their content. */
    private static final List<String> MEDIA = java.util.Arrays.asList(
            "com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity",
            "com.sollalix.zhuishushenqi.adcenter.ui.DirectVideoPlayActivity",
            "com.sollalix.zhuishushenqi.adcenter.ui.DirectVideoSkipPageActivity");

    static {
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.post.FollowerListActivity",
                new Object[]{"type", "TYPE_FOLLOWINGS", "userid", "u1"});
        EXTRAS.put("com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderDownLoadActivity",
                new Object[]{"canUseMonthlyKey", false, "bookId", "b1", "tocId", "toc-b1"});
        EXTRAS.put("com.sollalix.zhuishushenqi.cartoondownload.CartoonDownloadActivity",
                new Object[]{"bookId", "b1", "tocId", "toc-b1", "canUseMonthlyKey", false});
        EXTRAS.put("com.sollalix.zhuishushenqi.reader.epub.EpubReaderActivity",
                new Object[]{"ReaderIntentBookInfo", book("e1", "Lamplight Ledger", "epub")});
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.user.PublishBookActivity",
                new Object[]{"gender", "male", "major", "Fantasy"});
        SHOWS.put("com.sollalix.zhuishushenqi.ui.user.PublishBookActivity", new String[]{"River of Lamps"});
        EXTRAS.put("com.android.zhuishushenqi.module.booklist.activity.BookListCommentActivity",
                new Object[]{"book_list_id", "bl1", "book_list_title", "Lamps and bells"});
        SHOWS.put("com.android.zhuishushenqi.module.booklist.activity.BookListCommentActivity",
                new String[]{"Lamps and bells", "Bells Beyond the Hills is a fine pick."});
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.UserPreferenceBookActivity", new Object[]{"preference_str", "Romance"});
        SHOWS.put("com.sollalix.zhuishushenqi.ui.UserPreferenceBookActivity", new String[]{"The Pear Tree Letters", "加入书架"});
        SHOWS.put("com.sollalix.zhuishushenqi.ui.ActiveUserActivity", new String[]{"Reader One"});
        SHOWS.put("com.sollalix.zhuishushenqi.ui.TTSPermissionSettingActivity", new String[]{"去设置"});
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity",
                new Object[]{"BOOK_ID", "b1", "BOOK_TITLE", "River of Lamps"});
        SHOWS.put("com.sollalix.zhuishushenqi.ui.post.BookPostTabActivity", new String[]{"Lin Qiao", "讨论区人气", "条讨论"});
        // no book read on this device yet
        SHOWS.put("com.android.zhuishushenqi.module.booklist.activity.AddBookOnShelfActivity", new String[]{"书架上还没有书"});
        EXTRAS.put("com.android.zhuishushenqi.module.homebookcity.activity.BookCityChannelActivity",
                new Object[]{"extra_tab_id", "male", "extra_tab_title", "男生"});
        EXTRAS.put("com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreBookActivity",
                new Object[]{"extra_more_book_note_id", "female", "extra_tab_title", "女生"});
        EXTRAS.put("com.android.zhuishushenqi.module.homebookcity.activity.BookCityMoreCommunityActivity",
                new Object[]{"extra_more_book_note_id", "featured", "extra_node_title", 81});
        EXTRAS.put("com.android.zhuishushenqi.module.unreachedbook.UnreachableBookInfoActivity", new Object[]{"book_id", "b1"});
        EXTRAS.put("com.sollalix.zhuishushenqi.community.activity.ChannelListActivity", new Object[]{"post_block", "ramble"});
        EXTRAS.put("com.android.zhuishushenqi.module.community.starcircle.activity.StarVideoActivity",
                new Object[]{"extra_topic_id", "t1"});
        // the first question of stubs/server
        for (String question : new String[]{"com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpQuestionDetailActivity",
                "com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddAnswerActivity",
                "com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpQuestionDetailActivity"}) {
            EXTRAS.put(question, new Object[]{"questionId", "q107", "question_title", "Books like River of Lamps?"});
        }
        SHOWS.put("com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddAnswerActivity",
                new String[]{"Books like River of Lamps?"});
        EXTRAS.put("com.sollalix.zhuishushenqi.newbookhelp.NewBookHelpSearchActivity", new Object[]{"tag", "fantasy"});
        for (String search : new String[]{"com.sollalix.zhuishushenqi.ui.SearchActivity",
                "com.android.zhuishushenqi.module.booklist.activity.SearchBookActivity"}) {
            TYPED.put(search, "River");
            SHOWS.put(search, new String[]{"River of Lamps"});
        }
        EXTRAS.put("com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderActivity",
                new Object[]{"ReaderIntentBookInfo", book("c1", "Lantern Cat", "picture")});
    }

    /** A book of stubs/server as the reader launcher hands it to a reader. */
    private static ReaderIntentBookInfo book(String id, String title, String contentType) {
        ReaderIntentBookInfo book = new ReaderIntentBookInfo();
        book.bookId = id;
        book.tocId = "MIX_TOC_ID" + id;
        book.bookTitle = title;
        book.contentType = contentType;
        return book;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyDeclaredActivityShowsItsLayout() throws Exception {
        StartScreen.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.putBoolean(app, "click_protocal", true);
        User user = new User();
        user.setId("u1");
        user.setNickname("Reader One");
        Account account = new Account();
        account.setToken("token-u1");
        account.setUser(user);
        // Extras that hold a picture or an address of the local server.
        String cover = System.getProperty("zssq.backend") + "/covers/b1.png";
        java.io.File picture = new java.io.File(app.getCacheDir(), "picked.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.CropPhotoActivity", new Object[]{"<data>", Uri.fromFile(picture),
                "output", Uri.fromFile(new java.io.File(app.getCacheDir(), "avatar.png"))});
        EXTRAS.put("com.sollalix.zhuishushenqi.community.activity.ImagePreviewActivity", new Object[]{
                "image_info", new ArrayList<>(java.util.Arrays.asList(cover, cover)),
                "image_rect", new java.util.LinkedList<>(java.util.Arrays.asList(new Rect(0, 0, 100, 100), new Rect(100, 0, 200, 100))),
                "current_item", 0});
        Bundle skipPage = new Bundle();
        skipPage.putInt("progress", 0);
        EXTRAS.put("com.sollalix.zhuishushenqi.adcenter.ui.DirectVideoSkipPageActivity", new Object[]{"data", skipPage});
        String page = System.getProperty("zssq.backend") + "/h5/bookcity.html";
        for (String web : new String[]{"com.sollalix.zhuishushenqi.pay.ydmm.activity.YdmmWebViewActivity",
                "com.sollalix.zhuishushenqi.ui.user.OpenMonthWebActivity", "com.sollalix.zhuishushenqi.ui.user.RdoWebViewActivity",
                "com.sollalix.zhuishushenqi.ui.user.BookCityWebActivity"}) {
            EXTRAS.put(web, new Object[]{"extra_title", "活动", "extra_url", page});
        }
        for (String web : new String[]{"com.zenreren.articlesdk.activity.XZDoWebActivity",
                "com.sollalix.zhuishushenqi.ui.LuckyGameWebActivity", "com.sollalix.zhuishushenqi.x5webview.BaiduAdX5WebViewActivity"}) {
            EXTRAS.put(web, new Object[]{"url", page, "title", "活动"});
        }
        EXTRAS.put("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity", new Object[]{"url", page, "title", "用户协议"});
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            try {
                // A screen before this one may have signed the reader out.
                UserPropertyHelper.getInstance().saveAccount(account);
                Intent intent = new Intent().setClassName(app, info.name);
                Object[] extras = EXTRAS.getOrDefault(info.name, new Object[0]);
                for (int i = 0; i < extras.length; i += 2) {
                    Object value = extras[i + 1];
                    if ("<data>".equals(extras[i])) intent.setData((Uri) value);
                    else if (value instanceof Parcelable) intent.putExtra((String) extras[i], (Parcelable) value);
                    else if (value instanceof Integer) intent.putExtra((String) extras[i], (Integer) value);
                    else if (value instanceof Boolean) intent.putExtra((String) extras[i], (Boolean) value);
                    else if (value instanceof java.io.Serializable) intent.putExtra((String) extras[i], (java.io.Serializable) value);
                }
                Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                if (TYPED.containsKey(info.name)) {
                    android.widget.EditText input = firstInput(activity.getWindow().getDecorView());
                    input.setText(TYPED.get(info.name));
                    input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
                }
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (!activity.isFinishing() && (content == null || content.getChildCount() == 0)) {
                    failed.add(info.name + ": no layout");
                } else if (!activity.isFinishing()) {
                    if (info.name.equals("com.sollalix.zhuishushenqi.reader.epub.EpubReaderActivity")) {
                        // its pages are drawn, not views: the engine has laid out the chapter's pages
                        StartScreen.waitFor(() -> BookViewManager.getInstance().getTotalPageNumber() > 0);
                        if (BookViewManager.getInstance().getTotalPageNumber() == 0) failed.add(info.name + ": no pages");
                        continue;
                    }
                    String[] texts = SHOWS.getOrDefault(info.name, new String[]{"[text]"});
                    String shown = StartScreen.describeShowing(activity, texts);
                    boolean all = true;
                    for (String text : texts) all &= shown.contains(text);
                    if (!activity.isFinishing() && !all && !showsPageOrMedia(activity.getWindow().getDecorView(), MEDIA.contains(info.name))) {
                        failed.add(info.name + ": does not show " + String.join(", ", texts) + "\n" + shown);
                    }
                }
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
                t.printStackTrace();
            }
        }
        System.out.println("[every-screen] " + activities.length + " activities, " + failed.size() + " failed");
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    private static android.widget.EditText firstInput(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A visible web page given an address, or (for a picture or video screen) a visible image or video. */
    private static boolean showsPageOrMedia(android.view.View view, boolean media) {
        if (view.getVisibility() != android.view.View.VISIBLE) return false;
        if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getUrl() != null) return true;
        if (media && (view instanceof android.widget.VideoView
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPageOrMedia(((ViewGroup) view).getChildAt(i), media)) return true;
            }
        }
        return false;
    }
}
