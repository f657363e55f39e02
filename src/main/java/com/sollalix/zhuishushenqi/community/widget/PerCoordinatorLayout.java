/*
 * Builds a collapsing user-profile header on CoordinatorLayout: inflating its layout connects an
 * app bar, a toolbar with edit, privacy, follow and back controls, and the avatar, name and count
 * views, all using this object as their single click listener. putDataIntoView fills those views
 * from a PersonalHeaderModel and stores it, and onClick later reads that model's user id to open
 * follow lists and web pages, so those clicks expect data to have been put first. The edit
 * button's visibility, set through setBtnStyle, also serves as the own-profile flag that
 * checkOtherPer reads. onOffsetChanged fades the header views as the app bar collapses and shows
 * the toolbar title only when it is fully collapsed.
 */
package com.sollalix.zhuishushenqi.community.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.jzvd.Utils;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.dashen.DashenUrls;
import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.activity.PrivacyActivity;
import com.sollalix.zhuishushenqi.forum.ForumConstants;
import com.sollalix.zhuishushenqi.mine.activity.MineFollowActivity;
import com.sollalix.zhuishushenqi.model.community.PersonalHeaderModel;
import com.sollalix.zhuishushenqi.model.starcircle.SubscribedCountResult;
import com.sollalix.zhuishushenqi.ui.user.ModifyUserInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.WebIntentFactory;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

