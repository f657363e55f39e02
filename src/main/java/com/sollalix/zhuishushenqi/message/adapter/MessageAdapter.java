/*
 * Shows the top-level list of message groups, with one row per `MessageData` giving its title, its
 * latest text, an icon chosen from the group and an unread dot. Tapping a row hands the group to
 * `OpenGroupListener`, which reads this adapter's context to open the group's detail screen.
 */
package com.sollalix.zhuishushenqi.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.message.MessageTypes;
import com.sollalix.zhuishushenqi.model.message.HomePageModel;
import com.zhuishushenqi.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * May be null, which `getItemCount` treats as an empty list.
     */
    List<HomePageModel.Data.MessageData> messages;
    /**
     * Package-visible so `OpenGroupListener` can start activities with it.
     */
    Context context;

    public MessageAdapter(Context context, List<HomePageModel.Data.MessageData> messages) {
        this.messages=messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return null == this.messages ? 0 : this.messages.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final ImageView iconImage;
        private final TextView contentText;
        private final View badgeView;
        private final RelativeLayout itemLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.titleText = (TextView) itemView.findViewById(R.id.title);
            this.iconImage = (ImageView) itemView.findViewById(R.id.img);
            this.contentText = (TextView) itemView.findViewById(R.id.tx_content);
            this.badgeView = itemView.findViewById(R.id.view_mes);
            this.itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        try {
            HomePageModel.Data.MessageData message = this.messages.get(position);
            viewHolder.contentText.setText(message.message);
            viewHolder.titleText.setText(message.title);
            viewHolder.iconImage.setImageResource(MessageTypes.getIconForType(message.group));
            // `count` is compared as a string, so only exactly "0" hides the dot and "3" shows it.
            // A null `count` throws here, and the click listener on the next line is then never
            // set.
            viewHolder.badgeView.setVisibility(message.count.equals("0") ? View.GONE : View.VISIBLE);
            viewHolder.itemLayout.setOnClickListener(new OpenGroupListener(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses `message_layout_item`; its ids must match those read in
        // `MessageViewHolder`.
        return new MessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_layout_item, viewGroup, false));
    }

}
