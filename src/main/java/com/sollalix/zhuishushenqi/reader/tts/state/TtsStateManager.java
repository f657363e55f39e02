/*
 * Static helpers for the read-aloud voice entitlement: fetching its state from the server, caching
 * it per user, reading it back, cancelling an order, filtering voices and opening the purchase
 * dialog. The state is cached under "tts_state_key_" plus getUserId, and both getters fall back to
 * that cache when given no model. getUserId returns "" without an account, so every signed-out
 * session shares the key "tts_state_key_". Both fetch methods write the cache only on a successful
 * response that carries a state and ignore failures.
 */
package com.sollalix.zhuishushenqi.reader.tts.state;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.tts.CurrentTtsStateModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.tts.TtsCallback;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.reader.tts.view.VoiceBuyDialog;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.talvavan.analysis.sensors.model.base.BookInfoDecorator;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TtsStateManager {
    /**
     * Does nothing without an account; otherwise sends a DELETE for the order with the account
     * token on a background thread and ignores the reply.
     */
    public static void cancelOrder(String oid) {
        if (AppHelper.hasAccount()) {
            StringBuilder urlBuilder = new StringBuilder().append(ApiService.getChargeApiHost());
            HttpRequestBody.RequestBuilder builder = AppUtils.createRequestBody(
                AppUtils.appendFormatted("/charge/order/%s?token=%s",
                    new Object[] { oid, AppHelper.getAccount().getToken() }, urlBuilder));
            builder.setUiThread(HttpRequestBody.HttpUiThread.ISBACKGROUND);
            builder.setResponseClass(DeleteResult.class);
            builder.setMethod(HttpRequestMethod.DELETE);
            builder.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object response) {}

                @Override
                public void onFailure(HttpError error) {}
            });
            HttpManager.getInstance().execute2(builder.build());
        }
    }

    public static String getExpireTime(CurrentTtsStateModel model) {
        CurrentTtsStateModel current = model;
        // A null model means the cached state for the current user is used; "" comes back when
        // neither holds a state.
        if (model == null) {
            current = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(
                AppUtils.newBuilder("tts_state_key_").append(getUserId()).toString());
        }

        return (current != null && current.getState() != null)
            ? current.getState().getExpire()
            : "";
    }

    /**
     * Returns 0 for an available free voice, 1 for an available paid one, and 2 when there is no
     * state or it is not available.
     */
    public static int getVoiceStatus(CurrentTtsStateModel model) {

        CurrentTtsStateModel mTtsState = model;
        if (model == null) {
            mTtsState = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(
                AppUtils.newBuilder("tts_state_key_").append(getUserId()).toString());
        }
        if (mTtsState != null && mTtsState.getState() != null) {
            CurrentTtsStateModel.StateBean state = mTtsState.getState();
            if (state.isAvailable()) {
                return state.isIsFree() ? 0 : 1;
            }
        }

        return 2;
    }

    public static String getUserId() {
        if (AppHelper.hasAccount()) {
            Account account = AppHelper.getAccount();
            if (account != null && account.getUser() != null) {
                return account.getUser().getId();
            }
        }
        // Also returned when the account has no user, giving the shared cache key.
        return "";
    }

    public static void fetchVoiceState(String token) {
        // An empty or null token sends nothing and leaves the cache as it is.
        if (!TextUtils.isEmpty(token)) {
            String url = AppUtils.appendApiHost(new StringBuilder(), "/charge/voice/state");
            HashMap params = AppUtils.newMap("token", token);
            HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
            builder.setUrl(url);
            builder.setResponseClass(CurrentTtsStateModel.class);
            builder.setParams(params);
            builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            builder.setMethod(HttpRequestMethod.GET);
            builder.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    CurrentTtsStateModel response = (CurrentTtsStateModel) result;
                    if (response != null && response.isOk() && response.getState() != null) {
                        // The user id is read when the reply arrives, so the state goes under
                        // whichever user is signed in then.
                        FileCacheUtils.writeInternalObject(response,
                            AppUtils.newBuilder("tts_state_key_")
                                .append(TtsStateManager.getUserId())
                                .toString());
                    }
                }

                @Override
                public void onFailure(HttpError error) {}
            });
            HttpManager.getInstance().execute2(builder.build());
        }
    }

    public static void fetchVoiceStateAndNotify(String token, final TtsCallback callback) {
        if (!TextUtils.isEmpty(token)) {
            String url = AppUtils.appendApiHost(new StringBuilder(), "/charge/voice/state");
            HashMap params = AppUtils.newMap("token", token);
            HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
            builder.setUrl(url);
            builder.setResponseClass(CurrentTtsStateModel.class);
            builder.setParams(params);
            builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
            builder.setMethod(HttpRequestMethod.GET);
            builder.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object result) {
                    CurrentTtsStateModel response = (CurrentTtsStateModel) result;
                    if (response != null && response.isOk() && response.getState() != null) {
                        FileCacheUtils.writeInternalObject(response,
                            AppUtils.newBuilder("tts_state_key_")
                                .append(TtsStateManager.getUserId())
                                .toString());
                        // Runs only after the cache write; on failure or an empty state neither
                        // this nor the callback is called.
                        TtsManager.getInstance().loadState();
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                }

                @Override
                public void onFailure(HttpError error) {}
            });
            HttpManager.getInstance().execute2(builder.build());
        }
    }

    /**
     * Keeps the voices of the given engine type, except the one named "common". keyEngineType must
     * not be null. When Utils.isEmpty(voices) is true the result is an empty list.
     */
    public static ArrayList<TtsVoiceModel> filterVoices(
        ArrayList<TtsVoiceModel> voices, String keyEngineType) {
        ArrayList<TtsVoiceModel> tempList = new ArrayList();
        if (!Utils.isEmpty(voices)) {
            for (TtsVoiceModel vm : voices) {
                // With voices A and "common" of type x and B of type y, filtering by x keeps only
                // A; a voice with a null type or name is handled without failing.
                if (keyEngineType.equals(vm.getEngineType())
                    && !"common".equals(vm.getName())) {
                    tempList.add(vm);
                }
            }
        }
        return tempList;
    }

    public static void showTtsDialog(Context context, boolean isUse, BookInfoDecorator mBook) {
        // Contexts that are not an Activity, and finishing or destroyed activities, get no dialog.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }

            new VoiceBuyDialog((Activity) context, isUse, null).createDialog().show();
        }
    }
}
