package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the application from the manifest under Robolectric (the app's host here), opens a
 * screen and follows the activities the app itself starts, then prints what the last screen shows. The backend
 * replacement (stubs/server) is started first, and the app's hosts point at it through the zssq.backend setting.
 * <pre>
 *   mvn test -Dtest=StartScreen                                  the launcher activity
 *   mvn test -Dtest=StartScreen -Dscreen=a.b.SomeActivity -Dextras=key=value,flag:b=true
 *   mvn test -Dtest=StartScreen -Dagree=true                     taps "agree" on the dialogs on the way (consent)
 *   mvn test -Dtest=StartScreen -Dscreen=a.b.SomeActivity -Dtoken=token-u1          signed in as user u1 of stubs/server
 *   mvn test -Dtest=StartScreen -Duri=zssqshiyuan://openDeepLink
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    private static final int MAX_HOPS = 8;

    @Test
    public void start() throws Exception {
        startBackend();
        if (System.getProperty("qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        if (System.getProperty("token") != null) signIn(System.getProperty("token"));
        Activity activity = launch(firstIntent());
        for (int hop = 0; hop < MAX_HOPS; hop++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (Boolean.getBoolean("agree") && dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                System.out.println(describe(activity) + "[start] the user taps the dialog's positive button");
                ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            for (int s = 0; s < 100 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; s++) {
                Thread.sleep(100); // server answers and timers (a splash counts down before it goes on)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("[start] the app starts " + next.getComponent().getClassName());
            Activity started = launch(next);
            // one that closes itself as it is created (a second home) leaves the screen to the one before
            if (!started.isFinishing()) activity = started;
        }
        System.out.println(describe(activity));
    }

    private static BackendServer backend;

    /** Starts stubs/server on a free port once, and points the app's hosts at it. */
    public static synchronized void startBackend() throws java.io.IOException {
        if (System.getProperty("zssq.backend") == null) {
            backend = new BackendServer(0);
            System.setProperty("zssq.backend", "http://localhost:" + backend.start());
        }
        // the app booted before the setting was made: its hosts are computed again from it
        com.sollalix.zhuishushenqi.api.ApiService.reset();
        // a device always has an android_id; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2b1c0d9e8a7b64");
    }

    /** The running server, for a test's hooks (BackendServer.smsCode, giveCoins). */
    public static synchronized BackendServer backend() throws java.io.IOException {
        startBackend();
        return backend;
    }

    /**
     * -Dtoken=token-u1: signs in as that user of stubs/server, kept where the app keeps its account
     * (UserPropertyHelper), with the profile the server gives for the token.
     */
    public static void signIn(String token) throws java.io.IOException {
        java.net.URL url = new java.net.URL(System.getProperty("zssq.backend") + "/user/info?token=" + token);
        try (java.io.Reader in = new java.io.InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            com.sollalix.zhuishushenqi.model.Account account =
                    new com.google.gson.Gson().fromJson(in, com.sollalix.zhuishushenqi.model.Account.class);
            account.setToken(token);
            com.sollalix.zhuishushenqi.user.UserPropertyHelper.getInstance().saveAccount(account);
        }
    }

    /** A test's start: the server running, consent given, no account (the app keeps it in a static cache). */
    public static void pastConsent() throws java.io.IOException {
        startBackend();
        com.sollalix.zhuishushenqi.util.ToastUtil.putBoolean(RuntimeEnvironment.getApplication(), "click_protocal", true);
        com.sollalix.zhuishushenqi.util.AppHelper.clearAccount();
    }

    /**
     * A popup test's start: the server running, consent given, signed in anew as the token's user, and the activity
     * popups with these ids (of stubs/server) already seen today, so that they do not show.
     */
    public static void signInPastConsent(String token, String... popupsSeenToday) throws java.io.IOException {
        pastConsent();
        signIn(token);
        for (String id : popupsSeenToday) {
            com.sollalix.zhuishushenqi.ui.activitypopup.ActivityPopupSettings.getInstance().putString("ACTIVITY_POPUP_SHOW_LAST_TIME" + id,
                    String.valueOf(com.sollalix.zhuishushenqi.util.DateHelper.todayAsInt()));
        }
    }

    /**
     * The end of a test's wait for a result, 60 s of wall clock from now: the machines are shared and their speed
     * varies, so only a job that never shows its result fails. A wait that sees its result ends at once.
     */
    public static long deadline() {
        return System.nanoTime() + java.util.concurrent.TimeUnit.SECONDS.toNanos(60);
    }

    /** Whether the deadline is still ahead. */
    public static boolean before(long deadline) {
        return System.nanoTime() - deadline < 0;
    }

    /** Runs the main looper until the condition holds (server answers come meanwhile), until the deadline at most. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = deadline(); before(end) && !condition.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * What the screen shows, once it shows all the texts: its contents come from the server on other threads, as fast
     * as the machine is (the main looper runs meanwhile, until the deadline at most).
     */
    public static String describeShowing(Activity activity, String... texts) throws InterruptedException {
        for (long end = deadline(); before(end); ) {
            String shown = describe(activity);
            boolean all = true;
            for (String text : texts) all &= shown.contains(text);
            if (all) return shown;
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return describe(activity);
    }

    /** What the screen shows: the activity, its fragments and dialog, the visible texts and list rows. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("[screen] activity " + activity.getClass().getName() + "\n");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                out.append("[screen] fragment ").append(f.getClass().getName()).append(f.isVisible() ? "" : " (hidden)").append('\n');
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[screen] dialog ").append(dialog.getClass().getName()).append('\n');
            texts(dialog.getWindow().getDecorView(), out, "  ");
        }
        texts(activity.getWindow().getDecorView(), out, "");
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(indent).append("[text] ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = view instanceof AbsListView || view instanceof RecyclerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (list) out.append(indent).append("[row ").append(i).append("]\n");
                texts(group.getChildAt(i), out, list ? indent + "  " : indent);
            }
        }
    }

    private static Intent firstIntent() {
        String uri = System.getProperty("uri");
        if (uri != null && !uri.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            return resolve(intent);
        }
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            return resolve(intent);
        }
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), screen));
        String extras = System.getProperty("extras", "");
        // a comma inside a value (a JSON extra) is written as a backslash and a comma
        for (String pair : extras.split("(?<!\\\\),")) {
            pair = pair.replace("\\,", ",");
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (key.endsWith(":b")) intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            else if (key.endsWith(":i")) intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            else if (key.endsWith(":f")) intent.putExtra(key.substring(0, key.length() - 2), Float.parseFloat(value));
            else intent.putExtra(key, value);
        }
        return intent;
    }

    private static Intent resolve(Intent intent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalStateException("no activity in the manifest for " + intent);
        return intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // as on a device, an activity that finishes in onCreate is neither started nor resumed
            if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
