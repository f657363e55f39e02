package com.android.zhuishushenqi.module.task.redpacket.logic;

import com.sollalix.zhuishushenqi.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import start.StartScreen;

import static com.android.zhuishushenqi.module.login.LoginJobsTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 14, job 8: task state from the server, and a completed task reported once (its cash credited). */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    @Before
    public void setUp() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u3");
        AppHelper.clearAccount();
    }

    /** The account's red-packet cash in cents, as the coin host's account answers it. */
    private static long cashCents() throws Exception {
        try (InputStream in = new URL(System.getProperty("zssq.backend") + "/account?token=token-u3").openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"balance\":\"([0-9.]+)\"").matcher(body);
            assertTrue(body, m.find());
            return Math.round(Double.parseDouble(m.group(1)) * 100);
        }
    }

    @Test
    public void aTaskIsReportedOnceAndPaysItsCash() throws Exception {
        TaskHelper.INSTANCE.updateTaskList();
        await(() -> TaskHelper.INSTANCE.canCompleteTask("rw-sign-in"));
        assertFalse(TaskHelper.INSTANCE.canCompleteTask("no-such-task"));
        long before = cashCents();
        TaskHelper.INSTANCE.postCompleteTask2("rw-sign-in");
        await(() -> cashCents() == before + 10);
        // the refreshed list marks it done, so it is not reported again
        TaskHelper.INSTANCE.updateTaskList();
        await(() -> !TaskHelper.INSTANCE.canCompleteTask("rw-sign-in"));
        assertTrue(TaskHelper.INSTANCE.canCompleteTask("rw-withdraw-read"));
    }
}
