/*
 * Singleton controller that reads the pages of a TxtReaderView aloud. start() stores the context,
 * view, overlay container and voice. It then checks the status from TtsStateHelper and either
 * shows a one-time settings dialog or calls startPlayback(). startPlayback() checks that the
 * offline base resource and the voice package exist, starts the speaking service, requests
 * transient audio focus, resets the reader and adds a SpeakingView overlay. When a resource is
 * missing, a bottom sheet routes the choice through downloadListener to playVoice(), which drives
 * DownloadDialog and TtsVoiceDownloader, whose events come back to resourceListener.
 * speakParagraph() stores page text in currentText, and stop() undoes the service, focus and
 * reader state.
 */
package com.android.zhuishushenqi.tts.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.tts.util.TtsStateHelper;
import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.android.zhuishushenqi.module.tts.service.XunFeiTtsSpeakingService;
import com.android.zhuishushenqi.module.tts.view.SpeakingView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.intent.ReaderNotice;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.settings.SelectionCallback;
import com.sollalix.zhuishushenqi.reader.tts.control.DownloadStub;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.view.TxtReaderView;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import app.util.NetworkUtils;

/**
 * One shared instance keeps the context, views and voice from the latest start() call, and every
 * other method reads those fields, so start() or setVoiceModel() must run before playback or
 * download methods use them.
 */
public class TtsPlayer {

    // 单例实例
    private static TtsPlayer instance;
    private Context context;
    private TxtReaderView readerView;
    private RelativeLayout container;
    private TtsVoiceModel voiceModel;
    private List<String> previousPages = new ArrayList<String>();
    // 语音播放引擎
    private DownloadStub speechEngine;
    /**
     * Filled from currentText only while empty, and cleared again by stop().
     */
    private String pendingText;
    /**
     * Chooses between speaking the page text and speaking the title in speakParagraph();
     * startPlayback() sets it back to true.
     */
    private boolean readAloud = true;

