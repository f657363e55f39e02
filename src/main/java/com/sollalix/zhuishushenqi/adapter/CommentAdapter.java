/*
 * Binds post comments into CommentItemView rows. It hides one field, attaches an avatar click that
 * opens the author's page, and lets the item view draw the comment. The topic mode and source
 * position id are set on the adapter and read when rows are bound or clicked.
 */
package com.sollalix.zhuishushenqi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sollalix.zhuishushenqi.model.PostComment;
import com.sollalix.zhuishushenqi.util.BaseItemAdapter;
import com.sollalix.zhuishushenqi.widget.CommentItemView;
import com.zhuishushenqi.R;

public class CommentAdapter extends BaseItemAdapter {

    private boolean topicMode;

    /**
     * Protected so that AuthorClickListener in this package reads it when a click happens.
     */
    protected String sourcePositionId;

    public CommentAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.list_item_topic_comment);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] { R.id.post_comment_item_avatar, R.id.post_comment_item_name,
                R.id.post_comment_item_lv, R.id.post_comment_item_time, R.id.post_comment_item_content,
                R.id.post_comment_item_floor, R.id.post_comment_item_reply, R.id.visible_item, R.id.like,
                R.id.post_comment_item_avatar_verify, R.id.container, R.id.more, R.id.more_divider };
    }

    @Override
    protected void bindView(int position, Object item) {
        PostComment comment = (PostComment) item;
        CommentItemView commentItemView;
        try {
            // The row view is found as the parent of the container view at index 10, so that
            // container must be a direct child of a CommentItemView.
            commentItemView = (CommentItemView) findView(10, View.class).getParent();
            commentItemView.setType(topicMode);
            setGone(3, true);
            // A new listener is made on each bind because rows are reused for other comments.
            findView(0, ImageView.class)
                    .setOnClickListener(new AuthorClickListener(this, comment));
            commentItemView.reset();
            commentItemView.bindComment(comment, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSourcePositionId(String sourcePositionId) {
        this.sourcePositionId = sourcePositionId;
    }

    public void setTopicMode(boolean topicMode) {
        this.topicMode = topicMode;
    }
}
