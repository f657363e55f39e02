package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhuishushenqi.base.HttpCacheHelper;
import com.android.zhuishushenqi.model.db.dbhelper.BookReadRecordHelper;
import com.sollalix.zhuishushenqi.AppState;
import com.android.zhuishushenqi.module.deeplink.DeepLinkActivity;
import com.sollalix.zhuishushenqi.about.AboutActivity;
import com.sollalix.zhuishushenqi.about.privacy.PrivacyPermissionActivity;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.push.GeTuiInTentProxyActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo;
import com.sollalix.zhuishushenqi.teenager.activity.TeenagerModeHomeActivity;
import com.sollalix.zhuishushenqi.teenagermode.TeenagerModeManager;
import com.sollalix.zhuishushenqi.ui.bookinfo.activity.NewBookInfoActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.user.UserPropertyHelper;
import com.sollalix.zhuishushenqi.util.AppHelper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartScreen.waitFor;

/**
 * The app shell's jobs: the splash routes after consent, deep links and launch scenes, the push click proxy,
 * settings, about, the notification list and the disclaimer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void backend() throws Exception {
        StartScreen.startBackend();
        // each case starts logged out (the account is also kept in memory between cases)
        UserPropertyHelper.getInstance().clear();
        TeenagerModeManager.saveTeenagerMode(false);
    }

    @After
    public void closeAll() {
        // HomeActivity lets one instance live at a time
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next activity the app starts (waiting for timers and server answers), or null. */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void drainStarted() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens opened before the step under test
        }
    }

    private static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    private static void signIn() {
        User user = new User();
        user.setId("u1");
        user.setNickname("Reader One");
        Account account = new Account();
        account.setToken("token-u1");
        account.setUser(user);
        UserPropertyHelper.getInstance().saveAccount(account);
    }

    /** Launches the splash as the launcher does and agrees to the terms; returns what it opens next. */
    private Intent agreeOnSplash() throws Exception {
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app(), SplashActivity.class));
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ToastUtil.getBoolean(app(), "click_protocal", false));
        return nextStarted();
    }

    @Test
    public void theAppProcessHoldsItsFirstLaunchWorkUntilConsent() throws Exception {
        // MyApplication ran AppStartupHelper in the app's own process
        assertTrue(AppState.downloadOnly);
        assertTrue(HttpCacheHelper.getInstance().protocolPending);
        agreeOnSplash();
        assertFalse(HttpCacheHelper.getInstance().protocolPending);
    }

    @Test
    public void afterConsentANewReaderChoosesASex() throws Exception {
        // a new reader: no book read yet (the database outlives a case)
        BookReadRecordHelper records = BookReadRecordHelper.getInstance();
        records.deleteBooks(records.getAllBookIdsNoDelete());
        waitFor(() -> !records.hasReadBook());
        assertEquals(NewUserChooseSexActivity.class.getName(), target(agreeOnSplash()));
    }

    @Test
    public void afterConsentAReturningReaderGoesHome() throws Exception {
        ToastUtil.putBoolean(app(), "first_trust_new_user_walfare", false);
        assertEquals(HomeActivity.class.getName(), target(agreeOnSplash()));
    }

    @Test
    public void aSignedInReaderGoesHomeEvenBeforeTheOnboarding() throws Exception {
        signIn();
        assertEquals(HomeActivity.class.getName(), target(agreeOnSplash()));
    }

    @Test
    public void teenagerModeOpensTheTeenagerHome() throws Exception {
        ToastUtil.putBoolean(app(), "first_trust_new_user_walfare", false);
        TeenagerModeManager.saveTeenagerMode(true);
        assertEquals(TeenagerModeHomeActivity.class.getName(), target(agreeOnSplash()));
    }

    @Test
    public void aDeepLinkOpensTheSplashThenTheBookItNames() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zssqshiyuan://openDeepLink?function=bookDetail&param=b1"));
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(DeepLinkActivity.class.getName(), found.get(0).activityInfo.name);
        open(DeepLinkActivity.class, view.setClass(app(), DeepLinkActivity.class));
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), target(splash));
        assertTrue(splash.getBooleanExtra("is_deep_link_flag", false));
        assertEquals("bookDetail", splash.getStringExtra("function"));

        // the launch scene: the splash goes home, and home opens the linked book
        ToastUtil.putBoolean(app(), "click_protocal", true);
        open(SplashActivity.class, splash);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), target(home));
        drainStarted();
        open(HomeActivity.class, home);
        Intent book = null;
        for (Intent next; book == null && (next = nextStarted()) != null; ) {
            if (NewBookInfoActivity.class.getName().equals(target(next))) book = next;
        }
        assertNotNull(book);
        assertEquals("b1", book.getStringExtra("book_id"));
    }

    @Test
    public void aSingleBookChannelOpensItsBookInTheReaderAfterTheSplash() throws Exception {
        // the packaging step wrote the channel "name_type_bookId_typeValue" into the APK's signing block
        byte[] channel = "{\"channel\":\"promo_1_b2_7\"}".getBytes("UTF-8");
        long size = 12 + channel.length + 24;
        java.nio.ByteBuffer apk = java.nio.ByteBuffer.allocate((int) size + 8 + 22).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        apk.putLong(size).putLong(4 + channel.length).putInt(0x71777777).put(channel).putLong(size)
                .putLong(0x20676953204b5041L).putLong(0x3234206b636f6c42L);
        int centralDirectory = apk.position();
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDirectory).putShort((short) 0);
        java.io.File file = new java.io.File(app().getCacheDir(), "channel.apk");
        java.nio.file.Files.write(file.toPath(), apk.array());
        app().getApplicationInfo().sourceDir = file.getPath();

        ToastUtil.putBoolean(app(), "click_protocal", true);
        ToastUtil.putBoolean(app(), "first_trust_new_user_walfare", false);
        open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).setClass(app(), SplashActivity.class));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), target(home));
        open(HomeActivity.class, home);
        Intent reader = null;
        for (Intent next; reader == null && (next = nextStarted()) != null; ) {
            if (ReaderNewActivity.class.getName().equals(target(next))) reader = next;
        }
        assertNotNull(reader);
        assertEquals("b2", ((ReaderIntentBookInfo) reader.getSerializableExtra("ReaderIntentBookInfo")).getBookId());
        assertTrue(SessionPrefs.getInstance().getBoolean("single_book_direct_key", false));
    }

    @Test
    public void aTxtHandedOverOpensInTheReaderAfterTheSplash() throws Exception {
        java.io.File txt = new java.io.File(com.sollalix.zhuishushenqi.util.cache.FileCacheUtils.getCacheDir(), "lamps.txt");
        txt.getParentFile().mkdirs();
        java.nio.file.Files.write(txt.toPath(), "第一章 灯\n河上的灯。".getBytes("UTF-8"));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(txt), "text/plain");
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(view, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        ToastUtil.putBoolean(app(), "click_protocal", true);
        ToastUtil.putBoolean(app(), "first_trust_new_user_walfare", false);
        open(SplashActivity.class, view.setClass(app(), SplashActivity.class));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), target(home));
        drainStarted();
        open(HomeActivity.class, home);
        Intent reader = null;
        for (Intent next; reader == null && (next = nextStarted()) != null; ) {
            if (next.getExtras() != null && next.getExtras().get("ReaderIntentBookInfo") != null) reader = next;
        }
        assertNotNull(reader);
        assertEquals("com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity", target(reader));
    }

    @Test
    public void aPushClickWhileTheAppIsClosedStartsItAndOpensThePushedBook() throws Exception {
        Intent push = new Intent(app(), GeTuiInTentProxyActivity.class)
                .putExtra("extra", "{\"type\":\"book\",\"data\":\"b2\",\"title\":\"New chapter\"}");
        Activity proxy = open(GeTuiInTentProxyActivity.class, push);
        assertTrue(proxy.isFinishing());
        Intent launch = nextStarted();
        assertEquals(SplashActivity.class.getName(), target(launch));
        assertTrue(launch.getStringExtra("extra").contains("b2"));

        // the splash hands the pushed target to home, which opens it
        ToastUtil.putBoolean(app(), "click_protocal", true);
        ToastUtil.putBoolean(app(), "first_trust_new_user_walfare", false);
        open(SplashActivity.class, launch);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), target(home));
        assertEquals(launch.getStringExtra("extra"), home.getStringExtra("extra"));
        drainStarted();
        open(HomeActivity.class, home);
        Intent book = null;
        for (Intent next; book == null && (next = nextStarted()) != null; ) {
            if (NewBookInfoActivity.class.getName().equals(target(next))) book = next;
        }
        assertNotNull(book);
        assertEquals("b2", book.getStringExtra("book_id"));
    }

    @Test
    public void aPushWithoutATargetOpensNothing() throws Exception {
        drainStarted();
        Activity proxy = open(GeTuiInTentProxyActivity.class,
                new Intent(app(), GeTuiInTentProxyActivity.class).putExtra("extra", "not json"));
        assertTrue(proxy.isFinishing());
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        ToastUtil.putBoolean(app(), "click_protocal", true);
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        waitFor(() -> settings.cacheSizeView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.cacheSizeView.getVisibility());
        assertFalse(settings.cacheSizeView.getText().toString().isEmpty());
        // logged out: no logout entry
        assertEquals(View.GONE, settings.findViewById(R.id.settings_logout).getVisibility());

        settings.findViewById(R.id.settings_clear_cache).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> settings.cacheSizeView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, settings.cacheSizeView.getVisibility());

        // the save-bandwidth switch is stored
        settings.findViewById(R.id.settings_save_bandwidth).performClick();
        assertTrue(ToastUtil.getBoolean(app(), "save_bandwidth", false));
    }

    @Test
    public void settingsBookNoticeShowsItsStoredStateAndTheFirstTapTurnsItOn() throws Exception {
        ToastUtil.putBoolean(app(), "click_protocal", true);
        ToastUtil.putBoolean(app(), "update_notice_key", true);
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        assertEquals(R.drawable.ic_check_button_false, shadowOf(settings.bookNoticeCheckView.getDrawable()).getCreatedFromResId());
        settings.findViewById(R.id.settings_book_notice).performClick();
        assertTrue(ToastUtil.getBoolean(app(), "settings_book_notice_dot", false));
        assertEquals(R.drawable.ic_check_button_true, shadowOf(settings.bookNoticeCheckView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void settingsLogOutASignedInReader() throws Exception {
        ToastUtil.putBoolean(app(), "click_protocal", true);
        signIn();
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        View logout = settings.findViewById(R.id.settings_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppHelper.hasAccount());
    }

    @Test
    public void settingsVersionInfoCopiesTheUserIdButNotTheToken() throws Exception {
        ToastUtil.putBoolean(app(), "click_protocal", true);
        signIn();
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        settings.findViewById(R.id.settings_version).performClick();
        String copied = ((android.content.ClipboardManager) app().getSystemService("clipboard"))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("UserID: u1"));
        assertFalse(copied, copied.contains("token-u1"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacySettings() throws Exception {
        AboutActivity about = open(AboutActivity.class, new Intent(app(), AboutActivity.class));
        assertEquals("版本：" + AppHelper.getVersionName(),
                ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        drainStarted();
        about.findViewById(R.id.user_privacy_setting).performClick();
        Intent privacy = nextStarted();
        assertEquals(PrivacyPermissionActivity.class.getName(), target(privacy));
        open(PrivacyPermissionActivity.class, privacy);
    }

    @Test
    public void theAllFilesAccessRequestExplainsThenOpensTheSystemPage() throws Exception {
        Activity request = open(com.sollalix.zhuishushenqi.permission.AndroidPermissionRequestDialog.class,
                new Intent(app(), com.sollalix.zhuishushenqi.permission.AndroidPermissionRequestDialog.class));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(((TextView) dialog.findViewById(R.id.sub_title)).getText().toString().contains("XXXX"));
        drainStarted();
        dialog.findViewById(R.id.tv_go).performClick();
        Intent settings = shadowOf(request).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }

    @Test
    public void theNotificationListShowsTheServersMessages() throws Exception {
        signIn();
        Activity notifications = open(UnimportantNotificationActivity.class,
                new Intent(app(), UnimportantNotificationActivity.class));
        TextView empty = notifications.findViewById(R.id.notif_empty);
        ListView list = findList(notifications.getWindow().getDecorView());
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(View.GONE, empty.getVisibility());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(shown.toString(), shown.toString().contains("Welcome"));
        assertFalse(shown.toString(), shown.toString().contains("New reply"));
    }

    @Test
    public void theNotificationListIsEmptyWhenLoggedOut() {
        Activity notifications = open(UnimportantNotificationActivity.class,
                new Intent(app(), UnimportantNotificationActivity.class));
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.notif_empty).getVisibility());
    }

    @Test
    public void theDisclaimerShowsItsText() {
        Activity disclaimer = open(DisclaimerActivity.class, new Intent(app(), DisclaimerActivity.class));
        String text = ((TextView) disclaimer.findViewById(R.id.disclaimer)).getText().toString();
        assertFalse(text.isEmpty());
        assertFalse(text.contains("XXXX"));
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
        }
        return out.toString();
    }
}
