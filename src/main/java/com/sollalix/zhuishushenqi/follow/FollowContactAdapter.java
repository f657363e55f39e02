/*
 * Backs a RecyclerView that mixes four kinds of rows, chosen by each AnyItem's type: 0 is a header
 * with a count, 1 is a ContactFollower with a follow button, 2 is a ContactBean with an invite
 * button, and 3 is a row that opens more contacts. createItem inflates the layout for a type and
 * bindItem fills it and wires its clicks. A follow tap goes through CommunityApi to
 * ContactFollowCallback, which reads fragmentManager to choose the bus event. The type 3 row needs
 * both setFragmentManager and setSourceFragment to have been called before it does anything.
 */
package com.sollalix.zhuishushenqi.follow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.widget.NewCoverView;
import com.sollalix.zhuishushenqi.follow2.ContactFriendsFragment;
import com.sollalix.zhuishushenqi.follow2.FollowContactFragment;
import com.sollalix.zhuishushenqi.stats.EventLogger;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.AnyItem;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.model.mine.ContactFollower;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.AppConstants;
import com.zhuishushenqi.R;

import app.info.AppInfoHolder;
import app.util.AppUtils;

import java.util.List;

public class FollowContactAdapter extends BaseLoadMoreAdapter<AnyItem, RecyclerView.ViewHolder> {

    /**
     * Used to build the profile intent, to read the SMS template string and to start the SMS
     * activity.
     */
    Context context;

    public FollowContactAdapter(Context context, List<AnyItem> items) {
        super(items);
        this.context = context;
    }


