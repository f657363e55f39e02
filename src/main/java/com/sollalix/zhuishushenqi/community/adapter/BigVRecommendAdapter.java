/*
 * Feeds a RecyclerView with recommended users: an optional header row at position 0, one row per
 * BigVRecommendModel, and an optional trailing footer row that shows the bottom layout of a
 * loading holder. The three counts headerCount, itemCount and footerCount together give the row
 * count and decide each position's view type, and onCreateViewHolder picks a layout from that
 * type. Bound user rows show the avatar, nickname, role and level icons, follow and fan counts,
 * and an address-book name found by matching the Base64-decoded mobile against the shared
 * HomeTopicFragment.contacts list. Tapping follow sends a request through CommunityApi with a
 * FollowCallback2, or opens login when no account is present; tapping the avatar or the row opens
 * PersonalMesActivity.
 */
package com.sollalix.zhuishushenqi.community.adapter;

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

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.BigVRecommendActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment;
import com.sollalix.zhuishushenqi.ui.refreshlist.BaseLoadMoreAdapter;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import app.util.AppUtils;

import java.util.List;

/**
 * 大佬推荐页recycle view adapter.
 */
public class BigVRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private; FollowCallback2 reads it by position to mark a user as followed after a
     * successful request.
     */
    List<BigVRecommendModel> models;
    private Context context;
    /**
     * Number of user rows reported to RecyclerView; it starts at 0 and only appendData sets it, so
     * rows in the list passed to the constructor stay hidden until the first append.
     */
    private int itemCount = 0;
    private int headerCount = 0;
    /**
     * Starts at 1, so a new adapter shows one footer row; setFooterVisible switches it between 0
     * and 1.
     */
    private int footerCount = 1;
    /**
     * Snapshot of the shared HomeTopicFragment.contacts list, read at construction and again on
     * each append, then matched against decoded mobiles while binding.
     */
    private List<ContactBean> contacts;
    private BigVRecommendActivity activity;
    
    public BigVRecommendAdapter(Context context, BigVRecommendActivity activity,
            List<BigVRecommendModel> list)
    {
        this.context = context;
        this.activity = activity;
        this.models = list;
        contacts = HomeTopicFragment.contacts;
        itemCount = 0;
    }
    
    /**
     * Zero or negative gives defVal, below 10000 the plain number, below 100000000 the value in
     * units of 10000 with one decimal and 万, and anything larger in units of 100000000 with two
     * decimals and 亿; for example 123456 / 10000f = 12.3456, printed as 12.3万, and 250000000 gives
     * 2.50亿.
     */
    private String formatCount(int count, String defVal) {
        if (count <= 0) {
            return defVal;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return String.format("%.1f万", count / 10000f);
        }
        return String.format("%.2f亿", count / 10000f / 10000f);
    }
    
    /**
     * data must not be null. Re-reads the shared contacts so new rows can match address-book
     * names. itemCount is set to the total number of models after the append.
     */
    public void appendData(List<BigVRecommendModel> data)
    {
        contacts = HomeTopicFragment.contacts;
        // Appends into the caller's list held since construction, so that list grows as well.
        models.addAll(data);
        itemCount = models.size();
        notifyDataSetChanged();
    }
    
    public void clearData()
    {
        if (models == null) {
            return;
        }
        models.clear();
        notifyDataSetChanged();
    }

	/**
	 * Returns the same sum as getItemCount.
	 */
	public int getTotalCount() {
        return headerCount + itemCount + footerCount;
	}
    
    @Override
    public int getItemCount() {
        return headerCount + itemCount + footerCount;
    }
    
    /**
     * Type -1 marks the header at position 0 when headerCount is 1, -2 marks the footer at
     * headerCount + itemCount, and 0 every other row; with no header and 10 items, position 10 is
     * the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerCount != 0 && position == 0)
        {
            return -1;
        }
        
        if (footerCount != 0 && position == (headerCount + itemCount))
        {
            return -2;
        }
        
		return 0;
    }
    
    public void setFooterVisible(boolean isVisible)
    {
        // Changing the count shifts both getItemCount and the footer position by one, so the whole
        // list is refreshed.
        footerCount = isVisible ? 1 : 0;
        notifyDataSetChanged();
    }
    
    public void setHeaderVisible(boolean isVisible)
    {
        headerCount = isVisible ? 1 : 0;
        notifyDataSetChanged();
    }

    /**
     * Footer rows (-2) hide the loading spinner and show the bottom layout, user rows (0) are
     * filled from models at the same position, and header rows (-1) bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
    	int itemViewType = getItemViewType(position);
        if (itemViewType != -2)
        {
        if (itemViewType == 0)
        {
        	BigVRecommendModel bigV = null;
            
            // A position past the end of the list leaves bigV null, so the row is left unbound
            // below.
            if (position > (models.size() - 1))
            {
            }
            else
            {
                bigV = models.get(position);
            }

            if (holder instanceof BigVHolder)
            {
                final BigVHolder h = (BigVHolder) holder;
                
                if (bigV == null)
                    return;
                
                // The model's avatar path is appended to the image base URL, with cover_default as
                // the fallback drawable.
                h.avatar.setImageUrl(ApiService.IMG_BASE_URL + bigV.getAvatar(), R.drawable.cover_default);
                h.nick.setText("" + bigV.getNickname());
                // An empty type hides the honor icon; otherwise UserInfo.getStateType gives an
                // index into roleIcons, where 0 means no icon.
                if (!TextUtils.isEmpty(bigV.getType())) {
                    int stateType = UserInfo.getStateType(bigV.getType());
                    if (stateType != 0) {
                        h.honorImage.setVisibility(View.VISIBLE);
                        h.honorImage.setImageResource(ForumConstants.roleIcons[stateType]);
                    } else {
                        h.honorImage.setVisibility(View.GONE);
                    }
                } else {
                    h.honorImage.setVisibility(View.GONE);
                }
                
                
                if (!TextUtils.isEmpty(bigV.getMobile())) {
                    try {
                        // The mobile field is Base64-encoded; the decoded text is compared with
                        // each contact's mobile, and the first match's name is stored on the model
                        // as mobileNick, where it stays for later binds.
                        String mobile = new String(Base64.decode(bigV.getMobile(), Base64.DEFAULT));
                        
                        // Show the local contact name when the mobile number is in the address book
                        if (contacts != null && contacts.size() > 0) {
                            for (ContactBean contact : contacts) {
                                if (TextUtils.equals(contact.getMobile(), mobile)) {
                                    bigV.setMobileNick(contact.getName());
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // The 通讯录: label appears only when the model carries a contact name; an empty
                    // mobile hides it in every case.
                    if (!TextUtils.isEmpty(bigV.getMobileNick())) {
                        h.mailListText.setVisibility(View.VISIBLE);
                        h.mailListText.setText(AppUtils.newBuilder("通讯录:").append(bigV.getMobileNick()).toString());
                    } else {
                        h.mailListText.setVisibility(View.GONE);
                    }
                }else{
                    h.mailListText.setVisibility(View.GONE);
                }
                // 等级
                int level = bigV.getLv() - 1;
                if (level >= 0 && level < ForumConstants.levelIcons.length) {
                    h.levelImage.setImageResource(ForumConstants.levelIcons[level]);
                } else {
                    h.levelImage.setImageResource(ForumConstants.levelIcons[0]);
                }
                
                // INVISIBLE rather than GONE keeps the follow button's space in the row once the
                // user is followed.
                if (bigV.getFollowStatus())
                {
                    h.followText.setVisibility(View.INVISIBLE);
                }
                else
                {
                    h.followText.setVisibility(View.VISIBLE);
                }
                
                // Both counts go through formatCount with 0 as fallback, so 12 following and 56000
                // fans give 关注 12   粉丝 5.6万.
                h.descText.setText(String.format("关注 %s   粉丝 %s", formatCount(bigV.getFollowing(), "0") ,formatCount(bigV.getFollower(), "0")));
                // Final copy captured by the listeners below; they are set again on every bind, so
                // each one targets the model currently in this row.
                final BigVRecommendModel final_bigV = bigV;
                
                h.followText.setOnClickListener(new View.OnClickListener() {
                    @Override
					@SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // With an account, FollowCallback2 receives the clicked button and the
                        // bound position so it can hide the button and mark the model on success;
                        // without one the login screen opens instead.
                        if (AppHelper.getAccount() != null)
                        {
                        	CommunityApi.postDiscussAction(final_bigV.get_id(),
                                    new FollowCallback2(BigVRecommendAdapter.this, view, position));
                        }
                        else
                        {
                        	BigVRecommendAdapter.this.activity.startActivity(ZssqLoginActivity.createIntent(BigVRecommendAdapter.this.activity));
                        }
                        
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                
                h.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
					@SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Context context = BigVRecommendAdapter.this.context;
                    	int i = AppConstants.flag;
                        Intent intent = new Intent(BigVRecommendAdapter.this.context, PersonalMesActivity.class);
                        // Opens the user's profile with source position Q; the row click below
                        // does the same.
                        intent.putExtra("user_id", final_bigV.get_id());
                        intent.putExtra("extra_post_source_position_id", "Q");
                        AppUtils.startActivityTracked(BigVRecommendAdapter.this.context, intent, view);
                    }
                });
                
                
                h.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
					@SensorsDataInstrumented
                    public void onClick(View view)
                    {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Context context = BigVRecommendAdapter.this.context;
                    	int i = AppConstants.flag;
                        Intent intent = new Intent(BigVRecommendAdapter.this.context, PersonalMesActivity.class);
                        intent.putExtra("user_id", final_bigV.get_id());
                        intent.putExtra("extra_post_source_position_id", "Q");
                        AppUtils.startActivityTracked(BigVRecommendAdapter.this.context, intent, view);
                    }
                });
                
                
            }
        }
        }else {
        	// The cast holds because onCreateViewHolder builds a LoadingViewHolder for type -2.
        	BaseLoadMoreAdapter.LoadingViewHolder footerViewHolder = (BaseLoadMoreAdapter.LoadingViewHolder)holder;
            footerViewHolder.loadingLayout.setVisibility(View.GONE);
            footerViewHolder.bottomLayout.setVisibility(View.VISIBLE);
        }
            

    }

    /**
     * Type -1 inflates community_attion_recommend_foot into a FooterHolder, -2 the loading item
     * into a LoadingViewHolder, and any other type a user row into a BigVHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType != -2) {
        if (viewType == -1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_attion_recommend_foot, parent, false);
            holder = new FooterHolder(view);
        } else {
        	view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.big_v_recommend_item, parent, false);
            holder = new BigVHolder(view);
        }
        } else {
        	view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_loading_item, parent, false);
            holder = new BaseLoadMoreAdapter.LoadingViewHolder(view);
        }
        return holder;
    }

    /**
     * Holder with no fields of its own, created for the header type.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView)
        {
            super(itemView);
        }
    }
    
    
    /**
     * Caches the row's views by id once per holder, so binding does no lookups; the fields are
     * private but the enclosing adapter can still read them.
     */
    public static class BigVHolder extends RecyclerView.ViewHolder {
    	
    	  private CircularSmartImageView avatar;
          private TextView nick;
          private ImageView honorImage;
          private ImageView levelImage;
          private TextView descText;
          private TextView followText;
          private TextView mailListText;
          private LinearLayout itemLayout;
        
        public BigVHolder(View itemView)
        {
            super(itemView);
            
            itemLayout = (LinearLayout) itemView.findViewById(R.id.big_v_item);
            avatar = (CircularSmartImageView) itemView.findViewById(R.id.big_v_avatar_iv);
            nick = (TextView) itemView.findViewById(R.id.big_v_nick_tv);
            honorImage = (ImageView) itemView.findViewById(R.id.big_v_honor_iv);
            levelImage = (ImageView)itemView.findViewById(R.id.big_v_level_iv);
            mailListText = (TextView) itemView.findViewById(R.id.big_v_mail_list_tv);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            followText = (TextView) itemView.findViewById(R.id.big_v_attion_text);
        }
    }


}
