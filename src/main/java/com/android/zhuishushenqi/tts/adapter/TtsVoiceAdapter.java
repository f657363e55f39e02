/*
 * RecyclerView adapter for downloadable TTS voices. Each row's controls are chosen from the
 * model's download state: 97 shows a read or pause button, 98 shows a progress container, and 99
 * shows a download button. Taps and download callbacks change a row by setting the model's state
 * in place and calling notifyDataSetChanged. A download tap sets state 98, starts
 * TtsVoiceDownloader and registers a VoiceDownloadListener for that row. A finished unzip, or a
 * tap on a downloaded voice, also stores the voice in the user's saved list and posts a ReaderFlag
 * on the shared bus.
 */
package com.android.zhuishushenqi.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.tts.DownLoadTtsVoiceModel;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.intent.ReaderFlag;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.reader.tts.VoiceStorage;
import com.android.zhuishushenqi.tts.download.TtsManager;
import com.android.zhuishushenqi.tts.download.TtsVoiceDownloader;
import com.android.zhuishushenqi.tts.util.TtsStateHelper;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;

public class TtsVoiceAdapter extends BaseLoadMoreAdapter {
    private Context context;
    /**
     * Matched against each row by name and engine type to decide which row gets the pause styling;
     * while it is null, bindItem binds no row.
     */
    private TtsVoiceModel currentVoice;
    /**
     * The list given to the constructor; every state change edits this list by index.
     */
    private List<DownLoadTtsVoiceModel> voices;

    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        NewCoverView cover;
        TextView category;
        TextView name;
        RelativeLayout downloadContainer;
        ProgressBar progressBar;
        TextView startButton;

