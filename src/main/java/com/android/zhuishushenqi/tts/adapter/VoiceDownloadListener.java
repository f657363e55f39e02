/*
 * Relays download callbacks for one row of TtsVoiceAdapter. Progress values go to the captured
 * holder's progress bar. A failed download or unzip puts the row back to state 99, and a
 * successful unzip sets state 97 and stores the voice for the user. A second concurrent download
 * attempt only shows a toast.
 */
package com.android.zhuishushenqi.tts.adapter;

import com.android.zhuishushenqi.tts.download.TtsVoiceDownloader;
import com.sollalix.zhuishushenqi.model.tts.DownLoadTtsVoiceModel;
import com.sollalix.zhuishushenqi.util.ToastUtil;

class VoiceDownloadListener implements TtsVoiceDownloader.DownloadListener {
    final TtsVoiceAdapter adapter;
    final TtsVoiceAdapter.VoiceViewHolder holder;
    final DownLoadTtsVoiceModel model;

    @Override
    public void onDownloadProgress(int i) {
        // Writes straight to the holder captured when the download began.
        this.holder.progressBar.setProgress(i);
    }

    @Override
    public void onDownloadSucceeded() {
    }

    VoiceDownloadListener(TtsVoiceAdapter ttsVoiceAdapter, TtsVoiceAdapter.VoiceViewHolder voiceViewHolder, DownLoadTtsVoiceModel downLoadTtsVoiceModel) {
        this.adapter = ttsVoiceAdapter;
        this.holder = voiceViewHolder;
        this.model = downLoadTtsVoiceModel;
    }

    @Override
    public void onDownloadFailed() {
        TtsVoiceAdapter.updateDownloadState(this.adapter, this.model, 99);
    }

    @Override
    public void onUnzipSucceeded() {
        // The row first switches to 97 and redraws; then the voice is added to the user's stored
        // list and a ReaderFlag is posted.
        TtsVoiceAdapter.updateDownloadState(this.adapter, this.model, 97);
        TtsVoiceAdapter.saveVoiceToLocal(this.adapter, this.model);
    }

    @Override
    public void onUnzipFailed() {
        TtsVoiceAdapter.updateDownloadState(this.adapter, this.model, 99);
    }

    @Override
    public void onAlreadyDownloading() {
        ToastUtil.showToast("您已经有一个语音在下载中，请等待...");
    }
}
