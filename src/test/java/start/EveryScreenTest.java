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
 * for a reader who consented and signed in (token-u1 of stubs/server), and shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {

    /** The extras each screen's callers put in its intent (as key, value pairs). */
    private static final Map<String, Object[]> EXTRAS = new HashMap<>();

    static {
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.post.FollowerListActivity",
                new Object[]{"type", "TYPE_FOLLOWINGS", "userid", "u1"});
        EXTRAS.put("com.sollalix.zhuishushenqi.reader.cartoon.CartoonReaderDownLoadActivity",
                new Object[]{"canUseMonthlyKey", false, "bookId", "b1", "tocId", "toc-b1"});
        EXTRAS.put("com.sollalix.zhuishushenqi.cartoondownload.CartoonDownloadActivity",
                new Object[]{"bookId", "b1", "tocId", "toc-b1", "canUseMonthlyKey", false});
        ReaderIntentBookInfo epub = new ReaderIntentBookInfo();
        epub.bookId = "b2";
        epub.tocId = "toc-b2";
        epub.bookTitle = "b2";
        epub.contentType = "epub";
        EXTRAS.put("com.sollalix.zhuishushenqi.reader.epub.EpubReaderActivity", new Object[]{"ReaderIntentBookInfo", epub});
        EXTRAS.put("com.sollalix.zhuishushenqi.ui.user.PublishBookActivity",
                new Object[]{"gender", "male", "major", "玄幻"});
        EXTRAS.put("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity",
                new Object[]{"url", "about:blank", "title", "用户协议"});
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
                "image_info", new ArrayList<>(java.util.Collections.singletonList(cover)),
                "image_rect", new java.util.LinkedList<>(java.util.Collections.singletonList(new Rect(0, 0, 100, 100))),
                "current_item", 0});
        Bundle skipPage = new Bundle();
        skipPage.putInt("progress", 0);
        EXTRAS.put("com.sollalix.zhuishushenqi.adcenter.ui.DirectVideoSkipPageActivity", new Object[]{"data", skipPage});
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
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (!activity.isFinishing() && (content == null || content.getChildCount() == 0)) {
                    failed.add(info.name + ": no layout");
                }
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
                t.printStackTrace();
            }
        }
        System.out.println("[every-screen] " + activities.length + " activities, " + failed.size() + " failed");
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
