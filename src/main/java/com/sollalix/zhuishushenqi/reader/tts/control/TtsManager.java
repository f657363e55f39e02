/*
 * Holds read-aloud state shared across the reader: the chosen voice, the cached voice state,
 * playing and initialized flags and a selected product. selectVoice decides from account and voice
 * status whether to open login, show the voice dialog or switch voice; a switch goes to
 * TtsController.startPlaying while the speaking service runs, otherwise through playVoice to
 * TtsController.open. loadState reads the cached state for the current user, and its status feeds
 * both selectVoice and TtsController.open. release stops the controller, drops the downloader and
 * this instance, saving the voice model first.
 */
package com.sollalix.zhuishushenqi.reader.tts.control;

import android.content.Context;
import android.content.Intent;

import app.info.AppInfoHolder;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.VoiceEvent;
import com.sollalix.zhuishushenqi.model.UnitePayProductsModel;
import com.sollalix.zhuishushenqi.model.tts.CurrentTtsStateModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.page.system.util.ServiceUtils;
import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.sollalix.zhuishushenqi.reader.tts.service.XunFeiTtsSpeakingService;
import com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import app.util.AppUtils;

import java.util.ArrayList;

public class TtsManager {
    private static volatile TtsManager instance;
    private TtsVoiceModel voiceModel;
    private CurrentTtsStateModel currentState;
    private boolean playing;
    private boolean initialized;
    private UnitePayProductsModel.Products product;

    private TtsManager() {
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    public static boolean isServiceRunning() {
        return ServiceUtils.isServiceRunning(XunFeiTtsSpeakingService.class.getName());
    }

    public CurrentTtsStateModel getCurrentState() {
        return currentState;
    }

    /**
     * If the user has no stored cloud voices, a default cloud voice stands in; an add entry always
     * comes last, so the list is never empty.
     */
    public ArrayList<TtsVoiceModel> getCloudVoices() {
        ArrayList<TtsVoiceModel> source = new ArrayList<>();
        ArrayList<TtsVoiceModel> cloud = VoiceStorage.loadVoiceList(TtsStateManager.getUserId());
        ArrayList<TtsVoiceModel> filterVoices = TtsStateManager.filterVoices(cloud, "cloud");
        if (!cn.jzvd.Utils.isEmpty(filterVoices)) {
            source.addAll(filterVoices);
        } else {
            source.add(new TtsVoiceModel("王老师", "xiaoyan", "cloud"));
        }
        source.add(new TtsVoiceModel("+添加", "更多", "cloud"));
        return source;
    }

    public TtsVoiceModel getVoiceModel() {
        return voiceModel;
    }

    /**
     * Unlike the cloud list there is no default voice, so with none stored only the add entry is
     * returned.
     */
    public ArrayList<TtsVoiceModel> getLocalVoices() {
        ArrayList<TtsVoiceModel> source = new ArrayList<>();
        ArrayList<TtsVoiceModel> filterVoices = VoiceStorage.loadVoiceList(TtsStateManager.getUserId());
        ArrayList<TtsVoiceModel> local = TtsStateManager.filterVoices(filterVoices, "local");
        if (!cn.jzvd.Utils.isEmpty(local)) {
            source.addAll(local);
        }
        source.add(new TtsVoiceModel("+免费添加", "更多", "local"));
        return source;
    }

    public boolean isPlaying() {
        return playing;
    }

    public UnitePayProductsModel.Products getProduct() {
        return product;
    }

    /**
     * Opens with no context or views: the controller stores nulls, shows no view or dialog and its
     * init makes no session.
     */
    public void playVoice() {
        if (voiceModel != null) {
            TtsController.getInstance().open(null, null, null, voiceModel, false);
        }
    }

    public boolean isLocalEngine() {
        if (voiceModel == null) return false;
        String type = voiceModel.getEngineType();
        return ("local".equals(type));
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The next getInstance builds a fresh manager with empty state; only the voice model survives,
     * written to cache under a key with the user id.
     */
    public void release() {
        TtsController.getInstance().stop();
        VoiceDownloader.getInstance();
        if (VoiceDownloader.instance != null) {
            VoiceDownloader.instance = null;
        }
        if (voiceModel != null) {
            FileCacheUtils.writeInternalObject(voiceModel, AppUtils.newBuilder("local_voice_model_key_").append(TtsStateManager.getUserId()).toString());
        }
        if (instance != null) {
            instance = null;
        }
    }

    public void clearProduct() {
        if (product != null) {
            product = null;
        }
    }

    public void setVoiceModel(TtsVoiceModel voiceModel) {
        this.voiceModel = voiceModel;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setProduct(UnitePayProductsModel.Products product) {
        this.product = product;
    }

    /**
     * No account gives 92 (login); a local voice or status 0 or 1 gives 95 (switch); anything else
     * gives 91 (dialog). Example: a signed-in user picking a cloud voice with status 2 gets the
     * dialog.
     */
    public void selectVoice(TtsVoiceModel voiceModel) {
        int state;
        if (!AppHelper.hasAccount()) {
            state = 92;
        } else if ("local".equals(voiceModel.getEngineType()) || TtsStateManager.getVoiceStatus(currentState) == 0 || TtsStateManager.getVoiceStatus(currentState) == 1) {
            state = 95;
        } else {
            state = 91;
        }

        switch (state) {
            case 91:
                TtsStateManager.showTtsDialog(null, false, null);
                break;
            case 92:
                Context context = AppInfoHolder.getInstance().getContext();
                Intent intent = ZssqLoginActivity.createIntent(context);
                // The context comes from the app holder, so a new task is needed to start the
                // activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case 95:
                this.voiceModel = voiceModel;
                if (isServiceRunning()) {
                    TtsController.getInstance().setVoiceModel(this.voiceModel);
                    TtsController.getInstance().startPlaying();
                } else {
                    playVoice();
                }
                // Posted only for a switch, after the controller call, carrying the chosen voice.
                BusHolder.getBus().post(new VoiceEvent(voiceModel));
                break;
        }

    }

    /**
     * The cached object is read under a key built from the current user id.
     */
    public void loadState() {
        CurrentTtsStateModel stateModel = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(AppUtils.newBuilder("tts_state_key_").append(TtsStateManager.getUserId()).toString());
        currentState = stateModel;
    }
}
