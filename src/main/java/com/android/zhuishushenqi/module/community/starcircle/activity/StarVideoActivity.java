package com.android.zhuishushenqi.module.community.starcircle.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.zhuishushenqi.base.BaseActivity;
import com.android.zhuishushenqi.base.BaseActivityMembersInjector;
import com.android.zhuishushenqi.base.NightThemeHelper;
import com.android.zhuishushenqi.base.ToolBarHolder;
import com.android.zhuishushenqi.module.community.starcircle.widget.BottomFunctionView;
import com.android.zhuishushenqi.module.community.starcircle.widget.BottomVideoInfoView;
import com.android.zhuishushenqi.module.community.starcircle.widget.StarCircleSimpleVideoView;
import com.android.zhuishushenqi.starcircle.callback.TopicCallback;
import com.android.zhuishushenqi.starcircle.helper.StarCircleHelper;
import com.android.zhuishushenqi.starcircle.model.EmptyBean;
import com.android.zhuishushenqi.starcircle.model.TitleHolder;
import com.android.zhuishushenqi.starcircle.model.TogglePair;
import com.android.zhuishushenqi.starcircle.model.TopicFlag;
import com.android.zhuishushenqi.starcircle.model.TopicStatus;
import com.android.zhuishushenqi.topic.detail.TopicPresenter;
import com.sollalix.zhuishushenqi.model.starcircle.TopicDetailBean;
import com.sollalix.zhuishushenqi.model.starcircle.TopicResult;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.view.ShareDialog;
import com.squareup.otto.Subscribe;
import com.zhuishushenqi.R;

import cn.jzvd.Jzvd;
import image.loader.ImageLoader;

/**
 * The video topic of the star circle: the video with its cover, the topic's info and its action
 * bar (praise, subscribe, collect, share, comment), and a more menu to report it. Opened with the
 * topic id in "extra_topic_id". The action bar posts its actions on the bus; they are sent from
 * here and their results handed back to it.
 */
public class StarVideoActivity extends BaseActivity<TopicPresenter> implements TopicCallback {

    /** How many video topic screens were opened in this process. */
    public static int entryFlag;

    String topicId;
    StarCircleSimpleVideoView videoView;
    private BottomFunctionView bottomFunctionView;
    private BottomVideoInfoView bottomVideoInfoView;

    @Override
    protected int getLayout() {
        return R.layout.activity_star_video;
    }

    @Override
    protected void initInject() {
        BaseActivityMembersInjector.injectPresenter(this, new TopicPresenter());
        BaseActivityMembersInjector.injectThemeHelper(this, new NightThemeHelper());
        BaseActivityMembersInjector.injectToolbarHelper(this, new ToolBarHolder());
    }

    @Override
    protected void initIntentData() {
        topicId = getIntent().getStringExtra("extra_topic_id");
    }

    /** The video fills the screen: the shared toolbar is hidden. */
    @Override
    protected void initToolbar(ToolBarHolder helper) {
        if (helper.getToolBar() != null) {
            helper.getToolBar().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEventAndData() {
        entryFlag++;
        videoView = findViewById(R.id.video_view);
        bottomFunctionView = findViewById(R.id.bottom_function_view);
        bottomVideoInfoView = findViewById(R.id.bottom_video_info_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        mPresenter.loadTopicDetail(topicId);
        mPresenter.viewTopic(topicId);
    }

    /** The more menu under the anchor; its entry opens the report dialog. */
    private void showMoreMenu(View anchor) {
        View content = LayoutInflater.from(this).inflate(R.layout.community_start_circle_layout_more, null);
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.setOnClickListener(new ReportClickListener(this, popup));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resumeIfPaused();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pauseWhenPlaying();
        }
    }

    @Override
    public void onBackPressed() {
        // leaves full screen first
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    // ------------------------------------------------------------------ action bar events

    @Subscribe
    public void onShareClicked(EmptyBean event) {
        new ShareDialog(this, new ShareDialog.ShareListener() {
            @Override
            public void onShare(int shareType) {
                StarCircleHelper.shareTopic(StarVideoActivity.this, shareType, mPresenter.getTopicDetail());
                mPresenter.shareTopic(topicId, null);
            }
        }).createShareDialog().show();
    }

    /** A double tap on the video praises (second flag); the bar's undo comes as first false. */
    @Subscribe
    public void onPraiseToggled(TogglePair pair) {
        if (bottomFunctionView == null) {
            return;
        }
        if (!pair.getFirst()) {
            bottomFunctionView.unpraise();
        } else if (pair.getSecond()) {
            bottomFunctionView.praise();
        }
    }

    @Subscribe
    public void onPraiseChanged(TopicStatus status) {
        if (status.isVisible()) {
            mPresenter.praiseTopic(status.getText());
        } else {
            mPresenter.unpraiseTopic(status.getText());
        }
    }

    @Subscribe
    public void onSubscribeClicked(TitleHolder holder) {
        mPresenter.subscribeCriticUser(holder.getTitle());
    }

    @Subscribe
    public void onCollectClicked(TopicFlag flag) {
        if (flag.isEnabled()) {
            mPresenter.collectTopic(topicId);
        } else {
            mPresenter.uncollectTopic(topicId);
        }
    }

    // ------------------------------------------------------------------ TopicCallback

    @Override
    public void onTopicDetailLoaded(TopicDetailBean result) {
        TopicDetailBean.DataBean data = result.getData();
        bottomFunctionView.bindData(data);
        bottomVideoInfoView.bindTopic(data);
    }

    /** 1: loaded; 2: the topic could not be loaded. */
    @Override
    public void onTopicRemoved(int code) {
        if (code == 2) {
            ToastUtil.showToast(this, "内容加载失败，请稍后重试");
        }
    }

    /** The topic's video and its cover as the thumbnail. */
    @Override
    public void onCommentLoaded(TopicDetailBean.DataBean result) {
        TopicDetailBean.DataBean.VideoBean video = result.getVideo();
        videoView.setSrcUrl(video.getUrl());
        if (!TextUtils.isEmpty(video.getCover())) {
            ImageLoader.getInstance().loadBitmap(video.getCover(), new ThumbLoadListener(this));
        }
    }

    /** The report went through: the report listener has already confirmed it. */
    @Override
    public void onTopicLiked(int code) {
    }

    /** Collected. */
    @Override
    public void onTopicReported(TopicResult result) {
        bottomFunctionView.addCollect();
    }

    @Override
    public void onTopicError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
    }

    /** Praise undone: the bar already shows it. */
    @Override
    public void onTopicFollowed(TopicResult result) {
    }

    /** The subscription to the topic's author. */
    @Override
    public void onTopicCollected(TopicResult result) {
        if (result.isOk()) {
            bottomFunctionView.setSubscribed(true);
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtil.showToast(this, result.getMsg());
        }
    }

    @Override
    public void onTopicShared(TopicResult result) {
        bottomFunctionView.onShared(result);
    }

    /** Collection removed. */
    @Override
    public void onTopicPinned(TopicResult result) {
        bottomFunctionView.removeCollect();
    }

    /** Praised: the bar already shows it. */
    @Override
    public void onTopicHidden(TopicResult result) {
    }
}
