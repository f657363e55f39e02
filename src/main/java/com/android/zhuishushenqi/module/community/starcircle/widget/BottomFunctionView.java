/*
 * The bottom action bar of a star circle video post, with avatar, subscribe, praise, share,
 * collect and comment controls. bindData copies the topic's counts and flags into fields and draws
 * them. After that, praise, unpraise, addCollect, removeCollect, onShared and setSubscribed change
 * those fields and views locally. Clicks mostly post event objects on the shared bus for other
 * code to act on. Every one of these mutators except setSubscribed does nothing until bindData has
 * stored a topic.
 */
package com.android.zhuishushenqi.module.community.starcircle.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.zhuishushenqi.bookcity.tracking.BookCityTracker;
import com.android.zhuishushenqi.starcircle.model.EmptyBean;
import com.android.zhuishushenqi.starcircle.model.TitleHolder;
import com.android.zhuishushenqi.starcircle.model.TogglePair;
import com.android.zhuishushenqi.starcircle.model.TopicFlag;
import com.android.zhuishushenqi.starcircle.model.TopicStatus;
import com.android.zhuishushenqi.starcircle.model.UrlHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import image.loader.ImageLoader;

@NBSInstrumented
public class BottomFunctionView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Guards praise and unpraise against running again. praise sets it and never clears it itself,
     * while unpraise sets and clears it in the same call. While it stays set, neither method
     * changes anything, and it is package-visible so other classes here can reset it.
     */
    boolean actionPending;

    private TextView collectCountView;
    private ImageView collectIcon;
    private ImageView shareIcon;
    private ImageView subscribeIcon;
    private TextView shareCountView;
    private TextView commentCountView;
    private ImageView commentIcon;
    private ImageView avatarView;
    private boolean subscribed;
    private ImageView praiseIcon;
    /**
     * collectCount, shareCount, commentCount and praiseCount hold the counts from bindData and are
     * raised or lowered locally afterwards, so the labels change without a reload.
     */
    private int collectCount;
    private ImageView praiseAlready1;
    private ImageView praiseAlready2;
    private int shareCount;
    private RelativeLayout praiseLayout;

    private String userId;

    private int commentCount;

    private int praiseCount;

    private boolean collected;

    private boolean praised;

    private TopicDetailBean.DataBean topic;

    RollEnterTextView praiseText;

    public BottomFunctionView(Context context) {
        super(context);
        initView(context);
    }

    public BottomFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout must be inflated before the lookups. Icon and label pairs such as share, collect
     * and comment are both wired to this same onClick, so either one triggers the same branch.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.community_bottom_function_view, this);
        avatarView = findViewById(R.id.iv_avatar);
        subscribeIcon = findViewById(R.id.iv_subscribe);
        praiseLayout = findViewById(R.id.rl_praise);
        praiseIcon = findViewById(R.id.iv_praise_already);
        praiseAlready1 = findViewById(R.id.praise_already_1);
        praiseAlready2 = findViewById(R.id.praise_already_2);
        praiseText = findViewById(R.id.roll_enter_text);
        shareIcon = findViewById(R.id.iv_share);
        shareCountView = findViewById(R.id.tv_share);
        collectIcon = findViewById(R.id.iv_collect);
        collectCountView = findViewById(R.id.tv_collect);
        commentIcon = findViewById(R.id.iv_comment);
        commentCountView = findViewById(R.id.tv_comment);
        shareIcon.setOnClickListener(this);
        shareCountView.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        subscribeIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        collectCountView.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
    }

    /**
     * A null bean is ignored, leaving the view's earlier state and visibility as they were.
     */
    public void bindData(TopicDetailBean.DataBean bean) {
        if (bean==null){
            return;
        }
        setVisibility(VISIBLE);
        topic = bean;
        TopicDetailBean.DataBean.UserBean user = bean.getUser();
        if (user != null) {
            ImageLoader.getInstance().displayWithPlaceholder(avatarView, user.getAvatar(), R.drawable.avatar_default);
            userId = user.getUserId();
            user.getNickname();
            boolean subscribe = user.isSubscribed();
            subscribed = subscribe;
            // A subscribed user shows the unsubscribe drawable and an unsubscribed user shows the
            // subscribe drawable, the same mapping setSubscribed uses.
            subscribeIcon.setImageResource(subscribe ? R.drawable.community_star_circle_ic_video_unsubscribe : R.drawable.community_star_circle_ic_video_subcribe);
        }
        int praises = topic.getPraiseCount();
        praiseCount = praises;
        // A zero praise count shows a fixed word instead of a number, and any other count goes
        // through formatCount. Share counts follow the same rule.
        String praiseLabel = praises == 0 ? "赞" :
                BookCityTracker.formatCount(praises);

        // Praised topics draw their label with setTextEntered and the filled icon, and the rest
        // use setTextNormal and the plain icon, the same split that praise and unpraise follow.
        if (bean.isPraised()) {
            praiseText.setTextEntered(praiseLabel);
            praiseIcon.setImageResource(R.drawable.community_star_circle_ic_video_praise_already);
            praised = true;
        } else {
            praiseText.setTextNormal(praiseLabel);
            praiseIcon.setImageResource(R.drawable.community_star_circle_ic_video_praise);
            praised = false;
        }
        int shares = bean.getShareCount();
        shareCount = shares;
        String shareLabel = shares == 0 ? "转发" : BookCityTracker.formatCount(shares);
        shareCountView.setText(shareLabel);
        int count = bean.getCollectCount();
        collectCount = count;
        // Unlike praise and share, a zero collect or comment count is still formatted as a number.
        collectCountView.setText(BookCityTracker.formatCount(count));
        if (bean.isCollected()) {
            collectIcon.setImageResource(R.drawable.community_star_circle_ic_video_topic_collect);
            collected = true;
        } else {
            collectIcon.setImageResource(R.drawable.community_star_circle_ic_video_topic_uncollect);
            collected = false;
        }
        int comments = bean.getCommentCount();
        commentCount = comments;
        commentCountView.setText(BookCityTracker.formatCount(comments));
    }

    public boolean isPraised() {
        return praised;
    }

    /**
     * Adds one collect only when a topic is bound and not yet collected, so repeated calls count
     * once. For example, a count of 10 with collected false becomes 11 with collected true.
     */
    public void addCollect() {
        if (topic == null) {
            return;
        }
        if (collected) {
            return;
        }
        collected = true;
        collectCount++;
        collectIcon.setImageResource(R.drawable.community_star_circle_ic_video_topic_collect);
        collectCountView.setText(BookCityTracker.formatCount(collectCount));
    }

    /**
     * Marks the topic as praised at once, then plays the icon animation and rolls in the new
     * count. Nothing happens if no topic is bound, if it is already praised, or if an earlier
     * praise is still pending.
     */
    public void praise() {
        if (topic == null) {
            return;
        }
        if (praised) {
            return;
        }
        if (actionPending) {
            return;
        }
        actionPending = true;
        praised = true;
        int count = praiseCount + 1;
        praiseCount = count;
        String text = count == 0 ? "赞" :
                BookCityTracker.formatCount(count);

        praiseIcon.setImageResource(R.drawable.community_star_circle_ic_video_praise_already);
        // the count text rolls in after the icon animation has started
        new Handler().postDelayed(new TextEnteringTask(this, text), 300);
        ImageView imageView = praiseIcon;
        // The pivots are set to the icon's measured centre so that rotation and scaling happen
        // around its middle. Before the first measure these values are 0, which puts the pivot at
        // the top-left corner.
        imageView.setPivotX(imageView.getMeasuredWidth() / 2);
        ImageView likImg = praiseIcon;
        likImg.setPivotY(likImg.getMeasuredHeight() / 2);
        // The rotation goes 0 → -30 → 0 degrees and both scales go 1 → 1.2 → 1 over 500 ms, all
        // three started together.
        ObjectAnimator animator = ObjectAnimator.ofFloat(praiseIcon, "Rotation", 0, -30, 0);
        animator.setDuration(500);
        animator.start();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(praiseIcon, "ScaleX", 1f, 1.2f, 1f);
        animatorX.setDuration(500);
        animatorX.start();
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(praiseIcon, "ScaleY", 1f, 1.2f, 1f);
        animatorY.setDuration(500);
        animatorY.start();

        // The two overlay images fade from transparent to opaque and back. The second starts after
        // 100 ms and the first after 200 ms, and only the first carries the animation listener.
        ObjectAnimator animatorImg = ObjectAnimator.ofFloat(praiseAlready1, "Alpha", 0f, 1f, 0f);
        animatorImg.setDuration(500);
        animatorImg.setStartDelay(200);
        animatorImg.addListener(new BottomFunctionAnimListener(this));
        animatorImg.start();

        ObjectAnimator animatorImg1 = ObjectAnimator.ofFloat(praiseAlready2, "Alpha", 0f, 1f, 0f);
        animatorImg1.setDuration(500);
        animatorImg1.setStartDelay(100);
        animatorImg1.start();
        // The TopicStatus event is posted right away for topics with an id, not after the
        // animation ends.
        if (!TextUtils.isEmpty(topic.get_id())) {
            BusHolder.getBus().post(new TopicStatus(true, topic.get_id()));
        }
    }

    /**
     * Takes the result of a share. A failed result or a missing topic changes nothing, and result
     * itself must be non-null because isOk is called first.
     */
    public void onShared(TopicResult result) {
        if (!result.isOk()) {
            return;
        }
        if (topic == null) {
            return;
        }
        // For example, 4 shares become 5, and the label shows formatCount(5).
        int count = shareCount + 1;
        shareCount = count;
        String shareCount = count == 0 ? "转发" : BookCityTracker.formatCount(count);
        shareCountView.setText(shareCount);
        if (!TextUtils.isEmpty(topic.get_id())) {
            BusHolder.getBus().post(new UrlHolder(topic.get_id()));
        }
    }

    /**
     * Does nothing when the state already matches, and otherwise stores the new state and swaps
     * the icon. It does not check for a bound topic.
     */
    public void setSubscribed(boolean isSubscribed) {
        if (subscribed == isSubscribed) {
            return;
        }
        subscribed = isSubscribed;
        subscribeIcon.setImageResource(isSubscribed ? R.drawable.community_star_circle_ic_video_unsubscribe : R.drawable.community_star_circle_ic_video_subcribe);
    }

    public void removeCollect() {
        if (topic == null) {
            return;
        }
        if (!collected) {
            return;
        }
        collected = false;
        collectCount--;
        collectIcon.setImageResource(R.drawable.community_star_circle_ic_video_topic_uncollect);
        collectCountView.setText(BookCityTracker.formatCount(collectCount));
    }

    /**
     * Each way out of this method, including the early returns, must call trackViewOnClick and
     * onClickEventExit, which is why those returns repeat them.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_share || id == R.id.tv_share) {
            BusHolder.getBus().post(new EmptyBean());
        } else if (id == R.id.rl_praise) {
            // When requireLoginFromContext returns null, the praise is not applied and only the
            // tracking event is sent.
            if (AppHelper.requireLoginFromContext(getContext()) == null) {
                BookCityTracker.trackVideoPostClick("点赞", topic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Here unpraise is not called; only a TogglePair event is posted. Praising, in
            // contrast, both posts the event and updates the view at once.
            if (praised) {
                BusHolder.getBus().post(new TogglePair(false, false));
            } else {
                BusHolder.getBus().post(new TogglePair(true, false));
                praise();
            }
        } else if (id == R.id.iv_avatar) {
            BookCityTracker.trackVideoPostClick("头像点击", topic);
            if (!TextUtils.isEmpty(userId)) {
                BookCityTracker.openUserHome(getContext(), userId);
            }
        } else if (id == R.id.iv_subscribe) {
            // An already-subscribed click only tracks and shows a toast, and no event is posted.
            if (subscribed) {
                BookCityTracker.trackVideoPostClick("取消订阅", topic);
                ToastUtil.showToast("可以在“个人主页—订阅”中取消订阅哦");
            } else {
                BookCityTracker.trackVideoPostClick("订阅", topic);
                // For subscribe, the tracking call runs before the login check, whereas praise
                // tracks only when that check returns null.
                if (AppHelper.requireLoginFromContext(getContext()) == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (!TextUtils.isEmpty(userId)) {
                    BusHolder.getBus().post(new TitleHolder(userId));
                }
            }
        } else if (id == R.id.iv_collect || id == R.id.tv_collect) {
            if (AppHelper.requireLoginFromContext(getContext()) == null) {
                BookCityTracker.trackVideoPostClick("收藏", topic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // This branch only posts a TopicFlag with the new state, and topic must already be
            // bound. The icon and count are changed by addCollect and removeCollect, not here.
            if (collected) {
                String topicId = topic.get_id();
                BusHolder.getBus().post(new TopicFlag(false, topicId));
                BookCityTracker.trackVideoPostClick("取消收藏", topic);
            } else {
                String topicId = topic.get_id();
                BusHolder.getBus().post(new TopicFlag(true, topicId));
                BookCityTracker.trackVideoPostClick("收藏", topic);
            }
        } else if (id == R.id.iv_comment || id == R.id.tv_comment) {
            // topic is used without a null check, so comment clicks need bindData to have run.
            BookCityTracker.openCommentPage(getContext(), topic.get_id());
            BookCityTracker.trackVideoPostClick("评论按钮", topic);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Works like praise in reverse but without animation: the icon and label change at once. It
     * returns early only while a praise is still pending, because it clears actionPending itself
     * before finishing.
     */
    public void unpraise() {
        if (topic == null) {
            return;
        }
        if (!praised) {
            return;
        }
        if (actionPending) {
            return;
        }
        actionPending = true;
        praised = false;
        // For example, a praiseCount of 1 drops to 0, so the label shows the fixed word rather
        // than formatCount(0).
        int count = praiseCount - 1;
        praiseCount = count;
        String text = count == 0 ? "赞" :
                BookCityTracker.formatCount(count);
        praiseIcon.setImageResource(R.drawable.community_star_circle_ic_video_praise);
        praiseText.setTextNormal(text);
        actionPending = false;
        if (!TextUtils.isEmpty(topic.get_id())) {
            BusHolder.getBus().post(new TopicStatus(false, topic.get_id()));
        }
    }

}
