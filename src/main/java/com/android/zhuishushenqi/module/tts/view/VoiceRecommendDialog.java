/*
 * Builds a bottom sheet of recommended TTS voices. createDialog inflates the layout, shows the
 * free text from the current TTS state or the state cached for the user, binds an adapter to the
 * still-empty voiceModels list, and builds the sheet. For a logged-in user with a token, it then
 * sends a GET for recommended voices. RecommendCallback later refills voiceModels and replaces the
 * adapter on the main thread, so the sheet is returned before its list has items.
 */
package com.android.zhuishushenqi.module.tts.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Utils;

import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.android.zhuishushenqi.tts.adapter.TtsVoiceAdapter;
import com.android.zhuishushenqi.tts.download.TtsManager;
import com.android.zhuishushenqi.tts.util.TtsStateHelper;
import com.cocosw.bottomsheet.BottomSheet;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.RecommendListModel;
import com.sollalix.zhuishushenqi.model.tts.CurrentTtsStateModel;
import com.sollalix.zhuishushenqi.model.tts.DownLoadTtsVoiceModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.cache.FileCacheUtils;
import com.zhuishushenqi.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceRecommendDialog {
    Activity activity;

    TtsVoiceAdapter voiceAdapter;

    /**
     * The same list instance is shared with RecommendCallback, which clears and refills it in
     * place.
     */
    ArrayList<DownLoadTtsVoiceModel> voiceModels;

    RecyclerView voiceList;

    private TextView freeText;

    public VoiceRecommendDialog(Activity activity) {
        this.activity = activity;
        this.voiceModels = new ArrayList<>();
    }

    /**
     * Each item must be a DownLoadTtsVoiceModel and is changed in place. Its state is 97 when
     * VoiceStorage has its file and 99 otherwise. The returned list holds the same objects; a
     * failed cast or lookup is caught, and the items collected so far are returned.
     */
    static ArrayList<DownLoadTtsVoiceModel> toDownloadModels(VoiceRecommendDialog dialog, List<? extends TtsVoiceModel> list) {
        ArrayList<DownLoadTtsVoiceModel> result = new ArrayList();
        try {
            if (!Utils.isEmpty(list))
                for (TtsVoiceModel ttsVoiceModel : list) {
                    DownLoadTtsVoiceModel downloadModel = (DownLoadTtsVoiceModel) ttsVoiceModel;
                    if (VoiceStorage.hasVoiceFile(downloadModel.getName())) {
                        downloadModel.setDownLoadState(97);
                    } else {
                        downloadModel.setDownLoadState(99);
                    }
                    result.add(downloadModel);
                }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    public Dialog createDialog() {
        CurrentTtsStateModel currentTtsStateModel;
        View view = LayoutInflater.from(this.activity).inflate(R.layout.voice_recommed_list_view, null, false);
        this.freeText = (TextView) view.findViewById(R.id.free_text);
        currentTtsStateModel = TtsManager.getInstance().getTtsState();
        if (currentTtsStateModel == null) {
            // When the manager has no state, the object cached under "tts_state_key_" plus the
            // user id is used.
            currentTtsStateModel = (CurrentTtsStateModel) FileCacheUtils.readInternalObject(AppUtils.newBuilder("tts_state_key_")
                    .append(TtsStateHelper.getUserId()).toString());
        }
        TextView textView = this.freeText;
        // Without a state or an inner state, the text stays empty.
        String text = "";
        if (currentTtsStateModel != null && currentTtsStateModel.getState() != null)
            text = currentTtsStateModel.getState().getFreeText();
        textView.setText(text);
        this.voiceList = (RecyclerView) view.findViewById(R.id.voice_list);
        // This adapter starts over the empty list; a successful response replaces it.
        this.voiceAdapter = new TtsVoiceAdapter(this.activity, this.voiceModels, TtsManager.getInstance().getCurrentVoice());
        this.voiceAdapter.setLoadMoreEnabled(false);
        this.voiceList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        this.voiceList.setAdapter(this.voiceAdapter);
        BottomSheet.Builder builder = new BottomSheet.Builder(this.activity);
        builder.view(view);
        BottomSheet dialog = builder.build();
        // Without an account or with an empty token, no request is sent and the list stays empty.
        if (AppHelper.hasAccount()) {
            String token = AppHelper.getTokenOrEmpty();
            RecommendCallback recommendCallback = new RecommendCallback(this);
            if (!TextUtils.isEmpty(token)) {
                String url = AppUtils.appendApiHost(new StringBuilder(), "/charge/voice/resource");
                // Query parameters: the token, isRecommend=1 and app=free.
                HashMap<String, String> params = AppUtils.newMapTwoPairs("token", token, "isRecommend", "1");
                params.put("app", "free");
                HttpRequestBody.RequestBuilder requestBuilder = new HttpRequestBody.RequestBuilder();
                requestBuilder.setUrl(url);
                requestBuilder.setResponseClass(RecommendListModel.class);
                // The callback runs on the main thread, so it can touch the RecyclerView.
                requestBuilder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
                requestBuilder.setParams(params);
                requestBuilder.setCallback(recommendCallback);
                requestBuilder.setMethod(HttpRequestMethod.GET);
                HttpRequestBody body = requestBuilder.build();
                HttpManager.getInstance().execute2(body);
            }
        }
        // The request is asynchronous, so the sheet is returned before any response arrives.
        return dialog;
    }
}
