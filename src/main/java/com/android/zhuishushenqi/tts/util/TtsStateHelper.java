/*
 * Static helpers for text-to-speech entitlement and for preparing text. fetchTtsState caches the
 * server's CurrentTtsStateModel under "tts_state_key_" plus the user id. getStateExpire and
 * getTtsStatus read that cache whenever the caller passes no state. Other helpers give the user
 * id, open the VIP and voice setting dialogs on a live Activity, and turn chapter text into
 * speakable text or paragraph pieces.
 */
package com.android.zhuishushenqi.tts.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.adunlock.VideoAdUnlockHelper;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.tts.CurrentTtsStateModel;
import com.sollalix.zhuishushenqi.reader.settings.ReaderManager;
import com.sollalix.zhuishushenqi.reader.txtreader.model.ReaderPlaceholder;
import com.sollalix.zhuishushenqi.ui.prefs.SessionPrefs;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.android.zhuishushenqi.module.tts.view.VoiceRecommendDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TtsStateHelper {

  /**
   * Returns "" when neither the passed state nor the cached one has an inner state.
   */
  public static String getStateExpire(CurrentTtsStateModel state) {
    CurrentTtsStateModel cache = state;
    if (state == null) {
      cache = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(
          AppUtils.newBuilder("tts_state_key_").append(getUserId()).toString());
    }
    return (cache == null || cache.getState() == null) ? "" : cache.getState().getExpire();
  }


  /**
   * Status codes are checked in this order. 1 means free listening is on, 3 means ad unlock is on
   * and unlocked, 0 means the state is available and free, and 2 covers every other case,
   * including no cached state.
   */
  public static int getTtsStatus(CurrentTtsStateModel state) {
    if (ReaderManager.getInstance().isFreeListening()) {
      return 1;
    }
    if (ReaderManager.getInstance().adUnlockListening && VideoAdUnlockHelper.isUnlocked()) {
      return 3;
    }
    CurrentTtsStateModel cacheState = state;
    if (state == null) {
      cacheState = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(
          AppUtils.newBuilder("tts_state_key_").append(getUserId()).toString());
    }
    if (cacheState != null && cacheState.getState() != null &&
        cacheState.getState().isAvailable() &&
        cacheState.getState().isIsFree()) {
      return 0;
    }
    return 2;
  }

  /**
   * Returns "" without an account or user, so all signed-out callers share the same cache keys.
   */
  public static String getUserId() {
    if (AppHelper.hasAccount()) {
      Account account = AppHelper.getAccount();
      if (account != null && account.getUser() != null) {
        return account.getUser().getId();
      }
    }
    return "";
  }


  /**
   * An empty token returns without a request. The response is parsed on the main thread and cached
   * only when it is ok and carries a state. A failure is ignored, so the earlier cached state
   * stays in use.
   */
  public static void fetchTtsState(String token) {
    if (TextUtils.isEmpty(token)) {
      return;
    }
    String apiHost = AppUtils.appendApiHost(new StringBuilder(), "/charge/voice/state");
    HashMap params = AppUtils.newMapTwoPairs("token", token, "app", "free");

    HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
    builder.setUrl(apiHost);
    builder.setResponseClass(CurrentTtsStateModel.class);
    builder.setParams(params);
    builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
    builder.setMethod(HttpRequestMethod.GET);
    builder.setCallback(
        new HttpCallback() {
          @Override
          public void onSuccess(Object t) {
            CurrentTtsStateModel model = (CurrentTtsStateModel) t;
            if (model != null && model.isOk() && model.getState() != null) {
              FileCacheUtils.writeInternalObject(model,
                  AppUtils.newBuilder("tts_state_key_").append(getUserId()).toString());
            }

          }

          @Override
          public void onFailure(HttpError error) {
          }
        });
    HttpRequestBody body = builder.build();
    HttpManager.getInstance().execute2(body);

  }

  public static boolean hasShownRecommendVoiceList() {
    // Defaults to false when the flag was never stored.
    return SessionPrefs.getInstance()
        .getBoolean("has_show_recommend_voice_list", Boolean.FALSE);
  }

  public static void showBecomeVipDialog(Context context) {
    // A non-Activity context, or a finishing or destroyed Activity, is ignored.
    if (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context)
        .isDestroyed()) {
      DialogUtil.showChargeDialog((Activity) context, R.string.speaking_become_vip_title, "1");
    }
  }

  public static void showTtsSettingDialog(Context context) {
    if (context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context)
        .isDestroyed()) {
      VoiceRecommendDialog voiceRecommendDialog = new VoiceRecommendDialog((Activity) context);
      voiceRecommendDialog.createDialog().show();
    }
  }

  /** The text as it is spoken: line breaks and indents become single spaces. */
  public static String formatSpeakText(String text) {
    // Example: "  one\n\ttwo " becomes "one two". Null gives "".
    return text == null ? "" : text.replaceAll("\\s+", " ").trim();
  }

  /**
   * 分段
   */
  public static List<ReaderPlaceholder> splitLines(String text) {
    // Returns null, not an empty list, for null or empty text.
    if (TextUtils.isEmpty(text)) {
      return null;
    }
    List<ReaderPlaceholder> lines = new ArrayList<>();
    int start = 0;
    int end = text.indexOf("\n");
    // Each later piece starts at the newline that ended the one before it. Example: "ab\ncd\nef"
    // gives ["ab", "\ncd", "\nef"], and "a\n\nb" gives ["a", "\n", "\nb"].
    while (end != -1) {
      // Only a zero-length first piece is skipped, which happens when the text starts with a
      // newline.
      if (start < end) {
        ReaderPlaceholder placeholder = new ReaderPlaceholder();
        text.substring(start);
        placeholder.text = text.substring(start, end);
        lines.add(placeholder);
      }
      start = end;
      end = text.indexOf("\n", end + 1);
    }

    // The remaining text is always added as the final piece, even if it is a lone trailing
    // newline: "a\n" gives ["a", "\n"].
    ReaderPlaceholder placeholder = new ReaderPlaceholder();
    text.substring(start);
    placeholder.text = text.substring(start, text.length());
    lines.add(placeholder);
    return lines;
  }


}
