/*
 * Coordinates text-to-speech for the reader. init keeps the context and reader views, makes sure
 * the offline and speaker folders exist, and requires a signed-in account. It then restores this
 * user's cached voice and entitlement state and starts TtsPlayer with them. selectVoice swaps the
 * voice, updating a running player or starting a new one, and posts a VoiceEvent. release stops
 * the player, saves the voice under the same per-user key, and clears this singleton and the
 * downloader singleton, so init must run again before refreshPlayer or selectVoice.
 */
package com.android.zhuishushenqi.tts.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.android.zhuishushenqi.module.tts.service.XunFeiTtsSpeakingService;
import com.android.zhuishushenqi.tts.util.TtsStateHelper;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.VoiceEvent;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.tts.CurrentTtsStateModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.page.system.util.ServiceUtils;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.util.cache.CommonUtils;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.peltario.txtreader.lib.view.TxtReaderView;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;
import app.util.AppUtils;

import java.util.ArrayList;
import app.util.NetworkUtils;

public class TtsManager {

  /**
   * Volatile for the double-checked locking in getInstance. release sets it back to null, so the
   * next getInstance builds a fresh manager with no context or voice.
   */
  private static volatile TtsManager instance;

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

  private TtsManager() {
  }

  private RelativeLayout container;
  private TxtReaderView readerView;
  private Context context;
  private TtsVoiceModel currentVoice;
  private CurrentTtsStateModel ttsState;


  /**
   * Checks whether the speaking service is running by its class name. selectVoice uses this to
   * decide between updating the player in place and starting it.
   */
  public static boolean isServiceRunning() {
    String serviceName = XunFeiTtsSpeakingService.class.getName();
    return ServiceUtils.isServiceRunning(serviceName);
  }

  public CurrentTtsStateModel getTtsState() {
    return ttsState;
  }

  public TtsVoiceModel getCurrentVoice() {
    return currentVoice;
  }

  /**
   * Keeps only stored voices whose engine type is "local" and whose name is not "common". It then
   * adds the built-in default voice if contains does not find it, and always appends the "add
   * more" entry last. Example: stored [A local, common local, B cloud] gives [A, default, add
   * more].
   */
  public ArrayList<TtsVoiceModel> getVoiceList() {
    ArrayList<TtsVoiceModel> list = VoiceStorage.loadVoiceList(TtsStateHelper.getUserId());
    ArrayList<TtsVoiceModel> targetList = new ArrayList<>();
    if (!Utils.isEmpty(list)) {
      for (TtsVoiceModel model : list) {
        if ("local".equals(model.getEngineType()) && !"common"
            .equals(model.getName())) {
          targetList.add(model);
        }
      }
    }

    TtsVoiceModel defaultVoice = new TtsVoiceModel("王老师",
        "xiaoyan", "local");

    if (Utils.isEmpty(targetList)) {
      targetList.add(defaultVoice);
    } else {
      if (!targetList.contains(defaultVoice)) {
        targetList.add(defaultVoice);
      }
    }
    // The copy keeps the add entry out of targetList.
    ArrayList<TtsVoiceModel> voiceList = new ArrayList<>(targetList);
    TtsVoiceModel addFreeVoice = new TtsVoiceModel("+免费添加", "更多",
        "local");
    voiceList.add(addFreeVoice);
    return voiceList;


  }

  /**
   * The fields are set before the account check, so refreshPlayer and selectVoice can use them
   * even after an early return. Without an account, the login screen opens only when the context
   * is an Activity, and currentVoice and ttsState are left unchanged.
   */
  public void init(Context context, TxtReaderView readerView, RelativeLayout container,
      boolean isContinueSpeak, BookInfoDecorator bookInfo) {
    this.context = context;
    this.readerView = readerView;
    this.container = container;
    CommonUtils.ensureDirectory(CommonHelper.getTtsOfflinePath());
    CommonUtils.ensureDirectory(CommonHelper.getTtsSpeakerPath());
    if (!AppHelper.hasAccount()) {
      if (this.context instanceof Activity) {
        context.startActivity(ZssqLoginActivity.createIntent(context));
      }
      return;
    }
    // Same per-user key that release writes to, so the voice chosen in one session is restored in
    // the next.
    String key = AppUtils.newBuilder("local_voice_model_key_")
        .append(TtsStateHelper.getUserId()).toString();
    currentVoice = (TtsVoiceModel) FileCacheUtils.readInternalObject(key);
    // Without a cached voice, an empty model is used, so the player is still started, with a blank
    // voice.
    if (currentVoice == null) {
      currentVoice = new TtsVoiceModel();
    }
    // When offline, a voice missing its name or engine type stops init with a toast before state
    // is loaded. Otherwise the player is started here and once more after the state read below.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      if (currentVoice == null || TextUtils.isEmpty(currentVoice.getName())
          || TextUtils.isEmpty(currentVoice.getEngineType())) {
        ToastUtil.showToast("网络连接失败，请检查网络~~");
        return;
      }
      refreshPlayer();
    }
    String stateKey = AppUtils.newBuilder("tts_state_key_")
        .append(TtsStateHelper.getUserId()).toString();
    // Reads the entitlement state that TtsStateHelper.fetchTtsState caches under this key. It
    // stays null if nothing was cached.
    ttsState = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(stateKey);
    refreshPlayer();

  }

  /**
   * Does nothing while currentVoice is null. It passes the context and views stored by init, so
   * init has to run first.
   */
  public void refreshPlayer() {
    if (currentVoice != null) {
      TtsPlayer instance = TtsPlayer.getInstance();
      instance.start(context, readerView, container, currentVoice);
    }
  }

  /**
   * getInstance may create a downloader only for it to be cleared at once. The voice is saved
   * before this manager drops its own instance.
   */
  public void release() {
    TtsPlayer player = TtsPlayer.getInstance();
    player.stop();
    TtsVoiceDownloader.getInstance();
    if (TtsVoiceDownloader.instance != null) {
      TtsVoiceDownloader.instance = null;
    }
    if (currentVoice != null) {
      String key = AppUtils.newBuilder("local_voice_model_key_")
          .append(TtsStateHelper.getUserId()).toString();
      FileCacheUtils.writeInternalObject(currentVoice, key);
    }

    if (instance != null) {
      instance = null;
    }

  }


  public void setCurrentVoice(TtsVoiceModel currentVoice) {
    this.currentVoice = currentVoice;
  }


  /**
   * The login check uses the context from init. The VoiceEvent is posted on both paths, after the
   * player has the new voice.
   */
  public void selectVoice(TtsVoiceModel voiceModel) {
    if (!AppHelper.hasAccount()) {
      context.startActivity(ZssqLoginActivity.createIntent(context));
      return;
    }
    currentVoice = voiceModel;
    if (isServiceRunning()) {
      TtsPlayer.getInstance().setVoiceModel(voiceModel);
      TtsPlayer.getInstance().refresh();
    } else {
      refreshPlayer();
    }
    BusHolder.getBus().post(new VoiceEvent(currentVoice));

  }


}
