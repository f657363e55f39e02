package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.task.ApiAsyncTask;
import com.sollalix.zhuishushenqi.ui.SmartImageView;
import com.sollalix.zhuishushenqi.ui.post.AbsPostActivity;
import com.sollalix.zhuishushenqi.util.AppHelper;
import com.sollalix.zhuishushenqi.util.DateHelper;
import com.zhuishushenqi.R;

/**
 * One comment of a post: author, floor, time, text and the comment it answers. A tap on it opens
 * a popup to reply to it, to reply to the comment it answers, or to delete one's own comment.
 */
public class CommentItemView extends LinearLayout {
    public AbsPostActivity postActivity;
    public PopupWindow popupWindow;
    public View replyAnchor;
    private boolean topicMode;

    public CommentItemView(Context context) {
        super(context);
        init(context);
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof AbsPostActivity) {
            postActivity = (AbsPostActivity) context;
        }
        replyAnchor = this;
    }

    /** true for comments of a topic (tweet), which show no floor. */
    public void setType(boolean topicMode) {
        this.topicMode = topicMode;
    }

    public void reset() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        setOnClickListener(null);
    }

    private void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void bindComment(final PostComment comment, int position) {
        if (comment.getAuthor() != null) {
            setText(R.id.post_comment_item_name, comment.getAuthor().getNickname());
            setText(R.id.post_comment_item_lv, "lv." + comment.getAuthor().getLv());
            View avatar = findViewById(R.id.post_comment_item_avatar);
            if (avatar instanceof SmartImageView) {
                ((SmartImageView) avatar).setImageUrl(comment.getAuthor().getFullAvatar(), R.drawable.avatar_default);
            }
        }
        setText(R.id.post_comment_item_content, comment.getContent());
        setText(R.id.post_comment_item_time, comment.getCreated() == null ? "" : DateHelper.formatNullableRelativeTime(comment.getCreated()));
        View floor = findViewById(R.id.post_comment_item_floor);
        if (floor != null) {
            floor.setVisibility(topicMode ? View.GONE : View.VISIBLE);
        }
        setText(R.id.post_comment_item_floor, comment.getFloor() + "楼");
        View reply = findViewById(R.id.post_comment_item_reply);
        if (reply != null) {
            PostComment.PostCommentReply replyTo = comment.getReplyTo();
            reply.setVisibility(replyTo == null ? View.GONE : View.VISIBLE);
            if (replyTo != null && replyTo.getAuthor() != null) {
                setText(R.id.post_comment_item_reply, "回复 " + replyTo.getAuthor().getNickname());
            }
        }
        setText(R.id.like, String.valueOf(comment.getLikeCount()));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(comment);
            }
        });
    }

    private void showMenu(PostComment comment) {
        if (postActivity == null) {
            return;
        }
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.comment_more_popupwindow, null);
        popupWindow = new PopupWindow(menu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new CommentPopupDismissListener(this));
        menu.findViewById(R.id.text_item1).setOnClickListener(new ReplyClickListener(this, comment));
        View replyTo = menu.findViewById(R.id.text_item0);
        replyTo.setVisibility(comment.getReplyTo() == null ? View.GONE : View.VISIBLE);
        replyTo.setOnClickListener(new ReplyToClickListener(this, comment));
        View delete = menu.findViewById(R.id.text_item2);
        boolean own = AppHelper.hasAccount() && comment.getAuthor() != null
                && comment.getAuthor().get_id() != null
                && comment.getAuthor().get_id().equals(AppHelper.getAccount().getUser().getId());
        delete.setVisibility(own ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new DeleteCommentClickListener(this, comment));
        popupWindow.showAsDropDown(this, 0, -getHeight() / 2);
    }

    /** Replies to comment at once, without asking the server for it. */
    static void replyInternal(CommentItemView view, PostComment comment) {
        view.postActivity.replyComment(comment.toRepliedInfo(), view.replyAnchor);
    }

    /** Loads a comment by id, then opens the reply to it. */
    private abstract class LoadCommentTask extends ApiAsyncTask<String, Void, CommentDetail> {
        LoadCommentTask(AbsPostActivity activity) {
            super(activity);
        }

        CommentDetail load(String commentId) {
            try {
                return getApiService().getCommentDetail(commentId, AppHelper.getTokenOrEmpty());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(CommentDetail detail) {
            super.onPostExecute(detail);
            if (detail != null && detail.isOk() && detail.getComment() != null && postActivity != null) {
                postActivity.replyComment(detail.getComment().toRepliedInfo(), replyAnchor);
            }
        }
    }

    /** Params: book id, comment id. */
    class ReplyTask extends LoadCommentTask {
        ReplyTask(AbsPostActivity activity) {
            super(activity);
        }

        @Override
        protected CommentDetail doInBackground(String... params) {
            return load(params[1]);
        }
    }

    /** Params: book id, id of the comment answered. */
    class ReplyToTask extends LoadCommentTask {
        ReplyToTask(AbsPostActivity activity) {
            super(activity);
        }

        @Override
        protected CommentDetail doInBackground(String... params) {
            return load(params[1]);
        }
    }

    /** Params: id of the comment answered. */
    class InternalReplyToTask extends LoadCommentTask {
        InternalReplyToTask(AbsPostActivity activity) {
            super(activity);
        }

        @Override
        protected CommentDetail doInBackground(String... params) {
            return load(params[0]);
        }
    }
}
