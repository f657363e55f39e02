/*
 * RecyclerView adapter that lists TTS voice names for one engine. A row is highlighted, with the
 * pressed background and selected state, when the adapter's engine type and the item's name both
 * match currentVoice. Each bind attaches a VoiceClickListener that carries the row's position and
 * model. That listener reads the package-visible context and calls openVoiceManager for the last
 * entry. setCurrentVoice redraws every row so the highlight moves.
 */
package com.android.zhuishushenqi.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;

import java.util.List;

public class VoicerAdapter extends BaseLoadMoreAdapter {
    /**
     * Package-visible so VoiceClickListener can start activities and show dialogs from it.
     */
    Context context;
    private TtsVoiceModel currentVoice;
    /**
     * The engine this list belongs to. It is compared with currentVoice's engine type, not with
     * each item's.
     */
    private String engineType;

    static class VoicerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public VoicerViewHolder(View view) {
            super(view);
            this.nameView = (TextView) CommonHelper.findViewCached(view, R.id.text_list_item);
        }
    }

    /**
     * Opens the voice-management web page titled "管理发音人" at AppConstants.voiceForFreeUrl.
     */
    static void openVoiceManager(VoicerAdapter voicerAdapter) {
        Context ctx = voicerAdapter.context;
        ctx.startActivity(WebIntentFactory.createWebIntent(ctx, "管理发音人", AppConstants.voiceForFreeUrl));
    }

    public VoicerAdapter(Context ctx, List<TtsVoiceModel> voiceModels, String engine, TtsVoiceModel ttsVoiceModel) {
        super(ctx, voiceModels);
        this.context = ctx;
        this.engineType = engine;
        this.currentVoice = ttsVoiceModel;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
        VoicerViewHolder voicerViewHolder = (VoicerViewHolder) viewHolder;
        try {
            // The cast assumes every item is a TtsVoiceModel. A failed cast, a null item or a null
            // currentVoice throws, and the catch below stops the bind at that point.
            TtsVoiceModel ttsVoiceModel = (TtsVoiceModel) getItem(i);
            voicerViewHolder.nameView.setText(ttsVoiceModel.getNickname());
            // Example: with engine E and a current voice named A on engine E, the row named A gets
            // the pressed style and setSelected(true). If currentVoice's engine differs from E, no
            // row is highlighted.
            if (this.engineType.equals(this.currentVoice.getEngineType()) && ttsVoiceModel.getName().equals(this.currentVoice.getName())) {
                voicerViewHolder.nameView.setBackgroundResource(R.drawable.reader_tts_btn_pressed);
                voicerViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.light_action_bar_bg));
                voicerViewHolder.nameView.setSelected(true);
            } else {
                voicerViewHolder.nameView.setBackgroundResource(R.drawable.reader_tts_btn_nomarl);
                voicerViewHolder.nameView.setTextColor(this.context.getResources().getColor(com.zhuishushenqi.ad.R.color.primary_gray));
                voicerViewHolder.nameView.setSelected(false);
            }
            // A new listener is created on every bind and captures the index i at that moment.
            voicerViewHolder.nameView.setOnClickListener(new VoiceClickListener(this, i, ttsVoiceModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup viewGroup, int i) {
        // Same layout for every row; the view-type argument is not used.
        return new VoicerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.voicers_list_item, viewGroup, false));
    }

    public void setCurrentVoice(TtsVoiceModel ttsVoiceModel) {
        this.currentVoice = ttsVoiceModel;
        notifyDataSetChanged();
    }
}
