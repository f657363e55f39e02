/*
 * Builds a titled settings panel: initView inflates the layout and attaches a non-scrolling
 * vertical list backed by SettingAdapter, and callers then fill it through setData, setTitle and
 * the listener setters. Each bound row gets a SettingItemClickListener that reads the adapter's
 * listener at click time, so a listener set after binding still receives clicks. The selected flag
 * of each SettingItem decides the row's text colour and whether the check icon is shown.
 */
package com.android.zhuishushenqi.module.audio.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.zhuishushenqi.module.audio.model.SettingItem;
import com.zhuishushenqi.R;

import java.util.List;

public class SettingDialogView extends LinearLayout {

    private TextView titleView;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private SettingAdapter adapter;

    public SettingDialogView(Context context) {
        super(context);
        initView(context);
    }

    public SettingDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_audio_setting_dialog, this);
        titleView = view.findViewById(R.id.dialog_title);
        closeButton = view.findViewById(R.id.dialog_close);
        recyclerView = view.findViewById(R.id.dialog_recycler);
        // Vertical scrolling is switched off, so the list never scrolls on its own and every row
        // must fit in the space the dialog layout gives it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SettingAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is kept by reference and every row is redrawn; a null list shows zero rows.
     */
    public void setData(List<SettingItem> items) {
        if (null != adapter) {
            adapter.items = items;
            adapter.notifyDataSetChanged();
        }
    }

    public void setDialogCloseClickListener(OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Stored on the adapter rather than on the rows, so rows already bound pick it up on their
     * next click.
     */
    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        if (null != adapter) {
            adapter.listener = listener;
        }
    }

    public void setTitle(String title){
        if(titleView != null)
            titleView.setText(title);
    }

    public static interface OnSettingItemClickListener {

        void onItemClick(SettingItem v);
    }

    /**
     * The enclosing view writes items and listener directly.
     */
    static class SettingAdapter extends RecyclerView.Adapter {

        private List<SettingItem> items;
        OnSettingItemClickListener listener;

        @Override
        public int getItemCount() {
            return null != items ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SettingViewHolder settingViewHolder = (SettingViewHolder) holder;
            SettingItem setting = null;
            // An out-of-range position or a missing list leaves setting null, and the holder then
            // keeps whatever it showed at its last bind.
            if (position >= 0 && null != items && position < items.size()) {
                setting = items.get(position);
            }

            if (null != setting) {
                // Selected rows use an opaque red ARGB colour and show the check icon; other rows
                // hide the icon and use a dark grey colour.
                if (setting.isItemSelected()) {
                    settingViewHolder.nameView.setText(setting.getItemText());
                    settingViewHolder.nameView.setTextColor(0xFFD82626);
                    settingViewHolder.selectedView.setImageResource(R.drawable.icon_enabled);
                    settingViewHolder.selectedView.setVisibility(VISIBLE);
                } else {
                    settingViewHolder.selectedView.setVisibility(GONE);
                    settingViewHolder.nameView.setText(setting.getItemText());
                    settingViewHolder.nameView.setTextColor(0xFF262626);
                }

                // A fresh listener on each bind ties the click to the item this recycled row now
                // shows.
                settingViewHolder.itemView.setOnClickListener(new SettingItemClickListener(this, setting));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_setting_dialog_item, parent, false);
            return new SettingViewHolder(view);
        }
    }

    static class SettingViewHolder extends RecyclerView.ViewHolder {

        protected TextView nameView;
        protected ImageView selectedView;

        public SettingViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_name);
            selectedView = itemView.findViewById(R.id.item_selected);
        }
    }
}
