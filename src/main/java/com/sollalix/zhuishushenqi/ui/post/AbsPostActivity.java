package com.sollalix.zhuishushenqi.ui.post;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpError;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.message.presenter.CommonHelper;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.ReplyeeInfo;
import com.sollalix.zhuishushenqi.ui.BaseLoadingActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.v.HttpCallback;
import com.sollalix.zhuishushenqi.widget.ScrollLoadListView;
import com.zhuishushenqi.R;

import java.util.HashMap;

/**
 * A post screen (post, review, tweet, book-help answer) with its comments: the comment list, the
 * bottom bar with the comment input, replies to a comment, deleting one's comment. Subclasses load
 * the post and its comments and say which kind of post they show.
 */
public abstract class AbsPostActivity extends BaseLoadingActivity {

    public enum Type {
        POST, REVIEW, TWEET, BOOK_HELP
    }

    protected String postId;
    public String sourcePositionId;
    public String sourceDirectPath;
    protected boolean followedAuthor;
    protected ScrollLoadListView listView;
    /** The comment the next comment answers, null for a comment on the post itself. */
    protected ReplyeeInfo replyTarget;
    private View bottomBar;
    private EditText commentInput;

    /** The post's category in the addresses: "post", "review", "tweet" or "bookAid". */
    public abstract String getPostCategory();

    public abstract String getPostId();

    protected abstract Type getPostType();

    public abstract void onOptionSelected(int type);

    public abstract void onFloorSelected(int floor);

    public abstract void reportWithReason(String reason);

    public abstract void onAnonymousChanged(boolean anonymous);

    /** A comment was stored: the list shows it. */
    protected abstract void onCommentPosted(String commentId);

    /** The post's title, null while the post is unknown. */
    public String getPostTitle() {
        return null;
    }

    /** The post's text, null while the post is unknown. */
    public String getPostContent() {
        return null;
    }

    /** The book the post is about, null when it is about none. */
    public String getBookId() {
        return null;
    }

    protected void initBottomBar(boolean showInput) {
        bottomBar = findViewById(R.id.topic_detail_bottom_view);
        if (bottomBar != null) {
            bottomBar.setVisibility(showInput ? View.VISIBLE : View.GONE);
        }
    }

    protected void initCommentInput() {
        commentInput = (EditText) findViewById(R.id.comment_input);
        View send = findViewById(R.id.send_content);
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendComment();
                }
            });
        }
    }

    protected String getInputContent() {
        return commentInput == null ? "" : commentInput.getText().toString().trim();
    }

    /** The next comment answers info's comment; the input says whom. */
    public void replyComment(ReplyeeInfo info, View anchor) {
        replyTarget = info;
        if (commentInput != null) {
            commentInput.setHint("回复 " + info.getAuthor().getNickname() + "：");
            commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentInput, 0);
        }
    }

    /** The popup action on a comment is over: the keyboard goes away. */
    public void onCommentActionDone() {
        if (commentInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
    }

    private String commentsUrl() {
        if ("bookAid".equals(getPostCategory())) {
            return ApiService.COMMUNITY_HOST + "/bookAid/comment";
        }
        return ApiService.COMMUNITY_HOST + "/post/" + getPostId() + "/comment";
    }

    private void sendComment() {
        final String content = getInputContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入内容");
            return;
        }
        if (!AppHelper.hasAccount()) {
            ToastUtil.showToast(this, "请登录后再操作");
            return;
        }
        String replyId = replyTarget == null ? null : replyTarget.getCommentId();
        HttpCallback<PostCommentResult> callback = new HttpCallback<PostCommentResult>() {
            @Override
            public void onSuccess(PostCommentResult result) {
                if (result != null && result.isOk()) {
                    onCommentPosted(result.getId());
                    commentInput.setText("");
                    commentInput.setHint("");
                    replyTarget = null;
                    onCommentActionDone();
                } else {
                    ToastUtil.showToast(AbsPostActivity.this, result == null ? "发布失败" : result.getMsg());
                }
            }

            @Override
            public void onFailure(HttpError error) {
                ToastUtil.showToast(AbsPostActivity.this, "发布失败，请检查网络");
            }
        };
        if ("bookAid".equals(getPostCategory())) {
            CommonHelper.postBookComment(getPostId(), content, replyId, callback);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("token", AppHelper.getTokenOrEmpty());
        if (!TextUtils.isEmpty(replyId)) {
            params.put("replyTo", replyId);
        }
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(commentsUrl());
        builder.setParams(params);
        builder.setResponseClass(PostCommentResult.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.POST);
        builder.setCallback(callback);
        HttpManager.getInstance().execute2(builder.build());
    }

    /** Deletes one of the user's comments, then loads the post again. */
    public void deleteComment(String commentId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppHelper.getTokenOrEmpty());
        HttpRequestBody.RequestBuilder builder = new HttpRequestBody.RequestBuilder();
        builder.setUrl(ApiService.COMMUNITY_HOST + "/comment/" + commentId);
        builder.setParams(params);
        builder.setResponseClass(PostCommentResult.class);
        builder.setUiThread(HttpRequestBody.HttpUiThread.MAINTHREAD);
        builder.setMethod(HttpRequestMethod.DELETE);
        builder.setCallback(new HttpCallback<PostCommentResult>() {
            @Override
            public void onSuccess(PostCommentResult result) {
                if (result != null && result.isOk()) {
                    loadData();
                } else {
                    ToastUtil.showToast(AbsPostActivity.this, "删除失败");
                }
            }

            @Override
            public void onFailure(HttpError error) {
                ToastUtil.showToast(AbsPostActivity.this, "删除失败，请检查网络");
            }
        });
        HttpManager.getInstance().execute2(builder.build());
    }

    /** The post's web address, null while the post is unknown. */
    public String getPostUrl() {
        String id = getPostId();
        return id == null ? null : ApiService.COMMUNITY_HOST + "/" + getPostCategory() + "/" + id;
    }

    /** Called before the share dialog opens. */
    public void prepareShare() {
    }

    /** Shares the post to the target picked in the share dialog. */
    public void sharePost(int target) {
    }
}
