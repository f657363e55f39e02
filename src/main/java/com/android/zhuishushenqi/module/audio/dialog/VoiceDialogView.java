/*
 * Presents a list of voices to choose from, with optional sample playback and a footer row.
 * initView builds a vertical list backed by VoiceAdapter and adds a VoiceScrollListener that calls
 * back into refreshVisibleItems as scrolling settles. Callers pass the current voice, the voice
 * list and listeners through setters that write straight into the adapter; setData also decides
 * from the expiry container's visibility whether a footer is added. Playback runs through
 * VoicePlayListener: playVoice stops the previous row's animation before starting a new one, and
 * detaching the view stops playback and drops both listeners.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.bookopen.common.audio.EventMarker;
import com.android.zhuishushenqi.module.audio.model.Voice;
import com.android.zhuishushenqi.module.audio.view.VoiceListenView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;

import java.util.List;

public class VoiceDialogView extends LinearLayout {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private VoiceAdapter adapter;
    private View vipExpireContainer;
    private TextView rechargeButton;

    public VoiceDialogView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns early unless the adapter exists and the list uses a LinearLayoutManager; it then
     * reads the first visible and last completely visible positions. It is called on attach, when
     * scrolling stops and after a layout pass with no movement.
     */
    final void refreshVisibleItems() {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (null == adapter || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        final int first = manager.findFirstVisibleItemPosition();
        adapter.getClass();
        final int last = manager.findLastCompletelyVisibleItemPosition();
        adapter.getClass();
    }

    /**
     * Written by VoiceScrollListener: true while the list is dragging or settling, false once it
     * is idle.
     */
    boolean vipExpired;

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_dialog, this);
        closeButton = view.findViewById(R.id.dialog_close);
        vipExpireContainer = view.findViewById(R.id.voice_vip_expire_container);
        TextView vipExpiredView = view.findViewById(R.id.tv_voice_expired);
        rechargeButton = view.findViewById(R.id.btn_voice_recharge);
        recyclerView = view.findViewById(R.id.dialog_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VoiceAdapter(context);
        recyclerView.setAdapter(adapter);
        // The listener keeps a reference to this view so it can call refreshVisibleItems and set
        // vipExpired.
        recyclerView.addOnScrollListener(new VoiceScrollListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshVisibleItems();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != adapter){
            // release runs first because it calls playListener.onStop(); clearing the listeners
            // before it would skip that stop call.
            adapter.release(adapter);
        }
        if (adapter != null) {
            adapter.playListener = null;
            adapter.listener = null;
        }
    }

    /**
     * Only the stored value changes; rows show the new selection at their next bind, for example
     * after setData.
     */
    public void setCurrentVoice(Voice voice) {
        if (null != adapter) {
            adapter.currentVoice = voice;
        }
    }

    public void setData(List<Voice> voices) {
        if (null != adapter) {
            adapter.voices = voices;
            // The footer follows the container's visibility at the moment of this call, so that
            // visibility must be set before setData for the footer to appear or vanish.
            adapter.showFooter = null != vipExpireContainer && vipExpireContainer.getVisibility() == VISIBLE;
            adapter.notifyDataSetChanged();
        }
    }

    public void setDialogCloseClickListener(OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    public void setOnVoiceItemClickListener(OnVoiceItemClickListener listener) {
        if (null != adapter) {
            adapter.listener = listener;
        }
    }

    public void setOnVoicePlayListener(VoicePlayListener listener) {
        if (null != adapter) {
            adapter.playListener = listener;
        }
    }

    public void setVoiceRechargeClickListener(OnClickListener listener) {
        if (null != rechargeButton) {
            rechargeButton.setOnClickListener(listener);
        }
    }

    /**
     * View type 1 rows show one Voice each; type 2 is a single footer after the last voice.
     */
    static class VoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Voice> voices;
        private OnVoiceItemClickListener listener;
        private VoicePlayListener playListener;

        private LayoutInflater inflater;
        private Voice currentVoice;
        private VoiceListenView playingView;
        /**
         * -1 means no row has been played yet, so the first tap on any row counts as a change of
         * row.
         */
        private int selectedPosition = -1;
        private boolean showFooter = false;

        public VoiceAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * With nothing playing it only clears playingView and, if a player is set, calls onStop.
         */
        static void release(VoiceAdapter adapter) {
            if (adapter.playingView != null) {
                adapter.playingView.stopListening();
            }
            adapter.playingView = null;
            if (adapter.playListener != null) {
                adapter.playListener.onStop();
            }
        }

        @Override
        public int getItemCount() {
            // Example: three voices with the footer on give 4 items, with the footer at position
            // 3; a null list with the footer on shows only the footer.
            return (voices != null ? voices.size() : 0) + (showFooter ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (showFooter) {
                // The footer position equals the voice count, so the footer is always the last
                // item.
                if (position == (voices != null ? voices.size() : 0)) {
                    return 2;
                }
            }
            return 1;
        }

        /**
         * Tapping a different row stops the previous animation and calls onStop before the new row
         * is recorded. Playback then starts only if a player is set, the url is not empty and
         * isPlaying() returns false, so tapping the row that is already playing starts nothing
         * new. The click is tracked in every case.
         */
        public void playVoice(int position, VoiceItemViewHolder holder, String url, View view) {

            if (selectedPosition != position) {
                if (playingView != null) {
                    playingView.stopListening();
                }
                playingView = null;
                if (playListener != null) {
                    playListener.onStop();
                }
            }
            selectedPosition = position;
            if (playListener != null && !TextUtils.isEmpty(url) && !playListener.isPlaying()) {
                // The callback carries this adapter and the tapped holder to the player.
                EventMarker callback = new VoicePlayCallback(this, holder);
                // The row's animation is kept in playingView so that a later tap on another row,
                // or release, can stop it.
                if (holder != null && holder.listenView != null) {
                    playingView = holder.listenView;
                    playingView.startListening();
                }
                playListener.play(url, callback);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof VoiceItemViewHolder) {
                VoiceItemViewHolder itemHolder = (VoiceItemViewHolder) holder;
                Voice voice = null;
                if (position >= 0 && null != voices && position < voices.size()) {
                    voice = voices.get(position);
                }
                if (voice != null) {
                    Voice selectedVoice = this.currentVoice;
                    // A row is marked selected only when both key and mode match the current
                    // voice; TextUtils.equals treats two nulls as equal.
                    boolean selected = selectedVoice != null && TextUtils.equals(selectedVoice.getKey(), voice.getKey()) && TextUtils.equals(selectedVoice.getMode(), voice.getMode());
                    cn.jzvd.Utils.setVisibility(selected ? VISIBLE : GONE, itemHolder.selectedView);

                    if (itemHolder.titleView != null) {
                        itemHolder.titleView.setText(voice.getName());
                    }
                    String remark = voice.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        if (itemHolder.descView != null) {
                            cn.jzvd.Utils.setVisibility(VISIBLE, itemHolder.descView);
                            itemHolder.descView.setText(remark);
                        }
                    } else {
                        // Without a remark the description is hidden and the title and kind are
                        // centred vertically in their RelativeLayout; the catch also absorbs the
                        // exception raised when either view is missing.
                        cn.jzvd.Utils.setVisibility(GONE, itemHolder.descView);
                        try {
                            ViewGroup.LayoutParams params = itemHolder.titleView.getLayoutParams();
                            if (params instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_VERTICAL);
                                itemHolder.titleView.setLayoutParams(params);
                            }
                            ViewGroup.LayoutParams kindParams = itemHolder.kindView.getLayoutParams();
                            if (kindParams instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) kindParams).addRule(RelativeLayout.CENTER_VERTICAL);
                                itemHolder.kindView.setLayoutParams(kindParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (itemHolder.kindView != null) {
                        // The avatar image is loaded only when the kind view exists.
                        ImageLoader.getInstance().displayImage(itemHolder.avatarView, voice.getAvatar());
                        itemHolder.kindView.setText(voice.getKindName());
                        itemHolder.kindView.setVisibility(VISIBLE);
                        // Free kinds get the default badge and one opaque text colour; other kinds
                        // get the high badge and a different colour.
                        if (voice.isFreeKind()) {
                            itemHolder.kindView.setTextColor(0xFF4B4C5D);
                            itemHolder.kindView.setBackgroundResource(R.drawable.bg_voice_kind_default);
                        } else {
                            itemHolder.kindView.setTextColor(0xFF32281B);
                            itemHolder.kindView.setBackgroundResource(R.drawable.bg_voice_kind_high);
                        }
                    }
                    final String file = voice.getFile();
                    // Only http or https addresses count as playable; a local path or an empty
                    // string hides the listen icon and sets no play handler in this bind.
                    boolean playable = !TextUtils.isEmpty(file) && (file.startsWith("http://") || file.startsWith("https://"));
                    if (playable) {
                        cn.jzvd.Utils.setVisibility(VISIBLE, itemHolder.listenView);
                        // Both the avatar and the listen icon start playback, capturing this
                        // bind's position, holder and file.
                        cn.jzvd.Utils.setOnClickListener(v -> playVoice(position, itemHolder, file, v), itemHolder.avatarView, itemHolder.listenView);
                    } else {
                        cn.jzvd.Utils.setVisibility(GONE, itemHolder.listenView);
                    }

                    final Voice clickedVoice = voice;
                    // The info area reports the chosen voice separately from the play tap, and it
                    // tracks the click even when no listener is set.
                    cn.jzvd.Utils.setOnClickListener(v -> {
                        if (null != listener) {
                            listener.onItemClick(clickedVoice);
                        }
                        // auto track
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }, itemHolder.infoLayout);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Any view type other than 1 gets the footer layout.
            if (1 == viewType) {
                View view = inflater.inflate(R.layout.layout_voice_recycler_item, parent, false);
                return new VoiceItemViewHolder(view);
            }

            View view = inflater.inflate(R.layout.layout_voice_recycler_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * The footer binds no data; its content comes entirely from its layout.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class VoiceItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private VoiceListenView listenView;
        private View infoLayout;
        private TextView titleView;
        private TextView descView;
        private TextView kindView;
        private ImageView selectedView;

        public VoiceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_voice_avatar);
            listenView = itemView.findViewById(R.id.iv_voice_listen);
            infoLayout = itemView.findViewById(R.id.rl_voice_info);
            titleView = itemView.findViewById(R.id.tv_voice_title);
            descView = itemView.findViewById(R.id.tv_voice_desc);
            kindView = itemView.findViewById(R.id.tv_voice_kind);
            selectedView = itemView.findViewById(R.id.iv_voice_selected);
        }
    }

    /**
     * Receives the Voice whose info area was tapped.
     */
    public static interface OnVoiceItemClickListener {

        void onItemClick(Voice v);
    }

    /**
     * play receives the sample url and a callback; isPlaying gates new playback in playVoice, and
     * onStop is called on row switches and on release.
     */
    public static interface VoicePlayListener {

        boolean play(String url, EventMarker callback);

        boolean isPlaying();

        void onStop();
    }
}
