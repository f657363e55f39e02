package com.sollalix.zhuishushenqi.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sollalix.zhuishushenqi.user.UserPropertyHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import start.StartScreen;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the community part: the backend, a signed-in user, screens opened by their intents. */
public final class CommunityScreens {
    private CommunityScreens() {
    }

    /** Starts stubs/server and signs in with the token (null: signed out). */
    public static void start(String token) throws IOException {
        StartScreen.startBackend();
        if (token != null) StartScreen.signIn(token);
        else UserPropertyHelper.getInstance().clear();
    }

    /** Opens the screen with the intent its callers build and lets its requests finish. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper while background requests come back. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A state a test waits for. */
    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper until the condition holds: the app's requests come back from other threads, as fast as
     * the machine is (until StartScreen.deadline at most).
     */
    public static void await(Condition condition) throws Exception {
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !condition.holds(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    /** The texts the screen shows, once they hold all the given ones (the screen loads them from the server). */
    public static String shownWith(Activity activity, String... texts) throws Exception {
        await(() -> {
            String shown = shown(activity);
            for (String text : texts) if (!shown.contains(text)) return false;
            return true;
        });
        return shown(activity);
    }

    /** The texts the screen shows. */
    public static String shown(Activity activity) {
        return StartScreen.describe(activity);
    }

    /** A request to stubs/server as another client would send it; returns the JSON body. */
    public static String call(String method, String pathAndQuery, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("zssq.backend") + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
