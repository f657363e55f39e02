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

/**
 * Lists recommended users with follow and followed buttons. A user's mobile number is matched
 * against the local contacts so that the contact name can be shown.
 */
public class BigVRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ContactBean> contacts;
    private List<BigVRecommendModel> models;

    public BigVRecommendAdapter(Context paramContext, List<BigVRecommendModel> paramList) {
        this.context = paramContext;
        this.models = paramList;
        // Contacts come from the static list in HomeTopicFragment, here and again in updateModels.
        // A null or empty list just skips the matching.
        this.contacts = HomeTopicFragment.contacts;
    }

    /**
     * This empties the list that was passed in, because the adapter keeps that list itself. With
     * no list, nothing happens.
     */
    public void clear() {
        if (this.models == null)
            return;
        this.models.clear();
        notifyDataSetChanged();
    }

    public void onBindViewHolder(RecommendViewHolder paramRecommendViewHolder, int paramInt) {
        BigVRecommendModel model;
        if (paramInt > -1 + this.models.size()) {
            model = null;
        } else {
            model = this.models.get(paramInt);
        }
        // The avatar path is appended to the image base URL. cover_default is shown until the
        // image loads.
        paramRecommendViewHolder.avatar.setImageUrl(ApiService.IMG_BASE_URL + model.getAvatar(), R.drawable.cover_default);
        paramRecommendViewHolder.nick.setText("" + model.getNickname());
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
                        if (TextUtils.equals(contact.getMobile(), mobile)) {
                            // The first contact with an equal number wins. The name is stored on
                            // the model, so later binds keep it.
                            model.setMobileNick(contact.getName());
                            break;
                        }
                    }
                }
            } catch (Exception localException) {
                localException.printStackTrace();
            }
            // A contact name replaces the role icon with "通讯录:" plus the name. Without one, the
            // icon appears only for a non-zero state type.
            if (!TextUtils.isEmpty(model.getMobileNick())) {
                paramRecommendViewHolder.honor.setVisibility(View.GONE);
                paramRecommendViewHolder.source.setVisibility(View.VISIBLE);
                StringBuilder localBuilder = AppUtils.newBuilder("通讯录:");
                paramRecommendViewHolder.source.setText(localBuilder.append(model.getMobileNick()).toString());
            } else {
                paramRecommendViewHolder.source.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getType())) {
                    // The state type indexes ForumConstants.roleIcons, and 0 means no icon.
                    int j = UserInfo.getStateType(model.getType());
                    if (j != 0) {
                        paramRecommendViewHolder.honor.setVisibility(View.VISIBLE);
                        paramRecommendViewHolder.honor.setImageResource(ForumConstants.roleIcons[j]);
                    } else {
                        paramRecommendViewHolder.honor.setVisibility(View.GONE);
                    }
                } else {
                    paramRecommendViewHolder.honor.setVisibility(View.GONE);
                }
            }
        } else {
            paramRecommendViewHolder.source.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(model.getType())) {
                int i = UserInfo.getStateType(model.getType());
                if (i != 0) {
                    paramRecommendViewHolder.honor.setVisibility(View.VISIBLE);
                    paramRecommendViewHolder.honor.setImageResource(ForumConstants.roleIcons[i]);
                } else {
                    paramRecommendViewHolder.honor.setVisibility(View.GONE);
                }
            } else {
                paramRecommendViewHolder.honor.setVisibility(View.GONE);
            }
        }
        // Holders are reused, so each bind resets the row to show follow and hide followed. The
        // shown state is not taken from the model.
        paramRecommendViewHolder.text.setVisibility(View.VISIBLE);
        paramRecommendViewHolder.followedText.setVisibility(View.GONE);
        // These final copies let each listener act on this row's holder and model, not on whatever
        // the holder shows later.
        final RecommendViewHolder holder = paramRecommendViewHolder;
        final BigVRecommendModel currentModel = model;
        // When the user is not signed in, this opens login and returns early. The tracking calls
        // are repeated before the return so enter and exit stay paired.
        paramRecommendViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View paramView) {
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                Account local = AppHelper.getAccount();
                if (local == null) {
                    BigVRecommendAdapter.this.context.startActivity(ZssqLoginActivity.createIntent(BigVRecommendAdapter.this.context));
                    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                BigVRecommendAdapter localBigVRecommendAdapter = BigVRecommendAdapter.this;
                TextView localTextView = holder.followedText;
                BigVRecommendModel localBigVRecommendModel = currentModel;
                // On success the callback hides the tapped follow view and shows the followed one.
                CommunityApi.postDiscussAction(localBigVRecommendModel.get_id(), new FollowCallback(localBigVRecommendAdapter, paramView, localTextView, localBigVRecommendModel));
                SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        paramRecommendViewHolder.followedText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View paramView) {
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                Account local = AppHelper.getAccount();
                if (local == null) {
                    BigVRecommendAdapter.this.context.startActivity(ZssqLoginActivity.createIntent(BigVRecommendAdapter.this.context));
                    SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                BigVRecommendAdapter
                        localBigVRecommendAdapter = BigVRecommendAdapter.this;
                TextView localTextView = holder.text;
                BigVRecommendModel localBigVRecommendModel = currentModel;
                String userId = localBigVRecommendModel.get_id();
                // UnfollowCallback hides the tapped followed view and shows the follow text again
                // on success.
                CommunityApi.postFollowUser(userId, new UnfollowCallback(localBigVRecommendAdapter, paramView, localTextView, localBigVRecommendModel));

                SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        paramRecommendViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View paramAnonymousView) {
                NBSActionInstrumentation.onClickEventEnter(paramAnonymousView, this);
                // Opens the user's profile with source position "Q". Event Q10 is recorded with
                // the same id before the activity starts.
                Intent localIntent = new Intent(BigVRecommendAdapter.this.context, PersonalMesActivity.class);
                localIntent.putExtra("user_id", currentModel.get_id());
                localIntent.putExtra("extra_post_source_position_id", "Q");
                AppHelper.recordEvent("Q10", null, currentModel.get_id());
                BigVRecommendAdapter.this.context.startActivity(localIntent);
                Context localContext = BigVRecommendAdapter.this.context;
                int localFlag = AppConstants.flag;
                SensorsDataAutoTrackHelper.trackViewOnClick(paramAnonymousView);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * attachToRoot is false because RecyclerView attaches item views itself.
     */
    public RecommendViewHolder createViewHolder(ViewGroup paramViewGroup) {
        View localView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.community_attion_recommend_item, paramViewGroup, false);
        return new RecommendViewHolder(localView);
    }

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    /**
     * Rereads the static contacts so that new rows are matched against the current list.
     */
    public void updateModels(List<BigVRecommendModel> paramList) {
        this.contacts = HomeTopicFragment.contacts;
        this.models = paramList;
        notifyDataSetChanged();
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private CircularSmartImageView avatar;
        private ImageView honor;
        private LinearLayout layout;
        private TextView nick;
        private TextView source;
        private TextView text;
        private TextView followedText;

        public RecommendViewHolder(View paramView) {
            super(paramView);
            this.layout = ((LinearLayout) paramView.findViewById(R.id.community_recommend_item_layout));
            this.avatar = ((CircularSmartImageView) paramView.findViewById(R.id.community_follow_recommend_avatar));
            this.nick = ((TextView) paramView.findViewById(R.id.community_follow_recommend_nick));
            this.honor = ((ImageView) paramView.findViewById(R.id.community_follow_recommend_honor));
            this.source = ((TextView) paramView.findViewById(R.id.community_follow_recommend_source));
            this.text = ((TextView) paramView.findViewById(R.id.community_follow_recommend_text));
            this.followedText = ((TextView) paramView.findViewById(R.id.community_followed_recommend_text));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates comes from createViewHolder, so the cast holds.
        onBindViewHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);

    }
}
