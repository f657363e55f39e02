/*
 * Binds Follower items into one row layout that shows the avatar, name, an optional source line,
 * counts, and level and role icons. Tapping the row opens the user's profile through
 * ProfileClickListener. A follow button appears only in one mode with source display on, and its
 * taps go through FollowButtonListener and FollowerFollowCallback. updateFollowState lets the
 * owner push a follow change made elsewhere back into the rows.
 */
package com.sollalix.zhuishushenqi.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.Follower;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.zhuishushenqi.R;

import java.util.List;

public class FollowerAdapter extends BaseLoadMoreAdapter {

    Context context;
    /**
     * Set once from the need argument; it controls both the source line and whether the follow
     * button can appear.
     */
    private boolean showSource;
    /**
     * Defaults to 0 until setMode is called. Mode 1 together with showSource enables the follow
     * button, and ProfileClickListener logs this value when a row is tapped.
     */
    int mode;

    public FollowerAdapter(Context context, List<Follower> list, boolean need) {
        super(list);
        this.context = context;
        this.showSource = need;
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        return new FollowerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_follower, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder1, int position) {
        FollowerViewHolder holder = (FollowerViewHolder) holder1;
        // The adapter is raw-typed, so each item is cast to Follower, matching the List<Follower>
        // taken by the constructor.
        Follower follower = (Follower) getItem(position);
        try {
            holder.avatar.setImageUrl(follower.getFullAvatar(), R.drawable.avatar_default);
            holder.nameView.setText(follower.getNickname());
            // With showSource off the source line is always hidden, even when the follower has a
            // source.
            if (showSource) {
                if (TextUtils.isEmpty(follower.getSource()))
                    holder.source.setVisibility(View.GONE);
                else {
                    holder.source.setVisibility(View.VISIBLE);
                    holder.source.setText("通讯录:" + follower.getSource());
                }
            } else {
                holder.source.setVisibility(View.GONE);
            }
            // When the source line is visible, the description sits below it; otherwise the
            // description aligns its bottom with the avatar. Each branch clears the other rule by
            // setting it to 0, because a recycled row keeps the rules from its previous binding.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.description.getLayoutParams();
            if (holder.source.getVisibility() == View.VISIBLE) {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                params.addRule(RelativeLayout.BELOW, holder.source.getId());
            } else {
                params.addRule(RelativeLayout.ALIGN_BOTTOM, holder.avatar.getId());
                params.addRule(RelativeLayout.BELOW, 0);
            }
            holder.description.setLayoutParams(params);
            holder.description.setText(String.format("动态 %d   关注 %d   粉丝 %d",
                    follower.getTweets(), follower.getFollowings(), follower.getFollowers()));
            // Uses the same 1-based level mapping as the contact list: lv 1 picks levelIcons[0],
            // and any level out of range uses the first icon.
            int level = follower.getLv() - 1;
            if (level >= 0 && level < ForumConstants.levelIcons.length) {
                holder.levelIcon.setImageResource(ForumConstants.levelIcons[level]);
            } else {
                holder.levelIcon.setImageResource(ForumConstants.levelIcons[0]);
            }
            if (!TextUtils.isEmpty(follower.getType())) {
                int type = UserInfo.getStateType(follower.getType());
                if (type != 0) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(ForumConstants.roleIcons[type]);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
            // The follow button is offered only in mode 1, with showSource on, for an unfollowed
            // user; every other case hides it.
            if (mode == 1 && showSource) {
                if (!follower.isFollowed()) {
                    holder.followButton.setVisibility(View.VISIBLE);
                    holder.followButton.setOnClickListener(new FollowButtonListener(this, follower));
                } else {
                    holder.followButton.setVisibility(View.GONE);
                }
            } else {
                holder.followButton.setVisibility(View.GONE);
            }
            // The row container opens the profile in every mode.
            holder.container.setOnClickListener(new ProfileClickListener(this, follower));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the followed flag on the first follower with a matching id and redraws the whole list;
     * if nothing matches, the list is left unchanged.
     */
    public void updateFollowState(String followerId, boolean followed) {
        List<Follower> contacts = getItems();
        for (Follower follower : contacts) {
            if (follower.get_id().equals(followerId)) {
                follower.setFollowed(followed);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    static class FollowerViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        NewCoverView avatar;
        TextView nameView;
        TextView description;
        TextView followButton;
        ImageView levelIcon;
        ImageView statusIcon;
        TextView source;

        public FollowerViewHolder(View v) {
            super(v);
            avatar = (NewCoverView) v.findViewById(R.id.avatar);
            nameView = (TextView) v.findViewById(R.id.name);
            description = (TextView) v.findViewById(R.id.tv_desc);
            container = (RelativeLayout) v.findViewById(R.id.item_container);
            statusIcon = (ImageView) v.findViewById(R.id.item_status_icon);
            levelIcon = (ImageView) v.findViewById(R.id.item_leval_icon);
            source = (TextView) v.findViewById(R.id.tv_source);
            followButton = (TextView) v.findViewById(R.id.tv_follow);
        }
    }
}
