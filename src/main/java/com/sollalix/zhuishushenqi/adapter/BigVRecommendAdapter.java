/*
 * Binds recommended users into rows with an avatar, a nickname, a contact-name or role-badge line
 * and a follow/followed button pair, and turns taps into follow requests or a profile screen. Rows
 * come from the models list. The contacts list is read from the static HomeTopicFragment.contacts
 * on construction and again on each updateModels. Follow taps go through CommunityApi with
 * FollowCallback or UnfollowCallback, which swap the two buttons when the server answers ok.
 * TweetRecommendAdapterWrapper reuses createViewHolder and the typed onBindViewHolder to place
 * these rows between a header and a footer.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;

import java.util.Iterator;
import java.util.List;

public class BigVRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds a reference to the static contact list, not its own copy, and is refreshed only in the
     * constructor and in updateModels.
     */
    private List<ContactBean> contacts;
    private List<BigVRecommendModel> models;

    /**
     * The given list is kept by reference, so clear() and the caller's later edits act on the same
     * list. getItemCount needs this list to be non-null.
     */
    public BigVRecommendAdapter(Context paramContext, List<BigVRecommendModel> recommendModels) {
        this.context = paramContext;
        this.models = recommendModels;
        this.contacts = HomeTopicFragment.contacts;
    }

    /**
     * Empties the caller's list itself and redraws; a null list is left alone.
     */
    public void clear() {
        if (this.models == null)
            return;
        this.models.clear();
        notifyDataSetChanged();
    }

    /**
     * Fills one row in order: the avatar and nickname, then either a contact name (source line
     * shown, badge hidden) or a role badge (source line hidden), then the button pair, then three
     * click handlers.
     */
    public void onBindViewHolder(RecommendViewHolder viewHolder, int position) {
        BigVRecommendModel model;
        if (position > -1 + this.models.size()) {
            model = null;
        } else {
            model = this.models.get(position);
        }
        viewHolder.avatar.setImageUrl(ApiService.IMG_BASE_URL + model.getAvatar(), R.drawable.cover_default);
        // Concatenating with an empty string turns a null nickname into the text "null" instead of
        // throwing.
        viewHolder.nick.setText("" + model.getNickname());
        if (!TextUtils.isEmpty(model.getMobile())) {
            // the mobile number comes Base64 encoded; show the local contact's name when it matches
            try {
                // A decoding error is printed and skipped, and any mobileNick already set on
                // the model stays.
                String mobile = new String(Base64.decode(model.getMobile(), Base64.DEFAULT));
                if ((this.contacts != null) && (this.contacts.size() > 0)) {
                    Iterator<ContactBean> iterator = this.contacts.iterator();
                    while (iterator.hasNext()) {
                        ContactBean contact = iterator.next();
                        // The first contact whose stored mobile equals the decoded number wins,
                        // and its name is cached on the model for later binds.
                        if (TextUtils.equals(contact.getMobile(), mobile)) {
                            model.setMobileNick(contact.getName());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A contact name, whether matched on this bind or left from an earlier one, takes
            // priority over the role badge.
            if (!TextUtils.isEmpty(model.getMobileNick())) {
                viewHolder.honor.setVisibility(View.GONE);
                viewHolder.source.setVisibility(View.VISIBLE);
                // The source line reads "通讯录:" followed by the contact name.
                StringBuilder builder = AppUtils.newBuilder("通讯录:");
                viewHolder.source.setText(builder.append(model.getMobileNick()).toString());
            } else {
                viewHolder.source.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getType())) {
                    // The state type indexes ForumConstants.roleIcons, and 0 means no icon.
                    int j = UserInfo.getStateType(model.getType());
                    if (j != 0) {
                        viewHolder.honor.setVisibility(View.VISIBLE);
                        viewHolder.honor.setImageResource(ForumConstants.roleIcons[j]);
                    } else {
                        viewHolder.honor.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.honor.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a mobile number only the role badge can show; the badge logic repeats that
            // of the branch above.
            viewHolder.source.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getType())) {
                int i = UserInfo.getStateType(model.getType());
                if (i != 0) {
                    viewHolder.honor.setVisibility(View.VISIBLE);
                    viewHolder.honor.setImageResource(ForumConstants.roleIcons[i]);
                } else {
                    viewHolder.honor.setVisibility(View.GONE);
                }
            } else {
                viewHolder.honor.setVisibility(View.GONE);
            }
        }
        // Each bind resets the pair to show the follow button, so a successful follow shows only
        // until the row is rebound.
        viewHolder.text.setVisibility(View.VISIBLE);
        viewHolder.followedText.setVisibility(View.GONE);
        // These final copies let the anonymous listeners below capture this holder and model.
        final RecommendViewHolder holder = viewHolder;
        final BigVRecommendModel currentModel = model;
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Account local = AppHelper.getAccount();
                // Without an account the tap opens the login screen. The tracking exit calls are
                // repeated before the return so each enter is paired with an exit.
                if (local == null) {
                    BigVRecommendAdapter.this.context.startActivity(ZssqLoginActivity.createIntent(BigVRecommendAdapter.this.context));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                BigVRecommendAdapter adapter = BigVRecommendAdapter.this;
                TextView followedView = holder.followedText;
                BigVRecommendModel clickedModel = currentModel;
                // FollowCallback gets the tapped view as the button to hide and followedText as
                // the one to show once the reply is ok.
                CommunityApi.postDiscussAction(clickedModel.get_id(), new FollowCallback(adapter, view, followedView, clickedModel));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.followedText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                Account local = AppHelper.getAccount();
                if (local == null) {
                    BigVRecommendAdapter.this.context.startActivity(ZssqLoginActivity.createIntent(BigVRecommendAdapter.this.context));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                BigVRecommendAdapter
                        adapter = BigVRecommendAdapter.this;
                TextView followView = holder.text;
                BigVRecommendModel clickedModel = currentModel;
                String userId = clickedModel.get_id();
                // Here the roles swap: UnfollowCallback hides the tapped followedText and shows
                // text again when the reply is ok.
                CommunityApi.postFollowUser(userId, new UnfollowCallback(adapter, view, followView, clickedModel));

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the user's profile keyed by the model id, tags the source position as "Q",
                // and records event "Q10" before starting the screen.
                Intent intent = new Intent(BigVRecommendAdapter.this.context, PersonalMesActivity.class);
                intent.putExtra("user_id", currentModel.get_id());
                intent.putExtra("extra_post_source_position_id", "Q");
                AppHelper.recordEvent("Q10", null, currentModel.get_id());
                BigVRecommendAdapter.this.context.startActivity(intent);
                Context localContext = BigVRecommendAdapter.this.context;
                int localFlag = AppConstants.flag;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Not an override, so TweetRecommendAdapterWrapper can call it for normal rows. The row layout
     * is inflated without attaching it to the parent.
     */
    public RecommendViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_attion_recommend_item, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    /**
     * Swaps in a new list and picks up the current static contacts, so the next binds match names
     * against the latest list.
     */
    public void updateModels(List<BigVRecommendModel> recommendModels) {
        this.contacts = HomeTopicFragment.contacts;
        this.models = recommendModels;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once per inflated item, so binding needs no findViewById calls.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private CircularSmartImageView avatar;
        private ImageView honor;
        private LinearLayout layout;
        private TextView nick;
        private TextView source;
        private TextView text;
        private TextView followedText;

        public RecommendViewHolder(View view) {
            super(view);
            this.layout = ((LinearLayout) view.findViewById(R.id.community_recommend_item_layout));
            this.avatar = ((CircularSmartImageView) view.findViewById(R.id.community_follow_recommend_avatar));
            this.nick = ((TextView) view.findViewById(R.id.community_follow_recommend_nick));
            this.honor = ((ImageView) view.findViewById(R.id.community_follow_recommend_honor));
            this.source = ((TextView) view.findViewById(R.id.community_follow_recommend_source));
            this.text = ((TextView) view.findViewById(R.id.community_follow_recommend_text));
            this.followedText = ((TextView) view.findViewById(R.id.community_followed_recommend_text));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The untyped RecyclerView entry points forward to the typed bind and createViewHolder.
        // The cast holds because onCreateViewHolder returns only RecommendViewHolder.
        onBindViewHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);

    }
}
