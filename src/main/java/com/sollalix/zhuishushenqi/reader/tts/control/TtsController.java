/*
 * Drives read-aloud in the reader. open picks a path from the voice model and the stored voice
 * status. startEngine then checks offline voice files, starts the speaking service, takes audio
 * focus, creates the speech session and speaks the current page. The speak listener highlights
 * each sentence on the page; when a page is done it locks the pages and polls until the reader
 * shows another page, then speaks that one. Missing voice files lead to a bottom sheet whose
 * download drives the download dialog through the downloader listener. Context, reader view,
 * container and session sit in one shared instance that open fills before the other methods use
 * them.
 */
package com.sollalix.zhuishushenqi.reader.tts.control;


import com.sollalix.zhuishushenqi.AppConstants;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.intent.ReaderNotice;
import com.sollalix.zhuishushenqi.reader.settings.ReaderHelper;
import com.sollalix.zhuishushenqi.reader.settings.SelectionCallback;
import com.sollalix.zhuishushenqi.reader.page.system.util.ServiceUtils;
import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.sollalix.zhuishushenqi.reader.tts.service.XunFeiTtsSpeakingService;
import com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager;
import com.sollalix.zhuishushenqi.reader.tts.view.InitProgressDialog;
import com.sollalix.zhuishushenqi.reader.tts.view.SpeakingView;
import com.sollalix.zhuishushenqi.reader.tts.view.VoiceBuyDialog;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.peltario.txtreader.lib.model.PageElement;
import com.peltario.txtreader.lib.model.PageRow;
import com.peltario.txtreader.lib.model.TxtPage;
import com.peltario.txtreader.lib.view.TxtReaderView;
import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.ArrayList;
import app.util.NetworkUtils;

