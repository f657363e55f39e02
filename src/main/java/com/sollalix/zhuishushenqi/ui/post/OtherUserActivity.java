package com.sollalix.zhuishushenqi.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.zhuishushenqi.module.login.view.ZssqLoginActivity;
import com.sollalix.zhuishushenqi.community.activity.PersonalMesActivity;
import com.sollalix.zhuishushenqi.community.api.CommunityApi;
import com.sollalix.zhuishushenqi.community.base.RequestCallback;
import com.sollalix.zhuishushenqi.event.BusHolder;
import com.sollalix.zhuishushenqi.event.FollowUserEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.community.BaseModel;
import com.sollalix.zhuishushenqi.model.community.PersonalHeaderModel;
import com.sollalix.zhuishushenqi.task.DialogAsyncTask;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.ui.dialog.MyAlertDialog;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

/**
 * Another user's page ("userid"): avatar, name, level, followers and followings, with follow or
 * unfollow, the user's messages page and blocking the user.
 */
public class OtherUserActivity extends BaseActivity {
    private String userId;
    private PersonalHeaderModel.UserBean user;
    private SmartImageView avatarView;
    private TextView nameView;
    private TextView levelView;
    private TextView countView;
    private TextView followView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user);
        setActionTitle("个人主页");
        userId = getIntent().getStringExtra("userid");
        avatarView = (SmartImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        levelView = (TextView) findViewById(R.id.lv);
        countView = (TextView) findViewById(R.id.other_user_count);
        followView = (TextView) findViewById(R.id.other_user_follow);
        followView.setOnClickListener(new OtherUserFollowClickListener(this));
        findViewById(R.id.other_user_message).setOnClickListener(new OtherUserMessageClickListener(this));
        findViewById(R.id.other_user_block).setOnClickListener(new OtherUserBlockClickListener(this));
        refreshRelationState(this);
    }

    /** Shows the user as last loaded. */
    void refreshViews() {
        if (user == null) {
            return;
        }
        avatarView.setImageUrl(user.getScaleAvatar(), R.drawable.avatar_default);
        nameView.setText(user.getNickname());
        levelView.setText("Lv." + user.getLv());
        countView.setText("关注 " + user.followings + " |  粉丝 " + user.followers);
        followView.setText(user.isFollowing ? "已关注" : "关注");
    }

    /** Loads the user again, with whether the signed-in user follows them. */
    static void refreshRelationState(final OtherUserActivity activity) {
        CommunityApi.loadPersonalHeader(activity.userId, new RequestCallback<PersonalHeaderModel>() {
            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(activity, "加载失败，请检查网络或稍后再试");
            }

            @Override
            public void onSuccess(PersonalHeaderModel model) {
                activity.user = model.user;
                boolean own = model.isOwnPage;
                activity.followView.setVisibility(own ? View.GONE : View.VISIBLE);
                activity.findViewById(R.id.other_user_block).setVisibility(own ? View.GONE : View.VISIBLE);
                activity.refreshViews();
            }
        });
    }

    /** Follows or unfollows the user, after login; then the page is redrawn and reloaded. */
    static void handleFollowClick(final OtherUserActivity activity) {
        if (AppHelper.getAccount() == null) {
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
            return;
        }
        if (activity.user == null) {
            return;
        }
        final boolean follow = !activity.user.isFollowing;
        RequestCallback<BaseModel> callback = new RequestCallback<BaseModel>() {
            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(activity, follow ? "关注失败" : "取消关注失败");
            }

            @Override
            public void onSuccess(BaseModel model) {
                activity.user.isFollowing = follow;
                BusHolder.getBus().post(new FollowUserEvent(activity.userId, follow));
                new Handler().post(new OtherUserRefreshTask(activity));
            }
        };
        if (follow) {
            CommunityApi.postDiscussAction(activity.userId, callback);
        } else {
            CommunityApi.postFollowUser(activity.userId, callback);
        }
    }

    /** Opens the user's messages page. */
    static void handleMessageClick(OtherUserActivity activity) {
        activity.startActivity(PersonalMesActivity.createIntent(activity, activity.userId));
    }

    /** After login and a confirmation, blocks the user. */
    static void handleBlockClick(final OtherUserActivity activity) {
        final Account account = AppHelper.getAccount();
        if (account == null) {
            activity.startActivity(ZssqLoginActivity.createIntent(activity));
            return;
        }
        DialogUtil.showConfirmDialog(activity, "提示", "屏蔽后将不再看到该用户的内容，确定屏蔽？", "屏蔽", "取消",
                new MyAlertDialog.AlertDialogCallback() {
                    @Override
                    public void onConfirm() {
                        activity.new BlockTask(activity).start(account.getToken(), activity.userId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /** Params: token, user id. */
    class BlockTask extends DialogAsyncTask<String, ResultStatus> {
        BlockTask(Activity activity) {
            super(activity, "请稍候...");
        }

        @Override
        public ResultStatus doTaskInBackground(String... params) {
            try {
                return getApiService().blockUser(params[0], params[1]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void doStuffWithResult(ResultStatus result) {
            if (result != null && result.isOk()) {
                ToastUtil.showToast(OtherUserActivity.this, "已屏蔽该用户");
            } else {
                ToastUtil.showToast(OtherUserActivity.this, "屏蔽失败，请稍后再试");
            }
        }
    }
}