        public VoiceViewHolder(View view) {
            super(view);
            this.cover = (NewCoverView) view.findViewById(R.id.small_icon);
            this.name = (TextView) view.findViewById(R.id.voice_name);
            this.category = (TextView) view.findViewById(R.id.tv_classify);
            TextView textView = (TextView) view.findViewById(R.id.like_percent);
            this.startButton = (TextView) view.findViewById(R.id.tv_start);
            this.downloadContainer = (RelativeLayout) view.findViewById(R.id.download_container);
            this.progressBar = (ProgressBar) view.findViewById(R.id.pb_tts_down_progress);
        }
    }

    /**
     * Precondition: the model must be in the list, otherwise indexOf gives -1 and remove(-1)
     * throws. Removing and re-adding the same object at the same index keeps order and size
     * unchanged; the visible change comes from setDownLoadState followed by a full refresh.
     */
    static void updateDownloadState(TtsVoiceAdapter ttsVoiceAdapter, DownLoadTtsVoiceModel downLoadTtsVoiceModel, int i) {
        int indexOf = ttsVoiceAdapter.voices.indexOf(downLoadTtsVoiceModel);
        ttsVoiceAdapter.voices.remove(indexOf);
        downLoadTtsVoiceModel.setDownLoadState(i);
        ttsVoiceAdapter.voices.add(indexOf, downLoadTtsVoiceModel);
        ttsVoiceAdapter.notifyDataSetChanged();
    }

    public TtsVoiceAdapter(Context ctx, List<DownLoadTtsVoiceModel> downloadedVoices, TtsVoiceModel ttsVoiceModel) {
        super(ctx, downloadedVoices);
        this.context = ctx;
        this.currentVoice = ttsVoiceModel;
        this.voices = downloadedVoices;
    }

    /**
     * Loads the stored list for the current user id and appends the model only if the list exists
     * and does not already contain it (by equals), so repeated saves add no duplicate. The list is
     * then written back, even when the load returned null, and a ReaderFlag is posted on the bus.
     */
    static void saveVoiceToLocal(TtsVoiceAdapter ttsVoiceAdapter, DownLoadTtsVoiceModel downLoadTtsVoiceModel) {
        ArrayList storedVoices = VoiceStorage.loadVoiceList(TtsStateHelper.getUserId());
        if (!(storedVoices == null || storedVoices.contains(downLoadTtsVoiceModel))) {
            storedVoices.add(downLoadTtsVoiceModel);
        }
        VoiceStorage.saveVoiceList(storedVoices, TtsStateHelper.getUserId());
        BusHolder.getBus().post(new ReaderFlag());
    }

    /**
     * Sets state 98 first, so the redraw swaps the button for the progress container. The download
     * is then started, and only after download returns is a listener registered on the shared
     * downloader instance. That listener is bound to this model and this holder.
     */
    static void startDownload(TtsVoiceAdapter ttsVoiceAdapter, DownLoadTtsVoiceModel downLoadTtsVoiceModel, VoiceViewHolder voiceViewHolder) {
        int indexOf = ttsVoiceAdapter.voices.indexOf(downLoadTtsVoiceModel);
        ttsVoiceAdapter.voices.remove(indexOf);
        downLoadTtsVoiceModel.setDownLoadState(98);
        ttsVoiceAdapter.voices.add(indexOf, downLoadTtsVoiceModel);
        ttsVoiceAdapter.notifyDataSetChanged();
        TtsVoiceDownloader.getInstance().download(downLoadTtsVoiceModel);
        TtsVoiceDownloader.getInstance().setListener(new VoiceDownloadListener(ttsVoiceAdapter, voiceViewHolder, downLoadTtsVoiceModel));
    }

    /**
     * Any state other than 97, 98 or 99 returns without touching the row's views.
     */
    private void bindButtons(VoiceViewHolder voiceViewHolder, DownLoadTtsVoiceModel downLoadTtsVoiceModel) {
        switch (downLoadTtsVoiceModel.getDownLoadState()) {
            case 97:
                // Exactly one of the button and the progress container shows.
                voiceViewHolder.startButton.setVisibility(View.VISIBLE);
                voiceViewHolder.downloadContainer.setVisibility(View.GONE);
                // The row counts as the current voice only when both name and engine type equal
                // currentVoice's. That row shows "暂停" with white text; every other row shows "朗读"
                // in red.
                if (downLoadTtsVoiceModel.getName().equals(this.currentVoice.getName()) && downLoadTtsVoiceModel.getEngineType().equals(this.currentVoice.getEngineType())) {
                    voiceViewHolder.startButton.setText("暂停");
                    voiceViewHolder.startButton.setBackgroundResource(R.drawable.recommend_voice_pause_back);
                    voiceViewHolder.startButton.setTextColor(this.context.getResources().getColor(R.color.white));
                } else {
                    voiceViewHolder.startButton.setText("朗读");
                    voiceViewHolder.startButton.setBackgroundResource(R.drawable.recommend_voice_start_back);
                    voiceViewHolder.startButton.setTextColor(this.context.getResources().getColor(com.zhuishushenqi.ad.R.color.text_red_EE));
                }
                voiceViewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Order matters. The state is reasserted, the voice is selected in
                        // TtsManager, and currentVoice is then reread from TtsManager, so the
                        // pause styling follows the manager's choice and all rows redraw. Only
                        // after that is the voice persisted for the user.
                        TtsVoiceAdapter.updateDownloadState(TtsVoiceAdapter.this, downLoadTtsVoiceModel, 97);
                        TtsManager.getInstance().selectVoice(downLoadTtsVoiceModel);
                        TtsVoiceAdapter.this.setCurrentVoice(TtsManager.getInstance().getCurrentVoice());
                        TtsVoiceAdapter.saveVoiceToLocal(TtsVoiceAdapter.this, downLoadTtsVoiceModel);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            // Progress state: only the progress container is visible, and no click listener is
            // attached here.
            case 98:
                voiceViewHolder.downloadContainer.setVisibility(View.VISIBLE);
                voiceViewHolder.startButton.setVisibility(View.GONE);
                return;
            // Not yet downloaded: the button reads "下载", and a tap starts the download for this
            // model and this holder.
            case 99:
                voiceViewHolder.startButton.setVisibility(View.VISIBLE);
                voiceViewHolder.startButton.setText("下载");
                voiceViewHolder.downloadContainer.setVisibility(View.GONE);
                voiceViewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        TtsVoiceAdapter.startDownload(TtsVoiceAdapter.this, downLoadTtsVoiceModel, voiceViewHolder);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        VoiceViewHolder voiceViewHolder = (VoiceViewHolder) viewHolder;
        try {
            DownLoadTtsVoiceModel downLoadTtsVoiceModel = this.voices.get(i);
            if (downLoadTtsVoiceModel != null && "local".equals(downLoadTtsVoiceModel.getEngineType())) {
                TtsVoiceModel ttsVoiceModel = this.currentVoice;
                if (ttsVoiceModel != null) {
                    voiceViewHolder.cover.setImageUrl(downLoadTtsVoiceModel.getSmallIcon(), R.drawable.user_head_default);
                    voiceViewHolder.name.setText(downLoadTtsVoiceModel.getNickname());
                    voiceViewHolder.category.setText(downLoadTtsVoiceModel.getField());
                    bindButtons(voiceViewHolder, downLoadTtsVoiceModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        // Every row inflates the same layout; the view-type argument is not used.
        return new VoiceViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.voice_recommed_item_layout, viewGroup, false));
    }

    /**
     * Redraws all rows so the pause styling moves to the new voice; passing null makes bindItem
     * skip every row.
     */
    public void setCurrentVoice(TtsVoiceModel ttsVoiceModel) {
        this.currentVoice = ttsVoiceModel;
        notifyDataSetChanged();
    }
}