public class TtsController {
    /**
     * Created lazily by getInstance; the constructor is public as well, so other callers can still
     * build separate controllers.
     */
    private static TtsController instance;
    /**
     * Speech session; null until init runs with a non-null context and again after stop, and most
     * methods do nothing while it is null.
     */
    private DownloadStub session;
    private Context context;
    private TxtReaderView readerView;
    private InitProgressDialog progressDialog;
    private RelativeLayout container;
    private TtsVoiceModel voiceModel;
    /**
     * When false, showSpeakingView also shows a notice that reward mode is paused, if that mode is
     * enabled.
     */
    private boolean autoStart;
    /**
     * Resource the last bottom sheet asked for: "common" for the base package or a voice name;
     * retry listeners download it again.
     */
    private String pendingResource;
    private AudioManager audioManager;

    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    /**
     * Runs when the user chooses to download from the bottom sheet; the download starts only with
     * a network, otherwise a toast asks the user to connect.
     */
    private SelectionCallback downloadCallback = new SelectionCallback() {
        @Override
        public void onSelected(String resource) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                TtsController.this.startVoice(resource);
            } else {
                ToastUtil.showToast(context, "未检测到网络，请联网后下载～～", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Maps each downloader stage to the shared download dialog; a download or unzip failure
     * installs a retry that calls startVoice again with pendingResource.
     */
    private VoiceDownloader.Listener downloadListener = new VoiceDownloader.Listener() {
        @Override
        public void onDownloadError() {
            DownloadDialog.getInstance().showDownloadError();
            DownloadDialog.getInstance().setRetryListener(new DownloadDialog.RetryListener() {
                @Override
                public void onClick() {
                    TtsController.this.startVoice(TtsController.this.pendingResource);
                }
            });
        }

        @Override
        public void onUnzipSuccess() {
            // Any exception from the toast or from dismissing the dialog is only printed, so this
            // callback never throws.
            try {
                ToastUtil.showToast(TtsController.this.context, "离线资源下载成功，请正常使用朗读功能～～", Toast.LENGTH_SHORT);
                DownloadDialog.getInstance().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAlreadyDownloading() {
            ToastUtil.showToast(TtsController.this.context, "离线资源已经在下载中，请耐心等待...", Toast.LENGTH_SHORT);
        }

        @Override
        public void onDownloadSuccess() {
            DownloadDialog.getInstance().showUnzipping();
        }


        @Override
        public void onUnzipFailure() {
            DownloadDialog.getInstance().showUnzipError();
            DownloadDialog.getInstance().setRetryListener(new DownloadDialog.RetryListener() {
                @Override
                public void onClick() {
                    TtsController.this.startVoice(TtsController.this.pendingResource);
                }
            });
        }

        @Override
        public void onDownloadProgress(int updateProgress) {
            DownloadDialog.getInstance().showProgress(updateProgress);
        }
    };

    public TtsController() {
        new ArrayList<>();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so callers on different threads get the same instance.
     */
    public static synchronized TtsController getInstance() {
        if (instance == null) {
            instance = new TtsController();
        }
        return instance;
    }

    /**
     * Passes the model's voice name to the session; for a local engine the reader's pages are
     * reset first, even when no session exists yet. voiceModel must be non-null here.
     */
    private void releaseSession() {
        if ("local".equals(voiceModel.getEngineType())) {
            readerView.resetPages();
            if (session != null) {
                session.setVoice(voiceModel.getName());
                FileCacheUtils.isValidString(CommonHelper.getTtsOfflinePath());
            }
        } else if (session != null) {
            session.setVoice(voiceModel.getName());
        }
    }

    /**
     * Adds the full-size speaking view once; the guard flag lives in the TtsManager instance, so
     * it starts false again after that manager is released.
     */
    private void showSpeakingView() {
        if (container != null && !TtsManager.getInstance().isInitialized()) {
            TtsManager.getInstance().setInitialized(true);
            container.addView(new SpeakingView(container.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (!autoStart) {
                if (ReaderHelper.isRewardModeEnabled()) {
                    ToastUtil.showToast(context, "赚钱已暂停", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    private void persistLastEngine() {
        if (session == null) {
            return;
        }
        TextUtils.isEmpty(null);
        engineTypeHasNotChanged();
    }

    /**
     * 上次使用的引擎类型是否为cloud
     *
     * @return boolean
     */
    private boolean engineTypeHasNotChanged() {
        // With no stored lastEngineType the default "cloud" applies, so this returns true.
        return "cloud".equals(AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "lastEngineType", "cloud"));
    }

    /**
     * Needs a context, so after open(null, ...) no session is made and the later speaking steps
     * are skipped.
     */
    private void init() {
        if (session == null && context != null) {
            session = new DownloadStub(context, speakListener);
        }
    }

    /**
     * Dropping the reference lets startEngine build a new dialog next time.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** The page being spoken, and the offset in its chapter where the spoken text starts. */
    private TxtPage speakingPage;
    /**
     * The engine reports sentence positions within the spoken text, so adding this start turns
     * them into chapter offsets.
     */
    private long speakingStart;

    /**
     * Speaks the page shown in the reader: its text runs from the first to the last character
     * laid out on it.
     */
    private void speakCurrentPage() {
        if (session == null || readerView == null) {
            return;
        }
        TxtPage page = readerView.getCurrentPage();
        if (page == null || page.chapter == null || page.chapter.content == null || page.rows == null) {
            dismissProgress();
            return;
        }
        // Spoken text runs from the smallest to the largest element offset; for elements at
        // offsets 120 to 479 it speaks substring(120, 480). Rows without elements are skipped, and
        // a page with no elements leaves last at -1.
        long first = Long.MAX_VALUE;
        long last = -1;
        for (PageRow row : page.rows) {
            if (row.elements == null) {
                continue;
            }
            for (PageElement element : row.elements) {
                first = Math.min(first, element.offset);
                last = Math.max(last, element.offset);
            }
        }
        String content = page.chapter.content;
        // No elements, or a start past the chapter text, would give an empty or invalid substring,
        // so the progress dialog is closed and nothing is spoken.
        if (last < 0 || first >= content.length()) {
            dismissProgress();
            return;
        }
        speakingPage = page;
        speakingStart = first;
        // The end is clamped to the content length; the int casts rely on offsets fitting in an
        // int.
        session.speak(content.substring((int) first, (int) Math.min(content.length(), last + 1)));
    }

    /** Marks the characters of [start, end) of the spoken page (offsets in its chapter). */
    private void highlight(long start, long end) {
        if (speakingPage == null || speakingPage.rows == null) {
            return;
        }
        for (PageRow row : speakingPage.rows) {
            if (row.elements == null) {
                continue;
            }
            for (PageElement element : row.elements) {
                // Every element is set or cleared, so the previous sentence's highlight
                // disappears; highlight(-1, -1) clears all, since no offset is both at least -1
                // and below -1.
                element.highlighted = element.offset >= start && element.offset < end;
            }
        }
        if (readerView != null) {
            readerView.refreshCurrentPage();
        }
    }

    /**
     * The sentence being spoken is highlighted on the page; when the page is spoken the reader
     * turns to the next page, which is spoken in turn.
     */
    private final DownloadStub.SpeakListener speakListener = new DownloadStub.SpeakListener() {
        @Override
        public void onSentenceStart(int start, int end) {
            // The engine speaks: its start-up progress is over.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // With speakingStart 120 and a sentence at 0 to 15, chapter offsets 120 to 134 are
            // highlighted.
            highlight(speakingStart + start, speakingStart + end);
        }

        @Override
        public void onTextDone() {
            highlight(-1, -1);
            if (speakingPage != null && readerView != null) {
                // the reader's own next-page turn: the next page, or at a chapter's last page the
                // next chapter, which the reader may first fetch
                readerView.lockPages();
                // Polling starts with zero tries.
                speakTurnedPage(speakingPage, 0);
            }
        }
    };

    /**
     * Speaks the page the reader turned to from the spoken page once it shows and read-aloud is
     * not paused; read-aloud ends when it was stopped or no page came within a minute (the end of
     * the book).
     */
    private void speakTurnedPage(final TxtPage from, final int tries) {
        // Polling ends once the session is gone (stop nulls it and speakingPage) or another page
        // has started being spoken.
        if (session == null || speakingPage != from || readerView == null) {
            return;
        }
        // Compares page objects: any page other than the one just spoken counts as turned.
        boolean turned = readerView.getCurrentPage() != from;
        if (turned && !session.isPaused()) {
            speakCurrentPage();
        } else if (turned || tries < 120) {
            readerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    speakTurnedPage(from, tries + 1);
                }
            }, 500);
        } else {
            // Clearing the page makes any later callbacks for it return at once.
            speakingPage = null;
        }
    }

    /**
     * With startup true the model is switched to a fixed cloud voice and stored in TtsManager
     * before anything starts.
     */
    private void startEngine(boolean startup) {
        if (startup && voiceModel != null) {
            voiceModel.setName("xiaoyan");
            voiceModel.setEngineType("cloud");
            TtsManager.getInstance().setVoiceModel(voiceModel);
        }
        // The progress dialog is shown only for the cloud engine on a live activity; the first
        // onSentenceStart or a page that cannot be spoken closes it.
        if (voiceModel != null && "cloud".equals(voiceModel.getEngineType()) && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                dismissProgress();
                progressDialog = new InitProgressDialog(context);
                progressDialog.show();
            }
        }

        showSpeakingView();

        //判断是否是本地发音人
        if ("local".equals(voiceModel.getEngineType())) {
            //判断common资源是否存在
            if (!VoiceStorage.hasCommonVoices()) {
                pendingResource = "common";
                TtsManager.getInstance().release();
                String message = "基础语音包损坏，确保语音朗读的正常使用，请更新重新下载(4M)";
                ReaderHelper.showBottomSheet(context, message, pendingResource, downloadCallback);
                return;
            }
            //判断当前发音人资源是否存在
            if (!VoiceStorage.hasVoiceFile(voiceModel.getName())) {
                pendingResource = voiceModel.getName();
                TtsManager.getInstance().release();
                // Stores a list holding only the current voice under the user's id.
                ArrayList<TtsVoiceModel> localVoices = new ArrayList<>();
                localVoices.add(voiceModel);
                VoiceStorage.saveVoiceList(localVoices, TtsStateManager.getUserId());
                String message = AppUtils.newBuilder("当前发音人").append(voiceModel.getNickname()).append("语音包损坏，确保语音朗读的正常使用，请更新重新下载").toString();
                ReaderHelper.showBottomSheet(context, message, pendingResource, downloadCallback);
                return;
            }
        }

        init();
        try {
            // The service is started, and its start time recorded, only when it is not already
            // running; failures are only printed.
            if (!TtsManager.isServiceRunning()) {
                Intent intent = new Intent(context, XunFeiTtsSpeakingService.class);
                context.startService(intent);
                CommonHelper.saveTtsStartTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        audioManager = (AudioManager) AppInfoHolder.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Transient focus on the music stream; stop gives it back.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }

        if (session != null) {
            releaseSession();
            if (AppHelper.hasAccount()) {
                AppHelper.getUserId();
            }
            ReaderHelper.getSpeechSpeed();
        }
        if (readerView != null && readerView.readerView != null) {
            readerView.readerView.resetLayout();
        }
        // The speed comes from the reader settings and is applied before the first page is spoken.
        if (session != null) {
            session.setSpeed(ReaderHelper.getSpeechSpeed());
            speakCurrentPage();
        }
    }

    /**
     * The session is shut and nulled first, so pending page-turn polls end; then highlight,
     * progress dialog, service and audio focus are cleared. Any exception is only printed, and the
     * ReaderNotice event is posted in every case.
     */
    public void stop() {
        try {
            if (session != null) {
                session.shutdown();
                session = null;
            }
            highlight(-1, -1);
            speakingPage = null;
            dismissProgress();
            try {
                if (ServiceUtils.isServiceRunning(XunFeiTtsSpeakingService.class.getName())) {
                    Intent intent = new Intent(context, XunFeiTtsSpeakingService.class);
                    context.stopService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (readerView != null && readerView.readerView != null) {
                readerView.readerView.onPause();
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BusHolder.getBus().post(new ReaderNotice());
    }

    /**
     * All arguments are stored before the null check, so later calls see them even when the model
     * is null. Banner choice: empty name gives 6 for status 0, 4 for status 1, else 7; a set name
     * with status 0 or 1 gives 3, otherwise 3 for local and 5 for cloud. Example: named cloud
     * voice with status 2 leads to 5, the purchase dialog.
     */
    public void open(Context context, TxtReaderView readerView, RelativeLayout container, TtsVoiceModel voiceModel, boolean autoStart) {
        this.context = context;
        int banner;
        this.readerView = readerView;
        this.container = container;
        this.voiceModel = voiceModel;
        this.autoStart = autoStart;
        if (voiceModel == null) {
            return;
        }
        if (TextUtils.isEmpty(voiceModel.getName())) {
            if (TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState()) == 0) {
                banner = 6;
            } else if (1 == TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState())) {
                banner = 4;
            } else {
                banner = 7;
            }
        } else if (TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState()) != 0 && 1 != TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState())) {
            if ("local".equals(this.voiceModel.getEngineType())) {
                banner = 3;
            } else {
                banner = 5;
            }
        } else {
            banner = 3;
        }
        // 3 starts with the given voice, 4 starts with the fixed cloud voice, 5 shows the purchase
        // dialog on a live activity with a container, 7 shows the speaking view marked as playing.
        switch (banner) {
            case 3:
                startEngine(false);
                break;
            case 4:
                startEngine(true);
                break;
            case 5:
                if (this.container != null && (this.context instanceof Activity)) {
                    Activity activity = (Activity) this.context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        new VoiceBuyDialog(activity, true).createDialog().show();
                        break;
                    }
                }
                break;
            case 6:
                // The first time only records that the recommendation flag was shown and does
                // nothing else; later calls start the engine when name and engine type are set,
                // else show the speaking view.
                if (!SessionPrefs.getInstance().getBoolean("has_show_recommend_voice_list", Boolean.FALSE)) {
                    SessionPrefs.getInstance().putBoolean("has_show_recommend_voice_list", true);
                    break;
                }
                if (TextUtils.isEmpty(this.voiceModel.getName()) || TextUtils.isEmpty(this.voiceModel.getEngineType())) {
                    TtsManager.getInstance().setPlaying(true);
                    showSpeakingView();
                } else {
                    startEngine(false);
                }
                break;
            case 7:
                TtsManager.getInstance().setPlaying(true);
                showSpeakingView();
                break;
        }
    }

    public void pause() {
        if (session != null) {
            session.pause();
        }
    }

    public void resume() {
        if (session != null) {
            session.resume();
        }
    }

    public void setVoiceModel(TtsVoiceModel voiceModel) {
        this.voiceModel = voiceModel;
    }

    /**
     * Switches voice while the service runs. Checks local files like startEngine, but a missing
     * voice file does not release the manager; otherwise the new voice name goes to the current
     * session. voiceModel must be non-null.
     */
    public void startPlaying() {
        if ("local".equals(voiceModel.getEngineType())) {
            if (!VoiceStorage.hasCommonVoices()) {
                pendingResource = "common";
                TtsManager.getInstance().release();
                String message = "基础语音包损坏，确保语音朗读的正常使用，请更新重新下载(4M)";
                ReaderHelper.showBottomSheet(context, message, pendingResource, downloadCallback);
                return;
            }
            if (!VoiceStorage.hasVoiceFile(voiceModel.getName())) {
                pendingResource = voiceModel.getName();
                String message = AppUtils.newBuilder("当前发音人").append(voiceModel.getNickname()).append("语音包损坏，确保语音朗读的正常使用，请更新重新下载").toString();
                ReaderHelper.showBottomSheet(context, message, pendingResource, downloadCallback);
                return;
            }
        }

        releaseSession();
        persistLastEngine();
    }

    public void setSpeechSpeed(int currentSpeedLevel) {
        // Stored under "speech_speed" and applied to a live session at once.
        ToastUtil.putInt(AppInfoHolder.getInstance().getContext(), "speech_speed", currentSpeedLevel);
        if (session != null) {
            session.setSpeed(currentSpeedLevel);
        }
        persistLastEngine();
    }

    /**
     * Shows the download dialog at 0 progress on a live activity, then downloads the base package
     * for "common" or the current voice for any other value.
     */
    private void startVoice(String resourceDesc) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                DownloadDialog.getInstance().show((Activity) context);
                DownloadDialog.getInstance().showProgress(0);
            }
        }
        if ("common".equals(resourceDesc)) {
            TtsVoiceModel voiceModel = new TtsVoiceModel();
            voiceModel.setEngineType("local");
            voiceModel.setName("common");
            voiceModel.setName("基础");
            // The download path comes from session prefs, with a built-in default.
            String downloadPath = SessionPrefs.getInstance().getString("common_resource_download_path", "aHR0cHM6Ly9zdGF0aWNzLnpodWlzaHVzaGVucWkuY29tL2F1ZGlvL3YzL2NvbW1vbi56aXA=");
            voiceModel.setListenPath(downloadPath);
            VoiceDownloader.getInstance().downloadVoice(voiceModel);
        } else {
            VoiceDownloader.getInstance().downloadVoice(this.voiceModel);
        }
        // The listener is set after the download call starts.
        VoiceDownloader.getInstance().setListener(downloadListener);
    }
}
