package com.sollalix.zhuishushenqi.reader.tts.control;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import com.android.zhuishushenqi.scenepopup.ReaderLauncher;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtPage;
import com.sollalix.zhuishushenqi.reader.settings.ReaderTouchHandler;
import com.sollalix.zhuishushenqi.reader.tts.service.XunFeiTtsSpeakingService;
import com.sollalix.zhuishushenqi.reader.tts.view.SpeakingView;
import com.sollalix.zhuishushenqi.reader.txtreader.activity.ReaderNewActivity;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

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

/** Read-aloud opened from the reader's menu, speaking through the platform's TextToSpeech. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudTest {

    /** Read-aloud's controller lives as long as the process: each test ends it. */
    @org.junit.After
    public void endReadAloud() {
        TtsManager.getInstance().release();
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * The reader on book b1 for a signed-in monthly member (read-aloud is for members) who holds a voice pack: a
     * pack is never paid here, so the test gives it, as a paid pack order would.
     */
    static ReaderNewActivity openReader() throws Exception {
        StartScreen.backend().giveVoicePack("token-u1", 30);
        return openReader("token-u1", null);
    }

    /** The reader on book b1, or on a TXT file of the phone as the local books open it. */
    static ReaderNewActivity openReader(String token, java.io.File txt) throws Exception {
        StartScreen.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        ToastUtil.putBoolean(app, "click_protocal", true);
        StartScreen.signIn(token);
        ToastUtil.putBoolean(app, "user_account_monthly", true);
        ToastUtil.putLong(app, "user_account_monthly_time", System.currentTimeMillis() / 1000 + 86400);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent next;
        if (txt == null) {
            ReaderLauncher.openBook(host, "b1", false);
            idle();
            next = shadowOf(app).getNextStartedActivity();
        } else {
            com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo info =
                    new com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderIntentBookInfo();
            info.filePath = txt.getPath();
            info.fileName = "lamp";
            info.txtLocalFlag = "TXT_LOCAL_FLAG";
            next = com.sollalix.zhuishushenqi.message.presenter.CommonHelper.buildReaderIntent(host, ReaderNewActivity.class, info);
        }
        ReaderNewActivity reader = Robolectric.buildActivity(ReaderNewActivity.class, next).setup().get();
        idle();
        return reader;
    }

    /** Taps the menu's read-aloud button; the engine becomes ready. */
    static ShadowTextToSpeech startReadAloud(ReaderNewActivity reader) throws Exception {
        reader.readerMenu = new ReaderTouchHandler(reader, reader);
        reader.readerMenu.showMenu().findViewById(R.id.reader_ab_tts).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && ShadowTextToSpeech.getLastTextToSpeechInstance() == null; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("read-aloud starts an engine", tts);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(XunFeiTtsSpeakingService.class.getName(), service.getComponent().getClassName());
        // the system reports the started service as running
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = service.getComponent();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        ShadowTextToSpeech shadow = shadowOf(tts);
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadow;
    }

    /** The system runs the service that read-aloud started (which runs the main looper); the title of its notification. */
    static String notificationTitle() {
        Robolectric.buildService(XunFeiTtsSpeakingService.class).create().startCommand(0, 1);
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(manager).getNotification(3)).getContentTitle().toString();
    }

    static SpeakingView speakingView(ReaderNewActivity reader) {
        ViewGroup root = reader.rootLayout;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof SpeakingView) return (SpeakingView) root.getChildAt(i);
        }
        return null;
    }

    static String highlighted(TxtPage page) {
        StringBuilder out = new StringBuilder();
        for (PageRow row : page.rows) {
            for (PageElement e : row.elements) {
                if (e.highlighted) out.append(page.chapter.content.charAt((int) e.offset));
            }
        }
        return out.toString();
    }

    @Test
    public void readsThePageAloudWithTheSentenceHighlighted() throws Exception {
        ReaderNewActivity reader = openReader();
        ShadowTextToSpeech tts = startReadAloud(reader);
        TxtPage page = reader.readerView.getCurrentPage();
        List<String> spoken = new ArrayList<>(tts.getSpokenTextList());
        assertTrue(spoken.toString(), spoken.size() >= 2);
        assertTrue(spoken.get(0), spoken.get(0).contains("River of Lamps, chapter 1, part 1."));
        // the engine speaks sentence after sentence; the highlight follows it
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 200 && seen.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String now = highlighted(page);
            if (!now.isEmpty() && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(now))) seen.add(now);
        }
        assertEquals(spoken.get(0).trim(), seen.get(0).trim());
        assertEquals(spoken.get(1).trim(), seen.get(1).trim());
        // a tap on the read-aloud view shows its panel and pauses; another tap resumes
        SpeakingView panel = speakingView(reader);
        assertNotNull(panel);
        panel.performClick();
        assertTrue("paused", tts.isStopped());
        assertEquals("正在语音朗读《River of Lamps》", notificationTitle());
        int before = tts.getSpokenTextList().size();
        panel.performClick();
        assertFalse("resumed", tts.isStopped());
        assertTrue(tts.getSpokenTextList().size() > before);
        // exit stops the engine and takes the panel away
        panel.findViewById(R.id.tts_exit).performClick();
        idle();
        assertTrue(tts.isShutdown());
        assertEquals(null, speakingView(reader));
    }

    /** Runs the main looper as the time goes by (a next chapter comes from the server) until the condition holds. */
    static void waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** On a small screen a chapter takes two pages: read-aloud turns to the second, then goes on to the next chapter. */
    @Test
    @Config(qualifiers = "w200dp-h200dp")
    public void readsOnPageByPageIntoTheNextChapter() throws Exception {
        ReaderNewActivity reader = openReader();
        ShadowTextToSpeech tts = startReadAloud(reader);
        assertEquals(2, reader.readerView.getCurrentPage().chapter.pages.size());
        waitUntil(() -> tts.getSpokenTextList().toString().contains("chapter 1, part 4."));
        assertTrue(tts.getSpokenTextList().toString(), tts.getSpokenTextList().toString().contains("chapter 1, part 4."));
        // paused after the page turn it says nothing; resumed, it speaks again, on into the next chapter
        SpeakingView panel = speakingView(reader);
        panel.performClick();
        int before = tts.getSpokenTextList().size();
        idle();
        assertEquals(before, tts.getSpokenTextList().size());
        panel.performClick();
        waitUntil(() -> tts.getSpokenTextList().size() > before && tts.getSpokenTextList().toString().contains("chapter 2, part 1."));
        assertTrue(tts.getSpokenTextList().size() > before);
        assertTrue(tts.getSpokenTextList().toString(), tts.getSpokenTextList().toString().contains("chapter 2, part 1."));
        panel.findViewById(R.id.tts_exit).performClick();
    }

    @Test
    public void speedVoiceAndTimerSettings() throws Exception {
        StartScreen.startBackend();
        StartScreen.signIn("token-u1");
        // the voices the voice manager page keeps for the account
        ArrayList<com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel> voices = new ArrayList<>();
        voices.add(new com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel("王老师", "xiaoyan", "cloud"));
        voices.add(new com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel("小峰", "xiaofeng", "cloud"));
        new java.io.File(com.sollalix.zhuishushenqi.message.presenter.CommonHelper.getTtsSpeakerPath()).mkdirs();
        com.sollalix.zhuishushenqi.reader.tts.VoiceStorage.saveVoiceList(voices, "u1");
        ShadowTextToSpeech.addVoice(new android.speech.tts.Voice("xiaofeng", java.util.Locale.CHINA, 300, 300, false, null));
        // speech takes no time here: on b1 read-aloud would reach chapter 4's purchase page (which stops it) long before
        // the timer; a short TXT file is read to its end, where read-aloud waits, still on
        java.io.File txt = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.txt");
        java.nio.file.Files.write(txt.toPath(), "第一章 灯塔\n河边的灯一盏一盏亮了起来。\n第二章 渡口\n摆渡人在雾里等了一夜。\n".getBytes("GBK"));
        StartScreen.backend().giveVoicePack("token-u1", 30);
        ReaderNewActivity reader = openReader("token-u1", txt);
        ShadowTextToSpeech tts = startReadAloud(reader);
        SpeakingView panel = speakingView(reader);
        panel.performClick(); // the settings panel
        idle();
        // speed: the bar's right end is stored and the sentence is spoken again at the new speed
        android.widget.SeekBar speed = panel.findViewById(R.id.tts_voice_speed);
        speed.setProgress(100);
        panel.performClick();
        int before = tts.getSpokenTextList().size();
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(100, ToastUtil.getInt(RuntimeEnvironment.getApplication(), "speech_speed", 0));
        assertTrue(tts.getSpokenTextList().size() > before);
        // voice: the second voice of the list becomes the engine's voice
        panel.performClick();
        idle();
        androidx.recyclerview.widget.RecyclerView list = panel.findViewById(R.id.speaker_list_cloud);
        android.widget.TextView second = list.getChildAt(1).findViewById(R.id.text_list_item);
        assertEquals("小峰", second.getText().toString());
        second.performClick();
        idle();
        assertEquals("xiaofeng", tts.getCurrentVoice().getName());
        assertEquals("xiaofeng", TtsManager.getInstance().getVoiceModel().getName());
        assertTrue(second.isSelected());
        assertEquals("正在语音朗读《lamp》", notificationTitle()); // a book of the phone goes by its file's name
        // timer: 5 minutes counts down on its label, then read-aloud stops
        android.widget.TextView fiveMinutes = panel.findViewById(R.id.tts_time1);
        fiveMinutes.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fiveMinutes.getText().toString(), fiveMinutes.getText().toString().matches("04:5\\d"));
        assertFalse(tts.isShutdown());
        for (int i = 0; i < 100 && !tts.isShutdown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertTrue("the timer ends read-aloud", tts.isShutdown());
    }

    @Test
    public void aVoicePackPurchaseIsLeftUnpaidAndItsOrderWithdrawn() throws Exception {
        ReaderNewActivity reader = openReader();
        startReadAloud(reader);
        SpeakingView panel = speakingView(reader);
        panel.performClick();
        idle();
        assertTrue(((android.widget.TextView) panel.findViewById(R.id.auth_date)).getText().toString().startsWith("截止至 "));
        panel.findViewById(R.id.keep_pay).performClick();
        idle();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("¥ 6", ((android.widget.TextView) sheet.findViewById(R.id.real_price_display)).getText().toString());
        assertEquals("voice30", TtsManager.getInstance().getProduct().get_id());
        androidx.recyclerview.widget.RecyclerView packs = sheet.findViewById(R.id.product_list);
        assertEquals("1个月", ((android.widget.TextView) packs.getChildAt(0).findViewById(R.id.text_list_item)).getText().toString());
        sheet.findViewById(R.id.confirm_buy).performClick();
        idle();
        android.app.Dialog payTypes = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        payTypes.findViewById(R.id.pay_ali).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && TtsManager.getInstance().getProduct() != null; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, TtsManager.getInstance().getProduct());
        // the unpaid order is withdrawn; the account holds no voice pack
        String orders = "";
        for (long until = StartScreen.deadline(); StartScreen.before(until) && (orders.isEmpty() || orders.contains("alipay")); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            orders = get("/charge/order?token=token-u1");
        }
        assertEquals("{\"ok\":true,\"orders\":[]}", orders);
    }

    @Test
    public void aLocalVoiceFetchesItsOfflineResourceFirst() throws Exception {
        ReaderNewActivity reader = openReader();
        startReadAloud(reader);
        com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel local =
                new com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel("小琪", "xiaoqi", "local");
        local.setListenPath(android.util.Base64.encodeToString((System.getProperty("zssq.backend") + "/audio/v3/xiaoqi.zip")
                .getBytes("UTF-8"), android.util.Base64.NO_WRAP));
        com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs.getInstance().putString("common_resource_download_path",
                android.util.Base64.encodeToString((System.getProperty("zssq.backend") + "/audio/v3/common.zip")
                        .getBytes("UTF-8"), android.util.Base64.NO_WRAP));
        TtsManager.getInstance().selectVoice(local);
        idle();
        // the common resource is missing: read-aloud stops and offers its download
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.TextView) sheet.findViewById(R.id.dialog_content)).getText().toString().startsWith("基础语音包"));
        sheet.findViewById(R.id.tv_dialog_confirm).performClick();
        for (long until = StartScreen.deadline(); StartScreen.before(until) && !com.sollalix.zhuishushenqi.reader.tts.VoiceStorage.hasCommonVoices(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(com.sollalix.zhuishushenqi.reader.tts.VoiceStorage.hasCommonVoices());
        assertFalse(com.sollalix.zhuishushenqi.reader.tts.VoiceStorage.hasVoiceFile("xiaoqi"));
    }

    @Test
    public void withoutABoughtVoicePackReadAloudOffersThePack() throws Exception {
        ReaderNewActivity reader = openReader("token-u2", null); // asking for the voice state gives no voices
        reader.readerMenu = new ReaderTouchHandler(reader, reader);
        reader.readerMenu.showMenu().findViewById(R.id.reader_ab_tts).performClick();
        idle();
        assertEquals(null, ShadowTextToSpeech.getLastTextToSpeechInstance());
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您使用的语音包已到期 购买后即可使用全场朗读类型",
                ((android.widget.TextView) sheet.findViewById(R.id.buy_info_title)).getText().toString());
    }

    private static String get(String path) throws Exception {
        java.net.URL url = new java.net.URL(System.getProperty("zssq.backend") + path);
        try (java.io.InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
