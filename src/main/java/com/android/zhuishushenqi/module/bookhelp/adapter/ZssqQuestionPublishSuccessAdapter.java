/*
 * Lists recommended users (InvitedBigGod items) in one row type. Each row shows the avatar,
 * nickname, level, role icon, description and a subscribe button. Tapping the avatar opens the
 * user's page through BookCityTracker when the user id is non-empty. Tapping subscribe on an
 * unsubscribed user posts a subscription request with the stored token and hands the result to
 * TopicSubscribeSubscriber, along with this adapter, the button and the user id. updateSubscribed
 * lets callers flip the matching item's flag and redraw its row.
 */
package com.android.zhuishushenqi.module.bookhelp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;

import com.android.zhuishushenqi.apimanager.CriticUserApiManager;
import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.rx.RxTransformers;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.model.bookhelp.InvitedBigGodBeans;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.List;

public class ZssqQuestionPublishSuccessAdapter extends BaseMultiItemQuickAdapter {
    private Activity activity;


    public ZssqQuestionPublishSuccessAdapter(List<InvitedBigGodBeans.InvitedBigGod> data, Activity activity) {
        super(data);
        this.activity = activity;
        addItemType(1, R.layout.newbookhelp_question_publish_success_item);
    }

    /**
     * Static so the inner click listener can reach this adapter's private activity field; a null
     * or empty id does nothing.
     */
    static void openUserProfile(ZssqQuestionPublishSuccessAdapter adapter, String id) {
        if (!TextUtils.isEmpty(id)) {
            BookCityTracker.openBookCityWebPage(adapter.activity, id);
        }
    }

    private void bindCriticUser(final InvitedBigGodBeans.InvitedBigGod criticUser, final BaseViewHolder helper) {
        if (criticUser == null) {
            return;
        }
        String avatarUrl = criticUser.getAvatar();
        CircularSmartImageView avatar = helper.getView(R.id.answer_author_avator);
        avatar.setImageUrl(avatarUrl, R.drawable.avatar_default);

        TextView nickNameTv = helper.getView(R.id.answer_author_name);
        nickNameTv.setText(criticUser.getNickname());

        TextView userLevelTv = helper.getView(R.id.answer_author_level);
        // Example: a level of 5 gives "Lv.5".
        userLevelTv.setText(AppUtils.newBuilder("Lv.").append(criticUser.getLv()).toString());

        int stateType = criticUser.getStateType();
        ImageView userType = helper.getView(R.id.item_user_type);
        // A state type of 0 hides the role icon. Any other value is used directly as an index into
        // ForumConstants.bookHelpRoleIcons, so it must fall inside that array.
        if (stateType != 0) {
            userType.setVisibility(View.VISIBLE);
            userType.setImageResource(ForumConstants.bookHelpRoleIcons[stateType]);
        } else {
            userType.setVisibility(View.GONE);
        }

        TextView intro = helper.getView(R.id.tv_manito_intro);
        intro.setText(criticUser.getDescription());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ZssqQuestionPublishSuccessAdapter.openUserProfile(ZssqQuestionPublishSuccessAdapter.this, criticUser.getUserId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        final TextView followView = helper.getView(R.id.tv_follow);
        // Both branches set text, color, background and left drawable, so a recycled button never
        // keeps the other state's look.
        if (criticUser.isSubscribed()) {
            followView.setText("已订阅");
            followView.setBackgroundResource(R.drawable.bg_book_help_followed);
            followView.setTextColor(Color.parseColor("#FF879099"));
            followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_followed, 0, 0, 0);
        } else {
            followView.setText("订阅");
            followView.setTextColor(Color.parseColor("#FFD82626"));
            followView.setBackgroundResource(R.drawable.bg_book_help_follow);
            followView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_help_add_follow, 0, 0, 0);

        }
        // The tag holds the item's index in mData. indexOf returns the first match, or -1 when the
        // item is not in the list.
        followView.setTag(mData.indexOf(criticUser));
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The subscribed flag is read at click time from the captured item, so an
                // updateSubscribed call changes what a tap does even before the row is rebound.
                if (!criticUser.isSubscribed()) { // follow
                    String userId = criticUser.getUserId();
                    // The request sends the stored token, or an empty string when there is none,
                    // together with the user's id.
                    CriticUserApiManager.getInstance().getApi().postCriticUserSubscribe(AppHelper.getTokenOrEmpty(), userId)
                            .compose(RxTransformers.applySchedulers()).subscribe(new TopicSubscribeSubscriber(ZssqQuestionPublishSuccessAdapter.this, followView, userId));
                } else {

                    // A subscribed user cannot be unsubscribed from this row; the toast points to
                    // the subscription list on the personal page instead.
                    ToastUtil.showToast("可以在“个人主页—订阅”中取消订阅哦");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        InvitedBigGodBeans.InvitedBigGod criticUser = (InvitedBigGodBeans.InvitedBigGod) item;
        if (helper.getItemViewType() == 1) {
            // Errors while binding are printed and swallowed, so one bad entry does not stop the
            // rest of the list.
            try {
                bindCriticUser(criticUser, helper);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the flag on the first item whose user id equals criticId and refreshes only that row.
     * TextUtils.equals treats two nulls as equal, so a null id matches the first item with a null
     * user id. Nothing happens when mData is null or no item matches.
     */
    public void updateSubscribed(String criticId, boolean isSubscribe) {
        if (mData == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            InvitedBigGodBeans.InvitedBigGod itemData = (InvitedBigGodBeans.InvitedBigGod) mData.get(i);
            if (TextUtils.equals(criticId, itemData.getUserId())) {
                itemData.setSubscribed(isSubscribe);
                notifyItemChanged(i);
                break;
            }
        }
    }
}