@NBSInstrumented
public class PerCoordinatorLayout extends CoordinatorLayout implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
    /**
     * Starts at -1 so that the first offset callback, usually 0, is not skipped by the equality
     * check in onOffsetChanged.
     */
    private int lastOffset = -1;
    private LinearLayout mLLDaShenCollected;
    private TextView mDaShenCollectedCount;
    private LinearLayout mLlDaShenSubscribed;
    private TextView mDaShenSubscribedCount;
    private FrameLayout mFlDashenEntrance;
    private NewCoverView mImgHead;
    private TextView mTxFan;
    private TextView mTxFollow;
    private TextView mTxHeadFollow;
    private TextView mTxHeadFollowed;
    private TextView mTxName;
    private TextView mTxTitle;
    private ImageView mImgLeval;
    private ImageView mImgAttr;
    private NewCoverView mImgSex;
    Context context;
    PersonalHeaderModel model;
    /**
     * Zero means not read yet; onOffsetChanged fills it from the app bar's total scroll range on
     * the first callback and keeps it afterwards.
     */
    private int mMaxScrollSize;
    private YJToolBar mCommunityToolbar;
    private Button mTxEdit;
    private Button mTxPrivacy;
    /**
     * Holds the id passed to putDataIntoView, which the edit button forwards to
     * ModifyUserInfoActivity.
     */
    private long mLastTime;

    public static final String USER_ID = "userid";

    public PerCoordinatorLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PerCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PerCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * True while the edit button is GONE; setBtnStyle(true) is the only shown code that makes it
     * visible, so this reads as viewing someone else's profile unless the host has marked the
     * profile as its own.
     */
    public boolean checkOtherPer() {
        return this.mTxEdit.getVisibility() == GONE;
    }

    public void initView(Context context) {
        this.context = context;
        // Inflates with this as parent, so the findViewById calls below search this layout's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_community_person, this);
        AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(this);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        lp.setBehavior(new FixAppBarLayoutBehavior());
        mCommunityToolbar = (YJToolBar) this.findViewById(R.id.community_toolbar);

        mCommunityToolbar.hideGravityTitle().hideBackIcon();
        // The toolbar extras are inflated with no parent, so their controls must be found on this
        // view and not on this layout, before addExtraChildView attaches it.
        View view = View.inflate(context, R.layout.community_toolbar_extra_style_1, null);
        mTxEdit = (Button) view.findViewById(R.id.community_edit);
        mTxEdit.setOnClickListener(this);
        mTxPrivacy = (Button) view.findViewById(R.id.community_privacy);
        mTxPrivacy.setOnClickListener(this);
        mTxHeadFollowed = (TextView) view.findViewById(R.id.tx_head_followed);
        mTxHeadFollowed.setOnClickListener(this);
        mTxHeadFollow = (TextView) view.findViewById(R.id.tx_head_follow);
        mTxHeadFollow.setOnClickListener(this);
        mTxTitle = (TextView) view.findViewById(R.id.tx_community_title);
        view.findViewById(R.id.tx_community_back).setOnClickListener(this);
        mCommunityToolbar.addExtraChildView(view);

        mImgHead = (NewCoverView) findViewById(R.id.img_community_head);
        mImgHead.setOnClickListener(this);
        mImgSex = (NewCoverView) findViewById(R.id.img_community_sex);
        mTxFollow = (TextView) findViewById(R.id.tx_community_follow);
        mTxFan = (TextView) findViewById(R.id.tx_communit_fan);
        mTxName = (TextView) findViewById(R.id.tx_community_name);
        mImgLeval = (ImageView) findViewById(R.id.img_community_leval);
        mImgAttr = (ImageView) findViewById(R.id.img_community_attr);
        mLlDaShenSubscribed = (LinearLayout) findViewById(R.id.ll_dashen_subscribed);
        mDaShenSubscribedCount = (TextView) findViewById(R.id.tv_subscribed);
        mLLDaShenCollected = (LinearLayout) findViewById(R.id.ll_dashen_collect);
        mDaShenCollectedCount = (TextView) findViewById(R.id.tv_collect);
        mFlDashenEntrance = (FrameLayout) findViewById(R.id.fl_dashen_entrance);

        mLlDaShenSubscribed.setOnClickListener(this);
        mLLDaShenCollected.setOnClickListener(this);
        mFlDashenEntrance.setOnClickListener(this);
        findViewById(R.id.ll_fan).setOnClickListener(this);
        findViewById(R.id.ll_follow).setOnClickListener(this);

        Utils.getEventCallback();
        // The rows stay hidden but keep their space.
        ToastUtil.setViewVisibility(mLlDaShenSubscribed, View.INVISIBLE);
        ToastUtil.setViewVisibility(mLLDaShenCollected, View.INVISIBLE);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Enter call paired with the exit call at the end of the method, around the id dispatch.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.community_edit) {
            // The edit button passes the stored id, while the avatar branch below passes -1.
            context.startActivity(ModifyUserInfoActivity.createIntent(context, mLastTime));
        } else if (id == R.id.community_privacy) {
            context.startActivity(new Intent(context, PrivacyActivity.class));
        } else if (id == R.id.tx_community_back) {
            // Back only finishes a hosting Activity that is not already finishing; other context
            // types ignore the click.
            if (this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
                ((Activity) this.context).finish();
            }
        } else if (id == R.id.tx_head_follow) {
            // A null account means no one is logged in, so the login screen opens; otherwise
            // following is delegated to a hosting PersonalMesActivity, and any other host does
            // nothing.
            if (AppHelper.getAccount() == null) {
                context.startActivity(ZssqLoginActivity.createIntent(context));
            } else if (context instanceof PersonalMesActivity) {
                ((PersonalMesActivity) context).followUser();
            }
        } else if (id == R.id.tx_head_followed) {
            // Mirrors the follow branch, calling unfollowUser instead.
            if (AppHelper.getAccount() == null) {
                context.startActivity(ZssqLoginActivity.createIntent(context));
            } else if (context instanceof PersonalMesActivity) {
                ((PersonalMesActivity) context).unfollowUser();
            }
        } else if (id == R.id.tx_community_name || id == R.id.img_community_head) {
            // Opening the editor from the avatar or name works only on one's own profile.
            if (!checkOtherPer()) {
                context.startActivity(ModifyUserInfoActivity.createIntent(context, -1));
            }
        } else if (id == R.id.ll_follow) {
            // Before putDataIntoView the model is null; the resulting exception is caught and
            // printed and no screen opens.
            try {
                Intent intent = new Intent(this.context, MineFollowActivity.class);
                intent.putExtra("user_id", model.user.get_id());
                this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_fan) {
            try {
                Intent intent = new Intent(this.context, MineFollowActivity.class);
                intent.putExtra("user_id", model.user.get_id());
                // Same activity as the follow branch, plus position 1, which the follow branch
                // omits, so the two entries open it differently.
                intent.putExtra("position", 1);
                this.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.ll_dashen_subscribed) {// 订阅的大神
            // The user id is substituted into the URL template and shown in a web page; this
            // branch has no try block, unlike the follow-list branches.
            String url = String.format(DashenUrls.SUBSCRIBE_URL, model.user.get_id());
            Intent intent = WebIntentFactory.createWebIntent(getContext(), "订阅", url);
            getContext().startActivity(intent);

        } else if (id == R.id.ll_dashen_collect) {// 收藏的大神说
            String url = String.format(DashenUrls.COLLECTED_URL, model.user.get_id());
            Intent intent = WebIntentFactory.createWebIntent(getContext(), "收藏的大神说", url);
            getContext().startActivity(intent);

        } else if (id == R.id.fl_dashen_entrance) {// 大神入口
            // Opens the book-city web page for this user's id.
            BookCityTracker.openBookCityWebPage(getContext(), model.user.get_id());
        }
        // Runs after whichever branch matched, so every click that returns normally is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated callbacks with an unchanged offset skip the alpha and title work.
        if (lastOffset == verticalOffset) {
            return;
        }
        lastOffset = verticalOffset;
        if (mMaxScrollSize == 0)
            mMaxScrollSize = appBarLayout.getTotalScrollRange();

        // Integer percentage of collapse, for example offset -150 with range 300 gives 150*100/300
        // = 50, so alpha 0.5; offset -1 gives 100/300 = 0 and alpha stays 1.0.
        int currentScrollPercentage = (Math.abs(verticalOffset)) * 100
                / mMaxScrollSize;

        float alpa = (float) (1 - currentScrollPercentage / 100.0);
        mTxName.setAlpha(alpa);
        mTxFan.setAlpha(alpa);
        mTxFollow.setAlpha(alpa);
        mImgSex.setAlpha(alpa);
        mImgHead.setAlpha(alpa);
        mImgSex.setAlpha(alpa);
        // The title appears only at full collapse, for example offset -300 with range 300; any
        // smaller offset hides it again.
        if (Math.abs(verticalOffset) == mMaxScrollSize) {
            // Visibility is checked first so the title is changed only on a transition between
            // GONE and VISIBLE.
            if (mTxTitle.getVisibility() == GONE)
                mTxTitle.setVisibility(View.VISIBLE);
        } else {
            if (mTxTitle.getVisibility() == View.VISIBLE)
                mTxTitle.setVisibility(GONE);
        }
    }

    /**
     * Model and id are stored before the try block, so onClick can use them even if filling the
     * views fails partway.
     */
    public void putDataIntoView(PersonalHeaderModel model, long id) {
        this.model = model;
        this.mLastTime = id;
        try {
            mTxName.setText(model.user.getNickname());
            mTxFollow.setText(model.user.followings);
            mTxFan.setText(model.user.followers);
            mImgHead.setImageUrl
                    (model.user.getScaleAvatar(), R.drawable.avatar_default);
            mImgSex.setBackgroundResource(model.user.isMale() ? R.drawable.ic_community_boy : R.drawable.ic_community_girl);
            // Levels are one-based, so level 3 maps to index 2; level 0 gives -1 and any level
            // past the icon table falls back to the first icon.
            int i = model.user.getLv() - 1;
            if (i >= 0 && i < ForumConstants.levelIcons.length) {
                mImgLeval.setBackgroundResource(ForumConstants.levelIcons[model.user.getLv() - 1]);
            } else {
                mImgLeval.setBackgroundResource(ForumConstants.levelIcons[0]);
            }

            mTxTitle.setText(model.user.getNickname());

            // State type 0 hides the role icon; any other value is used directly as an index into
            // roleIcons.
            if (model.user.getStateType() != 0) {
                mImgAttr.setVisibility(VISIBLE);
                mImgAttr.setBackgroundResource(ForumConstants.roleIcons[model.user.getStateType()]);
            } else {
                mImgAttr.setVisibility(GONE);
            }
            boolean isDashen = model.user.isCommentator();
            if (isDashen) {
                Utils.getClickCallback();
            }
            //隐藏大神入口
            mFlDashenEntrance.setVisibility(GONE);
            //非自己
            if (checkOtherPer()) {
                if (model.user.isFollowing) {
                    mTxHeadFollowed.setVisibility(VISIBLE);
                    mTxHeadFollow.setVisibility(GONE);
                } else {
                    mTxHeadFollowed.setVisibility(GONE);
                    mTxHeadFollow.setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Only shows the edit and privacy buttons; false leaves them as they are.
     */
    public void setBtnStyle(boolean isMine) {
        if (isMine) {
            this.mTxEdit.setVisibility(VISIBLE);
            this.mTxPrivacy.setVisibility(VISIBLE);
        }
    }

    /**
     * 订阅的大神
     */
    public void updateDaShenSubscribedView(SubscribedCountResult subscribedCount) {
        // Guards against the count view not having been found in the layout.
        if (mDaShenSubscribedCount == null) {
            return;
        }
        // The count is shown only for an ok result with data and a count of zero or more;
        // otherwise the previous text stays.
        if (subscribedCount != null && subscribedCount.isOk()) {
            if (subscribedCount.getData() != null) {
                int count = subscribedCount.getData().getCount();
                if (count >= 0) {
                    mDaShenSubscribedCount.setText(String.valueOf(count));
                }
            }
        }
    }

    /**
     * 收藏的大神说
     */
    public void updateDaShenTopicCollectedView(SubscribedCountResult subscribedCount) {
        // Same rules as the subscribed count, applied to the collected count view.
        if (mDaShenCollectedCount == null) {
            return;
        }
        if (subscribedCount != null && subscribedCount.isOk()) {
            if (subscribedCount.getData() != null) {
                int count = subscribedCount.getData().getCount();
                if (count >= 0) {
                    mDaShenCollectedCount.setText(String.valueOf(count));
                }
            }
        }
    }
}
