/*
 * RecyclerView adapter that lists text-to-speech voices by nickname. A row is highlighted when its
 * name matches the selected voice and the list's engine type equals the selected voice's engine
 * type. Cloud voices get a lock or unlock icon based on the account and the voice status from
 * TtsStateManager. Each row gets a VoiceClickListener, which treats the last row as the entry to
 * the voice manager. setSelectedVoice swaps the selection and redraws every row.
 */
package com.sollalix.zhuishushenqi.reader.tts.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.tts.TtsVoiceModel;
import com.sollalix.zhuishushenqi.reader.tts.control.TtsManager;
import com.sollalix.zhuishushenqi.reader.tts.state.TtsStateManager;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.List;

public class VoiceListAdapter extends BaseLoadMoreAdapter {
    /**
     * Left package-private so VoiceClickListener and openVoiceManager can start activities from it
     * and check whether it is the reader activity.
     */
    Context context;
    /**
     * Engine type shared by the whole list. A voice with the same name under another engine is not
     * highlighted.
     */
    private String engineType;
    /**
     * If this is null, bindItem throws inside its try, so the row keeps its nickname but gets no
     * styling, icon or click listener.
     */
    private TtsVoiceModel selectedVoice;

    public VoiceListAdapter(Context context, List<TtsVoiceModel> voiceList, String engineType, TtsVoiceModel selectedVoice) {
        super(context, voiceList);
        this.context = context;
        this.engineType = engineType;
        this.selectedVoice = selectedVoice;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        VoiceViewHolder voiceHolder = (VoiceViewHolder) holder;
        // Any exception is printed and swallowed, and the remaining styling and listener steps for
        // that row are skipped.
        try {
            TtsVoiceModel voice = (TtsVoiceModel) getItem(position);
            voiceHolder.label.setText(voice.getNickname());
            if (this.engineType.equals(this.selectedVoice.getEngineType()) && voice.getName().equals(this.selectedVoice.getName())) {
                voiceHolder.label.setBackgroundResource(R.drawable.reader_tts_btn_pressed);
                voiceHolder.label.setTextColor(this.context.getResources().getColor(R.color.light_action_bar_bg));
                voiceHolder.label.setSelected(true);
            } else {
                voiceHolder.label.setBackgroundResource(R.drawable.reader_tts_btn_nomarl);
                voiceHolder.label.setTextColor(this.context.getResources().getColor(R.color.primary_gray));
                voiceHolder.label.setSelected(false);
            }
            updateLockIcon(voiceHolder, voice);
            voiceHolder.label.setOnClickListener(new VoiceClickListener(this, position, voice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, and takes the adapter for its context. A voice whose engine type is "local" opens
     * the page with "&type=offline". Any other voice, including null, opens it with
     * "&type=online".
     */
    static void openVoiceManager(VoiceListAdapter adapter, TtsVoiceModel voice) {
        if (voice != null && "local".equals(voice.getEngineType())) {
            adapter.context.startActivity(WebIntentFactory.createChargeWebIntent(adapter.context, "管理发音人", AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.voiceForFreeUrl, "&type=offline"), "阅读器", "朗读付费发音人"));
        } else {
            adapter.context.startActivity(WebIntentFactory.createChargeWebIntent(adapter.context, "管理发音人", AppUtils.appendTwoStrings(new StringBuilder(), AppConstants.voiceForFreeUrl, "&type=online"), "阅读器", "朗读付费发音人"));
        }
    }

    private void updateLockIcon(VoiceViewHolder voiceViewHolder, TtsVoiceModel model) {
        Drawable drawable = null;
        // Rows that are not "cloud", and the row named "更多", get their drawables cleared. This
        // matters because the recycled view may still carry an icon from another row.
        if (!"cloud".equals(model.getEngineType()) || "更多".equals(model.getName())) {
            voiceViewHolder.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        // The icon is unlocked only for signed-in users whose current state's voice status is 0 or
        // 1. Without an account it is always locked.
        if (AppHelper.hasAccount() && (TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState()) == 0 || TtsStateManager.getVoiceStatus(TtsManager.getInstance().getCurrentState()) == 1)) {
            drawable = this.context.getResources().getDrawable(R.drawable.voice_unlock);
        } else {
            drawable = this.context.getResources().getDrawable(R.drawable.voice_lock);
        }
        voiceViewHolder.label.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // The padding is in pixels, between the icon and the text.
        voiceViewHolder.label.setCompoundDrawablePadding(5);
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parentView, int viewType) {
        return new VoiceViewHolder(LayoutInflater.from(parentView.getContext()).inflate(R.layout.voicers_list_item, parentView, false));
    }

    /**
     * Every row's highlight depends on the selected voice, so all rows are redrawn.
     */
    public void setSelectedVoice(TtsVoiceModel theSelectedVoice) {
        this.selectedVoice = theSelectedVoice;
        notifyDataSetChanged();
    }

    static class VoiceViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            // The lookup goes through CommonHelper's cached view finder rather than calling
            // findViewById directly.
            this.label = (TextView) CommonHelper.findViewCached(itemView, R.id.text_list_item);
        }
    }
}