    /**
     * The view type is the item's own type, so createItem must cover every type the items carry.
     */
    @Override
    public int getItemType(int position) {
        return getItem(position).getType();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder1, int position) {
        AnyItem anyItem = getItem(position);
        // Any exception while binding is caught and printed at the end, so a bad item leaves its
        // row partly bound instead of stopping the list.
        try {
            int itemType = anyItem.getType();
            if (itemType == 0) {
                // For a header item the payload is the count shown in its text.
                int count = (int) anyItem.get();
                HeaderViewHolder holder = (HeaderViewHolder) holder1;
                ViewGroup viewGroup = (ViewGroup) holder.itemView;
                // The header's first child is hidden for a header at position 0 and shown for
                // headers further down.
                View line = viewGroup.getChildAt(0);
                // At position 0 the text depends on the next item: a type 1 item selects the first
                // wording, and anything else selects the same wording used by later headers. The
                // lookup needs an item at position + 1; without one the exception goes to the
                // outer catch.
                if (position == 0) {
                    int anotherItemType = getItem(position + 1).getType();
                    line.setVisibility(View.GONE);
                    if (anotherItemType == 1)
                        holder.count.setText(count + "个好友也在用追书");
                    else
                        holder.count.setText(count + "个好友可邀请");
                } else {
                    line.setVisibility(View.VISIBLE);
                    holder.count.setText(count + "个好友可邀请");
                }
            } else if (itemType == 1) {
                FollowerContactViewHolder holder = (FollowerContactViewHolder) holder1;
                ContactFollower follower = (ContactFollower) anyItem.get();
                holder.avatar.setImageUrl(follower.getFullAvatar(), R.drawable.avatar_default);
                holder.name.setText(follower.getNickname());
                // The source line appears only for a non-empty source, shown after a fixed label;
                // both branches set visibility because rows are recycled.
                if (TextUtils.isEmpty(follower.getSource())) {
                    holder.source.setVisibility(View.GONE);
                } else {
                    holder.source.setVisibility(View.VISIBLE);
                    holder.source.setText("通讯录:" + follower.getSource());
                }
                holder.description.setText(String.format("关注 %d   粉丝 %d",
                        follower.getFollowings(), follower.getFollowers()));
                // Levels are 1-based and levelIcons is 0-based, so lv 3 picks levelIcons[2]. A
                // level outside 1..levelIcons.length, such as 0, falls back to the first icon.
                int level = follower.getLv() - 1;
                if (level >= 0 && level < ForumConstants.levelIcons.length) {
                    holder.levelIcon.setImageResource(ForumConstants.levelIcons[level]);
                } else {
                    holder.levelIcon.setImageResource(ForumConstants.levelIcons[0]);
                }
                // A role icon shows only when the type string maps to a non-zero state type; an
                // empty type or state type 0 hides it. The mapped value indexes roleIcons
                // directly.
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
                // The button is shown with a fresh listener only while the follower is unfollowed.
                // ContactFollowCallback hides the tapped button and sets the followed flag on
                // success, so a later rebind keeps the button hidden.
                if (!follower.isFollowed()) {
                    holder.followButton.setVisibility(View.VISIBLE);
                    holder.followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            // The adapter itself is passed so the callback can read
                            // fragmentManager when it picks which event to post.
                            CommunityApi.postDiscussAction(follower.get_id(), new ContactFollowCallback(FollowContactAdapter.this, view, follower));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                } else {
                    holder.followButton.setVisibility(View.GONE);
                }
                // Opens the profile with the user id and a fixed source position id, logging a
                // page event with that id before the activity starts.
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = new Intent(context, PersonalMesActivity.class);
                        intent.putExtra("user_id", follower.get_id());
                        intent.putExtra("extra_post_source_position_id", "70");
                        EventLogger.logPageEventWithValue(2, follower.get_id());
                        AppUtils.startActivityTracked(context, intent, v);
                    }
                });
            } else if (itemType == 2) {
                ContactViewHolder holder = (ContactViewHolder) holder1;
                ContactBean contact = (ContactBean) anyItem.get();
                holder.name.setText(contact.getName());
                holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The share link comes from app config; an empty value falls back to a
                        // fixed link.
                        String downloadLink = AppConstants.getConfigValue(AppInfoHolder.getInstance().getContext(), "share_app_url");
                        if (TextUtils.isEmpty(downloadLink)) {
                            int defaultMode = FollowContactFragment.DEFAULT_MODE;
                            downloadLink = "http://a.app.qq.com/o/simple.jsp?pkgname=com.sollalix.zhuishushenqi&ckey=CK_PLACEHOLDER";
                        }
                        // The SMS template from sms_invite_friends is filled with the user's
                        // nickname first and the link second, so its placeholders must follow that
                        // order.
                        String smsContent = String.format(context.getString(R.string.sms_invite_friends), AppHelper.getNickname(), downloadLink);
                        sendSms(contact.getMobile(), smsContent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else if (itemType == 3) {
                // For this row the whole item view is the click target, and the tap does nothing
                // unless both fragmentManager and sourceFragment are set.
                holder1.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (fragmentManager != null && sourceFragment != null) {
                            try {
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                ContactFriendsFragment f = new ContactFriendsFragment();
                                // The new fragment gets sourceFragment as its callback. It is
                                // added over android.R.id.content and put on the back stack, so
                                // Back removes it. commitAllowingStateLoss lets the commit run
                                // even after state has been saved, and any exception is printed
                                // rather than thrown.
                                f.setCallback(sourceFragment);
                                transaction.add(android.R.id.content, f).addToBackStack(null).commitAllowingStateLoss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens a messaging app with ACTION_SENDTO on an smsto: URI, with the text prefilled as
     * sms_body. If starting the activity fails, for example when no app can handle it, the
     * exception is caught and printed.
     */
    private void sendSms(String to, String content) {
        try {
            Uri smsToUri = Uri.parse("smsto:" + to);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", content);
            context.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also read by ContactFollowCallback: null leads to a ContactFollowEvent after a follow,
     * non-null leads to a FollowEvent. The type 3 row also uses it to open ContactFriendsFragment.
     */
    FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Passed as the callback of the ContactFriendsFragment opened from the type 3 row.
     */
    private FollowContactFragment sourceFragment;

    public void setSourceFragment(FollowContactFragment sourceFragment) {
        this.sourceFragment = sourceFragment;
    }

    @Override
    public RecyclerView.ViewHolder createItem(ViewGroup parent, int viewType) {
        // Types 0, 1 and 3 have their own layouts; every other value, including 2, gets the
        // contact invite layout.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_follow_contact_header, parent, false));
        } else if (viewType == 1) {
            return new FollowerContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_item_follower_contact, parent, false));
        } else if (viewType == 3) {
            return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_follow_contact_more, parent, false));
        } else {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_follow_contact, parent, false));
        }
    }

    /**
     * Skips all rows that are not type 1, sets the followed flag on the first follower whose id
     * equals followerId, and redraws the whole list. The loop stops at that first match, and an
     * unknown id changes nothing.
     */
    public void updateFollowState(String followerId, boolean followed) {
        List<AnyItem> contacts = getItems();
        for (AnyItem contact : contacts) {
            if (contact.getType() != 1)
                continue;
            ContactFollower contactFollower = (ContactFollower) contact.get();
            if (contactFollower.get_id().equals(followerId)) {
                contactFollower.setFollowed(followed);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Holds no views; bindItem attaches the click handler to its itemView.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View v) {
            super(v);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView count;

        public HeaderViewHolder(View v) {
            super(v);
            count = (TextView) v.findViewById(R.id.tv_num);
        }
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView inviteButton;

        public ContactViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tv_contact_name);
            inviteButton = (TextView) v.findViewById(R.id.btn_invite);
        }
    }

    static class FollowerContactViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        NewCoverView avatar;
        TextView name;
        TextView followButton;
        TextView description;
        ImageView levelIcon;
        ImageView statusIcon;
        TextView source;

        public FollowerContactViewHolder(View v) {
            super(v);
            container = (RelativeLayout) v.findViewById(R.id.item_container);
            avatar = (NewCoverView) v.findViewById(R.id.avatar);
            name = (TextView) v.findViewById(R.id.name);
            statusIcon = (ImageView) v.findViewById(R.id.item_status_icon);
            levelIcon = (ImageView) v.findViewById(R.id.item_leval_icon);
            source = (TextView) v.findViewById(R.id.tv_source);
            description = (TextView) v.findViewById(R.id.tv_desc);
            followButton = (TextView) v.findViewById(R.id.btn_follow);
        }
    }
}
