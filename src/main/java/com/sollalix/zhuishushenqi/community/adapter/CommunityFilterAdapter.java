/*
 * Shows filter choices as rows. The row whose text equals the preselected item gets the selected
 * text state and a visible check icon. Tapping a row makes the adapter build a TextPair of the
 * chosen string and its own source id, which the row's listener posts on the event bus. The list
 * and the selection are fixed when the adapter is built; nothing here moves the selection after a
 * tap.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.community.model.TextPair;
import com.zhuishushenqi.R;

import java.util.List;

public class CommunityFilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private String sourceId;
    private String selectedItem;

    public CommunityFilterAdapter(Context context, List<String> list, String sourceId, String selectedItem) {
        this.context = context;
        this.items = list;
        this.sourceId = sourceId;
        this.selectedItem = selectedItem;
    }

    /**
     * first is the string at position and second is the adapter's source id. Position must lie
     * inside the list, or get throws.
     */
    public TextPair createFilterEvent(int position) {
        TextPair event = new TextPair();
        event.first = items.get(position);
        event.second = this.sourceId;
        return event;
    }

    @Override
    public int getItemCount() {
        List<String> list = this.items;
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommunityFilterAdapter.FilterViewHolder filterHolder = (CommunityFilterAdapter.FilterViewHolder) holder;
        // A null or empty selection marks no row. If the list holds the selected string more than
        // once, every copy shows as selected.
        if (!TextUtils.isEmpty(this.selectedItem) && this.selectedItem.equals(this.items.get(position))) {
            filterHolder.communityText.setSelected(true);
            filterHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // The unselected state is set explicitly because a recycled holder would otherwise
            // keep the previous row's selection.
            filterHolder.communityText.setSelected(false);
            filterHolder.selectedIcon.setVisibility(View.GONE);
        }

        filterHolder.communityText.setText((CharSequence) this.items.get(position));
        // A new listener is made on each bind, capturing the position being bound.
        filterHolder.rootLayout.setOnClickListener(new FilterItemClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_community_filter, parent, false);
        return new CommunityFilterAdapter.FilterViewHolder(itemView);
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView communityText;
        ImageView selectedIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.root_ll);
            this.communityText = (TextView) itemView.findViewById(R.id.community_tv);
            this.selectedIcon = (ImageView) itemView.findViewById(R.id.selected_Img);
        }
    }
}