    /**
     * 获得实例
     */
    public static synchronized TtsPlayer getInstance() {
        // Created lazily under the class lock, but the constructor is public, so other instances
        // can still exist; each passes itself to playVoice() from its own listeners.
        if (instance == null) {
            instance = new TtsPlayer();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public TtsPlayer() {
    }

    /**
     * 朗读入口,根据当前类型检查资源后开始朗读
     */
    public void start(Context context, TxtReaderView readerView,
                      RelativeLayout container, TtsVoiceModel voiceModel) {
        // The fields are overwritten on every call, even when voiceModel is null, and in that case
        // nothing else happens.
        this.context = context;
        this.readerView = readerView;
        this.container = container;
        this.voiceModel = voiceModel;
        if (voiceModel != null) {
            // Only status values 0 to 3 are handled; any other value stores the fields and does
            // nothing more.
            switch (TtsStateHelper.getTtsStatus(TtsManager.getInstance().getTtsState())) {
                case 0:
                    if (isBaseResourceReady()) {
                        if (!TtsStateHelper.hasShownRecommendVoiceList()) {
                            // The flag is saved before the dialog opens, so the dialog appears
                            // only once; playback is not started on that call.
                            SessionPrefs.getInstance().putBoolean("has_show_recommend_voice_list", true);
                            TtsStateHelper.showTtsSettingDialog(context);
                        } else {
                            startPlayback();
                        }
                    }
                    break;
                case 1:
                case 3:
                    if (isBaseResourceReady()) {
                        startPlayback();
                    }
                    break;
                case 2:
                    // The VIP dialog returns before any resource check, so no download sheet can
                    // appear in this case.
                    if (ReaderManager.getInstance().needVip) {
                        TtsStateHelper.showBecomeVipDialog(context);
                        return;
                    }
                    if (isBaseResourceReady()) {
                        if (!TtsStateHelper.hasShownRecommendVoiceList()) {
                            SessionPrefs.getInstance().putBoolean("has_show_recommend_voice_list", true);
                            TtsStateHelper.showTtsSettingDialog(context);
                        } else {
                            startPlayback();
                        }
                    }
                    break;
            }
        }
    }

    private void startPlayback() {
        // An empty name or a "cloud" engine type is replaced in place with the local default
        // voice, which also changes the caller's model object, and the manager is told about the
        // new current voice.
        if (voiceModel != null && (TextUtils.isEmpty(voiceModel.getName()) || "cloud".equals(voiceModel.getEngineType()))) {
            voiceModel.setName("xiaoyan");
            voiceModel.setEngineType("local");
            TtsManager.getInstance().setCurrentVoice(voiceModel);
        }
        try {
            // Each readiness check that fails shows its own bottom sheet and skips the rest of the
            // setup.
            if (isBaseResourceReady()) {
                if (isVoicePackageReady()) {
                    // The engine is built once and then reused on later playbacks.
                    if (speechEngine == null) {
                        speechEngine = new DownloadStub(context, null);
                    }
                    try {
                        // The service is started and its start time saved only when it is not
                        // already running; an exception here is printed and the setup continues.
                        if (!TtsManager.isServiceRunning()) {
                            Intent service = new Intent(context, XunFeiTtsSpeakingService.class);
                            context.startService(service);
                            CommonHelper.saveTtsStartTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    readAloud = true;
                    // The manager is stored in a field so that stop() can abandon focus with the
                    // same focusListener.
                    audioManager = (AudioManager)
                            AppInfoHolder.getInstance().getContext()
                                    .getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        //音频焦点
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }

                    if (speechEngine != null) {
                        resetReaderState();

                        if (AppHelper.hasAccount()) {
                            AppHelper.getUserId();
                        }
                        ReaderHelper.getSpeechSpeed();
                    }
                    if (readerView != null) {
                        if (readerView.readerView != null) {
                            readerView.readerView.resetLayout();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The overlay is added whether or not the checks above passed, filling the container
        // because -1 is MATCH_PARENT for both width and height.
        if (container != null) {
            container.addView(new SpeakingView(container.getContext()), -1, -1);
        }
    }

    /**
     * Storage is checked first. A missing common.jet in the offline path records "common" as
     * failedVoiceName, releases the manager and offers a download through downloadListener.
     */
    private boolean isBaseResourceReady() {
        if (!FileCacheUtils.isStorageMounted()) {
            ToastUtil.showToast("\u672a\u68c0\u6d4b\u5230SD\u5361\uff0c\u6717\u8bfb\u529f\u80fd\u4e0d\u53ef\u7528");
            return false;
        }
        boolean baseResourceReady = true;
        if (!(new File(CommonHelper.getTtsOfflinePath() + "common.jet").exists())) {
            baseResourceReady = false;
            failedVoiceName = "common";
            TtsManager.getInstance().release();
            ReaderHelper.showBottomSheet(context,
                    "\u672a\u68c0\u6d4b\u5230\u79bb\u7ebf\u57fa\u7840\u8d44\u6e90\uff0c\u786e\u4fdd\u8bed\u97f3\u6717\u8bfb\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u66f4\u65b0\u91cd\u65b0\u4e0b\u8f7d(4M)",
                    failedVoiceName, downloadListener);
        }
        return baseResourceReady;
    }

    /**
     * voiceModel must be non-null here because its name selects the voice file; on failure the
     * name is recorded for the retry and unzip handlers.
     */
    private boolean isVoicePackageReady() {
        if (!FileCacheUtils.isStorageMounted()) {
            ToastUtil.showToast("\u672a\u68c0\u6d4b\u5230SD\u5361\uff0c\u6717\u8bfb\u529f\u80fd\u4e0d\u53ef\u7528");
            return false;
        }
        boolean voicePackageReady = true;
        if (!VoiceStorage.hasVoiceFile(voiceModel.getName())) {
            voicePackageReady = false;
            failedVoiceName = voiceModel.getName();
            ReaderHelper.showBottomSheet(context,
                    AppUtils.newBuilder("\u5f53\u524d\u53d1\u97f3\u4eba").append(voiceModel.getNickname()).append("\u8bed\u97f3\u5305\u635f\u574f\uff0c\u786e\u4fdd\u8bed\u97f3\u6717\u8bfb\u7684\u6b63\u5e38\u4f7f\u7528\uff0c\u8bf7\u66f4\u65b0\u91cd\u65b0\u4e0b\u8f7d").toString(),
                    failedVoiceName, downloadListener);
        }
        return voicePackageReady;
    }

    private void resetReaderState() {
        readerView.resetPages();
        if (speechEngine != null) {
            voiceModel.getName();
        }
    }

    /**
     * Does nothing before the engine exists, and never replaces a text that is already pending, so
     * the first text kept stays until stop() clears it.
     */
    private void updatePendingText() {
        if (speechEngine == null) {
            return;
        }
        if (TextUtils.isEmpty(pendingText)) {
            pendingText = currentText;
        }
    }

    /**
     * Steps run in this order: stop the service, clear the pending text, pause the reader, abandon
     * audio focus, then post a ReaderNotice on the bus.
     */
    public void stop() {
        try {
            if (TtsManager.isServiceRunning()) {
                Intent service = new Intent(context, XunFeiTtsSpeakingService.class);
                context.stopService(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        pendingText = null;
        if (readerView != null) {
            if (readerView.readerView != null) {
                readerView.readerView.onPause();
            }
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusListener);
        }
        BusHolder.getBus().post(new ReaderNotice());
    }

    public void reset() {
    }

    public void pause() {
    }

    /**
     * Does nothing unless the service is running. Any exception ends in a toast and stop().
     */
    public void speakParagraph(TxtPage rawPage) {
        if (!TtsManager.isServiceRunning()) {
            return;
        }
        try {
            String title = rawPage.title;
            // A full-screen page speaks only its title, while other pages are cut from the chapter
            // content.
            if (!rawPage.isFullScreen) {
                long startOffset = rawPage.startOffset;
                // endOffset is the page's length, so the text is the page's own: start 100 and
                // end 50 give substring(100, 150).
                int endOffset = (int) (rawPage.endOffset + startOffset);
                // Offsets outside the content make substring throw, and the outer catch then shows
                // a toast and stops.
                String text = rawPage.chapter.content.substring((int) startOffset, endOffset);
                currentText = text;
                if (readAloud) {
                    TtsStateHelper.formatSpeakText(text);
                } else {
                    TtsStateHelper.formatSpeakText(title);
                }
                if (readAloud) {
                    TtsStateHelper.formatSpeakText(text);
                    try {
                        int index = rawPage.index;
                        // Looks three pages ahead; any failure in this lookahead is caught here so
                        // the current page still continues.
                        TxtPage pageAfterNext = readerView.getPage(index + 3);
                        if (pageAfterNext != null && !TextUtils.isEmpty(pageAfterNext.title)) {
                            String hintText = readerView.getPage(index + 2).title;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                currentText = title;
                TtsStateHelper.formatSpeakText(title);
                if (readAloud) {
                    TtsStateHelper.formatSpeakText(title);
                }
            }

            // The service is checked again before the state changes. A page marked isEmptyLine
            // locks the reader pages before the pending text is updated.
            if (readAloud && TtsManager.isServiceRunning()) {
                if (rawPage.isEmptyLine) {
                    readerView.lockPages();
                }
                updatePendingText();
            }
        } catch (Exception ex) {
            // The toast and stop() happen only while the service runs, so a failure after stopping
            // stays silent.
            if (TtsManager.isServiceRunning()) {
                ToastUtil.showToast(context, "\u6717\u8bfb\u89e3\u6790\u5931\u8d25,\u8bf7\u9000\u51fa\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT);
                TtsPlayer.getInstance().stop();
            }
        }
    }

    public void refresh() {
        // The && stops after a failed base check, so at most one bottom sheet is shown per call.
        if (isBaseResourceReady() && isVoicePackageReady()) {
            resetReaderState();
            updatePendingText();
        }
    }

    /**
     * Receives the choice made in the bottom sheet shown by either readiness check.
     */
    private SelectionCallback downloadListener = new SelectionCallback() {
        @Override
        public void onSelected(String voiceName) {
            // When NetworkUtils.isNetworkAvailable(context) is false, only a toast is shown and no download starts.
            if (NetworkUtils.isNetworkAvailable(context)) {
                playVoice(TtsPlayer.this, voiceName);
            } else {
                ToastUtil.showToast(context, "\u672a\u68c0\u6d4b\u5230\u7f51\u7edc\uff0c\u8bf7\u8054\u7f51\u540e\u4e0b\u8f7d\uff5e\uff5e", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Set to "common" by the base check, or to the voice name by the voice check. The retry
     * handlers and onUnzipSucceeded() read it to choose what to download and whether to save the
     * default voice.
     */
    private String failedVoiceName;

    //资源下载监听
    private TtsVoiceDownloader.DownloadListener resourceListener = new TtsVoiceDownloader.DownloadListener() {
        // The listener is attached by playVoice() after each download request, and it reports
        // every stage to the shared DownloadDialog.
        @Override
        public void onAlreadyDownloading() {
            ToastUtil.showToast(context, "\u79bb\u7ebf\u8d44\u6e90\u5df2\u7ecf\u5728\u4e0b\u8f7d\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85...", Toast.LENGTH_SHORT);
        }

        @Override
        public void onDownloadProgress(int progress) {
            DownloadDialog.getInstance().showProgress(progress);
        }

        @Override
        public void onDownloadFailed() {
            DownloadDialog.getInstance().showResetState();
            // The retry button calls playVoice() again with the last failed name, so the same base
            // or voice branch is chosen again.
            DownloadDialog.getInstance().setResetListener(new DownloadDialog.ResetListener() {
                @Override
                public void onClick() {
                    playVoice(TtsPlayer.this, failedVoiceName);
                }
            });
        }

        @Override
        public void onDownloadSucceeded() {
            // The dialog stays open after the download finishes, until the unzip result either
            // dismisses it or shows the unzip error.
            DownloadDialog.getInstance().showReleasingResources();
        }

        @Override
        public void onUnzipFailed() {
            DownloadDialog.getInstance().showUnzipFailed();
            DownloadDialog.getInstance().setResetListener(new DownloadDialog.ResetListener() {
                @Override
                public void onClick() {
                    playVoice(TtsPlayer.this, failedVoiceName);
                }
            });
        }

        @Override
        public void onUnzipSucceeded() {
            ToastUtil.showToast(context, "\u79bb\u7ebf\u8d44\u6e90\u4e0b\u8f7d\u6210\u529f\uff0c\u8bf7\u6b63\u5e38\u4f7f\u7528\u6717\u8bfb\u529f\u80fd\uff5e\uff5e", Toast.LENGTH_SHORT);
            DownloadDialog.getInstance().dismiss();
            // After the common resource arrives, the default local voice is made sure to be in the
            // saved list. When Utils.isEmpty is true, a new one-item list is saved. Otherwise the voice is
            // appended only if contains() does not find it, which depends on TtsVoiceModel.equals.
            if (failedVoiceName.equals("common")) {
                // The saved voice list is stored per user id taken from TtsStateHelper.
                ArrayList<TtsVoiceModel> ttsVoiceModels = VoiceStorage.loadVoiceList(TtsStateHelper.getUserId());
                TtsVoiceModel defaultVoice = new TtsVoiceModel("\u738b\u8001\u5e08", "xiaoyan", "local");
                if (Utils.isEmpty(ttsVoiceModels)) {
                    ArrayList<TtsVoiceModel> list = new ArrayList<>();
                    list.add(defaultVoice);
                    VoiceStorage.saveVoiceList(list, TtsStateHelper.getUserId());
                } else {
                    if (!ttsVoiceModels.contains(defaultVoice)) {
                        ttsVoiceModels.add(defaultVoice);
                        VoiceStorage.saveVoiceList(ttsVoiceModels, TtsStateHelper.getUserId());
                    }
                }
            }
        }
    };

    static void playVoice(TtsPlayer player, String voiceName) {
        // The dialog is shown only for an Activity context that is neither finishing nor
        // destroyed. In every other case the download still starts and the listener is still
        // attached, but no dialog is opened.
        boolean shouldShowDialog = false;
        if (player.context != null) {
            if (player.context instanceof Activity) {
                Activity activity = (Activity) player.context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    shouldShowDialog = true;
                }
            }
        }
        if (shouldShowDialog) {
            DownloadDialog.getInstance().show((Activity) player.context);
            DownloadDialog.getInstance().showProgress(0);
        }

        // Only the "common" name builds a fresh local model whose listen path comes from session
        // prefs, with a built-in default. Any other name downloads the player's current
        // voiceModel, so the name passed in is not used in that branch.
        if ("common".equals(voiceName)) {
            TtsVoiceModel ttsVoiceModel = new TtsVoiceModel();
            ttsVoiceModel.setEngineType("local");
            ttsVoiceModel.setName("common");
            ttsVoiceModel.setName("\u57fa\u7840");

            String path = SessionPrefs.getInstance().getString("common_resource_download_path",
                    "aHR0cHM6Ly9zdGF0aWNzLnpodWlzaHVzaGVucWkuY29tL2F1ZGlvL2ZyZWUvY29tbW9uLnppcA==");
            ttsVoiceModel.setListenPath(path);
            TtsVoiceDownloader.getInstance().download(ttsVoiceModel);
        } else {
            TtsVoiceDownloader.getInstance().download(player.voiceModel);
        }
        // Each call replaces the downloader's listener, so only the most recent player's
        // resourceListener receives later events.
        TtsVoiceDownloader.getInstance().setListener(player.resourceListener);
    }

    public void setVoiceModel(TtsVoiceModel voiceModel) {
        this.voiceModel = voiceModel;
    }

    /**
     * The speed is saved under "speech_speed" with the application context, then the pending text
     * is updated.
     */
    public void setSpeechSpeed(int speed) {
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "speech_speed", speed);
        updatePendingText();
    }

    /** 音訊焦點改變監聽器 */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // 焦点变化时不做处理
        }
    };

    /**
     * The last text taken from a page in speakParagraph(), which updatePendingText() copies when
     * nothing is pending.
     */
    private String currentText;
    private Handler tHandler = new Handler(Looper.getMainLooper());
    private AudioManager audioManager;

}
