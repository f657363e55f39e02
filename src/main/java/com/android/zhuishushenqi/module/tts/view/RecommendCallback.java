/*
 * Handles the recommended-voice response requested by VoiceRecommendDialog.createDialog. On
 * success it refills the dialog's shared voiceModels list, marks each voice's download state, and
 * installs a new adapter and layout manager on the dialog's voiceList. A failure is ignored, so
 * the list keeps its earlier contents, which are empty when the dialog was just created.
 */
package com.android.zhuishushenqi.module.tts.view;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.tts.adapter.TtsVoiceAdapter;
import com.android.zhuishushenqi.tts.download.TtsManager;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.model.RecommendListModel;
import com.sollalix.zhuishushenqi.v.HttpCallback;

class RecommendCallback implements HttpCallback {
    /**
     * The package-private fields of this dialog are read and written directly.
     */
    final VoiceRecommendDialog dialog;

    RecommendCallback(VoiceRecommendDialog dialog) {
        this.dialog = dialog;
    }

    public void onFailure(HttpError error) {}

    public void onSuccess(Object result) {
        // The cast sits outside the try, so a result of another type throws here instead of being
        // caught.
        RecommendListModel recommendListModel = (RecommendListModel) result;
        if (recommendListModel != null)
            try {
                // The list is replaced only for an isOk() response that passes the Utils.isEmpty check;
                // otherwise nothing changes.
                if (recommendListModel.isOk() && !Utils.isEmpty(recommendListModel.getResource())) {
                    this.dialog.voiceModels.clear();
                    this.dialog.voiceModels.addAll(recommendListModel.getResource());
                    // Updates the download state of each voice in place.
                    VoiceRecommendDialog.toDownloadModels(this.dialog, this.dialog.voiceModels);
                    // A new adapter is built over the refilled list and gets the voice that is
                    // current when the response arrives.
                    this.dialog.voiceAdapter = new TtsVoiceAdapter(this.dialog.activity, this.dialog.voiceModels, TtsManager.getInstance().getCurrentVoice());
                    this.dialog.voiceAdapter.setLoadMoreEnabled(false);
                    this.dialog.voiceList.setLayoutManager(new LinearLayoutManager(this.dialog.activity, LinearLayoutManager.VERTICAL, false));
                    this.dialog.voiceList.setAdapter(this.dialog.voiceAdapter);
                }
            } catch (Exception exception) {
                // An exception after clear() leaves the list only partly refilled.
                exception.printStackTrace();
            }
    }
}
