/*
 * Shows recommended users in a RecyclerView, one row per model with avatar, nickname and an
 * optional role icon. The adapter starts with an empty list of its own; appendData grows it and
 * clearData empties it, with itemCount moving in step and serving as the row count. Tapping a
 * row's head area records event Q10 with the user id and opens PersonalMesActivity for that user.
 */
package com.sollalix.zhuishushenqi.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.model.BigVRecommendModel;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.mine.ContactBean;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.ui.home.HomeTopicFragment;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.zhuishushenqi.R;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HorRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used both to inflate rows and to start the profile activity.
     */
    private Context context;
    private List<BigVRecommendModel> models;
    /**
     * Holds the number of users appended to models since the last clearData, which resets it.
     */
    private int itemCount = 0;
    
    public HorRecommendAdapter(Context context)
    {
        this.context = context;
        // The adapter owns this list; appended models are copied into it rather than the caller's
        // list being kept.
        this.models = new ArrayList<BigVRecommendModel>();
        
        List<ContactBean> contacts = HomeTopicFragment.contacts;
    }

    @Override
    public int getItemCount()
    {
        // Returns the running count rather than models.size(); appendData and clearData change
        // both by the same amount, so they stay equal.
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof HorRecommendHolder)
        {
            final HorRecommendHolder h = (HorRecommendHolder) holder;
            
            BigVRecommendModel bigV = null;
            // A null list or a position past the end leaves bigV null, and a recycled row then
            // keeps whatever it showed before.
            if (models != null && (position <= (models.size() - 1)))
            {
                bigV = models.get(position);
            }
            
            if (bigV == null)
                return;
            
            // The model's avatar path is appended to the image base URL, with cover_default as the
            // fallback drawable.
            h.avatar.setImageUrl(ApiService.IMG_BASE_URL + bigV.getAvatar(), R.drawable.cover_default);
            h.nick.setText("" + bigV.getNickname());
            // An empty type hides the honor icon; otherwise UserInfo.getStateType gives an index
            // into roleIcons, where 0 means no icon.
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
            
            final BigVRecommendModel item = bigV;
            // Only the head layout is clickable; the listener is set again on each bind so it uses
            // the model now shown in this row.
            h.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view)
                {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    Context context = HorRecommendAdapter.this.context;
                    int i = AppConstants.flag;
                    Intent intent = new Intent(HorRecommendAdapter.this.context, PersonalMesActivity.class);
                    intent.putExtra("user_id", item.get_id());
                    intent.putExtra("extra_post_source_position_id", "Q");
                    // The Q10 event with the user id is recorded before the profile page starts.
                    AppHelper.recordEvent("Q10", null, item.get_id());
                    AppUtils.startActivityTracked(HorRecommendAdapter.this.context, intent, view);
                }
            });
            
        }

    }
    
    /**
     * A null batch is ignored. The models list keeps growing and itemCount grows with it;
     * appending 5 and then 3 leaves 8 models and a count of 8.
     */
    public void appendData(List<BigVRecommendModel> data)
    {
        if (data == null)
            return;
        itemCount += data.size();
        models.addAll(data);
        notifyDataSetChanged();
    }
    
    /**
     * Empties the list and resets the count, so getItemCount reports no rows.
     */
    public void clearData()
    {
        if (models == null) {
            return;
        }
        models.clear();
        itemCount = 0;
        notifyDataSetChanged();
    }

    /**
     * Every row uses the same layout, so viewType is not read; rows are inflated with the
     * adapter's own context rather than the parent's.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View itemView = LayoutInflater.from(context).inflate(R.layout.community_attion_hor_recommend_item, 
        		viewGroup, false);
        return new HorRecommendHolder(itemView);
    }
    
    
    /**
     * Inner holder that caches the head layout, avatar, role icon and nickname views, found by id
     * in the inflated row.
     */
    class HorRecommendHolder extends RecyclerView.ViewHolder {
    	
    	 CircularSmartImageView avatar;
    	 TextView nick;
    	 LinearLayout headLayout;
    	 ImageView honorImage;
    	
        public HorRecommendHolder(View itemView)
        {
            super(itemView);
            
            headLayout = (LinearLayout) itemView.findViewById(R.id.attion_head_layout);
            avatar = (CircularSmartImageView) itemView.findViewById(R.id.avatar_iv);
            honorImage = (ImageView) itemView.findViewById(R.id.horn_img);
            nick = (TextView) itemView.findViewById(R.id.nick_tv);
            TextView mailListText = (TextView) itemView.findViewById(R.id.mail_list_tv);
        }
    }


}
